/*
 * Builds one fixed horizontal toolbar of icon buttons for a TrendFrame and turns each button press
 * into a call on that frame. The panel is the action listener of every button. actionPerformed
 * finds the pressed button by reference and passes a fixed numeric code to the matching frame
 * method. Four buttons act as on/off switches: their selected flag, flipped by hand on each press,
 * holds the current state and decides which value goes to the frame. The frame can push the
 * real-time/history state back through changeButtonStatus.
 */
package trend;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ToolSPanel extends JPanel implements ActionListener,MouseMotionListener,MouseListener{
	private static final long serialVersionUID = -2735590254167567399L;
  /**
   * Receives every toolbar command; it is set once in the constructor and used on each press, so
   * it must not be null.
   */
  TrendFrame parentJFrame;
  JButton newJButton;
  JButton openJButton;
  JButton saveJButton;
  JButton printJButton;
  JButton propertyJButton;
  JButton groupJButton;
  JButton colorJButton;
  JButton historyCompareJButton;
  JButton backJButton;
  JButton forwardJButton;
  JButton zoomupJButton;
  JButton zoominJButton;
  JButton imageJButton;
  JButton dataJButton;
  JButton detailMaxJbutton;
  JButton exportJButton;
  JButton gridDisplayJButton;
  JButton realOrHistoryJButton;
  JPopupMenu popMenu;
  JToolBar toolbar=new JToolBar(SwingConstants.HORIZONTAL);

  /**
   * Each icon is loaded from the /images folder at the classpath root. getResource returns null
   * for a missing file, and ImageIcon's URL constructor does not accept null, so every image must
   * be packaged for construction to succeed.
   */
  public ToolSPanel(TrendFrame jFrame) {
    toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
    toolbar.setFloatable(false);
    parentJFrame=jFrame;

    newJButton = new JButton(new ImageIcon(getClass().getResource("/images/new.gif")));
    newJButton.setToolTipText("新建");
    // Hiding the border and the focus ring makes the button draw as a flat toolbar icon; the same
    // setup is repeated for every button below.
    newJButton.setBorderPainted(false);
    newJButton.setFocusPainted(false);
    newJButton.addActionListener(this);

    openJButton = new JButton(new ImageIcon(getClass().getResource("/images/open.gif")));
    openJButton.setToolTipText("打开");
    openJButton.setBorderPainted(false);
    openJButton.setFocusPainted(false);
    openJButton.addActionListener(this);

    saveJButton = new JButton(new ImageIcon(getClass().getResource("/images/save.gif")));
    saveJButton.setToolTipText("保存");
    saveJButton.setBorderPainted(false);
    saveJButton.setFocusPainted(false);
    saveJButton.addActionListener(this);

    printJButton = new JButton(new ImageIcon(getClass().getResource("/images/printer.gif")));
    printJButton.setToolTipText("打印");
    printJButton.setBorderPainted(false);
    printJButton.setFocusPainted(false);
    printJButton.addActionListener(this);

    propertyJButton = new JButton(new ImageIcon(getClass().getResource("/images/property.gif")));
    propertyJButton.setToolTipText("属性设置");
    propertyJButton.setBorderPainted(false);
    propertyJButton.setFocusPainted(false);
    propertyJButton.addActionListener(this);

    groupJButton = new JButton(new ImageIcon(getClass().getResource("/images/group.gif")));
    groupJButton.setToolTipText("趋势组");
    groupJButton.setBorderPainted(false);
    groupJButton.setFocusPainted(false);
    groupJButton.addActionListener(this);


    colorJButton = new JButton(new ImageIcon(getClass().getResource("/images/color.gif")));
    colorJButton.setToolTipText("颜色");
    colorJButton.setBorderPainted(false);
    colorJButton.setFocusPainted(false);
    colorJButton.addActionListener(this);

    backJButton = new JButton(new ImageIcon(getClass().getResource("/images/back.gif")));
    backJButton.setToolTipText("回放");
    backJButton.setBorderPainted(false);
    backJButton.setFocusPainted(false);
    backJButton.addActionListener(this);

    forwardJButton = new JButton(new ImageIcon(getClass().getResource("/images/forward.gif")));
    forwardJButton.setToolTipText("前进");
    forwardJButton.setBorderPainted(false);
    forwardJButton.setFocusPainted(false);
    forwardJButton.addActionListener(this);


    zoomupJButton = new JButton(new ImageIcon(getClass().getResource("/images/zoomup.gif")));
    zoomupJButton.setToolTipText("放大");
    zoomupJButton.setBorderPainted(false);
    zoomupJButton.setFocusPainted(false);
    zoomupJButton.addActionListener(this);

    zoominJButton = new JButton(new ImageIcon(getClass().getResource("/images/zoomin1.gif")));
    zoominJButton.setToolTipText("缩小");
    zoominJButton.setBorderPainted(false);
    zoominJButton.setFocusPainted(false);
    zoominJButton.addActionListener(this);

    imageJButton = new JButton(new ImageIcon(getClass().getResource("/images/trend.gif")));
    imageJButton.setToolTipText("图形显示");
    imageJButton.setBorderPainted(false);
    imageJButton.setFocusPainted(false);
    imageJButton.addActionListener(this);
    // Graph view is the starting view, so this button starts selected and the table button does
    // not.
    imageJButton.setSelected(true);


    dataJButton = new JButton(new ImageIcon(getClass().getResource("/images/data.gif")));
    dataJButton.setToolTipText("表格显示");
    dataJButton.setBorderPainted(false);
    dataJButton.setFocusPainted(false);
    dataJButton.addMouseListener(this);
    dataJButton.addActionListener(this);

    detailMaxJbutton = new JButton(new ImageIcon(getClass().getResource("/images/detail.gif")));
    detailMaxJbutton.setToolTipText("状态栏");
    detailMaxJbutton.setBorderPainted(false);
    detailMaxJbutton.setFocusPainted(false);
    detailMaxJbutton.addActionListener(this);
    // Starts selected, so the first press takes the off branch in actionPerformed and calls
    // adjustJFrame(false).
    detailMaxJbutton.setSelected(true);

    exportJButton = new JButton(new ImageIcon(getClass().getResource("/images/export.gif")));
    exportJButton.setToolTipText("导出");
    exportJButton.setBorderPainted(false);
    exportJButton.setFocusPainted(false);
    exportJButton.addMouseListener(this);
    exportJButton.addActionListener(this);
    // Export starts disabled; actionPerformed enables it only in the table-button branch and
    // disables it again in the graph-button branch.
    exportJButton.setEnabled(false);

    gridDisplayJButton = new JButton(new ImageIcon(getClass().getResource("/images/grid.gif")));
    gridDisplayJButton.setToolTipText("显示网格");
    gridDisplayJButton.setBorderPainted(false);
    gridDisplayJButton.setFocusPainted(false);
    gridDisplayJButton.addMouseListener(this);
    gridDisplayJButton.addActionListener(this);
    gridDisplayJButton.setSelected(true);

    realOrHistoryJButton = new JButton(new ImageIcon(getClass().getResource("/images/status.gif")));
    realOrHistoryJButton.setToolTipText("实时/历史--目前状态为实时");
    realOrHistoryJButton.setBorderPainted(false);
    realOrHistoryJButton.setFocusPainted(false);
    realOrHistoryJButton.addMouseListener(this);
    realOrHistoryJButton.addActionListener(this);
    realOrHistoryJButton.setSelected(true);


    //加入到工具条中
    toolbar.add(newJButton);
    toolbar.add(openJButton);
    toolbar.add(saveJButton);
    toolbar.add(printJButton);
    // Separators split the buttons into groups: file, settings, navigation and zoom, view choice,
    // export, display toggles and data mode.
    toolbar.addSeparator();

    toolbar.add(propertyJButton);
    toolbar.add(colorJButton);
    toolbar.add(groupJButton);
    toolbar.addSeparator();

    toolbar.add(backJButton);
    toolbar.add(forwardJButton);
    toolbar.add(zoomupJButton);
    toolbar.add(zoominJButton);
    toolbar.addSeparator();

    toolbar.add(imageJButton);
    toolbar.add(dataJButton);
    toolbar.addSeparator();

    toolbar.add(exportJButton);
    toolbar.addSeparator();

    toolbar.add(detailMaxJbutton);
    toolbar.add(gridDisplayJButton);
    toolbar.addSeparator();

    toolbar.add(realOrHistoryJButton);
    toolbar.addSeparator();

    // The layout is replaced after the toolbar is added, which works because Swing lays out
    // children when the panel is validated. The toolbar's left alignment keeps it at the left edge
    // inside the vertical BoxLayout.
    add(toolbar);
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
  }


  /**
   * Numeric arguments are codes that TrendFrame interprets: operateFile gets 0, 1 or 2 for new,
   * open or save, and zoomOrMove gets 0 to 3 for the back, forward and two zoom buttons in toolbar
   * order.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if(source==newJButton){
      parentJFrame.operateFile(0);
    }else if(source==openJButton){
      parentJFrame.operateFile(1);
    }else if(source==saveJButton){
      parentJFrame.operateFile(2);
    }
    else if(source==printJButton){
      parentJFrame.printMI_action(e,2);
    }
    else if(source==propertyJButton){
      // The showPoints codes do not follow toolbar order: property is 0, colour is 1 and group is
      // 2.
      parentJFrame.showPoints(0);
    }
    else if(source==groupJButton){
      parentJFrame.showPoints(2);
    }
    else if(source==colorJButton){
      parentJFrame.showPoints(1);
    }
    else if(source==backJButton){
      parentJFrame.zoomOrMove(0);
    }
    else if(source==forwardJButton){
      parentJFrame.zoomOrMove(1);
    }
    else if(source==zoomupJButton){
      parentJFrame.zoomOrMove(2);
    }
    else if(source==zoominJButton){
      parentJFrame.zoomOrMove(3);
    }
    else if(source==imageJButton){
      // showPointData is called only when the frame's viewTypeFlag is false; when it is true the
      // frame is left alone and only the button states are reset.
      if(!parentJFrame.viewTypeFlag){
        parentJFrame.showPointData();
      }
      imageJButton.setSelected(true);
      dataJButton.setSelected(false);
      exportJButton.setEnabled(false);

    }
    else if(source==dataJButton){
      // Mirrors the graph branch: the frame is called only when viewTypeFlag is true, and this is
      // the only branch that enables export.
      if(parentJFrame.viewTypeFlag){
        parentJFrame.showPointData();
      }
      imageJButton.setSelected(false);
      dataJButton.setSelected(true);
      exportJButton.setEnabled(true);
    }
    else if(source==detailMaxJbutton){
      // A JButton does not flip its own selected state when clicked, so the code flips it here and
      // passes the new state to adjustJFrame.
      if(detailMaxJbutton.isSelected()){
        detailMaxJbutton.setSelected(false);
        parentJFrame.adjustJFrame(false);
      }else{
        detailMaxJbutton.setSelected(true);
        parentJFrame.adjustJFrame(true);
      }
    }
    else if(source==exportJButton){
      parentJFrame.exportData();
    }
    else if(source==gridDisplayJButton){
      if(gridDisplayJButton.isSelected()){
        gridDisplayJButton.setSelected(false);
        parentJFrame.gridDisplay(false);
      }else{
        gridDisplayJButton.setSelected(true);
        parentJFrame.gridDisplay(true);
      }
    }
    else if(source==realOrHistoryJButton){
      // Works like the grid and status-bar toggles. The tooltip is rewritten on each press so
      // hovering shows the current mode: real-time when selected, history when not.
      if(realOrHistoryJButton.isSelected()){
        realOrHistoryJButton.setSelected(false);
        parentJFrame.realOrHistoryChange(false);
        realOrHistoryJButton.setToolTipText("实时/历史--目前状态为历史");
      }else{
        realOrHistoryJButton.setSelected(true);
        parentJFrame.realOrHistoryChange(true);
        realOrHistoryJButton.setToolTipText("实时/历史--目前状态为实时");
      }
    }
  }
  /**
   * Lets the frame sync the mode button and its tooltip when the mode changes elsewhere.
   */
  public void changeButtonStatus(boolean argBoolean){
    realOrHistoryJButton.setSelected(argBoolean);
    // Uses the same two tooltip texts as actionPerformed, so the button reads the same whichever
    // side changed the mode; unlike actionPerformed, it does not call back into the frame.
    realOrHistoryJButton.setToolTipText(argBoolean ? "实时/历史--目前状态为实时" : "实时/历史--目前状态为历史");
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }


}
