/*
 * Prints the plot as a landscape page into an 850 x 600 image and checks the result by counting
 * pixels of a given colour in given regions. The first test expects page 0 to exist and page 1 not
 * to, expects printFlag to be off afterwards, and looks for the curve and its labels. The second
 * test builds a compare-mode trend of one period and checks that its curve reaches the right edge
 * of the print area. The third expects a prompt when nothing is selected to print.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

/** Job 13: one landscape page of the plot with its labels. */
public class PrintTest extends TrendTestSupport {

  /**
   * Scans the half-open rectangle x0..x1-1 by y0..y1-1. Only pixels whose RGB exactly equals the
   * colour are counted.
   */
  static int count(BufferedImage image, Color color, int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int x = x0; x < x1; x++)
      for (int y = y0; y < y1; y++)
        if (image.getRGB(x, y) == color.getRGB()) n++;
    return n;
  }

  @Test
  public void printDrawsCurvesAndLabelsOnOnePage() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1");
    TrendCanvas plot = plot();
    // The curve colour is read from the first plot point, so the test follows whichever colour
    // that point was given.
    Color curve = plot.plotPoint[0].drawColor;
    // The image is wider than the 750 px print area, so the labels drawn to the right of that area
    // still land inside the image.
    BufferedImage page = new BufferedImage(850, 600, BufferedImage.TYPE_INT_RGB);
    PageFormat landscape = new PageFormat();
    landscape.setOrientation(PageFormat.LANDSCAPE);
    int[] result = new int[2];
    onEdt(() -> {
      // Both pages are printed on the event thread, and their results come back through the array
      // because the lambda cannot assign to locals.
      result[0] = plot.print(page.createGraphics(), landscape, 0);
      result[1] = plot.print(page.createGraphics(), landscape, 1);
    });
    assertEquals(Printable.PAGE_EXISTS, result[0]);
    assertEquals(Printable.NO_SUCH_PAGE, result[1]);
    assertFalse(plot.printFlag);
    // syncInsetsPrint is called before the print insets are read to set the regions below.
    plot.syncInsetsPrint();
    // the curve inside the plot area, and the point's labels above it
    assertTrue(count(page, curve, plot.leftXPrint, plot.topYPrint, 750 - plot.rightXPrint, 570 - plot.bottomYPrint) > 50);
    assertTrue(count(page, curve, 0, 0, 750, plot.topYPrint) > 0);
    // the low-limit labels right of the 750 px area, within the page's width
    assertTrue(count(page, curve, 750, 0, (int) landscape.getWidth(), 600) > 0);
  }

  @Test
  public void aComparePrintFillsThePrintArea() throws Exception {
    TrendProperties compare = new TrendProperties();
    // Mode 2 is the compare mode that setTrendMode keeps. Point AI1 is compared over one period of
    // length 1, starting at the first hour of the history.
    compare.setTrendMode(2);
    compare.setPointcompareName("AI1");
    compare.setPointCompareTimelength(1);
    compare.setPointcompareDate(new java.util.Date[] {date("2026-01-01 10:00:00")});
    TrendPointProperties point = new TrendPointProperties("AI1");
    point.setColor(Color.yellow);
    // The yellow point is added to the list directly, so its colour is the one searched for below.
    compare.pointProperties.add(point);
    onEdt(() -> frame.setTrendProperties(compare));
    TrendCanvas plot = plot();
    BufferedImage page = new BufferedImage(850, 600, BufferedImage.TYPE_INT_RGB);
    PageFormat landscape = new PageFormat();
    landscape.setOrientation(PageFormat.LANDSCAPE);
    onEdt(() -> plot.print(page.createGraphics(), landscape, 0));
    plot.syncInsetsPrint();
    // the hour runs to the right edge of the 750 x 570 print area
    assertTrue(count(page, Color.yellow, 750 - plot.rightXPrint - 20, plot.topYPrint, 750 - plot.rightXPrint, 570 - plot.bottomYPrint) > 0);
  }

  @Test
  public void printWithoutPointsAsksForPoints() throws Exception {
    // With no points chosen, printMI_action shows a JOptionPane instead of printing; message()
    // returns that pane's text and answers it with OK.
    assertEquals("请先选择趋势点信息，再打印！", message(() -> frame.printMI_action(null, 2)));
  }
}
