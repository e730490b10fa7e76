/*
 * Table model that stores every cell as a String, converting other values with toString, and
 * reports its size from separate counters rather than from the array lengths. The two-argument
 * constructor fixes the column headers; refreshData replaces only the rows and notifies listeners.
 */
package trend;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TrendDataModel extends AbstractTableModel {
	private static final long serialVersionUID = -4994671631987331736L;
	String[][]rows;
    String[]columns;
    private int numColumns;
    private int numRows;

    public TrendDataModel() {
    }

    /**
     * Each data row needs at least headers.length entries, and extra entries are ignored. Cells
     * must not be null, since toString is called on any non-String value, and every header must be
     * a String because of the cast.
     */
    public TrendDataModel(Object[][] data, Object[] headers) {
        rows = new String[data.length][headers.length];
        columns = new String[headers.length];

         for (int i=0;i<data.length;i++){
           for (int j=0;j<headers.length;j++){
             if(data[i][j] instanceof String){
               rows[i][j]=(String)data[i][j];
             }else{
               rows[i][j]=data[i][j].toString();
             }
           }
         }

        for (int k=0;k<headers.length;k++){
          columns[k]=(String)headers[k];
        }
        numColumns=headers.length;
        numRows=data.length;

    }

    /**
     * Needs columns already set by the two-argument constructor, since its length decides how many
     * cells per row are copied.
     */
    public void refreshData(Object[][] data){
      numRows=data.length;
      rows = new String[data.length][columns.length];
        for (int i=0;i<data.length;i++){
           for (int j=0;j<columns.length;j++){
             if(data[i][j] instanceof String){
               rows[i][j]=(String)data[i][j];
             }else{
               rows[i][j]=data[i][j].toString();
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

    /**
     * Changes only the reported row count, not the row array, so the count must not exceed the
     * number of stored rows.
     */
    public void setMaxRow(int i) {
        numRows=i;
    }

    public Object getValueAt(int i, int j) {
        return rows[i][j];
    }

    public void setValueAt(Object obj, int i , int j){
        String s = null;
        if (obj instanceof String)
            s = (String)obj;
        else
            s = obj.toString();

        rows[i][j] = s;
        // The event names only row i, so views update that row instead of the whole table.
        fireTableChanged(new TableModelEvent(this, i));
    }

    public String getColumnName(int i) {
        return columns[i];
    }

    public String[] getColumnNames() {
        return columns;
    }

    /**
     * Returns the backing array itself, so changes the caller makes show in the table without any
     * change event.
     */
    public String[][] getValues(){
    	return rows;
    }
}
