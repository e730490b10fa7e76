/*
 * Builds and redraws the text columns that label a trend plot: for each point, its top and bottom
 * bar limits, name, ed field, current value and eu field, each drawn as a TrendImage placed
 * against the parent canvas. setPoints supplies the point array. After that, createLabels (screen)
 * or createLabelsPrint (fixed page) reads font metrics, measures the widest string of each field
 * through getMaxStringPixelWidth and getString, and lays out the six images. refreshLabels
 * repaints five of the images, and updateValueImage updates and repaints only the value column.
 * The inset getters derive margins from the metrics read by the last create call.
 */
package trend;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.text.SimpleDateFormat;

public class TrendLabelsForPrint {

    private static final long serialVersionUID = 1604754273261094430L;
    /**
     * Points being labelled; entries may be null, and such entries are skipped when measuring and
     * yield null strings.
     */
    public TrendPoint plotPoint[];

    static final int LEADING_OFFSET = 5;
    static final int HATCH_WIDTH = 5;   // Width of hatch marks
    static final int pointInfoSpacing = 20;    // Gap between the point info columns
    static final int leftXoffset = 5;   // Left inset on screen
    static final int rightXoffset = 100;    // Right inset on screen
   static final int leftXoffsetPrint = 50;   // Left inset when printing
   static final int rightXoffsetPrint = 50;    // Right inset when printing
    /**
     * Top and bottom margins in pixels, recomputed from font metrics by the compute methods;
     * createLabelsPrint places the top bar image at topYoffset.
     */
    int topYoffset = 25;
    int bottomYoffset = 25;

    TrendImage topBarImage;
    TrendImage bottomBarImage;
    TrendImage pointNameImage;
    TrendImage edFieldImage;
    TrendImage valueImage;
    TrendImage euFieldImage;
    Image fontImage;
    Font font = new Font("Dialog", Font.PLAIN, 12);
    FontMetrics fontMetrics;
    /**
     * Filled by getFontInfo from the Dialog 12 font; every height and inset here is derived from
     * their sum, the line height.
     */
    int maxAscent, maxDescent, ledding;

    /**
     * Mirrors plotPoint.length, or 0 when setPoints received null; the loops and early returns use
     * it rather than the array.
     */
    int numPoints;
    TrendCanvas parent;

    public TrendLabelsForPrint(TrendCanvas parent) {
	this.parent = parent;
    }
    /**
     * Null is accepted and leaves zero points, which makes the create methods drop the bar and
     * name images and makes refreshLabels return at once.
     */
    public void setPoints(TrendPoint[] plotPoint) {
	this.plotPoint = plotPoint;
	if (plotPoint == null) {
	    this.numPoints = 0;
	    return;
	}
	numPoints = plotPoint.length;
    }
	
	/**
	 * Screen insets: the top margin is computed into topYoffset but the returned top inset is 0,
	 * with fixed left and right insets. With a line height of 17 the bottom inset is 11 + 2*17 =
	 * 45.
	 */
	public Insets getInsets() {
	computeTopYoffset();
	computeBottomYoffset();
	return new Insets(0, leftXoffset, bottomYoffset, rightXoffset);
    }
	
	/**
	 * Print insets: with 3 points and a line height of 17, top = 50 + 3*17 = 101, bottom = 45, and
	 * both sides are a fixed 50 pixels.
	 */
	public Insets getInsetsPrint() {
	computeTopYoffsetPrint();
	computeBottomYoffset();
	return new Insets(topYoffset, leftXoffsetPrint, bottomYoffset, rightXoffsetPrint);
    }

