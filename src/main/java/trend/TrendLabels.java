/*
 * Holds the trend points and lays out their text columns as TrendImage buffers on the parent
 * TrendCanvas. Two bar-value columns sit in the right margin: the top bar at the top and the
 * bottom bar near the bottom edge. The name, ED, value and EU columns run left to right from the
 * top-left, separated by fixed gaps. Each column's width is the widest string in that field,
 * measured with a Dialog 12-point font read through the parent's Graphics. setPoints must run
 * first, and createLabels then builds the images that refreshLabels draws. The inset methods turn
 * the font height and point count into margins, which the parent reads.
 */
package trend;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.text.SimpleDateFormat;

import javax.swing.JPanel;

public class TrendLabels extends JPanel {

    private static final long serialVersionUID = 1604754273261094430L;

    /**
     * Held by reference as passed to setPoints; entries may be null and are skipped when widths
     * are measured.
     */
    public TrendPoint[] plotPoint;

    static final int LEADING_OFFSET = 5;

    static final int HATCH_WIDTH = 5;

    static final int pointInfoSpacing = 20;

    static final int leftXoffset = 5;

    /**
     * Fixed right margin that holds the bar columns; createLabels places the first bar column 10
     * pixels past its left edge.
     */
    static final int rightXoffset = 100;

    int topYoffset;

    int bottomYoffset;

    TrendImage topBarImage;

    TrendImage bottomBarImage;

    TrendImage pointNameImage;

    TrendImage edFieldImage;

    TrendImage valueImage;

    TrendImage euFieldImage;

    Image fontImage;

    Font font = new Font("Dialog", Font.PLAIN, 12);

    FontMetrics fontMetrics;

    int maxAscent;

    int maxDescent;

    int ledding;

    int numPoints;

    TrendCanvas parent;

    public TrendLabels(TrendCanvas trendcanvas) {
    	
        topYoffset = 25;

        bottomYoffset = 25;

        parent = trendcanvas;
    }

    /**
     * A null array is stored as well, and it sets the count to 0, so createLabels clears the bar
     * and name images and the width and string lookups return early.
     */
    public void setPoints(TrendPoint[] points) {
      
        plotPoint = points;

        if (points == null) {

            numPoints = 0;

            return;

        }

        numPoints = points.length;

    }

    /**
     * Recomputes both vertical offsets from the current metrics, but reports a top inset of 0.
     * With ascent 12, descent 3 and leading 1, the bottom inset is 43.
     */
    public Insets getInsets() {

        computeTopYoffset();

        computeBottomYoffset();

        return new Insets(0, leftXoffset, bottomYoffset, rightXoffset);

    }

    /**
     * Unlike getInsets, this reports the top offset, which includes the extra 20 print pixels.
     */
    public Insets getInsetsPrint() {

        computeTopYoffsetPrint();

        computeBottomYoffset();

        return new Insets(topYoffset, leftXoffset, bottomYoffset, rightXoffset);

    }

    // Redraws the top and bottom bar labels; any failure is ignored

    public void refreshLabels(Graphics g, boolean printFlag) {
            // With no points the bar images may be null, so this returns before touching them.
            try{
            if (numPoints == 0)

                return;

            topBarImage.refreshImage(g);

            bottomBarImage.refreshImage(g);
            
            }catch(Exception e){
            	
            }

    }
    
    public void updateValueImage(Graphics g,boolean printFlag)
    {
    	
    }

    // Builds the label images for the bars and for each point's fields

    public void createLabels(Graphics g, boolean printFlag) {

        // Metrics must be loaded before measuring; if the parent has no Graphics yet, the earlier
        // metrics are kept, and on a first call they are null.
        getFontInfo();

        parent.syncInsets();
        

        int width = parent.getWidth();

        int height = parent.getHeight();

        if (numPoints == 0) {

            topBarImage = null;

            bottomBarImage = null;

            pointNameImage = null;

            return;

        }

        // The bars start 10 pixels inside the right margin; for a width of 600 that is x = 510.
        int x = width - rightXoffset + HATCH_WIDTH * 2;
        

        int y = 0;

        int pixelHeight = maxAscent + maxDescent + ledding;

        // Every column is tall enough for one row per point: with 16-pixel rows and 3 points that
        // is 48 pixels.
        int totalPixels = pixelHeight * numPoints;

        // Signal the Top Bar Image that its going to be filled

        int maxPixelWidth = getMaxStringPixelWidth(1);

        topBarImage = new TrendImage(parent, 1, x, y, true,
                maxPixelWidth, totalPixels);

        topBarImage.createDisplayImage(printFlag);

        // Set position for the bottom bar image

        x = width - rightXoffset + HATCH_WIDTH * 2;

        // Bottom-aligns the bottom-bar column above the bottom margin; it sits just right of the
        // top-bar column and is 1 pixel further over.
        y = height - bottomYoffset - totalPixels;

        x = x + topBarImage.getWidth() + 1;

        // If the column would not fit, layout stops here: the bottom-bar image stays null, and the
        // name, ED, value and EU images keep whatever an earlier call left.
        if (y <= 0)
            return;

        maxPixelWidth = getMaxStringPixelWidth(2);

        bottomBarImage = new TrendImage(parent, 2, x, y, true,
                maxPixelWidth, totalPixels);

        bottomBarImage.createDisplayImage(printFlag);

        // Calculate the needed width for each image

        // Also figure out where to place them

        y = 0;

        // The text columns go from left to right, each starting 20 pixels past the previous one's
        // right edge; a name column at x = 5 that is 60 wide puts the ED column at 85.
        x = LEADING_OFFSET;

        maxPixelWidth = getMaxStringPixelWidth(3);

        pointNameImage = new TrendImage(parent, 3, x, y, false,
                maxPixelWidth, totalPixels);

        pointNameImage.createDisplayImage(printFlag);

        // ED field

        x = pointNameImage.xpos + pointNameImage.imageWidth;

        // Move over pointInfoSpacing pixels

        x = x + pointInfoSpacing;

        y = 0;

        maxPixelWidth = getMaxStringPixelWidth(4);

        edFieldImage = new TrendImage(parent, 4, x, y, false,
                maxPixelWidth, totalPixels);

        edFieldImage.createDisplayImage(printFlag);

        // Value

        x = edFieldImage.xpos + edFieldImage.imageWidth;

        // Move over pointInfoSpacing pixels

        x = x + pointInfoSpacing;

        y = 0;

        // The value column is at least as wide as eight 'w' characters, then widened to match the
        // wider of the two bar columns.
        maxPixelWidth = fontMetrics.stringWidth("wwwwwwww");

        // Adjust for the bars if they are too wide

        if (maxPixelWidth < topBarImage.imageWidth)

            maxPixelWidth = topBarImage.imageWidth;

        if (maxPixelWidth < bottomBarImage.imageWidth)

            maxPixelWidth = bottomBarImage.imageWidth;

        valueImage = new TrendImage(parent, 5, x, y, false,
                maxPixelWidth, totalPixels);

        valueImage.createDisplayImage(printFlag);

        // EU Field

        x = valueImage.xpos + valueImage.imageWidth;

        // Move over pointInfoSpacing pixels

        x = x + pointInfoSpacing;

        y = 0;

        maxPixelWidth = getMaxStringPixelWidth(6);

        euFieldImage = new TrendImage(parent, 6, x, y, false,
                maxPixelWidth, totalPixels);

        euFieldImage.createDisplayImage(printFlag);

    }

