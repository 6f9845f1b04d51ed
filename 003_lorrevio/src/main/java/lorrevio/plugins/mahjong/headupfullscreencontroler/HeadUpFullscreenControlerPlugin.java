/*
 * Manages the fullscreen toggle icon near the top right of the canvas and publishes its state into
 * the shared model on each update. A mouse release inside the icon rectangle flips the fullscreen
 * flag, and hovering over it starts a short pulse of the icon's size. update advances two values
 * from the global clock: a pulse timer whose 3-to-5-second window maps to 0..1, and an on/off
 * coefficient that slides toward 0 in fullscreen and toward 1 otherwise. The static onUpdate
 * computes the icon rectangle into the shared m_pos, which the mouse tests read back. The flag is
 * loaded from and saved to the init configuration in negated form as NOT_ISFULLSCREEN.
 */
package lorrevio.plugins.mahjong.headupfullscreencontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;
import lorrevio.utils.messages.inputs.InputMouseMotion;

import javax.vecmath.Vector4f;

public class HeadUpFullscreenControlerPlugin extends ControlerPlugin
{
	/**
	 * Seconds since the last pulse restart; the pulse plays while this lies strictly between
	 * m_dtStart and m_dtEnd.
	 */
	private float m_globalDt = 0.0f;
	private boolean m_isFullscreen = true;
	/**
	 * Fade value kept within 0 to 1 and published as the alpha multiplier that the combo overlay
	 * renderer uses.
	 */
	private float m_uvOnOffCoef = 0.0f;

	private float m_dtStart = 3.0f;
	private float m_dtEnd = 5.0f;

	public HeadUpFullscreenControlerPlugin(Model p_model, String p_res_path)
	{
		super("headupfullscreencontroler", 0.5295f, p_model, p_res_path);
		
		String l_notIsFullscreen = getInitConfigurationString("NOT_ISFULLSCREEN");
		// An unset or empty entry keeps the default of fullscreen, and any value other than "true"
		// (ignoring case) parses as false and so also means fullscreen.
		if (l_notIsFullscreen != null && l_notIsFullscreen.getBytes().length > 0)
		{
			m_isFullscreen = !Boolean.parseBoolean(l_notIsFullscreen);
		}
	}

	public void onMessage(Message p_message)
	{
		super.onMessage(p_message);

		if (p_message instanceof InputMouseMotion)
		{
			InputMouseMotion imm = (InputMouseMotion)p_message;
			int l_canvas_width = ((Integer)getModel().getObject("CANVAS_WIDTH")).intValue();
			int l_canvas_height = ((Integer)getModel().getObject("CANVAS_HEIGHT")).intValue();

			float l_mouseX = imm.getX();
			// Flips y because the icon rectangle is in bottom-up GL coordinates, while mouse y
			// counts from the top.
			float l_mouseY = l_canvas_height - imm.getY();

			// Restarts the pulse only when none is running, so moving within the icon does not
			// restart it, and m_pos has zero size until the first update, so nothing is hit before
			// then.
			if (l_mouseX > m_pos.x && l_mouseX < m_pos.x + m_pos.z && l_mouseY > m_pos.y && l_mouseY < m_pos.y+ m_pos.w)
				if (m_globalDt < m_dtStart || m_globalDt > m_dtEnd)
					m_globalDt = m_dtStart;
		}
		else if (p_message instanceof InputMouseButtonUp)
		{
			InputMouseButtonUp imm = (InputMouseButtonUp)p_message;
			int l_canvas_width = ((Integer)getModel().getObject("CANVAS_WIDTH")).intValue();
			int l_canvas_height = ((Integer)getModel().getObject("CANVAS_HEIGHT")).intValue();

			float l_mouseX = imm.getX();
			float l_mouseY = l_canvas_height - imm.getY();

			if (l_mouseX > m_pos.x && l_mouseX < m_pos.x + m_pos.z && l_mouseY > m_pos.y && l_mouseY < m_pos.y+ m_pos.w)
			{
				m_isFullscreen = !m_isFullscreen;
			}
		}
	}

	protected final String getConfigurationFilesType()
	{
		return "null";
	}

