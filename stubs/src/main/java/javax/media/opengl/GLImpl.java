/* Stand-in for JOGL 1.1.1's GL implementation (com.sun.opengl.impl.GLImpl, made here in
   javax.media.opengl by GLContext): it draws nothing. It keeps the state the project reads back:
   the matrix mode, the modelview, projection and texture matrix stacks (column-major, multiplied
   as OpenGL does: current = current * argument; one texture stack for all units), the viewport,
   and an attribute stack that restores the matrix mode (GL_TRANSFORM_BIT) and the viewport
   (GL_VIEWPORT_BIT). Drawing, state-enable, texture, lighting and array calls are no-ops. */
package javax.media.opengl;

import java.nio.Buffer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Each matrix call multiplies a new matrix into the top of the stack that the matrix mode selects,
 * and the getters read those tops back. No OpenGL error is ever recorded here, so unknown enums
 * and stack underflow are silently absorbed.
 */
class GLImpl implements GL
{
  // OpenGL values the project never names, used for the state answered here
  private static final int GL_VIEWPORT = 0x0BA2;
  private static final int GL_VIEWPORT_BIT = 0x00000800;
  private static final int GL_TRANSFORM_BIT = 0x00001000;

  // A fixed device: four texture units, the two extensions the code asks about
  private static final int MAX_TEXTURE_UNITS = 4;

  private final Deque<double[]> m_modelview = new ArrayDeque<double[]>();
  private final Deque<double[]> m_projection = new ArrayDeque<double[]>();
  private final Deque<double[]> m_texture = new ArrayDeque<double[]>();
  private int m_matrixMode = GL_MODELVIEW;
  /**
   * The viewport starts at all zeros, unlike OpenGL, which sets it to the window size when the
   * context is first made current; GLCanvas.display sets it before the first reshape.
   */
  private final int[] m_viewport = new int[4];
  // Each entry: mask, matrix mode, viewport x, y, width, height
  private final Deque<int[]> m_attribs = new ArrayDeque<int[]>();

  GLImpl()
  {
    m_modelview.push(identity());
    m_projection.push(identity());
    m_texture.push(identity());
  }

