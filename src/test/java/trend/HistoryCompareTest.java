/*
 * Checks the history compare tab. compare fills the point name, hours and up to eight start times
 * on tab 3, and displayPoints then plots one curve per period on a shared axis measured from each
 * period's start. Refused inputs show a message and leave the plot empty.
 */
package trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 4: the 历史比较 tab overlays periods of one point on one time axis. */
public class HistoryCompareTest extends TrendTestSupport {

  /**
   * All eight date rows are blanked first so rows from an earlier call don't stay. Each start
   * "yyyy-MM-dd HH:mm" is cut at fixed places into date, hour and minute.
   */
  GroupsDialog compare(String name, String hours, String... starts) throws Exception {
    GroupsDialog dialog = settings();
    onEdt(() -> {
      dialog.jtabbedpane.setSelectedIndex(3);
      dialog.pointnameField.setText(name);
      dialog.timelengthField.setText(hours);
      for (int i = 0; i < 8; i++) dialog.historyCompareJPanel.dateField[i].setText("");
      for (int i = 0; i < starts.length; i++) {
        dialog.historyCompareJPanel.dateField[i].setText(starts[i].substring(0, 10));
        dialog.historyCompareJPanel.hourCBX[i].setSelectedItem(starts[i].substring(11, 13));
        dialog.historyCompareJPanel.minuCBX[i].setSelectedItem(starts[i].substring(14, 16));
      }
    });
    return dialog;
  }

  @Test
  public void twoDatesGiveTwoCurvesOffsetFromTheirStart() throws Exception {
    GroupsDialog dialog = compare("AI1", "1", "2026-01-01 10:00", "2026-01-01 10:30");
    assertEquals("历史比较", dialog.jtabbedpane.getTitleAt(3));
    onEdt(dialog::displayPoints);
    TrendCanvas plot = plot();
    assertEquals(2, plot.trendMode);
    assertEquals(2, plot.numPoints);
    // The axis spans exactly the hours given: 1 hour is 3600000 ms.
    assertEquals(3600000L, plot.endDate.getTime() - plot.beginDate.getTime());
    TrendPoint first = plot.plotPoint[0], second = plot.plotPoint[1];
    // The first period gets 61 samples and the second 31.
    assertEquals(61, first.getSaveDataSize());
    assertEquals(31, second.getSaveDataSize());
    // the same offset holds each period's own sample: minute 10 of the first, 40 of the second
    assertEquals(600000L, first.getSaveDataObject(10).getTimeStamp().getTime());
    assertEquals(10.0, first.getSaveDataObject(10).getValue(), 0);
    assertEquals(600000L, second.getSaveDataObject(10).getTimeStamp().getTime());
    assertEquals(40.0, second.getSaveDataObject(10).getValue(), 0);
    assertEquals(dialog.getColor(1), second.drawColor);
    // the value window names each period's date
    TrendCanvas.ValueDialog values = new TrendCanvas.ValueDialog(plot, plot);
    // A pick at the 10-minute offset lists the second curve's value 40.00 with its real time,
    // 10:40.
    plot.pickDate = new java.util.Date(600000L);
    values.setValue();
    assertEquals("40.00", values(values).elementAt(1).toString().split(" ")[0]);
    assertTrue(values(values).elementAt(1).toString().endsWith(" 26/01/01 10:40:00"));
  }

  @Test
  public void missingNameBadHoursAndBadDatesAreRefused() throws Exception {
    GroupsDialog dialog = compare("", "1", "2026-01-01 10:00");
    assertEquals("请输入点名！", message(dialog::displayPoints));
    String badHours = "比较时间长度必须为1到280小时，请确认输入!";
    // Non-numeric, above 280 and negative hours all get the same message.
    for (String hours : new String[] {"x", "281", "-3"}) {
      compare("AI1", hours);
      assertEquals(badHours, message(dialog::displayPoints));
    }
    String badDates = "请从第一行起依次输入正确的比较日期！";
    // Having no date at all and having a date written with dots are refused alike.
    compare("AI1", "");
    assertEquals(badDates, message(dialog::displayPoints));
    compare("AI1", "", "2026.01.01 10:00");
    assertEquals(badDates, message(dialog::displayPoints));
    assertEquals(0, plot().numPoints);
  }
}