	public void initialize()
	{
		super.initialize();

		MessageDispatcher.getInstance().attachObserver(this, StartANewGame.class);
		MessageDispatcher.getInstance().attachObserver(this, InputMouseMotion.class);
		MessageDispatcher.getInstance().attachObserver(this, InputMouseButtonUp.class);
	}

	public void destroy()
	{
		// Stores the inverse of the flag, matching the way the constructor reads it back.
		setInitConfigurationString("NOT_ISFULLSCREEN", Boolean.toString(!m_isFullscreen));

		super.destroy();
	}

	protected void onWorkingConfigurationChanged()
	{
		if (getWorkingConfiguration() == null)
			return;
	}

	protected void update() 
	{
		// Caps each step at 0.1 s, so one long frame moves the fade and the pulse by no more than
		// a tenth of a second.
		float l_dt = Math.min(0.1f, (float)Timer.GLOBAL.getDt());
		m_globalDt += l_dt;

		// At one unit per second, a full fade in or out takes about one second.
		m_uvOnOffCoef += l_dt * (m_isFullscreen ? -1.0f : 1.0f);

		if (m_uvOnOffCoef < 0.0f) m_uvOnOffCoef = 0.0f;
		if (m_uvOnOffCoef > 1.0f) m_uvOnOffCoef = 1.0f;

		float l_dtToPublish = 0.0f;

		if (m_globalDt > m_dtStart && m_globalDt < m_dtEnd)
		{
			// Normalizes the window: at m_globalDt = 4, (4 - 3) / (5 - 3) gives 0.5, and outside
			// the window 0 is published.
			l_dtToPublish = (m_globalDt - m_dtStart) / (m_dtEnd - m_dtStart);
		}

		onUpdate(l_dtToPublish, m_isFullscreen, m_uvOnOffCoef, getModel());
	}

	static String m_texturePath = "data/common/gfx/fullscreen.png";
	static Vector4f m_uvOn = new Vector4f(0.75f, 0.75f, 0.25f, 0.25f);
	static Vector4f m_uvOff = new Vector4f(0.75f, 0.5f, 0.25f, 0.25f);
	/**
	 * Written by the static onUpdate and read by the hit tests in onMessage.
	 */
	static Vector4f m_pos = new Vector4f();

	static public void onUpdate(float p_dt, boolean p_isFullscreen, float p_coefOnOff, Model p_model)
	{
		try
		{
			int dx = ((Integer)p_model.getObject("CANVAS_WIDTH")).intValue();
			int dy = ((Integer)p_model.getObject("CANVAS_HEIGHT")).intValue();
			float dxf = dx, dyf = dy;

			// icon near the top right corner, its size pulsing with p_dt
			float l_cx = dxf * 0.93f;
			float l_cy = dyf * 0.95f;
			// The height swings by 1% of the canvas height around 10%, over three full sine cycles
			// as p_dt goes from 0 to 1; on 800x600 at p_dt = 0 the rectangle is (705, 540, 78,
			// 60), centred on (744, 570).
			float l_cdy = dyf * (0.1f + 0.01f * (float)Math.sin(p_dt * 6.0f * Math.PI));
			float l_cdx = 1.3f * l_cdy;
			m_pos.set(l_cx - 0.5f * l_cdx, l_cy - 0.5f * l_cdy, l_cdx, l_cdy);
		}
		catch (Exception e)
		{
			// Fallback rectangle used when the canvas size cannot be read from the model.
			m_pos.set(20.0f, 20.0f, 100.0f, 70.0f);
		}

		p_model.addSimpleProperty("FullscreenTexturePath", m_texturePath, true);
		p_model.addSimpleProperty("FullscreenIconUVOn", m_uvOn, true);
		p_model.addSimpleProperty("FullscreenIconUVOff", m_uvOff, true);
		p_model.addSimpleProperty("FullscreenIconPos", m_pos, true);
		p_model.addSimpleProperty("FullscreenIsFullscreen", p_isFullscreen, true);
		p_model.addSimpleProperty("FullscreenCoeffFullscreenOnOff", p_coefOnOff, true);
	}
}
