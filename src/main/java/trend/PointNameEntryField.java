/*
 * Wraps a 15-column text field, and every listener added is registered on that inner field.
 * Listeners fire when the user presses Enter or when pointNameEntered sets the text and posts an
 * action event.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PointNameEntryField extends JPanel
	implements ActionListener
{

	private static final long serialVersionUID = -7291618658611778313L;
	JTextField nameField = new JTextField();

	public PointNameEntryField()
	{
		super(new BorderLayout());
		nameField.setColumns(15);
		nameField.setBackground(Color.white);
		add(nameField, BorderLayout.CENTER);
	}

	public void addActionListener(ActionListener al)
	{
		nameField.addActionListener(al);
	}

	public void actionPerformed(ActionEvent ae)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setCursor(Cursor.getDefaultCursor());
	}

	public void pointNameEntered(String s)
	{
		nameField.setText(s);
		// Fires the field's action listeners as if Enter were pressed, with the new text already
		// set.
		nameField.postActionEvent();
	}

	public void setText(String t)
	{
		nameField.setText(t);
	}

	public String getText()
	{
		return nameField.getText();
	}

}
