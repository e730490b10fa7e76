/*
 * Paints the labels held by the trend canvas of the parent frame. refreshJPanel must run while the
 * canvas has points before the first paint, since myLabels stays null until then.
 */
package trend;

import java.awt.Graphics;

import javax.swing.JPanel;

public
class PointDetailJPanel
        extends JPanel
{

    private static final long serialVersionUID = 2815515462398648635L;

    TrendFrame parentJFrame;
    TrendCanvas trendCanvas;
    TrendLabels myLabels = null;

    public PointDetailJPanel( TrendFrame parentF )
    {
        parentJFrame = parentF;
    }

    public void refreshJPanel()
    {
        trendCanvas = parentJFrame.myPlot;

        // With no points, the previously taken labels are kept.
        if ( trendCanvas.numPoints > 0 )
            myLabels = trendCanvas.myLabels;
    }

    public void paint( Graphics g )
    {
        super.paint( g );
        myLabels.refreshLabels( g, false );
    }

}
