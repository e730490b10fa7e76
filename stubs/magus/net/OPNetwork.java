/*
 * Stand-in for the real-time database client (magus.net): the database server can't be had.
 * It reads the point database from two files under home, through java.net.URL:
 *   points.properties  one line a field, NAME.FIELD=value (RT, ED, EU, BV, TV, TB, BB, KZ, AV, DS)
 *   history.csv        one line a sample, NAME,yyyy-MM-dd HH:mm:ss,value
 * The server time is this machine's clock.
 */
package magus.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class OPNetwork {

  static OPNetwork network = null;

  String home;

  OPNetwork(String home) {
    this.home = home.endsWith("/") ? home : home + "/";
  }

  public static OPNetwork getNetworkByURL(String home) {
    network = new OPNetwork(home);
    return network;
  }

  public static OPNetwork getNetwork() {
    return network;
  }

  /**
   * A point is known when points.properties gives it a record type RT; otherwise null.
   */
  public static DBPoint getPointByGlobalName(String name) {
    if (network == null || name == null)
      return null;
    String rt = network.readPoints().getProperty(name.trim() + ".RT");
    if (rt == null)
      return null;
    try {
      return new DBPoint(network, name.trim(), Integer.parseInt(rt.trim()));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public long getDBServerTime() {
    return System.currentTimeMillis();
  }

  /**
   * Fills the request with the point's samples between begin and end, ascending, at most one per
   * interval seconds.
   */
  public void requestPointHistory(PointHistory history) {
    if (history.point == null)
      return;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Vector samples = new Vector();
    try {
      BufferedReader in = open("history.csv");
      try {
        String line;
        while ((line = in.readLine()) != null) {
          String[] item = line.split(",");
          if (item.length != 3 || !item[0].trim().equals(history.point.name))
            continue;
          try {
            Date time = format.parse(item[1].trim());
            if (!time.before(history.begin) && !time.after(history.end))
              samples.add(new HistoryRecord(time, Float.parseFloat(item[2].trim())));
          } catch (ParseException | NumberFormatException e) {
            // a line that is not a sample is passed over
          }
        }
      } finally {
        in.close();
      }
    } catch (IOException e) {
      System.out.println("[OPNetwork] " + e);
      return;
    }
    Collections.sort(samples, new Comparator() {
      public int compare(Object a, Object b) {
        return ((HistoryRecord) a).time.compareTo(((HistoryRecord) b).time);
      }
    });
    long next = Long.MIN_VALUE;
    for (int i = 0; i < samples.size(); i++) {
      HistoryRecord record = (HistoryRecord) samples.elementAt(i);
      if (record.time.getTime() >= next) {
        history.records.add(record);
        next = record.time.getTime() + history.interval * 1000L;
      }
    }
  }

  Properties readPoints() {
    Properties points = new Properties();
    try {
      BufferedReader in = open("points.properties");
      try {
        points.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      System.out.println("[OPNetwork] " + e);
    }
    return points;
  }

  BufferedReader open(String file) throws IOException {
    InputStream stream = new URL(home + file).openStream();
    return new BufferedReader(new InputStreamReader(stream, "UTF-8"));
  }
}
