package lorrevio.plugins.system.choosegame;

import static lorrevio.SwingFinder.find;
import static org.junit.Assert.*;

import lorrevio.Main;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongBoards.Recorder;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.PluginManager;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameUndo;
import lorrevio.utils.messages.game.GameUndoKo;
import lorrevio.utils.messages.game.GameUndoOk;
import lorrevio.utils.messages.system.QuitCurrentGame;
import lorrevio.utils.messages.system.ShutdownApplication;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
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

    /** The statistics and init files the program writes, put back after the test */
    private final Map<Path, byte[]> m_saved = new HashMap<Path, byte[]>();

    private static ChooseGameDialogSimplifiedScenario chooser() {
        for (Window l_w : Window.getWindows())
            if (l_w instanceof ChooseGameDialogSimplifiedScenario && l_w.isShowing())
                return (ChooseGameDialogSimplifiedScenario) l_w;
        return null;
    }

    private static ArrayList<String> pluginTypes() {
        ArrayList<String> l_types = new ArrayList<String>();
        for (Plugin l_p : PluginManager.getInstance().getPlugins())
            l_types.add(l_p.getType());
        return l_types;
    }

    @Test
    public void quitUnloadsTheGameAndShutdownSavesTheInitFiles() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (Stream<Path> l_files = Files.walk(Paths.get("lorrevio/plugins"))) {
            for (Object l_file : l_files.toArray())
                if (l_file.toString().endsWith("init.xml"))
                    save((Path) l_file);
        }
        save(Paths.get(Statistics.statisticsFilePath));
        // A player exists, so no name is asked
        Statistics l_statistics = new Statistics();
        l_statistics.constructFromXML(Statistics.statisticsFilePath, false);
        ChooseGameUtils.saveNewPlayer(l_statistics, "Tester", "Mahjong", 1);
        new Main();
        final ArrayList<String> l_systemTypes = pluginTypes();

        startFirstLevel();
        assertTrue(pluginTypes().size() > l_systemTypes.size());

        MessageDispatcher.getInstance().postMessage(new QuitCurrentGame());
        for (int i = 0; i < 200 && chooser() == null; i++)
            Thread.sleep(50);
        assertNotNull(chooser());
        assertEquals(l_systemTypes, pluginTypes());
        // The game's board went with it: an undo reaches no board
        Recorder l_undos = new Recorder(GameUndoOk.class, GameUndoKo.class);
        MessageDispatcher.getInstance().postMessage(new GameUndo());
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(0, l_undos.messages.size());

        // A second game's window is the one its won, lost and editor windows open on
        startFirstLevel();
        Object l_frame = PluginManager.getInstance().getModel().getObject("MainJFrame");
        assertTrue(l_frame instanceof JFrame && ((JFrame) l_frame).isShowing());
        MessageDispatcher.getInstance().postMessage(new QuitCurrentGame());
        for (int i = 0; i < 200 && chooser() == null; i++)
            Thread.sleep(50);

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (AbstractButton l_b : find(chooser(), AbstractButton.class))
                    if ("Expert".equals(l_b.getText()))
                        l_b.doClick();
            }
        });
        MessageDispatcher.getInstance().postMessage(new ShutdownApplication());
        MessageDispatcher.getInstance().dispatchMessages();
        String l_mode = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("lorrevio/plugins/system/choosegame/choosegameinit.xml"))
                .getElementsByTagName("GAME_MODE").item(0).getTextContent();
        assertEquals("8", l_mode);
    }

    /* A press on the first level open to play starts the game; returns once its board is dealt */
    private static void startFirstLevel() throws Exception {
        final Object l_previousBoard = PluginManager.getInstance().getModel().getObject("MAHJONG_MODEL");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (JLabel l : find(chooser(), JLabel.class))
                    if (chooser() != null && l.getToolTipText() != null)
                        l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            }
        });
        for (int i = 0; i < 400 && PluginManager.getInstance().getModel().getObject("MAHJONG_MODEL") == l_previousBoard; i++)
            Thread.sleep(50);
    }

    private void save(Path p_file) throws IOException {
        m_saved.put(p_file, Files.readAllBytes(p_file));
    }

    @After
    public void putTheFilesBack() throws Exception {
        MahjongBoards.leave();
        for (Window l_w : Window.getWindows())
            l_w.dispose();
        for (Map.Entry<Path, byte[]> e : m_saved.entrySet())
            Files.write(e.getKey(), e.getValue());
    }
}
