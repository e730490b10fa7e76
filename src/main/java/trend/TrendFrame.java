/*
 * Builds and runs the single trend window: a tool panel on top, a scrollable detail panel in the
 * middle and the TrendCanvas plot at the bottom, all inside mainJPanel under a BorderLayout. The
 * static getTrendFrame and addTrend methods create the shared instance in mySelf on first use,
 * show it, and then load a live trend, a historical trend or one more point. The instance methods
 * build TrendProperties and hand them to the plot through setTrendProperties. Every resize
 * recomputes the layout through adjustJFrame, which sizes the detail pane from the point count and
 * gives the plot the remaining height. dispose clears mySelf so the next static call builds a
 * fresh frame, and exitFlag decides whether closing also ends the process.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import magus.net.OPNetwork;

import utils.DCSLocale;

public class TrendFrame extends JFrame 
         implements WindowListener,ComponentListener {

  private static final long serialVersionUID = 1334326881235090001L;
  
  /**
   * Shared instance used by the static accessors; it is set at the end of the constructor and
   * cleared by dispose, so a null value means the next accessor call builds a new frame.
   */
  public static TrendFrame mySelf = null;
  
  public TrendCanvas myPlot;
  
  AboutDialog about;
  
  /**
   * When true, closing the window or choosing quit also calls System.exit(0); it defaults to
   * false, so only the window is disposed unless main or a caller sets it.
   */
  boolean exitFlag = false;
  DCSLocale localeStrings = new DCSLocale("config/trend");
  String title = new String("openPlant - "+localeStrings.getString("TrendTitle"));
  /**
   * Base location for the network lookup; the constructor overwrites it with whatever URL it is
   * given, including null, and the no-argument getTrendFrame and addTrend(String, Date) reuse it.
   */
  public static String home = "http://trend-host.example";
  Font fnt = new Font("Dialog",Font.PLAIN,12);
  
  public JScrollPane jScrollPane;
  Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
  
  public ToolSPanel toolSPanel;
  public JPanel mainJPanel;
  WholeDetailJPanel wholeDetailJPanel;
  
  /**
   * true selects the graph view and false the table view; showPointData flips it and the view menu
   * items check it before flipping.
   */
  public boolean viewTypeFlag = true;
  public boolean gridDisplayFlag = true;
  /**
   * Last status passed to adjustJFrame(boolean); componentResized reuses it to pick the same
   * layout path after a resize.
   */
  public boolean realOrHistoryFlag = true;
  
  public TrendFrame(String homeURL) {
    super();
    TrendFrame.home = homeURL;
    // The network object is only looked up when a URL is given; nothing here keeps the returned
    // value.
    if (homeURL != null) OPNetwork.getNetworkByURL(home);
    setIconImage(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/images/trend.gif")));
    setTitle(title);
    setForeground(Color.black);
    setBackground(Color.lightGray);
    setJMenuBar(createMenuBar());
    addWindowListener(this);
    Container container = getContentPane();
    mainJPanel = new JPanel();
    
    addComponentListener(this);
    mainJPanel.setLayout(new BorderLayout());
    toolSPanel = new ToolSPanel(this);
    mainJPanel.add(toolSPanel,BorderLayout.NORTH);
   
    wholeDetailJPanel = new WholeDetailJPanel(this);
    jScrollPane = new JScrollPane(wholeDetailJPanel);
    // The detail pane starts with zero height; adjustJFrame later sets its preferred height from
    // the point count.
    jScrollPane.setPreferredSize(new Dimension(0, 0));
    jScrollPane.setSize(new Dimension(0, 0));
    wholeDetailJPanel.setJScrollPane(jScrollPane);
    // dragging resizes the detail pane to the mouse height
    jScrollPane.addMouseMotionListener(new MouseMotionAdapter(){
      public void mouseDragged(MouseEvent evt) {
        Dimension tmpDim = jScrollPane.getPreferredSize();
        // Only the height follows the mouse, and evt.getY() is relative to the scroll pane, so
        // dragging to 120 pixels below its top makes the pane 120 tall; pack then refits the frame
        // around the new preferred size.
        jScrollPane.setPreferredSize(new Dimension(tmpDim.width, evt.getY()));
        jScrollPane.repaint();
        TrendFrame.this.repaint();
        TrendFrame.this.pack();
      }
    });
    mainJPanel.add(jScrollPane,BorderLayout.CENTER);
    myPlot = new TrendCanvas(this);
    mainJPanel.add(myPlot,BorderLayout.SOUTH);
    container.add(mainJPanel);
    
    // Assigned after all child components exist, so code that reads mySelf finds a fully built
    // frame.
    mySelf = this;
  }

  /*************************************************************************
   *  function:
   *    get the singleton TrendFrame Object, creating it if needed.
   *************************************************************************/
  public static TrendFrame getTrendFrame() {
    // Packs only when the frame is first created, so an existing frame keeps its current size and
    // is just shown again.
    if (mySelf == null) {
      mySelf = new TrendFrame(home);
      mySelf.pack();
    }
    mySelf.show();
    return mySelf;
  }
  
  /**
   * Unlike the no-argument form, this packs and shows on every call, replaces the current trend
   * with a live trend of pname, and then returns the window to its normal state if it was
   * iconified or maximized.
   */
  public static TrendFrame getTrendFrame(String homeURL,String pname) {
    if (mySelf == null) {
      mySelf = new TrendFrame(homeURL);
    }
    mySelf.pack();    
    mySelf.show();
    mySelf.doMiniTrend(pname);
    mySelf.setExtendedState(Frame.NORMAL);
    return mySelf;
  }

  /**
   * Same flow as the live variant, but the trend is historical and ends at t1.
   */
  public static TrendFrame getTrendFrame(String pname,Date t1) {
    if (mySelf == null) {
      mySelf = new TrendFrame(home);
    }
    mySelf.pack();
    mySelf.show();
    mySelf.doHisTrend(pname,t1);
    mySelf.setExtendedState(Frame.NORMAL);
    return mySelf;
  }

  /**
   * A new frame is packed and shown first; in both cases pname is then appended through
   * addTrendPoint, which extends whatever properties the plot currently holds.
   */
  public static TrendFrame addTrend(String homeURL,String pname) {
    if (mySelf == null) {
      mySelf = new TrendFrame(homeURL);
      mySelf.pack();
      mySelf.show();
    }
    mySelf.addTrendPoint(pname);
    mySelf.setExtendedState(Frame.NORMAL);
    return mySelf;
  }

  /**
   * On first use this starts a historical trend of pname ending at t1; on later calls t1 is
   * ignored and pname is simply added to the current trend.
   */
  public static TrendFrame addTrend(String pname,Date t1) {
    if (mySelf == null) {
      mySelf = new TrendFrame(home);
      mySelf.pack();
      mySelf.show();
      mySelf.doHisTrend(pname,t1);
    }
    else {
      mySelf.addTrendPoint(pname);
    }
    mySelf.setExtendedState(Frame.NORMAL);
    return mySelf;
  }
  
  public void setExitFlag(boolean flag) {
    exitFlag = flag;
  }
  
  public boolean getExitFlag() {
    return exitFlag;
  }
  
  public TrendCanvas getPlot() {
    return myPlot;
  }

  public void print1() {
    myPlot.print();
  }

  public void print2() {
    myPlot.print2();
  }

  /**
   * Replaces the whole trend with a one-point live trend over a 600-second window, coloured with
   * the groups dialog's first colour slot (index 0); the dialog selection is reset before the plot
   * receives the new properties.
   */
  public void doMiniTrend(String pointname) {
    String s = new String(pointname);
    TrendProperties trendproperties = new TrendProperties();
    trendproperties.setTrendMode(TrendProperties.LIVE_TREND_MODE);
    trendproperties.setNewIntervalSeconds(600);
    TrendPointProperties tpp = new TrendPointProperties(s);
    GroupsDialog myDialog = GroupsDialog.getDialog(this);
    Color color = myDialog.getColor(0);
    tpp.setColor(color);
    trendproperties.addPointProperties(tpp);
    myDialog.reselectItemsFirst();
    setTrendProperties(trendproperties);
  }

  /**
   * Same as doMiniTrend but in historical mode ending at endTime; no interval is set here, and the
   * dialog selection is resynced from the new properties themselves.
   */
  public void doHisTrend(String pointname,Date endTime) {
    String s = new String(pointname);
    TrendProperties trendproperties = new TrendProperties();
    trendproperties.setTrendMode(TrendProperties.HISTORICAL_TREND_MODE);
    trendproperties.setEndTime(endTime);
    TrendPointProperties tpp = new TrendPointProperties(s);
    GroupsDialog myDialog = GroupsDialog.getDialog(this);
    Color color = myDialog.getColor(0);
    tpp.setColor(color);
    trendproperties.addPointProperties(tpp);
    myDialog.reselectItems(trendproperties);
    setTrendProperties(trendproperties);
  }


  public void addTrendPoint(String pointname) {
    // Works on a cloned copy, so the plot's current properties stay unchanged until
    // setTrendProperties installs the extended set.
    TrendProperties trendproperties = getTrendProperties().getClonedCopy();
    if (trendproperties != null && 
        trendproperties.getBackColor() != null) {
      myPlot.setBackColor(trendproperties.getBackColor());
    }
    TrendPointProperties tpp = new TrendPointProperties(pointname);
    GroupsDialog myDialog = GroupsDialog.getDialog(this);
    // The colour index equals the number of points already present, so with 3 points the new one
    // takes the dialog colour at index 3, continuing the slot order of the earlier points.
    int count = trendproperties.getPointCount();
    Color color = myDialog.getColor(count);
    tpp.setColor(color);
    trendproperties.addPointProperties(tpp);
    setTrendProperties(trendproperties);
  }
  
  
  public TrendProperties getTrendProperties() {
    return myPlot.getTrendProperties();
  }

  public void setTrendProperties(TrendProperties trendproperties) {
    myPlot.setTrendProperties(trendproperties);
  }

  public void setTrendLimits(TrendProperties trendproperties) {
    myPlot.setTrendLimits(trendproperties);
  }

  /**
   * Releases the shared groups dialog and stops plot updates before clearing mySelf, so a later
   * getTrendFrame or addTrend builds a new frame instead of reusing this disposed one.
   */
  public void dispose() {
    GroupsDialog.releaseGroupsDialog();
    myPlot.stopUpdate();
    mySelf = null;
    super.dispose();
  }

  /**
   * Shows a wait cursor while the groups dialog opens with the plot's current properties; an
   * Exception is printed and swallowed so the previous cursor is still restored.
   */
  public void showPoints() {
    Cursor cursor = this.getCursor();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    TrendProperties trendproperties = myPlot.getTrendProperties();
    try {
      GroupsDialog.showDialog(TrendFrame.mySelf, trendproperties);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    setCursor(cursor);
  }

  /**
   * selectedPanelIndex chooses which dialog panel opens first; the settings menu passes 0, 1 and
   * 2.
   */
  public void showPoints(int selectedPanelIndex) {
    Cursor cursor = this.getCursor();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    TrendProperties trendproperties = myPlot.getTrendProperties();
    try {
      GroupsDialog.showDialog(TrendFrame.mySelf, trendproperties, selectedPanelIndex);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    setCursor(cursor);
  }

  
  /**
   * Builds the file, settings, view and help menus; file items route to operateFile with codes 0
   * to 2 and to printMI_action with mode 2, settings items to showPoints, and view items to
   * zoomOrMove with codes 0 to 3 and to the view toggles.
   */
  JMenuBar createMenuBar() {
    // Create the menu bar for the Frame

    JMenuBar jmenubar = new JMenuBar();

    JMenu fileMenu = new JMenu(localeStrings.getString("FileMenu"));
    fileMenu.setFont(fnt);
    
    JMenuItem newMI = new JMenuItem("新建");
    newMI.setFont(fnt);
    newMI.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      operateFile(0);
    }
    });
    
    
    JMenuItem importMI = new JMenuItem("导入");
    importMI.setFont(fnt);
    importMI.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      operateFile(1);
    }
    });
    
    JMenuItem saveMI = new JMenuItem("保存");
    saveMI.setFont(fnt);
    saveMI.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      operateFile(2);
    }
    });
    
    JMenuItem printMI2 = new JMenuItem("打印");
    printMI2.setFont(fnt);
    printMI2.addActionListener( new ActionListener() {
    public void actionPerformed( ActionEvent e) {
      // Mode 2 sends printing to print2; only mode 1 would use print1.
      printMI_action(e,2);
    }
    });
    
    fileMenu.add(newMI);
    fileMenu.add(importMI);
    fileMenu.add(saveMI);
    fileMenu.add(printMI2);
    
    jmenubar.add(fileMenu);

    JMenuItem quitMI = new JMenuItem(localeStrings.getString("QuitMenu"));
    quitMI.setFont(fnt);
    quitMI.addActionListener( new ActionListener() {
    public void actionPerformed( ActionEvent e) {
      quitMI_action();
    }
    });
    
    fileMenu.add(quitMI);
    jmenubar.add(fileMenu);
    
    JMenu setMenu = new JMenu("设置");
    setMenu.setFont(fnt);
    JMenuItem propertyMI = new JMenuItem("趋势属性");
    
    propertyMI.setFont(fnt);
    propertyMI.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        TrendFrame.this.showPoints(0);
      }
    });

    JMenuItem colorMI = new JMenuItem("颜色");
    colorMI.setFont(fnt);
    colorMI.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        TrendFrame.this.showPoints(1);
      }
    });
    
    JMenuItem groupMI = new JMenuItem("趋势组");
    groupMI.setFont(fnt);
    groupMI.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        TrendFrame.this.showPoints(2);
      }
    });
    
    setMenu.add(propertyMI);
    setMenu.add(colorMI);
    setMenu.add(groupMI);
    jmenubar.add(setMenu);

    
    JMenu viewMenu = new JMenu("视图");
    viewMenu.setFont(fnt);

    JMenuItem backdMI = new JMenuItem("后退");
    backdMI.setFont(fnt);
    backdMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zoomOrMove(0);
      }
    });
    viewMenu.add(backdMI);

    JMenuItem forwardMI = new JMenuItem("前进");
    forwardMI.setFont(fnt);
    forwardMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zoomOrMove(1);
      }
    });
    viewMenu.add(forwardMI);

    JMenuItem zoomupMI = new JMenuItem("放大");
    zoomupMI.setFont(fnt);
    zoomupMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zoomOrMove(2);
      }
    });
    viewMenu.add(zoomupMI);

    JMenuItem zoominMI = new JMenuItem("缩小");
    zoominMI.setFont(fnt);
    zoominMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zoomOrMove(3);
      }
    });
    viewMenu.add(zoominMI);
    
    JMenuItem trendMI = new JMenuItem("图形显示");
    trendMI.setFont(fnt);
    trendMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // showPointData toggles the flag, so it is called only when the table is showing; choosing
        // the graph view while already in it leaves the flag unchanged.
        if (viewTypeFlag == false){
          showPointData();
        }
        
        toolSPanel.imageJButton.setSelected(true);
        toolSPanel.dataJButton.setSelected(false);
        // Export is enabled only while the table view is active.
        toolSPanel.exportJButton.setEnabled(false);
      }
    });
    viewMenu.add(trendMI);
    
    JMenuItem tableMI = new JMenuItem("表格显示");
    tableMI.setFont(fnt);
    tableMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Mirror of the graph item: the flag is toggled only when the graph is currently showing.
        if (viewTypeFlag){
          showPointData();
        }
        toolSPanel.imageJButton.setSelected(false);
        toolSPanel.dataJButton.setSelected(true);
        toolSPanel.exportJButton.setEnabled(true);
      }
    });
    viewMenu.add(tableMI);
    
    JMenuItem detailMI = new JMenuItem("状态栏");
    detailMI.setFont(fnt);
    detailMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        adjustJFrame();
      }
    });
    viewMenu.add(detailMI);

    jmenubar.add(viewMenu);
    
    JMenu helpMenu = new JMenu(localeStrings.getString("HelpMenu"));
    helpMenu.setFont(fnt);

    JMenuItem aboutMI = new JMenuItem(localeStrings.getString("AboutButton"));

    aboutMI.setFont(fnt);
    aboutMI.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        aboutMI_action(e);
      }
    });
    
    helpMenu.add(aboutMI);
    jmenubar.add(helpMenu);
    
    return jmenubar;
  }



  public void windowActivated(WindowEvent e) { return; }
  public void windowDeactivated(WindowEvent e) { return; }
  public void windowIconified(WindowEvent e) { return; }
  public void windowDeiconified(WindowEvent e) { return; }
  public void windowOpened(WindowEvent e) { return; }
  public void windowClosed(WindowEvent e) { return; }

  /**
   * Same shutdown as quitMI_action, except that the plot's value dialog is not disposed here.
   */
  public void windowClosing(WindowEvent e) {
    dispose();
    if (exitFlag) System.exit(0);
  }
  
  /**
   * Reruns the layout with the last recorded live or historical status, so a resize keeps the
   * current layout mode.
   */
  public void componentResized(ComponentEvent e) {
    adjustJFrame(realOrHistoryFlag);
  }
  
  /**
   * Sizes the detail pane at 18 pixels per point plus a 15-pixel margin when any points exist,
   * then gives the plot the height of mainJPanel left below the tool panel and the detail pane.
   * For example, 4 points make the pane 4*18+15 = 87 tall, and with a 600-pixel main panel and a
   * 40-pixel tool panel the plot gets 600-40-87 = 473. With no points the pane is 0 tall.
   */
  public void adjustJFrame() {
    System.out.println("status=10");
    int numPoint = myPlot.getNumPoints();
    int spaceInt = 0;
    if (numPoint > 0)  spaceInt = 15;
    wholeDetailJPanel.resetJPanel();
    jScrollPane.setPreferredSize(new Dimension(0,numPoint * 18 + spaceInt));
    // The actual size is reset to zero so that pack lays out from the preferred sizes.
    jScrollPane.setSize(new Dimension(0, 0));
    Dimension mainSize = mainJPanel.getSize();
    Dimension toolSize = toolSPanel.getPreferredSize();
    Dimension scrollSize = jScrollPane.getPreferredSize();
    int height = mainSize.height - toolSize.height - scrollSize.height;
    Dimension plotSize = new Dimension(mainSize.width,height);
    myPlot.dataViewJPanel.resetSize(plotSize);
    myPlot.setAllDisplayFlag(true);
    myPlot.setPreferredSize(plotSize);

    this.pack();
  }
  
  
  /**
   * Same layout steps as adjustJFrame, but the detail pane is collapsed to zero height, so the
   * plot gets mainJPanel's height minus the tool panel's preferred height.
   */
  public void adjustJFrameNew() {
    System.out.println("status=10");
    int numPoint = myPlot.getNumPoints();
    int spaceInt = 0;
    if (numPoint > 0)  spaceInt = 15;
    wholeDetailJPanel.resetJPanel();
    jScrollPane.setPreferredSize(new Dimension(0,0));
    jScrollPane.setSize(new Dimension(0, 0));
    Dimension mainSize = mainJPanel.getSize();
    Dimension toolSize = toolSPanel.getPreferredSize();
    Dimension scrollSize = jScrollPane.getPreferredSize();
    int height = mainSize.height - toolSize.height - scrollSize.height;
    Dimension plotSize = new Dimension(mainSize.width,height);
    myPlot.dataViewJPanel.resetSize(plotSize);
    myPlot.setAllDisplayFlag(true);
    myPlot.setPreferredSize(plotSize);

    this.pack();
  }
  
  /**
   * Records status for later resizes and picks the layout: true shows the per-point detail pane
   * and false collapses it; a final pack follows either path.
   */
  public void adjustJFrame(boolean status) {
    realOrHistoryFlag = status;
    if (realOrHistoryFlag){
      adjustJFrame();
    }
    else{
      jScrollPane.setPreferredSize(new Dimension(0, 0));
      jScrollPane.setSize(new Dimension(0, 0));
      adjustJFrameNew();
    }
    this.pack();
  }
  
  public int getDisplayNum() {
    return wholeDetailJPanel.getDisplayNum();
  }
  
  public void componentMoved(ComponentEvent e) {  }
  public void componentShown(ComponentEvent e) {  }
  public void componentHidden(ComponentEvent e) { }

  public void refreshTableData(String[] dataStrings){
    wholeDetailJPanel.refreshLabelData(dataStrings);
  }
  
  /**
   * Flips between graph and table view and then repaints and re-packs so the frame refits the
   * newly selected view.
   */
  public void showPointData(){
    viewTypeFlag = !viewTypeFlag;
    repaint();
    this.pack();
  }
  
  /**
   * Codes 0, 1 and 2 call createNewFile, importFile and saveFile on the shared groups dialog; any
   * other code does nothing.
   */
  public void operateFile(int action) {
    GroupsDialog myDialog = GroupsDialog.getDialog(this);
    if (action == 0){
      myDialog.createNewFile();
    }
    else if (action == 1){
      myDialog.importFile();
    }
    else if (action == 2){
      myDialog.saveFile();
    }
  }
  
  /**
   * The event is not read; mode 1 prints through print1 and every other mode through print2.
   */
  public void printMI_action(ActionEvent e,int printMode) {
    if (printMode == 1)  print1();
    else  print2();
  }

  /**
   * Disposes the plot's value dialog first when one exists, then shuts the frame down the same way
   * windowClosing does.
   */
  public void quitMI_action() {
    if (myPlot.valueDialog != null){
      myPlot.getValueDialog().dispose();
    }
    dispose();
    if (exitFlag) System.exit(0);
  }

  public void groupMI_action(ActionEvent e) {
    showPoints();
  }

  public void tableMI_action(ActionEvent e) {
    myPlot.doTabularTrend();
  }

  public void aboutMI_action(ActionEvent e) {
    // The about dialog is created on first use and reused afterwards.
    if (about == null) {
      about = new AboutDialog(this,title,"2.0");
    }
    about.show();
  }
  
  public void exportData() {
    // Does nothing when there is no plot; the same guard is used by zoomOrMove.
    if (myPlot != null)    myPlot.exportData();
  }
  
  public void zoomOrMove(int direction) {
    if (myPlot != null)    myPlot.zoomOrMove(direction);
  }
  
  public void gridDisplay(boolean displayFlag) {
    gridDisplayFlag = displayFlag;
    repaint();
    pack();
  }
  
  /**
   * Only when the plot has points are the dialog's selections resynced from the current properties
   * before the live or historical switch is passed on; with no points the request is ignored.
   */
  public void realOrHistoryChange(boolean realOrHistory) {
    int numPoint = myPlot.getNumPoints();
    if (numPoint > 0) {
	    GroupsDialog myDialog = GroupsDialog.getDialog(this);
	    TrendProperties trendproperties = myPlot.getTrendProperties();
	    myDialog.reselectItems(trendproperties);
	    myDialog.realOrHistortChange(realOrHistory);
    }
  }
  
  public void changeButtonStatus(boolean realOrHistory) {
    toolSPanel.changeButtonStatus(realOrHistory);
  }
  
  /**
   * With no arguments, home becomes a file URL of the working directory with backslashes turned
   * into slashes. With one argument, an optional home= prefix is stripped and the text is cut at
   * its last slash, so a/b/page.html becomes a/b; a slash at position 0 is left in place. With
   * more than one argument, the default is kept.
   */
  public static void main(String[] argv) {
    String home = "http://trend-host.example";
    try {
      if (argv.length == 0) {
        System.out.println("Start at local...");
        String curDir = System.getProperty("user.dir");
        home = "file:///" + curDir.replace('\\','/');
      } 
      else if (argv.length == 1) {
        System.out.println("Start at network...");
        home = argv[0];
        if (argv[0].startsWith("home=")) {
          home = argv[0].substring(5);
        }
        int slash = home.lastIndexOf("/");
        if (slash>0) {
          home = home.substring(0, slash);
        }
      }
      System.out.println("home = " + home);
    }
    catch (Exception e) {
      System.out.println("Error: " + e.toString());
    }

     try {
      // If the Windows look and feel cannot be set, the error is ignored and Swing keeps its
      // default look.
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (Exception e) { }
    
    TrendFrame trendFrame = new TrendFrame(home);
    trendFrame.pack();
    trendFrame.setExitFlag(true);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the packed frame; for example, an 800x600 frame on a 1920x1080 screen is placed at
    // (560, 240).
    trendFrame.setLocation((screen.width - trendFrame.getWidth()) / 2,
                (screen.height - trendFrame.getHeight()) / 2);
    trendFrame.show();
  }


}
