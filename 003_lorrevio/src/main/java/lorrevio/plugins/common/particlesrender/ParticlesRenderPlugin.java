/*
 * Plays an end-of-game particle effect over the mahjong board: it darkens the screen, moves a
 * camera out toward a particle system, then brings it back and fades out. onMessage reacts to
 * dispatched tile-association, game-lost and stop messages by calling goToState. render runs once
 * per frame: it advances the state machine through updateState using the global timer delta and
 * the current scenario, draws a translucent black quad, and draws the generator through the static
 * renderer and context when the state asks for it. The particle configuration is loaded on the
 * first render outside the origin state after initialize.
 */
package lorrevio.plugins.common.particlesrender;

import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.components.AbstractRenderer;
import com.evrozo.partykewl.components.generators.BasicGenerator;
import com.evrozo.partykewl.components.renderers.JOGLRenderer2DClassic;
import com.evrozo.partykewl.configurations.XMLConfigurationBuilder;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.factory.factories.RendererFactory;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.Log;

import lorrevio.Main;
import lorrevio.games.mahjong.MahjongMessageATileAssociationOccured;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.plugins.system.choosegame.GameScenario;
import lorrevio.utils.Rendering;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameLost;
import lorrevio.utils.messages.game.StartParticles;
import lorrevio.utils.messages.game.StopParticles;

import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Point3f;

/**
 * Plugin states run origin, fade-in, show, hide, fade-out, then origin again. The renderer,
 * context and frame counter are static, so all instances share them, and initialize asserts the
 * renderer is still null.
 */
public class ParticlesRenderPlugin extends RenderPlugin
{
	// Renderer
	private static AbstractRenderer renderer = null;
	
	// Generator context
	private static GeneratorContext generatorContext = new GeneratorContext();
	
	// Frame number
	private static int m_frame = 0;
	
	// The different states
	private final int STATE_ORIGIN							= 0;
	private final int STATE_FADE_IN_TO_DARK_SCREEN			= 1;
	private final int STATE_SHOW_SYSTEM						= 2;
	private final int STATE_HIDE_SYSTEM						= 3;
	private final int STATE_FADE_OUT_TO_NORMAL_SCREEN		= 4;
	
	// Time to fade-in to dark screen
	private final float TIME_FADE_IN_TO_DARK_SCREEN			= 1.0f;
	
	// Time to show particles system
	private final float TIME_SHOW_SYSTEM					= 2.0f;
	
	// Time to hide particles system
	private final float TIME_HIDE_SYSTEM					= 1.0f;
	
	// Time to fade-out to normal screen
	private final float TIME_FADE_OUT_TO_NORMAL_SCREEN		= 0.2f;
	
	// Alpha when dark screen
	private final float DARK_SCREEN_ALPHA					= 0.7f;	
	
	// Current state
	private int m_currentState								= STATE_ORIGIN;
	
	// Elapsed time since the beginning of the state
	private float m_elapsedTime								= 0.0f;
	
	// Camera positions
	private final Point3f CAM_POS_ORIGIN					= new Point3f(0, 0, 0);
	/**
	 * Destination camera positions per scenario. The camera always sits on the z axis at (0, 0, z)
	 * and looks at the origin, so z is the viewing distance.
	 */
	private final Point3f CAM_POS_SHOW_SYSTEM_DEFAULT		= new Point3f(0, 0, 50);
	private final Point3f CAM_POS_SHOW_SYSTEM_HALLOWEEN		= new Point3f(0, 0, 75);
	private final Point3f CAM_POS_SHOW_SYSTEM_WONDERLAND	= new Point3f(0, 0, 70);
	private final Point3f CAM_POS_SHOW_SYSTEM_EASTER		= new Point3f(0, 0, 40);
	private final Point3f CAM_POS_SHOW_SYSTEM_CHRISTMAS		= new Point3f(0, 0, 45);
	private final Point3f CAM_POS_SHOW_SYSTEM_FUTURE		= new Point3f(0, 0, 50);
	private final Point3f CAM_POS_HIDE_SYSTEM				= new Point3f(0, 0, 0);	
	
