/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLCapabilities): the project only makes one. */
package javax.media.opengl;

public class GLCapabilities
{
}
