/* Stand-in for NativeBass (org.jouvieje.bass.misc.Pointer): a user data pointer, only ever passed
   as null. It plays no sound. */
package org.jouvieje.bass.misc;

public class Pointer
{
}
