/*
 * Opens the audio, background pictures and won and lost editors through their show message, one
 * after another, with standard output captured. It requires every help pane to have a page and
 * then looks for the text printed when a localized string cannot be converted. The model gets a
 * music volume, a random play mode and a GL context before the editors are built from it. The test
 * is skipped when there is no display.
 */
package lorrevio.plugins.common;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.media.opengl.GLCanvas;
import javax.swing.JEditorPane;

import lorrevio.SwingFinder;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;
import lorrevio.plugins.EditorFiles;
import lorrevio.plugins.common.audio.AudioConfigurationPlugin;
import lorrevio.plugins.common.backgroundpicturesconfiguration.BackgroundPicturesConfigurationPlugin;
import lorrevio.plugins.common.gamewinlostconfiguration.GameWinLostConfigurationPlugin;

import org.junit.Assume;
import org.junit.Test;

/**
 * The Audio, Pictures and Won and lost editors open from their show message with every text they
 * read, theirs and the configurations list's, found in the bundles, and their help pages.
 */
public class CommonEditorWindowsTest {

    /** The window opened, its help pages checked, then closed; what it printed is returned. */
    private static String open(ConfigurationModifierPluginWindow p_plugin) {
        // Standard output is swapped for an in-memory stream so messages the editor prints while
        // opening can be checked afterwards.
        PrintStream l_out = System.out;
        ByteArrayOutputStream l_printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(l_printed, true));
        try {
            Frame l_window = EditorFiles.open(p_plugin);
            // Asserted first so a window with no help pane fails instead of passing the loop below
            // with nothing to check.
            assertFalse(SwingFinder.find(l_window, JEditorPane.class).isEmpty());
            for (JEditorPane p : SwingFinder.find(l_window, JEditorPane.class))
                assertNotNull(p_plugin.getType(), p.getPage());
        } finally {
            // Close and restore run in finally, so a failed check neither leaves the window
            // showing nor keeps System.out redirected.
            EditorFiles.close(p_plugin);
            System.setOut(l_out);
        }
        return l_printed.toString();
    }

    @Test
    public void eachEditorFindsItsTextsAndHelp() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        MahjongBoards.ambience();
        Model l_model = new Model("test");
        l_model.addSimpleProperty("MUSIC_VOLUME", new Integer(100), true);
        l_model.addSimpleProperty("PLAY_MODE_RANDOM", new Integer(0), true);
        // The context comes from a new canvas that is never added to a window.
        l_model.addSimpleProperty("GL_CONTEXT", new GLCanvas().getContext(), true);

        for (ConfigurationModifierPluginWindow p : new ConfigurationModifierPluginWindow[] {
                new AudioConfigurationPlugin(l_model, "./lorrevio/plugins/common/audio/"),
                new BackgroundPicturesConfigurationPlugin(l_model, "./lorrevio/plugins/common/backgroundpicturesconfiguration/"),
                new GameWinLostConfigurationPlugin(l_model, "./lorrevio/plugins/common/gamewinlostconfiguration/") }) {
            String l_printed = open(p);
            // The whole captured output is the failure message, so it shows which string could not
            // be converted.
            assertFalse(l_printed, l_printed.contains("Can't convert localized string"));
        }
    }
}
