/*
 * Walks a group file through the new-group tab: create a file, save groups under names, save as
 * another name, load a group by clicking it, clear a row, delete a group, and import the file into
 * a fresh window. The helpers answer GroupSaveDialog with a name and send real mouse presses to
 * the group list, because a press there loads the group into the editor.
 */
package trend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.Test;

/** Job 12: trend group files on the 新趋势组 tab. */
public class GroupFileTest extends TrendTestSupport {

  /** Answers GroupSaveDialog with a group name. */
  static void saveAs(TrendTestSupport.Action action, String name) throws Exception {
    // The dialog shows the editor's group as a GroupSaveDialog; the name is typed and OK pressed
    // inside the handler.
    answer(action, w -> {
      GroupSaveDialog dialog = (GroupSaveDialog) w;
      dialog.nameField.setText(name);
      dialog.okButton.doClick();
    });
  }

  void select(GroupsDialog dialog, int index) throws Exception {
    onEdt(() -> {
      // indexToLocation gives the cell's top-left corner. Offsetting by two pixels makes the press
      // land inside that cell.
      java.awt.Point at = dialog.jList.indexToLocation(index);
      dialog.jList.dispatchEvent(new MouseEvent(dialog.jList, MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                                                at.x + 2, at.y + 2, 1, false, MouseEvent.BUTTON1));
    });
  }

  Object[] groups(GroupsDialog dialog) {
    return dialog.groupListModel.toArray();
  }

  @Test
  public void newSaveLoadSaveAsClearAndDeleteGroups() throws Exception {
    GroupsDialog dialog = prepare(10);
    File file = new File(home, "groups.xml");
    // 另存 waits for an open group file
    assertFalse(dialog.saveAsJButton.isEnabled());
    // The name is chosen without an extension, and the file appears as groups.xml holding an empty
    // TrendGroups root in GB2312.
    choose(dialog.newJButton::doClick, new File(home, "groups"));
    assertEquals("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<TrendGroups>\n</TrendGroups>",
                 new String(Files.readAllBytes(file.toPath()), "GB2312"));
    // A new file lists only the separator row.
    assertArrayEquals(new Object[] {"----------"}, groups(dialog));
    onEdt(() -> {
      dialog.newTrendNamePanel.setPointNames(new String[] {"AI1", "AI2"}, false);
      dialog.newTrendNamePanel.setTopBarLimits(new String[] {"", "80"});
    });
    saveAs(dialog.saveJButton::doClick, "锅炉");
    assertArrayEquals(new Object[] {"----------", "锅炉"}, groups(dialog));
    // an empty limit is saved as the point's TB
    assertArrayEquals(new String[] {"90", "80"}, dialog.newTrendNamePanel.getTopBarLimits());
    onEdt(() -> dialog.newTrendNamePanel.setPointNames(new String[] {"DI1"}, false));
    // Saving under a new name adds 汽机 after 锅炉 without replacing it.
    saveAs(dialog.saveAsJButton::doClick, "汽机");
    assertArrayEquals(new Object[] {"----------", "锅炉", "汽机"}, groups(dialog));
    select(dialog, 1);
    assertArrayEquals(new String[] {"AI1", "AI2"}, dialog.newTrendNamePanel.getPointNames());
    // a row's 清除 empties that row; 保存 writes the editor over the selected group
    onEdt(dialog.newTrendNamePanel.clearEntryButton[0]::doClick);
    onEdt(dialog.saveJButton::doClick);
    select(dialog, 1);
    assertArrayEquals(new String[] {"AI2"}, dialog.newTrendNamePanel.getPointNames());
    select(dialog, 2);
    assertArrayEquals(new String[] {"DI1"}, dialog.newTrendNamePanel.getPointNames());
    // Deleting with 汽机 (index 2) selected leaves the separator and 锅炉.
    onEdt(dialog.deleteJButton::doClick);
    assertArrayEquals(new Object[] {"----------", "锅炉"}, groups(dialog));
    // 文件 > 导入 loads the file into another window's dialog
    onEdt(() -> {
      // All windows go and a new frame is built, so the import below fills the dialog of a
      // different window.
      for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
      frame = new TrendFrame(home.toURI().toString());
    });
    choose(() -> frame.operateFile(1), file);
    assertArrayEquals(new Object[] {"----------", "锅炉"}, groups(GroupsDialog.mySelf));
    assertTrue(GroupsDialog.mySelf.newFilePath.endsWith("groups.xml"));
  }

  @Test
  public void saveDialogAsksForANameAndAClosedPromptKeepsTheGroup() throws Exception {
    GroupsDialog dialog = prepare(10, "AI1");
    // a cancelled 导入 opens no file, so 另存 stays disabled
    answer(dialog.importJButton::doClick, w -> find(w, JFileChooser.class).cancelSelection());
    assertFalse(dialog.saveAsJButton.isEnabled());
    choose(dialog.newJButton::doClick, new File(home, "groups"));
    onEdt(() -> dialog.newTrendNamePanel.setPointNames(new String[] {"AI1"}, false));
    saveAs(dialog.saveJButton::doClick, "锅炉");
    onEdt(() -> dialog.newTrendNamePanel.setPointNames(new String[] {"AI2"}, false));
    // The save dialog blocks the event thread while it shows, so the click is queued. The loop
    // then polls for it every 20 ms, up to about 10 seconds.
    javax.swing.SwingUtilities.invokeLater(dialog.saveAsJButton::doClick);
    for (int wait = 0; wait < 500 && showing(GroupSaveDialog.class) == null; wait++) Thread.sleep(20);
    GroupSaveDialog save = showing(GroupSaveDialog.class);
    // An empty name gives a prompt and leaves the save dialog open.
    assertEquals("请输入趋势组名!", message(save.okButton::doClick));
    assertTrue(save.isShowing());
    onEdt(() -> save.nameField.setText("锅炉"));
    // 锅炉 already exists, so OK raises one more window; closing it leaves the save dialog open.
    // After Cancel, group 1 still holds AI1.
    answer(save.okButton::doClick, w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    assertTrue(save.isShowing());
    onEdt(save.cancelButton::doClick);
    select(dialog, 1);
    assertArrayEquals(new String[] {"AI1"}, dialog.newTrendNamePanel.getPointNames());
  }
}
