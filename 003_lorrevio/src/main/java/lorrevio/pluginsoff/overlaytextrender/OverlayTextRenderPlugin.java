/*
 * Draws a heads-up overlay over the canvas: an optional textured background banner made of two
 * quads cut from one image, then one line of text. Each frame it reads the canvas size,
 * displacement, alphas, image path, text, colour and text position from the shared model by key.
 * When the bump flag is set and the combine extension is present, the banner uses two texture
 * units with combine functions; otherwise it falls back to a single modulated texture. The text is
 * handed to the glyph renderer only when it changes, and GL attribute state is saved on entry and
 * restored on exit.
 */
package lorrevio.pluginsoff.overlaytextrender;

import com.sun.opengl.util.GLUT;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.GLExtensions;
import lorrevio.utils.Rendering;
import lorrevio.utils.StringGlyphs;
import lorrevio.utils.StringGlyphsRenderer;
import lorrevio.utils.image.GLImageLoader;
import lorrevio.utils.messages.Message;

import java.awt.Font;
import java.awt.Rectangle;

import javax.media.opengl.GL;
import javax.vecmath.Vector4f;

/**
 * Renders a two staged decorated background texture and text with adjustable position and transparency.
 * 
 * @see lorrevio.utils.StringGlyphsRenderer
 */
public class OverlayTextRenderPlugin extends RenderPlugin {

