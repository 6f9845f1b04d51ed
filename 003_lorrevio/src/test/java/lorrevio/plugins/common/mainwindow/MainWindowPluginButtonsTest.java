package lorrevio.plugins.common.mainwindow;

import static lorrevio.SwingFinder.find;
import static org.junit.Assert.*;

import lorrevio.Main;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongBoards.Recorder;
import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.PluginManager;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.plugins.mahjong.mahjonginterfacebuttons.mahjongInterfaceButtonsPlugin;
import lorrevio.plugins.system.choosegame.ChooseGameDialogSimplifiedScenario;
import lorrevio.plugins.system.choosegame.ChooseGameUtils;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.system.FirstFrameRendered;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * A game started from the chooser shows a button for each button of the buttons configuration; a
 * click on one posts the message class that it names, to that message's observers. Needs a
 * display.
 */
public class MainWindowPluginButtonsTest {

    /** The statistics and init files the program writes, put back after the test */
    private final Map<Path, byte[]> m_saved = new HashMap<Path, byte[]>();

    @Test
    public void eachButtonPostsTheMessageItNames() throws Exception {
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
        Recorder l_firstFrame = new Recorder(FirstFrameRendered.class);
        // A press on the first level open to play starts the game
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window l_w : Window.getWindows())
                    if (l_w instanceof ChooseGameDialogSimplifiedScenario)
                        for (JLabel l : find(l_w, JLabel.class))
                            if (l_w.isShowing() && l.getToolTipText() != null)
                                l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            }
        });
        Model l_model = PluginManager.getInstance().getModel();
        // Button clicks count once the first frame is told, a frame after it
        for (int i = 0; i < 400 && l_firstFrame.messages.isEmpty(); i++)
            Thread.sleep(50);
        Thread.sleep(200);
        ArrayList<String> l_named = new ArrayList<String>();
        for (Plugin l_p : PluginManager.getInstance().getPlugins())
            if (l_p instanceof mahjongInterfaceButtonsPlugin)
                for (PropertyContainer l_button : l_p.getWorkingConfiguration().getPropertyContainer().getPropertyContainers("BUTTON"))
                    l_named.add(l_button.getString("MESSAGE"));
        ArrayList<Class<?>> l_types = new ArrayList<Class<?>>();
        for (String l_message : l_named)
            l_types.add(Class.forName(l_message));
        Recorder l_posted = new Recorder(l_types.toArray(new Class<?>[0]));

        final ArrayList<JButton> l_buttons = find(((JFrame)l_model.getObject("MainJFrame")).getContentPane(), JButton.class);
        assertEquals(l_named.size(), l_buttons.size());
        // In the configuration's order, the quit button last
        for (int b = 0; b < l_buttons.size(); b++) {
            final JButton l_button = l_buttons.get(b);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    l_button.doClick();
                }
            });
            for (int i = 0; i < 100 && l_posted.messages.size() <= b; i++)
                Thread.sleep(50);
        }
        ArrayList<String> l_heard = new ArrayList<String>();
        for (Message l_m : l_posted.messages)
            l_heard.add(l_m.getClass().getName());
        assertEquals(l_named, l_heard);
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
