/*
 * Opens each Mahjong and particle editor through its show message with a localization that records
 * every key it asks for. It then checks that each recorded key and each key the caller names exist
 * in the editor's bundle, counts the tabs across all tabbed panes, and checks the first help pane
 * has a page. The window is always closed afterwards. The display test is skipped when headless. A
 * second test checks the particle type's default configuration and its localized menu entry, which
 * needs no window.
 */
package lorrevio.plugins;

import static lorrevio.SwingFinder.find;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;

import lorrevio.configurations.ConfigurationsManager;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.plugins.common.particlegeneratorconfiguration.ParticleGeneratorConfigurationPlugin;
import lorrevio.plugins.mahjong.headupcomboconfiguration.HeadUpComboConfigurationPlugin;
import lorrevio.plugins.mahjong.headupscoreconfiguration.HeadUpScoreConfigurationPlugin;
import lorrevio.plugins.mahjong.models.ModelsConfigurationPlugin;
import lorrevio.plugins.mahjong.tilesarrivalconfiguration.TilesArrivalConfigurationPlugin;
import lorrevio.plugins.mahjong.tilesconfiguration.TilesConfigurationPlugin;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationStringInfo;

import org.junit.Assume;
import org.junit.Test;

/**
 * What the editors rest on: each opens from its show message with its sub-tabs, every text it
 * reads in its bundle and a help page (needs a display), and the particle type has a menu entry.
 */
public class EditorWindowsTest {

    /** The keys an editor asks its bundle for */
    private static class RecordingLocalization extends Localization {
        /**
         * Insertion order keeps the keys in the order they were first asked for, and repeated
         * requests count once.
         */
        final Set<String> m_keys = new LinkedHashSet<String>();

        RecordingLocalization(String p_path) {
            super(p_path);
        }

        @Override
        public LocalizationStringInfo convertString(String p_key) {
            // Null and empty keys are not recorded, so they are never looked up in the bundle.
            if (p_key != null && p_key.length() > 0) {
                m_keys.add(p_key);
            }
            return super.convertString(p_key);
        }
    }

    /**
     * The localization is set before opening, so the texts read while the window is built are all
     * recorded.
     */
    private static void opensWithItsTexts(ConfigurationModifierPluginWindow p_plugin, int p_subTabs, String p_bundle, String... p_actionKeys) {
        RecordingLocalization l_loc = new RecordingLocalization(p_bundle);
        p_plugin.setLocalization(l_loc);
        Frame l_window = EditorFiles.open(p_plugin);
        try {
            for (String l_key : l_loc.m_keys) {
                assertTrue(p_bundle + " lacks " + l_key, l_loc.getBundle().containsKey(l_key));
            }
            // The caller's extra keys are checked the same way whether or not opening asked for
            // them.
            for (String l_key : p_actionKeys) {
                assertTrue(p_bundle + " lacks " + l_key, l_loc.getBundle().containsKey(l_key));
            }
            // One main tab and the sub-tabs
            int l_count = 0;
            // Tabs of every tabbed pane in the window are counted together; a title still starting
            // with "maintab." is a raw key shown instead of its text.
            for (JTabbedPane l_tabs : find(l_window, JTabbedPane.class)) {
                for (int i = 0; i < l_tabs.getTabCount(); i++, l_count++) {
                    assertFalse(l_tabs.getTitleAt(i).startsWith("maintab."));
                }
            }
            // One main tab plus the sub-tabs: for example the tiles editor, given 4, must show 5
            // tabs in all.
            assertEquals(1 + p_subTabs, l_count);
            // get(0) throws if the window has no editor pane, so the help pane's presence is
            // checked too.
            assertNotNull(find(l_window, JEditorPane.class).get(0).getPage());
        } finally {
            // Closing in finally keeps a failed check from leaving the window showing for the next
            // editor.
            EditorFiles.close(p_plugin);
        }
    }

    @Test
    public void eachEditorOpensWithItsTextsAndHelp() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // An empty ambience is made current first, as the editors expect one set when the game
        // starts.
        MahjongBoards.ambience();
        Model l_model = new Model("test");

        opensWithItsTexts(new ParticleGeneratorConfigurationPlugin(l_model, "./lorrevio/plugins/common/particlegeneratorconfiguration/"), 2,
                "lorrevio.plugins.common.particlegeneratorconfiguration.particleGeneratorConfigurationPluginLocalization");
        opensWithItsTexts(new ModelsConfigurationPlugin(l_model, "./lorrevio/plugins/mahjong/models/"), 2,
                "lorrevio.plugins.mahjong.models.modelsConfigurationPluginLocalization",
                "maintab.models.subtab.edit.button.clear.areyousure");
        opensWithItsTexts(new TilesConfigurationPlugin(l_model, "./lorrevio/plugins/mahjong/tilesconfiguration/"), 4,
                "lorrevio.plugins.mahjong.tilesconfiguration.tilesConfigurationPluginLocalization",
                "maintab.tiles.subtab.edit.symbols.button.open.error");
        opensWithItsTexts(new TilesArrivalConfigurationPlugin(l_model, "./lorrevio/plugins/mahjong/tilesarrivalconfiguration/"), 3,
                "lorrevio.plugins.mahjong.tilesarrivalconfiguration.tilesArrivalConfigurationPluginLocalization",
                "maintab.tilesarrival.subtab.edit.propertiespanel.button.delpoint.selectAPointToDelete");
        opensWithItsTexts(new HeadUpScoreConfigurationPlugin(l_model, "./lorrevio/plugins/mahjong/headupscoreconfiguration/"), 2,
                "lorrevio.plugins.mahjong.headupscoreconfiguration.headUpScoreConfigurationPluginLocalization");
        opensWithItsTexts(new HeadUpComboConfigurationPlugin(l_model, "./lorrevio/plugins/mahjong/headupcomboconfiguration/"), 2,
                "lorrevio.plugins.mahjong.headupcomboconfiguration.headUpComboConfigurationPluginLocalization");
    }

    @Test
    public void theParticleTypeHasADefaultAndAMenuEntry() {
        // Reads the shared configurations manager directly; nothing is opened here.
        assertTrue(ConfigurationsManager.getInstance().getConfigurationsNames("PARTICLEGENERATORCONFIGURATION").contains("default"));
        assertEquals("Particles", ConfigurationsManager.getInstance().getLocalizationForPluginType("PARTICLEGENERATORCONFIGURATION")
                .convertString("menu.entry.name").getString());
    }
}
