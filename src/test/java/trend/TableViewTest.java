/*
 * Checks the table view, its CSV export, the switch back to the graph, and the row data the table
 * is built from. view() clicks a menu item by its text, and the flag viewTypeFlag together with
 * the export button's enabled state shows which view is active. The second test clears the points'
 * samples and feeds its own, checking how getRowData merges times and marks gaps.
 */
package trend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/** Job 7: 表格显示 with its 导出 to CSV, and 图形显示. */
public class TableViewTest extends TrendTestSupport {

  /**
   * Clicks every item in the menu bar's third menu whose text matches. When no item matches, it
   * does nothing and no assertion fails here.
   */
  void view(String text) throws Exception {
    onEdt(() -> {
      JMenu view = frame.getJMenuBar().getMenu(2);
      for (int i = 0; i < view.getItemCount(); i++) {
        JMenuItem item = view.getItem(i);
        if (item.getText().equals(text)) item.doClick();
      }
    });
  }

  @Test
  public void tableShowsTimeAndEachPointAndExportsCsv() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1", "AI2");
    onEdt(frame.toolSPanel.dataJButton::doClick);
    assertFalse(frame.viewTypeFlag);
    assertTrue(frame.toolSPanel.exportJButton.isEnabled());
    // The model is read only after this paint has run on the event thread.
    onEdt(() -> plot().paint(plot().getGraphics()));
    TrendDataViewModel model = (TrendDataViewModel) plot().dataViewJPanel.dataTable.getModel();
    assertArrayEquals(new String[] {"时间", "AI1", "AI2"}, model.getColumnNames());
    // The samples come a minute apart from 10 past to 20 past the hour, and both ends are
    // included, so there are 10 + 1 = 11 rows.
    assertEquals(11, model.getRowCount());
    // the newest row comes first
    assertEquals("2026/01/01  10:20:00", model.getValueAt(0, 0));
    // At 20 past the hour AI1 is 20; the export below also shows AI2 as 100 - 20 = 80.
    assertEquals("20.0", model.getValueAt(0, 1));
    // The chooser is given the name export with no extension, and the file read back is
    // export.csv.
    choose(frame.toolSPanel.exportJButton::doClick, new File(home, "export"));
    String[] lines = new String(Files.readAllBytes(new File(home, "export.csv").toPath()), "UTF-8").split("\n");
    assertEquals("时间, AI1, AI2", lines[0]);
    assertEquals("2026/01/01  10:20:00, 20.0, 80.0", lines[1]);
    // The file has a header plus 11 rows. split drops trailing empty strings, so a final newline
    // would add no line.
    assertEquals(12, lines.length);
    view("图形显示");
    assertTrue(frame.viewTypeFlag);
    assertFalse(frame.toolSPanel.exportJButton.isEnabled());
    view("表格显示");
    assertFalse(frame.viewTypeFlag);
    assertTrue(frame.toolSPanel.exportJButton.isEnabled());
  }

  @Test
  public void rowDataMergesTimesAscendingAndMarksMissingSamples() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1", "AI2", "DI1");
    TrendPoint[] points = plot().plotPoint;
    // The samples are cleared so that only the hand-made ones below reach getRowData.
    for (TrendPoint p : points) p.clearSaveData();
    points[0].addSaveData(new TrendPointData(new Date(3000), 3));
    points[1].addSaveData(new TrendPointData(new Date(1000), 1));
    points[1].addSaveData(new TrendPointData(new Date(3000), 33));
    points[2].addSaveData(new TrendPointData(new Date(2000), 2));
    // DI1 is hidden, so its sample at 2000 ms gives neither a row nor a column: two rows of three
    // cells.
    points[2].setDisplayFlag(false);
    Object[][] rows = plot().getRowData();
    assertEquals(2, rows.length);
    // Rows come in ascending time, and AI1 has no sample at 1000 ms, so that cell holds the gap
    // mark.
    assertArrayEquals(new Object[] {plot().dateformat.format(new Date(1000)), "****", "1.0"}, rows[0]);
    assertArrayEquals(new Object[] {plot().dateformat.format(new Date(3000)), "3.0", "33.0"}, rows[1]);
    // a cell that is not text gives its own text, whatever the mirrored row holds
    TrendDataViewModel mixed = new TrendDataViewModel(new Object[][] {{"a", 1.5f}, {"b", "x"}}, new String[] {"时间", "P"}, new int[] {0});
    assertEquals("1.5", mixed.getValueAt(1, 1));
  }
}
