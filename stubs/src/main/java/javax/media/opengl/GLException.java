/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLException). */
package javax.media.opengl;

public class GLException extends RuntimeException
{
  public GLException(String p_message)
  {
    super(p_message);
  }
}
