/* Stand-in for JOGL 1.1.1 (javax.media.opengl.glu.GLU): gluPerspective and gluLookAt multiply the
   current matrix of the GL current on this thread (GLContext.getCurrent().getGL()), with the
   matrices OpenGL's GLU defines; gluUnProject is the same maths as OpenGL's GLU. */
package javax.media.opengl.glu;

import javax.media.opengl.GL;
import javax.media.opengl.GLContext;

/**
 * Every transform goes through glMultMatrixd or glTranslated of the current thread's GL, so it
 * lands on whichever stack that GL's matrix mode selects.
 */
public class GLU
{
  public void gluPerspective(double p_fovy, double p_aspect, double p_zNear, double p_zFar)
  {
    double radians = Math.toRadians(p_fovy / 2);
    double deltaZ = p_zFar - p_zNear;
    double sine = Math.sin(radians);
    if ((deltaZ == 0) || (sine == 0) || (p_aspect == 0)) {
      return;
    }
    double cotangent = Math.cos(radians) / sine;
    double[] m = new double[16];
    m[0] = cotangent / p_aspect;
    m[5] = cotangent;
    m[10] = -(p_zFar + p_zNear) / deltaZ;
    m[11] = -1;
    m[14] = -2 * p_zNear * p_zFar / deltaZ;
    // With no context current on this thread, this line throws NullPointerException, whereas
    // JOGL's GLU throws GLException.
    GLContext.getCurrent().getGL().glMultMatrixd(m, 0);
  }

  public void gluLookAt(double p_eyeX, double p_eyeY, double p_eyeZ, double p_centerX, double p_centerY, double p_centerZ,
                        double p_upX, double p_upY, double p_upZ)
  {
    double[] forward = normalize(new double[] { p_centerX - p_eyeX, p_centerY - p_eyeY, p_centerZ - p_eyeZ });
    double[] side = normalize(cross(forward, new double[] { p_upX, p_upY, p_upZ }));
    double[] up = cross(side, forward);
    // Rows: side, up, -forward (column-major storage)
    double[] m = new double[16];
    m[0] = side[0];     m[4] = side[1];     m[8] = side[2];
    m[1] = up[0];       m[5] = up[1];       m[9] = up[2];
    m[2] = -forward[0]; m[6] = -forward[1]; m[10] = -forward[2];
    m[15] = 1;
    GL gl = GLContext.getCurrent().getGL();
    gl.glMultMatrixd(m, 0);
    gl.glTranslated(-p_eyeX, -p_eyeY, -p_eyeZ);
  }

  // Window coordinates to object coordinates through the inverse of proj * model; false when
  // that matrix has no inverse. objPos receives x, y, z.
  public boolean gluUnProject(double p_winX, double p_winY, double p_winZ, double[] p_model, int p_modelOffset,
                              double[] p_proj, int p_projOffset, int[] p_view, int p_viewOffset,
                              double[] p_objPos, int p_objPosOffset)
  {
    double[] product = new double[16];
    for (int column = 0; column < 4; column++) {
      for (int row = 0; row < 4; row++) {
        double sum = 0;
        for (int k = 0; k < 4; k++) {
          sum += p_proj[p_projOffset + row + 4 * k] * p_model[p_modelOffset + k + 4 * column];
        }
        product[row + 4 * column] = sum;
      }
    }
    double[] inverse = invert(product);
    if (inverse == null) {
      return false;
    }
    double[] in = new double[] {
      (p_winX - p_view[p_viewOffset]) / p_view[p_viewOffset + 2] * 2 - 1,
      (p_winY - p_view[p_viewOffset + 1]) / p_view[p_viewOffset + 3] * 2 - 1,
      p_winZ * 2 - 1,
      1 };
    double[] out = new double[4];
    for (int row = 0; row < 4; row++) {
      for (int k = 0; k < 4; k++) {
        out[row] += inverse[row + 4 * k] * in[k];
      }
    }
    if (out[3] == 0) {
      return false;
    }
    p_objPos[p_objPosOffset] = out[0] / out[3];
    p_objPos[p_objPosOffset + 1] = out[1] / out[3];
    p_objPos[p_objPosOffset + 2] = out[2] / out[3];
    return true;
  }

  private static double[] normalize(double[] p_v)
  {
    double length = Math.sqrt(p_v[0] * p_v[0] + p_v[1] * p_v[1] + p_v[2] * p_v[2]);
    if (length == 0) {
      return p_v;
    }
    return new double[] { p_v[0] / length, p_v[1] / length, p_v[2] / length };
  }

  private static double[] cross(double[] p_a, double[] p_b)
  {
    return new double[] {
      p_a[1] * p_b[2] - p_a[2] * p_b[1],
      p_a[2] * p_b[0] - p_a[0] * p_b[2],
      p_a[0] * p_b[1] - p_a[1] * p_b[0] };
  }

  // Inverse of a 4x4 matrix by Gauss-Jordan elimination with partial pivoting, or null when singular
  private static double[] invert(double[] p_m)
  {
    double[][] a = new double[4][8];
    for (int row = 0; row < 4; row++) {
      for (int column = 0; column < 4; column++) {
        a[row][column] = p_m[row + 4 * column];
      }
      a[row][4 + row] = 1;
    }
    for (int column = 0; column < 4; column++) {
      int pivot = column;
      for (int row = column + 1; row < 4; row++) {
        if (Math.abs(a[row][column]) > Math.abs(a[pivot][column])) {
          pivot = row;
        }
      }
      if (a[pivot][column] == 0) {
        return null;
      }
      double[] swap = a[pivot]; a[pivot] = a[column]; a[column] = swap;
      double scale = a[column][column];
      for (int k = 0; k < 8; k++) {
        a[column][k] /= scale;
      }
      for (int row = 0; row < 4; row++) {
        if (row != column) {
          double factor = a[row][column];
          for (int k = 0; k < 8; k++) {
            a[row][k] -= factor * a[column][k];
          }
        }
      }
    }
    double[] inverse = new double[16];
    for (int row = 0; row < 4; row++) {
      for (int column = 0; column < 4; column++) {
        inverse[row + 4 * column] = a[row][4 + column];
      }
    }
    return inverse;
  }
}
