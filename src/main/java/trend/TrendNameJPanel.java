/*
 * Swing panel for entering the points of a trend, shown inside a titled bevel border and a scroll
 * pane. It has one grid row per point, with a row number, a name field, a clear button, and top
 * and bottom bar limit fields. Callers fill the rows with setPointNames and the two limit setters;
 * setLimits can fill each row's limits by looking its name up on OPNetwork. Compacted arrays are
 * read back through getPointNames and the two limit getters. Each row's clear button carries its
 * row index as action command, which actionPerformed uses to empty that row.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import magus.net.DBPoint;
import magus.net.OPException;
import magus.net.OPNetwork;

import utils.DCSLocale;

public class TrendNameJPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = -2594083316857816144L;
    /**
     * Parallel arrays of numPoints entries, where index i holds row i's widgets; all are created
     * in the constructor and every method indexes them by row.
     */
    PointNameEntryField[] pointNameField = null;
    JTextField[] topBarField = null;
    JTextField[] bottomBarField = null;
    JButton[] clearEntryButton = null;

    int numPoints = 0;

    /**
     * Source of the localized header and button texts, looked up by key.
     */
    DCSLocale localeStrings = new DCSLocale("config/trend");
    Font titleFont = new Font("Dialog", Font.PLAIN, 12);

    /**
     * Builds a header row at grid y 0 and point rows at grid y 1..numPoints. Headers go to columns
     * 1, 3 and 4 so they sit above the name, top bar and bottom bar fields; column 0 holds the row
     * number and column 2 the clear button.
     */
    public TrendNameJPanel(int numPoints, String titleText) {
	super(new BorderLayout());

	this.numPoints = numPoints;

	pointNameField = new PointNameEntryField[numPoints];
	topBarField = new JTextField[numPoints];
	bottomBarField = new JTextField[numPoints];
	clearEntryButton = new JButton[numPoints];

	// Set border
	Border etchedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,
							      new Color(163,163,163), Color.white);
	TitledBorder titledBorder =
	    BorderFactory.createTitledBorder(etchedBorder, titleText, TitledBorder.LEFT,
					     TitledBorder.TOP, titleFont, Color.BLACK);
	setBorder(titledBorder);

	GridBagLayout gblComponentEntry = new GridBagLayout();
	JPanel jpComponentEntry = new JPanel(gblComponentEntry);
	GridBagConstraints gbcComponentEntry = new GridBagConstraints();
	gbcComponentEntry.gridy = 0;
	gbcComponentEntry.gridx = 0;
	gbcComponentEntry.fill = gbcComponentEntry.NONE;
	gbcComponentEntry.gridx = 1;

	// Component Name label
	JLabel jlComponentName =
	    new JLabel(localeStrings.getString("PointNameLabel"), SwingConstants.CENTER);
	jpComponentEntry.add(jlComponentName);
	gblComponentEntry.setConstraints(jlComponentName, gbcComponentEntry);
	gbcComponentEntry.gridx = 3;

	// HI Limit label
	JLabel jlLimit =
	    new JLabel(localeStrings.getString("LabelHLimit"), SwingConstants.CENTER);
	jpComponentEntry.add(jlLimit);
	gblComponentEntry.setConstraints(jlLimit, gbcComponentEntry);

	// LO Limit label
	gbcComponentEntry.gridx = 4;
	JLabel jlLimitLabel =
	    new JLabel(localeStrings.getString("LabelLLimit"), SwingConstants.CENTER);
	jpComponentEntry.add(jlLimitLabel);
	gblComponentEntry.setConstraints(jlLimitLabel, gbcComponentEntry);


	for (int ixx = 0; ixx < numPoints; ixx++) {
	    gbcComponentEntry.gridy = ixx + 1;
	    gbcComponentEntry.gridx = 0;
	    gbcComponentEntry.fill = gbcComponentEntry.NONE;

	    // ComponentNumber label
	    final JLabel jlabelComponent =
		new JLabel(String.valueOf(ixx + 1), SwingConstants.RIGHT);
	    gblComponentEntry.setConstraints(jlabelComponent, gbcComponentEntry);
	    jpComponentEntry.add(jlabelComponent);

	    // ComponentName entry field
	    gbcComponentEntry.gridx = GridBagConstraints.RELATIVE;
	    gbcComponentEntry.fill = gbcComponentEntry.HORIZONTAL;
	    pointNameField[ixx] = new PointNameEntryField();
	    gblComponentEntry.setConstraints(pointNameField[ixx], gbcComponentEntry);
	    jpComponentEntry.add(pointNameField[ixx]);

	    
	    // Clear Entry Button for pointNameField,
	    // topBarField and bottomBarField
	    clearEntryButton[ixx] = new JButton(localeStrings.getString("ClearEntry"));
	    clearEntryButton[ixx].addActionListener(this);
	    // The row index travels as the action command, so this panel serves as the single listener
	    // for every button.
	    clearEntryButton[ixx].setActionCommand(Integer.toString(ixx));
	    gblComponentEntry.setConstraints(clearEntryButton[ixx], gbcComponentEntry);
	    jpComponentEntry.add(clearEntryButton[ixx]);


	    // topbar entry field
	    topBarField[ixx] = new JTextField("", 5);
	    topBarField[ixx].setBackground(Color.white);
	    gblComponentEntry.setConstraints(topBarField[ixx], gbcComponentEntry);
	    jpComponentEntry.add(topBarField[ixx]);

	    // bottombar entry field
	    bottomBarField[ixx] = new JTextField("", 5);
	    bottomBarField[ixx].setBackground(Color.white);
	    gblComponentEntry.setConstraints(bottomBarField[ixx], gbcComponentEntry);
	    jpComponentEntry.add(bottomBarField[ixx]);
	}

	// Applies Dialog 12 to the grid's labels and buttons before it is wrapped in the scroll pane.
	setFont(jpComponentEntry);
	JScrollPane scroller = new JScrollPane(jpComponentEntry);
	add(scroller, BorderLayout.CENTER);
    }


    /**
     * Row ix gets element ix; rows past the array's length, null elements and a null array are
     * blanked, and extra elements are ignored.
     */
    public void setTopBarLimits(String[] topBarLimits) {
	int n = 0;
	if (topBarLimits != null) {
	    n = topBarLimits.length;
	}

	for (int ix = 0; ix < numPoints; ix++) {
	    if ((ix >= n) || (topBarLimits[ix] == null)) {
		topBarField[ix].setText("");
	    }
	    else {
		topBarField[ix].setText(topBarLimits[ix]);
	    }
	}
    }

    /**
     * Same filling rules as setTopBarLimits, applied to the bottom bar fields.
     */
    public void setBottomBarLimits(String[] bottomBarLimits) {
	int n = 0;
	if (bottomBarLimits != null) {
	    n = bottomBarLimits.length;
	}

	for (int ix = 0; ix < numPoints; ix++) {
	    if ((ix >= n) || (bottomBarLimits[ix] == null)) {
		bottomBarField[ix].setText("");
	    }
	    else {
		bottomBarField[ix].setText(bottomBarLimits[ix]);
	    }
	}
    }


    /**
     * Names fill the rows by the same rules as the limit setters; with getLimits true, setLimits
     * then overwrites every row's limits, looking each row up by these names.
     */
    public void setPointNames(String[] namesStr, boolean getLimits) {
	int n = 0;
	if (namesStr != null) {
	    n = namesStr.length;
	}

	for (int ix = 0; ix < numPoints; ix++) {
	    if ((ix >= n) || (namesStr[ix] == null)) {
		pointNameField[ix].setText("");
	    }
	    else {
		pointNameField[ix].setText(namesStr[ix]);
	    }
	}

	if (getLimits) {
	    // Update limit fields
	    setLimits();
	}
    }


    /**
     * Rows with an empty or blank name are skipped, so indexes in the result are compacted and need
     * not match row numbers. The bar limit getters apply the same name filter, which keeps their
     * arrays parallel to this one.
     */
    public String[] getPointNames() {
	Vector names = new Vector();
	for (int ix = 0; ix < numPoints; ix++) {
	    String pntName = pointNameField[ix].getText();
	    if (pntName != null && pntName.trim().length() > 0) {
		names.addElement(pntName);
	    }
	}

	int numNames = names.size();
	String[] namesBuff = new String[numNames];
	for (int ix = 0; ix < numNames; ix++) {
	    namesBuff[ix] = (String)(names.elementAt(ix));
	}

	return(namesBuff);
    }


    /**
     * For every row, blank ones included, looks the name up with OPNetwork.getPointByGlobalName
     * and writes both limit fields. A point that is not found or has record type -1 gets blanks,
     * and a record type above 0 gets "2" and "0". Any other point gets its TB and BB values, each
     * left blank if reading it throws OPException.
     */
    public void setLimits() {
	String pName = "";
	String topBar = "";
	String bottomBar = "";
	for (int ix = 0; ix < numPoints; ix++) {
	    pName = pointNameField[ix].getText();

	    DBPoint pnt = OPNetwork.getPointByGlobalName(pName);
	    int recordType = -1;
	    if (pnt != null) {
		recordType = pnt.getRecordType();
	    }

	  if (pnt == null || recordType == -1) {
		 topBar = "";
		 bottomBar = "";
	  } else {
	    if (recordType > 0) {
		topBar = new String("2");
		bottomBar = new String("0");
	    } else {
	      try {
		topBar = pnt.getValueString("TB");
	      }
	      catch (OPException e) {
		      topBar = new String("");
	      }
	      try {
		bottomBar = pnt.getValueString("BB");
	      }
	      catch (OPException e) {
		bottomBar = new String("");
	      }
	    }
	  }
	  topBarField[ix].setText(topBar);
	  bottomBarField[ix].setText(bottomBar);
	}

    }

    /**
     * Returns the trimmed top bar text of every row whose trimmed name is non-empty, in row order,
     * so it lines up with getPointNames; names only in rows 1 and 3 give a two-element array from
     * those rows.
     */
    public String[] getTopBarLimits() {
	String pointName;
	Vector newTopBarLimits = new Vector();
	for (int ix = 0; ix < numPoints; ix++) {
	    pointName = pointNameField[ix].getText();
	    pointName=pointName.trim();
	    if (pointName != null && pointName.length()>0) {
		String topBarLimit = topBarField[ix].getText();
		topBarLimit=topBarLimit.trim();
		newTopBarLimits.addElement(topBarLimit);
	    }
	}

	int numNames = newTopBarLimits.size();
	String[] topBarLimits = new String[numNames];
	for (int ix = 0; ix < numNames; ix++) {
	    topBarLimits[ix] = (String)(newTopBarLimits.elementAt(ix));
	}

	return(topBarLimits);
    }


    /**
     * Uses the same name filter as getTopBarLimits, but returns the bottom bar text untrimmed.
     */
    public String[] getBottomBarLimits() {
	String componentNameStr;
	Vector newBottomBarLimits = new Vector();
	for (int ix = 0; ix < numPoints; ix++) {
	    componentNameStr = pointNameField[ix].getText();
	    if (componentNameStr != null && componentNameStr.trim().length()>0) {
		String bottomBarLimit = bottomBarField[ix].getText();
		newBottomBarLimits.addElement(bottomBarLimit);
	    }
	}

	int numRecords = newBottomBarLimits.size();
	String[] bottomBarLimits = new String[numRecords];
	for (int ix = 0; ix < numRecords; ix++) {
	    bottomBarLimits[ix] = (String)(newBottomBarLimits.elementAt(ix));
	}

	return(bottomBarLimits);
    }


    /**
     * Applies setLimits' lookup rules to one name and returns the top bar: blank, "2", or the
     * point's TB value.
     */
    public static String getTopLimit(String pName) {

	DBPoint pnt = OPNetwork.getPointByGlobalName(pName);
	int recordType = -1;
	if (pnt != null) {
	    recordType = pnt.getRecordType();
	}

	String topBar, bottomBar;
	if (pnt == null || recordType == -1) {
	    topBar = "";
	    bottomBar = "";
	} else {
	    if (recordType > 0) {
		topBar = new String("2");
		bottomBar = new String("0");
	    } else {
		try {
		    topBar = pnt.getValueString("TB");
		}
		catch (OPException e) {
		    topBar = new String("");
		}
		try {
		    bottomBar = pnt.getValueString("BB");
		}
		catch (OPException e) {
		    bottomBar = new String("");
		}
	    }
	}

	return(topBar);
    }


    /**
     * Counterpart of getTopLimit that returns the bottom bar: blank, "0", or the point's BB value.
     */
    public static String getBoLimit(String pName) {
	String topBar, bottomBar;

	DBPoint pnt = OPNetwork.getPointByGlobalName(pName);
	int recordType = -1;
	if (pnt != null) {
	    recordType = pnt.getRecordType();
	}

	if (pnt == null || recordType == -1) {
	    topBar = "";
	    bottomBar = "";
	} else {
	    if (recordType > 0) {
		topBar = new String("2");
		bottomBar = new String("0");
	    } else {
		try {
		    topBar = pnt.getValueString("TB");
		}
		catch (OPException e) {
		    topBar = new String("");
		}
		try {
		    bottomBar = pnt.getValueString("BB");
		}
		catch (OPException e) {
		    bottomBar = new String("");
		}
	    }
	}

	return(bottomBar);
    }


    /**
     * Each clear method blanks one field of row ix; ix must lie in 0..numPoints-1.
     */
    public void clearTopBarItem(int ix) {
	topBarField[ix].setText("");
    }

    public void clearBottomBarItem(int ix) {
	bottomBarField[ix].setText("");
    }

    public void clearNameBarItem(int ix) {
	pointNameField[ix].setText("");
    }

    /**
     * Parses the row index back from the action command and blanks that row's name and both
     * limits.
     */
    public void actionPerformed(ActionEvent ae) {
	Integer lineNumber = new Integer(ae.getActionCommand());
	int ix = lineNumber.intValue();

	pointNameField[ix].setText("");
	topBarField[ix].setText("");
	bottomBarField[ix].setText("");
    }
    
    /**
     * Overload that takes a panel: it walks nested JPanels recursively and sets Dialog 12 only on
     * labels, buttons and combo boxes, leaving text fields and other components as they are.
     */
    public void setFont(JPanel jp) {
	Font fnt = new Font("Dialog", Font.PLAIN, 12);
	Component[] cc = jp.getComponents();
	for (int i=0; i<cc.length; i++)
	    {
		if ( (cc[i] instanceof JLabel) || (cc[i] instanceof JButton) || (cc[i] instanceof JComboBox)) 
		    {
			cc[i].setFont(fnt);
		    }
		else if ( cc[i] instanceof JPanel)
		    setFont((JPanel) cc[i]);
	    }
    }
}
