package lorrevio.plugins.common.backgroundpicturesconfiguration;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.common.backgroundpicturesanimationcontroler.BackgroundPicturesAnimationControlerPlugin;
import lorrevio.plugins.common.backgroundpicturescontroler.BackgroundPicturesControlerPlugin;
import lorrevio.plugins.common.backgroundpicturesrender.BackgroundPicturesRenderPlugin;
import lorrevio.plugins.common.foregroundpicturescontroler.ForegroundPicturesControlerPlugin;
import lorrevio.plugins.common.foregroundpicturesrender.ForegroundPicturesRenderPlugin;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.jogl.IPFPSAnimator;
import lorrevio.utils.localization.Localization;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * Panel showing a preview of the selected background and foreground
 * pictures configurations on its own animated canvas.
 */
public class PreviewPicturesConfigurationPluginPanel extends ConfigurationModifierPluginPanel {
	private static final int PICTURES_PANEL_X		= 50;
	private static final int PICTURES_PANEL_Y		= 30;
	private static final int PICTURES_PANEL_WIDTH	= 650;
	private static final int PICTURES_PANEL_HEIGHT	= 400;
	
	/**
	 * The model will be passed to the render plugins for 
	 * showing the currently selected configuration.
	 */
	Model		mModel			= null;
	
	/**
	 * We absolutely need a new canvas on which the render plugin will draw 
	 * the new settings : the render plugins include change in the viewport.
	 */
	GLCanvas	mCanvas			= null;
	
	/**
	 * The animator repeatedly triggers the display of the canvas.
	 */
	private IPFPSAnimator mAnimator;
	
	/** Set to ask the animator to stop on the next display */
	private volatile boolean mStopAnimation = false;
	
	/**
	 * Default constructor
	 * @param backgroundImagePath
	 */
	public PreviewPicturesConfigurationPluginPanel(
			String backgroundImagePath, 
			Localization localization,
			Model parentModel) {
		// The bounds repeat the PICTURES_PANEL constants; the canvas below is sized from the same
		// width and height, so both must change together.
		super(localization, backgroundImagePath, 50, 30, 650, 400);
		
		// the local model for the preview
		mModel = new Model("BackgroundPicturesPreview");
		
		// create the canvas
		// get the shared context : it's impossible to share textures without sharing the context
		GLContext glContext = (GLContext) parentModel.getObject("GL_CONTEXT");
		// Passing the parent context as the shared context lets textures loaded by the main view
		// be used here without loading them again.
		mCanvas = new GLCanvas(null, null, glContext, null);
		mCanvas.addGLEventListener(new Listener());
		mCanvas.setSize(PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);
		
		// add the canvas to the widget
		this.getComponent().add(mCanvas);
		
		// create the animator
		mAnimator = new IPFPSAnimator(mCanvas, 60);
	}
	
	class Listener implements GLEventListener {
		public Listener() {
			
		}
		
		public void init(GLAutoDrawable drawable) {
			GL gl = drawable.getGL();
			// Publishing and then removing "gl" leaves no GL object in the model between frames;
			// only display() keeps it set, and only while it renders.
			mModel.addSimpleProperty("gl", gl, true);
			mModel.removeSimpleProperty("gl");
		}

		public void display(GLAutoDrawable drawable) {
			// The stop is done from inside display, on the animator's own thread, and the flag is
			// cleared so that a later startRendering runs normally.
			if (mStopAnimation) {
				if (mAnimator.isAnimating()) {
					mAnimator.stop();
				}
				mStopAnimation = false;
				return;
			}
			GL gl = drawable.getGL();
			GLU glu = new GLU();
			// Both properties are removed at the end of the frame, so the render plugins only find
			// them during this call.
			mModel.addSimpleProperty("gl", gl, true);
			mModel.addSimpleProperty("glu", glu, true);
			
			// the animation controller may change the stuff to preview
			BackgroundPicturesAnimationControlerPlugin.onUpdate(mModel);
			
			// the configuration object is stored in the model too
			Configuration backgroundConfiguration = (Configuration) mModel.getObject("BackgroundPicturesConfigurationSelected");
			// Passing null is allowed: the controller then returns without touching the model,
			// keeping the previous pictures.
			BackgroundPicturesControlerPlugin.onUpdate(mModel, backgroundConfiguration);
			// do the same thing for foreground pictures
			Configuration foregroundConfiguration = (Configuration) mModel.getObject("ForegroundPicturesConfigurationSelected");
			ForegroundPicturesControlerPlugin.onUpdate(mModel, foregroundConfiguration);
			
			// Background is drawn before foreground because the background render clears the
			// colour and depth buffers.
			BackgroundPicturesRenderPlugin.onRender(mModel);
			ForegroundPicturesRenderPlugin.onRender(mModel); // to preview the foreground too...
			mModel.removeSimpleProperty("gl");
			mModel.removeSimpleProperty("glu");
		}

		public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
			
		}

		/**
		 * The render plugin reads CANVAS_WIDTH and CANVAS_HEIGHT for its viewport, so reshape must
		 * have run before the first display.
		 */
		public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
			mModel.addSimpleProperty("CANVAS_TOP", new Integer(y), true);
			mModel.addSimpleProperty("CANVAS_BOTTOM", new Integer(y + height), true);
			mModel.addSimpleProperty("CANVAS_WIDTH", new Integer(width), true);
			mModel.addSimpleProperty("CANVAS_HEIGHT", new Integer(height), true);
		}
	}
	
	public void startRendering() {
		if (mAnimator != null && ! mAnimator.isAnimating()) {
			mAnimator.start();
		}
	}
	
	/**
	 * Asks the animator to stop on its next display.
	 */
	public void stopRendering(boolean freeResources) {
		// The flag is only set while animating, so a stop requested on an idle animator cannot
		// later cancel a start.
		if (mAnimator != null && mAnimator.isAnimating()) {
			mStopAnimation = true;
		}
	}
	
	
	@Override
	public void assignMediatorToWidgets(Mediator mediator) {
		// nothing to do
	}

	/**
	 * Hands the preview model and this panel to the mediator.
	 */
	@Override
	public void assignWidgetsToMediator(Mediator mediator) {
		((BackgroundPicturesConfigurationPluginMediator) mediator).setPreviewModel(mModel);
		((BackgroundPicturesConfigurationPluginMediator) mediator).setPreviewPicturesConfigurationPluginPanel(this);
	}
}
