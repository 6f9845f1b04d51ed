/*
 * Embeds an OpenGL canvas that shares the parent model's GL context and redraws a tiles preview
 * through an animator. On each frame, the inner listener puts the current gl and glu objects into
 * a private model, runs the models and tiles controller updates with the selected tiles
 * configuration, clears to white, renders the tiles, and then removes gl and glu again.
 * startRendering starts the animator and shows the light and material windows. stopRendering hides
 * those windows and sets a flag, so the next frame stops the animator. The mediator is handed both
 * the private model and this panel.
 */
package lorrevio.plugins.mahjong.tilesconfiguration;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.plugins.mahjong.modelscontroler.ModelsControlerPlugin;
import lorrevio.plugins.mahjong.tilescontroler.TilesControlerPlugin;
import lorrevio.plugins.mahjong.tilesrender.TilesRenderPlugin;
import lorrevio.utils.jogl.IPAnimator;
import lorrevio.utils.jogl.IPFPSAnimator;
import lorrevio.utils.localization.Localization;

import java.awt.Container;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.JComponent;

/**
 * A panel for previewing tiles rendering. Presented editing widgets for creating previews include:
 * <ul>
 * <li/>Light properties
 * <li/>Material properties
 * </ul>
 */
public class PreviewTilesConfigurationPluginPanel extends ConfigurationModifierPluginPanel {

  private static final int PICTURES_PANEL_X = 0;
  private static final int PICTURES_PANEL_Y = 0;
  private static final int PICTURES_PANEL_WIDTH = 505;
  private static final int PICTURES_PANEL_HEIGHT = 420;

  Model mModel = null;
  GLCanvas mCanvas = null;
  private IPAnimator mAnimator;
  /**
   * Set by stopRendering and read inside display on the rendering thread, so it is volatile to
   * make the change visible there.
   */
  private volatile boolean mStopAnimation = false;

  private LightConfigurationWindow mLFW = new LightConfigurationWindow();
  private MaterialConfigurationWindow mMCW = new MaterialConfigurationWindow();

  /**
   * Constructor
   *
   * @param backgroundImagePath path to background image
   * @param localization reception of widgets localizations
   * @param parentModel model holding the shared GL context
   */
  public PreviewTilesConfigurationPluginPanel(String backgroundImagePath,
                                              final Localization localization,
                                              final Model parentModel) {
    super(localization, backgroundImagePath,
        PICTURES_PANEL_X, PICTURES_PANEL_Y, PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);

    mModel = new Model("TilesPreview");

    // The parent's context is passed as the context to share with, so GL resources created in it
    // can be used by this canvas.
    GLContext glContext = (GLContext) parentModel.getObject("GL_CONTEXT");
    mCanvas = new GLCanvas(null, null, glContext, null);
    mCanvas.addGLEventListener(new Listener());
    mCanvas.setSize(PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);
    this.getComponent().add(mCanvas);
    mAnimator = new IPFPSAnimator(mCanvas, 10);

    // Only direct children of each window's content pane that are JComponents are registered with
    // the animator; components nested inside them are not walked here.
    Container contentPane = mLFW.getContentPane();
    for (int i = 0; i < contentPane.getComponentCount(); i++) {
      if (contentPane.getComponent(i) instanceof JComponent)
        mAnimator.add((JComponent) contentPane.getComponent(i));
    }

    contentPane = mMCW.getContentPane();
    for (int i = 0; i < contentPane.getComponentCount(); i++) {
      if (contentPane.getComponent(i) instanceof JComponent)
        mAnimator.add((JComponent) contentPane.getComponent(i));
    }
  }

  /**
   * Preview event listener
   */
  class Listener implements GLEventListener {

    public Listener() {
    }

    public void init(GLAutoDrawable drawable) {
      GL gl = drawable.getGL();
      mModel.addSimpleProperty("gl", gl, true);

      mModel.removeSimpleProperty("gl");
    }

    public void display(GLAutoDrawable drawable) {
      // A pending stop makes this frame draw nothing. The animator is stopped from its own
      // callback, and the flag is reset so a later startRendering can draw frames again.
      if (mStopAnimation) {
        if (mAnimator.isAnimating())
          mAnimator.stop();
        mStopAnimation = false;
        return;
      }

      GL gl = drawable.getGL();
      GLU glu = new GLU();
      // gl and glu exist in the model only for the length of this frame, because the controller
      // and render plugins below read them from the model rather than as arguments.
      mModel.addSimpleProperty("gl", gl, true);
      mModel.addSimpleProperty("glu", glu, true);

      Configuration tilesConfiguration = getCurrentConfiguration();

      // The order is fixed: models controller update, then tiles controller update with the
      // selected configuration, then the clear, and only then the render.
      ModelsControlerPlugin.onUpdate(mModel);
      TilesControlerPlugin.onUpdate(mModel, tilesConfiguration);

      gl.glClearColor(1.0f,1.0f,1.0f,1.0f);
      gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

      TilesRenderPlugin.onRender(mModel);

      mModel.removeSimpleProperty("gl");
      mModel.removeSimpleProperty("glu");
    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
      // Canvas geometry is stored in the model for the plugins to read. For example, y = 0 and
      // height = 420 give CANVAS_TOP 0, CANVAS_BOTTOM 420 and CANVAS_HEIGHT 420.
      mModel.addSimpleProperty("CANVAS_TOP", new Integer(y), true);
      mModel.addSimpleProperty("CANVAS_BOTTOM", new Integer(y + height), true);
      mModel.addSimpleProperty("CANVAS_WIDTH", new Integer(width), true);
      mModel.addSimpleProperty("CANVAS_HEIGHT", new Integer(height), true);
    }

    public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
    }

  }


  public Configuration getCurrentConfiguration() {
    return (Configuration)mModel.getObject("TilesConfigurationSelected");
  }

  /**
   *  Start edit preview rendering.
   */
  public void startRendering() {
    // The guard prevents a second start, and the windows are shown only when the animator actually
    // starts. paintImmediately repaints each window's root pane synchronously instead of queuing
    // the repaint.
    if (mAnimator != null && !mAnimator.isAnimating()) {
      mAnimator.start();

      mLFW.setParentClass(this);
      mLFW.setVisible(true);
      mLFW.getRootPane().paintImmediately(mLFW.getRootPane().getBounds());

      mMCW.setParentClass(this);
      mMCW.setVisible(true);
      mMCW.getRootPane().paintImmediately(mMCW.getRootPane().getBounds());
    }
  }

  /**
   * Stop edit preview rendering. The animator stops at the next displayed frame.
   * @param freeResources not used
   */
  public void stopRendering(boolean freeResources) {
    // The animator is not stopped directly. The flag defers the stop to the next display call on
    // the rendering thread. The windows are hidden at once.
    if (mAnimator != null && mAnimator.isAnimating()) {
      mStopAnimation = true;
      mLFW.setVisible(false);
      mMCW.setVisible(false);
    }
  }

  /**
   * The mediator is cast to TilesConfigurationPluginMediator, so any other mediator type throws
   * ClassCastException.
   */
  @Override
  public void assignWidgetsToMediator(Mediator mediator) {
    ((TilesConfigurationPluginMediator)mediator).setPreviewModel(mModel);
    ((TilesConfigurationPluginMediator)mediator).setPreviewTilesConfigurationPluginPanel(this);
  }

  @Override
  public void assignMediatorToWidgets(Mediator mediator) {
    // nothing to assign
  }
}
