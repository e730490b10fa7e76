/*
 * On each mouse press in the group list, asks the dialog to show the points of the currently
 * selected group.
 */
package trend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GroupsDialogListMouseListener extends MouseAdapter {
	
	final GroupsDialog dialog;
	GroupsDialogListMouseListener(GroupsDialog dialog) {
		this.dialog = dialog; 
	}

	public void mousePressed(MouseEvent e) {
		String gn = (String) dialog.jList.getSelectedValue();
		dialog.updateNewNamePanel(gn);
	}
}
