/*
 * Shows a modal dialog for naming a trend group to save. It lists the group names from the parent
 * GroupsDialog's getNewGroups and copies a selected name into the text field. On OK it checks the
 * trimmed name against those same groups and asks before reusing an existing name. An accepted
 * name goes back through setNewGroupName, while cancel and the window close button dispose without
 * calling the parent.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("all")
public class GroupSaveDialog extends JDialog
implements  WindowListener, ActionListener {

	private static final long serialVersionUID = 1605279934430880653L;
	GroupsDialog parent;
	JTextField nameField;
	JList groupList;
	JButton okButton, cancelButton;
	Font fnt = new Font("Dialog", Font.PLAIN, 12);


	public GroupSaveDialog(GroupsDialog parent) {
		// Modal, so showing the dialog blocks the parent until it is disposed.
		super(parent, true);

		this.parent = parent;
		createPanel();
		addWindowListener(this);
	}

	public void createPanel() {
		groupList= new JList();
		// The vector is read once here, so the list does not follow later changes to the parent's
		// groups.
		Vector trendGroups=parent.getNewGroups();
		int num=trendGroups.size();
		String[] groupNames=new String[num];
		for(int i=0;i<num;i++){
			TrendGroup group = (TrendGroup)trendGroups.elementAt(i);
			String gname =group.getName();
			groupNames[i] = gname;
		}
		groupList.setListData(groupNames);
		groupList.addListSelectionListener(new ListSelectionListener(){
			 public void valueChanged(ListSelectionEvent e) {
				   // Waits for the final selection event so that the field is set once per
				   // selection rather than during a drag.
				   if (e.getValueIsAdjusting() == false) {
				   	  setNameField();
				   }
				}
		});

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new FlowLayout());
		namePanel.add(new JLabel("趋势组名称:"));
		nameField = new JTextField("", 20);
		namePanel.add(nameField);

		JPanel groupPanel = new JPanel();
		groupPanel.setLayout(new BorderLayout());
		groupPanel.add(new JScrollPane(groupList), BorderLayout.CENTER);
		groupPanel.add(namePanel, BorderLayout.SOUTH);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		okButton = new JButton("确定");
		okButton.setFont(fnt);
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(10));
		cancelButton = new JButton("取消");
		cancelButton.setFont(fnt);
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		Border bord1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
			new Color(163,163,163),Color.white);
		Border bord2 = BorderFactory.createTitledBorder(bord1);
		groupPanel.setBorder(bord2);
		buttonPanel.setBorder(bord2);

		Container cPadPane = getContentPane();
		setTitle("保存");
		cPadPane.add(groupPanel, BorderLayout.CENTER);
		setFont(groupPanel);
		cPadPane.add(buttonPanel, BorderLayout.SOUTH);
		setFont(buttonPanel);
	}

	public void setNameField() {
		if (groupList == null)
			return;
		nameField.setText((String)groupList.getSelectedValue());
	}

	// window events
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	/**
	 * Closing the window discards the name, just as cancel does.
	 */
	public void windowClosing(WindowEvent e) {
		dispose();
	}

	// button action events

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == okButton)
			ok_click();
		else if (source == cancelButton) {
			dispose();
		}
	}

	public void ok_click() {
		int n;

		// The check uses the trimmed text, so a name of only spaces is refused like an empty one.
		if (!"".equals(nameField.getText().trim())) {
			// warn before replacing an existing group
			Vector groups=parent.getNewGroups();
			// The trimmed name is both compared and handed to the parent, so " A " and "A" count
			// as the same group.
			String grpname=(nameField.getText()).trim();
			for (int i = 0; i < groups.size(); i++) {
				TrendGroup group = (TrendGroup)groups.elementAt(i);
				// Answering yes to replace continues the loop, and any later name match asks
				// again. Closing the prompt without an answer keeps the group, as no does.
				if (group.getName().equals(grpname)) {
					String msg = grpname + "已存在， 是否替换？";
					n = JOptionPane.showConfirmDialog(this, msg,
						"实时历史趋势",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if (n != JOptionPane.YES_OPTION)
						return;
				}
			}
			// The parent receives only the name; storing the group is left to it.
			parent.setNewGroupName(grpname);
			dispose();
		}
		else {
			String msg = "请输入趋势组名!";
			JOptionPane.showMessageDialog(this, msg);
			// The dialog stays open so that a name can be entered.
			return;
		}
		dispose();
	}

	/**
	 * Applies the 12-point plain Dialog font to labels, buttons and combo boxes and recurses into
	 * nested JPanels; text fields and other components keep their own font.
	 */
	public void setFont(JPanel p){
		Font fnt = new Font("Dialog",Font.PLAIN,12);
		Component[] componentTable = p.getComponents();
		for(int i=0;i<componentTable.length;i++){
		  if((componentTable[i] instanceof JLabel)||(componentTable[i] instanceof JButton)||(componentTable[i] instanceof JComboBox)){
		  	componentTable[i].setFont(fnt);
		  }
		  else if(componentTable[i] instanceof JPanel){
		  	// Recursion descends only into JPanel children, so the contents of a JScrollPane, such
		  	// as the group list, are left unchanged.
		  	setFont((JPanel)componentTable[i]);
		  }
		}
	}
}
