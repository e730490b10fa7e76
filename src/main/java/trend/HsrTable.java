/*
 * Shows a TrendDataModel in a JTable frame with refresh, save and dismiss buttons. Refresh asks
 * the HsrRefreshListener for new rows and hands them to the model. Save goes through SaveAction,
 * which calls back saveAsciiFile to write comma-separated text. Dismiss disposes the frame.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import utils.DCSLocale;

public class HsrTable extends JFrame
{

	private static final long serialVersionUID = -332149967892338720L;
	TrendDataModel model;
	JPanel toolbar;
	/**
	 * It supplies the rows on every refresh, so it must be non-null by then.
	 */
	HsrRefreshListener parent;

	public HsrTable(HsrRefreshListener parent, String data[][], String names[], 
			String title, DCSLocale myLocale)
	{
		super(title);

		this.parent = parent;
		getContentPane().setLayout(new BorderLayout());
		model = new TrendDataModel(data, names);
		toolbar = new JPanel();
		JButton refreshButton = new JButton(myLocale.getString("RefreshButton"));
		JButton dismissButton = new JButton(myLocale.getString("DismissButton"));
		JButton saveButton = new JButton("保存");
		toolbar.add(refreshButton);
		toolbar.add(saveButton);
		toolbar.add(dismissButton);

		JTable table = new JTable(model);
		table.sizeColumnsToFit(-1);
		JScrollPane jsp = new JScrollPane(table);

		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbutton_actionPerformed(e);
			}
		});

		saveButton.addActionListener(new SaveAction(this));

		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbutton1_actionPerformed(e);
			}
		});

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().add(toolbar, BorderLayout.SOUTH);
		Dimension d = table.getPreferredScrollableViewportSize();
		Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame's top-left corner sits a quarter of the screen in from each edge, for example
		// at (480, 270) on a 1920x1080 screen, and the frame is sized to the table's preferred
		// viewport.
		setBounds(dm.width/4, dm.height/4, d.width, d.height);
		show();
	}

	public void jbutton_actionPerformed(ActionEvent e)
	{
		refreshData();
	}

	public void jbutton1_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, row, column);
	}

	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(row, column);
	}

	public void refreshData()
	{
		model.refreshData(parent.getRefreshData());
	}


	/**
	 * The header prints "Time" in place of column 0's own name and then the other column names, so
	 * columns {t,A,B} give "Time, A, B". Each row then goes on its own line with ", " between
	 * cells and no trailing newline. Every row must hold at least as many cells as there are
	 * columns.
	 */
	public void saveAsciiFile(PrintWriter out)
	{
		out.print("Time");
		String[] columns = model.getColumnNames();
		for (int i = 1; i < columns.length; i++) {
			out.print(", " + columns[i]);
		}

		String[][] values = model.getValues();
		for (int i = 0; i < values.length; i ++) {
			out.print("\n");
			for (int j = 0; j < columns.length; j++) {
				if (j != 0) out.print(", ");
				out.print(values[i][j]);

			}
		}
	}

}
