/*
 * Starts the whole game through StartedGame and opens a level, then waits for the first rendered
 * frame. It reads the buttons configuration of every mahjongInterfaceButtonsPlugin to get each
 * button's message class name. Each window button is then clicked in turn on the Swing thread. A
 * Recorder checks that the posted messages arrive in the configuration's order. putTheFilesBack
 * restores what start changed.
 */
package lorrevio.plugins.common.mainwindow;

import static lorrevio.SwingFinder.find;
import static org.junit.Assert.*;

import lorrevio.StartedGame;
import lorrevio.games.mahjong.MahjongBoards.Recorder;
import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.PluginManager;
import lorrevio.plugins.mahjong.mahjonginterfacebuttons.mahjongInterfaceButtonsPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.system.FirstFrameRendered;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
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

    /**
     * Starts the game in the test and puts its files back after it.
     */
    private final StartedGame m_game = new StartedGame();

    @Test
    public void eachButtonPostsTheMessageItNames() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_game.start();
        Recorder l_firstFrame = new Recorder(FirstFrameRendered.class);
        StartedGame.startLevel(null);
        Model l_model = PluginManager.getInstance().getModel();
        // Button clicks count once the first frame is told, a frame after it
        for (int i = 0; i < 400 && l_firstFrame.messages.isEmpty(); i++)
            Thread.sleep(50);
        Thread.sleep(200);
        ArrayList<String> l_named = new ArrayList<String>();
        // Gathers each BUTTON's MESSAGE class name in configuration order, the order the clicks
        // are expected to reproduce.
        for (Plugin l_p : PluginManager.getInstance().getPlugins())
            if (l_p instanceof mahjongInterfaceButtonsPlugin)
                for (PropertyContainer l_button : l_p.getWorkingConfiguration().getPropertyContainer().getPropertyContainers("BUTTON"))
                    l_named.add(l_button.getString("MESSAGE"));
        ArrayList<Class<?>> l_types = new ArrayList<Class<?>>();
        for (String l_message : l_named)
            l_types.add(Class.forName(l_message));
        Recorder l_posted = new Recorder(l_types.toArray(new Class<?>[0]));

        // One window button is expected for each configured button.
        final ArrayList<JButton> l_buttons = find(((JFrame)l_model.getObject("MainJFrame")).getContentPane(), JButton.class);
        assertEquals(l_named.size(), l_buttons.size());
        // In the configuration's order, the quit button last
        for (int b = 0; b < l_buttons.size(); b++) {
            final JButton l_button = l_buttons.get(b);
            // Each click runs on the Swing event thread and completes before the wait for its
            // message starts.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    l_button.doClick();
                }
            });
            // Waits up to 5 s for message b+1 before the next click, so each message lines up with
            // its button.
            for (int i = 0; i < 100 && l_posted.messages.size() <= b; i++)
                Thread.sleep(50);
        }
        ArrayList<String> l_heard = new ArrayList<String>();
        for (Message l_m : l_posted.messages)
            l_heard.add(l_m.getClass().getName());
        // The class names heard must equal the configured names, in the same order.
        assertEquals(l_named, l_heard);
    }

    @After
    public void putTheFilesBack() throws Exception {
        m_game.putBack();
    }
}