    /**
     * Applies this panel's own Dialog font to a temporary parent Graphics and caches its metrics,
     * then disposes of that Graphics.
     */
    private void getFontInfo() {

        Graphics graphics = parent.getGraphics();

        if (graphics == null)

            return;

        graphics.setFont(font);

        fontMetrics = graphics.getFontMetrics();

        maxAscent = fontMetrics.getMaxAscent();

        maxDescent = fontMetrics.getMaxDescent();

        ledding = fontMetrics.getLeading();

        graphics.dispose();

    }

    // Returns the maximum pixel width of the strings for
    // the field indicated by type.

    public int getMaxStringPixelWidth(int type) {

        // Returns 0 when there are no points, or when every point is null or has no string for
        // this field.
        int maxWidth = 0;

        String s;
        

        if (numPoints == 0)

            return 0;

        for (int index = 0; index < numPoints; index++) {
        	

            if (plotPoint[index] == null)

                continue;

            s = getString(type, index);

            if (s != null) {

                int stringPixelWidth = fontMetrics.stringWidth(s);

                if (maxWidth < stringPixelWidth)

                    maxWidth = stringPixelWidth;

            }

        }

        return maxWidth;
    }

    // Returns the string related to imageId for point index

    public String getString(int imageId, int index) {

        String s = null;

        // Indexes at or past the stored count yield null; so do null points and unknown field ids.
        if (index >= numPoints)

            return s;

        if (plotPoint[index] == null)

            return null;

        switch (imageId) {
        case 1: // top bar
            // Float.toString gives the bar text, so a bar value of 100 appears as "100.0".
            Float topBarValue = new Float(plotPoint[index].topBar);
            s = topBarValue.toString();
            break;
        case 2: // bottom bar
            Float bottomBarValue = new Float(plotPoint[index].bottomBar);
            s = bottomBarValue.toString();
            break;
        case 3: // point name
            s = plotPoint[index].getName();
            break;

        case 4: // ED field
            s = plotPoint[index].getEdField();
            break;

        case 5: // value
            s = plotPoint[index].getValueField();
            break;

        case 6: // EU field

            // Without a begin date only the EU text is shown

            if (plotPoint[index].getBeginDate() == null)

                s = plotPoint[index].getEuField();

            else {

                // Append the begin date and time

                SimpleDateFormat US_format = new SimpleDateFormat("yy/MM/dd");

                // The EU text, the date in yy/MM/dd form and the time in HH:mm:ss form are joined
                // by three spaces; both use the default time zone.
                SimpleDateFormat US_format_time = new SimpleDateFormat(
                        "HH:mm:ss");

                s = plotPoint[index].getEuField() + "   "
                        + US_format.format(plotPoint[index].getBeginDate())
                        + "   "
                        + US_format_time.format(plotPoint[index].getBeginDate());
            }
            break;

        default:
            System.out.println("[getString]: executing default case " + imageId
                    + " " + index);

            s = null;
            break;

        }

        return s;

    }

    // One text line per point, without the print margin

    public void computeTopYoffset() {

        // With ascent 12, descent 3, leading 1 and 3 points, the offset is 16 * 3 = 48.
        int pixelHeight = maxAscent + maxDescent;

        int ldg = ledding;

        topYoffset = (pixelHeight + ldg) * numPoints;

    }

    public void computeBottomYoffset() {

        int pixelHeight = maxAscent + maxDescent;

        int ldg = ledding;

        // Reserves two text rows plus 11 pixels, whatever the point count.
        bottomYoffset = ((pixelHeight + ldg) * 2)
                + 11;

    }

    public void computeTopYoffsetPrint() {

        int pixelHeight = maxAscent + maxDescent;

        int ldg = ledding;

        topYoffset = (pixelHeight + ldg) * numPoints;
        
        // Adds a fixed 20 pixels for print output, so the example above becomes 68.
        topYoffset = topYoffset+20;

    }

    public void resetHeight() {

    }
}
