/*
 * Checks pieces other programs use. These are the point info dialog and its refresh, the detail
 * panel that shares the plot's labels, the updater thread that calls observers until stopped, the
 * hover border of ButtonListener, the two interpolation routines of MathExtend, and the padded
 * number and text strings of ReviewParser.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;

import org.junit.Test;

import utils.ButtonListener;
import utils.DCSLocale;
import utils.MathExtend;
import utils.ReviewParser;
import utils.WdpfUpdater;

/** Job 17: the parts that other programs use. */
public class PartsTest extends TrendTestSupport {

  @Test
  public void pointInfoDialogShowsAndRefreshesValues() throws Exception {
    // A one-slot array lets the lambda run on the event thread and still hand the dialog back.
    HsrPointInfoDlg[] dialog = new HsrPointInfoDlg[1];
    onEdt(() -> dialog[0] = new HsrPointInfoDlg(frame, "点信息", "10:00:00", "2026-01-01",
        new String[] {"AI1", "AI2"}, new Object[] {"1.5", Double.valueOf(2)}, new DCSLocale("config/trend")));
    assertTrue(dialog[0].isShowing());
    // A Double value shows as "2.0", its toString.
    assertEquals("2.0", dialog[0].valueField[1].getText());
    // A refresh replaces the time field, the date and every value.
    onEdt(() -> dialog[0].refreshValues("10:01:00", "2026-01-02", new Object[] {"3", "4"}));
    assertEquals("10:01:00", dialog[0].timeField.getText());
    assertEquals("4", dialog[0].valueField[1].getText());
    onEdt(() -> find(dialog[0], JButton.class).doClick());
    assertFalse(dialog[0].isVisible());
  }

  @Test
  public void pointDetailPanelPaintsTheTrendLabels() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1");
    // The panel reuses the plot's labels object itself rather than a copy.
    PointDetailJPanel panel = new PointDetailJPanel(frame);
    panel.setSize(300, 200);
    onEdt(() -> {
      panel.refreshJPanel();
      panel.paint(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).createGraphics());
    });
    assertSame(plot().myLabels, panel.myLabels);
  }

  @Test
  public void updaterCallsItsObserversUntilStopped() throws Exception {
    // The same observer is registered twice, and the latch waits for two calls.
    CountDownLatch calls = new CountDownLatch(2);
    utils.WdpfObserver observer = calls::countDown;
    WdpfUpdater.beginUpdates(observer);
    WdpfUpdater.beginUpdates(observer);
    assertTrue(calls.await(5, TimeUnit.SECONDS));
    Thread updater = null;
    // The updater is found by its thread name. After stopUpdates it should end within 3 seconds.
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("WDPF Updater")) updater = t;
    WdpfUpdater.stopUpdates(observer);
    updater.join(3000);
    assertFalse(updater.isAlive());
  }

  @Test
  public void buttonListenerShowsTheBorderWhileHoveringAnEnabledButton() {
    JButton button = new JButton();
    button.setBorderPainted(false);
    ButtonListener listener = new ButtonListener(button);
    MouseEvent event = new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false);
    listener.mouseEntered(event);
    assertTrue(button.isBorderPainted());
    listener.mouseExited(event);
    assertFalse(button.isBorderPainted());
    // A disabled button gets no border on hover.
    button.setEnabled(false);
    listener.mouseEntered(event);
    assertFalse(button.isBorderPainted());
  }

  @Test
  public void interpolationIsExactOnAQuadratic() {
    // y = x² at x 0 to 5, so interpolation over all six points is exact at 0.5, 2.5 and 4.5.
    double[] x = {0, 1, 2, 3, 4, 5};
    double[] y = new double[6];
    for (int i = 0; i < 6; i++) y[i] = x[i] * x[i];
    for (double t : new double[] {0.5, 2.5, 4.5}) {
      assertEquals(t * t, MathExtend.aalgrg(x, y, 6, t), 1e-9);
      assertEquals(t * t, MathExtend.aclgrg(x, y, 6, t), 1e-9);
    }
    // With n = 2 only (0,0) and (1,1) are used, a line that gives 2.5 at 2.5. n = 1 for aclgrg and
    // n = 0 for aalgrg give 0.
    assertEquals(2.5, MathExtend.aalgrg(x, y, 2, 2.5), 1e-9);
    assertEquals(0.0, MathExtend.aclgrg(x, y, 1, 2.5), 0);
    assertEquals(0.0, MathExtend.aalgrg(x, y, 0, 2.5), 0);
  }

  @Test
  public void decimalStringsRoundAndAlign() {
    // WIDTH pads one more than the gap
    assertEquals("3.14       ", ReviewParser.getDecimalString(3.14159, 10, 2, 1));
    // -0.046 rounds to -0.05, followed by one pad space.
    assertEquals("-0.05 ", ReviewParser.getDecimalString(-0.046, 5, 2, 1));
    assertEquals("30000000.25 ", ReviewParser.getDecimalString(30000000.25, 11, 2, 1));
    assertEquals("-30000000.25 ", ReviewParser.getDecimalString(-30000000.25, 12, 2, 1));
    // The text is padded on the left to length 5 or cut to length 2; a third argument of 7 returns
    // "ALIGN".
    assertEquals("  abc", ReviewParser.getLengthString("abc", 5, 0));
    assertEquals("ab", ReviewParser.getLengthString("abcdef", 2, 0));
    assertEquals("ALIGN", ReviewParser.getLengthString("abc", 5, 7));
  }
}
