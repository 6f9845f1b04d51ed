/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLAutoDrawable): the members the project calls. */
package javax.media.opengl;

public interface GLAutoDrawable extends GLDrawable
{
  public GL getGL();

  public void display();
}
