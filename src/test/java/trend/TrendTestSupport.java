package trend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Writes a point database into a temporary home, opens the trend window on it as main does, and
 * answers the modal dialogs that the program opens.
 */
public abstract class TrendTestSupport {

  /**
   * SimpleDateFormat is not thread-safe. Every use of this shared one is on the test thread. Its
   * pattern is the one history.csv uses.
   */
  static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  File home;
  TrendFrame frame;

  /**
   * Like Runnable, but it may throw checked exceptions.
   */
  interface Action {
    void run() throws Exception;
  }

  /**
   * AI1 is analog and drawn linearly (KZ=1), AI2 analog in steps, DI1 digital. Their history runs
   * from 2026-01-01 10:00 to 11:00 a sample a minute (AI1 = the minute, AI2 = 100 - the minute),
   * and AI1 and AI2 also have a sample every 30 s over the last 10 minutes.
   */
  @Before
  public void openFrame() throws Exception {
    // Each test gets its own temporary folder as home. The frame is given it as a file URI.
    home = folder.getRoot();
    write("points.properties",
          "AI1.RT=0\nAI1.ED=主汽温度\nAI1.EU=℃\nAI1.BV=0\nAI1.TV=100\nAI1.TB=90\nAI1.BB=10\n"
          + "AI1.KZ=1\nAI1.AV=50\n"
          + "AI2.RT=0\nAI2.ED=给水流量\nAI2.EU=t/h\nAI2.BV=0\nAI2.TV=100\nAI2.KZ=0\nAI2.AV=20\n"
          + "DI1.RT=1\nDI1.ED=给水泵\nDI1.DS=1\n");
    StringBuffer history = new StringBuffer();
    long base = date("2026-01-01 10:00:00").getTime();
    // This writes 61 samples, 10:00 through 11:00 inclusive. DI1 = i / 10 % 2 flips every 10
    // minutes: 0 for minutes 0-9, 1 for 10-19.
    for (int i = 0; i <= 60; i++) {
      String t = FORMAT.format(new Date(base + i * 60000L));
      history.append("AI1,").append(t).append(",").append(i).append("\n");
      history.append("AI2,").append(t).append(",").append(100 - i).append("\n");
      history.append("DI1,").append(t).append(",").append(i / 10 % 2).append("\n");
    }
    // The times are relative to the clock: now - 15 s, now - 45 s, ..., now - 585 s. That is 20
    // samples inside the last 10 minutes, none exactly at now.
    long now = System.currentTimeMillis();
    for (int k = 0; k < 20; k++) {
      String t = FORMAT.format(new Date(now - k * 30000L - 15000L));
      history.append("AI1,").append(t).append(",40\n").append("AI2,").append(t).append(",30\n");
    }
    write("history.csv", history.toString());
    onEdt(() -> {
      frame = new TrendFrame(home.toURI().toString());
      frame.pack();
      frame.show();
    });
  }

  @After
  public void closeWindows() throws Exception {
    onEdt(() -> {
      // Every window is disposed, including dialogs left open, so the next test does not find
      // them.
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  void write(String name, String text) throws Exception {
    Writer out = new OutputStreamWriter(new FileOutputStream(new File(home, name)), "UTF-8");
    out.write(text);
    out.close();
  }

  static Date date(String text) throws Exception {
    return FORMAT.parse(text);
  }

  static void onEdt(Action action) throws Exception {
    // The exception is caught and rethrown on the test thread unwrapped. An AssertionError is not
    // an Exception, so invokeAndWait wraps it instead.
    final Exception[] error = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Exception e) {
        error[0] = e;
      }
    });
    if (error[0] != null) throw error[0];
  }

