/*
 * Opens and hides the info window through messages alone: the plug-in is initialized,
 * ShowInfoWindow is posted and dispatched, and the shown Info window is found among Swing
 * components. Its editor pane loads in the background, so the test polls until text appears before
 * hiding the window with HideInfoWindow.
 */
package lorrevio.plugins.mahjong.infopanelcontroller;

import static lorrevio.SwingFinder.find;
import static lorrevio.SwingFinder.showing;
import static lorrevio.games.mahjong.MahjongBoards.observed;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JEditorPane;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.system.HideInfoWindow;
import lorrevio.utils.messages.system.ShowInfoWindow;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * ShowInfoWindow opens the info window on the page its bundle names; HideInfoWindow hides it.
 * Needs a display.
 */
public class InfoPanelControllerPluginTest {

    @Test
    public void showInfoWindowShowsTheInfoPageUntilHideInfoWindow() throws Exception {
        // On a headless machine the test is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        observed(new InfoPanelControllerPlugin(new Model("test"), "lorrevio/plugins/mahjong/infopanelcontroller")).initialize();
        MessageDispatcher.getInstance().postMessage(new ShowInfoWindow());
        MessageDispatcher.getInstance().dispatchMessages();
        Info l_info = showing(Info.class);

        // The page loads in the background
        JEditorPane l_page = find(l_info, JEditorPane.class).get(0);
        // Polls at most 100 times of 50 ms, about five seconds, stopping as soon as the document
        // has text.
        for (int i = 0; i < 100 && l_page.getDocument().getLength() == 0; i++)
            Thread.sleep(50);
        assertNotNull(l_page.getPage());
        assertTrue(l_page.getDocument().getLength() > 0);

        MessageDispatcher.getInstance().postMessage(new HideInfoWindow());
        MessageDispatcher.getInstance().dispatchMessages();
        assertFalse(l_info.isShowing());
    }

    @After
    public void leave() {
        MahjongBoards.leave();
        // Disposes every window left open so none carries into the next test.
        for (Window w : Window.getWindows())
            w.dispose();
    }
}
