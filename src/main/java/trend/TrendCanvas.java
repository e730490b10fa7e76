/*
 * Draws process-point trends over a time window in one of three modes. In live mode a background
 * RefreshThread appends each point's current value every updateRate milliseconds and slides the
 * window. In historical mode a fixed window is fetched from the network history service. In
 * compare mode 2 each curve is one period starting at a compare date, shifted so that all periods
 * share a window starting at Date(0). setTrendProperties stops the refresher, lets
 * processTrendProperties rebuild plotPoint and fetch data, and restarts the refresher for live
 * mode; paint then draws through updateMyself and the draw method of the current mode. Mouse
 * handlers and zoomOrMove rewrite beginDate and endDate and refetch, keeping earlier windows on
 * the paired beginDateList/endDateList stacks for zoom-out, while a picked time appears as an XOR
 * line and as values in a ValueDialog.
 */
package trend;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import magus.net.DBPoint;
import magus.net.HistoryRecord;
import magus.net.OPNetwork;
import magus.net.PointHistory;

import utils.DCSLocale;
import utils.GBLineStyle;

/**
 * Acts as the graph view when the frame's viewTypeFlag is true and otherwise shows the embedded
 * DataViewJPanel table; it is also the Printable that print2 hands to the printer job.
 */
public class TrendCanvas extends JPanel implements HsrRefreshListener,Printable


{
	private static final long serialVersionUID = -127004446115832167L;

   
	/**
	 * Samples per visible window. processTrendProperties sets updateRate to
	 * intervalSeconds*1000/SAMPLES, so a live window of updateRate*SAMPLES milliseconds spans the
	 * configured interval; for example, 600 s gives 1000 ms per sample and a 600,000 ms window.
	 */
	static final int       SAMPLES=600;
    /**
     * One TrendPoint per configured point, in the same order as myProperties' point properties;
     * numPoints bounds the loops over it, and compare mode replaces it with one entry per compare
     * date.
     */
    TrendPoint             plotPoint[] = null;
    TrendFrame             parent = null;  
    DCSLocale              localeStrings=new DCSLocale("config/trend");
    TrendLabels            myLabels=null;
    TrendProperties        myProperties=null;
    /**
     * Properties handed over by setTrendProperties and waiting to be applied;
     * processTrendProperties moves them into myProperties and then sets this back to null.
     */
    TrendProperties        myRequestProperties=null;
    /**
     * Current live-update thread, or null when none runs; beginUpdate creates a new one on each
     * call and stopUpdate joins and clears it.
     */
    public RefreshThread        refresher=null;
    /**
     * Read by RefreshThread on its own thread, hence volatile; that thread loops only while this
     * is true.
     */
    volatile boolean      	       activeFlag=false;
    Color                  backColor=Color.black;
    int                    numPoints=0;
    /**
     * Mode that governs zoom, pan and the value dialog. A zoom-in can set it to
     * HISTORICAL_TREND_MODE without changing myProperties, and updateMyself picks its draw method
     * from myProperties.
     */
    int                    trendMode=TrendProperties.LIVE_TREND_MODE;
    /**
     * Plot margins in pixels: every mouse and draw method takes the plot as the panel minus these,
     * less one pixel. syncInsets replaces topY and bottomY from the labels' insets, while leftX
     * and rightX keep these values.
     */
    int                    leftX=40;
    int                    rightX=100;
    int                    topY=80;
    int                    bottomY=25;
    /**
     * Screen position given to the value dialog when it is first created.
     */
    int                    dlgX=500;
    int                    dlgY=300;
    /**
     * Milliseconds between live samples and the refresher's sleep time; it also sets the window
     * span updateRate*SAMPLES and the history request interval in seconds.
     */
    long                   updateRate=1000;
    /**
     * Visible time window. Every x-to-time and time-to-x mapping divides by endDate minus
     * beginDate, so both must be set and must differ before picking or drawing a pick line.
     */
    Date                   beginDate=null;
    Date                   endDate=null;
    /**
     * pickDate is the time chosen with the mouse; lastPickDate is the time whose XOR line is on
     * screen, so the next drawPickedLine can erase it first.
     */
    Date                   pickDate=null;
    Date                   lastPickDate=null;
    ValueDialog            valueDialog=null;
    /**
     * Formats the time column of the tabular data.
     */
    SimpleDateFormat       dateformat=new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
	/**
	 * True only while print(Graphics, PageFormat, int) is drawing.
	 */
	public  boolean        printFlag=false ;
	/**
	 * Graphics of the most recent print call; it is not cleared afterwards.
	 */
	Graphics2D             printGraphics;
	TrendLabelsForPrint    myLabelsPrint=null;	
    /**
     * Print margins, which syncInsetsPrint replaces from the print labels' insets before each
     * printed plot.
     */
    int                    leftXPrint=50;
    int                    rightXPrint=50;
    int                    bottomYPrint=25;
    int                    topYPrint=80;
    DataViewJPanel		   dataViewJPanel;
    /**
     * X where a press landed in the time-axis strip below the plot; a release more than 10 px to
     * either side pans the historical window.
     */
    int                    oldPointX=0;
    /**
     * X where a right-button zoom began inside the plot; the release x is compared against it with
     * a 10 px dead zone.
     */
    int                    zoomBeginPointX=0;
    int					   zoomEndPointX = 0;
	/**
	 * Paired stacks of earlier windows. Each historical zoom-in pushes the current endDate and
	 * beginDate, each zoom-out pops one of each, and a pan discards both lists.
	 */
	List			       endDateList=null;
	List			       beginDateList=null;
	/**
	 * Set while the view comes from live mode. A zoom-in then stops the refresher without pushing
	 * to the stacks, and a zoom-out calls setTrendProperties(zoomSSProperties) to return to the
	 * live trend.
	 */
	boolean                zoomSSFlag=false;
	Date                   endDateZoomSSBack=null;
	Date                   beginDateZoomSSBack=null;
	/**
	 * Last properties passed to setTrendProperties, reapplied when leaving a zoomed live view.
	 */
	TrendProperties        zoomSSProperties=null;

    
    /**
     * Builds the canvas with no points; points arrive later through setTrendProperties.
     */
    public TrendCanvas(TrendFrame parent1)
    {
        this(null, parent1);
    }

