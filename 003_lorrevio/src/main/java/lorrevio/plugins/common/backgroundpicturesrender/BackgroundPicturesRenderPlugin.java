package lorrevio.plugins.common.backgroundpicturesrender;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.image.GLImageLoader;
import lorrevio.utils.messages.Message;

import javax.media.opengl.GL;

/**
 * Render plugin drawing the background pictures stored in the model,
 * fading in the next picture just before a switch.
 */
public class BackgroundPicturesRenderPlugin extends RenderPlugin {
	/**
	 * Default constructor
	 */
	public BackgroundPicturesRenderPlugin(Model model, String path) {
		super("backgroundpicturesrender", 0.611f, model, path);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
		super.initialize();
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy() {
		super.destroy();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getConfigurationFilesType() {
		return "";
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onWorkingConfigurationChanged() {
		
	}
	
	static float pos = 0;
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void render() {
		GL gl = (GL) getModel().getObject("gl");
		Model model = getModel();
		onRender(model);
	}
	
	/**
	 * Draws the background pictures described in the model on the whole canvas,
	 * blending the second one over the first during the last second before a switch.
	 */
	public static void onRender(Model model) {
		GL gl = (GL) model.getObject("gl");
		// Unboxing throws if reshape has not stored the canvas size yet.
		int dx = (Integer) model.getObject("CANVAS_WIDTH");
		int dy = (Integer) model.getObject("CANVAS_HEIGHT");
		// save every attribute so that they can be restored at the end
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
		
		// reset the viewport
		gl.glViewport(0, 0, dx, dy);
		
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
    	// Because the projection spans -100..100 whatever the canvas size, the pictures stretch to
    	// the canvas aspect ratio.
    	gl.glOrtho(-100d, 100d, -100d, 100d, -1d, 1d); // logical coordinates from -100 to 100
    	gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// below is all the code for the displacement 
		Float tx = (Float) model.getObject("BACKGROUND_PICTURE_DISPLACEMENT_X");
		Float ty = (Float) model.getObject("BACKGROUND_PICTURE_DISPLACEMENT_Y");
		
		gl.glPushMatrix();
			gl.glTranslatef(tx, ty, 0);
			// first clear the canvas, no depth test needed
			gl.glClearColor(1f, 1f, 1f, 1f);
			gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
			
			gl.glDisable(GL.GL_LIGHTING);
			gl.glDisable(GL.GL_DEPTH_TEST); // no need...
			gl.glDisable(GL.GL_BLEND);
			
			// first draw the first texture
			String texture1 = model.getString("BACKGROUND_PICTURE_1");
			gl.glColor4f(1,1,1,1);
			if (texture1 != null && texture1.length() > 0) {
				GLImageLoader.loadTexture(gl, texture1, true);
				renderQuad(gl); 
			}
			
			// now draw the second one if it has to be show/faded
			float timeBeforeNext = model.getFloat("BACKGROUND_PICTURE_TIME_BEFORE_NEXT");
			// Fading happens only during the last second: at 0.25 seconds left the second picture
			// is drawn with alpha 0.75.
			if (timeBeforeNext < 1.0f && timeBeforeNext > 0.0f) {
				String texture2 = model.getString("BACKGROUND_PICTURE_2");
				if (texture2 != null && texture2.length() > 0) {
					GLImageLoader.loadTexture(gl, texture2, true);
					
					// MODULATE multiplies the texture by the current colour, which is what carries
					// the alpha into blending.
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE );
					gl.glEnable(GL.GL_BLEND);
					gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
					float alpha = 1.0f - timeBeforeNext;
					gl.glColor4f(1,1,1,alpha);
					
					renderQuad(gl);
				}
				gl.glDisable(GL.GL_BLEND);
			}
		gl.glPopMatrix();
		
		gl.glDisable(GL.GL_TEXTURE_2D);
		
		// debug point settings, pos moves along at every frame
		gl.glColor4f(1, 0, 0, 1);
		gl.glPointSize(5.0f);
		
		pos += 1;
		if (pos > 100) {
			pos = -100;
		}
		
		// restore the saved attributes
		gl.glPopAttrib();
	}
	
	/**
	 * Draws the textured quad used by onRender
	 * @param gl
	 */
	private static void renderQuad(GL gl) {
		// At 130 the quad goes past the ±100 view, so a displacement up to 30 units still leaves
		// the canvas covered.
		float extent = 130;
		gl.glBegin(GL.GL_TRIANGLE_STRIP);
			// The texture coordinates put t=1 at the bottom, flipping the image vertically to
			// match how it is loaded.
			gl.glTexCoord2f(0.0f, 1.0f);
			gl.glVertex2f(-extent, -extent);
			gl.glTexCoord2f(1.0f, 1.0f);
			gl.glVertex2f(extent, -extent);
			gl.glTexCoord2f(0.0f, 0.0f);
			gl.glVertex2f(-extent, extent);
			gl.glTexCoord2f(1.0f, 0.0f);
			gl.glVertex2f(extent, extent);
		gl.glEnd();
	}
}
