package utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by extension: folders and files ending in .extension, in any case.
 */
public class GBFileFilter extends FileFilter {
  String extension;
  String description;

  public GBFileFilter(String extension, String description) {
    this.extension = extension;
    this.description = description;
  }

  public boolean accept(File f) {
    // Folders always pass, so the chooser can browse into them.
    if (f.isDirectory()) return true;
    String ext = getExtension(f);
    // A name without a dot gives null and is refused; "data.CSV" matches "csv".
    return ext != null && ext.equalsIgnoreCase(extension);
  }

  public String getDescription() {
    return description;
  }

  /**
   * The extension that the chooser's callers append to a name that lacks it.
   */
  public String getAppendix() {
    return extension;
  }

  /**
   * What follows the name's last dot, e.g. "csv" for "data.csv"; null when the name has no dot.
   */
  public static String getExtension(File f) {
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    if (dot < 0) return null;
    return name.substring(dot + 1);
  }
}
