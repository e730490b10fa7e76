package utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Hover effect for flat buttons: the border shows only while the pointer is over an enabled
 * button.
 */
public class ButtonListener extends MouseAdapter
{
    AbstractButton source;

    /**
     * 赋值给指定的图标
     * @param button AbstractButton
     */
    public ButtonListener(AbstractButton button)
    {
        source = button;
    }

    /**
     * 鼠标进入响应
     * @param event MouseEvent
     */
    public void mouseEntered(MouseEvent event)
    {
        // 1.基本条件
        if (source.isEnabled())
        {
            // 2.对象响应
            source.setBorderPainted(true);
        }
    }

    /**
     * 鼠标脱离响应
     * @param event MouseEvent
     */
    public void mouseExited(MouseEvent event)
    {
        // 1.基本条件
        // A button disabled while the pointer was over it loses its border too.
        if (source.isBorderPainted())
        {
            // 2.对象响应
            source.setBorderPainted(false);
        }
    }

    /**
     * Click, press and release are left empty so only the hover border changes.
     */
    public void mouseClicked(MouseEvent event)
    {}

    public void mousePressed(MouseEvent event)
    {}

    public void mouseReleased(MouseEvent event)
    {}
}
