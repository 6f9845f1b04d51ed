/*
 * Checks the score display editor: a wired panel and mediator load the default configuration, the
 * combo position's x is edited and saved to a temporary folder, and the reloaded properties are
 * read through HeadUpScoreConfigurationObject.
 */
package lorrevio.plugins.mahjong.headupscoreconfiguration;

import static lorrevio.plugins.EditorFiles.*;
import static org.junit.Assert.*;

import lorrevio.configurations.Configuration;
import lorrevio.utils.localization.Localization;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The score display editor shows the shipped positions and saves an edited one.
 */
public class HeadUpScoreConfigurationPluginMediatorTest {

    /**
     * Saved files go here, and JUnit deletes the folder afterwards.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void anEditedPositionIsSavedAndReadBack() throws Exception {
        Localization l_loc = new Localization("lorrevio.plugins.mahjong.headupscoreconfiguration.headUpScoreConfigurationPluginLocalization");
        HeadUpScoreConfigurationPluginInfosPanel l_panel = new HeadUpScoreConfigurationPluginInfosPanel("maintab.headupscore.subtab.configure.backgroundimage", l_loc);
        HeadUpScoreConfigurationPluginMediator l_mediator = new HeadUpScoreConfigurationPluginMediator(l_loc);
        wire(l_panel, l_mediator);

        Configuration l_cfg = selectDefault(l_mediator, "lorrevio/plugins/mahjong/headupscoreconfiguration");
        // 0.4 is the shipped x before editing.
        assertEquals("0.4", l_mediator.getTfCbX().getText());

        l_mediator.getTfCbX().setText("0.45");
        HeadUpScoreConfigurationObject l_back = new HeadUpScoreConfigurationObject(saveAndReload(l_cfg, m_folder).getPropertyContainer());
        assertEquals(0.45f, l_back.getPosCombo().x, 1e-6f);
        // The y of the same position and the other position's x keep their shipped values, so only
        // the typed field changed.
        assertEquals(0.5f, l_back.getPosCombo().y, 1e-6f);
        assertEquals(0.02f, l_back.getPosTimeScore().x, 1e-6f);
    }
}
