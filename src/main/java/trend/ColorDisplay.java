/*
 * Pairs a colour swatch with a button in two equal cells. Clicking the button opens a colour
 * chooser seeded with the current colour, and a confirmed choice updates both the stored colour
 * and the swatch.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel showing a color swatch next to a button that opens a color chooser.
 * @see javax.swing.JPanel
 */
public class ColorDisplay extends JPanel {
  /**
   * Current colour, kept in step with the swatch by the setters.
   */
  Color color;
  MyJPanel colorDisplay;
  public ColorDisplay(Color col, String name) {
    super(new GridLayout(1, 2));
    color=col;
    JButton jbutton = new JButton(name);
    colorDisplay = new MyJPanel(this, col);
    jbutton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbutton_actionPerformed(e);
      }
    });
    add(colorDisplay);
    add(jbutton);
  }

  public void jbutton_actionPerformed(ActionEvent e) {
    // showDialog is modal and returns null when the user cancels, so the colour changes only on a
    // confirmed choice.
    Color chosenColor=JColorChooser.showDialog(this,"Color Choooser",getSelectedColor());
    if(chosenColor!=null)
      setSelectedColor(chosenColor);
  }

  public void setSelectedColor(Color newColor){
    color=newColor;
    colorDisplay.setColor(newColor);
  }

  public Color getSelectedColor(){
    return color;
  }

  /**
   * Has the same effect as setSelectedColor: it stores the colour and repaints the swatch.
   */
  public void resetSelectedColor(Color argColor){
    color=argColor;
    colorDisplay.setColor(argColor);
  }

  public static void main(String[] argv) {
    JFrame frame = new JFrame("Color test");
    frame.getContentPane().setLayout(new BorderLayout());
    ColorDisplay cd = new ColorDisplay(new Color(125,1,125), "Color Browser...");
    frame.getContentPane().add(cd, BorderLayout.CENTER);
    // Puts the frame's top-left corner at the centre of the screen.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setLocation(d.width / 2, d.height / 2);
    frame.pack();
    frame.show();
  }
}