  /**
   * Runs action on the event thread, waits for the modal dialog it opens, lets answer close it
   * there, and waits for action to end.
   */
  static Window answer(Action action, Consumer<Window> answer) throws Exception {
    // Windows already showing are remembered, so only a newly opened modal dialog is taken.
    Set<Window> before = new HashSet<Window>();
    for (Window w : Window.getWindows()) if (w.isShowing()) before.add(w);
    CountDownLatch done = new CountDownLatch(1);
    final Exception[] error = new Exception[1];
    // invokeLater, not invokeAndWait: action stays blocked in the modal dialog until it is
    // answered, so waiting here would never return.
    SwingUtilities.invokeLater(() -> {
      try {
        action.run();
      } catch (Exception e) {
        error[0] = e;
      }
      done.countDown();
    });
    Window dialog = null;
    // This polls for at most 500 x 20 ms = 10 s. It stops early if action ends without a dialog,
    // and the assertion below then fails.
    for (int wait = 0; dialog == null && wait < 500 && done.getCount() > 0; wait++) {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && !before.contains(w))
          dialog = w;
      Thread.sleep(20);
    }
    assertNotNull("no dialog opened", dialog);
    final Window shown = dialog;
    // This can run while action is blocked because a modal dialog keeps dispatching events.
    SwingUtilities.invokeAndWait(() -> answer.accept(shown));
    // Once answered, the dialog closes and action runs to its end.
    assertTrue(done.await(20, TimeUnit.SECONDS));
    if (error[0] != null) throw error[0];
    return dialog;
  }

  /** The message of the JOptionPane that action shows, answered with option. */
  static String message(Action action, int option) throws Exception {
    final String[] text = new String[1];
    answer(action, w -> {
      JOptionPane pane = find(w, JOptionPane.class);
      text[0] = String.valueOf(pane.getMessage());
      // Setting the pane's value closes its dialog, and the show call returns this option.
      pane.setValue(option);
    });
    return text[0];
  }

  static String message(Action action) throws Exception {
    return message(action, JOptionPane.OK_OPTION);
  }

  /** Answers the file chooser that action opens with file. */
  static void choose(Action action, File file) throws Exception {
    answer(action, w -> {
      JFileChooser chooser = find(w, JFileChooser.class);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  /** The showing window of the given type, or null. */
  static <T extends Window> T showing(Class<T> type) {
    for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
    return null;
  }

  /** The button labelled text in container, or null. */
  static JButton button(Container container, String text) {
    for (Component c : container.getComponents()) {
      if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
      if (c instanceof Container) {
        JButton found = button((Container) c, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Searches depth first and returns the first match, or null.
   */
  static <T> T find(Container container, Class<T> type) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c)) return type.cast(c);
      if (c instanceof Container) {
        T found = find((Container) c, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The settings dialog as 设置 > 趋势属性 opens it. */
  GroupsDialog settings() throws Exception {
    onEdt(() -> frame.showPoints(0));
    // Returns the static instance the dialog leaves behind.
    return GroupsDialog.mySelf;
  }

  /** The settings dialog with names in the 新趋势组 rows and a length of minutes. */
  GroupsDialog prepare(int minutes, String... names) throws Exception {
    GroupsDialog dialog = settings();
    onEdt(() -> {
      dialog.newTrendNamePanel.setPointNames(names, false);
      // The combo index is passed as the number of minutes.
      dialog.minuCBX0.setSelectedIndex(minutes);
    });
    return dialog;
  }

  /** Shows names as a live trend of the given minutes. */
  void showLive(int minutes, String... names) throws Exception {
    GroupsDialog dialog = prepare(minutes, names);
    onEdt(dialog::displayPoints);
  }

  /** Sets 历史, 开始/结束 from start to end (yyyy-MM-dd HH:mm) on the settings dialog. */
  void setHistory(GroupsDialog dialog, String start, String end) throws Exception {
    onEdt(() -> {
      dialog.modeCBX.setSelectedIndex(1);
      dialog.rangeCBX.setSelectedIndex(1);
      // start is split by position, as in "2026-01-01 10:10": characters 0-10 are the date, 11-13
      // the hour and 14-16 the minute.
      dialog.dateField1.setText(start.substring(0, 10));
      dialog.hourCBX1.setSelectedItem(start.substring(11, 13));
      dialog.minuCBX1.setSelectedItem(start.substring(14, 16));
      dialog.dateField2.setText(end.substring(0, 10));
      dialog.hourCBX2.setSelectedItem(end.substring(11, 13));
      dialog.minuCBX2.setSelectedItem(end.substring(14, 16));
    });
  }

  /** Shows names as a history trend from start to end. */
  void showHistory(String start, String end, String... names) throws Exception {
    GroupsDialog dialog = prepare(10, names);
    setHistory(dialog, start, end);
    onEdt(dialog::displayPoints);
  }

  /** The lines that the value window shows, one a point. */
  static java.util.Vector values(TrendCanvas.ValueDialog dialog) throws Exception {
    // Only valueList is made accessible. infoPanel is read without setAccessible, so it must not
    // be private.
    java.lang.reflect.Field panel = TrendCanvas.ValueDialog.class.getDeclaredField("infoPanel");
    java.lang.reflect.Field list = panel.getType().getDeclaredField("valueList");
    list.setAccessible(true);
    return (java.util.Vector) list.get(panel.get(dialog));
  }

  TrendCanvas plot() {
    return frame.myPlot;
  }
}
