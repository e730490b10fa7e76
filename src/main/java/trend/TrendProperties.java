/*
 * Holds the settings of one trend display. These are the mode (live, historical, or mode 2, where
 * one point is shown once per compare date), the span in seconds, the end time, the background
 * colour, the range mode, and up to MAX_TREND_POINTS point settings kept in a Vector. In mode 2
 * the point count comes from the compare-date array, and resetTrendProperties refills the point
 * list with one entry per date, all named after the compare point. getStartTime derives the window
 * start from getEndTime minus the span.
 */
package trend;

import java.awt.Color;
import java.util.Date;
import java.util.Vector;

import utils.DCSLocale;

/**
 Description :
 曲线设置参数
*/

public class TrendProperties {
    /**
     * Enforced only by addPoint and addPointProperties. resetTrendProperties adds one entry per
     * compare date without this check.
     */
    public static final int MAX_TREND_POINTS = 8;
    public static final int LIVE_TREND_MODE = 0;
    public static final int HISTORICAL_TREND_MODE = 1;

    static String[] intervalNames = null;
    static int[] intervalSeconds = null;

    int currentInterval;

    Vector pointProperties = new Vector();

    DCSLocale localeStrings = null;

    int trendMode;
    Date endTime;

    Date[] pointcompareDate;
    String pointcompareName = null;
    /**
     * Default of 6 until set; this class only stores and copies it.
     */
    int pointCompareTimelength = 6;
    Vector temppointProperties;

    Color backColor = Color.BLACK;
    int rangeMode;
    int timeLength;
    /** Creates new TrendProperties */
    public TrendProperties() {
        // Each instance, clones included, creates its own DCSLocale for config/trend.
        localeStrings = new DCSLocale("config/trend");
        // Span of the window in seconds, as getStartTime shows; 600 gives a ten-minute window.
        timeLength = 600;
        trendMode = LIVE_TREND_MODE;
        rangeMode = 0;
    }

    /**
     * 生成一个新的设置对象; 点属性对象与原对象共用.
     * The point entries are copied as they are, so the compare entries, which share one name,
     * all stay.
     **/
    public TrendProperties getClonedCopy() {
        // The copy also shares the end-time Date and the compare-date array with this object,
        // since both setters store the reference.
        TrendProperties clonedCopy = new TrendProperties();

        clonedCopy.setTrendMode(trendMode);
        clonedCopy.setRangeMode(rangeMode);
        clonedCopy.setNewIntervalSeconds(timeLength);
        clonedCopy.setEndTime(endTime);
        clonedCopy.setBackColor(backColor);
        clonedCopy.setPointcompareDate(pointcompareDate);
        clonedCopy.setPointcompareName(pointcompareName);
        clonedCopy.setPointCompareTimelength(pointCompareTimelength);
        int count = pointProperties.size();
        for (int index = 0; index < count; index++) {
            TrendPointProperties trendpointproperties = (TrendPointProperties) pointProperties.elementAt(index);
            clonedCopy.pointProperties.addElement(trendpointproperties);
        }
        return clonedCopy;
    }

    public boolean isSame(TrendProperties tp) {
        // 总是视为不同
        return false;
    }

    public int getNewIntervalSeconds() {
        return timeLength;
    }

    public void setNewIntervalSeconds(int intervalSeconds) {
        this.timeLength = intervalSeconds;
    }

    public int getInterval() {
        return currentInterval;
    }

    public void removeAllPoints() {
        pointProperties.removeAllElements();
    }

    /**
     * Exact, case-sensitive name comparison.
     */
    public boolean containsPoint(String pName) {
        int count = pointProperties.size();
        for (int index = 0; index < count; index++) {
            TrendPointProperties trendpointproperties = (TrendPointProperties) pointProperties.elementAt(index);
            String pointName = trendpointproperties.getPointName();
            if (pointName.equals(pName))
                return true;
        }
        return false;
    }

    // 默认初始化颜色
    public void addPoint(String pName) {
        // A duplicate name or a ninth point is ignored without any signal.
        if (!containsPoint(pName) && pointProperties.size() < MAX_TREND_POINTS) {
            pointProperties.addElement(new TrendPointProperties(pName));
        }
    }

