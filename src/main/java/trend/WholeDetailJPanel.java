/*
 * Shows the trend's points as a vertical stack of DetailJPanel rows and passes user actions from
 * those rows back to the parent TrendFrame. The constructor builds one row per plot point, and
 * resetJPanel rebuilds the stack from the plot's TrendProperties on each data refresh. Color and
 * display changes go to the point properties, the GroupsDialog or the plot, and then the frame is
 * repainted and packed. Dragging the panel trades height between the scroll pane handed in through
 * setJScrollPane and the plot, so that method must be called before a drag can resize anything but
 * this panel.
 */
package trend;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class WholeDetailJPanel extends JPanel {
    private static final long serialVersionUID = -8793266685583015379L;

    /**
     * Set only through setJScrollPane; while it is null a drag resizes this panel alone and prints
     * a marker line.
     */
    JScrollPane jScrollPane = null;
    TrendFrame parentTrendFrame;
    int pointNum = 0;

    public WholeDetailJPanel(TrendFrame argTrendFrame) {
        super();
        // 1定义框体
        Border etched = BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color( 163, 163, 163 ),Color.white);
        // 3.组合边界与标题
        Border titleBorder = BorderFactory.createTitledBorder(etched);

        // 4.加载面板的边界
        setBorder(titleBorder);
        parentTrendFrame = argTrendFrame;
        setAutoscrolls(true);

        // 对象集合总面板的布局模式：垂直排列
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // 动态构画对象详细面板
        if (argTrendFrame.myPlot != null) {
            // Initial rows use a 1x1 grid and no point properties; resetJPanel later replaces them
            // with 1x8 rows that carry each point's properties. Row index i ties each row to point
            // i.
            for (int i = 0; i < argTrendFrame.myPlot.getNumPoints(); i++) {
                DetailJPanel comp = new DetailJPanel(new GridLayout(1, 1),
                                                     false, null,
                                                     parentTrendFrame,
                                                     this, i);
                // 增加到集合总面板
                add(comp);
            }
        }

        // 支持拖拽风格动作的接口
        addMouseMotionListener(new MouseMotionAdapter() {
            // The drag's y position, measured from this panel's top, becomes the new height, while
            // the width follows toolSPanel.
            public void mouseDragged(MouseEvent e) {
            // 重新设定本面板的大小
            setSize(new Dimension(parentTrendFrame.toolSPanel.getSize().width,
                                  e.getY()));

            // 根据拖拽的变化，重新设定滚动面板的大小
            if (jScrollPane != null) {
                int oldHeight = jScrollPane.getSize().height;
                jScrollPane.setPreferredSize(new Dimension(
                                  parentTrendFrame.toolSPanel.getSize().width,
                                                           e.getY()));
                // 竖向的大小转变为此处的数值
                int newHeight = jScrollPane.getPreferredSize().height;
                // Height the scroll pane gave up is added to the plot, so the two keep their
                // combined height: dragging from 200 to 150 gives 50, and a 300-high plot becomes
                // 350. Dragging lower than the old height makes it negative and shrinks the plot.
                int heightChange = (oldHeight - newHeight);
                System.out.println("=========>>" + heightChange);
                // 绘图面板的高度随滚动面板的高度变化量调整
                int plotHeight = parentTrendFrame.myPlot.
                            getPreferredSize().height;
                parentTrendFrame.myPlot.setPreferredSize(new Dimension(
                                  parentTrendFrame.toolSPanel.getSize().width,
                                  plotHeight + heightChange));
                jScrollPane.repaint();
                parentTrendFrame.myPlot.repaint();
            } else {
                System.out.println("&&&&&&&&&&&&&&&&&&");
            }
            repaint();
            parentTrendFrame.repaint();
            // pack lays the frame out again so the new preferred sizes take effect.
            parentTrendFrame.pack();
            }
        });
    }

    /**
     * 为了应对实时数据的刷新
     * 每次刷新时调用此方法
     */
    public void resetJPanel() {
        // 1.去除面板中的所有成分
        this.removeAll();

        // 2.准备必要的数据
        if (parentTrendFrame.myPlot == null) {
            // removeAll has already run, so with no plot or no points the panel is left empty.
            return;
        }
        TrendProperties properties = parentTrendFrame.myPlot.getTrendProperties();
        if (properties == null || properties.getPointCount() <= 0) {
            return;
        }

        // 3.生成每一个对象
        try {
            for (int i = 0; i < properties.getPointCount(); i++) {
                TrendPointProperties pointProperties = properties.
                        getPointProperties(i);
                DetailJPanel comp = new DetailJPanel(new GridLayout(1, 8),
                                                     false, pointProperties,
                                                     parentTrendFrame, this, i);
                this.add(comp);
            }
        } catch (RuntimeException e) {
            // A failure part way keeps the rows added before it, and the remaining points get no
            // row.
            e.printStackTrace();
            System.out.println(
                    "##############################################");
        }
    }

    public void setJScrollPane(JScrollPane argJScrollPane) {
        jScrollPane = argJScrollPane;
    }

    /**
     * 重新配置对象出现的颜色
     * @param argPointName String
     * @param argColor Color
     */
    public void resetColor(String argPointName, Color argColor) {
        // 1.准备必要的数据
        if (parentTrendFrame.myPlot == null) {
            return;
        }
        TrendProperties properties = parentTrendFrame.myPlot.
                                     getTrendProperties();
        if (properties != null && properties.getPointCount() > 0) {
            // 2.定位对象，设置指定的颜色
            TrendPointProperties pointProperties;
            for (int i = 0; i < properties.getPointCount(); i++) {
                pointProperties = properties.getPointProperties(i);
                // Matches by suffix, so a name such as "AREA.T1" matches point "T1"; every
                // matching point is recolored and its dialog row i updated, not just the first.
                if (argPointName.endsWith(pointProperties.getPointName())) {
                    pointProperties.setColor(argColor);
                    System.out.println(
                            "pass    ------------------------------------");
                    GroupsDialog myDialog = GroupsDialog.getDialog(
                            parentTrendFrame);
                    myDialog.setColor(argColor, i);
                }
            }
        }
        // 将新的属性设置修改回原形句变量TrendProperties中去
        parentTrendFrame.setTrendProperties(properties);
        parentTrendFrame.repaint();
        parentTrendFrame.pack();

    }


    /**
     * 设置对象出现的组合面板
     * @param argBoolean boolean
     * @param argNoInt int
     */
    public void setDisplayFlag(boolean argBoolean, int argNoInt) {
        // 1.检查必要的数据
        if (parentTrendFrame.myPlot == null) {
            return;
        }

        // 2.将显示设置值传递到唯一对象TrendPlot中
        parentTrendFrame.myPlot.setDisplayFlag(argBoolean, argNoInt);
        // The plot keeps the flag for point index argNoInt, and repaint plus pack make the change
        // show at once.
        parentTrendFrame.repaint();
        parentTrendFrame.pack();
    }

    public void refreshLabelData(String[] argStr) {
        // 1.确认必要的组分存在
        if (this.getComponents() == null) {
            return;
        }
        if (this.getComponents().length <= 0) {
            return;
        }

        Component[] co = this.getComponents();
        for (int i = 0; i < co.length; i++) {
            if (co[i] instanceof DetailJPanel) {
                DetailJPanel m = (DetailJPanel) co[i];
                // Every DetailJPanel row receives the same array, and other component types are
                // skipped.
                m.refreshTableData(argStr);
            }
        }
    }

    /**
     * Estimates how many rows fit in the frame's scroll pane by dividing its height by a row
     * height, e.g. 300 / 25 gives 12. The height comes from the last DetailJPanel found. The
     * method returns 0 when there are no rows or they have not been laid out yet, which also
     * avoids dividing by zero.
     */
    public int getDisplayNum() {
        // 1.确认必要的组分存在
        if (this.getComponents() == null) {
            return 0;
        }
        if (this.getComponents().length <= 0) {
            return 0;
        }
        int h = 0;
        Component[] co = this.getComponents();
        for (int i = 0; i < co.length; i++) {
            if (co[i] instanceof DetailJPanel) {
                DetailJPanel m = (DetailJPanel) co[i];
                h = m.getSize().height;
            }
        }
        if (h == 0) {
            return 0;
        } else {
            return (parentTrendFrame.jScrollPane.getSize().height / h);
        }
    }

    /**
     * 测试
     * @param args String[]
     */
    public static void main(String[] args) {
    }

}
