/*
 * Checks the rules of TrendProperties without any window: the cap and duplicate check on points,
 * which modes are accepted, how the start time is derived from the end time, and what a clone
 * keeps.
 */
package trend;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** The rules of TrendProperties that every trend rests on. */
public class TrendPropertiesTest {

  @Test
  public void atMostEightPointsAndNoDuplicates() {
    TrendProperties properties = new TrendProperties();
    // Ten points P0 to P9 are offered and P9 is offered again; only 8 are kept.
    for (int i = 0; i < 10; i++) properties.addPointProperties(new TrendPointProperties("P" + i));
    properties.addPoint("P9");
    assertEquals(8, properties.getPointCount());
    // Removing P3 leaves 7; P0 is refused as a duplicate, and P8 is accepted into the last slot,
    // index 7, making 8 again.
    properties.removePoint("P3");
    properties.addPoint("P0");
    properties.addPoint("P8");
    assertEquals(8, properties.getPointCount());
    assertEquals("P8", properties.getPointProperties(7).getPointName());
  }

  @Test
  public void unknownModesFallBackToLive() {
    TrendProperties properties = new TrendProperties();
    properties.setTrendMode(1);
    assertEquals(1, properties.getTrendMode());
    properties.setTrendMode(2);
    assertEquals(2, properties.getTrendMode());
    properties.setTrendMode(3);
    // Modes 1 and 2 are kept, and 3, outside 0..2, falls back to 0.
    assertEquals(0, properties.getTrendMode());
  }

  @Test
  public void startTimeIsTheEndLessTheIntervalInWholeSeconds() {
    TrendProperties properties = new TrendProperties();
    // With the default interval, 1000500 - 600000 = 400500 ms, and dropping the part below a
    // second gives 400000. With 60 s, 1000500 - 60000 = 940500 gives 940000.
    properties.setEndTime(new Date(1000500));
    assertEquals(new Date(400000), properties.getStartTime());
    properties.setNewIntervalSeconds(60);
    // The new interval is read through a clone, so the clone carries it.
    assertEquals(new Date(940000), properties.getClonedCopy().getStartTime());
  }

  @Test
  public void aCloneKeepsTheComparedPeriods() {
    TrendProperties properties = new TrendProperties();
    properties.setTrendMode(2);
    properties.setPointcompareName("AI1");
    properties.setPointCompareTimelength(3);
    properties.setPointcompareDate(new Date[] {new Date(0), new Date(3600000)});
    // Both entries name AI1 and go into the list directly, bypassing addPoint; the copy still has
    // both.
    properties.pointProperties.add(new TrendPointProperties("AI1"));
    properties.pointProperties.add(new TrendPointProperties("AI1"));
    TrendProperties copy = properties.getClonedCopy();
    assertEquals(2, copy.getPointCount());
    assertEquals(2, copy.pointProperties.size());
    assertEquals("AI1", copy.getPointcompareName());
    assertEquals(3, copy.getPointCompareTimelength());
  }
}
