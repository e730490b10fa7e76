/*
 * Opens Help > About, answers it with OK, and checks its title and that it is disposed. Then quits
 * from a live trend and checks that the frame is disposed, both static instances are cleared, and
 * the plot stops.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Window;

import org.junit.Test;

/** Jobs 14 and 15: Help > About, and 文件 > Quit. */
public class WindowTest extends TrendTestSupport {

  @Test
  public void aboutShowsTheTitleAndOkClosesIt() throws Exception {
    // answer() runs aboutMI_action, waits for the new modal dialog, clicks its OK button and
    // returns that dialog.
    Window about = answer(() -> frame.aboutMI_action(null), w -> ((AboutDialog) w).okButton.doClick());
    assertEquals("About: openPlant - 实时历史趋势", ((AboutDialog) about).getTitle());
    assertFalse(about.isDisplayable());
  }

  @Test
  public void quitDisposesTheWindowAndStopsTheLiveTrend() throws Exception {
    showLive(10, "AI1");
    // The plot is kept before quitting so that its flag can still be checked afterwards.
    TrendCanvas plot = plot();
    onEdt(frame::quitMI_action);
    assertFalse(frame.isDisplayable());
    assertNull(TrendFrame.mySelf);
    assertNull(GroupsDialog.mySelf);
    assertFalse(plot.activeFlag);
  }
}
