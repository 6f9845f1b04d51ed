package lorrevio.plugins.mahjong.mahjongwoncontroler;

import static lorrevio.StartedGame.*;
import static org.junit.Assert.*;

import lorrevio.StartedGame;
import lorrevio.SwingFinder;
import lorrevio.plugins.PluginManager;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameWon;

import java.awt.GraphicsEnvironment;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * A level whose name has a space, won and quit: the chooser's map has the next level open, and
 * pressing it starts that level. Needs a display.
 */
public class WonLevelOpensTheNextTest {

    private final StartedGame m_game = new StartedGame();

    @Test
    public void wonTempleSakaiOpensTempleTakapete() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_game.start();
        startLevel("Temple Sakai");
        MessageDispatcher.getInstance().postMessage(new GameWon());
        // Waits at most 200 × 50 ms = 10 s for the won window.
        for (int i = 0; i < 200 && SwingFinder.showing(MahjongWonWindow.class) == null; i++)
            Thread.sleep(50);
        assertNotNull(SwingFinder.showing(MahjongWonWindow.class));

        quitToChooser();
        startLevel("Temple Takapete");
        // The stored name has underscores where the chosen name has spaces.
        assertEquals("_A02_Temple_Takapete", PluginManager.getInstance().getModel().getString("GameLevelName"));
    }

    @After
    public void putTheFilesBack() throws Exception {
        // Runs even when an assertion fails, so the game's files are always put back.
        m_game.putBack();
    }
}
