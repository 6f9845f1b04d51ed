/* Stand-in for NativeBass (org.jouvieje.bass.structures.HSYNC): the handle of a sync set by
   Bass.BASS_ChannelSetSync. It plays no sound. */
package org.jouvieje.bass.structures;

public class HSYNC
{
}
