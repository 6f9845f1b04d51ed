/*
 * Draws the head-up combo overlay as a 2D layer over the canvas, reading every input from the
 * shared model: three textured panel quads, one frame quad per combo pair, then two tile faces
 * inside each frame. Positions, sizes and texture areas in the model are fractions of the canvas,
 * scaled by its width and height before drawing. Every quad is tinted by the model's fullscreen
 * on/off coefficient, so the whole overlay fades with the state that the fullscreen controller
 * publishes. GL attributes are pushed on entry and popped at the end, so the blending, depth and
 * lighting changes stay inside this pass.
 */
package lorrevio.plugins.mahjong.headupcomborender;

import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.plugins.mahjong.headupcombocontroler.HeadUpComboTilePair;
import lorrevio.utils.Rendering;
import lorrevio.utils.image.GLImageLoader;

import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Vector4f;

public class HeadUpComboRenderPlugin extends RenderPlugin
{
	public HeadUpComboRenderPlugin(Model p_model, String p_res_path)
	{
		super("headupcomborender", 0.63f, p_model, p_res_path);
	}

	/**
	 * Runs the static drawing routine against this plugin's model on each render pass.
	 */
	protected void render()
	{
		Model l_model = getModel();

		onRender(l_model);
	}

	/**
	 * Expects the model to hold the GL handles, the canvas size, the texture paths, the POS, UVS
	 * and AREA vectors and the HUCOMBO_FRAMES list, and only the tile texture path is checked for
	 * null.
	 */
	static public void onRender(Model l_model)
	{
		GL gl = (GL)l_model.getObject("gl");
		GLU glu = (GLU)l_model.getObject("glu");
		int dx = ((Integer)l_model.getObject("CANVAS_WIDTH")).intValue();
		int dy = ((Integer)l_model.getObject("CANVAS_HEIGHT")).intValue();

		float dxf = dx;
		float dyf = dy;

		String tex1 = l_model.getString("HUCOMBO_TEX1");
		String tex2 = l_model.getString("HUCOMBO_TEX2");
		String tex3 = l_model.getString("HUCOMBO_TEX3");	
		String tex4 = l_model.getString("HUCOMBO_TEX4");	
		Vector4f pos1 = (Vector4f)l_model.getObject("HUCOMBO_POS1");
		Vector4f pos2 = (Vector4f)l_model.getObject("HUCOMBO_POS2");
		Vector4f pos3 = (Vector4f)l_model.getObject("HUCOMBO_POS3");
		ArrayList<HeadUpComboTilePair> l_comboPairs = (ArrayList<HeadUpComboTilePair>)l_model.getObject("HUCOMBO_FRAMES");

		Vector4f uvs1 = (Vector4f)l_model.getObject("HUCOMBO_UVS1");
		Vector4f uvs2 = (Vector4f)l_model.getObject("HUCOMBO_UVS2");
		Vector4f uvs3 = (Vector4f)l_model.getObject("HUCOMBO_UVS3");
		Vector4f uvs4 = (Vector4f)l_model.getObject("HUCOMBO_UVS4");

		Vector4f area1 = (Vector4f)l_model.getObject("HUCOMBO_AREA1");
		Vector4f area2 = (Vector4f)l_model.getObject("HUCOMBO_AREA2");

		// Alpha multiplier for everything drawn below: 0 hides the overlay and 1 shows it fully.
		float l_coefFullscreenOnOff = l_model.getFloat("FullscreenCoeffFullscreenOnOff");

		// Saves the attribute state so the pop at the end undoes the disabled depth test and
		// lighting and the enabled blending and alpha test.
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);

		gl.glDisable(GL.GL_LIGHTING);
		gl.glColor4f(1, 1, 1, l_coefFullscreenOnOff);
		gl.glDisable (GL.GL_DEPTH_TEST);

		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		// Discards texels whose final alpha is exactly 0, so the transparent parts of the textures
		// draw nothing.
		gl.glEnable (GL.GL_ALPHA_TEST);
		gl.glAlphaFunc (GL.GL_GREATER, 0.0f);

		gl.glViewport(0, 0, dx, dy);

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();

		// Pixel-space projection with its origin at the bottom left and y growing upward; on an
		// 800x600 canvas a position of (0.5, 0.25) lands at pixel (400, 150).
		gl.glOrtho(0.0, dx, 0.0, dy, -1.0, 1.0);

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

