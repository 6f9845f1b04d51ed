/*
 * Checks the combo display editor against its shipped defaults: a real infos panel and mediator
 * are wired, the default configuration is selected into the mediator, two text fields are edited,
 * and the result is saved and read back. The reloaded properties are wrapped in
 * HeadUpComboConfigurationObject so each vector can be compared.
 */
package lorrevio.plugins.mahjong.headupcomboconfiguration;

import static lorrevio.plugins.EditorFiles.*;
import static org.junit.Assert.*;

import lorrevio.configurations.Configuration;
import lorrevio.utils.localization.Localization;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The combo display editor saves an edited value; the frame's two areas share one size.
 */
public class HeadUpComboConfigurationPluginMediatorTest {

    /**
     * saveAndReload writes into this folder, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void editedValuesAreSavedAndTheAreasKeepOneSize() throws Exception {
        Localization l_loc = new Localization("lorrevio.plugins.mahjong.headupcomboconfiguration.headUpComboConfigurationPluginLocalization");
        HeadUpComboConfigurationPluginInfosPanel l_panel = new HeadUpComboConfigurationPluginInfosPanel("maintab.headupcombo.subtab.configure.backgroundimage", l_loc);
        HeadUpComboConfigurationPluginMediator l_mediator = new HeadUpComboConfigurationPluginMediator(l_loc);
        wire(l_panel, l_mediator);

        Configuration l_cfg = selectDefault(l_mediator, "lorrevio/plugins/mahjong/headupcomboconfiguration");
        // Before any edit the field shows the shipped default, 0.1.
        assertEquals("0.1", l_mediator.getTfDY2().getText());

        l_mediator.getTfDY2().setText("0.2");
        // One width is typed; both areas must read it back as their width, 0.35.
        l_mediator.getTfAreasDX().setText("0.35");
        HeadUpComboConfigurationObject l_back = new HeadUpComboConfigurationObject(saveAndReload(l_cfg, m_folder).getPropertyContainer());
        assertEquals(0.2f, l_back.getPos2().w, 1e-6f);
        assertEquals(0.45f, l_back.getPos2().y, 1e-6f);
        assertEquals(0.35f, l_back.getArea1().z, 1e-6f);
        assertEquals(0.35f, l_back.getArea2().z, 1e-6f);
        assertEquals(0.55f, l_back.getArea2().x, 1e-6f);
        // A value left unedited is saved unchanged.
        assertEquals("data/mahjong/headup/combo.png", l_back.getTexture4());
    }
}
