package utils;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Line styles for drawing: style 0 is a solid line, any other style a dashed one.
 */
public class GBLineStyle {

  public static void setLine(Graphics g, int style, int width) {
    Graphics2D g2d = (Graphics2D) g;
    if (style == 0) {
      g2d.setStroke(new BasicStroke(width));
    } else {
      // Dash and gap are each 3 × style long, so style 2 draws 6 on and 6 off at the given width.
      float dash[] = {3.0f * style};
      g2d.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
                                    10.0f, dash, 0.0f));
    }
  }
}
