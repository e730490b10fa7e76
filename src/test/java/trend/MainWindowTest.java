package trend;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JMenuBar;

import org.junit.Test;

/** Job 1: the main window as main builds it. */
public class MainWindowTest extends TrendTestSupport {

  @Test
  public void windowHasMenusToolbarDetailPaneAndPlot() throws Exception {
    JMenuBar bar = frame.getJMenuBar();
    String menus = "";
    // Menu titles in order, each followed by a space.
    for (int i = 0; i < bar.getMenuCount(); i++) menus += bar.getMenu(i).getText() + " ";
    assertEquals("文件 设置 视图 Help ", menus);
    int buttons = 0;
    for (java.awt.Component c : frame.toolSPanel.toolbar.getComponents())
      if (c instanceof JButton && ((JButton) c).getIcon().getIconWidth() > 0) buttons++;
    // ToolSPanel adds 17 of its 18 button fields; historyCompareJButton is never built.
    assertEquals(17, buttons);
    // The detail pane and the plot share mainJPanel.
    assertEquals(frame.mainJPanel, frame.jScrollPane.getParent());
    assertEquals(frame.mainJPanel, plot().getParent());
  }
}