	public OverlayTextRenderPlugin(Model model, String texturesDirectory) {

		super("overlaytextrender", 0.605f, model, texturesDirectory);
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

	protected final String getConfigurationFilesType() {

		return null;
	}

	protected void onWorkingConfigurationChanged() {
	}

	/**
	 * Last text passed to the glyph renderer, so setText runs only when the model's text differs
	 * from it.
	 */
	String mCurrentCitation = null;

	/**
	 * Built once per plugin instance with a bold 26-point SansSerif font and reused for every
	 * frame.
	 */
	StringGlyphsRenderer stringGlyphsRenderer = new StringGlyphsRenderer(new StringGlyphs(new Font("SansSerif", Font.BOLD, 26), 0.1f, 1.0f));

	protected void render() {

		Model model = getModel();
		GL gl = (GL) model.getObject("gl");
		GLUT glut = (GLUT) model.getObject("glut");

		// These keys must be present: a missing one makes the cast yield null and intValue throws
		// NullPointerException.
		int width = ((Integer) model.getObject("CANVAS_WIDTH")).intValue();
		int height = ((Integer) model.getObject("CANVAS_HEIGHT")).intValue();

		float dx = ((Float) model.getObject("OVERLAYTEXT_DISPLACEMENT_X")).floatValue();
		float dy = ((Float) model.getObject("OVERLAYTEXT_DISPLACEMENT_Y")).floatValue();

		// Saves blend, enable flags, current colour, viewport and texture environment so the
		// changes below are undone by the glPopAttrib at the end.
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// A unit orthographic projection makes the background positions and sizes below fractions
		// of the canvas.
		gl.glOrtho(0, 1, 0, 1, -1, 1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	    gl.glDisable(GL.GL_LIGHTING);
	    gl.glDisable(GL.GL_DEPTH_TEST);

		// getFloat returns 0 for an unset key, so a missing alpha skips the background entirely.
		float a = model.getFloat("OVERLAYTEXT_BACKGROUND_ALPHA");
		if (a > 0) {
			gl.glEnable(GL.GL_BLEND);
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1, 1, 1, a);

			Boolean useBump = (Boolean)model.getObject("OVERLAYTEXT_USE_BUMP");
			String currentTexturePath = model.getString("OVERLAYTEXT_BACKGROUND_IMAGE");
			if (currentTexturePath != null) {
				int textureMaskHeight = 64;

				float posX = 0.025f;
				// Pixel offsets become fractions of the canvas height: with height 600, posY = 1 -
				// 74/600 ≈ 0.877 and h = 64/600 ≈ 0.107.
				float posY = 1 - 74.0f / height;
				// 0.025 + 0.475 = 0.5, which is the x position given to the second quad.
				float w = 0.475f;
				float h = textureMaskHeight / (float) height;

				float r1 = 1.0f;
				float r2 = 0.25f;
				float r3 = 1.0f;
				float r4 = 0.25f;

				// useBump is unboxed here, so an unset flag throws NullPointerException before the
				// extension is checked.
				if(useBump && GLExtensions.isExtensionAvailable(gl,"GL_ARB_texture_env_combine"))
				{
					// Render textures using BUMP

					gl.glActiveTexture(GL.GL_TEXTURE0);
					GLImageLoader.loadTexture(gl, currentTexturePath, true);	// background image bound to texture unit 0 
					// Set texenv mode to COMBINE
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE_ARB); 
					// Set up a combine texenv function, requires ARB_texture_env_combine support
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB_ARB, GL.GL_DOT3_RGB_ARB);

					// RGB of the first unit: dot product of the primary color and the texture
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB_ARB, GL.GL_PRIMARY_COLOR_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB_ARB, GL.GL_SRC_COLOR);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB_ARB, GL.GL_TEXTURE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB_ARB, GL.GL_SRC_COLOR);	

					// Alpha of the first unit: taken from the primary color
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_REPLACE); 
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_PRIMARY_COLOR_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);

					// The same texture is bound to the second texture unit
					gl.glActiveTexture(GL.GL_TEXTURE1);
					GLImageLoader.loadTexture(gl, currentTexturePath, true);	// background image bound to texture unit 1

					// Set texenv mode to COMBINE on the second unit
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE_ARB);

					// Set up a combine texenv function, requires ARB_texture_env_combine support
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB_ARB, GL.GL_MODULATE);

					// RGB of the second unit: previous result modulated by the texture
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB_ARB, GL.GL_PREVIOUS_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB_ARB, GL.GL_SRC_COLOR);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB_ARB, GL.GL_TEXTURE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB_ARB, GL.GL_SRC_COLOR);

					// Alpha of the second unit: previous alpha modulated by the texture alpha
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_MODULATE); 
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_PREVIOUS_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA, GL.GL_TEXTURE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_ALPHA, GL.GL_SRC_ALPHA);

					// The two calls differ only in x position and in their second and third
					// texture-coordinate pairs, so each quad samples a different region of the
					// same image.
					Rendering.renderQuadEx(gl,
										   1.0f,1.0f,
										   0.3f+dx,0.95f+dy,
										   0.5f,a,
										   posX,posY,
										   0,0,
										   0,0.5f,
										   w,h,
										   r1,r2,
										   r3,r4
										   );
					Rendering.renderQuadEx(gl,
										   1.0f,1.0f,
										   0.3f+dx,0.95f+dy,
										   0.5f,a,
										   0.5f,posY,
										   0,0.25f,
										   0,0.75f,
										   w,h,
										   r1,r2,
										   r3,r4
										   );

					// Disable texturing on both units
					gl.glDisable(GL.GL_TEXTURE_2D);
					// Texturing on unit 1 was disabled while it was active; switching back to unit
					// 0 and disabling it too leaves the text drawing below with no texture bound.
					gl.glActiveTexture(GL.GL_TEXTURE0);
					gl.glDisable(GL.GL_TEXTURE_2D);
				}
				else
				{
					// Single texture unit fallback
					GLImageLoader.loadTexture(gl, currentTexturePath, true);
					// MODULATE multiplies the texture by the current colour (1, 1, 1, a), which is
					// how the background alpha fades the banner.
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE); 

					gl.glEnable(GL.GL_TEXTURE_2D);
					Rendering.renderQuad(gl,
										 posX,posY,
										 0,0.5f,
										 w,h,
										 r1,r4
										 );
					Rendering.renderQuad(gl,
										 0.5f,posY,
										 0,0.75f,
										 w,h,
										 r1,r4
										 );
					
					gl.glDisable(GL.GL_TEXTURE_2D);
				}
			}
		}

		String citation = model.getString("OVERLAYTEXT_SENTENCE");
		if (citation != null) {

			// The null test also covers the first frame, when no text has yet been sent.
			if (mCurrentCitation == null || !citation.equals(mCurrentCitation)) {
				mCurrentCitation = citation;
				stringGlyphsRenderer.setText(citation);
			}

			// A missing colour key makes textColor null and the read of w throws
			// NullPointerException.
			Vector4f textColor = (Vector4f) model.getObject("OVERLAYTEXT_TEXT_COLOR");
			float textAlpha = textColor.w;

			if (textAlpha > 0) {

				gl.glMatrixMode(GL.GL_PROJECTION);
				gl.glLoadIdentity();
				// The text is laid out in pixels, so the projection is rebuilt to span the canvas
				// size.
				gl.glOrtho(0, width, 0, height, -1, 1);
				gl.glMatrixMode(GL.GL_MODELVIEW);
				gl.glLoadIdentity();

				// Alpha is squared, so a colour alpha of 0.5 draws at 0.25 and the text fades
				// faster as the value drops.
				gl.glColor4f(textColor.x, textColor.y, textColor.z, textAlpha * textAlpha);
				gl.glEnable(GL.GL_BLEND);
				gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
				// getFloat returns a primitive float that is boxed here; an unset key gives 0.
				Float textPositionPercentage = (Float) model.getFloat("OVERLAYTEXT_TEXT_POSITION_PERCENTAGE");

				// Text area keeps a 50-pixel margin each side: at width 800 it runs from x 50 and
				// is 700 wide and 30 tall, with the baseline argument at height minus 50.
				Rectangle textRect = new Rectangle(50, 0, width - 100, 30);
				stringGlyphsRenderer.renderString(gl, textAlpha, textPositionPercentage.floatValue(), height - 50, textRect);
			}
		}

		// Restores the attribute state pushed at the start; the projection and modelview matrices
		// are not part of that state.
		gl.glPopAttrib();
	}

	public void renderTech1() {
	}
};
