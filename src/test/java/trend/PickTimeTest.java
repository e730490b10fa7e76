/*
 * Checks picking a time on the plot and reading each point's value at that time. A left press and
 * release inside the plot area sets the picked date in proportion to the click's x offset and
 * opens the value window, and a press on that window hides it and clears the pick. The second test
 * puts two samples straight into each kind of point and compares the live reader
 * (getSSValueString) with the history reader (getHSRValueString): interpolation, step holding, and
 * times outside the samples.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Date;

import org.junit.Test;

import utils.ReviewParser;

/** Job 6: a left click in the plot opens "Time Value" with each point's value at that time. */
public class PickTimeTest extends TrendTestSupport {

  /**
   * Every expected value goes through the same ReviewParser call with the same arguments, so the
   * assertions compare formatted strings rather than doubles.
   */
  static String decimal(double v) {
    return ReviewParser.getDecimalString(v, 10, 2, 1);
  }

  @Test
  public void clickShowsEachValueAtThePickedTimeAndAClickHidesIt() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1", "AI2");
    TrendCanvas plot = plot();
    // w is the drawable width between the left and right insets, and x lies a third of the way
    // across it, so the click falls inside the ten-minute window.
    int w = plot.getWidth() - plot.leftX - plot.rightX - 1;
    int x = plot.leftX + w / 3;
    onEdt(() -> {
      // Both events are sent on the event thread at the same point, 20 px below the top inset,
      // with button 1 as a real click sends them.
      plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, plot.topY + 20, 1, false, MouseEvent.BUTTON1));
      plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_DOWN_MASK, x, plot.topY + 20, 1, false, MouseEvent.BUTTON1));
    });
    long begin = date("2026-01-01 10:10:00").getTime();
    // The long multiply runs before the divide, so no precision is lost. For example, with w = 600
    // the offset is 200 and picked = begin + 600000 * 200 / 600 = begin + 200000 ms, which is 3
    // min 20 s into the window.
    long picked = begin + 600000L * (x - plot.leftX) / w;
    assertEquals(new Date(picked), plot.pickDate);
    TrendCanvas.ValueDialog dialog = plot.valueDialog;
    assertEquals("Time Value", dialog.getTitle());
    assertEquals(FORMAT.format(new Date(picked)), dialog.timeLabel.getText());
    // The minute is counted from the start of the support data's hour, where AI1 equals the minute
    // and AI2 equals 100 minus it. For example, 13.33 minutes gives 13.33 for AI1 and 100 - 13 =
    // 87 for AI2, which keeps its 13th-minute sample.
    double minute = (picked - date("2026-01-01 10:00:00").getTime()) / 60000.0;
    // AI1 is linear between its samples, AI2 holds the sample before
    assertEquals(decimal(minute), values(dialog).elementAt(0));
    assertEquals(decimal(100 - Math.floor(minute)), values(dialog).elementAt(1));
    // A plain press at (5, 5) with no modifiers is all the dialog gets; the next two lines expect
    // both the window and the pick to be gone.
    onEdt(() -> dialog.dispatchEvent(new MouseEvent(dialog, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
    assertFalse(dialog.isVisible());
    assertNull(plot.pickDate);
  }

  @Test
  public void valueAtATimeIsLinearForCompressedAnalogElseStep() throws Exception {
    // The three points come from the support database: AI1 is drawn linearly, AI2 in steps, and
    // DI1 is digital. Each gets the same samples of 10 at 1000 ms and 20 at 2000 ms.
    TrendPoint linear = new TrendPoint(plot(), "AI1");
    TrendPoint step = new TrendPoint(plot(), "AI2");
    TrendPoint digital = new TrendPoint(plot(), "DI1");
    for (TrendPoint p : new TrendPoint[] {linear, step, digital}) {
      p.addSaveData(new TrendPointData(new Date(1000), 10));
      p.addSaveData(new TrendPointData(new Date(2000), 20));
    }
    // Halfway from 1000 ms to 2000 ms the linear point gives (10 + 20) / 2 = 15, while the step
    // point still holds 10.
    assertEquals(decimal(15), linear.getSSValueString(new Date(1500)));
    assertEquals(decimal(10), step.getSSValueString(new Date(1500)));
    // The digital point keeps the older value up to 1 ms before the next sample, and at exactly
    // 2000 ms the linear point already gives the new sample.
    assertEquals(decimal(10), digital.getHSRValueString(new Date(1999)));
    assertEquals(decimal(20), linear.getHSRValueString(new Date(2000)));
    // past the newest sample the last value holds
    assertEquals(decimal(20), linear.getSSValueString(new Date(2500)));
    assertEquals(decimal(20), step.getHSRValueString(new Date(2500)));
    // before the first sample: N/A live, 0 in history
    assertEquals("N/A", linear.getSSValueString(new Date(999)));
    assertEquals(decimal(0), linear.getHSRValueString(new Date(999)));
    // A point with no samples at all gives N/A on the live reader, even inside the range that the
    // other points cover.
    assertEquals("N/A", new TrendPoint(plot(), "AI1").getSSValueString(new Date(1500)));
  }
}
