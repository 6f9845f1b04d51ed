/* Stand-in for NativeBass (org.jouvieje.bass.structures.HSTREAM): the handle of a stream made by
   Bass.BASS_StreamCreateFile. It plays no sound. */
package org.jouvieje.bass.structures;

public class HSTREAM
{
  private int m_handle;

  public HSTREAM(int p_handle)
  {
    m_handle = p_handle;
  }

  public int asInt()
  {
    return m_handle;
  }

  // Drops this Java-side handle only (asInt then gives 0); the stream itself stays in the device
  // until Bass.BASS_StreamFree or Bass.BASS_Free.
  public void release()
  {
    m_handle = 0;
  }
}
