/*
 * Drives a head-up audio settings panel with a music pause button, a volume bar and a quit button.
 * An AudioEnterConfiguration message makes it visible, and update fades a global alpha toward 1 or
 * 0 at three units per second. Mouse messages count only while alpha is above 0.5. Motion sets
 * hover flags, a press or drag over the bar posts a volume, and a release on music or quit posts
 * pause or exit. update also advances the hover timers and calls onUpdate, which lays out the
 * rectangles from the canvas size and publishes texture, alpha, UV and position values to the
 * model for drawing. All state is static, and hit tests use the rectangles from the most recent
 * onUpdate.
 */
package lorrevio.plugins.mahjong.headupaudiocontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioEnterConfiguration;
import lorrevio.utils.messages.audio.AudioExitConfiguration;
import lorrevio.utils.messages.audio.AudioMusicVolume;
import lorrevio.utils.messages.audio.AudioPause;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonDown;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;
import lorrevio.utils.messages.inputs.InputMouseDragged;
import lorrevio.utils.messages.inputs.InputMouseMotion;

import javax.vecmath.Vector4f;

public class HeadUpAudioControlerPlugin extends ControlerPlugin
{
	public HeadUpAudioControlerPlugin(Model model, String containingFileAbsolutePath)
	{
		super("headupaudiocontroler", 0.52955f, model, containingFileAbsolutePath);
	}

	/**
	 * Static fields are shared by every instance and are also written by the static onUpdate.
	 */
	private static boolean m_isVisible = false;
	private static float m_globalAlpha = 0.0f;

	private static final String m_texturePath = "data/common/gfx/fullscreen.png";
	// BG             x  y  dx dy in texture
	private static final Vector4f BACKGROUND_UV	= new Vector4f( 0.0f, 0.5f, 0.75f, 0.5f);
	// MUSIC
	private static final Vector4f MUSIC_UV		= new Vector4f(0.875f, 0.25f, 0.125f, 0.125f);
	// VOLUME
	private static final Vector4f VOLUME_UV		= new Vector4f(0.0f, 0.375f, 0.75f, 0.115f);
	// DISABLED
	private static final Vector4f DISABLED_UV	= new Vector4f(0.75f, 0.25f, 0.125f, 0.125f);
	// QUIT
	private static final Vector4f QUIT_UV		= new Vector4f(0.75f, 0.25f, 0.125f, 0.125f);

	/**
	 * Screen rectangles as x, y, width, height, rebuilt by each onUpdate and read by the hit tests
	 * in onMessage.
	 */
	private static final Vector4f m_backgroundPos	= new Vector4f();
	private static final Vector4f m_musicPos	= new Vector4f();
	private static final Vector4f m_volumePos	= new Vector4f();
	private static final Vector4f m_disabledPos = new Vector4f();
	private static final Vector4f m_quitPos		= new Vector4f();

	/**
	 * Scratch copies holding the volume bar cut to the current volume; m_volumePos keeps its full
	 * width for hit tests.
	 */
	private static final Vector4f m_volumeUVTEMP = new Vector4f();
	private static final Vector4f m_volumePOSTEMP = new Vector4f();

	/**
	 * Hover timers: they wrap within 0 to 1 while hovered and decay to 0 otherwise, driving the
	 * pulse in updateBBoxAccordingToDt.
	 */
	private static float m_dtMouseOverMusic  = 0.0f;
	private static float m_dtMouseOverVolume = 0.0f;
	private static float m_dtMouseOverQuit   = 0.0f;

	private static boolean m_mouseOverMusic = false;
	private static boolean m_mouseOverVolume = false;
	private static boolean m_mouseOverQuit = false;

	private boolean isMousePosInRect(float p_x, float p_y, Vector4f p_v)
	{
		// Strict comparisons exclude the edges; with x=100 and width 50, a mouse at 100 or 150 is
		// outside and 101 is inside.
		return p_x > p_v.x && p_x < p_v.x + p_v.z &&
			   p_y > p_v.y && p_y < p_v.y + p_v.w ;
	}