    /**
     * Exceptions thrown while refreshing are caught and dropped; this includes images that are
     * still null because createLabels returned before building them.
     */
    public void refreshLabels(Graphics g, boolean stageFlag) {
	try {
	    if (numPoints == 0) {
		return;
	    }
	    topBarImage.refreshImage(g);
	    bottomBarImage.refreshImage(g);
	    pointNameImage.refreshImage(g);
	    edFieldImage.refreshImage(g);
	    euFieldImage.refreshImage(g);
	} catch (Exception e) {}
    }
    /**
     * Only the value column is updated and repainted, so values can change without re-measuring or
     * moving the other columns; it does nothing until a create method has made valueImage.
     */
    public void updateValueImage(Graphics g, boolean stageFlag) {
	if (valueImage != null) {
	    valueImage.updateImage(stageFlag); 
	    valueImage.refreshImage(g);
	}
    }
    /**
     * Both bar images start 40 pixels from the right edge (width - 50 + 10), and the bottom one is
     * shifted right by the top one's width plus 1. The four text columns start at x = 50, each
     * beginning 20 pixels after the previous one's right edge. Each image is one line per point
     * tall; for example, 3 points at a line height of 17 give 51 pixels.
     */
    public void createLabels(Graphics g, boolean stageFlag) {
	int height, maxWidth, x, y;

	// Metrics are read before syncInsets and before any measuring, since getMaxStringPixelWidth
	// uses fontMetrics and the heights come from maxAscent, maxDescent and ledding.
	getFontInfo();
	parent.syncInsets();
	int width = parent.getWidth();
	height = parent.getHeight();
	if (numPoints == 0) {
	    topBarImage = null;
	    bottomBarImage = null;
	    pointNameImage = null;
	    return;
	}
	x = width - 50 + 10;
	y = 0;
	int lineHeight = (maxAscent + maxDescent + ledding);
	int blockHeight = lineHeight * numPoints;
	maxWidth = getMaxStringPixelWidth(1);
	topBarImage = new TrendImage(parent, 1, x, y, true, maxWidth, blockHeight);
	topBarImage.createDisplayImage(stageFlag);

	x = width - 50 + 10;
	// The bottom bar block ends bottomYoffset above the canvas bottom; if that leaves no room (y
	// <= 0), the method stops here and the later columns are not rebuilt.
	y = height - bottomYoffset - blockHeight;
	x += topBarImage.getWidth() + 1;
	if ( y <= 0 ) return;
	maxWidth = getMaxStringPixelWidth(2);
	bottomBarImage = new TrendImage(parent, 2, x, y, true, maxWidth, blockHeight);
	bottomBarImage.createDisplayImage(stageFlag);
	
	y = 0;
	x = 50; 
	maxWidth = getMaxStringPixelWidth(3);
	pointNameImage = new TrendImage(parent, 3, x, y, false, maxWidth, 
					blockHeight);
	pointNameImage.createDisplayImage(stageFlag);

	x = pointNameImage.imageWidth +  pointNameImage.xpos;
	x += pointInfoSpacing;
	y = 0;
	maxWidth = getMaxStringPixelWidth(4);
	edFieldImage = new TrendImage(parent, 4, x, y, false, maxWidth,
				      blockHeight);
	edFieldImage.createDisplayImage(stageFlag);

	x = edFieldImage.xpos + edFieldImage.imageWidth;
	x += pointInfoSpacing;
	y = 0;
	// The value column is at least as wide as eight 'w' characters, widened to the wider bar
	// image; it is not measured from the current value strings.
	maxWidth = fontMetrics.stringWidth("wwwwwwww");
	if (maxWidth < topBarImage.imageWidth) {
	    maxWidth = topBarImage.imageWidth;
	}
	if (maxWidth < bottomBarImage.imageWidth) {
	    maxWidth = bottomBarImage.imageWidth;
	}
	valueImage = new TrendImage(parent, 5, x, y, false, 
				    maxWidth, blockHeight);
	valueImage.createDisplayImage(stageFlag);
	x = valueImage.imageWidth + valueImage.xpos;
	x += pointInfoSpacing;
	y = 0;
	maxWidth = getMaxStringPixelWidth(6);
	euFieldImage = new TrendImage(parent, 6, x, y, false, maxWidth, 
				      blockHeight);
	euFieldImage.createDisplayImage(stageFlag);
    }

       /**
        * Follows the createLabels layout, but against a fixed 750 by 570 page, so both bar images
        * start at x = 710. The top bar sits at topYoffset, and the text columns start at y = 40
        * and are printHeight tall, one pixel more than the bar block. The bar images pass -1 to
        * createDisplayImagePrint, while the columns pass the parent's getDisplayNum().
        */
       public void createLabelsPrint(Graphics g, boolean stageFlag) {
	int height, maxWidth, x, y;

	getFontInfo();
	parent.syncInsets();
	// Fixed page size used for printing
	int width = 750;
	height = 570;
	System.out.println("parent.getWidth()=>" + width);
	System.out.println("parent.getHeight()=>" + height);
	if (numPoints == 0) {
	    topBarImage = null;
	    bottomBarImage = null;
	    pointNameImage = null;
	    return;
	}
	x = width - 50 + 10;
	y = topYoffset;
	int lineHeight = (maxAscent + maxDescent + ledding);
	int blockHeight = lineHeight * numPoints;
	int printHeight = lineHeight * numPoints + 1;
	maxWidth = getMaxStringPixelWidth(1);
	topBarImage = new TrendImage(parent, 1, x, y, true, maxWidth, blockHeight);
	topBarImage.createDisplayImagePrint(stageFlag, -1);

	x = width - 50 + 10;
	y = height - bottomYoffset - blockHeight;
	x += topBarImage.getWidth() + 1;
	if ( y <= 0 ) return;
	maxWidth = getMaxStringPixelWidth(2);
	bottomBarImage = new TrendImage(parent, 2, x, y, true, maxWidth, blockHeight);
	bottomBarImage.createDisplayImagePrint(stageFlag, -1);
	
	y = 40;
	x = 50; 
	maxWidth = getMaxStringPixelWidth(3);
	pointNameImage = new TrendImage(parent, 3, x, y, false, maxWidth, 
					printHeight);
	pointNameImage.createDisplayImagePrint(stageFlag, parent.getDisplayNum());

	x = pointNameImage.imageWidth +  pointNameImage.xpos;
	x += pointInfoSpacing;
	y = 40;	
	maxWidth = getMaxStringPixelWidth(4);
	edFieldImage = new TrendImage(parent, 4, x, y, false, maxWidth,
				      printHeight);
	edFieldImage.createDisplayImagePrint(stageFlag, parent.getDisplayNum());

	x = edFieldImage.xpos + edFieldImage.imageWidth;
	x += pointInfoSpacing;
	y = 40;	
	maxWidth = fontMetrics.stringWidth("wwwwwwww");
	if (maxWidth < topBarImage.imageWidth) {
	    maxWidth = topBarImage.imageWidth;
	}
	if (maxWidth < bottomBarImage.imageWidth) {
	    maxWidth = bottomBarImage.imageWidth;
	}
	valueImage = new TrendImage(parent, 5, x, y, false, 
				    maxWidth, printHeight);
	valueImage.createDisplayImagePrint(stageFlag, parent.getDisplayNum());
	x = valueImage.imageWidth + valueImage.xpos;
	x += pointInfoSpacing;
	y = 40;
	maxWidth = getMaxStringPixelWidth(6);
	euFieldImage = new TrendImage(parent, 6, x, y, false, maxWidth, 
				      printHeight);
	euFieldImage.createDisplayImagePrint(stageFlag, parent.getDisplayNum());
    }