	// Current camera position
	private final Point3f m_currentCamPos						= new Point3f();
	
	// Alpha
	private float m_alphaBackground							= 0.0f;
	
	// Flag used to know if we have to render the particles system
	private boolean m_isRenderSystem						= false;
	
	// Flag used to load particles datas
	private boolean m_loadParticlesData						= false;
	
	// Flag used to reset the generator
	private boolean m_isResetGenerator						= false;
		
	public ParticlesRenderPlugin(Model model, String absolutePath)
	{
		super("particlesrender", 0.621f, model, absolutePath);
	}
	
	@Override
	public void onMessage(Message msg)
	{			
		// The base class handles the message before any state change is made here.
		super.onMessage(msg);
		
		if(msg instanceof StartParticles)
		{
			// Nothing to do
		}
		else if(msg instanceof GameLost)
		{
			// Losing during the fade-in jumps straight to the fade-out, since no system is shown
			// yet. Losing while the system is shown hides it first. In any other state the message
			// is ignored.
			if(m_currentState == STATE_FADE_IN_TO_DARK_SCREEN)
			{
				goToState(STATE_FADE_OUT_TO_NORMAL_SCREEN);
			}
			else if(m_currentState == STATE_SHOW_SYSTEM)
			{
				goToState(STATE_HIDE_SYSTEM);
			}
		}
		else if(msg instanceof StopParticles)
		{
			// Goes to the hide state from whatever state is current.
			goToState(STATE_HIDE_SYSTEM);
		}
		else if(msg instanceof MahjongMessageATileAssociationOccured)
		{
			MahjongModel mahjongModel = (MahjongModel)getModel().getObject("MAHJONG_MODEL");
			// With 4 tiles left (142 in dev mode) the screen starts darkening. With 2 left (140)
			// the system is shown. Any other count changes nothing.
			if(mahjongModel.getAvailableTiles() == (Main.isDevMode() ? 142 : 4))
			{
				goToState(STATE_FADE_IN_TO_DARK_SCREEN);
			}
			else if(mahjongModel.getAvailableTiles() == (Main.isDevMode() ? 140 : 2))
			{
				goToState(STATE_SHOW_SYSTEM);
			}				
		}
	}
	/**
	 * Compares identity against the scenario instances. An unknown or null scenario falls through
	 * to the default position.
	 */
	private Point3f getDestinationCameraForScenario(GameScenario p_currentScenario)
	{
		if(p_currentScenario == GameScenario.getHalloweenScenario())
			return CAM_POS_SHOW_SYSTEM_HALLOWEEN;
		else if(p_currentScenario == GameScenario.getWonderLandScenario())
			return CAM_POS_SHOW_SYSTEM_WONDERLAND;
		else if(p_currentScenario == GameScenario.getEasterScenario())
			return CAM_POS_SHOW_SYSTEM_EASTER;
		else if(p_currentScenario == GameScenario.getChristmasScenario())
			return CAM_POS_SHOW_SYSTEM_CHRISTMAS;
		else if(p_currentScenario == GameScenario.getFutureScenario())
			return CAM_POS_SHOW_SYSTEM_FUTURE;
		else
			return CAM_POS_SHOW_SYSTEM_DEFAULT;		
	}
	/**
	 * Adds dt to the elapsed time, then sets alpha, render flag and camera for the current state.
	 * A transition chosen here is applied at the end through goToState, which restarts the elapsed
	 * time, so the new state's values first show on the next call.
	 */
	public void updateState(float p_dt, GameScenario p_currentScenario)
	{
		// Update the elapsed time
		m_elapsedTime += p_dt;
		
		// State to go
		int l_stateToGo = -1;
		
		// Check the current state
		switch(m_currentState)
		{
			// Keeps the elapsed time at zero so it does not build up while idle.
			case STATE_ORIGIN:
			{		
				m_alphaBackground = 0.0f;
				m_isRenderSystem = false;
				m_currentCamPos.set(CAM_POS_ORIGIN);
				m_elapsedTime = 0.0f;
				
				break;
			}
			case STATE_FADE_IN_TO_DARK_SCREEN:
			{
				
				float l_coef = m_elapsedTime / TIME_FADE_IN_TO_DARK_SCREEN;
				
				// The raw coefficient is tested before clamping. Only Christmas leaves the fade-in
				// on its own, after 1 s. Other scenarios stay dark until the 2-tile message or
				// GameLost. Example: at 0.5 s the coefficient is 0.5 and alpha is 0.35.
				if(l_coef >= 1.0f && p_currentScenario == GameScenario.getChristmasScenario())
				{
					l_stateToGo = STATE_SHOW_SYSTEM;
				}					
				
				l_coef = Math.max(0.0f, Math.min(1.0f, l_coef));
				
				m_alphaBackground = l_coef * DARK_SCREEN_ALPHA;
				
				m_isRenderSystem = false;
				
				m_currentCamPos.set(CAM_POS_ORIGIN);
				
				break;
			}
			case STATE_SHOW_SYSTEM:
			{	
			
				m_alphaBackground = DARK_SCREEN_ALPHA;
				
				m_isRenderSystem = true;
				
				// The camera moves from the origin to the destination over 2 s. Example, default
				// scenario at 1 s: coefficient 0.5, so z is 25. This state never ends by itself;
				// only StopParticles or GameLost leave it.
				float l_coef = m_elapsedTime / TIME_SHOW_SYSTEM;
				
				l_coef = Math.max(0.0f, Math.min(1.0f, l_coef));
				
				if(p_currentScenario==GameScenario.getChristmasScenario())
				{
					// In christmas scenario, jump straight to the destination camera
					l_coef=1.0f;
				}

				m_currentCamPos.interpolate(CAM_POS_ORIGIN, getDestinationCameraForScenario(p_currentScenario), l_coef);
				
				break;
			}
			case STATE_HIDE_SYSTEM:
			{	
			
				m_alphaBackground = DARK_SCREEN_ALPHA;
				
				m_isRenderSystem = true;
				
				float l_coef = m_elapsedTime / TIME_HIDE_SYSTEM;
				
				// After 1 s the hide state hands over to the fade-out, with the camera moved from
				// the destination back to (0, 0, 0).
				if(l_coef >= 1.0f)
				{
					l_stateToGo = STATE_FADE_OUT_TO_NORMAL_SCREEN;
				}
				
				l_coef = Math.max(0.0f, Math.min(1.0f, l_coef));
				
				m_currentCamPos.interpolate(getDestinationCameraForScenario(p_currentScenario), CAM_POS_HIDE_SYSTEM, l_coef);
				
				break;
			}
			case STATE_FADE_OUT_TO_NORMAL_SCREEN:
			{
				
				float l_coef = m_elapsedTime / TIME_FADE_OUT_TO_NORMAL_SCREEN;
				
				if(l_coef >= 1.0f)
				{
					l_stateToGo = STATE_ORIGIN;
				}					
				
				// The coefficient is inverted so alpha falls from 0.7 to 0. Example: at 0.1 s the
				// coefficient is 0.5, giving alpha 0.35.
				l_coef = Math.max(0.0f, Math.min(1.0f, 1.0f - l_coef));
				
				m_alphaBackground = l_coef * DARK_SCREEN_ALPHA;
				
				m_isRenderSystem = false;
				
				m_currentCamPos.set(CAM_POS_HIDE_SYSTEM);
			
					
				
				break;
			}
			default:
				break;
		}
		
		// Check if something has to be changed
		if(l_stateToGo >= 0)
		{
			goToState(l_stateToGo);
		}
	}
	/**
	 * Asking for the current state does nothing, so repeated messages do not restart its timer.
	 * Entering the show state, by message or the Christmas path, raises the flag that render uses
	 * to reset the generators.
	 */
	public void goToState(int p_state)
	{
		// Check if there's a need to change
		if(m_currentState != p_state)
		{
			// Check the state on which we want to go
			switch(p_state)
			{
				case STATE_SHOW_SYSTEM:
					
					m_isResetGenerator = true;
					break;
					
				default:
					break;
			}
		
			// Reset the elapsed time
			m_elapsedTime = 0.0f;
			
			// Change the current state
			m_currentState = p_state;
		}
	}
	@Override public void initialize()
	{
		super.initialize();
		m_currentState = STATE_ORIGIN;
		m_elapsedTime = 0.0f;
		
		// Subscribes to the four message types handled in onMessage.
		MessageDispatcher.getInstance().attachObserver(this, StartParticles.class);
		MessageDispatcher.getInstance().attachObserver(this, StopParticles.class);
		MessageDispatcher.getInstance().attachObserver(this, GameLost.class);
		MessageDispatcher.getInstance().attachObserver(this, MahjongMessageATileAssociationOccured.class);
		
		try 
		{
			// Create a particle manager
			ParticleManager.initializeSingletonInstance(20000);
			
			// Create a renderer
			assert(renderer == null);
			// Builds the renderer through the factory by class name. If the class is not found,
			// the exception is printed and the load flag stays false, so no configuration is
			// loaded.
			renderer = (AbstractRenderer) RendererFactory.getInstance().createComponent("2D renderer", "com.evrozo.partykewl.components.renderers.JOGLRenderer2DClassic");
			((JOGLRenderer2DClassic)renderer).setIsSwitchVs(true);
			
			m_loadParticlesData = true;
		}
		catch(ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}

	@Override protected final String getConfigurationFilesType()
	{
		return "";
	}
	
	@Override protected void onWorkingConfigurationChanged()
	{
		
	}
	
	/**
	 * Gets the main generator.
	 * 
	 * @return	The main generator
	 */
	private AbstractGenerator getMainGenerator()
	{
		// The "system_" prefix matches the prefix under which render registers the loaded
		// configuration. The result is null when nothing is registered under that name, and render
		// checks for that.
		String l_name = "system_" + "MainGenerator";
		
		GeneratorFactory gf = GeneratorFactory.getInstance();
		AbstractGenerator generator = (AbstractGenerator)gf.get(l_name);
		
		return generator;
	}
	
	@Override
	protected void render()
	{
		// Advances the state machine before drawing, so this frame already uses the updated alpha,
		// camera and flags.
		final float l_dt = (float)Timer.GLOBAL.getDt();
		GameScenario l_currentScenario = (GameScenario)getModel().getObject("CURRENT_SCENARIO");
		updateState(l_dt, l_currentScenario);

		// Nothing is drawn in the origin state, and the configuration load also waits until the
		// effect starts.
		if(m_currentState == STATE_ORIGIN)
			return;		

		if(m_loadParticlesData)
		{
			// The flag is cleared before loading, so a failed load is not retried until initialize
			// runs again.
			m_loadParticlesData = false;
		
			// The dragon file is the default for any scenario not matched below.
			String l_configurationFile="data/particles/dragon.partykewl.xml";
			if(l_currentScenario==GameScenario.getHalloweenScenario())
			{
				l_configurationFile="data/particles/citrouille.partykewl.xml";
			}
			else if(l_currentScenario==GameScenario.getWonderLandScenario())
			{
				l_configurationFile="data/particles/shampoo.partykewl.xml";
			}
			else if(l_currentScenario==GameScenario.getEasterScenario())
			{
				l_configurationFile="data/particles/easter.partykewl.xml";
			}
			else if(l_currentScenario==GameScenario.getChristmasScenario())
			{
				l_configurationFile="data/particles/christmas.partykewl.xml";
			}
			else if(l_currentScenario==GameScenario.getFutureScenario())
			{
				l_configurationFile="data/particles/future.partykewl.xml";
			}
			XMLConfigurationBuilder builder = new XMLConfigurationBuilder(l_configurationFile);
			
			boolean result = builder.loadConfiguration();
			
			if(result)
			{
				// Factory contents are replaced only when the load succeeds; on failure the
				// previous ones stay. Renderers are kept, so the static renderer built from
				// RendererFactory survives.
				FactoryUtilities.destroyFactoriesExceptRenderers();
				FactoryUtilities.addPropertyContainerToTheFactory("system_", builder.getConfigurationClone().getPropertyContainer());
			}
		}

		// Get datas from model
		Model model = getModel();
		GL gl = (GL)model.getObject("gl");
		GLU glu = (GLU)model.getObject("glu");
		int dx = (Integer)model.getObject("CANVAS_WIDTH");
		int dy = (Integer)model.getObject("CANVAS_HEIGHT");
		
		// Set the graphics with a default 2D view
		gl.glViewport(0, 0, dx, dy);
		// Orthographic projection in pixel units, so the quad below covers the canvas from (0, 0)
		// to (dx, dy).
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(0.0f, dx, 0.0f, dy, -1, 1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// Check if we have to render the dark background
		if(m_alphaBackground > 0.0f)
		{
			// Disable depth test
			gl.glDisable(GL.GL_DEPTH_TEST);
			
			// Set blending
			gl.glEnable(GL.GL_BLEND);
			// Standard alpha blending lets the black quad darken the scene by m_alphaBackground.
			// The alpha test drops fully transparent fragments.
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL.GL_ALPHA_TEST);
			gl.glAlphaFunc(GL.GL_GREATER, 0.0f);
			
			// Render a quad with black
			gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glColor4f(0.0f, 0.0f, 0.0f, m_alphaBackground);
			Rendering.renderQuad(gl, 0.0f, 0.0f, 0.0f, 0.0f, dx, dy, 1.0f, 1.0f);
		}
		
		// Set the graphics with a default 3D view
		gl.glViewport(0, 0, dx, dy);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// 60 degree perspective with the canvas aspect ratio. The camera below sits on the z axis,
		// looks at the origin and has +y as up.
		glu.gluPerspective(60, ((float)dx) / dy, 1.0f, 2000.0f);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		glu.gluLookAt(m_currentCamPos.x, m_currentCamPos.y, m_currentCamPos.z, 0, 0, 0, 0, 1, 0);
		
		// Check if we have to render the particles system
		if(m_isRenderSystem)
		{
			GeneratorFactory gf = GeneratorFactory.getInstance();
			
			// Start a frame
			renderer.beginFrame(gl);
			
			// Update the context
			generatorContext.setCurrentFrame(++m_frame);		
			generatorContext.getCameraDir().set(0, 0, -1);
			generatorContext.getCameraUp().set(0, -1, 0);
			generatorContext.getCameraRight().set(1, 0, 0);
	
			// Get the generator we will use
			AbstractGenerator generator = getMainGenerator();
			
			// Check if the generator exists
			if(generator == null)
			{
				Log.getLogger().severe("Generator from getMainGenerator() does not exist.");
			}
			else
			{
				// Reset the context
				generatorContext.reset();
				
				// Set the frame time in the context
				generatorContext.setElapsedTime(l_dt);
				
				// Check if we have to reset the generator
				if(m_isResetGenerator)
				{
					// Reset the flag
					m_isResetGenerator = false;
					
					// Reset child generators first
					ArrayList<String> l_children = ((BasicGenerator)generator).getChildren();
					// Children are reset and freed before the main generator. Their names are
					// looked up in GeneratorFactory, and missing or non-BasicGenerator children
					// are skipped. The main generator itself is cast to BasicGenerator without a
					// check.
					int childCount = l_children.size();
					
					for(int i = 0 ; i < childCount ; i++)
					{
						String l_name = l_children.get(i);
						AbstractGenerator childGenerator = (AbstractGenerator)gf.get(l_name);
						if(childGenerator != null && childGenerator instanceof BasicGenerator)
						{
							((BasicGenerator)childGenerator).reset();
							((BasicGenerator)childGenerator).freeMemory();
						}
					}
					
					((BasicGenerator)generator).reset();
					((BasicGenerator)generator).freeMemory();
				}
				
				// Render the generator
				try
				{
					// Exceptions from rendering are printed rather than rethrown, so endFrame
					// below still runs for this frame.
					generator.render(renderer, generatorContext);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// End a frame
			renderer.endFrame();
		}
	}
}
