package utils;

import java.util.Vector;

/*
   This thread is an update scheduler.
   Each new panel using
    WdpfUpdater.beginUpdates(this);
   to register a callback instead of creating a new thread each time.
*/
public class WdpfUpdater extends Thread {

  /**
   * One shared updater; it is created by the first beginUpdates and cleared when the last observer
   * leaves.
   */
  static WdpfUpdater mySelf;

  Vector updateList = new Vector();
  boolean activeFlag = true;

  public WdpfUpdater() {
    super("WDPF Updater");
    start();
  } // WdpfUpdater

  public static void beginUpdates(WdpfObserver observer) {
    if(mySelf == null) {
      mySelf = new WdpfUpdater();
      System.out.println("Updater created");
    } // if
    mySelf.startUpdater(observer);
  } // beginUpdates

  public void startUpdater(WdpfObserver observer) {
    // Registering the same observer twice has no effect.
    if(!updateList.contains(observer)) {
      updateList.addElement(observer);
    }
  } // startUpdater

  public static void stopUpdates(WdpfObserver observer) {
    if(mySelf != null) {
      mySelf.stopUpdater(observer);
    } // if
  } // stopUpdates

  public void stopUpdater(WdpfObserver observer) {
    updateList.removeElement(observer);
    int nObs = updateList.size();
    // The thread stops when the last observer is removed; a later beginUpdates creates a new
    // thread.
    if(nObs == 0) {
      activeFlag = false;
      interrupt();
      mySelf = null;
    } // if
  } // stopUpdater

  public static void removeAll() {
    if (mySelf != null) {
      // Clears the observers but keeps the thread running with an empty list.
      mySelf.updateList.removeAllElements();
    }
  }

  public void run() {
    while(activeFlag == true) {
      try {
        // The interrupt from stopUpdater ends the sleep early so the loop can exit.
        Thread.sleep(1000);
      } catch(Exception ex) {
      }
      try {
          // An exception from any observer is ignored, and the loop continues in the next cycle.
          performUpdates();
      } catch (Exception e) {}

    } // while
    System.out.println("Updater stopping");
  } // run

  synchronized void performUpdates() {
    // A pass works on a copy, so an observer leaving during the pass moves no other one.
    Vector observers = (Vector) updateList.clone();
    int nObs = observers.size();
    for(int i = 0; i < nObs; i++) {
      WdpfObserver observer;
      observer = (WdpfObserver) observers.elementAt(i);
      observer.updateField();
      // Stops the pass if an observer removed the last registration during its callback.
      if(activeFlag == false) return;
    } // for
  } // performUpdates

} // WdpfUpdater
