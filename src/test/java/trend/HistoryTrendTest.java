/*
 * Builds a history trend from the trend properties tab and checks both its window and its samples.
 * It also checks the messages displayPoints gives for bad time ranges, a missing start date and no
 * point names, after which the plot stays empty.
 */
package trend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 3: a history trend from the 趋势属性 tab. */
public class HistoryTrendTest extends TrendTestSupport {

  @Test
  public void historyTrendHoldsTheSamplesBetweenStartAndEnd() throws Exception {
    showHistory("2026-01-01 10:10", "2026-01-01 10:20", "AI1", "DI1");
    assertEquals(1, plot().trendMode);
    assertEquals(date("2026-01-01 10:10:00"), plot().beginDate);
    assertEquals(date("2026-01-01 10:20:00"), plot().endDate);
    TrendPoint ai = plot().plotPoint[0];
    // 10:10 to 10:20 at one-minute steps, both ends included, gives 11 samples, each valued at its
    // minute.
    assertEquals(11, ai.getSaveDataSize());
    for (int i = 0; i < 11; i++) {
      // 10 + i stays between 10 and 20, so the concatenated minute always has two digits.
      assertEquals(date("2026-01-01 10:" + (10 + i) + ":00"), ai.getSaveDataObject(i).getTimeStamp());
      assertEquals(10 + i, ai.getSaveDataObject(i).getValue(), 0);
    }
    // a digital point plots the lowest bit of its state
    assertEquals(1.0, plot().plotPoint[1].getSaveDataObject(0).getValue(), 0);
    assertEquals(0.0, plot().plotPoint[1].getSaveDataObject(10).getValue(), 0);
  }

  @Test
  public void dialogRefusesBadRanges() throws Exception {
    GroupsDialog dialog = prepare(10, "AI1");
    // Four minutes is below the five-minute floor.
    setHistory(dialog, "2026-01-01 10:10", "2026-01-01 10:14");
    assertEquals("时间长度必须大于等于5分钟，请确认输入!", message(dialog::displayPoints));
    // One month and one minute is over the 31-day cap.
    setHistory(dialog, "2026-01-01 10:10", "2026-02-01 10:11");
    assertEquals("时间长度必须小于等于31天，请确认输入!", message(dialog::displayPoints));
    setHistory(dialog, "2026-01-01 10:10", "2026-01-01 10:10");
    assertEquals("结束时间必须大于开始时间，请确认输入!", message(dialog::displayPoints));
    // 开始/时间段 after 清除 has no start date
    onEdt(() -> {
      // With range index 0 and the start date field emptied, the date is refused as badly
      // formatted.
      dialog.rangeCBX.setSelectedIndex(0);
      dialog.dateField1.setText("");
    });
    assertEquals("日期格式错误，请确认输入!", message(dialog::displayPoints));
    // No point names gives the missing-name message, and the plot keeps no points.
    prepare(10);
    assertEquals("请输入点名！", message(dialog::displayPoints));
    assertEquals(0, plot().numPoints);
  }
}
