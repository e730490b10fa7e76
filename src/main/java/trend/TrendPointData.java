/*
 * Pairs a sample timestamp with its value; TrendPoint buffers these and reads both back when
 * interpolating and plotting.
 */
package trend;

import java.util.Date;

/**
  趋势点的时间和数据值
*/

public class TrendPointData {
    Date timeStamp;
    double value;

    public TrendPointData(Date stamp, double val) {
        this.timeStamp = stamp;
        this.value = val;
    }

    public Date getTimeStamp() {
        return this.timeStamp;
    }

    public double getValue() {
        return this.value;
    }
}
