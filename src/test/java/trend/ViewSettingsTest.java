/*
 * Checks three toolbar and settings effects on the plot. The grid button is checked by rendering
 * the plot off screen and reading one pixel. The live/history button is checked through the plot's
 * mode, the settings dialog's combos and the live flag. The colour tab is checked through the
 * colours the plot's points and background take after displayPoints.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Jobs 9 to 11: the grid and live/history toggles of the toolbar, and the 颜色 tab. */
public class ViewSettingsTest extends TrendTestSupport {

  /** The colour that the plot paints at the first vertical grid line. */
  Color gridPixel() throws Exception {
    TrendCanvas plot = plot();
    BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Drawing into an image on the event thread lets the pixel be read back without the screen.
    onEdt(() -> plot.updateMyself(image.createGraphics()));
    int w = plot.getWidth() - plot.leftX - plot.rightX - 1;
    // The pixel lies a sixth of the drawable width in and 2 px under the top inset; the tests
    // expect dark grey there with the grid on and black with it off.
    return new Color(image.getRGB(plot.leftX + w / 6, plot.topY + 2));
  }

  @Test
  public void gridButtonTurnsTheGridOffAndOn() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1");
    assertEquals(Color.darkGray, gridPixel());
    onEdt(frame.toolSPanel.gridDisplayJButton::doClick);
    assertFalse(frame.gridDisplayFlag);
    assertEquals(Color.black, gridPixel());
    onEdt(frame.toolSPanel.gridDisplayJButton::doClick);
    assertEquals(Color.darkGray, gridPixel());
  }

  @Test
  public void liveHistoryButtonSwitchesTheDialogModeAndRedraws() throws Exception {
    showLive(10, "AI1");
    // From live, one click gives mode 1 and turns off the live flag. It also sets the dialog's
    // mode combo to 1 and its range combo to 2, over a span of 600000 ms, ten minutes.
    onEdt(frame.toolSPanel.realOrHistoryJButton::doClick);
    assertEquals(1, plot().trendMode);
    assertEquals(1, GroupsDialog.mySelf.modeCBX.getSelectedIndex());
    assertEquals(2, GroupsDialog.mySelf.rangeCBX.getSelectedIndex());
    assertFalse(plot().activeFlag);
    assertEquals(600000L, plot().endDate.getTime() - plot().beginDate.getTime());
    // A second click goes back to live mode 0 with the live flag on again.
    onEdt(frame.toolSPanel.realOrHistoryJButton::doClick);
    assertEquals(0, plot().trendMode);
    assertTrue(plot().activeFlag);
  }

  @Test
  public void colourTabColoursReachTheCurvesAndBackground() throws Exception {
    GroupsDialog dialog = prepare(10, "AI1", "AI2");
    onEdt(() -> {
      // Only colour 1 changes, so point 0 must keep the dialog's colour 0.
      dialog.colorDisplay[1].setSelectedColor(Color.pink);
      dialog.backColor.setSelectedColor(Color.white);
      dialog.displayPoints();
    });
    assertEquals(dialog.getColor(0), plot().plotPoint[0].drawColor);
    assertEquals(Color.pink, plot().plotPoint[1].drawColor);
    assertEquals(Color.white, plot().backColor);
  }
}
