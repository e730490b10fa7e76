/*
 * Callback that WdpfUpdater's thread calls about once a second.
 */
package utils;

public interface WdpfObserver {

  public void updateField();

} // WdpfObserver