    /**
     * parent must not be null, because its viewTypeFlag is read here and by the mouse handlers,
     * paint and the zoom methods.
     */
    public TrendCanvas(TrendPoint[] points, TrendFrame parent1)
    { 
        // JPanel(false) makes the panel not double-buffered.
        super(false);
        parent=parent1;
        plotPoint=points;
        myProperties = new TrendProperties();
        myLabels=new TrendLabels(this);
        myLabelsPrint=new TrendLabelsForPrint (this);
        addMouseListener(new MouseAdapter()
		 {
			public void mousePressed(MouseEvent e)
			{
				// The left button picks a time. With the right button, pressing starts a zoom or
				// pan and releasing finishes it.
				if(!SwingUtilities.isRightMouseButton(e))
				{
					ShowPickedInfo(e, true);
				}
				else
				{
					Button2_Pressed();
					beginZoomTrend(e);
				}
			}
			
			public void mouseReleased(MouseEvent e)
			{
				// Ends the dashed zoom box, since drawDashedBox returns early once beginPoint is
				// null.
				beginPoint=null;
				if(!SwingUtilities.isRightMouseButton(e))
				{
					moveTimeLabel(e);
				}
				else
				{
					zoomOrMoveTrend(e);
				}
			}
		});
		
		addMouseMotionListener(new MouseMotionAdapter()
		{
		   // A left drag moves the picked time with the mouse, and a right drag stretches the zoom
		   // box.
		   public void mouseDragged(MouseEvent e)
		   {
			 if(!SwingUtilities.isRightMouseButton(e))
			 {
				 ShowPickedInfo(e, false);
			 }
			 else
		     {
				 drawDashedBox(e); 
		     }

		   }    
		});
		
		setPreferredSize(new Dimension(706,500));
		
		// The table panel is visible only in table view, matching the check that paint repeats on
		// each paint.
		dataViewJPanel=new DataViewJPanel(this);
		this.add(dataViewJPanel);
		if(parent.viewTypeFlag){
			dataViewJPanel.setVisible(false);
		} else {
			dataViewJPanel.setVisible(true);
		}
		
	    Border raisedBevel=BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(163,163,163),Color.white);
	    Border title=BorderFactory.createTitledBorder(raisedBevel);
	    setBorder(title);
		
    }
    
    public JFrame getValueDialog()
    {
       return valueDialog;
    }
    
    /**
     * Corners of the dashed zoom box drawn by paint. beginPoint is set only by a right press
     * inside the plot in graph view, endPoint only by a rightward drag, and paint clears endPoint
     * after each draw.
     */
    Point beginPoint;
	Point endPoint;

    /**
     * Accepts only drags to the right of the start, so the box width stays positive; a leftward
     * drag sets no end point and requests no repaint.
     */
    public void drawDashedBox(MouseEvent evt)
    {	
		endPoint=null;
		if(beginPoint==null){
			return;
		}
		Point p=evt.getPoint();
		if(p.x>beginPoint.x)
		{	//mouse point must be >beginpoint
			endPoint=p;
			repaint();
		}
	}
    
    /**
     * Records where a right-button press starts a zoom or a pan, but only in graph view with a
     * valid plot area and window. A press in the strip below the plot stores oldPointX and sets no
     * beginPoint, so no zoom box follows. A press inside the plot stores zoomBeginPointX and
     * beginPoint and, in live mode, marks the view with zoomSSFlag. Presses anywhere else leave
     * beginPoint null.
     */
    public void beginZoomTrend(MouseEvent evt)
    {
		beginPoint=null;
		if(!parent.viewTypeFlag){
		   return;
	    }
		int canvasWidth = getSize().width;
		int canvasHeight = getSize().height;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
			return;
		int w = canvasWidth - leftX - rightX - 1;
		int h = canvasHeight - bottomY - topY - 1;
		if( (w <= 0)||(h <= 0) )
			return;
		if((beginDate==null)||(endDate==null)){
			return;
		}
		Point p=evt.getPoint();
		// Strip test: the point lies within bottomY pixels of the panel's bottom edge and between
		// the plot's left and right edges. With height 500 and bottomY 25, y = 480 gives 20 < 25
		// and counts as the strip.
		if((canvasHeight - p.y < bottomY)&&(p.x>leftX) && (p.x<leftX+w))
		 {
			oldPointX=p.x;
			return;
		 }

		if ((p.x < leftX)||(p.x > leftX+w)||(p.y < topY)||(p.y > topY+h))
			return;

		zoomBeginPointX=p.x;
		beginPoint=p;
		if ((trendMode == TrendProperties.LIVE_TREND_MODE) ){
			zoomSSFlag=true;
		}
    }
    
    
    /**
     * Handles a left-button release. In the time strip of a historical view not marked zoomSSFlag
     * it pans by one whole window. Inside the plot it picks the time under the mouse and shows its
     * values. Anywhere else it does nothing.
     */
    public void moveTimeLabel(MouseEvent evt)
    {
		if(!parent.viewTypeFlag){
		    return;
	    }
		int canvasWidth = getSize().width;
		int canvasHeight = getSize().height;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
			return;
		int w = canvasWidth - leftX - rightX - 1;
		int h = canvasHeight - bottomY - topY - 1;
		if( (w <= 0)||(h <= 0) )
			return;
		if((beginDate==null)||(endDate==null)){
			return;
		}
		Point p=evt.getPoint();
		if((canvasHeight - p.y < bottomY)&&(p.x>leftX) && (p.x<leftX+w))
		{
			if(trendMode != TrendProperties.HISTORICAL_TREND_MODE||zoomSSFlag)
			{     
			   return;
			}
			else
			{
			    // Pans by exactly the current span: a release right of the press shows the next
			    // window, and one left of it shows the previous window. For 10:00-11:00 and a
			    // release 15 px right of oldPointX, the window becomes 11:00-12:00.
			    long difLong=0;
			    difLong=endDate.getTime()-beginDate.getTime();
		    	if(p.x>oldPointX+10)
			    {
				  beginDate=new Date(endDate.getTime());
				  endDate=new Date(endDate.getTime()+difLong);
			    }
				else if(p.x<oldPointX-10)
				{
				  endDate=new Date(beginDate.getTime());
				  beginDate=new Date(beginDate.getTime()-difLong);
				}
					
				if (myProperties != null){ 
				   requestHistoryData(false);
				}
				
				// A pan leaves the zoom history behind, so both stacks are discarded.
				if(endDateList!=null)
				{
				   endDateList.clear();
				   endDateList=null;
				}
				
				if(beginDateList!=null)
				{
				   beginDateList.clear();
				   beginDateList=null;
				}					

				repaint();
			}
		}
		else if ((p.x < leftX)||(p.x > leftX+w)||(p.y < topY)||(p.y > topY+h))
	        return;
		else
		{
			// Maps x linearly onto the window, multiplying before dividing to keep millisecond
			// precision. With leftX 40, w 560 and a 600,000 ms span, x = 320 gives beginDate plus
			// 280*600,000/560 = 300,000 ms.
			long pickTime = beginDate.getTime() + (endDate.getTime()-beginDate.getTime()) * (p.x - leftX) / w;
			pickDate = new Date(pickTime);
			// Draws directly on the panel outside paint; XOR mode lets drawPickedLine erase the
			// previous line at lastPickDate first.
			drawPickedLine(getGraphics(), w, h);
			// The dialog is created once and reused; an iconified one is restored before it is
			// raised and refilled.
			if (valueDialog == null)
			    {
					valueDialog = new ValueDialog(this,this);
					valueDialog.setLocation(dlgX, dlgY);	
			    }
			else
		        {
				   if (valueDialog.getExtendedState() == Frame.ICONIFIED)
	                   valueDialog.setExtendedState(Frame.NORMAL);
		        }
			valueDialog.toFront();
			valueDialog.setTime(pickDate);
			valueDialog.setValue();
			valueDialog.show();
		}		
	
    }
    
    
    /**
     * Handles a right-button release. In the time strip it pans as moveTimeLabel does. Inside the
     * plot, a release more than 10 px right of zoomBeginPointX zooms to the dragged x range and
     * one more than 10 px left zooms out, with the outcome depending on trendMode and zoomSSFlag.
     * Windows shorter than 5 minutes are not zoomed in further.
     */
    public void zoomOrMoveTrend(MouseEvent evt)
    {
		if(!parent.viewTypeFlag){
		   return;
	    }
		   
		int canvasWidth = getSize().width;
		int canvasHeight = getSize().height;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
			return;

		int w = canvasWidth - leftX - rightX - 1;
		int h = canvasHeight - bottomY - topY - 1;
		if( (w <= 0)||(h <= 0) )
			return;
		if((beginDate==null)||(endDate==null)){
			return;
		}
					
		Point p=evt.getPoint();

		if((canvasHeight - p.y < bottomY)&&(p.x>leftX) && (p.x<leftX+w))
		{
			if(trendMode != TrendProperties.HISTORICAL_TREND_MODE||zoomSSFlag)
			{     
			   return;
			}
			else
			{
			    long difLong=0;
			    difLong=endDate.getTime()-beginDate.getTime();
		    	if(p.x>oldPointX+10)
			    {
				  beginDate=new Date(endDate.getTime());
				  endDate=new Date(endDate.getTime()+difLong);
			    }
				else if(p.x<oldPointX-10)
				{
				  endDate=new Date(beginDate.getTime());
				  beginDate=new Date(beginDate.getTime()-difLong);
				}
					
				if (myProperties != null){ 
				   requestHistoryData(false);
				}
				
				if(endDateList!=null)
				{
				   endDateList.clear();
				   endDateList=null;
				}
				
				if(beginDateList!=null)
				{
				   beginDateList.clear();
				   beginDateList=null;
				}					

				repaint();
			}
		}

		else if ((p.x < leftX)||(p.x > leftX+w)||(p.y < topY)||(p.y > topY+h))
	        return;
		else{
			{
				// A view that is not historical and not marked zoomSSFlag: a zoom-in switches it
				// to historical mode and stops the refresher before narrowing the window.
				if((trendMode != TrendProperties.HISTORICAL_TREND_MODE)&&(!zoomSSFlag)){
					if(p.x>zoomBeginPointX+10)
					{
						trendMode=TrendProperties.HISTORICAL_TREND_MODE;
						stopUpdate();
						int startx=zoomBeginPointX-leftX;
						int endx=p.x-leftX;
						long diff=endDate.getTime()-beginDate.getTime();	
						// 1000*60*5 = 300,000 ms, so spans under five minutes end the zoom here.
						if(diff<(1000*60*5))
						{
							return;
						}
						// endDate is computed before beginDate because both are offsets from the
						// old beginDate. With a 3,600,000 ms span, w 560, startx 140 and endx 420,
						// the new window runs from beginDate+900,000 to beginDate+2,700,000 ms.
						endDate=new Date(beginDate.getTime()+diff*endx/(w));
						beginDate=new Date(beginDate.getTime()+diff*startx/(w));	
						if (myProperties != null){ 
						    requestHistoryData(false);
						} 
						repaint();
					}
					else if(p.x<zoomBeginPointX-10)
					{
						// A zoom-out here restores the saved live properties; setTrendProperties
						// then reapplies their mode and starts the refresher again when that mode
						// is live.
						zoomSSFlag=false;
						setTrendProperties(zoomSSProperties);
						requestSSHistoryData();
					}
				}
				else {
					if(p.x>zoomBeginPointX+10)
					{
						// Historical view: the current window is pushed onto both stacks first, so
						// a later zoom-out can return to it.
						if(!zoomSSFlag){
						    int startx=zoomBeginPointX-leftX;
						    int endx=p.x-leftX;
						    long diff=endDate.getTime()-beginDate.getTime();	
							if(diff<(1000*60*5))
							{
								return;
							}
                            if(endDateList==null)
							{
                               endDateList=new ArrayList();
							}
							
							if(beginDateList==null)
							{
                               beginDateList=new ArrayList();
							}
                            endDateList.add(endDate);
							beginDateList.add(beginDate);
						    endDate=new Date(beginDate.getTime()+diff*endx/(w));
						    beginDate=new Date(beginDate.getTime()+diff*startx/(w));	
						    if (myProperties != null){ 
						        requestHistoryData(false);
						    } 
						    repaint();
						} else{
						    // View marked zoomSSFlag: the refresher is stopped and the window
						    // narrowed without touching the stacks. The flag stays set, so a later
						    // zoom-out returns to live.
						    stopUpdate();
						    int startx=zoomBeginPointX-leftX;
						    int endx=p.x-leftX;
						    long diff=endDate.getTime()-beginDate.getTime();
							if(diff<(1000*60*5))
							{
								return;
							}
						    endDate=new Date(beginDate.getTime()+diff*endx/(w));
						    beginDate=new Date(beginDate.getTime()+diff*startx/(w));	
						    if (myProperties != null){ 
						        requestHistoryData(false);
						    } 
						    repaint();
						}
					}
					else if(p.x<zoomBeginPointX-10)
					{
					    // A historical zoom-out pops the last saved window when both stacks hold
					    // one. Otherwise the window doubles backwards while keeping endDate, so
					    // 10:00-11:00 becomes 09:00-11:00.
					    if(!zoomSSFlag)
						{
							if((endDateList!=null) && (endDateList.size()>0) && (beginDateList!=null) && (beginDateList.size()>0)){
								    endDate=(Date)endDateList.get(endDateList.size()-1);
									endDateList.remove(endDateList.size()-1);
									beginDate=(Date)beginDateList.get(beginDateList.size()-1);
									beginDateList.remove(beginDateList.size()-1);
							} else {
						        long difLong=0;
							    difLong=endDate.getTime()-beginDate.getTime();
							    beginDate=new Date(beginDate.getTime()-difLong);
						    }

							if (myProperties != null){ 
							   requestHistoryData(false);
							}							
							repaint();
						}
	                    else {
		                    zoomSSFlag=false;
		                    setTrendProperties(zoomSSProperties);
		                    requestSSHistoryData();
						}						
					}
				}
			}
			repaint();
		}
	}
    
    
    /**
     * Handles a left press (stFlag true) or drag (stFlag false) in graph view, ignoring a live
     * view that is neither marked zoomSSFlag nor refreshing. A press in the time strip only
     * records oldPointX for a later pan. Otherwise a point inside the plot is mapped to a time,
     * the XOR line moves there, and the value dialog shows that time's values.
     */
    public void ShowPickedInfo(MouseEvent evt, boolean stFlag)
    {	if(!parent.viewTypeFlag){
		    return;
	    }
		
		if((!zoomSSFlag)&&(trendMode ==TrendProperties.LIVE_TREND_MODE)&& !activeFlag  ){
			return;
		}
		
		int canvasWidth = getSize().width;
		int canvasHeight = getSize().height;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
			return;

		int w = canvasWidth - leftX - rightX - 1;
		int h = canvasHeight - bottomY - topY - 1;
		if( (w <= 0)||(h <= 0) )
			return;
		if((beginDate==null)||(endDate==null)){
			return;
		}
						
		Point p=evt.getPoint();
		if (stFlag)
		{		 
			if((canvasHeight - p.y < bottomY)&&(p.x>leftX) && (p.x<leftX+w))
			{
				oldPointX = p.x;
				return;
			}
		}

		if ((p.x < leftX)||(p.x > leftX+w)||(p.y < topY)||(p.y > topY+h))
	        return;
		long pickTime = beginDate.getTime() + (endDate.getTime()-beginDate.getTime()) * (p.x - leftX) / w;
		pickDate = new Date(pickTime);
		drawPickedLine(getGraphics(), w, h);
		if (valueDialog == null)
		{
			valueDialog = new ValueDialog(this,this);
			valueDialog.setLocation(dlgX, dlgY);
		}
		else {
		    if (valueDialog.getExtendedState() == Frame.ICONIFIED)
                valueDialog.setExtendedState(Frame.NORMAL);
		}
		valueDialog.toFront();
		valueDialog.setTime(pickDate);
		valueDialog.setValue();
		valueDialog.show();
	}
    
    public void setZoomSSFlag(boolean f)
	{
        zoomSSFlag =f;
	}
	
    /**
     * Hides the value dialog and removes the pick line. The repaint is queued, so pickDate is
     * already null when paint runs and no line is redrawn.
     */
    public void Button2_Pressed()
    {
		if (valueDialog != null)
			valueDialog.hide();
		lastPickDate = null;
		repaint();
		pickDate = null;
    }
     
    /**
     * operType 0 steps back one window and 1 steps forward, both only in a historical view not
     * marked zoomSSFlag, and both drop the zoom stacks. 2 zooms in to the middle half and 3 zooms
     * out, following the same mode and zoomSSFlag cases as zoomOrMoveTrend. Nothing happens while
     * either window end is null.
     */
    public void zoomOrMove(int operType)
    {
		if((endDate==null)||(beginDate==null))
		{     
			return;
		}
		if((operType == 0) && (trendMode == TrendProperties.HISTORICAL_TREND_MODE) && (!zoomSSFlag))
		{   long difLong=0;	 		 
            difLong=endDate.getTime()-beginDate.getTime();
		    endDate=new Date(beginDate.getTime());
		    beginDate=new Date(beginDate.getTime()-difLong);		
			if (myProperties != null){ 
		      requestHistoryData(false);
			} 
			
			if(endDateList!=null)
			{
			   endDateList.clear();
			   endDateList=null;
			}
			
			if(beginDateList!=null)
			{
			   beginDateList.clear();
			   beginDateList=null;
			}						
			
			repaint();
		}
		else if((operType == 1) && (trendMode ==TrendProperties.HISTORICAL_TREND_MODE) && (!zoomSSFlag) )
		{   long difLong=0;			 
            difLong=endDate.getTime()-beginDate.getTime();			
		    beginDate=new Date(endDate.getTime());
		    endDate=new Date(endDate.getTime()+difLong);
			if (myProperties != null){ 
		      requestHistoryData(false);
			} 
			
			if(endDateList!=null)
			{
			   endDateList.clear();
			   endDateList=null;
			}
			
			if(beginDateList!=null)
			{
			   beginDateList.clear();
			   beginDateList=null;
			}						
			
			repaint();
		}
		else if(operType == 2)
		{     
            // Because live mode sets zoomSSFlag here, the next branch runs only when trendMode is
            // neither live nor historical and zoomSSFlag is clear.
            if(trendMode == TrendProperties.LIVE_TREND_MODE){
				zoomSSFlag=true; 
		    }
			if((trendMode != TrendProperties.HISTORICAL_TREND_MODE)&&(!zoomSSFlag)){
		      trendMode=TrendProperties.HISTORICAL_TREND_MODE;
		      stopUpdate();
		       // Keeps the middle half, so 10:00-11:00 becomes 10:15-10:45; endDate is set first
		       // because both ends use the old beginDate.
		       long diff=endDate.getTime()-beginDate.getTime();
		       endDate=new Date(beginDate.getTime()+diff*3/4);
			   beginDate=new Date(beginDate.getTime()+diff*1/4);

		        if (myProperties != null){ 
		         requestHistoryData(false);
			    }
			    repaint();
			}
			else{
				if(!zoomSSFlag){
                   long diff=endDate.getTime()-beginDate.getTime();
					
				   if(endDateList==null)
				  {
                     endDateList=new ArrayList();
				  }
					
				   if(beginDateList==null)
			      {
                     beginDateList=new ArrayList();
			      }
				
                   endDateList.add(endDate);
			       beginDateList.add(beginDate);

                   endDate=new Date(beginDate.getTime()+diff*3/4);
			       beginDate=new Date(beginDate.getTime()+diff*1/4);

                   if (myProperties != null){ 
		                requestHistoryData(false);
			       }
			       repaint();
				} else{
                   stopUpdate();
                   long diff=endDate.getTime()-beginDate.getTime();
		           endDate=new Date(beginDate.getTime()+diff*3/4);
			       beginDate=new Date(beginDate.getTime()+diff*1/4);

		           if (myProperties != null){ 
		               requestHistoryData(false);
			       } 
			       repaint();
				}
			}
			 
		}
		else if (operType == 3)
		{
			// As in zoom-in, live mode sets zoomSSFlag first, so the restore in the next branch
			// runs only for a mode that is neither live nor historical with the flag clear.
			if(trendMode == TrendProperties.LIVE_TREND_MODE){
				zoomSSFlag=true; 
			}
		    
			if((trendMode != TrendProperties.HISTORICAL_TREND_MODE)&&(!zoomSSFlag)){
			   zoomSSFlag=false; 
			   setTrendProperties(zoomSSProperties);
			   requestSSHistoryData();
		    }
            else{
				// Historical zoom-out: pops the last window if both stacks hold one, and otherwise
				// doubles the span backwards from the same endDate.
				if(!zoomSSFlag){
			       if((endDateList!=null) && (endDateList.size()>0) && (beginDateList!=null) && (beginDateList.size()>0)){
				
				       endDate=(Date)endDateList.get(endDateList.size()-1);
					   endDateList.remove(endDateList.size()-1);
					   beginDate=(Date)beginDateList.get(beginDateList.size()-1);
					   beginDateList.remove(beginDateList.size()-1);
			           if (myProperties != null){ 
		                   requestHistoryData(false);
			           } 
			       }
			       else{
			           long difLong=0;			 
                       difLong=endDate.getTime()-beginDate.getTime();			
		               beginDate=new Date(beginDate.getTime()-difLong);
				
			           if (myProperties != null){ 
		                   requestHistoryData(false);
			           } 			
		           }

			       repaint();

				} else{
					   zoomSSFlag=false; 
			           setTrendProperties(zoomSSProperties);
			           requestSSHistoryData();
				}
			}
			
		}	
	
	}
	
	 /**
	  * Component.getGraphics returns null before the panel is displayable, hence the check.
	  */
	 public void setLabelFont()
	{
		Font fnt=new Font("Serif",Font.BOLD,0);
		Graphics gx=getGraphics();
		if (gx != null)
			gx.setFont(fnt);
	}
	
	/**
	 * Once the panel is displayable, the plot's top and bottom margins are taken from the labels.
	 */
	public void addNotify()
	{
		super.addNotify();
		syncInsets();
	}
		
	/**
	 * Only the vertical margins follow the labels; leftX and rightX keep their initial values.
	 */
	void syncInsets()
	{
		Insets insets = myLabels.getInsets();
		topY   =insets.top;
		bottomY=insets.bottom;
	}

	/**
	 * Unlike syncInsets, this makes all four print margins follow the print labels.
	 */
	void syncInsetsPrint()
	{
		Insets insets = myLabelsPrint.getInsetsPrint();
		topYPrint   =insets.top;
		bottomYPrint=insets.bottom;
		leftXPrint=insets.left;
		rightXPrint=insets.right;
	}
	
	public void processWindowResize()
	{
		setLabelFont();
		myLabels.createLabels(getGraphics(), false);
	}
	
	/**
	 * Bounds narrower or shorter than 300 px are ignored, so the panel keeps its previous size and
	 * labels; accepted bounds rebuild the labels for the new size.
	 */
	public void reshape(int x, int y, int w, int h)
	{
		if(w < 300 || h < 300)
		return;
		super.reshape(x,y,w,h);
		processWindowResize();
	}
	
	/**
	 * In graph view the labels are refreshed, the plot is redrawn by updateMyself, and the dashed
	 * zoom box is added when a right drag has set both corners. In table view the table data is
	 * refreshed and painted instead. endPoint is cleared at the end, so the box shows only on the
	 * paint that a drag requested.
	 */
	public void paint(Graphics g)
	{
		if(parent.viewTypeFlag){
			dataViewJPanel.setVisible(false);
		} else {
			dataViewJPanel.setVisible(true);
			dataViewJPanel.resetSize();
		}
		
		 
    	 super.paint(g);
		 
		if(parent.viewTypeFlag){
    	 myLabels.refreshLabels(g,false);
    	 // The plot is about to be repainted over the old pick line, so that line must not be
    	 // XOR-erased again; drawPickedLine then only draws the current one.
    	 lastPickDate=null;
    	 updateMyself(g);
	
		if ((endPoint != null)&&(beginPoint != null))
		{
			Color backUpColor=g.getColor();
			// The box uses the inverse of the background colour so it stays visible, for example
			// white on the default black.
			Color tempColor=new Color(255-backColor.getRed(), 255-backColor.getGreen(), 255-backColor.getBlue() );
			g.setColor(tempColor);
			
		       Graphics2D g2d = (Graphics2D)g;
               float dash1[] = {5.0f};
               BasicStroke dashed = new BasicStroke(1.0f, 
        		                  BasicStroke.CAP_BUTT, 
        		                  BasicStroke.JOIN_MITER, 
        		                  10.0f, dash1, 0.0f);
               Stroke backStroke=g2d.getStroke();
               g2d.setStroke(dashed);
               // drawRect takes a top-left corner and a non-negative size, so the upper of the two
               // points gives the y and the height is the absolute difference. The width is
               // positive because drawDashedBox accepts only rightward drags.
               if (endPoint.y > beginPoint.y)
                   g2d.drawRect(beginPoint.x, beginPoint.y, endPoint.x-beginPoint.x, endPoint.y-beginPoint.y);
               else
                   g2d.drawRect(beginPoint.x, endPoint.y, endPoint.x-beginPoint.x, beginPoint.y-endPoint.y);	
               g2d.setStroke(backStroke);
			
               g.setColor(backUpColor);
               System.out.println("TrendCanvas paint \'s endPoint & beginPoint != null");
		}
		
		}
		else
		{
			dataViewJPanel.setTableData();
			super.paint(g);
		}
		endPoint=null;		
	}
                
    public int getNumPoints()
    {
        return numPoints;
    }

    public int getTopYoffset()
    {
        return topY;
    }
    
    public int getBottomYoffset()
    {
        return bottomY;
    }

    public int getRightXoffset()
    {
        return rightX;
    }

    public int getLeftXoffset()
    {
        return leftX;
    }
    
    /**
     * index must be within plotPoint; an empty slot reports white.
     */
    public Color getDrawColor(int index)
    {
        if (plotPoint[index] != null)
            return plotPoint[index].drawColor;
        return Color.white;
    }
    /**
     * Stops the refresher before the points are rebuilt, so it cannot add samples to points being
     * replaced. It then applies the properties, calls the frame's adjustJFrame, and restarts live
     * updates only if the resulting mode is live. The properties are also kept in zoomSSProperties
     * for a later return from a zoomed live view.
     */
    public void setTrendProperties(TrendProperties myProperties1)
    {  
       zoomSSProperties=myProperties1;
       backColor = myProperties1.getBackColor();
	   myRequestProperties = myProperties1;
	   System.out.println("trendproperties.getTrendMode()="+myProperties1.getTrendMode());
	   stopUpdate();
	   processTrendProperties();
	   repaint();
	   parent.adjustJFrame(parent.realOrHistoryFlag);
	   if(trendMode== TrendProperties.LIVE_TREND_MODE)
			beginUpdate();
	   return; 
    }
    
    public void setBackColor(Color backColor1)
    {
       backColor = backColor1;
    }
    
    /**
     * Applies the pending myRequestProperties, if any. The mode and updateRate are taken from
     * them. Points are rebuilt and data fetched only when the properties differ from myProperties,
     * though compare mode refetches either way. Each point's limits and colour are then refreshed,
     * a message is shown for a point that is invalid or of an unsupported type, and the labels are
     * rebuilt.
     */
    public void processTrendProperties()
    {
	  if(myRequestProperties != null)
	  {
	   trendMode = myRequestProperties.getTrendMode();
	   if(trendMode == TrendProperties.LIVE_TREND_MODE)
	   {
		 setZoomSSFlag(true);	   
	   }
	   if(trendMode == TrendProperties.HISTORICAL_TREND_MODE)
	   {
         setZoomSSFlag(false);
	   }
	   // Milliseconds per sample in integer arithmetic: 3,600 s gives 6,000 ms, and 300 s gives
	   // 500 ms.
	   long tempLong = myRequestProperties.getNewIntervalSeconds();
	   updateRate = tempLong*1000/SAMPLES;
	   boolean isChanged = !(myRequestProperties.isSame(myProperties));
      if (isChanged)
      {	
			myProperties = myRequestProperties;
			numPoints = myProperties.getPointCount();
			plotPoint = new TrendPoint[numPoints];
			for (int i = 0; i < numPoints; i++)
			{
				TrendPointProperties pointProperties = myProperties.getPointProperties(i);
				plotPoint[i] = new TrendPoint(this, pointProperties.getPointName());
			}
			// A new historical set fetches a window ending at the configured end time; a new live
			// set backfills the live window from history.
			if(trendMode==TrendProperties.HISTORICAL_TREND_MODE){
			    requestHistoryData(true);
			}
			else if(trendMode==2){
				requestHistoryCompareData(); 
			}			
		    else{
			    requestSSHistoryData(); 
            }
     }
     else
     {    
		myProperties = myRequestProperties;
		if(trendMode==2){
				requestHistoryCompareData(); 
			}
	 } 
		for (int i = 0; i < numPoints; i++)
		{
			TrendPointProperties pointProperties = myProperties.getPointProperties(i);
			if (!plotPoint[i].isValid())
			{
				String aString = new String(localeStrings.getString("InvalidPoint") + " " + plotPoint[i].pointName);
				JOptionPane.showMessageDialog(parent,aString);
			}
			// Always keep up with limit properties
			String topBar = pointProperties.getHighLimit();
			topBar=topBar.trim();
			// An empty limit leaves the point's bar as it was.
			if (topBar != null&&topBar.length()!=0)
				plotPoint[i].setTopBar(topBar);
			String botBar = pointProperties.getLowLimit();
			botBar=botBar.trim();
			if (botBar != null&&botBar.length()!=0)
				plotPoint[i].setBottomBar(botBar);
				
			// get defined color
			plotPoint[i].drawColor = pointProperties.getColor();
			if (plotPoint[i].isValid() && !plotPoint[i].isSupportedPointType())
			{
				String aString = new String(localeStrings.getString("UnSupportedPointType")+" "+plotPoint[i].recordType+" "+plotPoint[i].pointName);
				JOptionPane.showMessageDialog(parent,aString);
			}
		}
    	// The request is consumed here, so a second call only resyncs the insets until
    	// setTrendProperties supplies new properties.
    	myRequestProperties = null;
		myLabels.setPoints(plotPoint);
		myLabelsPrint.setPoints(plotPoint);
        syncInsets();
	    processWindowResize();
	}
	syncInsets();
    }

    /**
     * Fills the live window from history. The window ends at the server's current time and spans
     * updateRate*SAMPLES ms, sampled every updateRate/1000 seconds; for updateRate 1000 that is
     * 600 s at 1 s. Each point's records are read right after requestPointHistory returns and
     * replace its saved data.
     */
    public void requestSSHistoryData()
    {
		long srvtime= OPNetwork.getNetwork().getDBServerTime();
		endDate = new Date(srvtime);
       	beginDate  = new Date(endDate.getTime() - updateRate * SAMPLES);
 
		int interval=(int)(updateRate / 1000);
		short format = 5;
		for (int i = 0; i < numPoints; i++)
		{
			DBPoint point = plotPoint[i].getDBPoint();
			PointHistory history = new PointHistory(point,beginDate,endDate,interval,format);
			OPNetwork.getNetwork().requestPointHistory(history);
			// Records are read only when the point resolved to a DBPoint; otherwise its saved data
			// stays as it was.
			if (point != null) 
			{
				int type = point.getRecordType();	
				plotPoint[i].clearSaveData();
				Vector allValues = history.getRecords();
				float val = 0f;
				for(int j=0; j < allValues.size(); j++)
				{
	    			HistoryRecord hisRecord = (HistoryRecord)allValues.elementAt(j);
	    			// Record type 1 plots the lowest bit of the integer field DS as 0 or 1; other
	    			// types plot the float field AV.
	    			if (type == 1)
		 			val = hisRecord.getValueInt("DS") & 1;
	    			else
		 			val = hisRecord.getValueFloat("AV");
	    			TrendPointData data = new TrendPointData(hisRecord.getTime(), val);
	    			plotPoint[i].addSaveData(data);
				}
			}
		}
    }
    
    
    /**
     * With zoomFlag, the window is reset to end at the configured end time, span
     * updateRate*SAMPLES ms, and be sampled every updateRate/1000 s. Without it, the current
     * window is kept and the interval is chosen to give about SAMPLES records. For example, 2 h is
     * 7,200,000 ms and gives 12 s, while spans under 600 s round down to 0 and are raised to 1 s.
     */
    public void requestHistoryData(boolean zoomFlag)
    {
		long span=0;
		int interval=(int)(updateRate / 1000);
		if(zoomFlag){
		    endDate=myProperties.getEndTime();
			beginDate = new Date(endDate.getTime() - updateRate*SAMPLES);
		}
		else{
		    span=endDate.getTime()-beginDate.getTime();
			interval=(int)(span/SAMPLES/1000);	
			if(interval==0)
			    interval=1;
		}
			
			
		short format = 5;
		
		for (int i = 0; i < numPoints; i++)
		{
			DBPoint point = plotPoint[i].getDBPoint();
			PointHistory history = new PointHistory(point,beginDate,endDate,interval,format);
			OPNetwork.getNetwork().requestPointHistory(history);
			if (point != null) 
			{
			int type = point.getRecordType();	
			plotPoint[i].clearSaveData();
			Vector allValues = history.getRecords();
			float val = 0f;
			for(int j=0; j < allValues.size(); j++)
			{
	    		HistoryRecord hisRecord = (HistoryRecord)allValues.elementAt(j);
	    		if (type == 1)
		 			 val = hisRecord.getValueInt("DS") & 1;
	    		else
		 			 val = hisRecord.getValueFloat("AV");
	    		TrendPointData data = new TrendPointData(hisRecord.getTime(), val);
	    		plotPoint[i].addSaveData(data);
			}
			}
	
		}
    }
    
    /**
     * Fetches one period per compare date for the single compare point, each
     * pointCompareTimelength hours long. The visible window becomes Date(0) to the period length,
     * and each record's time is shifted back by its period's start, so all periods overlay on one
     * axis. An interval of length*6 seconds gives SAMPLES records per period: 24 h is 86,400 s at
     * 144 s each.
     */
    public void requestHistoryCompareData()
    {
		Date[] compareDates = myProperties.getPointcompareDate();
		int pointCompareTimelength=myProperties.getPointCompareTimelength();
		beginDate = new Date(0);
		
         endDate = new Date(pointCompareTimelength*60*60*1000);
		 
         System.out.println("endDate-------------------->>>>>="+endDate);
          int	interval=pointCompareTimelength*6;
		 // plotPoint is replaced only when at least one compare date exists; numPoints is left as
		 // it was.
		 if(compareDates.length>0)
		plotPoint = new TrendPoint[compareDates.length];	 
		
		System.out.println("请求历史趋势比较的历史数据 interval===="+interval);
		
		short format = 5;
		
		for (int i = 0; i < compareDates.length; i++)
		{
	        System.out.println("myProperties.getPointcompareName()===="+myProperties.getPointcompareName());	
	        plotPoint[i] = new TrendPoint(this, myProperties.getPointcompareName());
			Date compareBeginDate=compareDates[i];
			GregorianCalendar compareGregorianCalendar = new GregorianCalendar();
			compareGregorianCalendar.setTime(compareBeginDate);
			compareGregorianCalendar.add(compareGregorianCalendar.HOUR,pointCompareTimelength);
			Date compareEndeDate= compareGregorianCalendar.getTime();
			DBPoint point = plotPoint[i].getDBPoint();
			PointHistory history = new PointHistory(point,compareBeginDate,compareEndeDate,interval,format);
			System.out.println("dddd1==="+compareBeginDate);
			System.out.println("dddd2==="+compareEndeDate);
			
			plotPoint[i].setBeginDate(compareBeginDate);
			plotPoint[i].setEndDate(compareEndeDate);
			plotPoint[i].setPointCompareTimelength(pointCompareTimelength);
			
			// Each pass overwrites the properties' end time, leaving the end of the last compared
			// period.
			myProperties.setEndTime(compareEndeDate);
			
			OPNetwork.getNetwork().requestPointHistory(history);
			if (point != null) 
			{
			int type = point.getRecordType();	
			plotPoint[i].clearSaveData();
			Vector allValues = history.getRecords();
			float val = 0f;
			for(int j=0; j < allValues.size(); j++)
			{
	    		HistoryRecord hisRecord = (HistoryRecord)allValues.elementAt(j);
	    		if (type == 1)
		 			 val = hisRecord.getValueInt("DS") & 1;
	    		else
		 			 val = hisRecord.getValueFloat("AV");
	    		// Stores the offset from the period start; for example, a record 2 h after its
	    		// compare date is stored at Date(7,200,000).
	    		Date tempdate=new Date(hisRecord.getTime().getTime()-compareBeginDate.getTime());
	    		TrendPointData data = new TrendPointData(tempdate, val);
	    		plotPoint[i].addSaveData(data);
			}
			}
	
		}
		
    }
    
    /**
     * Applies high and low limits by point name, matched case-insensitively through
     * getTrendPointIndex; names not on the canvas are logged and skipped. A limit that does not
     * parse as an int brings up a message and leaves that bar unchanged, and empty limits are
     * skipped quietly.
     */
    public void setTrendLimits(TrendProperties myProperties)
    {
		int index=0;
		
        for (int i = 0; i<myProperties.getPointCount(); i++)
        {
	    	TrendPointProperties trendProperties = myProperties.getPointProperties(i);
			String pointName = trendProperties.getPointName();    
	    	index = getTrendPointIndex(pointName);
	    	if (index == -1)
			{
				System.out.println("[setTrendLimits]Unable to find match for " + pointName);
				continue;
			}
			String limit = trendProperties.highLimit;
			try {
			     if (limit != null && limit.length() != 0)
			     Integer.parseInt(limit);
			} catch ( NumberFormatException nfe ){
			     JOptionPane.showMessageDialog(parent,localeStrings.getString("InvalidHiLimMsg")+pointName);
				 limit=null;
			}
	    	if (limit != null && limit.length() != 0)
				plotPoint[index].setTopBar(limit);
	    	limit = trendProperties.lowLimit;
	        
			try {
			     if (limit != null && limit.length() != 0)
			     Integer.parseInt(limit);
			}
			catch ( NumberFormatException nfe )
			{
				JOptionPane.showMessageDialog(parent, localeStrings.getString("InvalidLoLimMsg") + pointName);
				limit = null;
			}
	    	if (limit != null && limit.length() != 0)
				plotPoint[index].setBottomBar(limit);
            }
            processWindowResize();
            repaint();
    }

    public TrendProperties getTrendProperties()
    {
        return myProperties;
    }

    public int getIntervalSeconds()
    {
        return myProperties.getNewIntervalSeconds();
    }

    /**
     * Reports a fixed 705 x 500 whatever the current size.
     */
    public Dimension getMinimumSize()
    {
        Dimension d = new Dimension();
        getSize();
        int minX = 705;
	int minY = 500;
        d.setSize(minX,minY);
        return d;
    }
    
    /**
     * Trims both names and compares them case-insensitively, returning the first match or -1;
     * pointName must not be null.
     */
    public int getTrendPointIndex(String pointName)
    {
        pointName = pointName.trim();
        for (int i = 0; i < numPoints; i++)
	    {
		    if (plotPoint != null && plotPoint[i] != null)
		    {
	    	    String aName = plotPoint[i].getName();
	    	    aName=aName.trim();
	    	    if (pointName.equalsIgnoreCase(aName))
		        return i;
		    }
	    }
	    return -1;
    }
    
    /**
     * Returns an array of TrendProperties.MAX_TREND_POINTS slots, with null in each slot beyond
     * plotPoint or holding no point.
     */
    public String[] getPointNames()
    {
        String[] names = new String[TrendProperties.MAX_TREND_POINTS];
        for (int i=0; i<TrendProperties.MAX_TREND_POINTS; i++)
	       if (plotPoint != null && i < plotPoint.length && plotPoint[i] != null)
	         names[i] = plotPoint[i].getName();
	    return names;
    }
    
    public String getString(int index, int value)
    {
		return myLabels.getString(index, value);
    }
	
    public String getStringPrint(int index, int value)
	{
			return myLabelsPrint.getString(index, value);
	}
	
    public String getLocaleString(String propName)
    {
        return localeStrings.getString(propName);
    }

    /**
     * Draws only when the frame's gridDisplayFlag is set: 5 vertical and 5 horizontal dark-gray
     * lines split the plot into 6 equal parts, for example every 100 px across a 600 px width.
     */
    private void drawGrid(Graphics g, int x0, int y0, int w0, int h0)
    {
        if (parent.gridDisplayFlag)
        {
	        Color gridColor=Color.darkGray;
	        int   ls=3;
	        int   lw=1;
            int numXGrid=5;
            int numYGrid=5;
	
	        GBLineStyle.setLine(g, ls, lw);
            g.setColor(gridColor);

            if (numXGrid > 0)
	        {
	                for (int i=1; i<numXGrid+1; ++i)
	                    g.drawLine(x0 + i*w0/(numXGrid+1), y0, x0 + i*w0/(numXGrid+1), y0+h0);
	        }
	        if (numYGrid > 0)
	        {
	                for (int i=1; i<numYGrid+1; ++i)
	                    g.drawLine(x0, y0 + i*h0/(numYGrid+1), x0+w0, y0 + i*h0/(numYGrid+1));
	        }
	    }	
    }

    /**
     * Draws the bottom axis one pixel below the plot and the right and left axes one pixel outside
     * it. Each axis has 11 ticks that alternate between 10 and 5 px long, for example every 56 px
     * when w0 is 560. The caller's colour and stroke are restored at the end.
     */
    private void drawXYLables(Graphics g, int x0, int y0, int w0, int h0)
    {
		Graphics2D g2d = (Graphics2D)g;
		Stroke backStroke = g2d.getStroke();
		Stroke solidStroke = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, 
				  BasicStroke.JOIN_MITER);
	     
		Color backUpColor=g2d.getColor();
		g2d.setColor(Color.BLACK);
	     
		int numXScales=10;	      	      
		int numYScales=10;
		int hatchWidth=10;
	     	    
       	g.drawLine(x0, y0 + h0+1, x0+w0, y0 + h0+1);
	   	for (int i=0; i < numXScales+1; ++i)	
	        {	
		   int xl =x0 + i * w0 / numXScales;
		   int yl=y0+h0+1;
		   if (i % 2 == 0)
		      g.drawLine(xl, yl, xl, yl+hatchWidth);
		   else
		      g.drawLine(xl, yl, xl, yl+hatchWidth/2);
		}
 
               g.drawLine(x0+w0+1 , y0, x0+w0+1, y0+h0);
	   	for (int i=0; i < numYScales+1; ++i)	
	        {	
		   int xl =x0+w0+1;
		   int yl=y0+i*h0/numYScales;
		   if (i % 2 == 0)
		      g.drawLine(xl, yl, xl+hatchWidth, yl);
		   else
		      g.drawLine(xl, yl, xl+hatchWidth/2, yl);
		}
		
               g.drawLine(x0-1 , y0, x0-1, y0+h0);
	   for (int i=0; i < numYScales+1; ++i)	
	        {	
		   int xl =x0-1;
		   int yl=y0+i*h0/numYScales;
		   if (i % 2 == 0)
		      g.drawLine(xl, yl, xl-hatchWidth, yl);
		   else
		      g.drawLine(xl, yl, xl-hatchWidth/2, yl);
		}
		g2d.setStroke(backStroke);
		g2d.setColor(backUpColor);
    }
     
    /**
     * Writes three time labels at the left edge, middle and right edge of the plot, each shifted
     * 20 px left, with the time on one line and the date below it. Compare mode labels the offset
     * window from Date(0) to Date(0) plus the period length instead of beginDate to endDate.
     */
    private void drawTimeLables(Graphics g, int x0, int y0, int w0, int h0)
    {
		int hatchWidth=10;	     	    
		int numTimes=3;
	
		SimpleDateFormat dayFmt=new SimpleDateFormat("yy/MM/dd");
		SimpleDateFormat timeFmt=new SimpleDateFormat("HH:mm:ss");
		Font fnt = new Font("Dialog", Font.PLAIN, 12);
		g.setFont(fnt);
		FontMetrics fontMetrics = g.getFontMetrics();
		int ascent = fontMetrics.getMaxAscent();
		int descent = fontMetrics.getMaxDescent();
		
		g.setColor(Color.black);
		if(myProperties.getTrendMode()==2){	
			
			 Date tempdate=new Date(0);
			 GregorianCalendar tempGregorianCalendar = new GregorianCalendar();
			 tempGregorianCalendar.setTime(tempdate);
			 System.out.println("Test   ######################1  "+tempGregorianCalendar.getTime());
			 tempGregorianCalendar.add(tempGregorianCalendar.HOUR,myProperties.getPointCompareTimelength());
			System.out.println("Test   ######################2  "+tempGregorianCalendar.getTime());
			long spanLong=tempGregorianCalendar.getTime().getTime()-tempdate.getTime();
			tempdate=new Date(0);
						
			for (int i=0; i < numTimes; ++i)	
		    {	
				int xt =x0 + i * w0 / (numTimes -1)-20;
				int yt = y0 + h0 + hatchWidth+ascent+1;
				Date t= new Date(tempdate.getTime()+ i*spanLong/(numTimes-1));
				g.drawString(timeFmt.format(t),xt,yt);
			 
				yt = y0 + h0 + hatchWidth+2*ascent+descent;
				g.drawString(dayFmt.format(t),xt,yt);
		    }
			
			return;
		}
		
	    // For a 3,600,000 ms span, the labels show beginDate, beginDate+1,800,000 and endDate.
	    long spanLong=endDate.getTime()-beginDate.getTime();
		for (int i=0; i < numTimes; ++i)	
	        {	
			        int xt =x0 + i * w0 / (numTimes -1)-20;
				int yt = y0 + h0 + hatchWidth+ascent+1;
				Date t= new Date(beginDate.getTime()+ i*spanLong/(numTimes-1));
				g.drawString(timeFmt.format(t),xt,yt);
			 
				yt = y0 + h0 + hatchWidth+2*ascent+descent;
				g.drawString(dayFmt.format(t),xt,yt);
		}
		
    }
    

    
    /**
     * Clears the plot to backColor and draws the axes, then, when there are points, the trend of
     * the current mode followed by the pick line. The mode comes from myProperties rather than
     * trendMode, so a zoom that only changes trendMode keeps the same draw method.
     */
    public void updateMyself(Graphics g)
    { 
	    
        int canvasWidth = getSize().width;
    	int canvasHeight = getSize().height;
    	if ((canvasWidth <= 0)||(canvasHeight <= 0))
               return;
       
        int w = canvasWidth - leftX - rightX - 1;
    	int h = canvasHeight - bottomY - topY - 1;
        if( (w <= 0)||(h <= 0) )
	    	return;				      	

    	g.setColor(backColor);
	   	g.fillRect(leftX,topY,w,h);		
		
		drawXYLables(g, leftX, topY, w, h);
    	
		
        if(numPoints <= 0) 
	   	       return;
	    int mode = myProperties.getTrendMode();
		if (mode == TrendProperties.LIVE_TREND_MODE)
		    drawSSTrend(g);
		else if (mode == TrendProperties.HISTORICAL_TREND_MODE)
		    drawHSRTrend(g);
		else if (mode == 2)
			drawHSRCompareTrend(g);
	   	// In live mode, drawSSTrend has already drawn the line and set lastPickDate to pickDate,
	   	// so this call XORs the same column off and back on and the line stays visible.
	   	drawPickedLine(g, w, h);
		
    }

    /**
     * Called by RefreshThread each period. It appends the current value of every valid point,
     * stamped with the server time, and slides the window to end at that time. Nothing is added
     * when the server time is 0 or equals endDate.
     */
    public void addSSData()
    {
		long srvtime = OPNetwork.getNetwork().getDBServerTime();
		if (srvtime == 0)
			return;
		if (endDate != null)
		{
				if (srvtime == endDate.getTime())
					return;
		}
	
		Date now = new Date(srvtime);
		for (int i = 0; i < numPoints; i++)
		{ 
			
			if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
			{
				double val = plotPoint[i].getValue();
				TrendPointData data = new TrendPointData(now, val);
				plotPoint[i].addSaveData(data);
			}
		}
		
		endDate=now;
       	beginDate  = new Date(endDate.getTime() - updateRate * SAMPLES);
		
    }

    /**
     * Refreshes the label value images and sends each point's latest data to the frame's table. It
     * then redraws the plot background, grid, time labels, every displayed valid trend and the
     * pick line.
     */
    public void drawSSTrend(Graphics g)
    {
	        
    	int canvasWidth = getSize().width;
    	int canvasHeight = getSize().height;
    	if ((canvasWidth <= 0)||(canvasHeight <= 0))
		    return;
    	int w = canvasWidth - leftX - rightX - 1;
    	int h = canvasHeight - bottomY - topY - 1;
        if( (w <= 0)||(h <= 0) )
	    	return;

	    myLabels.updateValueImage(g,false);
	    if (numPoints > 0)
	    {
          String refreshData[] = new String[numPoints];
	      for (int i=0; i<numPoints; i++)
	      {
	        if (plotPoint != null && plotPoint[i] != null)
	        {
		            refreshData[i] = plotPoint[i].getLeastData();
			}			 
			 else
			 {
			    refreshData[i] = " ";
		   	 }

	            }
	       this.parent.refreshTableData(refreshData);
	      }
	      else
	      {
		        this.parent.refreshTableData(null);
	      }  
	
	
    	 g.setColor(backColor);
	   	 g.fillRect(leftX,topY,w,h);
	   	 
	   	 drawGrid(g, leftX, topY, w, h);
	   	 
	   	 drawTimeLables(g, this.leftX, this.topY, w, h);
        for (int i=0; i<this.numPoints; i++)
	    {

        	if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
  	    		if(this.plotPoint[i].getDisplayFlag()){
                   plotPoint[i].drawTrend(g, beginDate, endDate, leftX, topY, w, h);
			}	
		}
	    
	    drawPickedLine(g, w, h);
    }

    /**
     * Drawing in white XOR black means a line drawn twice restores the pixels, so the previous
     * line at lastPickDate is erased before the new one is drawn. Times before beginDate are not
     * drawn. x is measured back from the right edge: with leftX 40, w 560 and a 600,000 ms span, a
     * pick 150,000 ms before endDate gives 40+560-140 = 460.
     */
    public void drawPickedLine(Graphics g, int w, int h)
    {
    	  if (pickDate == null)
    	     return;
    	  if (pickDate.getTime() < beginDate.getTime())
	         return;
		int pickX = leftX + w - (int)(w * (endDate.getTime()-pickDate.getTime())/(endDate.getTime()-beginDate.getTime()));
		g.setXORMode(Color.black);
		g.setColor(Color.white);
		if (lastPickDate != null)
		{
            int lastX = leftX + w - (int)(w * (endDate.getTime()-lastPickDate.getTime())/(endDate.getTime()-beginDate.getTime()));
	    	g.drawLine(lastX, topY, lastX, topY + h);
		}
		g.drawLine(pickX, topY, pickX, topY + h);
		g.setPaintMode();
		lastPickDate = pickDate;
    }
    
    /**
     * Historical counterpart of drawSSTrend, without the table refresh and the pick line, which
     * updateMyself draws afterwards.
     */
    public void drawHSRTrend(Graphics g)
    {
        int canvasWidth = getSize().width;
		int canvasHeight = getSize().height;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
		    return;
		int w = canvasWidth - leftX - rightX - 1;
		int h = canvasHeight - bottomY - topY - 1;
		if( (w <= 0)||(h <= 0) )
		    return;
	    g.setColor(backColor);
	    g.fillRect(leftX,topY,w,h);
	    drawGrid(g, leftX, topY, w, h);
	    drawTimeLables(g, leftX, topY, w, h);
	
		for (int i=0; i<numPoints; i++) 
		{
			if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
				if(this.plotPoint[i].getDisplayFlag()){
	            plotPoint[i].drawTrend(g, beginDate, endDate, leftX, topY, w, h);
				}
		}
    }
    
    /**
     * Draws each valid point's period over the shared offset window from Date(0) to the period
     * length; display flags are not checked here.
     */
    public void drawHSRCompareTrend(Graphics g)
    {
        	int canvasWidth = getSize().width;
		int canvasHeight = getSize().height;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
		    return;
		int w = canvasWidth - leftX - rightX - 1;
		int h = canvasHeight - bottomY - topY - 1;
		if( (w <= 0)||(h <= 0) )
		    return;
	    
	    g.setColor(backColor);
	    g.fillRect(leftX,topY,w,h);
	    drawGrid(g, leftX, topY, w, h);
	    drawTimeLables(g, leftX, topY, w, h);
	    
	    Date tempdate=new Date(0);
		GregorianCalendar tempGregorianCalendar = new GregorianCalendar();
		tempGregorianCalendar.setTime(tempdate);
		tempGregorianCalendar.add(tempGregorianCalendar.HOUR,myProperties.getPointCompareTimelength());
		 tempdate=new Date(0);
		for (int i=0; i<numPoints; i++) 
		{
			if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
			{
	            plotPoint[i].drawHisTrend(g,tempdate,tempGregorianCalendar.getTime(),leftX, topY, w, h);
			}
		}
	    
	  
    }
    
    
    /**
     * The flag is set before the thread starts so that its loop runs. Each call starts a new
     * thread, so callers stop the old one first, as setTrendProperties does.
     */
    public void beginUpdate()
    {
        activeFlag = true;
        refresher=new RefreshThread(this);
		refresher.start();
    }
    
    /**
     * Clearing activeFlag ends the refresher loop, and interrupt wakes it from sleep so it exits
     * without waiting out a full update period. The refresher's last pass ends before this returns,
     * so it never adds data to the points that come next.
     */
    public void stopUpdate()
    {
      
   	activeFlag = false;
	if( refresher != null)
	    refresher.interrupt();
	// Any exception from join, including an interrupt of the calling thread, is ignored, and the
	// field is cleared anyway.
	try{
	   if( refresher != null)
	       refresher.join();
	}catch ( Exception e) {}
        refresher = null;
		
    }
    
    /**
     * Builds column names from a time heading and every point's name, blank for empty slots, and
     * opens an HsrTable on the rows from getRowData.
     */
    public void doTabularTrend()
    {
		String[] columnNames=new String[numPoints+1];
		columnNames[0]="时间";
		for(int i=1;i<numPoints+1;i++){
			columnNames[i]=new String();
		}
		
		for(int i=0;i<numPoints;i++)
		{
			if (plotPoint != null && plotPoint[i] != null){
				columnNames[i+1]=plotPoint[i].getName();
			}
		}
		
		String[][] rowData=(String[][])getRowData();
		
		String title=localeStrings.getString("TabularTrendTitle");
		new HsrTable(this,rowData,columnNames,title,localeStrings);
		
	}
	
	/**
	 * Builds one row per distinct timestamp among the displayed points, in ascending order, with
	 * the formatted time first and one column per displayed point. Cells with no sample at that
	 * time keep the placeholder "****". For point A at 10:00 and 10:01 and point B at 10:01 and
	 * 10:02 there are three rows, and A's 10:02 cell stays "****". Every plotPoint entry must be
	 * non-null.
	 */
	public Object[][] getRowData()
	{
		Vector dateList=new Vector();
		dateList.clear();
		   
		int displayNumInt=0;
	
		if(plotPoint!=null&&plotPoint.length>0) {
		   for(int i=0;i<plotPoint.length;i++){
			   if(plotPoint[i].getDisplayFlag()){
                   displayNumInt++;
		       }
		   }
		}
	
		// intFlag maps each table column to the index of its displayed point.
		int[] intFlag=new int[displayNumInt];
	   
		int beginInt=0;
		if(plotPoint!=null) {
		for(int i=0;i<plotPoint.length;i++){
			if(plotPoint[i].getDisplayFlag()){
			    intFlag[beginInt]=i;
			    beginInt++;
		
			}
		}	 	 
		}

		for(int i=0;i<numPoints;i++)		
		{
			
			for(int j=0;j<plotPoint[i].getSaveDataSize();j++)
			{
			    if(plotPoint[i].getDisplayFlag()){
                TrendPointData pointDate=plotPoint[i].getSaveDataObject(j);
				// Date.equals compares milliseconds, so samples at the same instant share one row.
				if(dateList.contains(pointDate.getTimeStamp()))
				{
					continue;
				}
			    else
				{
					// keep the time list sorted in ascending order
					int temp=1;
					for(int k=0;k<dateList.size();k++)
					{
						if(pointDate.getTimeStamp().getTime()<((Date)dateList.elementAt(k)).getTime())
						{
							dateList.insertElementAt(pointDate.getTimeStamp(), k);
							temp=0;
						    break;
						}
					}
					if(temp==1){
					   dateList.add(pointDate.getTimeStamp());
					}
				}
			    }
			}
		}
		
		int rows=dateList.size();
		String[][] rowData=new String[rows][displayNumInt+1];
		
		for(int i=0;i<rows;i++){
			
			Date date=(Date)dateList.elementAt(i);

			rowData[i][0]=dateformat.format(date);
			
			for(int j=0;j<displayNumInt;j++){
				rowData[i][j+1]="****";
			}
		}
					
		
		for(int i=0;i<displayNumInt;i++)
		{
			for(int j=0;j<plotPoint[intFlag[i]].getSaveDataSize();j++)
			{
				TrendPointData pointDate=plotPoint[intFlag[i]].getSaveDataObject(j); 
				// The timestamp was added to dateList above, so indexOf finds its row.
				int row=dateList.indexOf(pointDate.getTimeStamp());

				rowData[row][i+1]=String.valueOf(pointDate.getValue());
			}
		}
		
		 return rowData;
	}
	
	/**
	 * Recomputes the table from the current point data exactly as getRowData does.
	 */
	public Object[][] getRefreshData()
	{
		return getRowData();
	}
	

	
    /**
     * Live update loop: while the canvas's activeFlag holds, it adds a sample and requests a
     * repaint every updateRate ms.
     */
    static class RefreshThread extends Thread
	{
	    final TrendCanvas canvas;

		public RefreshThread(TrendCanvas parent)
		{
		    canvas=parent;
		}


		public void run()
		{
			int count=0;

			while(canvas.activeFlag)
			{
				// The first two passes only sleep, so the first sample arrives after about two
				// periods, for example 2 s at updateRate 1000.
				if (++count>2 )
				{
					canvas.addSSData();
					canvas.repaint();
				}
				// Keeps count bounded while leaving it above 2, so every later pass still adds a
				// sample.
				if (count>10*1000)
					count = 2;
				// An interrupt from stopUpdate ends the sleep early; the loop then rereads
				// activeFlag and exits.
				try{ 
				    Thread.sleep(canvas.updateRate);
			   	}catch ( Exception e) {}
			}
		}
    }
	
	/**
	 * Prints through print(Graphics, PageFormat, int) on a landscape page, and with no points
	 * shows a message and stops. pageDialog returns the page format it was given when the dialog
	 * is cancelled, so printing goes on only when a new format comes back.
	 */
	public void print2(){
		if(numPoints==0){
            	JOptionPane.showMessageDialog(this,"请先选择趋势点信息，再打印！");
			return;
		}
		for(int j=0;j<numPoints;j++){
			System.out.println(j);
		}
        
        PrinterJob pj = PrinterJob.getPrinterJob();
	PageFormat pf = pj.defaultPage();
	pf.setOrientation(PageFormat.LANDSCAPE);
	PageFormat pf2 = pj.pageDialog(pf);
	if (pf2 != pf)
        {
           pf2.setOrientation(PageFormat.LANDSCAPE);
	   pj.setPrintable(this, pf2);
	   if (pj.printDialog())
	   {
	         try{
		     pj.print();
		 	}
		 	catch(PrinterException e) {
		 	JOptionPane.showMessageDialog(this,e);
		 	}
	    }
	}
  
	}

    /**
     * Prints one page into a fixed 750 x 570 area using the print insets, clipped to the page's
     * width so the bar labels right of the area show. printFlag is set only while this drawing
     * runs.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	{
		if (pageIndex != 0)
			return NO_SUCH_PAGE;
		printFlag=true;
		
		Graphics2D g2d = (Graphics2D) g;
		
		printGraphics=g2d;
		
		g2d.create(0, 0, 750, 570);
	
		g2d.setClip(0,0,(int)pageFormat.getWidth(),570);
		
		// The print labels are laid out and drawn first, and updateMyself2 then takes the print
		// margins from their insets.
		myLabelsPrint.createLabelsPrint(g2d, true);

		myLabelsPrint.refreshLabels(g2d, true);
	
		myLabelsPrint.createLabelsPrint(g2d, false);
		
		updateMyself2(g2d);
		
		printFlag=false;
        
		return Printable.PAGE_EXISTS;
	}
	
	/**
	 * Print version of updateMyself on a fixed 750 x 570 area with margins from syncInsetsPrint;
	 * with top, bottom, left and right insets of 80, 25, 50 and 50, the plot is 649 x 464. No pick
	 * line is printed.
	 */
	public void updateMyself2(Graphics g)
	{ 
		    
        	int canvasWidth = 750;
    		int canvasHeight =570;
			
			System.out.println("getSize().width="+getSize().width);
			System.out.println("getSize().height="+getSize().height);
			
    		if ((canvasWidth <= 0)||(canvasHeight <= 0))
               return;
           
            syncInsetsPrint();
			
            int w = canvasWidth - leftXPrint-rightXPrint-1;
    		int h = canvasHeight -bottomYPrint- topYPrint-1;
			
        	if( (w <= 0)||(h <= 0) )
		    	return;				      	

    		g.setColor(backColor);
		   	g.fillRect(leftXPrint,topYPrint,w,h);		
			drawXYLables(g, leftXPrint, topYPrint, w, h);
    	
			
        	if(numPoints <= 0) 
	   	       return;
			
	    	int mode = myProperties.getTrendMode();
			if (mode == TrendProperties.LIVE_TREND_MODE)
		    	drawSSTrendPrint(g);
			else if (mode == TrendProperties.HISTORICAL_TREND_MODE)
		    	drawHSRTrendPrint(g);
			else if (mode == 2)
				drawHSRCompareTrendPrint(g);
		
    }
	
	
    /**
     * Print version of drawSSTrend using the print margins, without the table refresh or the pick
     * line.
     */
    public void drawSSTrendPrint(Graphics g)
    {
	   	int canvasWidth = 750;
    	int canvasHeight =570;
		
    	if ((canvasWidth <= 0)||(canvasHeight <= 0))
		    return;
			
    	int w = canvasWidth - leftXPrint -rightXPrint-1;
    	int h = canvasHeight - bottomYPrint - topYPrint - 1;
		
        if( (w <= 0)||(h <= 0) )
	    	return;
		
    	 myLabelsPrint.updateValueImage(g,false);

    	 g.setColor(backColor);
	   	 g.fillRect(leftXPrint,topYPrint,w,h);
	   	
		 System.out.println("pass   drawSSTrend    leftX=="+leftXPrint);

		 drawGrid(g, leftXPrint, topYPrint, w, h);
	   	
	     drawTimeLables(g, this.leftXPrint, this.topYPrint, w, h);
		 
        for (int i=0; i<this.numPoints; i++)
	    {

        	if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
  	    		if(this.plotPoint[i].getDisplayFlag()){
                   plotPoint[i].drawTrend(g, beginDate, endDate, leftXPrint, topYPrint, w, h);
			}	
		}
    }

	
	 /**
	  * Print version of drawHSRTrend using the print margins.
	  */
	 public void drawHSRTrendPrint(Graphics g)
    {
        int canvasWidth = 750;
		int canvasHeight = 570;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
		    return;
		int w = canvasWidth - leftXPrint-rightXPrint - 1;
		int h = canvasHeight - bottomYPrint - topYPrint - 1;
		if( (w <= 0)||(h <= 0) )
		    return;
	    g.setColor(backColor);
	    g.fillRect(leftXPrint,topYPrint,w,h);
	    drawGrid(g, leftXPrint, topYPrint, w, h);
	    drawTimeLables(g, leftXPrint, topYPrint, w, h);
	
		for (int i=0; i<numPoints; i++) 
		{
			if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
				if(this.plotPoint[i].getDisplayFlag()){
	            plotPoint[i].drawTrend(g, beginDate, endDate, leftXPrint, topYPrint, w, h);
				}
		}
    }
    
    /**
     * Print version of drawHSRCompareTrend; unlike the on-screen one, it skips points whose
     * display flag is cleared.
     */
    public void drawHSRCompareTrendPrint(Graphics g)
    {
        int canvasWidth = 750;
		int canvasHeight = 570;
		if ((canvasWidth <= 0)||(canvasHeight <= 0))
		    return;
		int w = canvasWidth - leftXPrint - rightXPrint - 1;
		int h = canvasHeight - bottomYPrint - topYPrint - 1;
		if( (w <= 0)||(h <= 0) )
		    return;
	    g.setColor(backColor);
	    g.fillRect(leftXPrint,topYPrint,w,h);
	    drawGrid(g, leftXPrint, topYPrint, w, h);
	    drawTimeLables(g, leftXPrint, topYPrint, w, h);
	    
	    Date tempdate=new Date(0);
		GregorianCalendar tempGregorianCalendar = new GregorianCalendar();
		tempGregorianCalendar.setTime(tempdate);
		tempGregorianCalendar.add(tempGregorianCalendar.HOUR,myProperties.getPointCompareTimelength());
		tempdate=new Date(0);
		for (int i=0; i<numPoints; i++) 
		{
			if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
			{
				if(this.plotPoint[i].getDisplayFlag())
	            plotPoint[i].drawHisTrend(g,tempdate,tempGregorianCalendar.getTime(),leftXPrint, topYPrint, w, h);
			}
		}
    }
	
	
	/**
	 * Prints a snapshot of the panel through PaintContent on one landscape page. A failure is
	 * shown in a message, as print2 does.
	 */
	public void print()
	{
		
        try
	    {
	        PrinterJob pj = PrinterJob.getPrinterJob();
		    PageFormat pf = pj.defaultPage();
		    pf.setOrientation(PageFormat.LANDSCAPE);
		    // A one-page Book, so PaintContent is asked only for page 0.
		    Book book = new Book();
		    book.append(new PaintContent(this),pf);
		    pj.setPageable(book);
		    if (pj.printDialog())
			   pj.print();
	    }
	    catch (Exception e) {
	    	JOptionPane.showMessageDialog(this,e);
	    }
	}
	
    /**
     * Renders the canvas off-screen at its on-screen size on white, drawing labels, a top border
     * line, time labels, axes and every valid trend, then the grid on top. It then scales the
     * image into the page's imageable area. The scaling stretches each axis separately, so the
     * aspect ratio follows the page rather than the panel.
     */
    private class PaintContent implements Printable
	{
		JPanel parent;
		public PaintContent(JPanel panel)
		{
			parent = panel;
		}
		public	int print(Graphics g,PageFormat pf,int pageIndex)
		throws PrinterException
		{
			int pageX = (int)pf.getImageableX();
			int pageY = (int)pf.getImageableY();
			int pageW = (int)pf.getImageableWidth();
			int pageH = (int)pf.getImageableHeight();
			Dimension size=parent.getSize();

			Image image = createImage(size.width, size.height);
			Graphics imageGraphic = image.getGraphics();
			imageGraphic.setColor(Color.white);
			imageGraphic.fillRect(0, 0, size.width, size.height);
			
			
			myLabels.createLabels(imageGraphic, true);
			myLabels.refreshLabels(imageGraphic, true);
			myLabels.createLabels(imageGraphic, false);
			
			int w = size.width - leftX-rightX - 1;
    		int h = size.height - bottomY- topY-1;
			imageGraphic.setColor(Color.BLACK);
			
			imageGraphic.drawLine(leftX, topY,leftX + w,topY);
			       
		    imageGraphic.setColor(Color.BLACK);
			

			drawTimeLables(imageGraphic,leftX, topY, w, h);
		 
			imageGraphic.setColor(Color.BLACK);
		
		    drawXYLables(imageGraphic, leftX, topY, w, h);

			int trendMode1 = myProperties.getTrendMode();

			// Modes other than compare draw each valid point over beginDate..endDate regardless of
			// display flags, while compare mode uses the offset window from Date(0).
			if(trendMode1!=2){
	        for (int i=0; i<numPoints; i++)
			{
				if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
					plotPoint[i].drawTrend(imageGraphic, beginDate, endDate, leftX, topY, w, h);
			}  
		}
		else{
	    

	    	Date tempdate=new Date(0);
			GregorianCalendar tempGregorianCalendar = new GregorianCalendar();
			tempGregorianCalendar.setTime(tempdate);
			tempGregorianCalendar.add(tempGregorianCalendar.HOUR,myProperties.getPointCompareTimelength());
			tempdate=new Date(0);
		    for (int i=0; i<numPoints; i++) 
		{
			if (plotPoint != null && plotPoint[i] != null && plotPoint[i].isValid())
			{
		            plotPoint[i].drawHisTrend(imageGraphic,tempdate,tempGregorianCalendar.getTime(),leftX, topY, w, h);
			    }
		} 
	    
			
		}
			imageGraphic.setColor(Color.BLACK);
	    		drawGrid(imageGraphic, leftX, topY, w, h);
			g.drawImage(image, 
			pageX, pageY, 
			pageW,pageH, 
			0, 0, 
			size.width, size.height, parent);
			
			return PAGE_EXISTS;
        }
	}
   /**
    * Separate frame showing the picked time and one value line per point. Being a JFrame, it can
    * be iconified, which the canvas undoes before raising it. A click anywhere in it hides it and
    * closing disposes it; both clear the canvas's pickDate and repaint so the pick line goes away.
    */
   static class ValueDialog extends JFrame
   {
	
		private static final long serialVersionUID = 5631648858247492363L;
		
		/**
		 * Canvas repainted when the frame hides or closes; the canvas passes itself both as this
		 * and as canvas.
		 */
		TrendCanvas parent;
	    ValueInfoPanel infoPanel;
	    JLabel timeLabel;
	    SimpleDateFormat dateFormat;
	    Font fnt;
		final TrendCanvas canvas;
		
	    public ValueDialog(TrendCanvas canvas,TrendCanvas parent1)
	    {
				super("Time Value");
				this.canvas=canvas;
				dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				fnt = new Font("Dialog", Font.BOLD, 12);
				parent = parent1;
				timeLabel = new JLabel();
				timeLabel.setFont(fnt);
				infoPanel = new ValueInfoPanel(canvas);
				getContentPane().setLayout(new BorderLayout());
				getContentPane().add(timeLabel, BorderLayout.NORTH);
				getContentPane().add(infoPanel, BorderLayout.CENTER);
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				addMouseListener(new MouseAdapter()
				{
				    public void mousePressed(MouseEvent e)
					{hideWindow();}
				});
        	    addWindowListener(new WindowAdapter()
	    	    {
			    	public void windowClosing(WindowEvent evt)
		        	{
						parent.repaint();
				    
						if(canvas.pickDate!=null){
						    canvas.pickDate = null;
					    }
				   
					    dispose();
				    }
		    	});
	    	    setResizable(false);
	    	    pack();
	    }
     
		public void hideWindow()
		{
	    	setVisible(false);
	    	parent.repaint();
			
			if(canvas.pickDate!=null)
			    canvas.pickDate = null;
	    	
		}
     
	    public void setTime(Date time)
	    {
	        timeLabel.setText(dateFormat.format(time));
	    }
     
	    /**
	     * Builds one line per point, in plot order, from the canvas's pickDate. Live and
	     * historical modes format the value at that time, compare mode adds the real date and time
	     * of that moment in the point's own period, and invalid points show "N/A". Empty slots add
	     * no line.
	     */
	    public void setValue()
	    {
	        Vector valueList = new Vector();
	        for (int i=0; i<canvas.numPoints; i++)
	        {
	    	    if (canvas.plotPoint != null && canvas.plotPoint[i] != null)
		    {
		        if (canvas.plotPoint[i].isValid())
			{
			    if(canvas.trendMode==TrendProperties.LIVE_TREND_MODE)
			    	valueList.add(canvas.plotPoint[i].getSSValueString(canvas.pickDate));
			    else if(canvas.trendMode==TrendProperties.HISTORICAL_TREND_MODE)
			    	valueList.add(canvas.plotPoint[i].getHSRValueString(canvas.pickDate));
				else if(canvas.trendMode==2)
				{	
					// map the picked offset back to the real time of this compared period
					Date date=new Date(canvas.plotPoint[i].getEndDate().getTime()+canvas.pickDate.getTime()
					-(canvas.plotPoint[i].getPointCompareTimelength()*60*60*1000));
					// Each period ends length hours after it begins, so endDate minus length plus
					// the offset equals the period's start plus the offset; a period from 08:00
					// picked at offset 2 h reads 10:00.
					SimpleDateFormat dayFmt=new SimpleDateFormat("yy/MM/dd");
		            SimpleDateFormat timeFmt=new SimpleDateFormat("HH:mm:ss");
					
					valueList.add(canvas.plotPoint[i].getHSRValueString(canvas.pickDate) + "   " 
					+dayFmt.format(date) + " "+timeFmt.format(date));
				}
		        }
			else
			    valueList.add("N/A");
		    }
        }
        infoPanel.setValue(valueList);
      }
   }
 
   /**
    * Paints each value line in its point's colour, 20 px apart starting at y = 20, on a white
    * background. setValue must supply the list before the first paint, as the canvas does before
    * showing the dialog.
    */
   static private class ValueInfoPanel extends JPanel
   {
		private static final long serialVersionUID = 3531754860936275618L;
		private Color bgColor;
        Vector valueList;
	    Font fnt;
		final TrendCanvas canvas;
		
	    public ValueInfoPanel(TrendCanvas canvas)
	    {
                 this.canvas=canvas;
		       bgColor = Color.white;
		       fnt = new Font("Dialog", Font.BOLD, 12);
		       setPreferredSize(new Dimension(230,200));
	    }
     
	    public void paint(Graphics g)
	    {
		      Dimension d = getSize();
		      int w = d.width;
		      int h = d.height;
		      int x = 5;
		      int y = 20;
		      int step = 20;
		
		      g.setColor(bgColor);
		      g.fillRect(0, 0, w, h);
		      g.setFont(fnt);
		      for (int i=0; i<canvas.numPoints; i++)
		      {
			  String s = (String)valueList.elementAt(i);
			  if (canvas.plotPoint != null && canvas.plotPoint[i] != null)
			  {
			    g.setColor(canvas.plotPoint[i].getColor());
			    g.drawString(s, x, y);
			  }
			  y += step;
		      }
	    }
     
	    public void setValue(Vector valueList)
	    {
	        this.valueList = valueList;
	        repaint();
	    }

   }

   /**
    * Indexes beyond plotPoint are ignored; the slot must hold a point.
    */
   public void setDisplayFlag(boolean value,int i){
	   if(plotPoint!=null && plotPoint.length>i)
	       plotPoint[i].setDisplayFlag(value);
   }
   
   /**
    * Sets every slot's flag; each slot must hold a point.
    */
   public void setAllDisplayFlag(boolean flag){
	   
	   if(plotPoint!=null&&plotPoint.length>0){
		   for(int i=0;i<plotPoint.length;i++){
			      
		       plotPoint[i].setDisplayFlag(flag);
		   }
		} 	
   }
   
   public TrendPoint[] getTrendPoint(){
		
		return plotPoint;

   }
	//导出数据
	public void exportData(){
		// With no points, a message is shown and nothing is exported; otherwise the table panel's
		// saveAction does the export.
		if(numPoints==0){
			JOptionPane.showMessageDialog(this,"请先选择趋势点信息，再导出数据！");
			return;
		}
		if(dataViewJPanel!=null){
			dataViewJPanel.saveAction();
		}
	
	}
	
	/**
	 * Delegates to the frame.
	 */
	public int getDisplayNum(){

		return parent.getDisplayNum();
		
	}
	
}
