/*
 * Shows the trend's points as a table and exports it to CSV. The constructor builds a placeholder
 * table in a scroll pane sized to the TrendCanvas. setTableData later reads the canvas's points
 * and row data and swaps in a new table whose columns are a time column followed by each point
 * whose display flag is set. saveAction picks a file, and saveData writes the model currently in
 * dataTable, so a save reflects the last setTableData call.
 */
package trend;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

import utils.GBFileFilter;

public class DataViewJPanel extends JPanel {
	private static final long serialVersionUID = 15241584196974872L;
	/**
	 * Replaced by each setTableData call; saveData reads whatever model it holds at that moment.
	 */
	JTable dataTable;
  JScrollPane jsJPanel;
  TrendCanvas parent;
  static int aaa=1;

  public DataViewJPanel(TrendCanvas trendCanvas) {
    parent = trendCanvas;
    this.setSize(new Dimension(660, 50));
    this.setAutoscrolls(true);
    this.setPreferredSize(trendCanvas.getPreferredSize());
    this.add(createTableJPanel());
  }


  public JScrollPane createTableJPanel(){
    // Starts with a two-column model and no data until setTableData runs.
    TrendDataViewModel myModel = new TrendDataViewModel(null,new String[]{"aaaaaaaaa","事实上"},null);
    dataTable = new JTable(myModel);
    dataTable.setGridColor(Color.BLACK);
    dataTable.setShowGrid(false);
    jsJPanel = new JScrollPane(dataTable);
    dataTable.setRowHeight(20);
   dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   dataTable.setRowSelectionAllowed(true);
   dataTable.setShowHorizontalLines(true);
   dataTable.setShowVerticalLines(true);
   int spacing=0;
   dataTable.setIntercellSpacing(new Dimension(spacing,spacing));
   // The column is found by its header text, so this string must match the header given to the
   // model above.
   dataTable.getColumn("aaaaaaaaa").setMaxWidth(30);
  dataTable.setFocusable(true);
  jsJPanel.setPreferredSize(parent.getPreferredSize());
  return jsJPanel;
  }

  public void resetSize(){
  jsJPanel.setLocation(0, 0);
  // Keeps the table 10 pixels shorter than the canvas, e.g. a 660x300 canvas gives a 660x290
  // scroll pane and panel.
  jsJPanel.setPreferredSize(new Dimension(parent.getPreferredSize().width, parent.getPreferredSize().height - 10));
  this.setPreferredSize(new Dimension(parent.getPreferredSize().width, parent.getPreferredSize().height - 10));
  }

  /**
   * Same as resetSize() but takes the size from the argument instead of the canvas.
   */
  public void resetSize(Dimension argDimension){
   jsJPanel.setPreferredSize(new Dimension(argDimension.width, argDimension.height - 10));
   this.setPreferredSize(new Dimension(argDimension.width, argDimension.height - 10));

   }

