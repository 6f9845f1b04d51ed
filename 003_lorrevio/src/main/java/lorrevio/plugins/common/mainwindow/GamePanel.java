/*
 * Hosts a JOGL GLCanvas inside a Swing panel and drives each frame through the message system. AWT
 * mouse and key events on the canvas become input messages posted to the MessageDispatcher. Each
 * display call publishes the GL objects to the model, runs the scheduler and dispatcher, emits the
 * parent's rendering token, draws the fade overlay and then removes the GL objects again. A
 * watchdog thread shows an error and exits if no frame has rendered within 70 seconds. The fade
 * overlay's texture and direction are set by the fade-in messages handled in onMessage.
 */
package lorrevio.plugins.common.mainwindow;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.j2d.TextRenderer;

import lorrevio.Main;
import lorrevio.configurations.AmbienceDefinition;
import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.model.Model;
import lorrevio.plugins.ShowConfigurationModifierPluginWindow;
import lorrevio.utils.Timer;
import lorrevio.utils.image.GLImageLoader;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.MessageScheduler;
import lorrevio.utils.messages.inputs.InputKeyDown;
import lorrevio.utils.messages.inputs.InputKeyTyped;
import lorrevio.utils.messages.inputs.InputKeyUp;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonDown;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;
import lorrevio.utils.messages.inputs.InputMouseClicked;
import lorrevio.utils.messages.inputs.InputMouseDragged;
import lorrevio.utils.messages.inputs.InputMouseEntered;
import lorrevio.utils.messages.inputs.InputMouseExited;
import lorrevio.utils.messages.inputs.InputMouseMotion;
import lorrevio.utils.messages.inputs.InputMouseWheel;
import lorrevio.utils.messages.system.FinishApplicationControlButton;
import lorrevio.utils.messages.system.FirstFrameRendered;
import lorrevio.utils.messages.system.StartMainScreenFadeIn;
import lorrevio.utils.messages.system.StopMainScreenFadeIn;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.JOptionPane;
import javax.swing.JPanel;


public class GamePanel extends JPanel implements MessageObserver
{

	private GLCanvas canvas;

	private Model mModel;
	/**
	 * Goes up on each show message and down on each hide message from
	 * ShowConfigurationModifierPluginWindow.
	 */
	private int mSlowRefreshRate = 0;
	
	private MainWindowPlugin parent = null;

	/**
	 * fadeInTime is the overlay alpha, clamped to [0,1]; incrementFadeInTime picks the ramp
	 * direction; fadeInDuration is the number of seconds for a full ramp, so at 60 fps (dt of
	 * about 0.0167) a full fade takes about 60 frames.
	 */
	private String fadeInTexture = null;
	private float fadeInTime = 0.f;
	private boolean incrementFadeInTime = false;
	private final float fadeInDuration = 1.f;
	private Thread graphicInitChecker = null;
	
	/**
	 * Stays null until init queries the extension, so it can tell "not checked yet" apart from
	 * false.
	 */
	private Boolean isNonPowerOf2TexturesSupported = null;
	private TextRenderer textRenderer = null; 

	private boolean allowRendering = false;
	
