package lorrevio.plugins.common.gamewinlostconfiguration;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Map;

import javax.swing.JLabel;

import lorrevio.ModalDialogs;
import lorrevio.plugins.configuration.components.WidgetButton;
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
        m_folder = ConfigurationsTab.keep(TYPE);
        Localization l_localization = new Localization(
                "lorrevio.plugins.common.gamewinlostconfiguration.gameWinLostConfigurationPluginLocalization");
        m_mediator = new GameWinLostConfigurationPluginMediator(l_localization);
        GameWinLostConfigurationPluginPanel l_panel = new GameWinLostConfigurationPluginPanel(
                "maintab.winlost.subtab.edit.backgroundimage", l_localization);
        l_panel.assignWidgetsToMediator(m_mediator);
        l_panel.assignMediatorToWidgets(m_mediator);
    }

    @After
    public void restore() throws Exception {
        ConfigurationsTab.restore(TYPE, m_folder);
    }

    /** p_button clicked on another thread, p_file chosen in the file chooser it shows. */
    private void choose(final WidgetButton p_button, File p_file) throws Exception {
        Thread l_click = ModalDialogs.start(new Runnable() {
            public void run() {
                m_mediator.onButtonClicked(p_button);
            }
        });
        ModalDialogs.choose(p_file);
        l_click.join(10000);
    }

    @Test
    public void theWonAndLostPicturesChosenAreSaved() throws Exception {
        ConfigurationsTab l_tab = new ConfigurationsTab(TYPE);
        l_tab.panel().getMediator().setSelectionChangedRedirectMediator(m_mediator);
        l_tab.add("t9pictures");
        l_tab.select("t9pictures");
        String l_shown = ((JLabel) m_mediator.getMLabelChooseWin().getComponent()).getText();
        assertEquals(new File(ConfigurationsTab.read(TYPE, "default").getPropertyContainer().getString("WIN_TEXTURE")).getName(), l_shown);

        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File l_won = new File("data/mahjong/pictures/lost.jpg");
        File l_lost = new File("data/mahjong/pictures/won.jpg");
        choose(m_mediator.getMButtonChooseWin(), l_won);
        choose(m_mediator.getMButtonChooseLost(), l_lost);
        l_tab.apply();
        PropertyContainer l_read = ConfigurationsTab.read(TYPE, "t9pictures").getPropertyContainer();
        assertEquals(l_won.getAbsolutePath(), l_read.getString("WIN_TEXTURE"));
        assertEquals(l_lost.getAbsolutePath(), l_read.getString("LOST_TEXTURE"));
    }
}
