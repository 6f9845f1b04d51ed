/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLContext): holds one GL (a GLImpl, which draws
   nothing) and is made current per thread, as an OpenGL context is. */
package javax.media.opengl;

public class GLContext
{
  private static final ThreadLocal<GLContext> s_current = new ThreadLocal<GLContext>();

  private final GL m_gl = new GLImpl();

  GLContext()
  {
  }

  // The context made current on this thread, or null
  public static GLContext getCurrent()
  {
    return s_current.get();
  }

  public GL getGL()
  {
    return m_gl;
  }

  /**
   * Never fails, unlike JOGL's, which returns a status.
   */
  public void makeCurrent()
  {
    s_current.set(this);
  }

  public void release()
  {
    if (s_current.get() == this) {
      s_current.remove();
    }
  }
}
