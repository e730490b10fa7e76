/*
 * Loads ResourceBundles by base name and caches them in a static table shared by all instances, so
 * each name is loaded once; string lookups return null instead of throwing.
 */
package utils;

import java.util.Hashtable;
import java.util.ResourceBundle;

public class DCSLocale {
  static Hashtable locales = new Hashtable();
  ResourceBundle myLocale;

  public DCSLocale(String name) {
    synchronized(locales) {
      myLocale = (ResourceBundle) locales.get(name);
      if(myLocale == null) {
        // getBundle throws when no bundle exists, so the constructor fails and nothing is cached.
        myLocale = ResourceBundle.getBundle(name);
        locales.put(name, myLocale);
      }
    }
  }

  public String getString(String key) {
    if(myLocale == null) return null;
    try {
      return myLocale.getString(key);
    } // try
    catch(Exception ex) {
        return null;
    } // catch
  } // getString

  public String getStringOrNull(String key) {
    if(myLocale == null) return null;
    try {
      return myLocale.getString(key);
    } // try
    catch(Exception ex) {
        return null;
    } // catch
  } // getStringOrNull
}