  private static double[] identity()
  {
    return new double[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
  }

  private Deque<double[]> stack()
  {
    switch (m_matrixMode) {
      case GL_PROJECTION: return m_projection;
      case GL_TEXTURE: return m_texture;
      default: return m_modelview;
    }
  }

  // current = current * p_m, both column-major (element [row + 4 * column])
  private void multiply(double[] p_m)
  {
    double[] current = stack().peek();
    double[] result = new double[16];
    for (int column = 0; column < 4; column++) {
      for (int row = 0; row < 4; row++) {
        double sum = 0;
        for (int k = 0; k < 4; k++) {
          sum += current[row + 4 * k] * p_m[k + 4 * column];
        }
        result[row + 4 * column] = sum;
      }
    }
    System.arraycopy(result, 0, current, 0, 16);
  }

  public void glMatrixMode(int p_mode)
  {
    // Any value is stored, and stack() sends an unknown mode to the modelview stack, whereas
    // OpenGL rejects it with GL_INVALID_ENUM and keeps the old mode.
    m_matrixMode = p_mode;
  }

  public void glLoadIdentity()
  {
    System.arraycopy(identity(), 0, stack().peek(), 0, 16);
  }

  public void glLoadMatrixf(float[] p_m, int p_offset)
  {
    double[] current = stack().peek();
    for (int i = 0; i < 16; i++) {
      current[i] = p_m[p_offset + i];
    }
  }

  public void glMultMatrixf(float[] p_m, int p_offset)
  {
    double[] m = new double[16];
    for (int i = 0; i < 16; i++) {
      m[i] = p_m[p_offset + i];
    }
    multiply(m);
  }

  public void glMultMatrixd(double[] p_m, int p_offset)
  {
    double[] m = new double[16];
    System.arraycopy(p_m, p_offset, m, 0, 16);
    multiply(m);
  }

  public void glTranslatef(float p_x, float p_y, float p_z)
  {
    glTranslated(p_x, p_y, p_z);
  }

  public void glTranslated(double p_x, double p_y, double p_z)
  {
    double[] m = identity();
    m[12] = p_x;
    m[13] = p_y;
    m[14] = p_z;
    multiply(m);
  }

  public void glScalef(float p_x, float p_y, float p_z)
  {
    double[] m = identity();
    m[0] = p_x;
    m[5] = p_y;
    m[10] = p_z;
    multiply(m);
  }

  // Rotation of p_angle degrees, counter-clockwise about the axis (x, y, z), which is normalized
  public void glRotatef(float p_angle, float p_x, float p_y, float p_z)
  {
    double length = Math.sqrt((double)p_x * p_x + (double)p_y * p_y + (double)p_z * p_z);
    if (length == 0) {
      return;
    }
    double x = p_x / length;
    double y = p_y / length;
    double z = p_z / length;
    double radians = Math.toRadians(p_angle);
    double c = Math.cos(radians);
    double s = Math.sin(radians);
    double t = 1 - c;
    double[] m = identity();
    m[0] = x * x * t + c;     m[4] = x * y * t - z * s; m[8] = x * z * t + y * s;
    m[1] = y * x * t + z * s; m[5] = y * y * t + c;     m[9] = y * z * t - x * s;
    m[2] = x * z * t - y * s; m[6] = y * z * t + x * s; m[10] = z * z * t + c;
    multiply(m);
  }

  public void glOrtho(double p_left, double p_right, double p_bottom, double p_top, double p_near, double p_far)
  {
    double[] m = identity();
    m[0] = 2 / (p_right - p_left);
    m[5] = 2 / (p_top - p_bottom);
    m[10] = -2 / (p_far - p_near);
    m[12] = -(p_right + p_left) / (p_right - p_left);
    m[13] = -(p_top + p_bottom) / (p_top - p_bottom);
    m[14] = -(p_far + p_near) / (p_far - p_near);
    multiply(m);
  }

  public void glPushMatrix()
  {
    Deque<double[]> stack = stack();
    // The stack grows without limit here, while OpenGL stops at a fixed depth with
    // GL_STACK_OVERFLOW.
    stack.push(stack.peek().clone());
  }

  // As OpenGL, popping the last matrix of a stack is refused (stack underflow)
  public void glPopMatrix()
  {
    Deque<double[]> stack = stack();
    if (stack.size() > 1) {
      stack.pop();
    }
  }

  public void glPushAttrib(int p_mask)
  {
    m_attribs.push(new int[] { p_mask, m_matrixMode, m_viewport[0], m_viewport[1], m_viewport[2], m_viewport[3] });
  }

  public void glPopAttrib()
  {
    int[] saved = m_attribs.poll();
    if (saved == null) {
      return;
    }
    if ((saved[0] & GL_TRANSFORM_BIT) != 0) {
      m_matrixMode = saved[1];
    }
    if ((saved[0] & GL_VIEWPORT_BIT) != 0) {
      System.arraycopy(saved, 2, m_viewport, 0, 4);
    }
  }

  public void glViewport(int p_x, int p_y, int p_width, int p_height)
  {
    m_viewport[0] = p_x;
    m_viewport[1] = p_y;
    m_viewport[2] = p_width;
    m_viewport[3] = p_height;
  }

  // Matrices are answered column-major, as OpenGL returns them
  public void glGetFloatv(int p_pname, float[] p_params, int p_offset)
  {
    double[] m;
    switch (p_pname) {
      case GL_MODELVIEW_MATRIX: m = m_modelview.peek(); break;
      case GL_PROJECTION_MATRIX: m = m_projection.peek(); break;
      // Any other name, GL_TEXTURE_MATRIX included, leaves p_params untouched, whereas OpenGL
      // fills it in.
      default: return;
    }
    for (int i = 0; i < 16; i++) {
      p_params[p_offset + i] = (float)m[i];
    }
  }

  public void glGetIntegerv(int p_pname, int[] p_params, int p_offset)
  {
    switch (p_pname) {
      case GL_MAX_TEXTURE_UNITS:
        p_params[p_offset] = MAX_TEXTURE_UNITS;
        break;
      case GL_VIEWPORT:
        System.arraycopy(m_viewport, 0, p_params, p_offset, 4);
        break;
    }
  }

  public String glGetString(int p_name)
  {
    switch (p_name) {
      case GL_VENDOR: return "Stand-in";
      case GL_RENDERER: return "JOGL 1.1.1 stand-in (draws nothing)";
      case GL_VERSION: return "1.3";
      // GL_EXTENSIONS gives null here, unlike OpenGL, which returns its list; extensions are
      // answered only through isExtensionAvailable.
      default: return null;
    }
  }

  public boolean isExtensionAvailable(String p_extension)
  {
    return "GL_ARB_texture_env_combine".equals(p_extension) || "GL_ARB_texture_non_power_of_two".equals(p_extension);
  }

  // Nothing is drawn: the calls below change nothing that is read back.
  public void glActiveTexture(int p_texture) {}
  public void glAlphaFunc(int p_func, float p_ref) {}
  public void glBegin(int p_mode) {}
  public void glBlendFunc(int p_sfactor, int p_dfactor) {}
  public void glClear(int p_mask) {}
  public void glClearColor(float p_red, float p_green, float p_blue, float p_alpha) {}
  public void glClientActiveTexture(int p_texture) {}
  public void glColor4f(float p_red, float p_green, float p_blue, float p_alpha) {}
  public void glColorPointer(int p_size, int p_type, int p_stride, Buffer p_pointer) {}
  public void glDepthFunc(int p_func) {}
  public void glDepthMask(boolean p_flag) {}
  public void glDisable(int p_cap) {}
  public void glDisableClientState(int p_array) {}
  public void glDrawArrays(int p_mode, int p_first, int p_count) {}
  public void glDrawBuffer(int p_mode) {}
  public void glDrawElements(int p_mode, int p_count, int p_type, Buffer p_indices) {}
  public void glEnable(int p_cap) {}
  public void glEnableClientState(int p_array) {}
  public void glEnd() {}
  public void glInterleavedArrays(int p_format, int p_stride, Buffer p_pointer) {}
  public void glLightf(int p_light, int p_pname, float p_param) {}
  public void glLightfv(int p_light, int p_pname, float[] p_params, int p_offset) {}
  public void glLineWidth(float p_width) {}
  public void glMaterialf(int p_face, int p_pname, float p_param) {}
  public void glMaterialfv(int p_face, int p_pname, float[] p_params, int p_offset) {}
  public void glMultiTexCoord2f(int p_target, float p_s, float p_t) {}
  public void glMultiTexCoord3f(int p_target, float p_s, float p_t, float p_r) {}
  public void glNormal3f(float p_nx, float p_ny, float p_nz) {}
  public void glNormalPointer(int p_type, int p_stride, Buffer p_pointer) {}
  public void glPointSize(float p_size) {}
  public void glTexCoord2f(float p_s, float p_t) {}
  public void glTexCoordPointer(int p_size, int p_type, int p_stride, Buffer p_pointer) {}
  public void glTexEnvf(int p_target, int p_pname, float p_param) {}
  public void glTexEnvfv(int p_target, int p_pname, float[] p_params, int p_offset) {}
  public void glTexEnvi(int p_target, int p_pname, int p_param) {}
  public void glTexParameteri(int p_target, int p_pname, int p_param) {}
  public void glVertex2f(float p_x, float p_y) {}
  public void glVertex3f(float p_x, float p_y, float p_z) {}
  public void glVertexPointer(int p_size, int p_type, int p_stride, Buffer p_pointer) {}
  public void setSwapInterval(int p_interval) {}
}
