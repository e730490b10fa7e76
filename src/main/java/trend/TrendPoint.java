/*
 * Wraps one trend pen. At construction it looks the point up by global name and caches its record
 * type, compression flag (KZ), ED and EU texts and a vertical range from BV/TV; any field that
 * cannot be read falls back to a default. Callers append timestamped samples with addSaveData into
 * a capped buffer, oldest first. getSSValueString and getHSRValueString read a value at an instant
 * from that buffer, and the draw methods map the buffer into a pixel rectangle. Record type 0 with
 * compression flag 1 is treated as continuous, using linear interpolation and a straight polyline;
 * every other point holds its last value and draws a staircase. When the lookup fails, isValid is
 * false and the live-value getters answer "N/A" or 0.
 */
package trend;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;
import java.util.Vector;

import magus.net.DBPoint;
import magus.net.OPException;
import magus.net.OPNetwork;

import utils.GBLineStyle;
import utils.ReviewParser;

/**
 趋势曲线中的一个点:
 点的数据类型, 量程和采样数据 (最多保存 NSAMPLES 条左右)
 */

public class TrendPoint {
    /**
     * Upper bound for the sample buffer. addSaveData trims only when the size already exceeds it,
     * so the buffer levels off at NSAMPLES + 1 entries (601 with the default). Being static and
     * non-final, a change applies to every TrendPoint.
     */
    public static int NSAMPLES = 600;

    /**
     * Only its printFlag is read here; when printing, the draw methods leave the clip alone.
     */
    TrendCanvas parent;

    DBPoint dbPoint = null;
    /**
     * Stays -1 when the lookup fails, which isSupportedPointType rejects. The value 1 selects the
     * DS-bit value and the fixed 0..2 range.
     */
    int recordType = -1;
    /**
     * Read from KZ, or 0 when unreadable. The value 1 together with record type 0 switches lookups
     * and drawing to linear interpolation.
     */
    int compressType = 0;

    String pointName;

    /**
     * Vertical scale for drawing. Samples are clamped into [bottomBar, topBar] and mapped so
     * bottomBar sits on the rectangle's lower edge and topBar on its upper edge.
     */
    double topBar = 100.0; // default value for AI
    double bottomBar = 0.0;

    String edString = null;
    String euString = null;
    /**
     * Text forms of the range. The setters store the caller's text even when it fails to parse, so
     * these can differ from the numeric bars.
     */
    String bottomString = null;
    String topString = null;

    Color drawColor = Color.black;

    /**
     * TrendPointData samples with index 0 the oldest. The lookups stop at the first later
     * timestamp, so they rely on samples being added in time order.
     */
    Vector saveData = new Vector();

    boolean isValid = true;

    /**
     * Stored for callers; nothing in this class reads it.
     */
    boolean displayFlag = true;
    /** Creates new TrendPoint */
    public TrendPoint(TrendCanvas parent, String pointName) {
        this.parent = parent;
        this.pointName = pointName;
        createDBPoint(this.pointName);
    }

    private void createDBPoint(String pointName) {
        dbPoint = OPNetwork.getPointByGlobalName(pointName);
        // Everything below depends on this lookup. Without a point the fields keep their declared
        // defaults and the object is marked invalid.
        if (dbPoint == null) {
            System.out.println("DBPoint is null");
            isValid = false;
            return;
        }

        recordType = dbPoint.getRecordType();
        try {
            compressType = dbPoint.getValueInt("KZ");
        } catch (OPException e) {
            compressType = 0;
        }

        try {
            edString = dbPoint.getValueString("ED");
        } catch (OPException e) {
            edString = "";
        }

        try {
            euString = dbPoint.getValueString("EU");
        } catch (OPException e) {
            euString = "";
        }

        // Record type 1 gets a fixed 0..2 range, so its 0/1 value plots at the bottom or at
        // mid-height: with h = 100, value 1 gives ty = y + 100 - 50 = y + 50.
        try {
            if (recordType == 1)
                bottomBar = 0;
            else
                bottomBar = dbPoint.getValueFloat("BV");
        } catch (OPException e) {
            // A failed BV read gives 0.0 whatever the record type.
            if (recordType == 1)
                bottomBar = 0.0;
            else
                bottomBar = 0.0;
        }
        // Built from the double, so a bottom of 0 reads back as "0.0".
        bottomString = String.valueOf(bottomBar);

        try {
            if (recordType == 1)
                topBar = 2;
            else
                topBar = dbPoint.getValueFloat("TV");
        } catch (OPException e) {
            // A failed TV read gives 2.0 for record type 1 and 100.0 otherwise.
            if (recordType == 1)
                topBar = 2.0;
            else
                topBar = 100.0;
        }
        topString = String.valueOf(topBar);
    }

