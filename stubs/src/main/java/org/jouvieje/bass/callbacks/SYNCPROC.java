/* Stand-in for NativeBass (org.jouvieje.bass.callbacks.SYNCPROC): the callback that
   Bass.BASS_ChannelSetSync registers. It plays no sound. */
package org.jouvieje.bass.callbacks;

import org.jouvieje.bass.misc.Pointer;
import org.jouvieje.bass.structures.HSYNC;

public interface SYNCPROC
{
  void SYNCPROC(HSYNC handle, int channel, int data, Pointer user);
}
