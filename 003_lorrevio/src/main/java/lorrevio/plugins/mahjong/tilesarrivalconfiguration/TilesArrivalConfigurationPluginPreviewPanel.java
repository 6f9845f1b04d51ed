/*
 * Shows an OpenGL preview of tile arrival in a fixed 505x420 panel, drawn on a private preview
 * Model. The constructor builds a GLCanvas that shares the OpenGL context stored in the parent
 * model, and attaches a 15 fps animator to it. Each frame, the Listener puts "gl" and "glu" into
 * the preview model, runs the models and tiles controller updates, clears the canvas and renders
 * the tiles, then removes those properties again. A stop request only sets a volatile flag, and
 * the render thread acts on it at the next frame.
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.plugins.mahjong.modelscontroler.ModelsControlerPlugin;
import lorrevio.plugins.mahjong.tilescontroler.TilesControlerPlugin;
import lorrevio.plugins.mahjong.tilesrender.TilesRenderPlugin;
import lorrevio.utils.jogl.IPAnimator;
import lorrevio.utils.jogl.IPFPSAnimator;
import lorrevio.utils.localization.Localization;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

public class TilesArrivalConfigurationPluginPreviewPanel extends ConfigurationModifierPluginPanel {
    
    private static final int PICTURES_PANEL_X = 0;
    private static final int PICTURES_PANEL_Y = 0;
    private static final int PICTURES_PANEL_WIDTH = 505;
    private static final int PICTURES_PANEL_HEIGHT = 420;

	public TilesArrivalConfigurationPluginPreviewPanel(String backgroundImagePath, Localization localization, Model parentModel) {
		super(localization, backgroundImagePath, PICTURES_PANEL_X, PICTURES_PANEL_Y, PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);
		mModel = new Model("TilesArrivalPreview");
		
		// Throws ClassCastException if the parent model holds something other than a GLContext
		// under "GL_CONTEXT"; the context is passed as the share context of the new canvas.
		GLContext glCtx = (GLContext)parentModel.getObject("GL_CONTEXT");
		mCanvas = new GLCanvas(null, null, glCtx, null);
		mCanvas.addGLEventListener(new Listener());
		mCanvas.setSize(PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);
		getComponent().add(mCanvas);

		mAnimator = new IPFPSAnimator(mCanvas, 15);
	}

	class Listener implements GLEventListener {
        public Listener() {
        	// nothing
        }
        
        public void init(GLAutoDrawable drawable) {
        	// get gl pointer
            GL gl = drawable.getGL();
            
            // add gl to model
            mModel.addSimpleProperty("gl", gl, true);
            
            mModel.removeSimpleProperty("gl");
        }
        
        public void display(GLAutoDrawable drawable) {
        	// a requested stop is applied here, from the rendering thread
        	if (mStopAnimation) {
        		// The flag can be set while the animator is already stopped, so it is checked
        		// again before calling stop.
        		if (mAnimator.isAnimating()) {
        			mAnimator.stop();
        		}
        		// The flag is cleared so that a later startRendering draws frames again; this
        		// frame is skipped entirely.
        		mStopAnimation = false;
        		return;
        	}
        	
        	// get gl pointer
            GL gl = drawable.getGL();
            GLU glu = new GLU();
            
            // add gl to model
            mModel.addSimpleProperty("gl", gl, true);
            mModel.addSimpleProperty("glu", glu, true);
            
            // update light, tiles conf & model for tiles arrival configuration
            // (general level description solved in different module)
            getCurrentConfiguration();

            // models controler (arrival only)
            ModelsControlerPlugin.onUpdate(mModel);
            
            // update tiles
            TilesControlerPlugin.onUpdate(mModel, ConfigurationsManager.getInstance().getConfigurationClone("tilesconfiguration", "default"));
            
            // Clearing to opaque white, including the depth buffer, gives every frame a fresh
            // background before TilesRenderPlugin draws.
            gl.glClearColor(1, 1, 1, 1);
            gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
            
            // render tiles
            TilesRenderPlugin.onRender(mModel);

            // Removed after each frame so no GL handle stays in the model between frames.
            mModel.removeSimpleProperty("gl");
            mModel.removeSimpleProperty("glu");
        }
        
        public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        	// add canvas coordinates
            mModel.addSimpleProperty("CANVAS_TOP", new Integer(y), true);
            mModel.addSimpleProperty("CANVAS_BOTTOM", new Integer(y + height), true);
            mModel.addSimpleProperty("CANVAS_WIDTH", new Integer(width), true);
            mModel.addSimpleProperty("CANVAS_HEIGHT", new Integer(height), true);
        }
        
        public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
        	// nothing
        }
	}

	public Configuration getCurrentConfiguration() {
		// Returns null when no "TilesArrivalPreviewConfigurationSelected" object has been put in
		// the preview model.
		return (Configuration)mModel.getObject("TilesArrivalPreviewConfigurationSelected");
	}
	
	public void startRendering() {
		// Starts only when not already animating, so repeated calls have no effect.
		if (mAnimator != null && !mAnimator.isAnimating())
			mAnimator.start();
	}

	public void stopRendering(boolean freeResources) {
		if (mAnimator != null && mAnimator.isAnimating()) {
			// Only requests the stop: the animator keeps running until the next display call stops
			// it. The freeResources argument is not used.
			mStopAnimation = true;
		}
	}
	
	public void assignMediatorToWidgets(Mediator mediator) {
	    // do nothing
	}

	/**
	 * Requires a TilesArrivalConfigurationPluginMediator; any other type throws
	 * ClassCastException.
	 */
	public void assignWidgetsToMediator(Mediator mediator) {
         ((TilesArrivalConfigurationPluginMediator)mediator).setPreviewModel(mModel);
         ((TilesArrivalConfigurationPluginMediator)mediator).setTilesArrivalConfigurationPluginPreviewPanel(this);
    }

	Model  mModel = null;
	GLCanvas mCanvas = null;
	
	private IPAnimator mAnimator;
	/**
	 * Volatile because stopRendering writes it from the caller's thread and display reads and
	 * clears it on the rendering thread.
	 */
	private volatile boolean mStopAnimation = false;
	
}
