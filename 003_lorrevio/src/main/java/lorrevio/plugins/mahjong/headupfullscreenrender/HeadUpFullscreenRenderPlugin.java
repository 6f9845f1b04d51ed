/*
 * Draws a fullscreen-toggle icon as a head-up overlay, reading the GL handles, canvas size,
 * texture path, UV rectangles, icon placement and toggle coefficient from the shared Model on each
 * render. It crossfades two textured quads, the "on" and "off" images, in the same screen
 * rectangle. While not fullscreen and a score was added less than three seconds ago, it also dims
 * the icon. GL state is pushed before drawing and popped afterwards so the overlay leaves no state
 * behind.
 */
package lorrevio.plugins.mahjong.headupfullscreenrender;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.Rendering;
import lorrevio.utils.image.GLImageLoader;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Vector4f;

public class HeadUpFullscreenRenderPlugin extends RenderPlugin
{
	public HeadUpFullscreenRenderPlugin(Model model, String attachedDirectoryPath)
	{
		super("headupfullscreenrender", 0.6295f, model, attachedDirectoryPath);
	}

	@Override
	protected void render()
	{
		Model model = getModel();

		onRender(model);
	}
	/**
	 * Static so it can be called without a plugin instance; every Model key it reads must hold a
	 * value, because the Boolean and Float casts unbox and throw NullPointerException on null.
	 */
	public static void onRender(Model model)
	{
		GL gl = (GL) model.getObject("gl");
		GLU glu = (GLU) model.getObject("glu");
		
		int dx = (Integer) model.getObject("CANVAS_WIDTH");
		int dy = (Integer) model.getObject("CANVAS_HEIGHT");
		
		float dxf = (float) dx;
		float dyf = (float) dy;
				
		String l_iconTexture = model.getString("FullscreenTexturePath");
		Vector4f l_iconUVOn = (Vector4f) model.getObject("FullscreenIconUVOn");
		Vector4f l_iconUVOff = (Vector4f) model.getObject("FullscreenIconUVOff");
		Vector4f l_iconUVPos = (Vector4f) model.getObject("FullscreenIconPos");
		boolean l_isFullscreen = (Boolean) model.getObject("FullscreenIsFullscreen");
		// Inverted here, so the "off" quad gets weight 1 - coefficient and the "on" quad gets the
		// coefficient itself.
		float l_coefFullscreenOnOff = 1.0f  - model.getFloat("FullscreenCoeffFullscreenOnOff");
		
		float l_timeSinceLastAddedScore = (Float) model.getObject("HUSCORE_TIMESINCELASTADDSCORE");
		float l_alphaFullscreenTexture = 1.0f;

		// The dimming curve covers the open range from 0 to 3 seconds: alpha drops from 1 to 0.4
		// during the first 0.3 s, holds at 0.4, then rises back to 1 during the last 0.2 s.
		if ((!l_isFullscreen) && (l_timeSinceLastAddedScore > 0) && (l_timeSinceLastAddedScore < 3.0f))
		{
			if (l_timeSinceLastAddedScore <= 0.3f)
			{
				// For example, t = 0.15 gives 1 - 0.6 * 0.5 = 0.7.
				l_alphaFullscreenTexture = 1.0f - 0.6f * (l_timeSinceLastAddedScore / 0.3f);
			}
			else if (l_timeSinceLastAddedScore >= 2.8f)
			{
				// For example, t = 2.9 gives 1 - 0.6 * 0.1 / 0.2 = 0.7, and t = 2.8 gives exactly
				// 0.4, which joins the flat middle segment.
				l_alphaFullscreenTexture = 1.0f - 0.6f * (3.0f - l_timeSinceLastAddedScore) / 0.2f;
			}
			else
			{
				l_alphaFullscreenTexture = 0.4f;
			}
		}

		// All attribute bits
		gl.glPushAttrib(0x000FFFFF);
		
		gl.glDisable(GL.GL_LIGHTING);
		gl.glDisable(GL.GL_DEPTH_TEST);
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL.GL_GREATER, 0.0f);
		
		// The orthographic projection maps one unit to one canvas pixel with the origin at the
		// bottom-left, so the icon position is given in pixels.
		gl.glViewport(0, 0, dx, dy);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(0, dx, 0, dy, -1, 1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// On load la texture a appliquer
		GLImageLoader.loadTexture(gl, l_iconTexture, true);
		// MODULATE multiplies texel colour by the current glColor, which lets the glColor4f alpha
		// below fade each quad.
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		gl.glEnable(GL.GL_TEXTURE_2D);

		// x and y place the icon, and z and w give its width and height.
		float l_cx = l_iconUVPos.x;
		float l_cy = l_iconUVPos.y;
		float l_cdx = l_iconUVPos.z;
		float l_cdy = l_iconUVPos.w;
		
		// On dessine le quad avec la bonne texture
		gl.glColor4f(1, 1, 1, (1.0f - l_coefFullscreenOnOff) * l_alphaFullscreenTexture);
		// The two alphas add up to l_alphaFullscreenTexture, so the quads crossfade rather than
		// stack. With a coefficient of 0.25 and alpha 1, "on" is drawn at 0.25 and "off" at 0.75.
		Rendering.renderQuad(gl, l_cx, l_cy, l_iconUVOn.x, l_iconUVOn.y, l_cdx, l_cdy, l_iconUVOn.z, l_iconUVOn.w);
		gl.glColor4f(1, 1, 1, l_coefFullscreenOnOff * l_alphaFullscreenTexture);
		Rendering.renderQuad(gl, l_cx, l_cy, l_iconUVOff.x, l_iconUVOff.y, l_cdx, l_cdy, l_iconUVOff.z, l_iconUVOff.w);		

		// Restores everything pushed above, including blending, depth test and lighting.
		gl.glPopAttrib();
	}
	@Override
	protected String getConfigurationFilesType()
	{
		// This plugin reads no configuration files of its own.
		return null;
	}
	@Override
	protected void onWorkingConfigurationChanged()
	{
	}
}