  public void setTableData(){
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // A fresh viewport holds the new table, and setViewport below swaps it into the existing
    // scroll pane so the panel's own layout is untouched.
    JViewport vPort = new JViewport();
    System.out.println("++++++++++++++++++++++++++++++++++++++=");
    dataTable = null;
    TrendDataViewModel myModel = null;

    TrendPoint[] trendPoint = parent.getTrendPoint();
    // Counts the points to show first so that the column arrays can be sized exactly.
    int displayNumInt = 0;
    if (trendPoint != null && trendPoint.length > 0) {
      for (int i = 0; i < trendPoint.length; i++) {
        if (trendPoint[i].getDisplayFlag()) {
          displayNumInt++;
        }
      }
    }
    if (trendPoint != null && trendPoint.length > 0 && displayNumInt > 0) {
      // Index 0 is the time column, so colorArray[0] stays null and point columns start at 1.
      String[] pointName = new String[displayNumInt + 1]; //加时间字段
      Color[] colorArray = new Color[displayNumInt + 1];
      int[] intFlag = new int[displayNumInt];
      pointName[0] = "时间";
      int i, beginInt = 1;
      for (i = 0; i < trendPoint.length; i++) {
        if (trendPoint[i].getDisplayFlag()) {
          pointName[beginInt] = trendPoint[i].getName();

          colorArray[beginInt] = trendPoint[i].getColor();
          // Maps each point column to its index in the canvas's point array: with flags
          // true,false,true,true, intFlag becomes {0,2,3} and the table has four columns.
          intFlag[beginInt - 1] = i;
          beginInt++;
        }
      }
      // data
      Object[][] data = parent.getRowData();
      myModel = new TrendDataViewModel(data, pointName, intFlag);
      dataTable = new JTable(myModel);
      makeFace(dataTable, colorArray);
      vPort.add(dataTable);
      makeFace(dataTable, colorArray);
      dataTable.repaint();
      jsJPanel.setViewport(vPort);
      jsJPanel.repaint();
      jsJPanel.validate();
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      return;
    }
    // With no points, or none flagged for display, the table shows only the time column and no
    // rows.
    myModel = new TrendDataViewModel(null, new String[] {"时间"}, null);
    dataTable = new JTable(myModel);
    vPort.add(dataTable);
    dataTable.repaint();
    jsJPanel.setViewport(vPort);
    jsJPanel.repaint();
    jsJPanel.validate();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Gives every column one shared renderer that draws columns other than 0 in red on black and
   * column 0 in the table's default colours.
   */
  public static void makeFace(JTable tableJTable,Color[] argColorArray) {
    try {
      DefaultTableCellRenderer mjr = new DefaultTableCellRenderer() {
	private static final long serialVersionUID = 6285262903641520546L;
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
          try {
            if (column != 0) {
              setBackground(Color.black);
              setForeground(Color.red);
            } else {
              // The renderer is shared, so the time column goes back to the table's colours.
              setBackground(null);
              setForeground(null);
            }
          }
          catch (NumberFormatException e) { }
          return super.getTableCellRendererComponent(table,value,isSelected, hasFocus, row, column);
        }
      };
      for (int i = 0; i < tableJTable.getColumnCount(); i++) {
        String columnName = tableJTable.getColumnName(i);
        tableJTable.getColumn(columnName).setCellRenderer(mjr);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lets the user pick a file, asks before overwriting, then writes through saveData. When
   * GBFileFilter.getExtension gives no extension, or one that differs from the filter's appendix
   * when case is ignored, a dot and the appendix are added to the path.
   */
  public void saveAction() {
	  JFileChooser fc = new JFileChooser();
	  fc.setAcceptAllFileFilterUsed(false);
	  fc.addChoosableFileFilter(new GBFileFilter("csv","csv 文件,  (*.csv)"));
	  File file = null;
	  int n = fc.showSaveDialog(this);
	  if (n == JFileChooser.APPROVE_OPTION) {
		  file = fc.getSelectedFile();
		  String fName = file.getPath();
		  String fext = GBFileFilter.getExtension(file);
		  // The cast holds because the accept-all filter is turned off and the GBFileFilter added
		  // above is the only choice.
		  GBFileFilter gbfFilter = (GBFileFilter) fc.getFileFilter();
		  String cext = gbfFilter.getAppendix();
		  if (!(fext != null  &&  fext.equalsIgnoreCase(cext))) {
			  fName = fName + "." + cext ;
			  file = new File(fName);
		  }

		  if (file.exists()) {
			  String msg = file.getName() + "已存在，是否替换已有文件？";
			  n = JOptionPane.showConfirmDialog(this, msg, "状态查询工具",
					  JOptionPane.YES_NO_OPTION,
					  JOptionPane.WARNING_MESSAGE);
			  // Closing the confirm box without choosing keeps the file, as no does.
			  if (n != JOptionPane.YES_OPTION) {
				  return;
			  }
		  }
		  fName = file.getPath();
		  // -1 means the file could not be opened, and the user is told that nothing was saved.
		  if (saveData(fName) == -1) {
			  JOptionPane.showMessageDialog(this, fName + "无法写入，数据未保存！");
		  }
		  return;
	  }
  }

  /**
   * Writes the header row, then one line per row with trimmed values separated by ", ". Each row
   * starts with a newline, so the file has no trailing line break. Returns 0 on success and -1 if
   * the output stream cannot be opened.
   */
  public int saveData(String fn) {
	  try {
		  // FileOutputStream throws FileNotFoundException, an IOException, when the path cannot be
		  // opened for writing, which leads to the -1 below.
		  PrintWriter out = new PrintWriter(new FileOutputStream(fn),true);
		  TrendDataViewModel myModel = (TrendDataViewModel)dataTable.getModel();
		  String[] columns =myModel.getColumnNames();
	   	for(int i=0;i<columns.length;i++){
	   		if(i != 0) out.print(", ");
		   	out.print(columns[i].trim()) ;
	   	}

	   	String[][] values = myModel.getValues();
	   	for (int i=0;i<values.length;i++){
		   	out.print("\n") ;
		   	// Each row is cut to the number of header columns, so every row of values needs at
		   	// least that many entries.
		   	for(int j=0;j<columns.length;j++){
			   	if(j != 0) out.print(", ");
			   	out.print(values[i][j].trim()) ;
		   	}
	   	}
	   	out.close();
	   	return 0;
	   	} catch (IOException ex) {
	   	return -1;
	   	}
  }

  public static void main(String[] args) {
  }

}