    /**
     * Removes only the first entry with the name, so compare entries that share one name go one
     * per call.
     */
    public void removePoint(String pName) {
        int count = pointProperties.size();

        for (int index = 0; index < count; index++) {
            TrendPointProperties trendpointproperties = (TrendPointProperties) pointProperties.elementAt(index);
            String pointName = trendpointproperties.getPointName();
            if (pointName.equals(pName)) {
                pointProperties.removeElementAt(index);
                return;
            }
        }
    }

    public TrendPointProperties getPointProperties(String pName) {
        int count = pointProperties.size();
        for (int index = 0; index < count; index++) {
            TrendPointProperties trendpointproperties = (TrendPointProperties) pointProperties.elementAt(index);
            String pointName = trendpointproperties.getPointName();
            if (pointName.equals(pName))
                return trendpointproperties;
        }
        return null;
    }

    // 彩色画笔, 小于八个
    public void addPointProperties(TrendPointProperties tpp) {
        // Same duplicate and size rules as addPoint, but it stores the caller's object itself.
        if (!containsPoint(tpp.getPointName()) && pointProperties.size() < MAX_TREND_POINTS) {
            pointProperties.addElement(tpp);
        }
    }

    public int getPointCount() {
        // In mode 2 the count is the number of compare dates. That array must be set, and its
        // length may differ from the list size until resetTrendProperties rebuilds the list.
        if (trendMode == 2)
            return getPointcompareDate().length;
        else
            return pointProperties.size();
    }

    public TrendPointProperties getPointProperties(int pos) {
        // pos must lie within the list, otherwise the Vector throws.
        return (TrendPointProperties) pointProperties.elementAt(pos);
    }

    // 只接受 0, 1, 2; 其他值按实时曲线处理
    public void setTrendMode(int mode) {
        trendMode = LIVE_TREND_MODE;
        if (mode == HISTORICAL_TREND_MODE) {
            trendMode = mode;
        }
        else if(mode == 2)
        {
            trendMode = mode;
        }
    }

    public int getTrendMode() {
        return trendMode;
    }

    public void setRangeMode(int rangeMode) {
        this.rangeMode = rangeMode;
    }

    public int getRangeMode() {
        return rangeMode;
    }

    // 历史曲线指定的时间
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        // A null end time means now, taken afresh on each call, so the live window follows the
        // clock.
        if (endTime == null) {
            return new Date();
        } else {
            return endTime;
        }
    }

    public Date getStartTime() {
        // Works in whole seconds. An end time of 1000500 ms with a 600 s span gives 1000 - 600 =
        // 400 s, so 400000 ms, and the millisecond part is dropped.
        long stime = getEndTime().getTime() / 1000 - getNewIntervalSeconds();
        return new Date(stime *1000);

    }

    // PointCompare
    public void setPointcompareDate(Date[] aPointcompareDate) {
        pointcompareDate = null;
        // Stores the caller's array itself, so later changes to its elements show here.
        pointcompareDate = aPointcompareDate;
    }

    public Date[] getPointcompareDate() {
        return pointcompareDate;
    }

    public void setPointcompareName(String aPointcompareName) {
        this.pointcompareName = aPointcompareName;
    }

    public String getPointcompareName() {
        return pointcompareName;
    }

    public void setPointCompareTimelength(int aPointCompareTimelength) {
        this.pointCompareTimelength = aPointCompareTimelength;
    }

    public int getPointCompareTimelength() {
        return pointCompareTimelength;
    }

    // 对于PointCompare
    public void resetTrendProperties(ColorDisplay[] colorDisplay) {
        // Requires pointcompareDate to be set and colorDisplay to have at least as many entries.
        // Entry i takes colour i, and all entries share pointcompareName, which is why they are
        // added directly rather than through addPointProperties and its duplicate check.
        pointProperties.clear();
        for (int i = 0; i < pointcompareDate.length; i++) {
            TrendPointProperties tempTrendPointProperties = new TrendPointProperties(pointcompareName);
            tempTrendPointProperties.setColor(colorDisplay[i].getSelectedColor());
            System.out.println("colorDisplay[i].getSelectedColor()=" + i + "==" + colorDisplay[i].getSelectedColor());
            pointProperties.addElement(tempTrendPointProperties);
        }

    }

    public void setBackColor(Color backColor) {
        this.backColor = backColor;
    }

    public Color getBackColor() {
        return backColor;
    }
}
