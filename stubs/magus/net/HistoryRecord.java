/*
 * Stand-in for the real-time database client (magus.net): the database server can't be had.
 * One sample of history.csv: its time and the point's value (AV or DS) at that time.
 */
package magus.net;

import java.util.Date;

public class HistoryRecord {

  Date time;
  float value;

  HistoryRecord(Date time, float value) {
    this.time = time;
    this.value = value;
  }

  public Date getTime() {
    return time;
  }

  public float getValueFloat(String field) {
    return value;
  }

  public int getValueInt(String field) {
    return (int) value;
  }
}
