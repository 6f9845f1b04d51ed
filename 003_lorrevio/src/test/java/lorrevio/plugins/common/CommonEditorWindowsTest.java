package lorrevio.plugins.common;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.media.opengl.GLCanvas;
import javax.swing.JEditorPane;

import lorrevio.SwingFinder;
import lorrevio.configurations.AmbienceDefinition;
import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;
import lorrevio.plugins.ShowConfigurationModifierPluginWindow;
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
        PrintStream l_out = System.out;
        ByteArrayOutputStream l_printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(l_printed, true));
        try {
            p_plugin.onMessage(new ShowConfigurationModifierPluginWindow(p_plugin.getType(), true));
            Frame l_window = null;
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && p_plugin.getTitle().equals(f.getTitle()))
                    l_window = f;
            assertNotNull(p_plugin.getType(), l_window);
            assertFalse(SwingFinder.find(l_window, JEditorPane.class).isEmpty());
            for (JEditorPane p : SwingFinder.find(l_window, JEditorPane.class))
                assertNotNull(p_plugin.getType(), p.getPage());
        } finally {
            p_plugin.onMessage(new ShowConfigurationModifierPluginWindow(p_plugin.getType(), false));
            System.setOut(l_out);
        }
        return l_printed.toString();
    }

    @Test
    public void eachEditorFindsItsTextsAndHelp() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        AmbienceDefinition l_ambience = new AmbienceDefinition();
        l_ambience.setName("test");
        AmbienceDefinitionManager.getInstance().addAmbienceDefinition(l_ambience);
        AmbienceDefinitionManager.getInstance().setCurrentAmbienceDefinition("test");
        Model l_model = new Model("test");
        l_model.addSimpleProperty("MUSIC_VOLUME", new Integer(100), true);
        l_model.addSimpleProperty("PLAY_MODE_RANDOM", new Integer(0), true);
        l_model.addSimpleProperty("GL_CONTEXT", new GLCanvas().getContext(), true);

        for (ConfigurationModifierPluginWindow p : new ConfigurationModifierPluginWindow[] {
                new AudioConfigurationPlugin(l_model, "./lorrevio/plugins/common/audio/"),
                new BackgroundPicturesConfigurationPlugin(l_model, "./lorrevio/plugins/common/backgroundpicturesconfiguration/"),
                new GameWinLostConfigurationPlugin(l_model, "./lorrevio/plugins/common/gamewinlostconfiguration/") }) {
            String l_printed = open(p);
            assertFalse(l_printed, l_printed.contains("Can't convert localized string"));
        }
    }
}
