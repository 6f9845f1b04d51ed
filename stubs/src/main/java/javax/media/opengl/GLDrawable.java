/* Stand-in for JOGL 1.1.1 (javax.media.opengl.GLDrawable): the member the project calls. */
package javax.media.opengl;

public interface GLDrawable
{
  public void swapBuffers();
}
