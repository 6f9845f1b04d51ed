/*
 * Exercises the won and lost pictures editor's mediator. Before each test, open keeps the
 * configuration folder and wires one panel to the mediator. The test first checks that the label
 * shows the default win picture's file name. It then chooses two pictures through the chooser
 * dialogs, applies, and reads back the saved paths. restore writes the kept folder back
 * afterwards.
 */
package lorrevio.plugins.common.gamewinlostconfiguration;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Map;

import javax.swing.JLabel;

import lorrevio.ModalDialogs;
import lorrevio.plugins.EditorFiles;
import lorrevio.plugins.configuration.utils.ConfigurationsTab;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.localization.Localization;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The Won and lost editor: the pictures of a configuration shown, two others chosen, saved by
 * Apply and read back.
 */
public class GameWinLostConfigurationPluginMediatorTest {

    private static final String TYPE = "gamewinlostconfiguration";

    private GameWinLostConfigurationPluginMediator m_mediator;
    private Map<String, byte[]> m_folder;

    @Before
    public void open() throws Exception {
        // Snapshot of the folder before any configuration is written, restored after the test.
        m_folder = ConfigurationsTab.keep(TYPE);
        Localization l_localization = new Localization(
                "lorrevio.plugins.common.gamewinlostconfiguration.gameWinLostConfigurationPluginLocalization");
        m_mediator = new GameWinLostConfigurationPluginMediator(l_localization);
        GameWinLostConfigurationPluginPanel l_panel = new GameWinLostConfigurationPluginPanel(
                "maintab.winlost.subtab.edit.backgroundimage", l_localization);
        EditorFiles.wire(l_panel, m_mediator);
    }

    @After
    public void restore() throws Exception {
        ConfigurationsTab.restore(TYPE, m_folder);
    }

    @Test
    public void theWonAndLostPicturesChosenAreSaved() throws Exception {
        ConfigurationsTab l_tab = ConfigurationsTab.editing(TYPE, m_mediator, "t9pictures");
        // The label shows only the file name, so the expected text is the name part of the default
        // WIN_TEXTURE path.
        String l_shown = ((JLabel) m_mediator.getMLabelChooseWin().getComponent()).getText();
        assertEquals(new File(ConfigurationsTab.read(TYPE, "default").getPropertyContainer().getString("WIN_TEXTURE")).getName(), l_shown);

        // Placed after the label check, so that part still runs without a display; only the
        // chooser steps are skipped.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File l_won = new File("data/mahjong/pictures/lost.jpg");
        File l_lost = new File("data/mahjong/pictures/won.jpg");
        // Each button's chooser is answered with one file, and the saved configuration must hold
        // that file's absolute path.
        ModalDialogs.chooseOnClick(m_mediator, m_mediator.getMButtonChooseWin(), l_won);
        ModalDialogs.chooseOnClick(m_mediator, m_mediator.getMButtonChooseLost(), l_lost);
        l_tab.apply();
        PropertyContainer l_read = ConfigurationsTab.read(TYPE, "t9pictures").getPropertyContainer();
        assertEquals(l_won.getAbsolutePath(), l_read.getString("WIN_TEXTURE"));
        assertEquals(l_lost.getAbsolutePath(), l_read.getString("LOST_TEXTURE"));
    }
}