    public boolean isValid() {
        return isValid;
    }

    public DBPoint getDBPoint() {
        return dbPoint;
    }

    public int getRecordType() {
        return recordType;
    }

    /**
     * Record types 0 to 3 are accepted. Anything else, including the -1 left by a failed lookup,
     * is not.
     */
    public boolean isSupportedPointType() {
        if (recordType == 0)
            return true;
        else if (recordType == 1)
            return true;
        else if (recordType == 2)
            return true;
        else if (recordType == 3)
            return true;

        return false;
    }

    public Color getColor() {
        return drawColor;
    }

    public String getName() {
        return pointName;
    }

    public String getEdField() {
        return edString;
    }

    public String getEuField() {
        return euString;
    }

    public String getTvField() {
        return topString;
    }

    public String getBvField() {
        return bottomString;
    }

    /**
     * Formats the live value. Record type 1 takes only the lowest bit of DS (so 0 or 1); every
     * other type reads AV. Any read error gives "N/A".
     */
    public String getValueField() {
        if (dbPoint == null)
            return "N/A";

        String vfString;

        try {
            double v;
            if (recordType == 1) {
                v = (dbPoint.getValueInt("DS") & 1);
            } else {
                v = dbPoint.getValueFloat("AV");
            }
            vfString = ReviewParser.getDecimalString(v, 10, 2, 1);
        } catch (OPException e) {
            vfString = "N/A";
        }

        return vfString;
    }

    /**
     * Same source as getValueField but unformatted, with 0.0 for a missing point or a read error,
     * so a failure cannot be told apart from a real zero.
     */
    public double getValue() {
        if (dbPoint == null)
            return 0.0;

        double v;

        try {
            if (recordType == 1)
                v = dbPoint.getValueInt("DS") & 1;
            else
                v = dbPoint.getValueFloat("AV");
        } catch (OPException e) {
            v = 0.0;
        }

        return v;
    }

    /**
     * Reads any named float field of the point; a missing point or an unreadable field gives 0.0.
     */
    public double getValue(String fieldName) {
        if (dbPoint == null)
            return 0.0;

        double v;

        try {
            v = dbPoint.getValueFloat(fieldName);
        } catch (OPException e) {
            v = 0.0;
        }

        return v;
    }

    public double getTopBar() {
        return topBar;
    }

    public double getBottomBar() {
        return bottomBar;
    }

    /**
     * The text is stored before parsing, so unparsable text leaves topString holding it while
     * topBar drops to 0.0. The value goes through Float and so carries float precision: "0.1"
     * becomes about 0.10000000149.
     */
    public void setTopBar(String value) {
        try {
            topString = new String(value);
            Float f = new Float(value);
            topBar = f.floatValue();
        } catch (Exception e) {
            topBar = 0.0;
        }
    }

    /**
     * Same rules as setTopBar, applied to the lower edge.
     */
    public void setBottomBar(String value) {
        try {
            bottomString = new String(value);
            Float f = new Float(value);
            bottomBar = f.floatValue();
        } catch (Exception e) {
            bottomBar = 0.0;
        }
    }

    public void clearSaveData() {
        saveData.clear();
    }

    /**
     * Trims at most one oldest sample per call before appending; see NSAMPLES for the resulting
     * size.
     */
    public void addSaveData(TrendPointData tpd) {
        if (saveData.size() > NSAMPLES)
            saveData.removeElementAt(0);

        saveData.addElement(tpd);
    }

    public int getSaveDataSize() {
        return saveData.size();
    }

    /**
     * The index must lie within 0..getSaveDataSize()-1, otherwise the Vector throws.
     */
    public TrendPointData getSaveDataObject(int i) {
        return (TrendPointData) saveData.elementAt(i);
    }

