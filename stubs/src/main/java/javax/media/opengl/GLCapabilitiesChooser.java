/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLCapabilitiesChooser): only the type of a GLCanvas
   constructor parameter, to which the project passes null. */
package javax.media.opengl;

public interface GLCapabilitiesChooser
{
}
