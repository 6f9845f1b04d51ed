/*
 * Two tests of MouseControlerPlugin on a Model that game(...) builds for an 800x600 window. The
 * first switches to 2D and gives the model matrices that map world x and y straight onto the
 * window. It then clicks a free tile while GamePaused is "true", runs a frame after resuming with
 * no new click, and clicks again; only the last click may select the tile. The second switches to
 * 2D, destroys the plugin and checks that a new plugin on a new model starts in 2D. The init
 * file's bytes are read before that test and written back afterwards.
 */
package lorrevio.plugins.mahjong.mousecontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.vecmath.Matrix4f;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.Game2d3dSwitch;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;

import org.junit.After;
import org.junit.Test;

/**
 * In 2D, a click on a tile picks it, but not while the game is paused, nor once it is resumed; the
 * 2D/3D switch is kept in the init file's Mode2d for the next game.
 */
public class MouseControlerPauseAndModeTest {

    /**
     * Window size given to game(...) and used to turn world coordinates into pixels.
     */
    private static final int DX = 800, DY = 600;
    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    private static final Path INIT = Paths.get("lorrevio/plugins/mahjong/mousecontroler/mousecontrolerinit.xml");

    /**
     * JUnit makes a new instance for each test, so this stays null in the first test and leave()
     * then writes nothing.
     */
    private byte[] m_savedInit;

    /**
     * initialize() runs before any message is posted, so the plugin is ready for the switch and
     * clicks that follow.
     */
    private static MouseControlerPlugin mouse(Model p_model) {
        MouseControlerPlugin l_mouse = observed(new MouseControlerPlugin(p_model, "lorrevio/plugins/mahjong/mousecontroler"));
        l_mouse.initialize();
        return l_mouse;
    }

    /**
     * Messages posted since the last frame are dispatched first, then update() acts on them.
     */
    private static void frame(MouseControlerPlugin p_mouse) {
        MessageDispatcher.getInstance().dispatchMessages();
        p_mouse.update();
    }

    @Test
    public void aClickWhilePausedPicksNoTileEvenOnceResumed() {
        MahjongModel l_board = dealTower(99, false);
        Model l_model = game(l_board, "1", DX, DY);
        MouseControlerPlugin l_mouse = mouse(l_model);
        MessageDispatcher.getInstance().postMessage(new Game2d3dSwitch());
        // As a tile render leaves them: world x and y over 1000 give the window's -1..1
        Matrix4f l_projection = new Matrix4f();
        l_projection.setScale(0.001f);
        // m33 = 1 keeps w at 1, so the window point depends only on the scaled x and y.
        l_projection.m33 = 1;
        Matrix4f l_view = new Matrix4f();
        l_view.setIdentity();
        l_model.addSimpleProperty("LastTilesRendererProjectionMatrix", l_projection, true);
        l_model.addSimpleProperty("LastTilesRendererModelViewMatrix", l_view, true);
        MahjongTileDescription l_tile = freePair(l_board)[0];
        // DX / 2 is the int 400: a tile at world x 200 gives round(400 * 1.2) = 480.
        int l_x = Math.round(DX / 2 * (l_tile.getWorldMatrix().m03 / 1000 + 1));
        // Window y grows downward, so it is flipped: world y 150 gives 600 - round(300 * 1.15) =
        // 255.
        int l_y = DY - Math.round(DY / 2 * (l_tile.getWorldMatrix().m13 / 1000 + 1));

        l_model.addSimpleProperty("GamePaused", "true", true);
        MessageDispatcher.getInstance().postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_x, l_y));
        frame(l_mouse);
        // One assertion checks both that the switch to 2D took effect, by identity with
        // Boolean.TRUE, and that the paused click selected nothing.
        assertTrue(l_model.getObject("MODE2D") == Boolean.TRUE && !l_tile.isSelected());
        l_model.addSimpleProperty("GamePaused", "false", true);
        // Resuming with no new click must not replay the click that arrived while paused.
        frame(l_mouse);
        assertFalse(l_tile.isSelected());

        // The same point, clicked again while unpaused, does select the tile, which shows the
        // point hits it.
        MessageDispatcher.getInstance().postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_x, l_y));
        frame(l_mouse);
        assertTrue(l_tile.isSelected());
    }

    @Test
    public void theSwitchTo2dIsKeptForTheNextGame() throws Exception {
        m_savedInit = Files.readAllBytes(INIT);
        // No board is given: this test only needs the 2D switch and its saving.
        Model l_model = game(null, "1", DX, DY);
        MouseControlerPlugin l_mouse = mouse(l_model);
        MessageDispatcher.getInstance().postMessage(new Game2d3dSwitch());
        frame(l_mouse);
        assertEquals(Boolean.TRUE, l_model.getObject("MODE2D"));
        // Once the first plugin is gone, the 2D choice can only reach the next one through the
        // init file.
        l_mouse.destroy();

        Model l_next = game(null, "1", DX, DY);
        // The new plugin gets one frame and no switch message, so MODE2D can only come from what
        // the first one saved.
        frame(mouse(l_next));
        assertEquals(Boolean.TRUE, l_next.getObject("MODE2D"));
    }

    @After
    public void leave() throws Exception {
        MahjongBoards.leave();
        // The init file is written back only if this test read it.
        if (m_savedInit != null)
            Files.write(INIT, m_savedInit);
    }
}
