/*
 * Builds a live trend from the new-group tab. The curves first fill from the last minutes of
 * history, then gain a sample for each new current value, and the test edits points.properties to
 * watch a changed value arrive. Other cases cover unknown names, too short a length, and blank
 * rows between point names.
 */
package trend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job 2: a live trend from the 新趋势组 tab. */
public class LiveTrendTest extends TrendTestSupport {

  @Test
  public void liveTrendFillsFromHistoryThenAddsCurrentValues() throws Exception {
    showLive(5, "AI1", "AI2");
    assertEquals(0, plot().trendMode);
    assertEquals(500, plot().updateRate);
    // The point names come back in eight slots, with null in each unused one.
    assertArrayEquals(new String[] {"AI1", "AI2", null, null, null, null, null, null}, plot().getPointNames());
    // the samples of the last 5 minutes: 15 s, 45 s, ... 285 s ago
    assertEquals(10, plot().plotPoint[0].getSaveDataSize());
    // The oldest sample, from 285 s ago, is 40.
    assertEquals(40.0, plot().plotPoint[0].getSaveDataObject(0).getValue(), 0);
    // Polls every 100 ms for up to 10 s.
    waitForSamples(12);
    assertEquals(50.0, last(0), 0);
    assertEquals(20.0, last(1), 0);
    String points = new String(Files.readAllBytes(new File(home, "points.properties").toPath()), "UTF-8");
    // Rewriting AI1's value in points.properties is picked up by the live feed within two more
    // samples.
    write("points.properties", points.replace("AI1.AV=50", "AI1.AV=75.5"));
    waitForSamples(plot().plotPoint[0].getSaveDataSize() + 2);
    assertEquals(75.5, last(0), 0.001);
  }

  @Test
  public void unknownNameAndShortLengthAreRefused() throws Exception {
    GroupsDialog dialog = prepare(10, "AI1", "NOPE");
    // The message names the unknown point after the prefix.
    assertEquals("点名不存在： NOPE", message(dialog::displayPoints));
    prepare(4, "AI1");
    assertEquals("时间长度必须大于等于5分钟，请确认输入!", message(dialog::displayPoints));
    assertEquals(2, plot().numPoints);
  }

  @Test
  public void blankRowsAreSkippedAndLimitsStayWithTheirPoints() throws Exception {
    // The blank middle row is skipped, and its limit goes with it: AI2 becomes point 1 and keeps
    // 80.
    GroupsDialog dialog = prepare(10, "AI1", "  ", "AI2");
    onEdt(() -> {
      dialog.newTrendNamePanel.setTopBarLimits(new String[] {"95", "", "80"});
      dialog.displayPoints();
    });
    assertEquals(2, plot().numPoints);
    assertEquals(80.0, plot().plotPoint[1].topBar, 0);
  }

  double last(int point) {
    TrendPoint p = plot().plotPoint[point];
    // The newest sample is the last one stored.
    return p.getSaveDataObject(p.getSaveDataSize() - 1).getValue();
  }

  void waitForSamples(int count) throws Exception {
    for (int wait = 0; wait < 100 && plot().plotPoint[0].getSaveDataSize() < count; wait++)
      Thread.sleep(100);
    assertTrue(plot().plotPoint[0].getSaveDataSize() >= count);
  }
}
