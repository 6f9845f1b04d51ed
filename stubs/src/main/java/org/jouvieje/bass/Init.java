/* Stand-in for NativeBass (org.jouvieje.bass.Init): there is no native library to load, so
   loading always succeeds. It plays no sound. */
package org.jouvieje.bass;

import org.jouvieje.bass.exceptions.InitException;

public class Init
{
  public static void loadLibraries(int p_mode) throws InitException
  {
  }
}
