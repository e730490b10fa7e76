/*
 * Draws the colour swatch for ColorDisplay, filling the panel with one colour and repainting
 * whenever setColor changes it.
 */
package trend;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class MyJPanel extends JPanel {
	private static final long serialVersionUID = 1467345341570935217L;
  Color rectCol;
  public MyJPanel(ColorDisplay c, Color col) {
    rectCol = col;
  }

  public void paint(Graphics g) {
    g.setColor(rectCol);
    // Leaves a 2-pixel margin on the top and left edges only.
    g.fillRect(2,2, this.getWidth()-2,this.getHeight()-2);
  }

  public void setColor(Color col) {
    rectCol = col;
    repaint();
  }
}
