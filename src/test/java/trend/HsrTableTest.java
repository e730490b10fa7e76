/*
 * Opens the tabular view of a history trend. 保存 writes the view to a CSV file with a header line
 * and one line per row, 刷新 reloads the rows after the window moves, and 关闭 disposes the view.
 */
package trend;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job 16: the tabular window of tableMI_action, its 保存, 刷新 and 关闭. */
public class HsrTableTest extends TrendTestSupport {

  @Test
  public void saveWritesTheHeaderAndRowsToTheChosenFile() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1", "AI2");
    onEdt(() -> frame.tableMI_action(null));
    HsrTable table = showing(HsrTable.class);
    assertEquals("表格趋势", table.getTitle());
    // One row per minute from 10:10 to 10:20, so 11 rows.
    assertEquals(11, table.model.getRowCount());
    // The name is chosen as "table" and the file is written as table.csv: the header plus 11 rows
    // gives 12 lines.
    choose(button(table, "保存")::doClick, new File(home, "table"));
    String[] lines = new String(Files.readAllBytes(new File(home, "table.csv").toPath()), "UTF-8").split("\n");
    assertEquals(12, lines.length);
    assertEquals("Time, AI1, AI2", lines[0]);
    assertEquals("2026/01/01  10:10:00, 10.0, 90.0", lines[1]);
    // 刷新 takes the rows of the trend as it is now
    onEdt(() -> frame.zoomOrMove(0));
    onEdt(() -> button(table, "刷新").doClick());
    assertEquals("2026/01/01  10:00:00", table.getValueAt(0, 0));
    onEdt(() -> button(table, "关闭").doClick());
    assertEquals(false, table.isDisplayable());
  }
}
