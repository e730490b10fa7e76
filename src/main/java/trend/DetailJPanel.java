/*
 * Builds one legend row per trend point: the name, the point's getEdField text, its current value
 * and a show checkbox, all in the point's colour. Toggling the checkbox passes the new display
 * flag and this row's index to the WholeDetailJPanel. A right-click on the name lets the user
 * choose a colour, which is applied to the row, passed up by name, and followed by a repaint and
 * pack of the frame. refreshTableData fills the value label from an array indexed by the same row
 * number.
 */
package trend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class DetailJPanel extends JPanel implements MouseListener{
	private static final long serialVersionUID = -232079734750617440L;

	Font fnt=new Font("Dialog",Font.PLAIN,12);
	TrendFrame parentTrendFrame;
	WholeDetailJPanel parentWholeDetailJPanel;
	TrendCanvas myPlot;
	int noInt;
	JCheckBox ck=null;
	JLabel nameLabel,edLabel,valueLabel;


	public DetailJPanel(LayoutManager layout, boolean arg, TrendPointProperties argPro, TrendFrame argTrendFrame, WholeDetailJPanel argWholeDetailJPanel,int argNoInt) {
		// Because the row count is 1, GridLayout ignores the column count and puts all five
		// children side by side in equal cells.
		super(new GridLayout(1,1),false);

		parentTrendFrame=argTrendFrame;
		parentWholeDetailJPanel=argWholeDetailJPanel;
		// Index of this row's point, used for the point table, the display flag and the value
		// array alike.
		noInt=argNoInt;

		ck=new JCheckBox();
		ck.setSelected(true);
		// The action fires for a click and for the keyboard alike.
		ck.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				mouseClicked(null);
			}
		});
		nameLabel=new JLabel("  "+argPro.getPointName());
		nameLabel.setPreferredSize(new Dimension(5,20));
		nameLabel.setForeground(argPro.getColor());
		nameLabel.setFont(fnt);
		this.add(nameLabel);
		
		TrendPoint[] tempPointTable=argTrendFrame.myPlot.getTrendPoint();
		// Falls back to a blank label when the canvas has no points, or fewer than argNoInt+1.
		if(tempPointTable!=null&&tempPointTable.length>argNoInt)
			edLabel=new JLabel(tempPointTable[argNoInt].getEdField());
		else
			edLabel=new JLabel(" ");
		edLabel.setForeground(argPro.getColor());
		edLabel.setFont(fnt);
		this.add(edLabel);
		valueLabel=new JLabel(" ");
		valueLabel.setForeground(argPro.getColor());
		valueLabel.setFont(fnt);
		this.add(valueLabel);

		ck.setFont(fnt);
		this.add(ck);
		// As a GridLayout cell the strut gets an equal share of the row width, not a fixed 30
		// pixels.
		this.add(Box.createHorizontalStrut(30));
		// right-click on the name label offers a color change
		nameLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Only a right-click opens the popup.
				boolean attrFlag = SwingUtilities.isRightMouseButton(e);
				if(attrFlag){
					JPopupMenu popMenu=new JPopupMenu("趋势配置");
					JMenuItem colorMI=new JMenuItem("颜色");
					colorMI.setBackground(Color.WHITE);
					colorMI.setForeground(Color.RED);
					colorMI.setFont(new Font("Dialog",Font.PLAIN,12));
					colorMI.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							Color chosenColor=JColorChooser.showDialog(parentTrendFrame,"Color Choooser",Color.RED);
							if(chosenColor==null)
								return;
							resetJPanelColor(chosenColor);
							// The name is passed with the two leading spaces that the label text
							// was given.
							parentWholeDetailJPanel.resetColor(nameLabel.getText(),chosenColor);
							parentTrendFrame.repaint();
							parentTrendFrame.pack();
						}
					});
					popMenu.add(colorMI);
					popMenu.show(e.getComponent(),e.getX(),e.getY());
				}
			}
		});
		this.setPreferredSize(new Dimension(10,16));
	}

	public void resetJPanelColor(Color argColor){
		nameLabel.setForeground(argColor);
		edLabel.setForeground(argColor);
		valueLabel.setForeground(argColor);
	}

	public Color getSelectedColor(){
		return null;
	}

  	  public void mouseClicked(MouseEvent e){
  	  	  // Called from the checkbox's action, so every toggle updates the display flag.
  	  	  if(ck.isSelected())
  	  	  	parentWholeDetailJPanel.setDisplayFlag(true,noInt);
  	  	  else
  				parentWholeDetailJPanel.setDisplayFlag(false,noInt);
  	  }
  	  public void mousePressed(MouseEvent e){
  	  }
	  public void mouseReleased(MouseEvent e){
	  }
  	  public void mouseEntered(MouseEvent e) {
	 
	  }
  	  public void mouseExited(MouseEvent e) {
  	  }

	  public void refreshTableData(String[] argStr){
	  	// Example: a noInt of 2 needs at least three entries, and a shorter or null array blanks
	  	// the value.
	  	if(argStr!=null&&argStr.length>=noInt+1)
	  		valueLabel.setText(argStr[noInt]);
	  	else
	  		valueLabel.setText(" ");
	  }

    public static void main(String[] args) {


    }
}
