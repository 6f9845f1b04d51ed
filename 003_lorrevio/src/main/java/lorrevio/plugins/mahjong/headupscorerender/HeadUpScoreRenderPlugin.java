/*
 * Draws the score head-up display as textured quads, using only values found in the model.
 * onRender saves GL state and sets a pixel-space orthographic projection. It then binds one
 * texture atlas and draws, in order, the panel, two clock hands, the level time, the score and a
 * fading "+x" popup that shows for three time units after a gain. Each layout Vector4f holds
 * position in x,y and size in z,w as fractions of the canvas. renderText maps digits and a few
 * signs to cells of the atlas.
 */
package lorrevio.plugins.mahjong.headupscorerender;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.Rendering;
import lorrevio.utils.Timer;
import lorrevio.utils.image.GLImageLoader;
import lorrevio.utils.string.StringUtils;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Vector4f;

/**
 * Renders the head up score display
 */
public class HeadUpScoreRenderPlugin extends RenderPlugin {

	/** Constructor */
	public HeadUpScoreRenderPlugin(Model model,String _pluginsDirectory) {
		super("headupscorerender", 0.6310f, model,_pluginsDirectory);
	}

	@Override
	protected void render() {
		Model model = getModel();
		onRender(model);
	}

	/**
	 * Static, so it is shared by all calls; it drives the blinking of the time while paused.
	 */
	static double l_pauseTimer = 0;
	
	public static void onRender(Model model) {
		GL gl = (GL)model.getObject("gl");
		GLU glu = (GLU)model.getObject("glu");

		int dx = (Integer) model.getObject("CANVAS_WIDTH");
		int dy = (Integer) model.getObject("CANVAS_HEIGHT");

		float dxf = (float) dx;
		float dyf = (float) dy;

		String l_texture = (String)model.getString("HUSCORE_TEXTURE");
		Vector4f l_posTimeScore = (Vector4f)model.getObject("HUSCORE_POSTIMESCORE");
		Vector4f l_posClock = (Vector4f)model.getObject("HUSCORE_POSCLOCK");
		Vector4f l_posTime = (Vector4f)model.getObject("HUSCORE_POSTIME");
		Vector4f l_posScore = (Vector4f)model.getObject("HUSCORE_POSSCORE");
		Vector4f l_posCombo = (Vector4f)model.getObject("HUSCORE_POSCOMBO");
		Vector4f l_posComboText = (Vector4f)model.getObject("HUSCORE_POSCOMBOTEXT");
		Vector4f l_posComboScore = (Vector4f)model.getObject("HUSCORE_POSCOMBOSCORE");
		Float l_time = (Float)model.getObject("HUSCORE_TIME");
		Integer l_score = (Integer)model.getObject("HUSCORE_SCORE");
		float l_timeSinceLastAddedScore = (Float)model.getObject("HUSCORE_TIMESINCELASTADDSCORE");
		Integer l_lastAddedScore = (Integer)model.getObject("HUSCORE_LASTADDEDSCORE");

		float l_coefFullscreenOnOff = model.getFloat("FullscreenCoeffFullscreenOnOff");

		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
		gl.glDisable(GL.GL_LIGHTING); 
		gl.glColor4f(1,1,1,l_coefFullscreenOnOff); 
		gl.glDisable(GL.GL_DEPTH_TEST);

		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL.GL_GREATER, 0);
		gl.glViewport(0, 0, dx, dy);

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// One unit is one pixel with the origin at the bottom left, so a fraction times dx or dy
		// gives pixels.
		gl.glOrtho(0,dx,0,dy,-1.0,1.0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

		//load the hud texture
		GLImageLoader.loadTexture(gl,l_texture,true);

		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		gl.glEnable(GL.GL_TEXTURE_2D); 

		//render the scoretimeclock
		Rendering.renderQuad(gl,l_posTimeScore.x*dxf,l_posTimeScore.y*dyf,0,0,l_posTimeScore.z*dxf,l_posTimeScore.w*dyf,1,0.25f);

		//render the clock fist total time hand
		gl.glPushMatrix();
		gl.glTranslatef((l_posClock.x-(l_posClock.z/2))*dxf,(l_posClock.y-(l_posClock.w/2))*dyf,0);
		gl.glPushMatrix();
		// This hand turns 6 degrees per 60 time units, one full turn per 3600, and a negative
		// angle turns clockwise. At time 90 it sits at -9 degrees.
		gl.glRotatef(-(l_time/60)*6,0,0,1);
		float l_clockWidth= (l_posClock.z*dyf)/2;
		float l_clockHeight = (l_posClock.w*dyf)/2;
		Rendering.renderQuad(gl,-l_clockWidth,-l_clockHeight,0,0.50f,2*l_clockWidth,2*l_clockHeight,0.125f,0.125f);
		gl.glPopMatrix();
		//render the clock first current seconds hand
		gl.glPushMatrix();
		// This hand makes one full turn per 60 units, so at time 90 it is at -540 degrees, which
		// is half a turn.
		gl.glRotatef(-l_time*6,0,0,1);
		Rendering.renderQuad(gl,-l_clockWidth,-l_clockHeight,0.125f,0.50f,2*l_clockWidth,2*l_clockHeight,0.125f,0.125f);
		gl.glPopMatrix();
		gl.glPopMatrix();

		//render the time of the current level
		float l_timeCharWidth = (l_posTime.z*dxf)/5;
		float l_timeCharHeight = (l_posTime.w*dyf);
		String l_finalTime = StringUtils.stringFromTime(l_time);
		
		boolean isGamePaused = Boolean.parseBoolean(model.getString("GamePaused"));
		
		l_pauseTimer+=Timer.GLOBAL.getDt();
		// The timer wraps every 1.5 units, so while paused the time shows for 1 unit and hides for
		// 0.5 of each cycle.
		if(l_pauseTimer>1.5f) {
			l_pauseTimer = 0f;
		}
		
		boolean renderTime = !isGamePaused || l_pauseTimer<1f;
		if(renderTime) {
			renderText(gl,0.875f,l_posTime.x*dxf,l_posTime.y*dyf,l_timeCharWidth,l_timeCharHeight,l_finalTime);
		}

		//render the score
		float l_scoreCharWidth = (l_posScore.z*dxf)/6;
		float l_scoreCharHeight = (l_posScore.w*dyf);
		renderText(gl,0.75f,l_posScore.x*dxf,l_posScore.y*dyf,l_scoreCharWidth,l_scoreCharHeight,l_score.toString());

		//render the "+x" points added score
		if(l_timeSinceLastAddedScore>0f && l_timeSinceLastAddedScore<3.0f) {

			// The popup fades in over the first 0.3 and out over the last 0.3. At 0.15 or at 2.85
			// its alpha is half the base value.
			if(l_timeSinceLastAddedScore<=0.3f) {
				gl.glColor4f(1,1,1,l_coefFullscreenOnOff*(l_timeSinceLastAddedScore/0.3f)); 
			}
			else if(l_timeSinceLastAddedScore>=2.7f) {
				gl.glColor4f(1,1,1,l_coefFullscreenOnOff*(3.0f-l_timeSinceLastAddedScore)/0.3f); 
			}
			else {
				gl.glColor4f(1,1,1,l_coefFullscreenOnOff);
			}

			Rendering.renderQuad(gl,l_posCombo.x*dxf,l_posCombo.y*dyf,0,0.25f,l_posCombo.z*dxf,l_posCombo.w*dyf,1,0.25f);
			Rendering.renderQuad(gl,l_posComboText.x*dxf,l_posComboText.y*dyf,0.25f,0.50f,l_posComboText.z*dxf,l_posComboText.w*dyf,0.5f,0.125f);
			float l_comboScoreCharWidth = (l_posComboScore.z*dxf)/6;
			float l_comboScoreCharHeight = (l_posComboScore.w*dyf);
			renderText(gl,0.625f,l_posComboScore.x*dxf,l_posComboScore.y*dyf,l_comboScoreCharWidth,l_comboScoreCharHeight,"+" + l_lastAddedScore.toString());
		}


		gl.glPopAttrib();
	}

