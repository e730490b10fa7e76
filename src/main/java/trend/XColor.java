/*
 * Maps color names to fixed java.awt.Color values in a Hashtable that the constructor fills, so
 * colors can be looked up by name.
 */
package trend;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

public class XColor extends Hashtable {
    public XColor() {
      super();
      // white
      put("white", new Color(255,255,255));
      // blue
      put("blue", new Color(0,0,255));
      // cyan
      put("cyan", new Color(0,255,255));
      // green
      put("green", new Color(0,255,0));
      // yellow
      put("yellow", new Color(255,255,0));
      // brown
      put("brown", new Color(165,42,42));
      // red
      put("red", new Color(255,0,0));
      // orange
      put("orange", new Color(255,165,0));
      // magenta
      put("magenta", new Color(255,0,255));
      // gray
      put("gray", new Color(190,190,190));
      // gray8
      put("gray8", new Color(20,20,20));
      // gray28
      put("gray28", new Color(71,71,71));
      // black
      put("black", new Color(0,0,0));
      // lavender
      put("lavender", new Color(230,230,250));
      // SlateGray
      put("SlateGray", new Color(112,128,144));
      // LightGray
      put("LightGray", new Color(211,211,211));
      // khaki
      put("khaki", new Color(240,230,140));
      // gold
      put("gold", new Color(255,215,0));
      // pink
      put("pink", new Color(255,192,203));
    }

    /**
     * Lookup is exact and case-sensitive, so "SlateGray" is found but "slategray" returns null, as
     * does any unknown name.
     */
    public Color getColor(String name) {
      return (Color)get(name);
    }

    /**
     * Hashtable enumerates its keys in hash order, not in the order the constructor added them.
     */
    public Enumeration getColorNames() {
      return this.keys();
    }
}
