/*
 * Opens a resource by trying four places in order and returning the first stream that opens: the
 * context class loader with the bare path, the class loader under the alternate directory, the
 * file system with the bare path, then the file system under the alternate directory. If all four
 * fail, it logs a warning and returns null. The alternate directory is one static setting that
 * every caller shares.
 */
package com.evrozo.partykewl.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileUtilities {
  
  private static String alternateWorkingDirectory = ".";
  
  public static InputStream findFile(final String p_path) {
    // Use class context class loader, so that this class can be used
    // as a library, and resources can be loaded from the library jar.
    InputStream l_in = null;
    // l_in is still null here, so the classpath lookup is always attempted first.
    if (l_in == null) {
      l_in = Thread.currentThread().getContextClassLoader()
          .getResourceAsStream(p_path);
    }
    if (l_in == null) {
      l_in = Thread.currentThread().getContextClassLoader()
          .getResourceAsStream(getAlternateWorkingDirectory() + "/" + p_path);
    }
    if (l_in == null) {
      try {
        l_in = new FileInputStream(p_path);
      } catch (final FileNotFoundException ex) {
      }
    }
    if (l_in == null) {
      try {
        l_in = new FileInputStream(getAlternateWorkingDirectory() + "/" + p_path);
      } catch (final FileNotFoundException ex) {
      }
    }
    // Callers receive null after this warning and must check for it.
    if (l_in == null) {
      Log.getLogger().warning("Partykewl is not able to find file: " + p_path);
    }
    return l_in;
  }

  public static String getAlternateWorkingDirectory() {
    return alternateWorkingDirectory;
  }

  /**
   * Changes the directory used by later calls to findFile, not by streams already opened.
   */
  public static void setAlternateWorkingDirectory(String aAlternateWorkingDirectory) {
    alternateWorkingDirectory = aAlternateWorkingDirectory;
  }
}