	/**
	 * Right-aligns the text: the x argument is the right edge, and characters are placed from the
	 * last one leftward. For "+25" with edge 100 and width 10, '5' sits at 90, '2' at 80 and '+'
	 * at 70. p_v selects the atlas row.
	 */
	private static void renderText(GL gl, float p_v, float p_xbottomright, float p_ybottomright, float p_charwidth, float p_charheight, String p_text) {
		float l_du = 0.0625f;
		float l_dv = 0.125f;

		float l_cX = p_xbottomright;

		for(int a=p_text.length()-1;a>=0;--a) {
			char l_cChar = p_text.charAt(a);
			l_cX-=p_charwidth;

			// Characters other than digits, ':', '+' and '-' keep column 0, so they draw as the
			// '0' glyph.
			float l_u = 0;

			if(l_cChar>='0' && l_cChar<='9') {
				l_u = l_du*(l_cChar-'0');
			}
			else if(l_cChar==':') {
				l_u = 10*l_du;
			}
			else if(l_cChar=='+') {
				l_u = 11*l_du;
			}
			else if(l_cChar=='-') {
				l_u = 12*l_du;
			}

			Rendering.renderQuad(gl,l_cX,p_ybottomright,l_u,p_v,p_charwidth,p_charheight,l_du,l_dv);
		}
	}

	@Override
	protected String getConfigurationFilesType() {
		// Everything this plugin draws is read from the model, so it has no configuration of its
		// own to react to.
		return null;
	}

	@Override
	protected void onWorkingConfigurationChanged() {
		
	}
}
