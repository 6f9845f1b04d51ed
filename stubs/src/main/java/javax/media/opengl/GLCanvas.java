/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLCanvas): an AWT Canvas with its own GLContext.
   display() makes that context current on the calling thread (it stays current), calls each
   listener's init on the first display, reshape(0, 0, width, height) after setting the viewport
   when the size changed since the last display, then display. Nothing is drawn on the canvas. */
package javax.media.opengl;

import java.awt.Canvas;
import java.awt.GraphicsDevice;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLCanvas extends Canvas implements GLAutoDrawable
{
  private final GLContext m_context = new GLContext();
  private final List<GLEventListener> m_listeners = new CopyOnWriteArrayList<GLEventListener>();
  private boolean m_initialized = false;
  private int m_lastWidth = -1;
  private int m_lastHeight = -1;

  public GLCanvas()
  {
  }

  // Contexts share nothing here (no texture object is kept), so p_shareWith is not used.
  public GLCanvas(GLCapabilities p_capabilities, GLCapabilitiesChooser p_chooser, GLContext p_shareWith, GraphicsDevice p_device)
  {
  }

  public void addGLEventListener(GLEventListener p_listener)
  {
    m_listeners.add(p_listener);
  }

  public GLContext getContext()
  {
    return m_context;
  }

  public GL getGL()
  {
    return m_context.getGL();
  }

  /**
   * Listeners run even when the canvas is not shown, unlike JOGL's, which needs a realized canvas.
   */
  public void display()
  {
    m_context.makeCurrent();
    if (!m_initialized) {
      m_initialized = true;
      for (GLEventListener listener : m_listeners) {
        listener.init(this);
      }
    }
    int width = getWidth();
    int height = getHeight();
    if ((width != m_lastWidth) || (height != m_lastHeight)) {
      m_lastWidth = width;
      m_lastHeight = height;
      getGL().glViewport(0, 0, width, height);
      for (GLEventListener listener : m_listeners) {
        listener.reshape(this, 0, 0, width, height);
      }
    }
    for (GLEventListener listener : m_listeners) {
      listener.display(this);
    }
  }

  public void swapBuffers()
  {
  }
}