    /**
     * Metrics come from a Graphics borrowed from the parent and disposed afterwards; when the
     * parent has no Graphics, the method returns and the metric fields keep their previous values.
     */
    private void getFontInfo() {
	Graphics g = parent.getGraphics();
	if (g == null) {
	    return;
	}
	g.setFont(font);
	fontMetrics = g.getFontMetrics();
	maxAscent = fontMetrics.getMaxAscent();
	maxDescent = fontMetrics.getMaxDescent();
	ledding = fontMetrics.getLeading();
	g.dispose();
    }

    /**
     * return the maximum pixel width of the strings of one field type
     * (top bar, bottom bar, point name, ed, value, eu)
     */
    public int getMaxStringPixelWidth(int type) {
	int maxWidth = 0;
	
	if (numPoints == 0) {
	    return 0;
	}
	// Null points and null strings are skipped, so the result is 0 when nothing can be measured.
	for(int index = 0; index < numPoints; index++) {	    
	    if (plotPoint[index] == null) {
		continue;
	    }
	    String str = getString(type, index);
	    if (str == null) {
		continue;
	    }
	    int width = fontMetrics.stringWidth(str);
	    if (maxWidth < width) {
		maxWidth = width;
	    }
	}
	return maxWidth;
    }
    /**
     * return the string of one field type for the given point
     */
    public String getString(int type, int index) {
	// Returns null for an index at or past numPoints, a null point, or an unknown type. Bar limits
	// are formatted with Float.toString, so a top bar of 100 gives "100.0".
	String str = null;

	if (index >= numPoints) {
	    return str;
	}
	if (plotPoint[index] == null) {
	    return null;
	}
	switch (type) {
	case 1:  // top bar
	    Float maxVal = new Float(plotPoint[index].topBar);
	    str = maxVal.toString();
	    break;
	case 2:  // bottom bar
	    Float minVal = new Float(plotPoint[index].bottomBar);
	    str = minVal.toString();
	    break;
	case 3:   // point name
	    str = plotPoint[index].getName();
	    break;
	case 4: // ed of point
	    str = plotPoint[index].getEdField();
	    break;
	case 5: // point current field value
	    str = plotPoint[index].getValueField();
	    break;
	// The eu field, followed (when a begin date exists) by the date as yy/MM/dd and the time as
	// HH:mm:ss, each preceded by three spaces.
	case 6: 
	    if (plotPoint[index].getBeginDate() == null) {
			str = plotPoint[index].getEuField();
			break;
	    }
	    SimpleDateFormat fmt_yymmdd = new SimpleDateFormat("yy/MM/dd");
	    SimpleDateFormat fmt_hhmmss = new SimpleDateFormat("HH:mm:ss");
	    str = plotPoint[index].getEuField() + 
			"   " + fmt_yymmdd.format(plotPoint[index].getBeginDate()) + 
			"   " + fmt_hhmmss.format(plotPoint[index].getBeginDate());
	    break;
	default:
	    System.out.println("[getString]: executing default case " + 
						type + " " + index);
	    str = null;
	    break;
	}
	return str;
    }
    /**
     * One line per point: 3 points at ascent 13, descent 4 and leading 0 give 3 * 17 = 51.
     */
    public void computeTopYoffset() {
	int height = maxAscent + maxDescent;
	int ledding = this.ledding;
	topYoffset = (numPoints * (height + ledding));
    }
    /**
     * Room for two lines plus 11 pixels, whatever the point count.
     */
    public void computeBottomYoffset() {
	int height = maxAscent + maxDescent;
	int ledding = this.ledding;
	bottomYoffset = 11 + 2*
	    (height + ledding);
    }

    /**
     * Adds a fixed 50 pixels to the one-line-per-point block used on screen.
     */
    public void computeTopYoffsetPrint() {
	int height = maxAscent + maxDescent;
	int ledding = this.ledding;
	topYoffset = 50 + (numPoints * (height + ledding));
    }

    public void resetHeight() {
    }
}