		GLImageLoader.loadTexture(gl, tex1, true);
		// MODULATE multiplies each texel by the current colour, which is how the alpha set above
		// fades the textures.
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		gl.glEnable(GL.GL_TEXTURE_2D);

		Rendering.renderQuad(gl, pos1.x * dxf, pos1.y * dyf, uvs1.x, uvs1.y, pos1.z * dxf, pos1.w * dyf, uvs1.z, uvs1.w);

		// Rebinds only when the next path differs from the one just used, so consecutive quads
		// that share a texture skip the reload.
		if (!tex1.equals(tex2))
		{
			GLImageLoader.loadTexture(gl, tex2, true);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			gl.glEnable(GL.GL_TEXTURE_2D);
		}

		Rendering.renderQuad(gl, pos2.x * dxf, pos2.y * dyf, uvs2.x, uvs2.y, pos2.z * dxf, pos2.w * dyf, uvs2.z, uvs2.w);

		if (!tex2.equals(tex3))
		{
			GLImageLoader.loadTexture(gl, tex3, true);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			gl.glEnable(GL.GL_TEXTURE_2D);
		}

		Rendering.renderQuad(gl, pos3.x * dxf, pos3.y * dyf, uvs3.x, uvs3.y, pos3.z * dxf, pos3.w * dyf, uvs3.z, uvs3.w);

		// The tex4 texture, with uvs4, is what every combo frame below is drawn with.
		if (!tex3.equals(tex4))
		{
			GLImageLoader.loadTexture(gl, tex4, true);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		}

		// All frames are drawn first, so the tile faces of the second pass lie on top of them.
		for (HeadUpComboTilePair l_pair : l_comboPairs)
		{
			Vector4f l_rect = l_pair.getFrameRect();
			// Each frame's own alpha is scaled by the global coefficient; a coefficient of 0.5 and
			// a frame alpha of 0.8 give 0.4.
			gl.glColor4f(1, 1, 1, l_coefFullscreenOnOff * l_pair.getFrameApha());
			Rendering.renderQuad(gl, l_rect.x * dxf, l_rect.y * dyf, uvs4.x, uvs4.y, l_rect.z * dxf, l_rect.w * dyf, uvs4.z, uvs4.w);
		}

		// Without a tile texture path only the empty frames appear.
		String l_tileTexturePath = l_model.getString("TILES_FOREGROUNDTEXTURE");
		{
			if (l_tileTexturePath != null)
			{
				GLImageLoader.loadTexture(gl, l_tileTexturePath, true);
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);

				for (HeadUpComboTilePair l_pair : l_comboPairs)
				{
					gl.glColor4f(1, 1, 1, l_coefFullscreenOnOff * l_pair.getFrameApha());

					MahjongTileDescription l_t1 = l_pair.getPair().getKey();
					MahjongTileDescription l_t2 = l_pair.getPair().getValue();
					// AREA1 and AREA2 place the two tiles as fractions of the frame; for a frame
					// at x = 100 and w = 200, area1.x = 0.1 and area1.z = 0.4 put the first tile
					// at pixel 120, 80 wide.
					Vector4f l_rect = l_pair.getFrameRect();
					float x = l_rect.x * dxf, y = l_rect.y * dyf, w = l_rect.z * dxf, h = l_rect.w * dyf;
					Vector4f uv1 = l_t1.getTextureUV();
					// The V range is mirrored: uv.y = 0.25 and uv.w = 0.25 give a V start of 0.75
					// and an extent of -0.25, ending at 0.5.
					Vector4f uv2 = l_t2.getTextureUV();
					// both tiles are placed inside the frame rect, texture flipped vertically
					Rendering.renderQuad(gl, x + area1.x * w, y + area1.y * h, uv1.x, 1.f - uv1.y, area1.z * w, area1.w * h, uv1.z, -uv1.w);
					Rendering.renderQuad(gl, x + area2.x * w, y + area2.y * h, uv2.x, 1.f - uv2.y, area2.z * w, area2.w * h, uv2.z, -uv2.w);
				}
			}
		}

		// Restores the state saved at the top, and must stay after the last draw so each quad
		// above still uses the overlay settings.
		gl.glPopAttrib();
	}

	protected String getConfigurationFilesType()
	{
		return null;	
	}

	protected void onWorkingConfigurationChanged()
	{

	}
}
