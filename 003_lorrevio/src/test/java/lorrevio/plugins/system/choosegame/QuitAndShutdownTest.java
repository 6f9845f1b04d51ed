package lorrevio.plugins.system.choosegame;

import static lorrevio.StartedGame.*;
import static org.junit.Assert.*;

import lorrevio.StartedGame;
import lorrevio.games.mahjong.MahjongBoards.Recorder;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.PluginManager;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameUndo;
import lorrevio.utils.messages.game.GameUndoKo;
import lorrevio.utils.messages.game.GameUndoOk;
import lorrevio.utils.messages.system.ShutdownApplication;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * A game started from the chooser: QuitCurrentGame unloads its plug-ins and shows the chooser
 * again; ShutdownApplication, which the chooser posts before the program ends, saves the init
 * files. Needs a display.
 */
public class QuitAndShutdownTest {

    private final StartedGame m_game = new StartedGame();

    private static ArrayList<String> pluginTypes() {
        ArrayList<String> l_types = new ArrayList<String>();
        for (Plugin l_p : PluginManager.getInstance().getPlugins())
            l_types.add(l_p.getType());
        return l_types;
    }

    @Test
    public void quitUnloadsTheGameAndShutdownSavesTheInitFiles() throws Exception {
        // Skipped rather than failed where no display exists, since the game and chooser windows
        // need one.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_game.start();
        // The plug-ins loaded before any game; quitting must bring back exactly this list.
        final ArrayList<String> l_systemTypes = pluginTypes();

        startLevel(null);
        assertTrue(pluginTypes().size() > l_systemTypes.size());

        quitToChooser();
        assertNotNull(chooser());
        // ArrayList equality also compares order, so the system plug-ins must return in their
        // first order.
        assertEquals(l_systemTypes, pluginTypes());
        // The game's board went with it: an undo reaches no board
        Recorder l_undos = new Recorder(GameUndoOk.class, GameUndoKo.class);
        MessageDispatcher.getInstance().postMessage(new GameUndo());
        // Counted only after dispatchMessages, so any board still loaded would have answered by
        // then.
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(0, l_undos.messages.size());

        // A second game's window is the one its won, lost and editor windows open on
        startLevel(null);
        Object l_frame = PluginManager.getInstance().getModel().getObject("MainJFrame");
        assertTrue(l_frame instanceof JFrame && ((JFrame) l_frame).isShowing());
        quitToChooser();

        click("Expert");
        // The mode picked by clicking Expert must be what this message writes to disk.
        MessageDispatcher.getInstance().postMessage(new ShutdownApplication());
        MessageDispatcher.getInstance().dispatchMessages();
        String l_mode = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("lorrevio/plugins/system/choosegame/choosegameinit.xml"))
                .getElementsByTagName("GAME_MODE").item(0).getTextContent();
        assertEquals("8", l_mode);
    }

    @After
    public void putTheFilesBack() throws Exception {
        // JUnit runs this after a failed or skipped test too, so the files go back either way.
        m_game.putBack();
    }
}
