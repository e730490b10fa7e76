/*
 * Checks the codes that the compare inputs yield. getPointCompareTimelength maps the hours text to
 * a number, and HistoryCompareJPanel's getDateInput and getPointCompareDate read the eight date
 * rows.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The codes that the 历史比较 tab's inputs give displayPoints. */
public class CompareInputTest extends TrendTestSupport {

  @Test
  public void hoursCodes() throws Exception {
    GroupsDialog dialog = settings();
    String[] texts = {"", "12", "281", "-1", "1x"};
    // Empty gives the default of 24 and an in-range value passes through. 281 gives -1, a negative
    // value -2, and non-numeric text 0.
    int[] codes = {24, 12, -1, -2, 0};
    for (int i = 0; i < texts.length; i++) {
      dialog.timelengthField.setText(texts[i]);
      assertEquals(texts[i], codes[i], dialog.getPointCompareTimelength());
    }
  }

  @Test
  public void dateCodesNeedRowsFilledFromTheTop() throws Exception {
    HistoryCompareJPanel panel = settings().historyCompareJPanel;
    assertEquals(0, panel.getDateInput());
    assertNull(panel.getPointCompareDate());
    panel.dateField[0].setText("2026-01-01");
    panel.dateField[2].setText("2026-01-03");
    // Row 2 filled with row 1 empty is a gap, so the code is 1 and no dates come back.
    assertEquals(1, panel.getDateInput());
    panel.dateField[1].setText("bad");
    assertEquals(1, panel.getDateInput());
    assertNull(panel.getPointCompareDate());
    panel.dateField[1].setText("2026-01-02");
    panel.hourCBX[1].setSelectedItem("07");
    // With rows 0 to 2 filled in order the code is -1, and each date carries the hour chosen in
    // its row.
    assertEquals(-1, panel.getDateInput());
    assertEquals(date("2026-01-02 07:00:00"), panel.getPointCompareDate()[1]);
    // 清除 empties its row
    panel.clearEntryButton[2].doClick();
    // Clearing row 2 leaves rows 0 and 1, so two dates remain.
    assertEquals(2, panel.getPointCompareDate().length);
  }
}
