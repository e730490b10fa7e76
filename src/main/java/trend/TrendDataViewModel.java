/*
 * Table model that stores every cell as a String like TrendDataModel, except that its constructor
 * stores rows in reverse order, so the last input row appears first. refreshData copies rows in
 * the order given and fires a full data-changed event.
 */
package trend;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TrendDataViewModel extends AbstractTableModel {
	private static final long serialVersionUID = -4994671631987331736L;
	String[][]rows;
  String[]columns;
  private int numColumns;
  private int numRows;

  public TrendDataViewModel() {
  }
  public TrendDataViewModel(Object[][] data, Object[] headers,int[]argFlag) {
    columns = new String[headers.length];
    // With null or empty data, rows stays null and the row count stays 0; only the columns are
    // filled. argFlag is read only in this branch, where its values are printed, so it must not be
    // null when data is present.
    if(data!=null&&data.length>0){
      for (int x=0;x<argFlag.length;x++){
        System.out.println("argFlag=" + argFlag[x]);
      }

    rows = new String[data.length][headers.length];
    numRows=data.length;
    // rows are stored in reverse order
    for (int i = 0; i < data.length; i++){
      for (int j = 0; j < headers.length; j++){
        if (data[i][j] instanceof String) {
          // Example: with 3 input rows, row 0 goes to index 2 and row 2 goes to index 0.
          rows[data.length-i-1][j]=  (String) data[i][j];
        }else {
          rows[data.length-i-1][j] = data[i][j].toString();
        }
      }
    }
   }

    for (int k = 0; k < headers.length; k++){
      columns[k] = (String) headers[k];
    }
    numColumns = headers.length;

  }
  public void refreshData(Object[][] data) {
    numRows = data.length;
    rows = new String[data.length][columns.length];
    for (int i = 0; i < data.length; i++) {
      // There is no reversal here, unlike the constructor, so refreshed rows keep the caller's
      // order.
      for (int j = 0; j < columns.length; j++) {
        if (data[i][j] instanceof String) {
          rows[i][j] = (String) data[i][j];
        }
        else {
          rows[i][j] = data[i][j].toString();
        }
      }
    }
    fireTableDataChanged();
  }
  public int getColumnCount() {
    return numColumns;
  }
  public int getRowCount() {
    return numRows;
  }
  public void setMaxRow(int i) {
    numRows = i;
  }
  public Object getValueAt(int i, int j) {
    return rows[i][j];
  }
  public void setValueAt(Object obj, int i, int j) {
    String s = null;
    if (obj instanceof String)
      s = (String) obj;
    else
      s = obj.toString();

    rows[i][j] = s;
    // The event covers only row i, so listeners update just that row.
    fireTableChanged(new TableModelEvent(this, i));
  }
  public String getColumnName(int i) {
    return columns[i];
  }
  public String[] getColumnNames() {
    return columns;
  }
  public String[][] getValues(){
    return rows;
  }
}