	public GamePanel( int x, int y, int dx, int dy, MainWindowPlugin parent ) {
		setBounds(x, y, dx, dy);
		
		// The message is resolved here because the watchdog thread can only capture a final local.
		final String errorInitMessage = parent.getLocalization().convertString("error.initializing.glcontext").getString();
		// create the thread to supervise the thread who will initialize graphics
		graphicInitChecker = new Thread( new Runnable() {
				public void run() {
					try {
						// An interrupt, which display sends once a frame has rendered, ends the
						// watchdog quietly without the dialog.
						Thread.currentThread().sleep(70000);
					}
					catch(InterruptedException ex) {
						return;
					}
					System.out.println("Graphic initialization finished");
					if ( !firstFrameRendered ) {
						JOptionPane.showMessageDialog(null, errorInitMessage);
						System.exit(0);
					}
				}
			});

		graphicInitChecker.start();
		
		
		// Subscribes to exactly the four message types that onMessage handles.
		MessageDispatcher.getInstance().attachObserver(this, ShowConfigurationModifierPluginWindow.class);
		MessageDispatcher.getInstance().attachObserver(this, StartMainScreenFadeIn.class);
		MessageDispatcher.getInstance().attachObserver(this, StopMainScreenFadeIn.class);
		MessageDispatcher.getInstance().attachObserver(this, FinishApplicationControlButton.class);
		
		// The global timer is reset here, so elapsed time and dt are counted from panel creation.
		Timer.GLOBAL.reset();
		mModel = parent.getModel();
		this.parent = parent;
		
		// get a GL context ...
		GLCapabilities caps = new GLCapabilities();
		
		canvas=new GLCanvas();
		
		canvas.addGLEventListener(new Listener(parent));
		canvas.setSize(dx,dy);

		add(canvas);
		
		// share the GLContext
		mModel.addSimpleProperty("GL_CONTEXT",canvas.getContext(),true);
		
		canvas.addMouseListener(	new MouseListener() {
										public void	mouseReleased(MouseEvent	e) {
											// Each mouse event is posted with its mapped button
											// and canvas pixel coordinates, and dispatchMessages
											// runs inside display.
											MessageDispatcher.getInstance().postMessage( new InputMouseButtonUp(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
										}
										
										public void	mousePressed(MouseEvent	e)	{
											MessageDispatcher.getInstance().postMessage( new InputMouseButtonDown(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
										}
										
										public void	mouseExited(MouseEvent	e)	{
											MessageDispatcher.getInstance().postMessage( new InputMouseExited(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
										}
										
										public void	mouseEntered(MouseEvent	e)	{
											MessageDispatcher.getInstance().postMessage( new InputMouseEntered(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
										}
										
										public void	mouseClicked(MouseEvent	e) {
											MessageDispatcher.getInstance().postMessage( new InputMouseClicked(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
										}
									} );

		canvas.addMouseMotionListener(	new MouseMotionListener() {
											public void	mouseMoved(MouseEvent	e) {
												MessageDispatcher.getInstance().postMessage( new InputMouseMotion(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
											}
											
											public void	mouseDragged(MouseEvent	e) {
												MessageDispatcher.getInstance().postMessage( new InputMouseDragged(extractMouseButtonFromMouseEvent(e), e.getX(), e.getY()) );
											}
										} );
										
		canvas.addMouseWheelListener(	new MouseWheelListener() {
											public void	mouseWheelMoved(MouseWheelEvent	e) {
												// Wheel messages carry only the rotation count and
												// no position.
												MessageDispatcher.getInstance().postMessage( new InputMouseWheel(e.getWheelRotation()) );
											}
										} );
										
		canvas.addKeyListener(	new	KeyListener() {
									public void	keyTyped(KeyEvent e) {
										// Typed keys carry the character, while pressed and
										// released keys carry the key code.
										MessageDispatcher.getInstance().postMessage( new InputKeyTyped(e.getKeyChar()) );
									}
									
									public void	keyReleased(KeyEvent e) {
										MessageDispatcher.getInstance().postMessage( new InputKeyUp(e.getKeyCode()) );
									}
									
									public void	keyPressed(KeyEvent e) {
										MessageDispatcher.getInstance().postMessage( new InputKeyDown(e.getKeyCode()) );
									}
								} );
	}
	
	/**
	 * Maps BUTTON1, BUTTON2 and BUTTON3 to LEFT, MIDDLE and RIGHT; any other value, such as
	 * NOBUTTON on plain motion events, gives UNKNOWN.
	 */
	private InputMouseBase.Button extractMouseButtonFromMouseEvent( MouseEvent e ) {
		InputMouseBase.Button button = InputMouseBase.Button.UNKNOWN;
		if(e.getButton()	==	MouseEvent.BUTTON1) {
			button = InputMouseBase.Button.LEFT;
		}
		else if(e.getButton()	==	MouseEvent.BUTTON2)	{
			button = InputMouseBase.Button.MIDDLE;
		}
		else if(e.getButton()	==	MouseEvent.BUTTON3)	{
			button = InputMouseBase.Button.RIGHT;
		}
		return button;
	}
	
	/**
	 * Publishes the new geometry to the model, for example y=20 and dy=600 give CANVAS_TOP 20,
	 * CANVAS_BOTTOM 620 and CANVAS_HEIGHT 600.
	 */
	public void resize(int	x,	int	y,	int	dx,	int	dy){
		setBounds(x,y,dx,dy);
		canvas.setSize(dx, dy);
		mModel.addSimpleProperty("CANVAS_TOP",new Integer(y), true);
		mModel.addSimpleProperty("CANVAS_BOTTOM",new Integer(y + dy), true);
		mModel.addSimpleProperty("CANVAS_WIDTH",new Integer(dx), true);
		mModel.addSimpleProperty("CANVAS_HEIGHT",new Integer(dy), true);
	}
		int cpt = 0;

	/**
	 * Set by display after the first frame, read by the watchdog thread, and cleared again by
	 * destroy.
	 */
	boolean firstFrameRendered = false;
	
	private double demoMaxAccu=500.0;

	public boolean isNonPowerOf2TexturesSupported() {
		// Returns false both before init has run and when the extension is absent.
		return (isNonPowerOf2TexturesSupported != null) && (isNonPowerOf2TexturesSupported.booleanValue());
	}


	/**
	 * Only recomputed in dev mode, so otherwise it keeps its last value, which starts at 0.
	 */
	private int fps = 0;

	class Listener implements GLEventListener
	{
		private MainWindowPlugin mParent;

		public Listener( MainWindowPlugin parent )
		{
			mParent = parent;
		}

		/**
		 * Draws the texture over the whole viewport at the given alpha: the ortho box spans
		 * -100..100 and the quad spans ±100, so the quad fills the panel. glPushAttrib does not
		 * cover the matrix stacks, so projection and modelview stay as set here after the call.
		 */
		private void fillBackgroundWithTexture(GL gl, String texture, float alpha)
		{
			if ( texture == null ) return;
			
			// save GL context
			gl.glPushAttrib(0xfffff);

			GLImageLoader.loadTexture(gl, texture, true);
			// MODULATE multiplies each texel by the current colour, so the alpha from glColor4f
			// fades the image.
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			
			gl.glViewport(0, 0, getBounds().width, getBounds().height);

			gl.glMatrixMode(GL.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrtho(-100, 100, -100, 100, -1, 1);

			gl.glMatrixMode(GL.GL_MODELVIEW);
			gl.glLoadIdentity();


			gl.glDisable(GL.GL_LIGHTING);
			gl.glDisable(GL.GL_DEPTH_TEST);
			gl.glEnable(GL.GL_BLEND);
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

			gl.glColor4f(1.0f,1.0f,1.0f,alpha);

			float extent = 100.f;
			gl.glBegin(GL.GL_TRIANGLE_STRIP);
			// Texture t runs from 1 at the bottom edge to 0 at the top edge.
			gl.glTexCoord2f(0.0f, 1.0f);		gl.glVertex2f(-extent, -extent);
			gl.glTexCoord2f(1.0f, 1.0f);		gl.glVertex2f(extent, -extent);
			gl.glTexCoord2f(0.0f, 0.0f);		gl.glVertex2f(-extent, extent);
			gl.glTexCoord2f(1.0f, 0.0f);		gl.glVertex2f(extent, extent);
			gl.glEnd();

			// restore GL context
			gl.glPopAttrib();
		}


		public void init(GLAutoDrawable drawable)
		{

			GL gl=drawable.getGL();

			// Both the front and back buffers are cleared to white, so nothing undefined shows
			// before the first frame.
			gl.glDrawBuffer(GL.GL_FRONT);
			gl.glClearColor(1.0f,1.0f,1.0f,1.0f);
			gl.glClear(GL.GL_COLOR_BUFFER_BIT);

			gl.glDrawBuffer(GL.GL_BACK);
			gl.glClear(GL.GL_COLOR_BUFFER_BIT);

			if ( isNonPowerOf2TexturesSupported == null ) {

				isNonPowerOf2TexturesSupported = new Boolean(gl.isExtensionAvailable("GL_ARB_texture_non_power_of_two"));
			}

			if ( Main.isDevMode() ) {
				// A swap interval of 1 waits for vertical retrace on each swap; both branches use
				// it.
				gl.setSwapInterval(1);
			}
			else {
				gl.setSwapInterval(1);
			}

			mModel.addSimpleProperty("gl",gl, true);

			mModel.removeSimpleProperty("gl");
			AmbienceDefinition ambience = AmbienceDefinitionManager.getInstance().getCurrentAmbienceDefinition();

			fadeInTexture = parent.getLocalization().convertString("loading.image").getString();
			fadeInTexture = ambience.getLoading();
			// The loading image is drawn at full alpha into both buffers, swapped and held for 500
			// ms. Because fadeInTime is 1 and decrementing, display then fades it out over about
			// fadeInDuration seconds.
			if ( fadeInTexture != null && fadeInTexture.length() > 0 )
			{
				fadeInTime = 1.f;
				incrementFadeInTime = false;
				gl.glDrawBuffer(GL.GL_FRONT);
				fillBackgroundWithTexture(gl, fadeInTexture, fadeInTime);
				gl.glDrawBuffer(GL.GL_BACK);
				fillBackgroundWithTexture(gl, fadeInTexture, fadeInTime);

				drawable.swapBuffers();
				try { Thread.currentThread().sleep(500); }
				catch ( InterruptedException ex ) { ex.printStackTrace(); }
				
			}
			textRenderer = new TextRenderer(new Font("Arial", Font.BOLD, 16));
			System.err.println("INIT GL IS: " + gl.getClass().getName());
			System.err.println("GL_VENDOR: " + gl.glGetString(GL.GL_VENDOR));
			System.err.println("GL_RENDERER: " + gl.glGetString(GL.GL_RENDERER));
			System.err.println("GL_VERSION: " + gl.glGetString(GL.GL_VERSION));
		}
		
		/**
		 * FPS is averaged over 30 frames, for example 30 frames in 0.5 s gives 60. A near-zero
		 * interval is treated as 1 s to avoid dividing by zero.
		 */
		private final int FRAMES_FOR_BENCH = 30;
		private double startTime = 0.;
		private int frames = 0;
		private double demoAccu=0.0;

		public synchronized void display(GLAutoDrawable drawable)
		{
			frames++;
			if ( Main.isDevMode() && frames >= FRAMES_FOR_BENCH )
			{
				frames = 0;
				double difference = Timer.GLOBAL.getElapsedTime() - startTime;
				if ( Math.abs(difference) < 0.0001 ) { difference = 1.; }
				fps = (int)((double)FRAMES_FOR_BENCH / difference);
				startTime = Timer.GLOBAL.getElapsedTime();
			}




			GL gl=drawable.getGL();
			GLU glu = new GLU();
			GLUT glut = new GLUT();
			
			// gl, glu and glut are only valid in the model during this call. GL_TEXT_RENDERER is
			// not removed at the end.
			mModel.addSimpleProperty("gl",gl, true);
			mModel.addSimpleProperty("glu",glu, true);
			mModel.addSimpleProperty("glut",glut, true);
			mModel.addSimpleProperty("GL_TEXT_RENDERER", textRenderer, true);

			// The timer is updated before messages are dispatched, so handlers and the fade see
			// this frame's dt.
			Timer.GLOBAL.update();
			
			
			// dispatch messages
			MessageScheduler.getInstance().scheduleMessages();
			MessageDispatcher.getInstance().dispatchMessages();

			
			if ( mSlowRefreshRate != 0 )
			{
			}

			// The overlay is drawn after this call, so it covers anything drawn during it.
			mParent.emitRenderingToken();
			
			// fill with texture if requested
			if ( fadeInTime > 0.f )
			{
				fillBackgroundWithTexture(gl, fadeInTexture, fadeInTime);
			}

			float dt = (float)Timer.GLOBAL.getDt();
			// on ne peut pas avancer plus que 80 ms par appel de la fct
			dt = Math.min(dt, 80/1000.f);

			fadeInTime += Math.abs(dt / fadeInDuration) * (incrementFadeInTime ? 1.f : -1.f);
			fadeInTime = Math.min(1.f, fadeInTime);
			fadeInTime = Math.max(0.f, fadeInTime);

			// on retire les fcts pour pas qu'elles s'interferent
			mModel.removeSimpleProperty("gl");
			mModel.removeSimpleProperty("glu");
			mModel.removeSimpleProperty("glut");

			if ( !firstFrameRendered ) {
				// Runs only on the first frame: it announces the frame and restores the default
				// cursor.
				MessageDispatcher.getInstance().postMessage(new FirstFrameRendered());
				parent.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			firstFrameRendered = true;
			// The watchdog is interrupted on every frame; once it has ended, further interrupts
			// have no effect on it.
			synchronized ( graphicInitChecker ) {
				if ( graphicInitChecker != null ) graphicInitChecker.interrupt();
			}
			if ( mModel.getInt("IS_REGISTERED") == 0 )
			{
			}
			// ici on a fini de traiter la trame
		}
		
		
		
		public void	reshape(GLAutoDrawable	drawable,	int	x,	int	y,	int	width,	int	height) {
		}
		
		
		public void displayChanged(GLAutoDrawable drawable, boolean deviceChanged, boolean modeChanged)
		{
		}

	}
	
	public int getFPS() {
		return fps;
	}
	
	
	/**
	 * Makes the canvas context current around GLImageLoader.clear and then releases it. It also
	 * clears firstFrameRendered so a new start is treated as a first frame.
	 */
	public void destroy()
	{
		firstFrameRendered = false;
		// on detruit le GLContext associe au canvas
		canvas.getContext().makeCurrent();
		GLImageLoader.clear();
		canvas.getContext().release();
	}
	
	public void onMessage( Message msg ) {
		if ( msg instanceof ShowConfigurationModifierPluginWindow ) {
			if ( ((ShowConfigurationModifierPluginWindow)msg).getShow() ) {
				mSlowRefreshRate++;
				cpt=-50;
			}
			else {
				mSlowRefreshRate--;
			}
		}
		else if ( msg instanceof StartMainScreenFadeIn ) {
			StartMainScreenFadeIn fadeIn = (StartMainScreenFadeIn)msg;
			// Starts the overlay ramp from alpha 0 upward with the message's texture. A later
			// StopMainScreenFadeIn reverses the ramp from the current alpha rather than hiding the
			// overlay at once.
			this.fadeInTexture = fadeIn.m_texturePath;
			this.fadeInTime = 0.f;
			this.incrementFadeInTime = true;
		}
		else if ( msg instanceof StopMainScreenFadeIn ) {
			this.incrementFadeInTime = false;
		}
		else if ( msg instanceof FinishApplicationControlButton )
		{
			this.allowRendering = true;
		}
	}
	
	
	
	public GLCanvas getCanvas(){
		return canvas;
	}
	
	/**
	 * Only replaces the field; the listeners and the GL_CONTEXT property set in the constructor
	 * still refer to the old canvas.
	 */
	public void setCanvas(GLCanvas val){
		this.canvas=val;
	}
}
