/*
 * Covers the calls other programs make into the trend window. These are TrendFrame.getTrendFrame
 * and addTrend for live and history trends, setTrendLimits with per-point limit properties, and
 * groupMI_action opening the default group file under the user's home folder. Each test drives the
 * shared frame from TrendTestSupport and reads the result back from plot(). Before reading, it
 * runs the action on the event thread or waits for any dialog it raises.
 */
package trend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 16: the calls that other programs make. */
public class CallsTest extends TrendTestSupport {

  @Test
  public void trendFramesForOnePointAndAddedPoints() throws Exception {
    String url = home.toURI().toString();
    // With a URL and a point name, the frame already open is returned and shows one live point
    // (trendMode 0).
    onEdt(() -> assertSame(frame, TrendFrame.getTrendFrame(url, "AI1")));
    assertEquals(0, plot().trendMode);
    assertEquals(1, plot().numPoints);
    // The added point takes the colour GroupsDialog holds for its slot, here slot 1.
    onEdt(() -> TrendFrame.addTrend(url, "AI2"));
    assertEquals(2, plot().numPoints);
    assertEquals(GroupsDialog.mySelf.getColor(1), plot().plotPoint[1].drawColor);
    // A name with a time switches to a history trend (trendMode 1): for 10:30 it begins at 10:20
    // and holds 11 samples of AI2.
    onEdt(() -> TrendFrame.getTrendFrame("AI2", date("2026-01-01 10:30:00")));
    assertEquals(1, plot().trendMode);
    assertEquals(date("2026-01-01 10:20:00"), plot().beginDate);
    assertEquals("AI2", plot().plotPoint[0].getName());
    assertEquals(11, plot().plotPoint[0].getSaveDataSize());
    // Adding a point with a time keeps the trend in history mode and puts DI1 in the second slot.
    onEdt(() -> TrendFrame.addTrend("DI1", date("2026-01-01 11:00:00")));
    assertEquals("DI1", plot().plotPoint[1].getName());
    assertEquals(1, plot().trendMode);
    onEdt(() -> assertSame(frame, TrendFrame.getTrendFrame()));
    // with no window open, a new one is packed
    onEdt(() -> {
      // Disposing the only window makes the no-argument call build a new frame, whose packed width
      // is above zero.
      frame.dispose();
      assertTrue(TrendFrame.getTrendFrame().getWidth() > 0);
    });
  }

  /** The pixels of the high-limit labels right of the plot. */
  int[] highLimitLabels() throws Exception {
    // Draws the label buffer into an RGB image on the event thread, then returns its pixels as one
    // flat array, so two snapshots can be compared with Arrays.equals.
    TrendImage labels = plot().myLabels.topBarImage;
    BufferedImage copy = new BufferedImage(labels.getWidth(), labels.getHeight(), BufferedImage.TYPE_INT_RGB);
    onEdt(() -> copy.getGraphics().drawImage(labels.buffer, 0, 0, null));
    return copy.getRGB(0, 0, copy.getWidth(), copy.getHeight(), null, 0, copy.getWidth());
  }

  @Test
  public void setTrendLimitsAppliesIntegerLimitsByName() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1", "AI2", "DI1");
    TrendProperties limits = new TrendProperties();
    // The name "ai2 " differs from AI2 in case and a trailing space, and still reaches
    // plotPoint[1].
    TrendPointProperties ai2 = new TrendPointProperties("ai2 ");
    ai2.setLimits("5", "80");
    limits.addPointProperties(ai2);
    TrendPointProperties ai1 = new TrendPointProperties("AI1");
    // "x" is not an integer high limit. The message names AI1, AI2's pair still applies, and AI1
    // keeps its high of 100.
    ai1.setLimits("1", "x");
    limits.addPointProperties(ai1);
    assertEquals("高限必须为整数：AI1", message(() -> frame.setTrendLimits(limits)));
    assertEquals(80.0, plot().plotPoint[1].getTopBar(), 0);
    assertEquals(5.0, plot().plotPoint[1].getBottomBar(), 0);
    assertEquals(100.0, plot().plotPoint[0].getTopBar(), 0);
    assertEquals(1.0, plot().plotPoint[0].getBottomBar(), 0);
    // only a high limit: the low limit is left as it is, with no message
    TrendProperties high = new TrendProperties();
    TrendPointProperties ai1High = new TrendPointProperties("AI1");
    ai1High.setLimits(null, "70");
    high.addPointProperties(ai1High);
    int[] before = highLimitLabels();
    // invokeLater leaves the test thread free, so a dialog raised by the call could not block it;
    // the next line then checks that none is showing.
    SwingUtilities.invokeLater(() -> frame.setTrendLimits(high));
    onEdt(() -> assertNull(showing(JDialog.class)));
    assertEquals(70.0, plot().plotPoint[0].getTopBar(), 0);
    assertEquals(1.0, plot().plotPoint[0].getBottomBar(), 0);
    // Changed label pixels show that the new high limit was drawn as well as stored.
    assertFalse(Arrays.equals(before, highLimitLabels()));
  }

  @Test
  public void groupsDialogOpensTheDefaultGroupFile() throws Exception {
    String userHome = System.getProperty("user.home");
    // Pointing user.home at the temp folder makes the default group file land there. The finally
    // block puts the real value back for later tests.
    System.setProperty("user.home", home.getPath());
    try {
      File file = new File(home, "TrendGroupFile.xml");
      onEdt(() -> frame.groupMI_action(null));
      GroupsDialog dialog = GroupsDialog.mySelf;
      assertTrue(dialog.isShowing());
      // The argument is not used for the path. The first import creates TrendGroupFile.xml in home
      // and records it as newFilePath.
      onEdt(() -> dialog.importFile("ignored"));
      assertTrue(file.exists());
      assertEquals(file.getPath(), dialog.newFilePath);
      // One group holding AI2: importing again loads AI2 into the editor, and importNewFile then
      // leaves only the separator row in the group list.
      write("TrendGroupFile.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TrendGroups><group><groupname>begin_group</groupname>"
            + "<point><name>AI2</name><hilimit>9</hilimit><lolimit>1</lolimit></point></group></TrendGroups>");
      onEdt(() -> dialog.importFile("ignored"));
      assertArrayEquals(new String[] {"AI2"}, dialog.newTrendNamePanel.getPointNames());
      onEdt(dialog::importNewFile);
      assertArrayEquals(new Object[] {"----------"}, dialog.groupListModel.toArray());
    } finally {
      System.setProperty("user.home", userHome);
    }
  }
}
