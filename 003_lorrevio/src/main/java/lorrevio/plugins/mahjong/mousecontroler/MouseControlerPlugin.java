/*
 * Turns mouse input into a tilt of the mahjong board and into tile hovering and clicking.
 * onMessage stores the last cursor position, sets a pending-click flag on button release, and
 * flips between 3D and 2D mode. Each update tilts the board from the cursor's offset from the
 * canvas centre. Once the tile renderer has stored its projection and model-view matrices in the
 * model, update also selects under the cursor: in 3D by casting a ray from the eye through the
 * unprojected cursor, and in 2D by mapping tiles to pixels with a screen matrix. initialize must
 * run first, since it subscribes to the three message types and restores the saved mode.
 */
package lorrevio.plugins.mahjong.mousecontroler;

import lorrevio.Main;
import lorrevio.games.mahjong.MahjongGlobals;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.MatrixHelpers;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.Game2d3dSwitch;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;
import lorrevio.utils.messages.inputs.InputMouseMotion;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

public class MouseControlerPlugin extends ControlerPlugin {

    /**
     * Last cursor position in window pixels, or -1 until the first mouse message arrives; update
     * flips Y before using it for selection.
     */
    private int mLastMouseX = -1;
    private int mLastMouseY = -1;
    private boolean mLastMouseButtonUp = false;
    private double[] projMatrix = new double[16];
    private double[] mvMatrix = new double[16];
    private int[] viewport = new int[4];
    private double[] unprojectedPoint = new double[4];
    private Matrix4f finalProjMatrix = new Matrix4f();
    private Matrix4f finalMvMatrix = new Matrix4f();
    private Matrix4f concatMatrix = new Matrix4f();
    private Vector4f pointInScreenCoordinates = new Vector4f();
    private Vector4f pointInWorldCoordinates = new Vector4f();
    private Vector3f rayOrigin = new Vector3f();
    private Vector3f rayDir = new Vector3f();
    private Matrix4f invGameRotation = new Matrix4f();
    /**
     * Zero vector used to clear the translation of invGameRotation, so that the matrix only
     * rotates the ray direction.
     */
    private final Vector3f VECTOR_NULL = new Vector3f();
    private boolean mode2d = false;

    public MouseControlerPlugin(final Model model, final String configurationPath) {
        super("mousecontroler", 501.0f / 1000.0f, model, configurationPath);
    }

    public void onMessage(final Message msg) {
        if (msg instanceof InputMouseMotion) {
            final InputMouseMotion imm = (InputMouseMotion)msg;
            mLastMouseX = imm.getX();
            mLastMouseY = imm.getY();
        } else if (msg instanceof InputMouseButtonUp) {
            final InputMouseButtonUp imbu = (InputMouseButtonUp)msg;
            mLastMouseX = imbu.getX();
            mLastMouseY = imbu.getY();
            // This flag stays set until the next update that can pick. A release while paused, or
            // in a blocked tutorial or audio state, is dropped there, so it never picks a tile later.
            mLastMouseButtonUp = true;
        } else if (msg instanceof Game2d3dSwitch) {
            // The switch message carries no target mode, so two switches in a row return to the
            // starting mode; the new value is saved as "1" or "0" for initialize to restore.
            mode2d = !mode2d;
            setInitConfigurationString("Mode2d", mode2d ? "1" : "0");
        }
        super.onMessage(msg);
    }

    protected final String getConfigurationFilesType() {
        return "";
    }

    public void initialize() {
        super.initialize();
        final MessageDispatcher dsp = MessageDispatcher.getInstance();
        // Only these three message types reach onMessage; any message type handled there must also
        // be attached here.
        dsp.attachObserver(this, InputMouseMotion.class);
        dsp.attachObserver(this, InputMouseButtonUp.class);
        dsp.attachObserver(this, Game2d3dSwitch.class);

        final String init = getInitConfigurationString("Mode2d");
        // Any saved value other than "0" turns 2D mode on, and a missing setting keeps the 3D
        // default.
        if (init != null && !init.equals("0")) {
            mode2d = true;
        }
    }

    public void destroy() {
        super.destroy();
    }

