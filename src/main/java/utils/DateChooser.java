/*
 * A month calendar dialog. The constructor builds a header with "<" and ">" buttons around a month
 * label, adds a seven-column grid, and lets showMonth fill that grid for the month held in month.
 * actionPerformed handles all three kinds of button: the arrows step month by one and redraw,
 * while a day button copies month into selectedDate, sets the day from the button's text and hides
 * the dialog.
 */
package utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Month calendar. Picking a day closes the dialog, and getSelectedDate returns that day; it is
 * null when the dialog was closed without a pick.
 */
public class DateChooser extends JDialog implements ActionListener {

  private static final long serialVersionUID = 1L;
  /**
   * Kept on day 1 from the constructor onward, so DAY_OF_WEEK in showMonth gives the weekday of
   * the first, and adding a month never starts from a late day such as the 31st.
   */
  Calendar month = Calendar.getInstance();
  Calendar selectedDate = null;
  JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
  JButton prevButton = new JButton("<");
  JButton nextButton = new JButton(">");
  JPanel dayPanel = new JPanel(new GridLayout(0, 7));

  public DateChooser(Frame owner, boolean modal) {
    super(owner, "日期", modal);
    month.set(Calendar.DATE, 1);
    prevButton.addActionListener(this);
    nextButton.addActionListener(this);
    JPanel north = new JPanel(new BorderLayout());
    north.add(prevButton, BorderLayout.WEST);
    north.add(monthLabel, BorderLayout.CENTER);
    north.add(nextButton, BorderLayout.EAST);
    getContentPane().add(north, BorderLayout.NORTH);
    getContentPane().add(dayPanel, BorderLayout.CENTER);
    showMonth();
  }

  /**
   * Each showing starts with no pick.
   */
  public void setVisible(boolean b) {
    if (b) selectedDate = null;
    super.setVisible(b);
  }

  public Calendar getSelectedDate() {
    return selectedDate;
  }

  /**
   * Lays out the month: a header of week days, blanks up to the first day, then one button a day.
   */
  void showMonth() {
    monthLabel.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
    // showMonth runs again on every month step, so the old labels and buttons must go first, or
    // each month's grid would be appended after the last.
    dayPanel.removeAll();
    String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
    for (int i = 0; i < 7; i++) dayPanel.add(new JLabel(weekDays[i], SwingConstants.CENTER));
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, matching the header that starts with 日. A month whose
    // first falls on a Wednesday (4) gets three blanks.
    for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) dayPanel.add(new JLabel());
    // getActualMaximum gives this month's own length, 28 to 31, for example 29 for a leap-year
    // February.
    for (int day = 1; day <= month.getActualMaximum(Calendar.DATE); day++) {
      JButton dayButton = new JButton(String.valueOf(day));
      dayButton.addActionListener(this);
      dayPanel.add(dayButton);
    }
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == prevButton) {
      month.add(Calendar.MONTH, -1);
      showMonth();
    } else if (source == nextButton) {
      month.add(Calendar.MONTH, 1);
      showMonth();
    } else {
      // The clone keeps later arrow clicks from moving the returned date. It also keeps month's
      // time of day, which is set when the dialog is built.
      selectedDate = (Calendar) month.clone();
      // Only day buttons reach this branch besides the arrows, and their text is the bare day
      // number, so parseInt reads it back.
      selectedDate.set(Calendar.DATE, Integer.parseInt(((JButton) source).getText()));
      setVisible(false);
    }
  }
}
