/*
 * Checks that leaving the zoomed view is both animated and remembered. zoom() publishes the canvas
 * size into a Model and builds and initializes the plug-in; frames() then alternates dispatching
 * and update(). A click on the icon's centre is followed by enough frames for the fade, then the
 * plug-in is destroyed and a second one is built on a fresh Model to read the kept choice. The
 * init file is changed on disk, so its bytes are saved first and written back in leave().
 */
package lorrevio.plugins.mahjong.headupfullscreencontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;

import org.junit.After;
import org.junit.Test;

/**
 * A click on the head-up zoom icon leaves the zoomed ("fullscreen") view, the head-ups fading in
 * over a second; the choice is kept in the init file's NOT_ISFULLSCREEN for the next game.
 */
public class HeadUpFullscreenControlerPluginTest {

    private static final int DY = 600;
    /**
     * Relative path, resolved against the working directory; it is the file the plug-in rewrites.
     */
    private static final Path INIT = Paths.get("lorrevio/plugins/mahjong/headupfullscreencontroler/headupfullscreencontrolerinit.xml");

    /**
     * Stays null when the test fails before reading the file, so leave() writes nothing then.
     */
    private byte[] m_savedInit;

    private static HeadUpFullscreenControlerPlugin zoom(Model p_model) {
        p_model.addSimpleProperty("CANVAS_WIDTH", 800, true);
        p_model.addSimpleProperty("CANVAS_HEIGHT", DY, true);
        HeadUpFullscreenControlerPlugin l_zoom = observed(new HeadUpFullscreenControlerPlugin(p_model, "lorrevio/plugins/mahjong/headupfullscreencontroler"));
        l_zoom.initialize();
        return l_zoom;
    }

    /** Frames of a tenth of a second or more of game time each. */
    private static void frames(final HeadUpFullscreenControlerPlugin p_zoom, int p_count) throws InterruptedException {
        MahjongBoards.frames(p_count, 100, new Runnable() {
            public void run() {
                MessageDispatcher.getInstance().dispatchMessages();
                p_zoom.update();
            }
        });
    }

    @Test
    public void aClickOnTheIconUnzoomsAndTheChoiceIsKept() throws Exception {
        // Read before any plug-in exists, so the bytes are the file as it was before the test.
        m_savedInit = Files.readAllBytes(INIT);
        Model l_model = new Model("test");
        HeadUpFullscreenControlerPlugin l_zoom = zoom(l_model);
        frames(l_zoom, 1);
        assertEquals(Boolean.TRUE, l_model.getObject("FullscreenIsFullscreen"));
        // At start the view is zoomed and the fade coefficient is 0.
        assertEquals(0f, l_model.getFloat("FullscreenCoeffFullscreenOnOff"), 0f);

        int[] l_icon = middle(l_model, "FullscreenIconPos", DY);
        MessageDispatcher.getInstance().postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_icon[0], l_icon[1]));
        // Twelve frames of at least 0.1 s each give at least 1.2 s, more than the one-second fade,
        // so the coefficient has reached 1.
        frames(l_zoom, 12);
        assertEquals(Boolean.FALSE, l_model.getObject("FullscreenIsFullscreen"));
        assertEquals(1f, l_model.getFloat("FullscreenCoeffFullscreenOnOff"), 0f);
        l_zoom.destroy();

        // A new Model shares nothing with the first, so the second plug-in starts unzoomed only
        // through what was kept.
        Model l_next = new Model("test");
        frames(zoom(l_next), 1);
        assertEquals(Boolean.FALSE, l_next.getObject("FullscreenIsFullscreen"));
    }

    @After
    public void leave() throws Exception {
        MahjongBoards.leave();
        // Restores the init file even after a failed assertion, since @After still runs.
        if (m_savedInit != null)
            Files.write(INIT, m_savedInit);
    }
}
