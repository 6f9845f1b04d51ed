/*
 * Draws the mahjong won overlay with OpenGL, using only model properties published each frame by
 * the controller. Nothing is drawn unless the background fade exceeds 0.001. It lays a translucent
 * white veil over the canvas. It then draws either the scenario map with the next step
 * highlighted, or, when no highlight X is stored, a golden medal and a hero image. Finally, a
 * rotating and scaling new-medal image goes on top. Attribute state is saved first and restored at
 * the end.
 */
package lorrevio.plugins.mahjong.mahjongwonrender;

import com.sun.opengl.util.texture.Texture;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.Rendering;
import lorrevio.utils.image.GLImageLoader;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class mahjongWonRenderPlugin extends RenderPlugin
{
	public mahjongWonRenderPlugin(Model model, String absolutePath)
	{
		super("mahjongwonrender", 0.632f, model, absolutePath);
	}

	protected void render()
	{
		Model model = getModel();
		onRender(model);
	}

	/**
	 * Reads everything from the model, so it keeps no state between frames.
	 */
	public static void onRender(Model model)
	{
		GL gl = (GL)model.getObject("gl");
		GLU glu = (GLU)model.getObject("glu");
		int dx = ((Integer)model.getObject("CANVAS_WIDTH"));
		int dy = ((Integer)model.getObject("CANVAS_HEIGHT"));
		float dxf = (float)dx;
		float dyf = (float)dy;
		float l_fadeBackground = model.getFloat("MahjongWonScenarioMapFadeBackground");
		if (l_fadeBackground > 0.001f) {
			float l_fadeHighlight = model.getFloat("MahjongWonScenarioMapFadeHighlight");
			float l_continuousTime = model.getFloat("MahjongWonScenarioMapContinuousTime");
			String l_backgroundTexture             = model.getString("MahjongWonScenarioMapTextureBackground");
			String l_highlightTexture              = model.getString("MahjongWonScenarioMapTextureHighlight");
			String l_goldenMedalTexture            = model.getString("MahjongWonScenarioMapTextureGoldenMedal");
			String l_mahjongHeroTexture            = model.getString("MahjongWonScenarioMapTextureMahjongHero");
			float l_timeForNewMedal                = model.getFloat("MahjongWonScenarioTimeForNewMedal");
			float l_newMedalFade                   = model.getFloat("MahjongWonScenarioFadeForNewMedal");
			float l_newMedalRotation               = model.getFloat("MahjongWonScenarioRotationForNewMedal");
			float l_newMedalSize                   = model.getFloat("MahjongWonScenarioSizeForNewMedal");
			String pathForNewMedal           = model.getString("MahjongWonScenarioPathForNewMedal");
			float l_highlightX = Float.MAX_VALUE;
			float l_highlightY = Float.MAX_VALUE;
			// A null X coordinate (no next scenario step) switches to the golden-medal view. X and
			// Y then keep MAX_VALUE, but the highlight quad that uses them is not drawn.
			boolean l_isRenderGoldenMedal = (model.getObject("MahjongWonScenarioMapXOfHighlight") == null);
			if (!l_isRenderGoldenMedal) {
				l_highlightX = model.getInt("MahjongWonScenarioMapXOfHighlight");
				l_highlightY = model.getInt("MahjongWonScenarioMapYOfHighlight");
			}

			// Saving all attribute bits keeps the lighting, depth, blend and alpha-test changes
			// below from leaking into later render plugins.
			gl.glPushAttrib(gl.GL_ALL_ATTRIB_BITS);
			gl.glDisable(gl.GL_LIGHTING);
			gl.glDisable(gl.GL_DEPTH_TEST);
			gl.glEnable(gl.GL_BLEND);
			gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(gl.GL_ALPHA_TEST);
			// The alpha test discards fully transparent fragments.
			gl.glAlphaFunc(gl.GL_GREATER, 0);
			gl.glViewport (0, 0, (int)dx, (int)dy);
			gl.glMatrixMode (gl.GL_PROJECTION);
			gl.glLoadIdentity ();
			// Orthographic projection with one unit per pixel and the origin at the bottom-left.
			gl.glOrtho (0.0, dx, 0.0, dy, -1.0, 1.0);
			gl.glMatrixMode (gl.GL_MODELVIEW);
			gl.glLoadIdentity ();

			gl.glDisable(gl.GL_TEXTURE_2D);
			// The untextured veil is drawn at 60% of the current fade.
			gl.glColor4f(1.0f, 1.0f, 1.0f, l_fadeBackground * 0.6f);
			Rendering.renderQuad(gl, 0, 0, 0, 0, dx, dy, 1.0f, 1.0f);

			// The background is loaded even in medal mode, because its dimensions size the box
			// used by every later element.
			Texture l_backgroundB = GLImageLoader.loadTexture(gl, l_backgroundTexture, true);
			gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
			gl.glEnable(gl.GL_TEXTURE_2D);
			// The box is 70% of the canvas height with the texture's aspect ratio, centred. For
			// example, an 800x600 canvas and a 1024x512 texture give cdy=420, cdx=840, cx=-20,
			// cy=90.
			float l_cdy = 0.7f * dyf;
			float l_cdx = l_cdy * l_backgroundB.getWidth() / (float)l_backgroundB.getHeight();
			float l_cx = (dxf - l_cdx) * 0.5f;
			float l_cy = (dyf - l_cdy) * 0.5f;
			gl.glColor4f(1.0f, 1.0f, 1.0f, l_fadeBackground);
			if (!l_isRenderGoldenMedal) {
				Rendering.renderQuad(gl, l_cx, l_cy, 0, 0, l_cdx, l_cdy, 1.0f, 1.0f);
			}

			Texture l_backgroundH = GLImageLoader.loadTexture(gl, l_highlightTexture, true);
			gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
			gl.glEnable(gl.GL_TEXTURE_2D);

			// The ratios map texture pixels to screen units. Highlight Y is measured from the
			// image top, so it is flipped against the bottom-left GL origin.
			float l_ratioY = l_cdy     / l_backgroundB.getHeight();
			float l_ratioX = l_cdx     / l_backgroundB.getWidth();
			float l_dy = l_backgroundH.getHeight() * l_ratioY;
			float l_dx = l_backgroundH.getWidth()  * l_ratioX;
			float l_x = l_cx + (l_highlightX * l_ratioX);
			float l_y = l_cy + (l_cdy - l_highlightY * l_ratioY - l_dy);

			gl.glColor4f(1.0f, 1.0f, 1.0f, l_fadeHighlight);
			if (!l_isRenderGoldenMedal) {
				Rendering.renderQuad(gl, l_x, l_y, 0, 0, l_dx, l_dy, 1.0f, 1.0f);
			}
			if (l_isRenderGoldenMedal) {
				GLImageLoader.loadTexture(gl, l_goldenMedalTexture, true);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
				gl.glEnable(gl.GL_TEXTURE_2D);
				// The medal is a square 35% of the box width, centred horizontally and raised to
				// three quarters of the free vertical space.
				float l_mdy = l_cdx * 0.35f;
				float l_mdx = l_mdy;
				float l_mx = l_cx + (l_cdx - l_mdx) * 0.5f;
				float l_my = l_cy + ((l_cdy - l_mdy) * 0.75f);
				gl.glColor4f(1.0f, 1.0f, 1.0f, l_fadeBackground);
				Rendering.renderQuad(gl, l_mx, l_my, 0, 0, l_mdx, l_mdy, 1.0f, 1.0f);

				GLImageLoader.loadTexture(gl, l_mahjongHeroTexture, true);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
				gl.glEnable(gl.GL_TEXTURE_2D);
				// The hero image spans the box width at half that height, anchored at the box's
				// bottom-left corner.
				float l_hdy = l_cdx * 0.5f;
				float l_hdx = l_cdx;
				float l_hx = l_cx;
				float l_hy = l_cy;
				gl.glColor4f(1.0f, 1.0f, 1.0f, l_fadeBackground);
				Rendering.renderQuad(gl, l_hx, l_hy, 0, 0, l_hdx, l_hdy, 1.0f, 1.0f);
			}

			// Render new medal image, last, so that it shows over the veil and the map
			if (l_timeForNewMedal > 0 && pathForNewMedal != null) {
				GLImageLoader.loadTexture(gl, pathForNewMedal, true);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
				gl.glEnable(gl.GL_TEXTURE_2D);
				// The new medal's side is half the canvas height scaled by the size value, centred
				// on the canvas.
				float l_mdy = dyf * 0.5f * l_newMedalSize;
				float l_mdx = l_mdy;
				float l_mx = (dxf - l_mdx) * 0.5f;
				float l_my = (dyf - l_mdy) * 0.5f;
				gl.glColor4f(1.0f, 1.0f, 1.0f, l_newMedalFade);
				gl.glPushMatrix();
				// Translating to the medal centre, rotating and translating back spins it about
				// its own centre. The push and pop keep the rotation off anything drawn
				// afterwards.
				gl.glTranslatef(l_mx + l_mdx / 2.0f, l_my + l_mdy / 2.0f, 0);
				gl.glRotatef(l_newMedalRotation * 90.0f, 0, 0, 1);
				gl.glTranslatef(-(l_mx + l_mdx / 2.0f), -(l_my + l_mdy / 2.0f), 0);
				Rendering.renderQuad(gl, l_mx, l_my, 0, 0, l_mdx, l_mdy, 1.0f, 1.0f);
				gl.glPopMatrix();
			}

			gl.glPopAttrib();
		}
	}

	protected String getConfigurationFilesType() { return null; }

	protected void onWorkingConfigurationChanged()
	{
	}
}