    /**
     * Stored for callers only; the drawing methods take their time window as parameters instead.
     */
    Date beginDate;
    Date endDate;
    Date periodDate;

    // 取指定时刻的值; 早于第一条数据时返回 "N/A"
    public String getSSValueString(Date date)
    {
        // Scans from oldest to newest. An exact timestamp match returns that sample. The first
        // later sample stops the scan, and the value comes from it and its predecessor. If every
        // sample is earlier, the last one is used.
        long time = date.getTime();

        int ndata = saveData.size();
        if (ndata == 0)
            return "N/A";

        double v = 0.0;

        for (int i = 0; i < ndata; i++) {
            TrendPointData tpd = (TrendPointData) saveData.elementAt(i);
            long t = tpd.getTimeStamp().getTime();
            if (t == time) {
                v = tpd.getValue();
                break;
            } else if (t > time) {
                if (i == 0)
                    return "N/A";
                // Continuous points interpolate between the neighbours: samples (1000 ms, 10) and
                // (3000 ms, 30) queried at 2000 ms give 10 + 20 * 1000 / 2000 = 20. The earlier
                // sample precedes the query and the later one follows it, so the divisor is never
                // zero. The double multiplication keeps the long differences from overflowing.
                if (recordType == 0 && compressType == 1) {
                    TrendPointData tpd1 = (TrendPointData) saveData.elementAt(i - 1);
                    double v1 = tpd1.getValue();
                    long t1 = tpd1.getTimeStamp().getTime();
                    double v2 = tpd.getValue();
                    v = v1 + (v2 - v1) * (time - t1) / (t - t1);
                } else {
                    // Other points hold the previous sample, so the same query gives 10.
                    TrendPointData tpd1 = (TrendPointData) saveData.elementAt(i - 1);
                    v = tpd1.getValue();
                }

                break;
            } else {
                // past the newest sample the last value holds
                v = tpd.getValue();
            }

        }

        // The chosen double is formatted with the same helper and arguments as the live value.
        String valueString = ReviewParser.getDecimalString(v, 10, 2, 1);
        return valueString;
    }

    // 取指定时刻的值; 没有数据或早于第一条数据时为 0
    public String getHSRValueString(Date date)
    {
        // Uses the same scan and interpolation as getSSValueString; only the handling before the
        // first sample differs.
        long time = date.getTime();

        int ndata = saveData.size();

        double v = 0.0;

        for (int i = 0; i < ndata; i++) {
            TrendPointData tpd = (TrendPointData) saveData.elementAt(i);
            long t = tpd.getTimeStamp().getTime();
            if (t == time) {
                v = tpd.getValue();
                break;
            } else if (t > time) {
                // At i == 0 the query precedes every sample, so v keeps its 0.0 start value and
                // the break returns it formatted.
                if (i > 0) {
                    if (recordType == 0 && compressType == 1) {
                        TrendPointData tpd1 = (TrendPointData) saveData.elementAt(i - 1);
                        double v1 = tpd1.getValue();
                        long t1 = tpd1.getTimeStamp().getTime();
                        double v2 = tpd.getValue();
                        v = v1 + (v2 - v1) * (time - t1) / (t - t1);
                    } else {
                        TrendPointData tpd1 = (TrendPointData) saveData.elementAt(i - 1);
                        v = tpd1.getValue();
                    }

                }

                break;
            } else {
                // past the newest sample the last value holds
                v = tpd.getValue();
            }

        }

        String valueString = ReviewParser.getDecimalString(v, 10, 2, 1);

        return valueString;
    }

    public void drawTrend(Graphics g, Date t1, Date t2, int x, int y, int w, int h) {
        // Clipping to the plot rectangle hides samples that map outside it. When printing it is
        // skipped, and whatever clip the Graphics already has applies.
        if (!parent.printFlag)
            g.setClip(x, y, w, h);

        if (recordType == 0 && compressType == 1)
            drawLinearTrend(g, t1, t2, x, y, w, h);
        else
            drawStepTrend(g, t1, t2, x, y, w, h);
    }

