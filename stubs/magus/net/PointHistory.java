/*
 * Stand-in for the real-time database client (magus.net): the database server can't be had.
 * A history request: OPNetwork.requestPointHistory fills records with the point's samples.
 */
package magus.net;

import java.util.Date;
import java.util.Vector;

public class PointHistory {

  DBPoint point;
  Date begin;
  Date end;
  int interval;
  short format;
  Vector records = new Vector();

  public PointHistory(DBPoint point, Date begin, Date end, int interval, short format) {
    this.point = point;
    this.begin = begin;
    this.end = end;
    this.interval = interval;
    this.format = format;
  }

  public Vector getRecords() {
    return records;
  }
}
