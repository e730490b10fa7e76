package utils;

import java.awt.Color;

import trend.XColor;

/**
 * Colour by name, from the names of trend.XColor.
 */
public class ColorParser {
  /**
   * One XColor, built when the class loads, serves every lookup.
   */
  static XColor colors = new XColor();

  /**
   * Returns null for an unknown or null name.
   */
  public static Color getColor(String name) {
    // A null name returns here, so getColor never hands null to XColor.
    if (name == null) return null;
    return colors.getColor(name);
  }
}
