/*
 * Checks the helpers in utils: the file filter's extension rules, the date chooser's picked day
 * and how it resets, and the colour name lookup.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** The helpers that the file choosers, the calendar and the colour tab rest on. */
public class UtilsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void fileFilterTakesFoldersAndItsExtensionInAnyCase() throws Exception {
    GBFileFilter filter = new GBFileFilter("csv", "文本文件,  (*.csv)");
    // The extension is the text after the last dot, an empty string for a trailing dot, and null
    // for a name with no dot.
    assertEquals("csv", GBFileFilter.getExtension(new File("a.b.csv")));
    assertEquals("", GBFileFilter.getExtension(new File("a.")));
    assertNull(GBFileFilter.getExtension(new File("data")));
    // DATA.CSV is accepted, so the extension match ignores case; a folder is accepted whatever its
    // name.
    assertTrue(filter.accept(folder.newFile("DATA.CSV")));
    assertFalse(filter.accept(folder.newFile("data.txt")));
    assertTrue(filter.accept(folder.newFolder("data")));
  }

  /**
   * Looks only at the day panel's direct children and returns null when no button has that text.
   */
  JButton button(DateChooser chooser, String text) {
    for (Component c : chooser.dayPanel.getComponents())
      if (c instanceof JButton && ((JButton) c).getText().equals(text)) return (JButton) c;
    return null;
  }

  @Test
  public void dateChooserGivesThePickedDayOrNullWhenClosed() throws Exception {
    // The whole test runs in one event-thread task, and setVisible(true) returns here, so the
    // clicks that follow run in the same task.
    SwingUtilities.invokeAndWait(() -> {
      DateChooser chooser = new DateChooser(new JFrame(), false);
      Calendar now = Calendar.getInstance();
      chooser.setVisible(true);
      chooser.prevButton.doClick();
      button(chooser, "15").doClick();
      assertFalse(chooser.isVisible());
      Calendar picked = chooser.getSelectedDate();
      // The expected month is now moved back one, as prevButton does, and Calendar rolls January
      // back to December of the year before.
      now.add(Calendar.MONTH, -1);
      assertEquals(now.get(Calendar.YEAR), picked.get(Calendar.YEAR));
      assertEquals(now.get(Calendar.MONTH), picked.get(Calendar.MONTH));
      assertEquals(15, picked.get(Calendar.DATE));
      chooser.setVisible(true);
      chooser.setVisible(false);
      // Showing and hiding the chooser without a pick gives null, so the day picked earlier is not
      // kept.
      assertNull(chooser.getSelectedDate());
      chooser.dispose();
    });
  }

  @Test
  public void colourNamesAreTheNamesOfXColor() {
    assertEquals(Color.yellow, ColorParser.getColor("yellow"));
    // Lookup is case-sensitive: SlateGray maps to (112, 128, 144), but the lower-case name and
    // null both give null.
    assertEquals(new Color(112, 128, 144), ColorParser.getColor("SlateGray"));
    assertNull(ColorParser.getColor("slategray"));
    assertNull(ColorParser.getColor(null));
  }
}