	@Override
	public void onMessage(Message msg)
	{
		super.onMessage(msg);

		// Unboxing throws a NullPointerException if the canvas size is not yet in the model.
		int dx = ((Integer)getModel().getObject("CANVAS_WIDTH")).intValue();
		int dy = ((Integer)getModel().getObject("CANVAS_HEIGHT")).intValue();

		if (msg instanceof AudioEnterConfiguration)
		{
			m_isVisible = true;
		}
		else if (msg instanceof InputMouseBase && m_globalAlpha > 0.5f)
		{
			InputMouseBase  imm = (InputMouseBase) msg;
			final float l_mouseX = imm.getX();
			// Y is flipped to count from the bottom, the same origin as the layout rectangles.
			final float l_mouseY = (float)dy - imm.getY();

			final boolean l_isMouseMotion		= msg instanceof InputMouseMotion;
			final boolean l_isMouseButtonDown	= msg instanceof InputMouseButtonDown;
			final boolean l_isMouseButtonUp		= msg instanceof InputMouseButtonUp;
			final boolean l_isMouseDragged		= msg instanceof InputMouseDragged;

			if ( l_isMouseMotion )
			{
				// The flags are cleared first, so leaving a rectangle drops its hover state; only
				// InputMouseMotion instances update them.
				m_mouseOverMusic = false;
				m_mouseOverVolume = false;
				m_mouseOverQuit = false;

				if ( isMousePosInRect(l_mouseX, l_mouseY, m_musicPos) )
					m_mouseOverMusic = true;

				if ( isMousePosInRect(l_mouseX, l_mouseY, m_volumePos) )
					m_mouseOverVolume = true;

				if ( isMousePosInRect(l_mouseX, l_mouseY, m_quitPos) )
					m_mouseOverQuit = true;
			}

			if ( l_isMouseButtonDown || l_isMouseDragged )
			{
				if ( m_mouseOverVolume )
				{
					// Volume comes from the horizontal position in the full-width bar; with
					// x=205.56 and width 388.89, a mouse at 400 gives 50. The clamp keeps it
					// within 0 to 100.
					final float l_coef = (l_mouseX - m_volumePos.x) / m_volumePos.z * 100.0f;
					final int l_volume = Math.min(100, Math.max(0, (int)l_coef));
					MessageDispatcher.getInstance().postMessage(new AudioMusicVolume(l_volume));
				}
			}

			if ( l_isMouseButtonUp )
			{
				// Release tests the current position, not the hover flags, so a release must land
				// on the button.
				if ( isMousePosInRect(l_mouseX, l_mouseY, m_musicPos) )
					MessageDispatcher.getInstance().postMessage(new AudioPause());

				if ( isMousePosInRect(l_mouseX, l_mouseY, m_quitPos) )
				{
					m_isVisible = false;
					MessageDispatcher.getInstance().postMessage(new AudioExitConfiguration());
				}
			}
		}


	}

	@Override
	protected final String getConfigurationFilesType()
	{
		return "null";
	}

	@Override
	public void initialize()
	{
		super.initialize();

		// AudioExitConfiguration is not observed, so only the quit button hides the panel.
		MessageDispatcher.getInstance().attachObserver(this, AudioEnterConfiguration.class);
		MessageDispatcher.getInstance().attachObserver(this, InputMouseMotion.class);
		MessageDispatcher.getInstance().attachObserver(this, InputMouseDragged.class);
		MessageDispatcher.getInstance().attachObserver(this, InputMouseButtonUp.class);
		MessageDispatcher.getInstance().attachObserver(this, InputMouseButtonDown.class);
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}

	@Override
	protected void update()
	{
		// dt is capped at 0.1 s, so one long frame moves alpha by at most 0.3; a full fade takes
		// about a third of a second.
		float l_dt = Math.min(0.1f, (float)Timer.GLOBAL.getDt());

		// fade in while visible, fade out otherwise
		if ( m_isVisible )
			m_globalAlpha += l_dt * 3.0f;
		else
			m_globalAlpha -= l_dt * 3.0f;

		if ( m_globalAlpha > 1.0f ) m_globalAlpha = 1.0f;
		if ( m_globalAlpha < 0.0f ) m_globalAlpha = 0.0f;

		m_dtMouseOverMusic  = updateElapsedTimeIfMouseOver(l_dt, m_mouseOverMusic , m_dtMouseOverMusic);
		m_dtMouseOverVolume = updateElapsedTimeIfMouseOver(l_dt, m_mouseOverVolume, m_dtMouseOverVolume);
		m_dtMouseOverQuit   = updateElapsedTimeIfMouseOver(l_dt, m_mouseOverQuit  , m_dtMouseOverQuit);

		// Reports 1 until the fade-out has fully finished, not only while m_isVisible is set.
		getModel().addSimpleProperty("AUDIO_CONFIGURATION_STATE", m_globalAlpha > 0.0f ? 1 : 0, true);

		final Float l_musicVolume = (Float) getModel().getFloat("AUDIO_VOLUME");
		// A known volume is raised to at least 0.1 so the bar never draws empty; a missing one
		// gives 0.
		onUpdate(l_dt, getModel(), l_musicVolume != null ? Math.max(0.1f, l_musicVolume) : 0.0f);
	}

	private float updateElapsedTimeIfMouseOver(float p_dt, boolean p_isMouseOver, float p_elapsedTime)
	{
		if ( p_isMouseOver )
		{
			p_elapsedTime += p_dt;

			// For example 0.95 + 0.1 = 1.05 wraps to 0.05, keeping the pulse phase within one
			// cycle.
			while ( p_elapsedTime > 1.0f )
				p_elapsedTime -= 1.0f;
		}
		else
		{
			// Decays at the same rate it grew, so the pulse unwinds instead of snapping back.
			p_elapsedTime -= p_dt;

			if ( p_elapsedTime < 0.0f )
				p_elapsedTime = 0.0f;
		}

		return p_elapsedTime;
	}

