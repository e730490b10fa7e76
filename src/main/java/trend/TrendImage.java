/*
 * Renders one column of text rows, one row per trend point, into an offscreen image and later
 * copies that image onto a Graphics at a fixed position. The parent TrendCanvas supplies the
 * margins, the point count, each row's colour and each row's text. The font and its metrics are
 * static, so every instance shares them; printing replaces them. The screen path runs
 * createDisplayImage, then createBufferedImage, then updateImage. The print path runs
 * createDisplayImagePrint, then createBufferedImagePrint, then updateImagePrint. After either
 * path, refreshImage draws the finished buffer.
 */
package trend;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class TrendImage extends JPanel {

    private static final long serialVersionUID = 8858483999666538355L;

    /**
     * Top-left corner, in the parent's coordinates, where refreshImage draws the buffer; ypos
     * below is the other half of the pair.
     */
    int xpos = 0;

    int ypos = 0;

    /**
     * Passed to the parent's string lookup to choose which field each row shows; only values 1 to
     * 6 lead to an image being built.
     */
    int imageType;

    Image buffer;

    int imageWidth;

    int imageHeight;

    Color axisColor = Color.black;

    int numPoints;

    /**
     * Static and shared by all instances: set once from the first parent Graphics that is
     * available, and overwritten while the parent is printing.
     */
    static Font font = null;

    static FontMetrics fontMetrics = null;

    int maxAscent;

    int maxDescent;

    int ledding;

    int topYoffset;

    int bottomYoffset;

    int leftXoffset;

    int rightXoffset;

    int hatchWidth = 5;

    int leadingOffset = 5;

    /**
     * When true, each row is filled with the point's colour and its text is drawn in white over
     * it.
     */
    boolean fill;

    TrendCanvas parent;
    
    /**
     * Row limit for printing: -1 means every point, a positive value caps the row count.
     */
    int displayNum;

    /**
     * Leaves the size at zero, which createBufferedImage later raises to a 1x1 buffer.
     */
    public TrendImage(TrendCanvas trendcanvas, int type, int x, int y) {

        parent = trendcanvas;

        imageType = type;

        xpos = x;

        ypos = y;

        getParentParams();

    }

    public TrendImage(TrendCanvas trendcanvas, int type, int x, int y,
            boolean flag, int w, int h) {

        parent = trendcanvas;

        imageType = type;

        xpos = x;

        ypos = y;

        fill = flag;

        imageWidth = w;

        imageHeight = h;

        getParentParams();

    }

    /**
     * Copies layout values from the parent and reads text metrics from the shared font, so the
     * parent must be able to answer these getters when the image is constructed.
     */
    private void getParentParams() {

        topYoffset = parent.getTopYoffset();

        bottomYoffset = parent.getBottomYoffset();

        leftXoffset = parent.getLeftXoffset();

        rightXoffset = parent.getRightXoffset();

        numPoints = parent.getNumPoints();

        if (font == null) {

            Graphics g = parent.getGraphics();

            // With no font yet and no parent Graphics, the metrics are never read, so ascent,
            // descent and leading stay 0 and every row is drawn at height 0.
            if (g == null)
                return;

            font = g.getFont();

            fontMetrics = g.getFontMetrics();

            g.dispose();

        }

        if (fontMetrics != null) {

            maxAscent = fontMetrics.getMaxAscent();

            maxDescent = fontMetrics.getMaxDescent();

            ledding = fontMetrics.getLeading();

        }
        
        // When the parent is printing, its printGraphics context replaces the shared font and
        // metrics, so later screen instances use the printer metrics too. A null printGraphics
        // returns and keeps the values read above.
        if(parent.printFlag)
        {
        	
        	Graphics g= parent.printGraphics;
        	System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        	  if (g == null)
              return;

          font = g.getFont();

          fontMetrics = g.getFontMetrics();

          maxAscent = fontMetrics.getMaxAscent();

          maxDescent = fontMetrics.getMaxDescent();

          ledding = fontMetrics.getLeading();
          System.out.println("????????????????????????????????");
        }

    }

    /**
     * Types 1 to 6 share one path; any other type is only logged. It returns 1 whether or not a
     * buffer was actually created.
     */
    public int createDisplayImage(boolean printFlag) {

        switch (imageType) {

        case 1:

        case 2:

        case 3:
            
        case 4:

        case 5:

        case 6:{

            createBufferedImage(printFlag);

            break;
        }

        default:

            System.out
                    .println("[createDisplayImage] default executing  case "
                            + imageType);

            break;

        }

        return 1;

    }
    

    /**
     * Stores displayNum before drawing, because updateImagePrint reads it to decide how many rows
     * to draw.
     */
    public int createDisplayImagePrint(boolean printFlag,int displayNum) {
    	this.displayNum=displayNum;
    	
        switch (imageType) {

        case 1:

        case 2:

        case 3:
            
        case 4:

        case 5:

        case 6:{

        	createBufferedImagePrint(printFlag);

            break;
        }

        default:

            System.out
                    .println("[createDisplayImage] default executing  case "
                            + imageType);

            break;

        }

        return 1;

    }

    /**
     * Clamps each dimension to at least 1 pixel, so a column whose strings are all empty still
     * gets a buffer.
     */
    private int createBufferedImage(boolean printFlag) {

        if (imageWidth <= 0)

            imageWidth = 1;

        if (imageHeight <= 0)

            imageHeight = 1;

        // Component.createImage returns null while the parent is not displayable; in that case the
        // buffer stays null and nothing is drawn.
        buffer = parent.createImage(imageWidth, imageHeight);

        if (buffer == null) {

            System.out
                    .println("[createInfoImage]: Unable to create image "
                            + imageType);

            return 0;

        }

        updateImage(printFlag);

        return 1;

    }
    
    private int createBufferedImagePrint(boolean printFlag) {

        if (imageWidth <= 0)

            imageWidth = 1;

        if (imageHeight <= 0)

            imageHeight = 1;

        buffer = parent.createImage(imageWidth, imageHeight);

        if (buffer == null) {

            System.out
                    .println("[createInfoImage]: Unable to create image "
                            + imageType);

            return 0;

        }

        updateImagePrint(printFlag);

        return 1;

    }

    /**
     * Each row is maxAscent + maxDescent + leading pixels tall, with the text baseline maxAscent
     * below the row top. For example, ascent 12, descent 3 and leading 1 give rows at y = 0, 16,
     * 32 with baselines at 12, 28, 44.
     */
    public void updateImage(boolean printFlag) {

        if (imageType > 8)

            return;

        int h = maxAscent + maxDescent;

        int ldg = ledding;

        int x = 0;

        int y = 0;

        Graphics g = buffer.getGraphics();
        
        
        // Printing always clears to white, while the screen path clears to the parent's background
        // colour.
        if(printFlag) {
            g.setColor(Color.white);
            g.fillRect(0, 0, imageWidth, imageHeight);
        }
        else {
            g.setColor(parent.getBackground());

            g.fillRect(0, 0, imageWidth, imageHeight);
        }
        
        // Re-read here because the parent's point count can change after this image was
        // constructed.
        numPoints = parent.getNumPoints();

        for (int i = 0; i < numPoints; i++) {

            Color c = parent.getDrawColor(i);

            String s = parent.getString(imageType, i);

            if (fill) {
                
                System.out.println("imageType="+imageType+"---s="+s);

                g.setColor(c);

                g.fillRect(x, y, imageWidth, h + ldg);

                c = Color.white;

            }

            g.setColor(c);

            if (s != null && s.length() > 0)

                g.drawString(s, x, y + maxAscent);

            // The offset advances even when a row has no text, so each row stays aligned with its
            // point index.
            y += h + ldg;

        }

        g.dispose();

    }
    
   /**
    * Matches updateImage, except that the text comes from the parent's print string lookup and the
    * row count follows displayNum.
    */
   public void updateImagePrint(boolean printFlag) {

        if(imageType>8)

            return;

        int h = maxAscent + maxDescent;

        int ldg = ledding;

        int x = 0;

        int y = 0;

        Graphics g = buffer.getGraphics();
        
        if(printFlag)
        {
            g.setColor(Color.white);
            g.fillRect(0, 0, imageWidth, imageHeight);
        }
        else
        {
            g.setColor(parent.getBackground());
            g.fillRect(0, 0, imageWidth, imageHeight);
        }
        
        numPoints = parent.getNumPoints();
        
        // -1 prints every point, a positive count limits the rows
        if(displayNum==-1){
        	 for (int i = 0; i < numPoints; i++) {

                 Color c = parent.getDrawColor(i);

                 String s = parent.getStringPrint(imageType, i);

                 if (fill) {
                     
                     System.out.println("imageType="+imageType+"---s="+s);

                     g.setColor(c);

                     g.fillRect(x, y, imageWidth, h + ldg);

                     c = Color.white;

                 }

                 g.setColor(c);

                 if (s != null && s.length() > 0)
                     g.drawString(s, x, y + maxAscent);
                 y += h + ldg;
        	 }
        }else{
        	// A displayNum of 0, or any negative value other than -1, draws no rows and leaves
        	// only the cleared background.
        	if(displayNum>0){
        		for (int i = 0; i < numPoints&&i<displayNum; i++) {

                    Color c = parent.getDrawColor(i);

                    String s = parent.getStringPrint(imageType, i);

                    if (fill) {
                        
                        System.out.println("imageType="+imageType+"---s="+s);

                        g.setColor(c);

                        g.fillRect(x, y, imageWidth, h + ldg);

                        c = Color.white;

                    }

                    g.setColor(c);

                    if (s != null && s.length() > 0)

                        g.drawString(s, x, y + maxAscent);
                    y += h + ldg;
           	 }
        	}
        }
        g.dispose();

    }
    
    /**
     * Draws the buffer at xpos, ypos, with white behind any transparent pixels and the parent as
     * the image observer.
     */
    public void refreshImage(Graphics g) {

        if (buffer != null)
            g.drawImage(buffer, xpos, ypos, Color.white, parent);
        else
            System.out
                    .println("[refreshImage] buffer is null for type "
                            + imageType);

    }

    /**
     * Needs a buffer already built by one of the create methods; it repaints the whole buffer in
     * the parent's background colour.
     */
    public void clearImage() {

        Graphics g = buffer.getGraphics();

        g.setColor(parent.getBackground());

        g.fillRect(0, 0, imageWidth, imageHeight);

        g.dispose();

    }

    /**
     * Overrides the component size with the buffer size; createLabels relies on this to place the
     * next image to the right.
     */
    public int getWidth() {

        return imageWidth;

    }

    public int getHeight() {

        return imageHeight;

    }
    
}
