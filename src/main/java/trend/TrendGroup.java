/*
 * Holds a named list of TrendPointProperties for one trend group; setPoints replaces the whole
 * list, while addPoint and delPoint edit it in place.
 */
package trend;

import java.util.Vector;

public class TrendGroup {

  String name = null;
  Vector pointList = new Vector();

  public TrendGroup() { }
  
  public TrendGroup(String gname) {
    name = gname;
  }
  
  public String getName() { return name; }
  public void setName(String s) { name = s; }
  
  public Vector getPoints() { return pointList; }
  /**
   * Copies the elements into the group's own list instead of keeping v; each element must be a
   * TrendPointProperties or the cast fails.
   */
  public void setPoints(Vector v) {
    pointList.clear();
    for (int i=0; i < v.size(); i++) {
      TrendPointProperties tpp = 
        (TrendPointProperties) v.elementAt(i);
      pointList.add(tpp);
    }
  }

  /**
   * The arrays are read by index, so ll and hl must be at least as long as pname; unlike the
   * vector form, this one skips duplicates through addPoint.
   */
  public void setPoints(String [] pname,String [] ll,String [] hl) {
    pointList.clear();
    for (int i=0; i< pname.length; i++) {
      TrendPointProperties tpp = new TrendPointProperties();
      tpp.setPointName(pname[i]);
      tpp.setLimits(ll[i],hl[i]);
      addPoint(tpp);
    }
  }

  public int addPoint(TrendPointProperties tpp) {
    // Returns -1 without adding when an equal entry is already present, otherwise adds the point
    // and returns 0.
    if (pointList.contains(tpp)) return -1;
    pointList.add(tpp);
    return 0;
  }

  public void delPoint(TrendPointProperties tpp) {
    pointList.remove(tpp);
  }

  public void clear() {
    pointList.clear();
  }

}