	public static void onUpdate(float p_dt, Model p_model, float p_musicVolume)
	{
		float dx = ((Integer)p_model.getObject("CANVAS_WIDTH")).intValue();
		float dy = ((Integer)p_model.getObject("CANVAS_HEIGHT")).intValue();

		// On an 800x600 canvas the 500x333.33 box starts at (150, 133.33) and ICON_WH is 55.56.
		float CENTER_X = dx / 2.0f;
		float CENTER_Y = dy / 2.0f;

		final float BOX_W = 500.0f;
		final float BOX_H = 333.33334f;

		float BOX_X = CENTER_X - BOX_W / 2.0f;
		float BOX_Y = CENTER_Y - BOX_H / 2.0f;

		final float ICON_WH     = BOX_W / 9.0f;
		final float ICON_WH_On_2 = ICON_WH / 2.0f;

		m_backgroundPos.set(			BOX_X,							BOX_Y,					BOX_W			, BOX_H);
		// With those numbers music is a 111.11 square at (344.44, 300), the bar is 388.89 by 55.56
		// at (205.56, 244.44), and quit is a 55.56 square at (566.67, 161.11).
		m_musicPos.set(					CENTER_X - ICON_WH			, BOX_Y + BOX_H - BOX_H / 2.0f	, 2.0f*ICON_WH, 2.0f*ICON_WH);
		m_volumePos.set(				BOX_X + ICON_WH	, BOX_Y + BOX_H - 4.0f*BOX_H / 6.0f	, BOX_W - 2.0f*ICON_WH		, BOX_H/6.0f);
		// Offset by half an icon inside a two-icon square, the disabled overlay sits centred on
		// the music button.
		m_disabledPos.set(				m_musicPos.x + ICON_WH_On_2	, m_musicPos.y + ICON_WH_On_2	, BOX_W/9.0f	, BOX_W/9.0f);
		m_quitPos.set(					BOX_X + BOX_W - ICON_WH * 1.5f, BOX_Y + ICON_WH_On_2	, ICON_WH	, ICON_WH);

		// Each hovered element pulses by its own timer; the disabled overlay follows the music
		// timer.
		updateBBoxAccordingToDt(m_musicPos					, m_dtMouseOverMusic);
		updateBBoxAccordingToDt(m_disabledPos				, m_dtMouseOverMusic);
		updateBBoxAccordingToDt(m_volumePos					, m_dtMouseOverVolume);
		updateBBoxAccordingToDt(m_quitPos					, m_dtMouseOverQuit);

		m_volumeUVTEMP.set(VOLUME_UV);
		// The UV and screen widths are both scaled by volume, so the texture is cropped rather
		// than squeezed; at 0.5 the bar shows 194.44 wide.
		m_volumeUVTEMP.z = VOLUME_UV.z * p_musicVolume;

		m_volumePOSTEMP.set(m_volumePos);
		m_volumePOSTEMP.z = m_volumePos.z * p_musicVolume;

		// The same vector objects are stored each frame, so the model holds live references to
		// these static fields.
		p_model.addSimpleProperty("AudioExTexturePath"		   , m_texturePath      , true);
		p_model.addSimpleProperty("AudioExGlobalAlpha"		   , m_globalAlpha      , true);

		p_model.addSimpleProperty("AudioExBackgroundUV"		   , BACKGROUND_UV      , true);
		p_model.addSimpleProperty("AudioExMusicUV"			   , MUSIC_UV			, true);
		p_model.addSimpleProperty("AudioExVolumeUV"			   , m_volumeUVTEMP     , true);
		p_model.addSimpleProperty("AudioExDisabledUV"		   , DISABLED_UV		, true);
		p_model.addSimpleProperty("AudioExQuitUV"			   , QUIT_UV			, true);

		p_model.addSimpleProperty("AudioExBackgroundPos"	   , m_backgroundPos    , true);
		p_model.addSimpleProperty("AudioExMusicPos"			   , m_musicPos			, true);
		p_model.addSimpleProperty("AudioExVolumePos"		   , m_volumePOSTEMP	, true);
		p_model.addSimpleProperty("AudioExDisabledPos"		   , m_disabledPos		, true);
		p_model.addSimpleProperty("AudioExQuitPos"			   , m_quitPos			, true);
	}

	private static void updateBBoxAccordingToDt(Vector4f p_v, float p_dt)
	{
		final float l_x  = p_v.x;
		final float l_y  = p_v.y;
		final float l_dx = p_v.z;
		final float l_dy = p_v.w;

		// The offset follows one sine cycle per timer unit, scaled by width only. At timer 0.25
		// and width 111.11 it is 2.22, growing the square by 4.44 each way. Between 0.5 and 1 it
		// is negative, so the rectangle shrinks.
		final float l_offset = 0.02f * (float)Math.sin(p_dt * 2.0f * Math.PI) * l_dx;

		// The origin moves back by the offset and the size grows by twice it, so the rectangle
		// scales about its centre.
		p_v.set(l_x - l_offset, l_y - l_offset, l_dx + 2.0f * l_offset, l_dy + 2.0f * l_offset);
	}

	@Override
	protected void onWorkingConfigurationChanged()
	{
		if (getWorkingConfiguration() == null)
			return;
	}
}
