/*
 * Lays out eight rows, each with a date text field, a button that opens a date chooser, hour and
 * minute combo boxes and a clear button, for choosing up to eight moments to compare. The panel
 * listens to every row's buttons and finds the row by comparing the event source with the button
 * arrays. Callers then read the rows. getDateInput checks the filled rows, and getPointCompareDate
 * parses them into Date values in row order. All six arrays are indexed by the same row number.
 */
package trend;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.DateChooser;

public class HistoryCompareJPanel 
extends JPanel 
implements ActionListener
{

	private static final long serialVersionUID = 4918445029168318903L;
	/**
	 * Passed as the owner of every DateChooser built in the constructor.
	 */
	GroupsDialog parentDialog;
	JTextField[] dateField = null;
	DateChooser[] datechooser = null;
	JButton[] chooseDateButton = null;
	JButton[] clearEntryButton = null;
	JComboBox[] hourCBX = null;
	JComboBox[] minuCBX = null;

	public HistoryCompareJPanel( GroupsDialog parentDialog )
	{
		this.parentDialog = parentDialog;
		GridBagLayout g;

		g = new GridBagLayout();
		this.setLayout(g);

		// All six arrays have length 8, which actionPerformed's fixed loop bound and the
		// dateField.length loops elsewhere rely on.
		dateField 			= new JTextField[8];
		datechooser 		= new DateChooser[8];
		chooseDateButton 	= new JButton[8];
		clearEntryButton 	= new JButton[8];
		hourCBX 			= new JComboBox[8];
		minuCBX 			= new JComboBox[8];

		int rows = 8;

		//********* Create JPanel and set a titled border *************
		this.setBorder(BorderFactory.createTitledBorder( "请选择时间" )); 


		//**************** Layout of Gridbag *********************
		//**********************************************************
		GridBagConstraints c = new GridBagConstraints();


		// Layout rows
		c.gridy = 0;

		// Format Row lables
		c.gridx = 0;
		c.fill = GridBagConstraints.NONE;		

		// Layout date column
		c.gridx = 1;
		// Header labels sit in grid row 0 at columns 1, 3 and 4, above the date field, hour box
		// and minute box; column 2 holds each row's "..." button and gets no header.
		JLabel dateLabel = new JLabel("日期", JLabel.CENTER);
		add(dateLabel);
		// setConstraints stores a copy of c, so later changes to c do not move this label.
		g.setConstraints(dateLabel, c);		

		// Layout hour column
		c.gridx = 3;
		JLabel hourLabel = new JLabel("小时", JLabel.CENTER);
		add(hourLabel);
		g.setConstraints(hourLabel, c);	

		// Layout minute column
		c.gridx = 4;
		JLabel minuteLabel = new JLabel("分", JLabel.CENTER);
		add(minuteLabel);
		g.setConstraints(minuteLabel, c);		

		// For each row.....
		for(int row=0; row<rows; row++)
		{
			// Data row r goes to grid row r+2 and is labelled r+1, so the first row shows "1";
			// grid row 1 holds nothing.
			c.gridy = row+2;

			// Format Row lables
			c.gridx = 0;
			c.fill = GridBagConstraints.NONE;		
			JLabel rowLabel = new JLabel(String.valueOf(row+1), JLabel.RIGHT);
			g.setConstraints(rowLabel, c);		
			add(rowLabel);

			// Layout date column
			c.gridx = GridBagConstraints.RELATIVE ;
			c.fill = GridBagConstraints.HORIZONTAL;
			dateField[row] = new JTextField();
			dateField[row].setColumns(15);
			g.setConstraints(dateField[row], c);
			add(dateField[row]);

			// Reading the selection right after setVisible(true) in actionPerformed depends on
			// that call not returning until this chooser closes.
			datechooser[row] = new DateChooser(parentDialog, true);
			chooseDateButton[row] = new JButton("...");
			chooseDateButton[row].addActionListener(this);
			g.setConstraints(chooseDateButton[row], c);		
			add(chooseDateButton[row]);

			// Layout hour column
			hourCBX[row] = new JComboBox(getHours());
			hourCBX[row].setBackground(Color.white);
			g.setConstraints(hourCBX[row], c);		
			add(hourCBX[row]);
			
			// Layout minute column
			minuCBX[row] = new JComboBox(getMinutes());
			minuCBX[row].setBackground(Color.white);
			g.setConstraints(minuCBX[row], c);		
			add(minuCBX[row]);
			
			// Layout clear column
			clearEntryButton[row] = new JButton("清除");
			clearEntryButton[row].addActionListener(this);
			g.setConstraints(clearEntryButton[row], c);		
			add(clearEntryButton[row]);
		}
	}

	public void actionPerformed(ActionEvent e)
	{

	    // The source is matched by identity against each row's two buttons, and only the matching
	    // row is changed.
	    Object source = e.getSource();

		for( int i=0; i<8; i++)
		{
			if( source == chooseDateButton[i] )
			{
				datechooser[i].setLocationRelativeTo(this);

				datechooser[i].setVisible(true);
				
				Calendar c = datechooser[i].getSelectedDate();
				
				// With no selection the field keeps its previous text.
				if( c != null )
				{
					// Writes the same yyyy-MM-dd form that the two reading methods expect as the
					// date part.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					dateField[i].setText(sdf.format(c.getTime()));
				}

			}
			else if( source == clearEntryButton[i] )
			{
				dateField[i].setText("");
				// Index 0 is "00", so a cleared row reads as 00:00.
				hourCBX[i].setSelectedIndex(0);
				minuCBX[i].setSelectedIndex(0);
			}
		}

	}

	public String[] getHours()
	{
		String[] s = new String[24];
		
		for( int i=0; i<24; i++)
		{
			s[i] = String.valueOf(i);
		}
		
		return formatNum(s);
	}

	public String[] getMinutes()
	{
		String[] s = new String[60];
		
		for( int i=0; i<60; i++)
		{
			s[i] = String.valueOf(i);
		}
		
		return formatNum(s);
	}

	/**
	 * Pads each one-character entry with a leading zero in place and returns the same array, so
	 * {"7","12"} becomes {"07","12"}. Null or empty arrays, null entries and longer strings are
	 * left as they are.
	 */
	public String[] formatNum(String[] s)
	{
		if( (s == null) || (s.length <= 0))
			return s;

		// format number 
		for( int i=0; i<s.length; i++)
		{
			if( (s[i] != null) && (s[i].length() == 1) )
			{
				s[i] = "0" + s[i];
			}
		}

		return s;
	}

	/**
	 * Works in two passes: the first counts the filled date fields to size the result, and the
	 * second parses them. It returns null when no row is filled or any filled row fails to parse.
	 * Blank rows leave no gaps, so if only rows 1 and 4 are filled the result has two elements.
	 */
	public Date[] getPointCompareDate()
	{
		int numDate = 0;
		
		// first, get the number of dates to compare
		for( int i=0; i<dateField.length; i++)
		{
			if( !"".equals(dateField[i].getText()))
				numDate++;
		}

		if( numDate == 0 )
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date tempDate = null;
		
		Date old_dates[] = new Date[numDate];
		int index = 0;
		try
		{
			// second, for each date to compare, return the array of dates
			for( int i=0; i<dateField.length; i++)
			{
				if( !"".equals(dateField[i].getText()))
				{
					// The row's date text is joined with its two combo selections; index advances
					// only for filled rows.
					tempDate = sdf.parse(dateField[i].getText() + "  "
										 + hourCBX[i].getSelectedItem() + ":"
										 + minuCBX[i].getSelectedItem());
					System.out.println("tempDate" + i + "=" + tempDate);
					old_dates[index++] = tempDate;
				}
			}			
		}
		catch (ParseException e)
		{
			old_dates = null;
			e.printStackTrace();
		}

		return old_dates;
	}

	/**
	 * Counts the filled rows as n, then requires rows 0 to n-1 each to be filled and to parse. It
	 * returns the index of the first row that fails, or -1 when all pass. With no filled rows it
	 * returns 0, so 0 can also mean no input. Example: rows 0 and 2 filled gives n=2, row 1 is
	 * blank, and the result is 1.
	 */
	public int getDateInput()
	{
		int numDate = 0;
		
		// first, get the number of dates to compare
		for( int i=0; i<dateField.length; i++)
		{
			if( !"".equals(dateField[i].getText()))
				numDate++;
		}

		if( numDate == 0 )
			return 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// second, check that each of the first entries is filled in and parses
		for( int i=0; i<numDate; i++)
		{
			if( "".equals(dateField[i].getText()) )
			{
				return i;
			}

			try
			{
				// The parsed value is discarded; only whether parsing succeeds matters.
				sdf.parse(dateField[i].getText() + "  "
										 + hourCBX[i].getSelectedItem() + ":"
										 + minuCBX[i].getSelectedItem());
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				return i;
			}
		}			

		return -1;
	}

}
