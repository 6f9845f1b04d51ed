/*
 * Draws each foreground layer as a textured square over the canvas, in the Z order the controller
 * published. render forwards to the static onRender, which reads the GL context, canvas size,
 * layer queue and background displacement from the model. It then sets up a 0 to 100 orthographic
 * view with blending on and depth testing off, and pops the saved attribute state at the end.
 */
package lorrevio.plugins.common.foregroundpicturesrender;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.plugins.common.foregroundpicturescontroler.ForegroundPicturesLayerDescription;
import lorrevio.utils.image.GLImageLoader;
import lorrevio.utils.messages.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.media.opengl.GL;

/** A plugin for drawing the foreground picture layers.
 *
 */
public class ForegroundPicturesRenderPlugin extends RenderPlugin {
    public ForegroundPicturesRenderPlugin(Model model,String absolutePath) {
        super("foregroundpicturesrender",0.612f,model,absolutePath);
    }
    public void onMessage(Message msg) {
        super.onMessage(msg);
    }
    public void initialize() {
        super.initialize();
    }
    public void destroy() {
        super.destroy();
    }
    protected final String getConfigurationFilesType() { return null; }
    protected void onWorkingConfigurationChanged() {
    }
    static float pos = 0.0f;
    protected void render() {
        GL gl = (GL)getModel().getObject("gl");
        Model model = getModel();
        onRender(model);
    }
    public static void onRender(Model model) {
        GL gl = (GL)model.getObject("gl");
        int dx = (int)(Integer)model.getObject("CANVAS_WIDTH");
        int dy = (int)(Integer)model.getObject("CANVAS_HEIGHT");

        gl.glPushAttrib( GL.GL_ALL_ATTRIB_BITS );

        gl.glViewport( 0, 0, dx, dy );
        gl.glMatrixMode( GL.GL_PROJECTION );
        gl.glLoadIdentity();
        // Both axes run from 0 to 100, so layer positions and sizes are percentages of the canvas
        // whatever its pixel size.
        gl.glOrtho( 0.0, 100, 0.0, 100, -1.0, 1.0 );
        gl.glMatrixMode( GL.GL_MODELVIEW );
        gl.glLoadIdentity();
        gl.glDisable(GL.GL_LIGHTING);
        // Without depth testing each layer covers those drawn before it; the queue is in ascending
        // Z, so layers with higher Z end up in front.
        gl.glDisable(GL.GL_DEPTH_TEST);
        gl.glEnable(GL.GL_ALPHA_TEST);
        gl.glEnable(GL.GL_BLEND);
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

        ConcurrentLinkedQueue<ForegroundPicturesLayerDescription> queue = (ConcurrentLinkedQueue<ForegroundPicturesLayerDescription>)model.getObject("FOREGROUND_PICTURES_LAYERS");

        Float tx = (Float)model.getObject("BACKGROUND_PICTURE_DISPLACEMENT_X");
        Float ty = (Float)model.getObject("BACKGROUND_PICTURE_DISPLACEMENT_Y");

        if(queue != null)
            synchronized(queue) {
                for (ForegroundPicturesLayerDescription layer : queue) {
                       gl.glPushMatrix();
                       // Parallax shift against the background displacement, in proportion to Z:
                       // with Z 0.5 and a displacement of 10, the layer moves 5 units left.
                       gl.glTranslatef(-layer.getZ()*tx,-layer.getZ()*ty,0.0f);
                       // X and Y are fractions of the canvas: X 0.4 puts the square's left edge at
                       // 40 units.
                       gl.glTranslatef(layer.getX()*100,layer.getY()*100,0.0f);
                       // Scales the 100-unit square by DX and DY, so DX 0.4 gives a layer 40 units
                       // wide.
                       gl.glScalef(layer.getDx(),layer.getDy(),1.0f);
                       GLImageLoader.loadTexture(gl,layer.getTexturePath(), true);
                       gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
                       renderQuad(gl);
                       gl.glPopMatrix();
                }
            }
        gl.glPopAttrib();
    }
    /**
     * Emits a 100 by 100 square as a four-vertex triangle strip; texture t runs opposite to y, 1
     * at the bottom edge and 0 at the top.
     */
    private static void renderQuad(GL gl) {
        gl.glBegin(GL.GL_TRIANGLE_STRIP);
        {
            gl.glTexCoord2f(0, 1);gl.glVertex2f( 0, 0);
            gl.glTexCoord2f(1, 1);gl.glVertex2f( 100, 0);
            gl.glTexCoord2f(0, 0);gl.glVertex2f( 0, 100);
            gl.glTexCoord2f(1, 0);gl.glVertex2f( 100, 100);
        }
        gl.glEnd();
    }
}
