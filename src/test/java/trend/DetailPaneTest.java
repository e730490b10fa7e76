/*
 * Exercises the detail pane that lists one row per plotted point. The checks cover the row's name,
 * description and value labels, its checkbox that hides a curve, and the right-click colour item
 * that recolours both the curve and the GroupsDialog slot. They also cover mouse drags that resize
 * the pane and the toolbar button that collapses it.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

/** Job 8: the detail pane under the toolbar, its checkboxes and colours. */
public class DetailPaneTest extends TrendTestSupport {

  @Test
  public void rowsShowPointsAndTheirCheckboxHidesACurve() throws Exception {
    showLive(10, "AI1", "AI2");
    // One row per plotted point, so two rows for AI1 and AI2.
    assertEquals(2, frame.wholeDetailJPanel.getComponentCount());
    DetailJPanel row = (DetailJPanel) frame.wholeDetailJPanel.getComponent(1);
    assertEquals("  AI2", row.nameLabel.getText());
    assertEquals("给水流量", row.edLabel.getText());
    // refreshTableData takes each point's latest value string in slot order, and the row shows it
    // with its unit padded to a fixed width.
    onEdt(() -> frame.refreshTableData(new String[] {plot().plotPoint[0].getLeastData(), plot().plotPoint[1].getLeastData()}));
    assertEquals("20.00          t/h", row.valueLabel.getText());
    onEdt(row.ck::doClick);
    assertFalse(plot().plotPoint[1].getDisplayFlag());
    // A hidden curve still gives a column in each row of getRowData, so the first row keeps two
    // entries.
    assertEquals(2, plot().getRowData()[0].length);
    // right-click on a row's name > 颜色: the curve and the settings dialog take the chosen colour
    onEdt(() -> row.nameLabel.dispatchEvent(new MouseEvent(row.nameLabel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                                                    2, 2, 1, true, MouseEvent.BUTTON3)));
    // The popup is the first element on the selected menu path, and its first item is the colour
    // entry.
    JMenuItem colour = (JMenuItem) MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()[0];
    assertEquals("颜色", colour.getText());
    // answer clicks the item, and the handler picks blue in the chooser window and presses OK.
    answer(colour::doClick, w -> {
      find(w, JColorChooser.class).setColor(Color.blue);
      button(w, "OK").doClick();
    });
    assertEquals(Color.blue, plot().plotPoint[1].drawColor);
    assertEquals(Color.blue, GroupsDialog.mySelf.getColor(1));
    // a drag over the pane sizes it to the mouse height
    onEdt(() -> frame.jScrollPane.dispatchEvent(new MouseEvent(frame.jScrollPane, MouseEvent.MOUSE_DRAGGED, 0,
                                                               InputEvent.BUTTON1_DOWN_MASK, 5, 80, 1, false, MouseEvent.BUTTON1)));
    // A drag at y 80 sets the pane's height to exactly 80.
    assertEquals(80, frame.jScrollPane.getHeight());
    // 状态栏 collapses the pane
    onEdt(frame.toolSPanel.detailMaxJbutton::doClick);
    assertEquals(0, frame.jScrollPane.getPreferredSize().height);
  }
}
