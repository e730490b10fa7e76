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

/**
 * One row of the detail list for a trend point: name, a field taken from the point, the latest
 * value, and a display checkbox.
 */
public class DetailJPanel extends JPanel implements MouseListener{
	private static final long serialVersionUID = -232079734750617440L;

	Font fnt=new Font("Dialog",Font.PLAIN,12);
	TrendFrame parentTrendFrame;
	WholeDetailJPanel parentTestJPanel;
	TrendCanvas myPlot;
	int noInt;
	JCheckBox ck=null;
	JLabel l1,l2,l3,l4;


	public DetailJPanel(LayoutManager layout, boolean arg, TrendPointProperties argPro, TrendFrame argTrendFrame, WholeDetailJPanel argTestJPanel,int argNoInt) {
		// The layout and flag parameters are ignored; a one-row grid lays out the labels and
		// checkbox in equal cells.
		super(new GridLayout(1,1),false);

		parentTrendFrame=argTrendFrame;
		parentTestJPanel=argTestJPanel;
		noInt=argNoInt;

		ck=new JCheckBox();
		ck.setSelected(true);
		// The action fires for a click and for the keyboard alike.
		ck.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				mouseClicked(null);
			}
		});
		l1=new JLabel("  "+argPro.getPointName());
		l1.setPreferredSize(new Dimension(5,20));
		l1.setForeground(argPro.getColor());
		l1.setFont(fnt);
		this.add(l1);
		
		TrendPoint[] tempPointTable=argTrendFrame.myPlot.getTrendPoint();
		// Guards against a point table that is shorter than this row's index; in that case a blank
		// label is used.
		if(tempPointTable!=null&&tempPointTable.length>argNoInt)
			l3=new JLabel(tempPointTable[argNoInt].getEdField());
		else
			l3=new JLabel(" ");
		l3.setForeground(argPro.getColor());
		l3.setFont(fnt);
		this.add(l3);
		l4=new JLabel(" ");
		l4.setForeground(argPro.getColor());
		l4.setFont(fnt);
		this.add(l4);

		ck.setFont(fnt);
		this.add(ck);
		this.add(Box.createHorizontalStrut(30));
		// right-click on the name label offers a color change
		l1.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Only a right-click opens the popup.
				boolean attrFlag = SwingUtilities.isRightMouseButton(e);
				if(attrFlag){
					JPopupMenu popMenu=new JPopupMenu("趋势配置");
					JMenuItem addtrendMI=new JMenuItem("颜色");
					addtrendMI.setBackground(Color.WHITE);
					addtrendMI.setForeground(Color.RED);
					addtrendMI.setFont(new Font("Dialog",Font.PLAIN,12));
					addtrendMI.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							Color colorName=JColorChooser.showDialog(parentTrendFrame,"Color Choooser",Color.RED);
							if(colorName==null)
								return;
							resetJPanelColor(colorName);
							// The new color is matched by the label text, which includes the two
							// leading spaces added to the point name.
							parentTestJPanel.resetColor(l1.getText(),colorName);
							parentTrendFrame.repaint();
							parentTrendFrame.pack();
						}
					});
					popMenu.add(addtrendMI);
					popMenu.show(e.getComponent(),e.getX(),e.getY());
				}
			}
		});
		this.setPreferredSize(new Dimension(10,16));
	}

	public void resetJPanelColor(Color argColor){
		l1.setForeground(argColor);
		l3.setForeground(argColor);
		l4.setForeground(argColor);
	}

	public Color getSelectedColor(){
		return null;
	}

  	  public void mouseClicked(MouseEvent e){
  	  	  // Called from the checkbox's action, so every toggle updates the display flag.
  	  	  if(ck.isSelected())
  	  	  	parentTestJPanel.setDisplayFlag(true,noInt);
  	  	  else
  				parentTestJPanel.setDisplayFlag(false,noInt);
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
	  	// noInt indexes argStr; a short or null array blanks the value instead of throwing.
	  	if(argStr!=null&&argStr.length>=noInt+1)
	  		l4.setText(argStr[noInt]);
	  	else
	  		l4.setText(" ");
	  }

    public static void main(String[] args) {


    }
}
