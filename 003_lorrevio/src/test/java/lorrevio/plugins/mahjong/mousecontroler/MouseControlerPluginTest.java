/*
 * Clicks each tile of a free pair at its window point and checks that the mouse controller picks
 * it in 3D. TilesRenderPlugin.onRender stores the projection and model-view matrices in the model.
 * screenPointOf finds where each tile centre lands under those matrices and the board tilt. A left
 * button-up at that point is then dispatched and handled by update(). The first click must select
 * the first tile; the second completes the match in mode "32", and the one association message
 * recorded must be marked as children mode.
 */
package lorrevio.plugins.mahjong.mousecontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point4f;

import lorrevio.games.mahjong.MahjongMessageATileAssociationOccured;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.mahjong.tilesrender.TilesRenderPlugin;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;

import lorrevio.games.mahjong.MahjongBoards;

import org.junit.After;
import org.junit.Test;

/**
 * A frame's tile render stores its matrices; a click at a tile's screen point then picks that tile
 * through the mouse controller's unprojected ray (3D), with the GL stand-in.
 */
public class MouseControlerPluginTest {

    /**
     * Window size given to game(...) and used to turn clip coordinates into pixels.
     */
    private static final int DX = 800, DY = 600;

    /** Window point of the tile centre under the board tilt the controller gives that same point. */
    private static int[] screenPointOf(Model p_model, MahjongModel p_board, MahjongTileDescription p_tile) {
        // Starts at the window centre, where the tilt is zero.
        int[] l_point = { DX / 2, DY / 2 };
        // The tilt depends on the point and the point on the tilt, so the point is fed back ten
        // times until the two agree closely.
        for (int i = 0; i < 10; i++) {
            // Tilt from the point: its offset from the centre over half the window, divided by 8,
            // with y giving the first angle and x the second; y 450 gives (450 - 300) / 300 / 8 =
            // 0.0625, and a window edge gives 0.125.
            p_board.setGameRotations((l_point[1] - DY / 2) / (float)(DY / 2) / 8.0f, (l_point[0] - DX / 2) / (float)(DX / 2) / 8.0f, 0);
            // The renderer multiplies the rotation in row-major, i.e. transposed
            Matrix4f l_rotation = new Matrix4f(p_board.getGameRotations());
            l_rotation.transpose();
            // projection * model-view * rotation, built on copies so the stored matrices are left
            // as they are.
            Matrix4f l_m = new Matrix4f((Matrix4f)p_model.getObject("LastTilesRendererProjectionMatrix"));
            l_m.mul((Matrix4f)p_model.getObject("LastTilesRendererModelViewMatrix"));
            l_m.mul(l_rotation);
            Matrix4f l_world = p_tile.getWorldMatrix();
            // The tile centre is its world matrix's translation column, taken as a point with w 1.
            Point4f l_clip = new Point4f(l_world.m03, l_world.m13, l_world.m23, 1);
            l_m.transform(l_clip);
            // Divide by w, then map -1..1 to pixels with y flipped: x / w = 0.5 gives (1.5) * 400
            // = 600.
            l_point[0] = Math.round((l_clip.x / l_clip.w + 1) * DX / 2);
            l_point[1] = Math.round(DY - (l_clip.y / l_clip.w + 1) * DY / 2);
        }
        return l_point;
    }

    @Test
    public void aClickAtATileScreenPointPicksItAndAMatchCarriesTheChildrenMode() {
        MahjongModel l_board = dealTower(77, false);
        MahjongTileDescription[] l_pair = freePair(l_board);
        // The context is made current before the render and the controller use GL, and released at
        // the end.
        GLContext l_context = new GLCanvas().getContext();
        l_context.makeCurrent();

        // Mode "32" is the game mode checked for children mode at the end.
        Model l_model = game(l_board, "32", DX, DY);
        l_model.addSimpleProperty("gl", l_context.getGL(), true);
        l_model.addSimpleProperty("glu", new GLU(), true);
        MouseControlerPlugin l_mouse = observed(new MouseControlerPlugin(l_model, "lorrevio/plugins/mahjong/mousecontroler"));
        l_mouse.initialize();
        Recorder l_recorder = new Recorder(MahjongMessageATileAssociationOccured.class);

        // With MODE2D false the click is resolved through the unprojected ray.
        l_model.addSimpleProperty("MODE2D", false, true);
        // Must run before screenPointOf, which reads the matrices this render stores.
        TilesRenderPlugin.onRender(l_model);
        for (MahjongTileDescription l_tile : l_pair) {
            int[] l_point = screenPointOf(l_model, l_board, l_tile);
            MessageDispatcher.getInstance().postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_point[0], l_point[1]));
            MessageDispatcher.getInstance().dispatchMessages();
            l_mouse.update();
            // After the first click the selection holds the first tile's index in the level
            // description.
            if (l_tile == l_pair[0])
                assertSame(l_pair[0], l_board.getLevelDescription()[l_board.getSelectedTiles().get(0)]);
        }

        assertTrue(l_pair[0].isAssociated() && l_pair[1].isAssociated());
        // A second dispatch lets the message posted by the match reach the recorder.
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(1, l_recorder.count(MahjongMessageATileAssociationOccured.class));
        assertTrue(((MahjongMessageATileAssociationOccured)l_recorder.messages.get(0)).isChildrenMode);
        l_context.release();
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
