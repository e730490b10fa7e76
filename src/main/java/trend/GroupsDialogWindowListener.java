/*
 * Hides the groups window instead of destroying it when the user closes it, through its dispose
 * override.
 */
package trend;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GroupsDialogWindowListener extends WindowAdapter {
	
	final GroupsDialog dialog;
	GroupsDialogWindowListener(GroupsDialog dialog) {
		this.dialog = dialog; 
	}

	public void windowClosing(WindowEvent e) {
		dialog.dispose();
	}
}
