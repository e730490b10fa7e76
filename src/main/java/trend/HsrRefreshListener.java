package trend;

/**
 * Supplies new rows when HsrTable's refresh button is pressed. Column 0 of each row is the time.
 */
public interface HsrRefreshListener
{

	/**
      * On response from this method, caller should return the data which
      * will be used to refresh HsrTable. <BR>
      * DATA FORMAT: <BR>
      * [ <BR>
      * [0] { time, value1, value2,.......} <BR>
      * [1] { time, value1, value2,.......} <BR>
      * [2] { time, value1, value2,.......} <BR>
      * ........ <BR>
      * ] 
      */
	public Object[][] getRefreshData();
}