    protected void update() {
        // Mouse management
        final int dx = (Integer)getModel().getObject("CANVAS_WIDTH");
        final int dy = (Integer)getModel().getObject("CANVAS_HEIGHT");
        final MahjongModel mahjongModel = (MahjongModel)getModel().getObject("MAHJONG_MODEL");
        float l_coefFullscreenOnOff = getModel().getFloat("FullscreenCoeffFullscreenOnOff");
        // Constant forward tilt in radians, equal to 8 times the fullscreen coefficient in
        // degrees: a coefficient of 1 gives 8 degrees and 0 gives none. It is always zero in 2D.
        final float l_constRotX = mode2d ? 0 : (float)Math.toRadians(8 - 8 * (1.0f - l_coefFullscreenOnOff));
        getModel().addSimpleProperty("MODE2D", mode2d, true);
        if (mahjongModel != null) {
            // In 3D with a zero-sized canvas, neither branch runs and the previous rotations stay
            // in place.
            if (dx > 0 && dy > 0 && !mode2d) {
                // The cursor offset from the centre is scaled so that each edge maps to plus or
                // minus one, then divided by 8. For example, with a width of 800 and x at 600: 200
                // / 400 / 8 = 0.0625 around Y. dx / 2 is integer division, so a width of 801 uses
                // 400.
                final float xp2 = mLastMouseX - (dx / 2);
                final float yp2 = mLastMouseY - (dy / 2);

                float rotY = (xp2 / (dx / 2)) / 8.0f;
                float rotX = (yp2 / (dy / 2)) / 8.0f;
                mahjongModel.setGameRotations(rotX + l_constRotX, rotY, 0);
            } else if (mode2d) {
                // In 2D, l_constRotX is zero, so every update resets all three rotations to zero.
                mahjongModel.setGameRotations(l_constRotX, 0, 0);
            }

            // Until both matrices exist, nothing is selected and a pending release stays set.
            final boolean pointExist = getModel().getObject("LastTilesRendererProjectionMatrix") != null
                    && getModel().getObject("LastTilesRendererModelViewMatrix") != null;
            if (pointExist) {
                Matrix4f l_mproj = (Matrix4f)getModel().getObject("LastTilesRendererProjectionMatrix");
                Matrix4f l_mview = (Matrix4f)getModel().getObject("LastTilesRendererModelViewMatrix");

                final GL gl = (GL)getModel().getObject("gl");
                final GLU glu = (GLU)getModel().getObject("glu");

                MatrixHelpers.toGLDoubleBuffer(l_mproj, projMatrix);
                MatrixHelpers.toGLDoubleBuffer(l_mview, mvMatrix);

                viewport[0] = 0;
                viewport[1] = 0;
                viewport[2] = dx;
                viewport[3] = dy;

                final Integer tutorialState = (Integer)getModel().getObject("TUTORIAL_STATE");
                final Integer audioState = (Integer)getModel().getObject("AUDIO_CONFIGURATION_STATE");

                // GameMode must hold an integer string, otherwise parseInt throws
                // NumberFormatException. A value of 32 is passed to the selection calls as their
                // flag.
                final int l_gameMode = Integer.parseInt(getModel().getString("GameMode"));

                if (!mode2d) {
                    // Y is flipped because OpenGL counts window rows from the bottom. Window depth
                    // 0 puts the unprojected point on the near plane.
                    glu.gluUnProject(mLastMouseX, (double)dy - mLastMouseY, 0, mvMatrix, 0, projMatrix, 0, viewport, 0,
                            unprojectedPoint, 0);
                    pointInWorldCoordinates.x = (float)unprojectedPoint[0];
                    pointInWorldCoordinates.y = (float)unprojectedPoint[1];
                    pointInWorldCoordinates.z = (float)unprojectedPoint[2];
                    pointInWorldCoordinates.w = (float)unprojectedPoint[3];
                    // The ray starts at the eye position for the current fullscreen coefficient
                    // and points, normalised, through the near-plane point under the cursor.
                    rayOrigin.set(MahjongGlobals.getEyeX(l_coefFullscreenOnOff),
                            MahjongGlobals.getEyeY(l_coefFullscreenOnOff),
                            MahjongGlobals.getEyeZ(l_coefFullscreenOnOff));
                    rayDir.set(pointInWorldCoordinates.x, pointInWorldCoordinates.y, pointInWorldCoordinates.z);
                    rayDir.sub(rayOrigin);
                    rayDir.normalize();

                    // The origin is a point, so it gets the full matrix including translation. The
                    // translation is then cleared so the direction is only rotated; swapping these
                    // steps would leave the origin untranslated.
                    invGameRotation.set(mahjongModel.getGameRotations());
                    invGameRotation.transform(rayOrigin);
                    invGameRotation.setTranslation(VECTOR_NULL);
                    invGameRotation.transform(rayDir);
                    // A click requires a pending release, no pause, tutorial state 0 or dev mode,
                    // and audio configuration state 0. In every other case the ray only drives
                    // hover selection.
                    if (mLastMouseButtonUp && !Boolean.parseBoolean(getModel().getString("GamePaused")) && (Main.isDevMode() || tutorialState != null && tutorialState == 0) && audioState != null && audioState == 0) {
                        mLastMouseButtonUp = false;
                        mahjongModel.selectMouseClickOverTile(rayOrigin, rayDir, l_gameMode == 32);
                    } else {
                        mahjongModel.partialySelectMouseOverTile(rayOrigin, rayDir, l_gameMode == 32);
                    }
                } else {
                    // Screen matrix mapping device coordinates -1..1 to pixels 0..dx and 0..dy;
                    // with dx 800, x values of -1, 0 and 1 become 0, 400 and 800. It is then
                    // multiplied by projection times model-view, so a single matrix takes tile
                    // points straight to pixels.
                    Matrix4f l_ter = new Matrix4f();

                    l_ter.setIdentity();
                    l_ter.m00 = dx / 2;
                    l_ter.m11 = dy / 2;
                    l_ter.m03 = dx / 2;
                    l_ter.m13 = dy / 2;
                    // vecmath mul stores the product in l_mproj itself, so that object holds
                    // projection times model-view afterwards.
                    l_mproj.mul(l_mview);
                    l_ter.mul(l_mproj);
                    float l_mouseX = mLastMouseX;
                    // Cursor Y is counted from the bottom to match the screen matrix.
                    float l_mouseY = dy - mLastMouseY;
                    if (mLastMouseButtonUp && !Boolean.parseBoolean(getModel().getString("GamePaused")) && (Main.isDevMode() || tutorialState != null && tutorialState == 0) && audioState != null && audioState == 0) {
                        mLastMouseButtonUp = false;
                        mahjongModel.selectMouseClickOverTile(l_ter, l_mouseX, l_mouseY, l_gameMode == 32);
                    } else {
                        mahjongModel.partialySelectMouseOverTile(l_ter, l_mouseX, l_mouseY, l_gameMode == 32);
                    }
                }
                mLastMouseButtonUp = false;
            }
        }
    }

    protected void onWorkingConfigurationChanged() {
        if (getWorkingConfiguration() == null) {
            return;
        }
    }
}
