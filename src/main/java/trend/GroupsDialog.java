/*
 * Shows one shared Swing window, kept in the static mySelf, where the user picks live or history
 * mode and a time range, per-point colours, a trend group of point names and limits, or a history
 * comparison, and then turns these choices into a TrendProperties that is handed to TrendFrame.
 * Trend groups live in GB2312-encoded XML files made of TrendGroups, group, groupname and point
 * elements. loadNewGroups parses the current file into newTrendGroups and refills the group list.
 * Save and delete rewrite the whole file from newTrendGroups, the name panel or both, and then
 * reload it. The constructor must build every tab before reselectItemsFirst and resetPGSize touch
 * their components.
 */
package trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import utils.ColorParser;
import utils.DCSLocale;
import utils.DateChooser;
import utils.GBFileFilter;

/**
 * One actionPerformed serves every button and combo that registers this object, telling them apart
 * by comparing the event source with the stored component fields.
 */
public class GroupsDialog extends
		JFrame implements ActionListener {
	
	private static final long serialVersionUID = 4706908580164032530L;

	/**
	 * Single instance used by the static showDialog and getDialog methods; the constructor stores
	 * itself here, and releaseGroupsDialog clears it so the next call builds a fresh window.
	 */
	static GroupsDialog mySelf;
	
	TrendFrame trendFrame;
	JLabel statusLine;
	DCSLocale localeStrings = new DCSLocale("config/trend");

	JRadioButton group, name;
	JButton saveGroupButton;
	JTextField stopTime2;
	JButton timeBack, timeForward;

	/**
	 * One colour chooser per trend point, sized in the constructor and filled by colorTab;
	 * displayPoints gives point i the colour of entry i.
	 */
	ColorDisplay[] colorDisplay;
	JPanel pointBody;

	String currentFileName = null;

	private String groupcfg = "/config/group.xml";

	/**
	 * Groups handed in through addTrendGroups and returned by getGroups; the group-file code in
	 * this class works on newTrendGroups instead.
	 */
	Vector trendGroups = new Vector();

	int lastSelectedGroup = 0;
	
	
	SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
	
	boolean modiFlag = false;
	int selectedJPanel = 0;
	/**
	 * Trend mode of the last TrendProperties passed to showDialog, recorded by backTreandMode.
	 */
	int selectbackTrendMode = 0;
	JTabbedPane jtabbedpane;
	HistoryCompareJPanel historyCompareJPanel;
	JTextField pointnameField, timelengthField;
	ColorDisplay backColor;
	boolean fileselect = false;
	/**
	 * In-memory copy of the groups in the file at newFilePath, emptied and rebuilt by
	 * loadNewGroups; deleteConfig and saveConfig write the file back from it, so it must hold the
	 * file's current groups before either runs.
	 */
	Vector newTrendGroups = new Vector();
	TrendNameJPanel newTrendNamePanel ;
	JButton newJButton, importJButton, saveJButton, saveAsJButton, deleteJButton;
	JComboBox groupNameJComboBox;
	JLabel label;
	/**
	 * Path of the group file being edited; it stays null until a file is created, imported or
	 * saved, and while it is null updateNewNamePanel does nothing and saveFile first asks for a
	 * file.
	 */
	String newFilePath = null;
	/**
	 * Group name taken from the save prompt through setNewGroupName; the save paths read it right
	 * after the prompt returns and set it back to null once the file has been reloaded.
	 */
	String newGroupName;
	
	JPanel jpanelM, jpanelM1, jpanelM2, jpanelM3, jpanelM4, jpanelM5, jpanelM6, jpanelM7;
	JTextField dateField1, dateField2;
	DateChooser  datechooser1, datechooser2; 
	JButton chooseDateButton1, chooseDateButton2, clearEntryButton1, clearEntryButton2 ;
	JComboBox modeCBX, rangeCBX, daysCBX, hourCBX0, hourCBX1, hourCBX2, minuCBX0, minuCBX1, minuCBX2;
    
	/**
	 * Live mode offers only the time span. In the history list, index 0 is start plus span, 1 is
	 * start plus end and 2 is span plus end; reselectItems, actionPerformed and displayPoints all
	 * depend on these positions.
	 */
	String[] modeSSArray = {"时间段"};
	String[] modeHSArray = {"开始/时间段", "开始/结束", "时间段/结束"};
	/**
	 * Parses the start and end rows; its date part matches the yyyy-MM-dd text that the date
	 * choosers and initEndTime write into the date fields.
	 */
	SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	JList jList;
	DefaultListModel groupListModel;
	JPanel ja, jpanel;
	JScrollPane listScrollPane;
	Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(163,163,163),Color.white);
	Font titleFont = new Font("Dialog", Font.PLAIN, 12);
	
	/**
	 * Order matters: mySelf and the colorDisplay array are set before the tabs are built, and
	 * reselectItemsFirst and resetPGSize run after createBody because they use combos and panels
	 * that createBody creates.
	 */
	public GroupsDialog(TrendFrame trendframe) {
		setVisible(false);

		statusLine = new JLabel(" ", SwingConstants.LEFT);
		
		colorDisplay = new ColorDisplay[TrendProperties.MAX_TREND_POINTS];

		setTitle(localeStrings.getString("GroupTitle"));

		trendFrame = trendframe;
		mySelf = this;
		
		//加中央JPanel
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(createBody(), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		
		reselectItemsFirst();
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// The window is half the screen wide and five eighths of it high, placed one eighth of the
		// screen width in from both the left and the top edges.
		this.setLocation(d.width / 8, d.width / 8);
		this.setSize(d.width*1 / 2 , d.height *5/8);
		
		resetPGSize(getSize());
		
		this.addWindowListener(new GroupsDialogWindowListener(this));

	}

	public void setModifyFlag(boolean flag) {
		modiFlag = flag;
	}

	public boolean getModifyFlag() {
		return modiFlag;
	}
	
	public void setFileselect(){
		fileselect = true;
	}

	public void setCurrentFileName(String argCurrentFileName) {
		currentFileName = argCurrentFileName;
	}

	public void addTrendGroups(TrendGroup argtrendgroup) {
		trendGroups.add(argtrendgroup);
	}

	/**
	 * Only hides the window, so the singleton and everything typed into it survive until the next
	 * showDialog; the window listener sends closing here as well.
	 */
	public void dispose() {
		setVisible(false);
	}

	/**
	 *
	 * Create the top level tabbed panel body.
	 */
	JPanel createBody() {
		JPanel body = new JPanel(new BorderLayout());
		jtabbedpane = new JTabbedPane();
		jtabbedpane.add(localeStrings.getString("PlotTab"), getPropertyJPanel());
		jtabbedpane.add(localeStrings.getString("ColorTab"), colorTab());
		// Tab index 2. displayPoints reads point names from the group panel, except on the
		// history compare tab at index 3.
		jtabbedpane.add("新趋势组", getNewGruopJPanel());
		jtabbedpane.add("历史比较", getHistoryCompareJPanel());
		jtabbedpane.setFont(titleFont);
		body.add(jtabbedpane, BorderLayout.CENTER);
		return body;
	}
	
	/**
	 * Builds the group editor: New and Import buttons on top, the group list beside the point name
	 * panel in the middle, and Save, Save As and Delete below. Save As starts disabled and is
	 * turned on once a file has been created, imported or saved.
	 */
	public JPanel getNewGruopJPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(border1);
		//北JPanel
		JPanel jpanel = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		newJButton = new JButton("新建");
		importJButton = new JButton( "导入" );
		groupNameJComboBox = new JComboBox();
		
		jpanel.add(Box.createHorizontalStrut(160));
		jpanel.add(newJButton);
		jpanel.add(Box.createHorizontalStrut(30));
		jpanel.add(importJButton);
		// 趋势组       JList
		ja = new JPanel();
		groupListModel = new DefaultListModel();
		jList = new JList(groupListModel);
		// Several rows can be selected, but deleteConfig and saveFile act on getSelectedValue and
		// getSelectedIndex, which both refer to the lowest selected row.
		jList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		jList.setVisible(true);
		jList.addMouseListener(new GroupsDialogListMouseListener(this));
		listScrollPane = new JScrollPane(jList);
		ja.add(listScrollPane);
		Border titledBorder = BorderFactory.createTitledBorder(border1,"趋势组" ,TitledBorder.LEFT,
				TitledBorder.TOP,titleFont,Color.BLACK);

		ja.setBorder(titledBorder);
		// The point panel is given MAX_TREND_POINTS, the same count used for colorDisplay, so
		// point i on this panel pairs with colour chooser i.
		newTrendNamePanel = new TrendNameJPanel(TrendProperties.MAX_TREND_POINTS, "趋势点");
		
		//center JPanel
		JPanel pjPanel = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		pjPanel.add(ja, 0);
		pjPanel.add(newTrendNamePanel, 1);
		
		//south jPanel
		JPanel rjPanel = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		saveJButton = new JButton("保存");
		saveAsJButton = new JButton("另存");
		saveAsJButton.setEnabled(false);
		deleteJButton = new JButton("删除");
		//添加监听
		newJButton.addActionListener( this );
		importJButton.addActionListener(this);
		groupNameJComboBox.addActionListener( this );
		saveJButton.addActionListener( this );
		saveAsJButton.addActionListener( this );
		deleteJButton.addActionListener( this );
		//添加组件
		rjPanel.add(Box.createHorizontalStrut(60));
		rjPanel.add(saveJButton);
		rjPanel.add(Box.createHorizontalStrut(60));
		rjPanel.add(saveAsJButton);
		rjPanel.add(Box.createHorizontalStrut(60));
		rjPanel.add(deleteJButton);
		
		//北
		panel.add( jpanel, BorderLayout.NORTH );
		//中
		panel.add( pjPanel, BorderLayout.CENTER );
		//南
		panel.add( rjPanel, BorderLayout.SOUTH );
		setFont(panel);
		return panel;
	}
	
	//重新设置组Jpanel尺寸
	public void resetPGSize(Dimension d){
		// Splits the width two fifths to the list and three fifths to the point panel. For a 960
		// by 675 window the scroll pane gets 339 by 445, its titled holder 349 by 475 and the
		// point panel 581 by 475.
		listScrollPane.setPreferredSize(new Dimension(d.width*2 / 5-45 , d.height-230 ));
		ja.setPreferredSize(new Dimension(d.width*2 / 5-35  , d.height -200));
		newTrendNamePanel.setPreferredSize(new Dimension(d.width*3 / 5+5 , d.height-200));
	}
	
	/**
	 *
	 * Create the "color" cards panel.
	 */
	private JPanel colorTab() {
		// Lays out one GridBag column set: a blank row, the background label, the background
		// chooser, another blank row, the trend label, then one numbered chooser per point. Every
		// row advances gridy, and each chooser follows a label placed at gridx 0, so the choosers
		// line up in the next column.
		JPanel colorPanel = new JPanel(new BorderLayout());
		Border titledBorder = BorderFactory.createTitledBorder(border1);
		
		colorPanel.setBorder(titledBorder);

		String changeColor = localeStrings.getString("ChangeColor");

		GridBagLayout gridLayout = new GridBagLayout();
		JPanel panel = new JPanel(gridLayout);
		GridBagConstraints constraints = new GridBagConstraints();
		int row = 0;

		constraints.gridy = row++;
		constraints.gridx = 0;
		constraints.fill = GridBagConstraints.NONE;
		JLabel spaceLabel = new JLabel(String.valueOf(" "), SwingConstants.RIGHT);
		gridLayout.setConstraints(spaceLabel, constraints);
		panel.add(spaceLabel);

		constraints.gridy = row++;
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		
		JLabel backJLabel = new JLabel(String.valueOf("背景"),
				SwingConstants.RIGHT);
		Font labelFont = new Font("Dialog", Font.PLAIN, 12);
		backJLabel.setFont(labelFont);
		gridLayout.setConstraints(backJLabel, constraints);
		panel.add(backJLabel);
		
		constraints.gridy = row++;
		constraints.gridx = 0;
		constraints.fill = GridBagConstraints.NONE;
		spaceLabel = new JLabel(String.valueOf(" "), SwingConstants.RIGHT);
		gridLayout.setConstraints(spaceLabel, constraints);
		panel.add(spaceLabel);
		
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		backColor = new ColorDisplay(Color.BLACK, changeColor);
		gridLayout.setConstraints(backColor, constraints);
		panel.add(backColor);
		
		constraints.gridy = row++;
		constraints.gridx = 0;
		constraints.fill = GridBagConstraints.NONE;
		spaceLabel = new JLabel(String.valueOf(" "), SwingConstants.RIGHT);
		gridLayout.setConstraints(spaceLabel, constraints);
		panel.add(spaceLabel);
		
		constraints.gridy = row++;
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.fill = GridBagConstraints.NONE;
		
		JLabel trendJLabel = new JLabel(String.valueOf("趋势"),
				SwingConstants.RIGHT);
		trendJLabel.setFont(labelFont);
		gridLayout.setConstraints(trendJLabel, constraints);
		panel.add(trendJLabel);

		for (int i = 0; i < TrendProperties.MAX_TREND_POINTS; ++i) {
			// Default colours come from the locale keys DefaultColor1, DefaultColor2 and onward;
			// when ColorParser returns null for a key, that point starts red.
			String key = localeStrings.getString("DefaultColor" + (i + 1));
			Color color = ColorParser.getColor(key);
			if (color == null)
				color = Color.red;

			constraints.gridy = row++;
			constraints.gridx = 0;
			constraints.fill = GridBagConstraints.NONE;
			JLabel idLabel = new JLabel(String.valueOf(i + 1),
					SwingConstants.RIGHT);
			gridLayout.setConstraints(idLabel, constraints);
			panel.add(idLabel);

			constraints.gridx = GridBagConstraints.RELATIVE;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			colorDisplay[i] = new ColorDisplay(color, changeColor);
			gridLayout.setConstraints(colorDisplay[i], constraints);
			panel.add(colorDisplay[i]);
		}

		colorPanel.add(panel, BorderLayout.NORTH);
		setFont(colorPanel);
		return colorPanel;
	}

	/**
	 * Builds a group/name radio pair with a save-as-group button that is enabled only while the
	 * name choice is selected.
	 */
	JPanel createPointType() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel(localeStrings.getString("SelectPoints")));
		group = new JRadioButton(localeStrings.getString("TabGroup"), true);
		group.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPointBody("TabGroup");
				saveGroupButton.setEnabled(false);
			}
		});
		panel.add(group);
		name = new JRadioButton(localeStrings.getString("TabName"), false);
		name.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPointBody("TabName");
				saveGroupButton.setEnabled(true);
			}
		});
		panel.add(name);

		ButtonGroup bg = new ButtonGroup();
		bg.add(group);
		bg.add(name);

		saveGroupButton = new JButton("存为趋势组");
		saveGroupButton.setEnabled(false);
		saveGroupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveGroupAction();
			}
		});
		panel.add(saveGroupButton);

		return panel;
	}

	public void showPointBody(String s) {
	}
	
	/**
	 * Packs the save prompt and centres it on screen: x is (screen width minus dialog width) / 2,
	 * so a 300 pixel wide dialog on a 1920 pixel screen sits at 810.
	 */
	public void saveGroupAction() {
		GroupSaveDialog groupDialog = new GroupSaveDialog(this);
		groupDialog.pack();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		groupDialog.setLocation((d.width - groupDialog.getWidth()) / 2, (d.height - groupDialog.getHeight()) / 2);
		groupDialog.show();
	}
	
	/**
	 * Builds the plot tab: a mode box holding type and range, above a time box holding the start
	 * row, the duration row and the end row. Each row panel is one twelfth of the tab's preferred
	 * height, which is the full screen width by five eighths of the screen height. The date
	 * fields, buttons and time combos must all exist before setComEnableEd and initEndTime run
	 * below.
	 */
	JPanel getPropertyJPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(border1);

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(d.width / 8, d.width / 8);
		panel.setPreferredSize(new Dimension(d.width * 2 / 2, d.height * 5 / 8));
		d = panel.getPreferredSize();
		JPanel modePanel,timePanel;
		JPanel jp1, jp2, jp3, jp4, jp5;
		jp1 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		jp2 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		jp3 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		jp4 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		jp5 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		modePanel = new JPanel(new BorderLayout());
		timePanel = new JPanel(new BorderLayout());
		// 组件长度
		jp1.setPreferredSize( new Dimension( d.width, d.height / 12 ) );
		jp2.setPreferredSize( new Dimension( d.width, d.height / 12 ) );
		jp3.setPreferredSize( new Dimension( d.width, d.height / 12 ) );
		jp4.setPreferredSize( new Dimension( d.width, d.height / 12 ) );
		jp5.setPreferredSize( new Dimension( d.width, d.height / 12 ) );
		// Panal长度
		modePanel.setPreferredSize(new Dimension(d.width, d.height / 4));
		timePanel.setPreferredSize(new Dimension(d.width, d.height / 2));
		/*模式Panel*/
		String[] modeKeyArray = {localeStrings.getString("LiveMode"), localeStrings.getString("HistMode")};
		modeCBX = new JComboBox(modeKeyArray);
		modeCBX.addActionListener(this);
		jp1.add(new JLabel("类型"));
		jp1.add(modeCBX);
		
		// Day items are 00 to 30, hours 00 to 23 and minutes 00 to 59, each item sitting at the
		// index equal to its value.
		daysCBX = new JComboBox( getDays() );
		hourCBX0 = new JComboBox( getHours() );
		minuCBX0 = new JComboBox( getMinutes() );
		// Default duration is ten minutes: index 10 of the minute list is the item 10.
		minuCBX0.setSelectedIndex(10);
		jp2.add(new JLabel("时间长度"));
		jp2.add(daysCBX);
		jp2.add(new JLabel("天"));
		jp2.add(hourCBX0);
		jp2.add(new JLabel("小时"));
		jp2.add(minuCBX0);
		jp2.add(new JLabel("分钟"));
		
		jp3.add(new JLabel("范围"));
		rangeCBX = new JComboBox( modeSSArray );
		rangeCBX.addActionListener(this);
		jp3.add( rangeCBX );

		dateField1 = new JTextField();
		dateField1.setColumns(8);
		dateField2 = new JTextField();
		dateField2.setColumns(8);
		datechooser1 = new DateChooser(this, true);
		datechooser2 = new DateChooser(this, true);
		
		
		chooseDateButton1 = new JButton("..."); 
		chooseDateButton1.addActionListener(this);
		chooseDateButton2 = new JButton("..."); 
		chooseDateButton2.addActionListener(this);
		
		clearEntryButton1 = new JButton("清除"); 
		clearEntryButton1.addActionListener(this);
		clearEntryButton2 = new JButton("清除"); 
		clearEntryButton2.addActionListener(this);
		
		
		hourCBX1 = new JComboBox(getHours());
		hourCBX2 = new JComboBox(getHours());
		minuCBX1 = new JComboBox(getMinutes());
		minuCBX2 = new JComboBox(getMinutes());
		
		//设置起始组件的不可用
		setComEnableEd(false, true, false);
		//结束时间为当前时间，开始时间为其前10分钟
		initEndTime();
		
		jp4.add(new JLabel("开始时间"));
		jp4.add(dateField1);
		jp4.add(chooseDateButton1);
		jp4.add(hourCBX1);
		jp4.add(minuCBX1);
		jp4.add(clearEntryButton1);
		
		jp5.add(new JLabel("结束时间"));
		jp5.add(dateField2);
		jp5.add(chooseDateButton2);
		jp5.add(hourCBX2);
		jp5.add(minuCBX2);
		jp5.add(clearEntryButton2);

		Border modeTitle = BorderFactory.createTitledBorder(border1,"模式" ,TitledBorder.LEFT,
				TitledBorder.TOP,titleFont,Color.BLACK);
		modePanel.setBorder(modeTitle);
		
		modePanel.add( jp1, BorderLayout.NORTH);
		modePanel.add( jp3, BorderLayout.CENTER);
		setFont(modePanel);
		

		Border timeTitle = BorderFactory.createTitledBorder(border1,"时间" ,TitledBorder.LEFT,
				TitledBorder.TOP,titleFont,Color.BLACK);
		timePanel.setBorder(timeTitle);

        timePanel.add(jp4, BorderLayout.NORTH);
		
        timePanel.add(jp2, BorderLayout.CENTER);
        
		timePanel.add(jp5, BorderLayout.SOUTH);

		panel.add(modePanel, BorderLayout.NORTH);
		panel.add(timePanel, BorderLayout.CENTER);
		JPanel jp6 = new JPanel();
		jp6.setPreferredSize(new Dimension(d.width, d.height/5));
		panel.add(jp6,BorderLayout.SOUTH);
		
		setFont(panel);
		return panel;
	}

	
	/**
	 * Returns the items 00 to 30, so the longest span the three duration combos can express is 30
	 * days 23 hours 59 minutes.
	 */
	public String[] getDays(){
		String[] keyArray = new String[31];
        for(int i=0; i<31; i++){
            keyArray[i] = String.valueOf(i);
        }
        return formatNum(keyArray);
	
	}
	
	
	public String[] getHours(){
		String[] keyArray = new String[24];
        for(int i=0; i<24; i++){
            keyArray[i] = String.valueOf(i);
        }
        return formatNum(keyArray);
	
	}
	
	public String[] getMinutes(){
		String[] keyArray = new String[60];
        for(int i=0; i<60; i++){
            keyArray[i] = String.valueOf(i);
        }
        return formatNum(keyArray);
	
	}
	
	/**
	 * Pads one-character entries with a leading zero in place and returns the same array, so 7
	 * becomes 07 and Integer.parseInt still reads 7; null or empty arrays, and null elements, are
	 * left as they are.
	 */
	public String[] formatNum(String[] arg) {
		if (arg == null || arg.length <= 0) return arg;
		for (int i = 0; i < arg.length; ++i) {
			if (arg[i] != null && arg[i].length() == 1) {
				arg[i] = "0" + arg[i];
			}
		}
		return arg;
	}

	JPanel createButtonPanel() {

		// The Display button sets TrendFrame's button status to true for live mode (index 0) and
		// false for history before calling displayPoints; Dismiss only hides the window through
		// the overridden dispose.
		JPanel p1 = new JPanel(new FlowLayout());
		JButton ok = new JButton(localeStrings.getString("DisplayButton"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(modeCBX.getSelectedIndex()==0){	
					trendFrame.changeButtonStatus(true);	
				}else{
					trendFrame.changeButtonStatus(false);	
				}
					displayPoints();
			}
		});
		JButton can = new JButton(localeStrings.getString("DismissButton"));
		can.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		p1.add(ok);
		p1.add(can);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(p1, BorderLayout.SOUTH);
		setFont(panel);
		return panel;
	}

	/**
	 * Negative indexes read entry 0, and indexes past the array give black instead of throwing.
	 */
	public Color getColor(int i) {
		if (i < 0)
		i = 0;
		if (i < colorDisplay.length)
			return colorDisplay[i].getSelectedColor();
		else
			return Color.black;
	}

	/**
	 * Shows the window, then copies the given properties into the controls and records their mode;
	 * showDialog(trendFrame) guarantees mySelf exists before it is used here.
	 */
	public static void showDialog(TrendFrame trendFrame, TrendProperties Properties) {
		showDialog(trendFrame);
		mySelf.reselectItems(Properties);
		mySelf.backTreandMode(Properties);
	}

	public static void showDialog(TrendFrame trendFrame, TrendProperties Properties, int argSelectedJPanelInt) {
		showDialog(trendFrame, argSelectedJPanelInt);
		mySelf.reselectItems(Properties);
		mySelf.backTreandMode(Properties);
	}




	/**
	 * Creates the singleton on first use (the constructor stores it in mySelf), points it at the
	 * given frame, restores it from the minimised state and shows it.
	 */
	public static void showDialog(TrendFrame trendFrame) {
		if (mySelf == null) {
			new GroupsDialog(trendFrame);
		}
		mySelf.trendFrame = trendFrame;
		mySelf.setState(Frame.NORMAL);
		mySelf.show();
	}
 	
	public static void showDialog(TrendFrame trendFrame, int argSelectedJPanelInt) {
		 if (mySelf == null) {
	      new GroupsDialog(trendFrame);
		  }
		  mySelf.trendFrame = trendFrame;
		  mySelf.setState(Frame.NORMAL);
		  mySelf.setSelectJPanel(argSelectedJPanelInt);
		  mySelf.show();
	}
	
	/**
	 * Returns the singleton without showing it, building it hidden when none exists yet.
	 */
	public static GroupsDialog getDialog(TrendFrame trendFrame) {
		if (mySelf == null) {
			new GroupsDialog(trendFrame);
		}
		return mySelf;
	}

	/**
	 * Only drops the reference: the old window is neither hidden nor disposed here, and the next
	 * showDialog or getDialog builds a new one.
	 */
	public static void releaseGroupsDialog() {
		mySelf = null;
	}

	public Vector getGroups() {
		return trendGroups;
	}

	public Vector getNewGroups() {
		return newTrendGroups;
	}

	/**
	 * 根据初始化状态实现相对应的选择
	 */
	public void reselectItemsFirst() {
			// Returns the plot tab to its start state: live mode, the first range entry, a
			// duration of 00 days 00 hours 10 minutes, and only the duration combos enabled.
			modeCBX.setSelectedIndex(0);
			rangeCBX.setSelectedIndex(0);
			
			daysCBX.setSelectedIndex(0);
			hourCBX0.setSelectedIndex(0);
			minuCBX0.setSelectedIndex(10);
			setComEnableEd(false, true, false);
	}

	/**
	 * Mirrors saved properties into the controls. Trend modes 0 and 1 select the mode combo; in
	 * history mode the range index decides which field groups are enabled and is then selected.
	 * Point names and limits go to the name panel only when there are points and the mode is not
	 * 2, the value displayPoints uses for a history comparison.
	 */
	public void reselectItems(TrendProperties Properties) {
		int modeIndex = Properties.getTrendMode();
		int sRangeIndex = Properties.getRangeMode();
		if(modeIndex == 1 ||modeIndex == 0){
			modeCBX.setSelectedIndex(modeIndex);
		}
		
		if(modeIndex == 0){
			setComEnableEd(false, true, false);
		}
		if(modeIndex == 1){
			if(sRangeIndex == 0){
				setComEnableEd(true, true, false);
				rangeCBX.setSelectedIndex(sRangeIndex);
			}else if(sRangeIndex == 1){
				setComEnableEd(true, false, true);
				rangeCBX.setSelectedIndex(sRangeIndex);
			}else if(sRangeIndex == 2){
				setComEnableEd(false, true, true);
				rangeCBX.setSelectedIndex(sRangeIndex);
			}
		}
		
		int count = Properties.getPointCount();
		if (count == 0||modeIndex == 2) {
			return ;
		}else {

			// Three parallel arrays indexed by point, handed to the name panel as names, top
			// limits and bottom limits.
			String[] typeStr = new String[count];
			String[] hiLimi = new String[count];
			String[] loLimi = new String[count];

			
			for (int i = 0; i < count; ++i) {
				typeStr[i] = Properties.getPointProperties(i).getPointName();
				hiLimi[i] = Properties.getPointProperties(i).getHighLimit();
				loLimi[i] = Properties.getPointProperties(i).getLowLimit();
			}
				
			newTrendNamePanel.setPointNames(typeStr, false);
			newTrendNamePanel.setTopBarLimits(hiLimi);
			newTrendNamePanel.setBottomBarLimits(loLimi);
			showPointBody("TabName");
			return ;
		}
	}


	/**
	 * 确认按钮，形成新的趋势信息（trendproperties）
	 *
	 */
	public void displayPoints() {
		// Checks the plot tab, builds a fresh TrendProperties and hands it to TrendFrame; each
		// failed check shows a message and returns before the frame or this window is changed.
		TrendProperties trendproperties = new TrendProperties();
		
		//时间长度（秒）
		int day = Integer.parseInt(String.valueOf(daysCBX.getSelectedItem()));
		int hour = Integer.parseInt(String.valueOf(hourCBX0.getSelectedItem()));
		int minu = Integer.parseInt(String.valueOf(minuCBX0.getSelectedItem()));
		// Duration in seconds from the three combos: 1 day, 2 hours and 10 minutes give
		// ((1*24+2)*60+10)*60 = 94200. It is read even while the combos are disabled, and its
		// largest value, 2678340, fits in an int.
		int t = ((day * 24 + hour ) * 60 + minu ) * 60;
		
		int modeIndex = modeCBX.getSelectedIndex(); 
		int rangeInt = rangeCBX.getSelectedIndex();
		// At least 300 seconds, five minutes, is required in every case except the start/end
		// range, where the span between the two typed times is checked instead.
		if(modeIndex == 0 && t < 300){
			JOptionPane.showMessageDialog(this, "时间长度必须大于等于5分钟，请确认输入!");
			return ;
		}else if( modeIndex == 1){
			if( rangeInt == 0 ){
				if(t < 300){
					JOptionPane.showMessageDialog(this, "时间长度必须大于等于5分钟，请确认输入!");
					return ;
				}
			}else if( rangeInt == 1 ){
				try{
					Date startDate = dFormat.parse(dateField1.getText()
							+ "  " + hourCBX1.getSelectedItem()
							+ ":" + minuCBX1.getSelectedItem());
					Date endDate = dFormat.parse(dateField2.getText()
							+ "  " + hourCBX2.getSelectedItem()
							+ ":" + minuCBX2.getSelectedItem());
					
					if( startDate.getTime() >= endDate.getTime() ){
						JOptionPane.showMessageDialog(this, "结束时间必须大于开始时间，请确认输入!");
						return ;
					}
					
					long  time = endDate.getTime() - startDate.getTime();
					// Span in whole seconds must lie between 300 and 2678400, which is 31 * 86400;
					// a start of 08:00 and an end of 08:03 on the same day give 180 and are
					// refused.
					int count = (int)(time/1000);
					if( count > 2678400 ){
						JOptionPane.showMessageDialog(this, "时间长度必须小于等于31天，请确认输入!");
						return ;
					}else if( count < 300){
						JOptionPane.showMessageDialog(this, "时间长度必须大于等于5分钟，请确认输入!");
						return ;
					}
				}catch ( ParseException e1){
					e1.printStackTrace();
					JOptionPane.showMessageDialog(this, "日期格式错误，请确认输入!");
					return ;
				}
			}else if( rangeInt == 2 ){
				if(t < 300){
					JOptionPane.showMessageDialog(this, "时间长度必须大于等于5分钟，请确认输入!");
					return ;
				}
			}
		}
		
		// The interval set just below is replaced in the start/end range, where it becomes the
		// span between the two dates; live mode gets no end time at all.
		trendproperties.setTrendMode(modeIndex);
		trendproperties.setRangeMode(rangeCBX.getSelectedIndex());
		trendproperties.setBackColor(backColor.getSelectedColor());
		//设置时间间隔
		trendproperties.setNewIntervalSeconds(t);
		//设置结束时间
		if( modeIndex ==1 ){
			try {
				if( rangeInt == 0 ){
					Date sTimeDate = dFormat.parse(dateField1.getText()
							+ "  " + hourCBX1.getSelectedItem()
							+ ":" + minuCBX1.getSelectedItem());
					
					// 分两步相加，避免 t * 1000 超出 int 范围
					if(t > 2073600){
						// For the largest duration, 2678340 seconds, t * 1000 would pass
						// Integer.MAX_VALUE (about 2.147e9), while half of it, 1339170000 ms,
						// fits. t is a multiple of 60, so halving never loses a second. 2073600
						// seconds is 24 days.
						int centerSecond = t / 2;
						Date defultMidDate = new Date( sTimeDate.getTime() + centerSecond * 1000 );
						Date eDate = new Date( defultMidDate.getTime() + centerSecond * 1000 );
						trendproperties.setNewIntervalSeconds(t);
						trendproperties.setEndTime(eDate);
					}else{
						// Below the threshold t * 1000 is at most 2073600000 and fits in an int,
						// so the end is simply start plus t.
						Date eDate = new Date( sTimeDate.getTime() + t * 1000 );
						trendproperties.setNewIntervalSeconds(t);
						trendproperties.setEndTime(eDate);
					}
				}else if( rangeInt == 1 ){
					// Start/end range: the interval is the exact span in seconds and the end is
					// the typed end time; the checks above already held the span to 300..2678400.
					Date startDate = dFormat.parse(dateField1.getText()
							+ "  " + hourCBX1.getSelectedItem()
							+ ":" + minuCBX1.getSelectedItem());
					Date endDate = dFormat.parse(dateField2.getText()
							+ "  " + hourCBX2.getSelectedItem()
							+ ":" + minuCBX2.getSelectedItem());
					
					long  time = endDate.getTime() - startDate.getTime();
					int count = (int)(time/1000);
					trendproperties.setNewIntervalSeconds(count);
					trendproperties.setEndTime(endDate);
				}else if( rangeInt == 2 ){
					// Span/end range: the end is typed and the span comes from the duration
					// combos, so the start is implied by the two.
					Date endDate = dFormat.parse(dateField2.getText()
							+ "  " + hourCBX2.getSelectedItem()
							+ ":" + minuCBX2.getSelectedItem());
					
					trendproperties.setNewIntervalSeconds(t);
					trendproperties.setEndTime(endDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "日期格式错误，请确认输入!");
				return ;
			}
		}
		
		// Index 3 is the history compare tab; every other tab takes the names of the group panel.
		if (jtabbedpane.getSelectedIndex() != 3){
		String[] typeStr = newTrendNamePanel.getPointNames();
		String[] hiLimit = newTrendNamePanel.getTopBarLimits();
		String[] loLimit = newTrendNamePanel.getBottomBarLimits();
		// An empty point list stops here with a prompt to enter point names.
		if ( typeStr == null  || typeStr.length <=0 ) {
			JOptionPane.showMessageDialog(this, "请输入点名！");
			System.out.println("~8");
				return ;
		}else {
			
			// Point i takes colour chooser i and the limits at index i, so the name and limit
			// arrays from the panel must line up index by index.
			for (int i = 0; i < typeStr.length; ++i) {
				TrendPointProperties point = new  TrendPointProperties(typeStr[i]);
				point.setColor(colorDisplay[i].getSelectedColor());
				
				point.highLimit = hiLimit[i];
				point.lowLimit = loLimit[i];
				trendproperties.addPointProperties(point);
			}
		}	

		}else {
			// 历史比较：一个点，多个开始时间，每段时间长度相同
			String compareName = getPointCompareName();
			// Comparison needs one point name, a length in hours and the compare dates; the mode
			// combo is ignored and the mode is forced to 2.
			if (compareName == null) {
				JOptionPane.showMessageDialog(this, "请输入点名！");
				return ;
			}
			// 0 is not a number, -1 is over 280 hours, -2 is negative.
			int compareTimelength = getPointCompareTimelength();
			// Empty text already became the default 24 hours, so only 0 (unparseable text or a
			// typed 0), -1 and -2 are refused.
			if (compareTimelength <= 0) {
				JOptionPane.showMessageDialog(this, "比较时间长度必须为1到280小时，请确认输入!");
				return ;
			}
			// getDateInput must return -1 before the compare dates are taken; any other value
			// shows the row-order message.
			if (historyCompareJPanel.getDateInput() != -1) {
				JOptionPane.showMessageDialog(this, "请从第一行起依次输入正确的比较日期！");
				return ;
			}
			trendproperties.setTrendMode(2);
			trendproperties.setPointcompareName(compareName);
			trendproperties.setPointCompareTimelength(compareTimelength);
			trendproperties.setPointcompareDate(historyCompareJPanel.getPointCompareDate());
			trendproperties.resetTrendProperties(colorDisplay);
		}
			// Only a fully checked setup gets here: the frame receives the properties, resizes for
			// its live/history flag, and this window hides.
			trendFrame.setTrendProperties(trendproperties);
			trendFrame.adjustJFrame(trendFrame.realOrHistoryFlag);
			System.out.println("~9");
			setVisible(false);

	}


	public void setStatus(String s) {
		statusLine.setText(s);
	}


	public void setSelectedGroup(int id) {
		this.lastSelectedGroup = id;
	}

	public int getSelectedGroup() {
		return this.lastSelectedGroup;
	}
	
	/**
	 * Tab indexes are 0 plot, 1 colour, 2 new trend group and 3 history compare.
	 */
	public void setSelectJPanel(int i){
		jtabbedpane.setSelectedIndex(i);
	}
	
	public void backTreandMode(TrendProperties Properties){
		selectbackTrendMode = Properties.getTrendMode();
	}
	
	public void mousePressed(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}
	
	
	/**
	 * Calling this replaces backColor, the chooser displayPoints reads for the background, with a
	 * new 50 by 50 chooser on a separate panel.
	 */
	public JPanel getBackColorJPanel()  {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel("请选择背景色"), BorderLayout.NORTH);
		backColor = new ColorDisplay(Color.BLACK, "色");
		backColor.setSize(new Dimension(50, 50));
		backColor.setPreferredSize(new Dimension(50, 50));
		panel.add(backColor, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(200, 200));
		return panel;
	}
	
	/**
	 * Builds the compare tab: point name and hour fields on top, and below them
	 * historyCompareJPanel, which displayPoints queries through getDateInput and
	 * getPointCompareDate.
	 */
	public JPanel getHistoryCompareJPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		
		JPanel jp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jp1.setBorder(BorderFactory.createTitledBorder("请输入点名 ；请输入比较时间长度，默认为24,最大值为280(单位：小时)"));
		pointnameField = new JTextField();
		timelengthField = new JTextField();
		pointnameField.setColumns(15);
		timelengthField.setColumns(5);
		jp1.add(new JLabel("点名"));
		jp1.add(pointnameField);
		jp1.add(new JLabel("时间长度"));
		jp1.add(timelengthField);
		
		panel.add(jp1, BorderLayout.NORTH);
		
		historyCompareJPanel = new HistoryCompareJPanel(this);
		panel.add(historyCompareJPanel, BorderLayout.CENTER);
		
		
		return panel;
	}

	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		//用相等的概念去指定监听者
		
		if( newJButton==s ){
			createNewFile();
		}else if ( importJButton==s) {
			importFile();
		}else if ( saveJButton==s ) {
			saveFile();
		}else if ( saveAsJButton==s ) {
			// Save As asks for a group name through saveConfig with no group name, writes the
			// panel's points into the current file by replacing a group of that name or appending
			// one, then reloads so that group is selected.
			String[] typeStr = newTrendNamePanel.getPointNames();
			if(typeStr ==null){
				JOptionPane.showMessageDialog(this, "请输入点名！");
				return ;}
			if(typeStr.length == 0){
				JOptionPane.showMessageDialog(this, "请输入点名！");
				return ;}
			saveConfig(newFilePath, null, false);	
			loadNewGroups(newFilePath, newGroupName);
			newGroupName = null;
			// 添加重刷新，重排
			repaint();
			trendFrame.pack();
		}else if ( deleteJButton==s ) {
			deleteConfig();
		}else if( modeCBX==s ){
			// Range entries are swapped only when the count shows the other mode's list (three in
			// live, one in history), so choosing the same mode again keeps the current list.
			int itemCount = rangeCBX.getItemCount();
			
			if(modeCBX.getSelectedIndex()==0){       //在当前（real Mode ）
				if(itemCount == 3){
					rangeCBX.removeAllItems();
				
					for( int i=0; i<modeSSArray.length; i++)
						rangeCBX.addItem(modeSSArray[i]);
				}
				
				setComEnableEd(false, true, false);
			}else{							//在历史Mode
				if(itemCount == 1){
					rangeCBX.removeAllItems();
					
					for( int i=0; i<modeHSArray.length; i++)
						rangeCBX.addItem(modeHSArray[i]);
				}
				// Entering history mode always lands on span/end and enables the duration and end
				// fields.
				rangeCBX.setSelectedIndex(2);
				setComEnableEd(false, true, true);
			}
			repaint();
		}else if( rangeCBX==s ){
			// Enabled fields follow the range as (start, duration, end): live mode duration only,
			// start/span start and duration, start/end start and end, span/end duration and end.
			if( modeCBX.getSelectedIndex()==0) {    //real MODE
				setComEnableEd(false, true, false);
			}else if(rangeCBX.getSelectedIndex()==0) {
				setComEnableEd(true, true, false);
			}else if(rangeCBX.getSelectedIndex()==1) {
				setComEnableEd(true, false, true);
			
			}else if(rangeCBX.getSelectedIndex()==2) {
				setComEnableEd(false, true, true);
			}
			
			repaint();
		}else if( chooseDateButton1 == s){
			datechooser1.setLocationRelativeTo(this); 
	        datechooser1.setVisible(true); 
	         /**
 			*这里是模态窗口
 			*所以取得DateChooser中的数据需要在取得更新后再去取得
 			*而不需要像无模态窗口一样放在Timer中使用
 			*/
	        Calendar cal=datechooser1.getSelectedDate(); 
	        // A null selection leaves the field as it was; the yyyy-MM-dd text matches the date
	        // part that dFormat parses.
	        if(cal != null){
	            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	            dateField1.setText(formatter.format(cal.getTime()));
	        }
	        
		}else if( clearEntryButton1 == s){
			// Clearing empties the date and resets the time to 00:00; displayPoints then reports a
			// date format error if this row is still needed.
			dateField1.setText("");
			hourCBX1.setSelectedIndex(0);
			minuCBX1.setSelectedIndex(0);
		
		}else if( chooseDateButton2 == s){
			datechooser2.setLocationRelativeTo(this); 
	        datechooser2.setVisible(true); 
	         /**
 			*这里是模态窗口
 			*所以取得DateChooser中的数据需要在取得更新后再去取得
 			*而不需要像无模态窗口一样放在Timer中使用
 			*/
	        Calendar cal=datechooser2.getSelectedDate(); 
	        if(cal != null){
	            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	            dateField2.setText(formatter.format(cal.getTime()));
	        }
		}else if( clearEntryButton2 == s){
			dateField2.setText("");
			hourCBX2.setSelectedIndex(0);
			minuCBX2.setSelectedIndex(0);
		
		}
	}
	
	/**
	 * Refills the group list from argGroup and selects row sameNoInt, or shows only the ----------
	 * placeholder when the array is null or empty. The name panel rows are wiped and then refilled
	 * from the file for the row now selected; for example ----------, A, B with sameNoInt 2
	 * selects B and shows its points.
	 */
	public void updateNewGroup(String[] argGroup, int sameNoInt){
		/*
		 * 更新趋势组及相关面板
		 */
		groupNameJComboBox.removeAllItems();
		groupListModel.removeAllElements();
		if( argGroup != null && argGroup.length > 0 ){
			for(int j =0 ; j <argGroup.length ; j++ ){
				groupListModel.addElement( argGroup[j] );
			}	
			
			jList.setSelectedIndex(sameNoInt);
		} else {
			groupListModel.addElement( "----------" );
		}
		
		//清空right panel
		if (newTrendNamePanel != null) {
			for (int i = 0; i < TrendProperties.MAX_TREND_POINTS; ++i) {
				newTrendNamePanel.clearNameBarItem(i);
				newTrendNamePanel.clearTopBarItem(i);
				newTrendNamePanel.clearBottomBarItem(i);
			}
		}
		// gn is null when no row is selected, and updateNewNamePanel then returns without reading
		// the file.
		String gn = (String) jList.getSelectedValue();
		updateNewNamePanel(gn);
		//刷新
		repaint();
		trendFrame.pack();
	}
	
	/**
	 * Reads the group file again rather than newTrendGroups, finds the group whose groupname text
	 * equals argGroupname, and shows its points. With duplicate names the last match wins because
	 * the loop never stops early. The placeholder clears all rows; a group with no points, or a
	 * file that fails to parse (the error is only printed), leaves the rows as they were.
	 */
	public void updateNewNamePanel(String argGroupname){
		if(newFilePath == null || argGroupname == null) return ;
		
		if("----------".equals(argGroupname)){
			for (int i = 0; i < TrendProperties.MAX_TREND_POINTS; ++i) {
				newTrendNamePanel.clearNameBarItem(i);
				newTrendNamePanel.clearTopBarItem(i);
				newTrendNamePanel.clearBottomBarItem(i);
			}
			return ;
		}
		String[] nn = null, hl = null, ll =null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();    
			// With this parser feature set, any document that contains a DOCTYPE declaration fails
			// to parse.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			File f = new File(newFilePath);       
		    String fileUri = f.toURI().toString();
		    Document mfDocument = builder.parse(fileUri);
		    mfDocument.normalize();
		    NodeList grpnodelist=mfDocument.getElementsByTagName("group");
		    
		    
		    if(grpnodelist != null && grpnodelist.getLength() > 0) {
	    		for(int i=0 ; i < grpnodelist.getLength() ; i++) {
	    			Element grpelement=(Element)grpnodelist.item(i);
	    			// Each group and point must have groupname, name, hilimit and lolimit children
	    			// with text; a missing or empty one throws, and the catch below prints it.
	    			String gname=grpelement.getElementsByTagName("groupname").item(0).getFirstChild().getNodeValue();
	    			
	    			if (gname.equals(argGroupname)) {
	    				NodeList plist = grpelement.getElementsByTagName("point"); //有限制的input对象选择所有的point标签对象
	    				if ( plist != null && plist.getLength() > 0) {
	    					nn = new String[plist.getLength()];
	    					hl = new String[plist.getLength()];
	    					ll = new String[plist.getLength()];
	    					for (int j = 0; j < plist.getLength(); ++j) {
	    						Element pntelement=(Element)plist.item(j);
	    						String pname=pntelement.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
	    						String hilimit=pntelement.getElementsByTagName("hilimit").item(0).getFirstChild().getNodeValue();
	    						String lolimit=pntelement.getElementsByTagName("lolimit").item(0).getFirstChild().getNodeValue();
	    						nn[j] = pname;
	    						hl[j] = hilimit;
	    						ll[j] = lolimit;
	    					}
	    				}
	    			}
	    		}
	    	}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if( nn != null && nn.length > 0 ) {
			for (int i = 0; i < TrendProperties.MAX_TREND_POINTS; ++i) {
				newTrendNamePanel.clearNameBarItem(i);
				newTrendNamePanel.clearTopBarItem(i);
				newTrendNamePanel.clearBottomBarItem(i);
			}
			newTrendNamePanel.setPointNames(nn, false);
			newTrendNamePanel.setTopBarLimits(hl);
			newTrendNamePanel.setBottomBarLimits(ll);
			repaint();
			trendFrame.pack();
		}
	}
	
	public void loadNewGroups(String argfilename, String argNewGroupname) {
		/*
		 * 读取趋势组特定文件
		 */
        int sameNoInt = 0;
		// Parses argfilename into newTrendGroups, which is emptied first, and passes
		// updateNewGroup the names with ---------- at index 0, so group i of the file sits at row
		// i + 1. sameNoInt is the row of the group named argNewGroupname, else 0. Color elements
		// are not read. Any failure shows a message naming TrendGroupFile.xml whatever the file
		// is, and newTrendGroups then holds only the groups read before the failure.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			File f = new File(argfilename);
	        String fileUri = f.toURI().toString();
	        Document mfDocument = builder.parse(fileUri);
	        mfDocument.normalize();
	        NodeList grpnodelist=mfDocument.getElementsByTagName("group");
			newTrendGroups.clear();
	        //添加趋势组名
	        if(grpnodelist != null && grpnodelist.getLength() > 0) {
	        	String[] groupNameArray = new String[grpnodelist.getLength() + 1];
	        	groupNameArray[0] = "----------";
	        	for(int i=0 ; i < grpnodelist.getLength() ; i++) {
	        		TrendGroup trendgroup = new TrendGroup();
	        		Element grpelement=(Element)grpnodelist.item(i);
	        		String gname=grpelement.getElementsByTagName("groupname").item(0).getFirstChild().getNodeValue();
	        		trendgroup.setName(gname);
	        		groupNameArray[i+1] = gname;
	        		// When several groups share the wanted name, the last one's row is selected.
	        		if (argNewGroupname != null && argNewGroupname.equals(gname)) {
	        			sameNoInt = i+1;
	        		}
	        		//point 属性
	        		NodeList plist = grpelement.getElementsByTagName("point"); //有限制的input对象选择所有的point标签对象
	        		for(int j =0 ; j <plist.getLength() ; j++ ) {
	        			Element pntelement=(Element)plist.item(j);
	        			String pname=pntelement.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
	        			String hl=pntelement.getElementsByTagName("hilimit").item(0).getFirstChild().getNodeValue();
	        			String ll=pntelement.getElementsByTagName("lolimit").item(0).getFirstChild().getNodeValue();
	        			//设置趋势点属性
	        			TrendPointProperties pointproperties = new TrendPointProperties(); 
	        			pointproperties.setPointName(pname);
	        			pointproperties.setLimits(ll, hl);
	        			trendgroup.addPoint(pointproperties);
	        			System.out.println("Point: " + pname);
	        			System.out.println("Point hl: " + hl);
	        			System.out.println("Point ll: " + ll);
	        		}
	        		newTrendGroups.add(trendgroup);
	        	}
	        	updateNewGroup(groupNameArray, sameNoInt);
	        	return ;
	        }
	        // A file with no group elements, such as the empty document createNewFile writes, ends
	        // up with only the placeholder row.
	        updateNewGroup(null, sameNoInt);
		}catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "默认的趋势文件TrendGroupFile.xml格式错误！");
		}
		
	}
	
	/**
	 * Deletes the first selected group by rewriting the whole file from newTrendGroups without any
	 * group of that name, then reloading. Row 0 is the placeholder, so a selection that starts at
	 * row 0 is refused even if groups are selected too.
	 */
	public void deleteConfig(){
		String na ;
		int[] intSelectArray = jList.getSelectedIndices();
		if(intSelectArray == null || intSelectArray.length <= 0) {
			JOptionPane.showMessageDialog(this, "请选择对应趋势文件的趋势组！");
			return ;
		} else {
			if (jList.getSelectedIndex() <= 0) {
				JOptionPane.showMessageDialog(this, "请选择对应趋势文件的趋势组！");
				return ;
			}
		}
		try {
			na = (String) jList.getSelectedValue();
			// Opening the stream empties the file at once and every kept group is printed from
			// memory, so newTrendGroups must already hold the file's current groups.
			PrintWriter outAppen = new PrintWriter(    
			 		new OutputStreamWriter(new FileOutputStream(newFilePath), Charset.forName("GB2312")), true);
			outAppen.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
			outAppen.print("<TrendGroups>\n");
			for(int i=0; i<newTrendGroups.size(); i++) {
				TrendGroup grp = (TrendGroup) newTrendGroups.elementAt(i);
				Vector points = grp.getPoints();
				// The name test removes every group with the selected name, not just one.
				if ( na == null || !grp.getName().equals(na)) {
					outAppen.print("<group>\n");
					outAppen.print("<groupname>" + grp.getName() + "</groupname>\n");
					//输出点名属性
					for ( int j=0; j < points.size(); ++j) {
						TrendPointProperties proper = (TrendPointProperties) points.elementAt(j);
						outAppen.print("<point>\n");
						outAppen.print("<name>" + proper.getPointName() + "</name>\n");
						outAppen.print("<hilimit>" + proper.getHighLimit() + "</hilimit>\n");
						outAppen.print("<lolimit>" + proper.getLowLimit() + "</lolimit>\n");
						outAppen.print("<color>" + proper.getColor() + "</color>\n");
						outAppen.print("</point>\n");
					}
					outAppen.print("</group>\n");
				}
			}
			outAppen.print("</TrendGroups>");
			outAppen.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Reloading brings newTrendGroups, the list and the name panel back in line with what was
		// written; if the file could not be opened, the error is printed and the old file is
		// reloaded.
		loadNewGroups(newFilePath, null);
		repaint();
		trendFrame.pack();
	}
	
	/**
	 * Writes the name panel's points as a group into fname and returns 0, or -1 when the middle
	 * branch hits an IOException. firstOpenFlag true prompts for a name and writes a file holding
	 * only that group. Otherwise a non-null argGroupname rewrites all loaded groups with that
	 * one's points replaced, and a null argGroupname prompts, then replaces a same-named group or
	 * appends, or writes a one-group file when none are loaded.
	 */
	public int saveConfig(String fname, String argGroupname, boolean firstOpenFlag){
			if (firstOpenFlag) {
				GroupSaveDialog groupDialog = new GroupSaveDialog(this);
				groupDialog.pack();
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				groupDialog.setLocation((d.width - groupDialog.getWidth()) / 2, (d.height - groupDialog.getHeight()) / 2);
				groupDialog.show();
				// A null or empty name returns 0 without writing, leaving the file as it was.
				if(newGroupName == null || "".equals(newGroupName)) {
					return 0;
				}
				try {
					PrintWriter outAppen = new PrintWriter(    
				 		new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
					outAppen.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
					outAppen.print("<TrendGroups>\n");
					outAppen.print("<group>\n");
					outAppen.print("<groupname>" + newGroupName + "</groupname>\n");
						String[] name = newTrendNamePanel.getPointNames();
						String[] hi = newTrendNamePanel.getTopBarLimits();
						String[] lo = newTrendNamePanel.getBottomBarLimits();
						test(name, "nnnnnnnnnnnnnnnn");
						test(hi, "hhhhhhhhhhh");
						test(lo, "llllllllllllll");
						for ( int j=0; j < name.length; ++j) {
							outAppen.print("<point>\n");
							outAppen.print("<name>" + name[j] + "</name>\n");
							
							// Blank limits are looked up by point name through TrendNameJPanel,
							// and ones still blank default to 100 high and 0 low; hi and lo are
							// indexed by the name index, so both must be at least as long as name.
							if (hi[j] == null || "".equals(hi[j])) {
								hi[j] = TrendNameJPanel.getTopLimit(name[j]);
							}
							if (lo[j] == null || "".equals(lo[j])) {
								lo[j] = TrendNameJPanel.getBoLimit(name[j]);
							}
							if (hi[j] == null || "".equals(hi[j])) {
								hi[j] = "100";
							}
							if (lo[j] == null || "".equals(lo[j])) {
								lo[j] = "0";
							}
							outAppen.print("<hilimit>" + hi[j] + "</hilimit>\n");
							outAppen.print("<lolimit>" + lo[j] + "</lolimit>\n");
							// Every point saved from the panel is written with Color.RED's
							// toString text, which loadNewGroups does not read back.
							outAppen.print("<color>" + Color.RED + "</color>\n");
							outAppen.print("</point>\n");
						}
					outAppen.print("</group>\n");
					outAppen.print("</TrendGroups>");
					outAppen.close();
				}catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}else {
				try {
					//save已存在趋势组
					if (argGroupname != null) {
						PrintWriter outAppen = new PrintWriter(    
				 		new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
						outAppen.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
						outAppen.print("<TrendGroups>\n");
						for(int i=0; i<newTrendGroups.size(); i++) {
							TrendGroup grp = (TrendGroup) newTrendGroups.elementAt(i);
							Vector points = grp.getPoints();
							outAppen.print("<group>\n");
							outAppen.print("<groupname>" + grp.getName() + "</groupname>\n");
							// Each group named argGroupname takes the panel's points; all other
							// groups are copied from memory unchanged.
							if (argGroupname != null && grp.getName().equals(argGroupname)) {
								String[] nn = newTrendNamePanel.getPointNames();
								String[] hl = newTrendNamePanel.getTopBarLimits();
								String[] ll = newTrendNamePanel.getBottomBarLimits();
								test(nn, "nnnnnnnnnnnnnnnn");
								test(hl, "hhhhhhhhhhh");
								test(ll, "llllllllllllll");
								for ( int j=0; j < nn.length; ++j) {
									outAppen.print("<point>\n");
									outAppen.print("<name>" + nn[j] + "</name>\n");
									if (hl[j] == null || "".equals(hl[j])) {
										hl[j] = TrendNameJPanel.getTopLimit(nn[j]);
									}
									if (ll[j] == null || "".equals(ll[j])) {
										ll[j] = TrendNameJPanel.getBoLimit(nn[j]);
									}
									if (hl[j] == null || "".equals(hl[j])) {
										hl[j] = "100";
									}
									if (ll[j] == null || "".equals(ll[j])) {
										ll[j] = "0";
									}
									outAppen.print("<hilimit>" + hl[j] + "</hilimit>\n");
									outAppen.print("<lolimit>" + ll[j] + "</lolimit>\n");
									outAppen.print("<color>" + Color.RED + "</color>\n");
									outAppen.print("</point>\n");
								}
							}else {
								for ( int j=0; j < points.size(); ++j) {
									TrendPointProperties proper = (TrendPointProperties) points.elementAt(j);
									outAppen.print("<point>\n");
									outAppen.print("<name>" + proper.getPointName() + "</name>\n");
									outAppen.print("<hilimit>" + proper.getHighLimit() + "</hilimit>\n");
									outAppen.print("<lolimit>" + proper.getLowLimit() + "</lolimit>\n");
									outAppen.print("<color>" + proper.getColor() + "</color>\n");
									outAppen.print("</point>\n");
								}
							}
							outAppen.print("</group>\n");
						}
						outAppen.print("</TrendGroups>");
						outAppen.close();
						return 0;
					}
					
					GroupSaveDialog groupDialog = new GroupSaveDialog(this);
					groupDialog.pack();
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					groupDialog.setLocation((d.width - groupDialog.getWidth()) / 2, (d.height - groupDialog.getHeight()) / 2);
					groupDialog.show();
					if(newGroupName == null || "".equals(newGroupName)) {
						return 0;
					}
					if (newTrendGroups.size() > 0) {
						PrintWriter outAppen = new PrintWriter(
							    new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
						outAppen.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
						outAppen.print("<TrendGroups>\n");
						// 同名组已存在时就地替换，否则在末尾追加新组
						boolean addFlag = true;
						for(int i=0; i<newTrendGroups.size(); i++) {
							TrendGroup grp = (TrendGroup) newTrendGroups.elementAt(i);
							Vector points = grp.getPoints();
							outAppen.print("<group>\n");
							outAppen.print("<groupname>" + grp.getName() + "</groupname>\n");
							if ( newGroupName != null && grp.getName().equals(newGroupName)) {
								String[] nn = newTrendNamePanel.getPointNames();
								String[] hl = newTrendNamePanel.getTopBarLimits();
								String[] ll = newTrendNamePanel.getBottomBarLimits();
								test(nn, "nnnnnnnnnnnnnnnn");
								test(hl, "hhhhhhhhhhh");
								test(ll, "llllllllllllll");
								for ( int j=0; j < nn.length; ++j) {
									outAppen.print("<point>\n");
									outAppen.print("<name>" + nn[j] + "</name>\n");
									if (hl[j] == null || "".equals(hl[j])) {
										hl[j] = TrendNameJPanel.getTopLimit(nn[j]);
									}
									if (ll[j] == null || "".equals(ll[j])) {
										ll[j] = TrendNameJPanel.getBoLimit(nn[j]);
									}
									if (hl[j] == null || "".equals(hl[j])) {
										hl[j] = "100";
									}
									if (ll[j] == null || "".equals(ll[j])) {
										ll[j] = "0";
									}
									outAppen.print("<hilimit>" + hl[j] + "</hilimit>\n");
									outAppen.print("<lolimit>" + ll[j] + "</lolimit>\n");
									outAppen.print("<color>" + Color.RED + "</color>\n");
									outAppen.print("</point>\n");
									// addFlag is cleared per written point, so it ends false only
									// when a same-named group received at least one point, and
									// only then is no new group appended.
									addFlag = false;
								}
							}else {
								for ( int j=0; j < points.size(); ++j) {
									TrendPointProperties proper = (TrendPointProperties) points.elementAt(j);
									outAppen.print("<point>\n");
									outAppen.print("<name>" + proper.getPointName() + "</name>\n");
									outAppen.print("<hilimit>" + proper.getHighLimit() + "</hilimit>\n");
									outAppen.print("<lolimit>" + proper.getLowLimit() + "</lolimit>\n");
									outAppen.print("<color>" + proper.getColor() + "</color>\n");
									outAppen.print("</point>\n");
								}
							}
							outAppen.print("</group>\n");
						}
						if (addFlag) {
							outAppen.print("<group>\n");
							outAppen.print("<groupname>" + newGroupName + "</groupname>\n");
							String[] nnm = newTrendNamePanel.getPointNames();
							String[] hlm = newTrendNamePanel.getTopBarLimits();
							String[] llm = newTrendNamePanel.getBottomBarLimits();
							test(nnm, "nnnnnnnnnnnnnnnn");
							test(hlm, "hhhhhhhhhhh");
							test(llm, "llllllllllllll");
							for ( int j=0; j < nnm.length; ++j) {
								outAppen.print("<point>\n");
								outAppen.print("<name>" + nnm[j] + "</name>\n");
								if (hlm[j] == null || "".equals(hlm[j])) {
									hlm[j] = TrendNameJPanel.getTopLimit(nnm[j]);
								}
								if (llm[j] == null || "".equals(llm[j])) {
									llm[j] = TrendNameJPanel.getBoLimit(nnm[j]);
								}
								if (hlm[j] == null || "".equals(hlm[j])) {
									hlm[j] = "100";
								}
								if (llm[j] == null || "".equals(llm[j])) {
									llm[j] = "0";
								}
								outAppen.print("<hilimit>" + hlm[j] + "</hilimit>\n");
								outAppen.print("<lolimit>" + llm[j] + "</lolimit>\n");
								outAppen.print("<color>" + Color.RED + "</color>\n");
								outAppen.print("</point>\n");
							}
							outAppen.print("</group>\n");
						}
						outAppen.print("</TrendGroups>");
						outAppen.close();
						return 0;
					}
				}catch(IOException e) {
					// FileNotFoundException is an IOException, so a file that cannot be opened
					// here yields -1, while the other branches print it and return 0.
					return -1;
				}
				// Reached when no groups are loaded: the file is replaced by a document that holds
				// only the new group.
				try {
					PrintWriter outAppen = new PrintWriter(    
			 		new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
					outAppen.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
					outAppen.print("<TrendGroups>\n");
					outAppen.print("<group>\n");
					outAppen.print("<groupname>" + newGroupName + "</groupname>\n");
					String[] nnm = newTrendNamePanel.getPointNames();
					String[] hlm = newTrendNamePanel.getTopBarLimits();
					String[] llm = newTrendNamePanel.getBottomBarLimits();
					test(nnm, "nnnnnnnnnnnnnnnn");
					test(hlm, "hhhhhhhhhhh");
					test(llm, "llllllllllllll");
					for ( int j=0; j < nnm.length; ++j) {
						outAppen.print("<point>\n");
						outAppen.print("<name>" + nnm[j] + "</name>\n");
							if (hlm[j] == null || "".equals(hlm[j])) {
								hlm[j] = TrendNameJPanel.getTopLimit(nnm[j]);
							}
							if (llm[j] == null || "".equals(llm[j])) {
								llm[j] = TrendNameJPanel.getBoLimit(nnm[j]);
							}
							if (hlm[j] == null || "".equals(hlm[j])) {
								hlm[j] = "100";
							}
							if (llm[j] == null || "".equals(llm[j])) {
								llm[j] = "0";
							}
						outAppen.print("<hilimit>" + hlm[j] + "</hilimit>\n");
						outAppen.print("<lolimit>" + llm[j] + "</lolimit>\n");
						outAppen.print("<color>" + Color.RED + "</color>\n");
						outAppen.print("</point>\n");
					}
					outAppen.print("</group>\n");					
					outAppen.print("</TrendGroups>");
					outAppen.close();
					return 0;
				}catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		return 0;
	}
	
	public void reSelectAndSetPG(String argGN) {
	}
	
	public void setNewGroupName(String argNewGroupName) {
		//设置新的趋势点组名
		newGroupName = argNewGroupName ;
	}
	
	/**
	 * Returns the field text as typed and null only when it is empty; spaces are not trimmed, so a
	 * field of spaces counts as a name.
	 */
	public String getPointCompareName() {
		String name = null;
		
		if(!"".equals(pointnameField.getText())) {
			name = pointnameField.getText();
			
			return name;
		}
		return null;
	}
	
	/**
	 * Empty text gives 24, 48 gives 48, 300 gives -1, -5 gives -2, and text that is not a whole
	 * number, such as abc or 1.5, prints the NumberFormatException and gives 0.
	 */
	public int getPointCompareTimelength() {
		if(!"".equals(timelengthField.getText())) {
			try {
				
				if( Integer.parseInt(timelengthField.getText()) > 280 ) {
					return -1;
				} else if (Integer.parseInt(timelengthField.getText()) < 0 ) {
					return -2;
				}
			return Integer.parseInt(timelengthField.getText());
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
			
		} else {
			return 24;
		}
		return 0;
	}
	
	/**
	 * i is not range-checked, so it must lie between 0 and MAX_TREND_POINTS - 1.
	 */
	public void setColor(Color argColor, int i) {
		colorDisplay[i].resetSelectedColor(argColor);
		
	}
	
    
	
    /**
     * b1 switches the whole start row, b2 the three duration combos and b3 the whole end row;
     * disabled fields keep their values, and displayPoints reads the duration combos whatever
     * their state.
     */
    public void setComEnableEd(boolean b1,boolean b2,boolean b3 ){
		dateField1.setEnabled(b1);
		chooseDateButton1.setEnabled(b1);
		hourCBX1.setEnabled(b1);
		minuCBX1.setEnabled(b1);
		clearEntryButton1.setEnabled(b1);
		
		daysCBX.setEnabled(b2);
		hourCBX0.setEnabled(b2);
		minuCBX0.setEnabled(b2);
		
		dateField2.setEnabled(b3);
		chooseDateButton2.setEnabled(b3);
		hourCBX2.setEnabled(b3);
		minuCBX2.setEnabled(b3);
		clearEntryButton2.setEnabled(b3);
    }
	
	/**
	 * Asks for a save location, adds the filter's appendix when the chosen name lacks it (trend
	 * becomes trend.xml, trend.XML is kept), asks before overwriting, and writes an empty
	 * TrendGroups document. The dialog then switches to that file showing only the placeholder
	 * row, with Save As enabled; cancelling or declining changes nothing.
	 */
	public void createNewFile() {
		//新建趋势文件
		JFileChooser fc = new JFileChooser();        
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(new GBFileFilter("xml", "XML 文件,  (*.xml)"));
		File f = null;
		fc.setFont( titleFont );
		int rev1 = fc.showSaveDialog(this);  
		if (rev1 == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			String fileName = f.getPath();
			String ext = GBFileFilter.getExtension(f);
			GBFileFilter fileFilter = (GBFileFilter) fc.getFileFilter();
			String appendix = fileFilter.getAppendix();
			if (ext == null || !ext.equalsIgnoreCase(appendix)) {
				fileName = fileName + "." + appendix;
				f = new File(fileName);
			}

			if (f.exists()) {
				String msg = f.getName() + "已存在， 是否替换已有文件？";
				int rev2 = JOptionPane.showConfirmDialog(this, msg, "数据快照工具", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
				if (rev2 != JOptionPane.YES_OPTION) {
					return;
				}
			}
		String fname = f.getPath();
			try {
				PrintWriter out = new PrintWriter(
						new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
					out.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
					out.print("<TrendGroups>\n");
					out.print("</TrendGroups>");
					out.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		newFilePath = fname;
		loadNewGroups(newFilePath, null);
		updateNewGroup(null, 0);
		saveAsJButton.setEnabled(true);
		}
	}
	
	/**
	 * Overwrites argFileName with an empty TrendGroups document without asking; a
	 * FileNotFoundException is only printed.
	 */
	public void createNewFile(String argFileName) {
		//新建趋势文件
		File f = new File( argFileName );
		String fname = f.getPath();
			try {
				PrintWriter out = new PrintWriter(
						new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
					out.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
					out.print("<TrendGroups>\n");
					out.print("</TrendGroups>");
					out.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	}
	
	/**
	 * Loads an existing XML group file chosen by the user, selecting the placeholder row because
	 * no group name is passed.
	 */
	public void importFile() {
		//选择指定文件
		GBFileFilter parser = new GBFileFilter("xml", "XML 文件,  (*.xml)");
		JFileChooser fc = new JFileChooser();
		fc.setFont( titleFont );
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(parser);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
	
		File f = fc.getSelectedFile();
		newFilePath = f.getPath();
		System.out.println("File path=" + newFilePath);
		
		loadNewGroups(newFilePath, null);
		// Only a chosen file enables 另存; a cancelled chooser leaves it as it was.
		saveAsJButton.setEnabled(true);
		}
	}
	
	/**
	 * Switches to TrendGroupFile.xml in the file chooser's default directory, creating an empty
	 * one when opening it throws FileNotFoundException, then loads it, selecting a group named
	 * begin_group if the file has one and the placeholder otherwise.
	 */
	public void importFile(String filePath) {
		//打开默认目录下的 TrendGroupFile.xml，不存在时新建
		newFilePath = filePath;
		JFileChooser fc = new JFileChooser();
		System.out.println("-----------=" + fc.getCurrentDirectory());
		String tempFilePath = fc.getCurrentDirectory() + File.separator + "TrendGroupFile.xml";
		try {
			FileReader fr = new FileReader(tempFilePath);
			fr.close();
		} catch (FileNotFoundException e) {
			createNewFile(tempFilePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		newFilePath = tempFilePath;
		loadNewGroups(tempFilePath, "begin_group");
		saveAsJButton.setEnabled(true);
	}
	
	/**
	 * Unlike importFile(String), this always overwrites the default TrendGroupFile.xml with an
	 * empty document before loading it, and leaves Save As as it was.
	 */
	public void importNewFile() {
		//在默认目录下新建 TrendGroupFile.xml
		JFileChooser fc = new JFileChooser();
		String tempFilePath = fc.getCurrentDirectory() + File.separator + "TrendGroupFile.xml";
		createNewFile(tempFilePath);
		newFilePath = tempFilePath;
		loadNewGroups(tempFilePath, "begin_group");
	}
	
	/**
	 * Refuses an empty name panel. Without a current file it asks for one, writes an empty
	 * document into it, then saves the panel as its only group under a prompted name. With a file,
	 * a selected real group is overwritten with the panel's points, while no selection or the
	 * placeholder prompts for a name to replace or append. Each path reloads the file so the saved
	 * group ends up selected.
	 */
	public void saveFile() {
		//保存趋势文件
		String[] typeStr = newTrendNamePanel.getPointNames();
		if(typeStr ==null){
			JOptionPane.showMessageDialog(this, "请输入点名！");
			return ;}
		if(typeStr.length == 0){
			JOptionPane.showMessageDialog(this, "请输入点名！");
			return ;}
		if (newFilePath==null) { //新文件时newFilePath==null，否则为已存在文件
			JFileChooser fc = new JFileChooser();        
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(new GBFileFilter("xml", "XML 文件,  (*.xml)"));
			File f = null;
			int rev1 = fc.showSaveDialog(this);  
			if (rev1 != JFileChooser.APPROVE_OPTION) {
				return ;
			}
				f = fc.getSelectedFile();
				String fileName = f.getPath();
				String ext = GBFileFilter.getExtension(f);
				GBFileFilter fileFilter = (GBFileFilter) fc.getFileFilter();
				String appendix = fileFilter.getAppendix();
				if (ext == null || !ext.equalsIgnoreCase(appendix)) {
					fileName = fileName + "." + appendix;
					f = new File(fileName);
				}

				if (f.exists()) {
					String msg = f.getName() + "已存在， 是否替换已有文件？";
					int rev2 = JOptionPane.showConfirmDialog(this, msg, "数据快照工具", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
					if (rev2 != JOptionPane.YES_OPTION) {
						return;
					}
				}
			String fname = f.getPath();
				try {
					PrintWriter outAppen = new PrintWriter(
							new OutputStreamWriter(new FileOutputStream(fname), Charset.forName("GB2312")), true);
						outAppen.print("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
						outAppen.print("<TrendGroups>\n");
						outAppen.print("</TrendGroups>");
						outAppen.close();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			if (label != null) {
				label.setText("当前为" + fname + "文件");
			}
			newFilePath = fname;
			saveConfig(fname, null, true);
			loadNewGroups(fname, newGroupName);
			//放入新的趋势组点名
			newGroupName = null;
			
			// 添加重刷新，重排
			repaint();
			trendFrame.pack();
		} else {
		
		int[] intSelectArray = jList.getSelectedIndices();
		// getSelectedIndex is the lowest selected row, or -1 for none, so any selection that
		// includes the placeholder row takes the prompting path.
		if(intSelectArray == null || intSelectArray.length <= 0 || jList.getSelectedIndex() <= 0) {
			saveConfig(newFilePath, null, false);
			loadNewGroups(newFilePath, newGroupName);
			//放入新的趋势组点名
			newGroupName = null;
			// 添加重刷新，重排
			repaint();
			trendFrame.pack();
		} else {
			saveConfig(newFilePath, (String) jList.getSelectedValue(), false);
			loadNewGroups(newFilePath, (String) jList.getSelectedValue());
			//放入新的趋势组点名
			newGroupName = null;
			// 添加重刷新，重排
			repaint();
			trendFrame.pack();
		}
		}
		saveAsJButton.setEnabled(true);

	}
	
	/**
	 * 
	 *结束时间初始化为当前时间，开始时间初始化为当前时间前10分钟
	 *
	 */
	public void initEndTime(){
		// Hour and minute items sit at the index equal to their value, so the current hour and
		// minute serve directly as indexes; formatDateInt then parseInt only round-trips them.
		// Calendar months start at 0, hence the + 1 on the month.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(new Date());
		int tempYearInt = gc.get(Calendar.YEAR);
		int tempMonthInt = gc.get(Calendar.MONTH) + 1;
		int tempDayInt = gc.get(Calendar.DATE);
		String tempDayStr = String.valueOf(tempYearInt) + "-"
		                    + formatDateInt(tempMonthInt) + "-" + formatDateInt(tempDayInt);
		dateField2.setText(tempDayStr);
		int tempHourInt = Integer.parseInt(formatDateInt(gc.get(Calendar.HOUR_OF_DAY)));
		hourCBX2.setSelectedIndex(tempHourInt);
		int tempMinuInt = Integer.parseInt(formatDateInt(gc.get(Calendar.MINUTE)));
		minuCBX2.setSelectedIndex(tempMinuInt);
		
		// Going back ten minutes through the calendar carries across midnight: at 00:05 the end
		// row shows 00:05 and the start row 23:55 with the previous day's date.
		gc.add(Calendar.MINUTE, -10);
		
		tempYearInt = gc.get(Calendar.YEAR);
		tempMonthInt = gc.get(Calendar.MONTH) + 1;
		tempDayInt = gc.get(Calendar.DATE);
		tempDayStr = String.valueOf(tempYearInt) + "-"
		                    + formatDateInt(tempMonthInt) + "-" + formatDateInt(tempDayInt);
		dateField1.setText(tempDayStr);
		tempHourInt = Integer.parseInt(formatDateInt(gc.get(Calendar.HOUR_OF_DAY)));
		hourCBX1.setSelectedIndex(tempHourInt);
		tempMinuInt = Integer.parseInt(formatDateInt(gc.get(Calendar.MINUTE)));
		minuCBX1.setSelectedIndex(tempMinuInt);
	}
	
	/**
	 * Pads single digits with a leading zero: 7 becomes 07, while 12 stays 12.
	 */
	public String formatDateInt(int argInt){
		String tempStr = String.valueOf(argInt);
		if(tempStr.length() < 2){
			tempStr = "0" + tempStr;
		}
		return tempStr;
	}
	
	
	 /**
	  * Walks nested JPanels recursively and sets 12-point plain Dialog on labels, buttons and
	  * combos; components inside a JScrollPane, a JTabbedPane or any other non-JPanel container
	  * are not reached, so the group list keeps its own font.
	  */
	 public void setFont(JPanel argJPanel){
			Font fnt = new Font("Dialog", Font.PLAIN, 12);
			Component[] components = argJPanel.getComponents();
		 for(int i=0; i < components.length; i++){
			 if( components[i] instanceof JLabel || components[i] instanceof JButton ||  components[i] instanceof JComboBox){ 
				 components[i].setFont(fnt);
			 }else if (components[i] instanceof JPanel){
				 setFont((JPanel)components[i]);
			 }
		 }
	 }
	 
	 /**
	  * 在实时与历史模式间切换，并刷新显示
	  * 
	  * @param argBoolean
	  */
	 public void realOrHistortChange(boolean argBoolean){
		 // Forces live (true) or history (false) mode, refills the range list, enables the
		 // duration and end fields, and runs displayPoints at once, so a failed check shows its
		 // message and the frame keeps its current trend. History lands on span/end, ending at the
		 // end row's date and time.
		 if(argBoolean){
			 modeCBX.setSelectedIndex(0);
			 rangeCBX.removeAllItems();
	            for( int i=0; i<modeSSArray.length; i++)
	            	rangeCBX.addItem(modeSSArray[i]);
	            setComEnableEd(false, true, true);
		 }else{
			 modeCBX.setSelectedIndex(1);
			 rangeCBX.removeAllItems();
	            for( int i=0; i<modeHSArray.length; i++)
	            	rangeCBX.addItem(modeHSArray[i]);
	            rangeCBX.setSelectedIndex(2);
	            setComEnableEd(false, true, true);
		 }
		 
		 displayPoints();
	 }

	/**
	 * Has an empty body, so the calls in saveConfig have no effect.
	 */
	public void test(String[] ii, String ss) {
	}
	
}
