/*
 * Builds and shows a non-modal dialog with a date, a time and a two-column grid of names and
 * values, plus a dismiss button that only hides it. The value labels are kept in valueField, so
 * refreshValues can replace the date, time and value texts and show the same dialog again.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import utils.DCSLocale;

public 
class HsrPointInfoDlg
extends JDialog
{

	private static final long serialVersionUID = 1418108311596580049L;
	JLabel timeField;
	JLabel dateField;
	JLabel valueField[];

	public HsrPointInfoDlg(JFrame f, String title, String time, String date,
			       String data[], Object value[],
			       DCSLocale myLocale)
	{
		super(f, title, false);
		// valueField is sized from value, but rows are built from data.length, so value needs at
		// least data.length entries.
		valueField = new JLabel[value.length];
		JLabel timeLabel = new JLabel(myLocale.getString("TimeLabel"));
		timeField = new JLabel(time);
		JLabel dateLabel = new JLabel(myLocale.getString("DateLabel"));
		dateField = new JLabel(date);

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridLayout(2,2));
		topPanel.add(dateLabel);
		topPanel.add(dateField);
		topPanel.add(timeLabel);
		topPanel.add(timeField);

		JPanel centerPanel = new JPanel();

		JPanel bottomPanel = new JPanel();
		JButton dismissButton = new JButton(myLocale.getString("DismissButton"));
		bottomPanel.add(dismissButton);

		Font dataFont = new Font("Serif", Font.BOLD, 14);

		// One header row plus one row per name, in two columns.
		centerPanel.setLayout(new GridLayout(data.length+1, 2));

		getContentPane().setLayout(new BorderLayout());

		JLabel hdr = new JLabel(myLocale.getString("PointNameLabel"));
		hdr.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
		centerPanel.add(hdr);
		hdr = new JLabel(myLocale.getString("ValueLabel"));
		hdr.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 14));
		hdr.setHorizontalAlignment(JLabel.RIGHT);
		centerPanel.add(hdr);


		for(int i=0; i < data.length; i++) {
			JLabel lbl = new JLabel(data[i]);
			lbl.setFont(dataFont);
			centerPanel.add(lbl);

			String sVal;
			// Strings are used as they are and other values through toString, so entries must be
			// non-null.
			if (value[i] instanceof String) {
				sVal = (String) value[i];
			}
			else {
				sVal = value[i].toString();
			}

			lbl = new JLabel(sVal);
			lbl.setFont(dataFont);
			lbl.setHorizontalAlignment(JLabel.RIGHT);
			valueField[i] = lbl;

			centerPanel.add(lbl);
		}

		centerPanel.setBackground(Color.lightGray);

		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is hidden rather than disposed, so refreshValues can show it again.
				HsrPointInfoDlg.this.setVisible(false);
			}
		});

		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		pack();
		setLocationRelativeTo(f);
		show();
	}

	public void refreshValues(String time, String date, Object values[])
	{
		timeField.setText(time);
		dateField.setText(date);

		// Only the first values.length labels change, and values may not hold more entries than
		// labels were built.
		for (int i = 0; i < values.length; i++) {
			valueField[i].setText(values[i].toString());
		}
		show();
	}

}
