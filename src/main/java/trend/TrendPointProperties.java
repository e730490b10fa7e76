/*
 * Holds one point's trend settings: its name, optional limit texts and a plot colour. Limits set
 * through setLimits are returned as given. While a limit is unset (null), its getter looks the
 * point up by name on every call and returns BV or TV as text, or "" when the point is missing or
 * unreadable.
 */
package trend;

import java.awt.Color;

import magus.net.DBPoint;
import magus.net.OPException;
import magus.net.OPNetwork;

/**
 Description :
 绘制实时曲线的点值属性(基本属性：点名，点的高低限，颜色)
*/

public class TrendPointProperties {
    String pointName = null;
    String lowLimit = null;
    String highLimit = null;

    Color plotColor = Color.black;

    public TrendPointProperties() {
        pointName = "";
    }

    public TrendPointProperties(String pName) {
        pointName = pName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pName) {
        pointName = pName;
    }

    /**
     * Compares names only. This object's name must be non-null; a null argument name simply gives
     * false.
     */
    public boolean isSamePoint(TrendPointProperties tpp) {
        return pointName.equals(tpp.getPointName());
    }

    // 直接设置点的高低限
    public void setLimits(String low, String high) {
        lowLimit = low;
        highLimit = high;
    }

    public String getLowLimit() {
        // Not cached; each call repeats the network lookup until setLimits supplies a value.
        if (lowLimit == null) {
            try {
                DBPoint dbPoint = OPNetwork.getPointByGlobalName(pointName);
                if (dbPoint == null)
                    return "";

                return String.valueOf(dbPoint.getValueFloat("BV"));
            } catch (OPException e) {
                return "";
            }
        }
        return lowLimit;
    }

    public String getHighLimit() {
        if (highLimit == null) {
            try {
                DBPoint dbPoint = OPNetwork.getPointByGlobalName(pointName);
                if (dbPoint == null)
                    return "";

                return String.valueOf(dbPoint.getValueFloat("TV"));
            } catch (OPException e) {
                return "";
            }
        }
        return highLimit;
    }

    public void setColor(Color color) {
        plotColor = color;
    }

    public Color getColor() {
        // A colour set to null reads back as black.
        if (plotColor == null)
            return Color.black;

        return plotColor;
    }
}
