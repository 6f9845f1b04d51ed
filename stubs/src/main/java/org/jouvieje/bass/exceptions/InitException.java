/* Stand-in for NativeBass (org.jouvieje.bass.exceptions.InitException): never thrown here, since
   Init.loadLibraries always succeeds. It plays no sound. */
package org.jouvieje.bass.exceptions;

public class InitException extends Exception
{
}
