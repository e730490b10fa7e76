/*
 * Draws one fixed cover page: a large title, then a 400x400 offscreen image with a rectangle and
 * caption, stretched onto the page. print returns PAGE_EXISTS for every page number, so limiting
 * the page count is up to the caller.
 */
package trend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class PaintCover
        implements Printable
{
    Font font = new Font("Helvetica-Bold", Font.PLAIN, 48);

    public int print( Graphics g, PageFormat pf,
                      int pageNumber ) throws PrinterException
    {
        // Make a graphic cover page ...
        g.setFont( font );
        g.setColor( Color.black );
        g.drawString( "Sample Shapes", 100, 200 );

        // Sample hot shapes
        Image im = TrendFrame.mySelf.createImage( 400, 400 );
        Graphics imG = im.getGraphics();
        imG.setColor( Color.black );
        imG.drawRect( 0, 0, 200, 200 );
        imG.drawString( "Trend Diaplsy", 10, 10 );
        imG.dispose();
        // Source (0,0)-(400,400) is scaled into destination (80,80)-(600,400), a 520 by 320 area,
        // with transparent pixels filled white.
        g.drawImage( im, 80, 80, 600, 400, 
                     0, 0, 400, 400, Color.white, TrendFrame.mySelf );

        // We have rendered this page
        return Printable.PAGE_EXISTS;
    }
}
