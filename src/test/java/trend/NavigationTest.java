package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

import org.junit.Test;

/** Job 5: 视图 后退/前进/放大/缩小, and drags in the plot and in its time band. */
public class NavigationTest extends TrendTestSupport {

  void assertWindow(String begin, String end) throws Exception {
    assertEquals(date("2026-01-01 " + begin), plot().beginDate);
    assertEquals(date("2026-01-01 " + end), plot().endDate);
  }

  void menu(String text) throws Exception {
    onEdt(() -> {
      // Menu 2 is 视图.
      javax.swing.JMenu view = frame.getJMenuBar().getMenu(2);
      for (int i = 0; i < view.getItemCount(); i++) {
        JMenuItem item = view.getItem(i);
        // Every item with that text is clicked.
        if (item.getText().equals(text)) item.doClick();
      }
    });
  }

  @Test
  public void viewMenuMovesAndZoomsAHistoryWindow() throws Exception {
    showHistory("2026-01-01 10:20", "2026-01-01 10:30", "AI1");
    menu("后退");
    // 后退 and 前进 move the window by one span, 10 minutes.
    assertWindow("10:10:00", "10:20:00");
    assertEquals(date("2026-01-01 10:10:00"), plot().plotPoint[0].getSaveDataObject(0).getTimeStamp());
    menu("前进");
    assertWindow("10:20:00", "10:30:00");
    menu("放大");
    // 放大 halves the span about its centre: 10:20-10:30 becomes 10:22:30-10:27:30.
    assertWindow("10:22:30", "10:27:30");
    menu("缩小");
    // 缩小 returns to the window before the zoom.
    assertWindow("10:20:00", "10:30:00");
    // nothing saved to go back to: the start moves back one span
    menu("缩小");
    assertWindow("10:10:00", "10:30:00");
    // 10:10 to 10:30, one sample a minute, gives 21.
    assertEquals(21, plot().plotPoint[0].getSaveDataSize());
  }

  @Test
  public void zoomingALiveTrendFixesItAndZoomingOutReturnsToLive() throws Exception {
    showLive(10, "AI1");
    assertTrue(plot().activeFlag);
    menu("放大");
    // Zooming stops live updates, so the end stays put through the 2.5 s sleep; the span halves
    // from 10 minutes to 5.
    assertFalse(plot().activeFlag);
    long end = plot().endDate.getTime();
    assertEquals(300000L, end - plot().beginDate.getTime());
    Thread.sleep(2500);
    assertEquals(end, plot().endDate.getTime());
    menu("缩小");
    assertTrue(plot().activeFlag);
    // Back to live: the full 10 minutes, ending within 2 s of now.
    assertEquals(600000L, plot().endDate.getTime() - plot().beginDate.getTime());
    assertTrue(System.currentTimeMillis() - plot().endDate.getTime() < 2000);
  }

  void drag(int button, int x1, int y1, int x2, int y2) throws Exception {
    // as X11 delivers them: the right button sets no meta modifier
    int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
    onEdt(() -> {
      plot().dispatchEvent(new MouseEvent(plot(), MouseEvent.MOUSE_PRESSED, 0, mask, x1, y1, 1, false, button));
      plot().dispatchEvent(new MouseEvent(plot(), MouseEvent.MOUSE_RELEASED, 0, mask, x2, y2, 1, false, button));
    });
  }

  @Test
  public void rightDragZoomsAndDragInTheTimeBandPages() throws Exception {
    showHistory("2026-01-01 10:20", "2026-01-01 10:30", "AI1");
    TrendCanvas plot = plot();
    // Plot width between the margins; w / 2 is the middle.
    int w = plot.getWidth() - plot.leftX - plot.rightX - 1;
    // Just inside the top of the plot area.
    int y = plot.topY + 10;
    // drag right over the second half of the plot: zoom in to it
    drag(MouseEvent.BUTTON3, plot.leftX + w / 2, y, plot.leftX + w, y);
    // A 1 s tolerance for turning the pixel into a time.
    assertEquals(date("2026-01-01 10:25:00").getTime(), plot.beginDate.getTime(), 1000);
    assertEquals(date("2026-01-01 10:30:00"), plot.endDate);
    // drag left: back to the window before
    drag(MouseEvent.BUTTON3, plot.leftX + w / 2, y, plot.leftX + 10, y);
    assertWindow("10:20:00", "10:30:00");
    // a drag to the right in the time band under the plot shows the next window
    int band = plot.getHeight() - 2;
    drag(MouseEvent.BUTTON1, plot.leftX + 20, band, plot.leftX + 80, band);
    assertWindow("10:30:00", "10:40:00");
    // In the band, a right-button drag to the left pages back.
    drag(MouseEvent.BUTTON3, plot.leftX + 80, band, plot.leftX + 20, band);
    assertWindow("10:20:00", "10:30:00");
  }
}