    /**
     * Maps every buffered sample, even ones outside [t1, t2], to a vertex and joins them in order.
     * With no samples, drawPolyline draws nothing.
     */
    public void drawLinearTrend(Graphics g, Date t1, Date t2, int x, int y, int w, int h) {
        int ndata = saveData.size();
        int[] tx = new int[ndata];
        int[] ty = new int[ndata];

        for (int i = 0; i < ndata; i++) {
            TrendPointData tpd = (TrendPointData) saveData.elementAt(i);
            Date t = tpd.getTimeStamp();
            double v1 = tpd.getValue();
            if (v1 > topBar)
                v1 = topBar;
            if (v1 < bottomBar)
                v1 = bottomBar;

            // t2 lands on the right edge and t1 on the left. With w = 600 and a 600000 ms window,
            // a sample 150000 ms before t2 gives 600 * 150000 / 600000 = 150, so x + 450. The
            // product is computed in long arithmetic before the cast.
            tx[i] = x + w - (int) (w * (t2.getTime() - t.getTime()) / (t2.getTime() - t1.getTime()));
            // Rounded to the nearest pixel and flipped because screen y grows downward. With h =
            // 200, range 0..100 and value 25, the result is 50.5, truncated to 50, so y + 150.
            ty[i] = y + h - (int) (h * (v1 - bottomBar) / (topBar - bottomBar) + 0.5);
        }

        g.setColor(drawColor);
        GBLineStyle.setLine(g, 0, 1);

        g.drawPolyline(tx, ty, ndata);

        tx = null;
        ty = null;
    }

    /**
     * Holds each value until the next sample's x, then jumps. Fewer than two samples draw nothing.
     */
    public void drawStepTrend(Graphics g, Date t1, Date t2, int x, int y, int w, int h) {
        int ndata = saveData.size();

        if (ndata <= 1)
            return;

        int[] tx = new int[ndata];
        int[] ty = new int[ndata];

        for (int i = 0; i < ndata; i++) {
            TrendPointData tpd = (TrendPointData) saveData.elementAt(i);
            Date t = tpd.getTimeStamp();
            double v1 = tpd.getValue();
            if (v1 > topBar)
                v1 = topBar;
            if (v1 < bottomBar)
                v1 = bottomBar;

            tx[i] = x + w - (int) (w * (t2.getTime() - t.getTime()) / (t2.getTime() - t1.getTime()));
            ty[i] = y + h - (int) (h * (v1 - bottomBar) / (topBar - bottomBar) + 0.5);
        }

        // Each gap adds one corner vertex at the next x and the current y, so n samples make 2n -
        // 1 vertices. For three samples these are P0, (x1, y0), P1, (x2, y1), P2.
        int[] dtx = new int[2 * ndata - 1];
        int[] dty = new int[2 * ndata - 1];
        for (int i = 0; i < ndata; i++) {
            dtx[2 * i] = tx[i];
            dty[2 * i] = ty[i];

            if (i < (ndata - 1)) {
                dtx[2 * i + 1] = tx[i + 1];
                dty[2 * i + 1] = ty[i];
            }
        }

        g.setColor(drawColor);
        GBLineStyle.setLine(g, 0, 1);
        g.drawPolyline(dtx, dty, 2 * ndata - 1);

        tx = null;
        ty = null;
        dtx = null;
        dty = null;
    }

    /**
     * Historical counterpart of drawTrend, with the same clip rule and the same choice between
     * continuous and step drawing.
     */
    public void drawHisTrend(Graphics g, Date t1, Date t2, int x, int y, int w, int h) {
        if (!parent.printFlag)
            g.setClip(x, y, w, h);

        if (recordType == 0 && compressType == 1)
            drawHisLinearTrend(g, t1, t2, x, y, w, h);
        else
            drawHisStepTrend(g, t1, t2, x, y, w, h);
    }

    public void drawHisLinearTrend(Graphics g, Date t1, Date t2, int x, int y, int w, int h) {
        int ndata = saveData.size();
        int[] tx = new int[ndata];
        int[] ty = new int[ndata];

        for (int i = 0; i < ndata; i++) {
            TrendPointData tpd = (TrendPointData) saveData.elementAt(i);
            Date tt = tpd.getTimeStamp();
            // Copies the timestamp into a new Date before mapping; the mapping itself matches
            // drawLinearTrend.
            Date t = new Date(tt.getTime());
            double v1 = tpd.getValue();
            if (v1 > topBar)
                v1 = topBar;
            if (v1 < bottomBar)
                v1 = bottomBar;

            tx[i] = x + w - (int) (w * (t2.getTime() - t.getTime()) / (t2.getTime() - t1.getTime()));
            ty[i] = y + h - (int) (h * (v1 - bottomBar) / (topBar - bottomBar) + 0.5);
        }

        g.setColor(drawColor);
        GBLineStyle.setLine(g, 0, 1);

        g.drawPolyline(tx, ty, ndata);

        tx = null;
        ty = null;
    }

