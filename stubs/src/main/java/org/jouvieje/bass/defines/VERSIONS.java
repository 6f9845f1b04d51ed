/* Stand-in for NativeBass (org.jouvieje.bass.defines.VERSIONS): library and jar versions agree,
   and BASSVERSION (2.4) is the high word of Bass.BASS_GetVersion(). It plays no sound. */
package org.jouvieje.bass.defines;

public interface VERSIONS
{
  int NATIVEBASS_LIBRARY_VERSION = 0x0001;
  int NATIVEBASS_JAR_VERSION = 0x0001;
  int BASSVERSION = 0x0204;
}
