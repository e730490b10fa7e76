package trend;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends Dialog
 implements ActionListener {
	private static final long serialVersionUID = 3633324809344776014L;

	AboutDialog mySelf = this;
    JButton okButton;

    public AboutDialog(Frame f, String prog, String version) {
        // Passing true makes the dialog modal, so once shown it blocks input to the owner frame
        // until it is disposed.
        super(f, "About: " + prog, true);

        JPanel p, p2;

        Box b = new Box(BoxLayout.Y_AXIS);
        // add program info
        p = new JPanel();
        p.add(new JLabel(prog));
        b.add(p);
        //add version info
        p = new JPanel();
        p.add(new JLabel("Version: "));
        p.add(new JLabel(version));
        b.add(p);
        // add copyright info
        p = new JPanel();
        p.add(new JLabel("Copyright(C) 2001 Acme Soft Co."));
        b.add(p);
        // The label stack sits in the center of a BorderLayout panel so that the button row can go
        // in the south.
        p = new JPanel(new BorderLayout());
        p.add(b, BorderLayout.CENTER);
        // add ok button
        p2 = new JPanel(true);
        okButton = new JButton("OK");
        okButton.addActionListener(this);
        p2.add(okButton);
        p.add(p2, BorderLayout.SOUTH);
        okButton.addActionListener(this);

        add(p, BorderLayout.CENTER);

        // pack must run before positioning so that the dialog has its final size, and the owner's
        // size and location are read at this point.
        pack();
        Dimension d = f.getSize();
        Point l = f.getLocation();
        // Places the top-left corner a third of the way into the owner, e.g. a frame at (100,50)
        // sized 900x600 puts the dialog at (400,250).
        setLocation(l.x+ d.width/3, l.y + d.height/3);
    }


    // ActionEvent handling
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == okButton) {
            mySelf.dispose();
        }
    }

    // for unit test
    public static void main(String[] argv) {
        JFrame fFrame = new JFrame();
        new AboutDialog(fFrame, "Test for About", "2.0");
    }
}