    public void drawHisStepTrend(Graphics g, Date t1, Date t2, int x, int y, int w, int h) {
        int ndata = saveData.size();

        if (ndata <= 1)
            return;

        int[] tx = new int[ndata];
        int[] ty = new int[ndata];

        for (int i = 0; i < ndata; i++) {
            TrendPointData tpd = (TrendPointData) saveData.elementAt(i);
            Date tt = tpd.getTimeStamp();
            Date t = new Date(tt.getTime());
            double v1 = tpd.getValue();
            if (v1 > topBar)
                v1 = topBar;
            if (v1 < bottomBar)
                v1 = bottomBar;

            tx[i] = x + w - (int) (w * (t2.getTime() - t.getTime()) / (t2.getTime() - t1.getTime()));
            ty[i] = y + h - (int) (h * (v1 - bottomBar) / (topBar - bottomBar) + 0.5);
        }

        // Same staircase construction as drawStepTrend, with the timestamps copied as in
        // drawHisLinearTrend.
        int[] dtx = new int[2 * ndata - 1];
        int[] dty = new int[2 * ndata - 1];
        for (int i = 0; i < ndata; i++) {
            dtx[2 * i] = tx[i];
            dty[2 * i] = ty[i];

            if (i < (ndata - 1)) {
                dtx[2 * i + 1] = tx[i + 1];
                dty[2 * i + 1] = ty[i];
            }
        }

        g.setColor(drawColor);
        GBLineStyle.setLine(g, 0, 1);
        g.drawPolyline(dtx, dty, 2 * ndata - 1);

        tx = null;
        ty = null;
        dtx = null;
        dty = null;
    }

    public void setBeginDate(Date argDate) {
        this.beginDate = argDate;
    }

    public void setEndDate(Date argDate) {
        this.endDate = argDate;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setPeriodDate(Date argDate) {
        this.periodDate = argDate;
    }

    public Date getPeriodDate() {
        return periodDate;
    }

    /**
     * Stored for callers; nothing here reads it.
     */
    int pointCompareTimelength;

    public void setPointCompareTimelength(int argPointCompareTimelength) {
        this.pointCompareTimelength = argPointCompareTimelength;
    }

    public int getPointCompareTimelength() {
        return pointCompareTimelength;
    }

    public void setDisplayFlag(boolean argBoolean) {
        this.displayFlag = argBoolean;
    }

    public boolean getDisplayFlag() {
        return displayFlag;
    }

    /**
     * Returns the live buffer, not a copy, so elements added through it bypass the NSAMPLES trim
     * in addSaveData.
     */
    public Vector getSaveData() {
        return saveData;
    }

    /**
     * Alias for getNewValueField.
     */
    public String getLeastData()
    {
        return getNewValueField();
    }

    // 当前值补齐到 15 个字符后接工程单位
    public String getNewValueField() {
        if (dbPoint == null)
            return "N/A";
        String vfString;
        try {
            double v;
            if (recordType == 1) {
                v = (dbPoint.getValueInt("DS") & 1);
            } else {
                v = dbPoint.getValueFloat("AV");
            }
            vfString = ReviewParser.getDecimalString(v, 10, 2, 1);
        } catch (OPException e) {
            // A read error returns a bare "N/A" with no unit appended.
            vfString = "N/A";
            return vfString;
        }
        int tempLength = 15;
        if (vfString == null)
            return "N/A";
        int vLength = vfString.length();
        // A 5-character value gets 10 spaces, making 15 characters before the unit. A value longer
        // than 15 is left as is.
        if (vLength > tempLength)
            return vfString + getEuField();
        for (int j = 0; j < (tempLength - vLength); j++)
            vfString = vfString + " ";
        return vfString + getEuField();

    }

}
