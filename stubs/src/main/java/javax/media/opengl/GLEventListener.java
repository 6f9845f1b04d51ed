/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLEventListener): the calls GLCanvas makes. */
package javax.media.opengl;

public interface GLEventListener
{
  public void init(GLAutoDrawable p_drawable);

  public void display(GLAutoDrawable p_drawable);

  public void reshape(GLAutoDrawable p_drawable, int p_x, int p_y, int p_width, int p_height);
}
