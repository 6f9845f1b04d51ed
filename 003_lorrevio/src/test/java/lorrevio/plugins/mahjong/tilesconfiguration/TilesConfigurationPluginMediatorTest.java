/*
 * Two tests of the tiles editor's mediator, each built by editor(), which wires the edit panel and
 * the effects panel to one mediator. The first changes the first Shadow field of the default
 * configuration and checks the saved SHADOW_UV and SHADOW_INC. The second also wires the preview
 * panel and selects the fourth sub-tab, which opens the light and material windows. It then
 * changes values through their sliders and the shininess field, hides the windows and checks the
 * saved MATERIAL and LIGHT0 entries. Panels are found by the titles of their borders through
 * inPanel.
 */
package lorrevio.plugins.mahjong.tilesconfiguration;

import static lorrevio.SwingFinder.find;
import static lorrevio.SwingFinder.showingFrame;
import static lorrevio.plugins.EditorFiles.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tiles editor saves an edited effect value, and the preview's light and material windows
 * edit the configuration selected.
 */
public class TilesConfigurationPluginMediatorTest {

    private static final String BUNDLE = "lorrevio.plugins.mahjong.tilesconfiguration.tilesConfigurationPluginLocalization";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Set on each editor() call; the first test searches it for the Shadow fields.
     */
    private TilesConfigurationPluginPanelEx m_effects;

    /**
     * Each panel gives its widgets to the mediator before either is given the mediator, so every
     * widget is known when the links back are made.
     */
    private TilesConfigurationPluginMediator editor(Localization p_loc) {
        TilesConfigurationPluginPanel l_edit = new TilesConfigurationPluginPanel("maintab.tiles.subtab.edit.backgroundimage", p_loc);
        m_effects = new TilesConfigurationPluginPanelEx("maintab.tiles.subtab.editex.backgroundimage", p_loc);
        TilesConfigurationPluginMediator l_mediator = new TilesConfigurationPluginMediator(p_loc);
        l_edit.assignWidgetsToMediator(l_mediator);
        m_effects.assignWidgetsToMediator(l_mediator);
        l_edit.assignMediatorToWidgets(l_mediator);
        m_effects.assignMediatorToWidgets(l_mediator);
        return l_mediator;
    }

    /** The components of the panel titled p_title, in the order they were added */
    private static <T> ArrayList<T> inPanel(Container p_root, String p_title, Class<T> p_class) {
        // The first component whose titled border matches wins; with none, the AssertionError
        // names the missing title.
        for (JComponent l_c : find(p_root, JComponent.class)) {
            if (l_c.getBorder() instanceof TitledBorder && p_title.equals(((TitledBorder) l_c.getBorder()).getTitle())) {
                return find(l_c, p_class);
            }
        }
        throw new AssertionError("no panel " + p_title);
    }

    @Test
    public void anEditedShadowAreaIsSavedAsOneVector() throws Exception {
        TilesConfigurationPluginMediator l_mediator = editor(new Localization(BUNDLE));
        Configuration l_cfg = selectDefault(l_mediator, "lorrevio/plugins/mahjong/tilesconfiguration");
        // The first text field of the Shadow panel is the first of the four numbers saved in
        // SHADOW_UV.
        ArrayList<JTextField> l_shadow = inPanel((Container) m_effects.getComponent(), "Shadow", JTextField.class);
        assertEquals("0.5", l_shadow.get(0).getText());

        l_shadow.get(0).setText("0.25");
        PropertyContainer l_back = saveAndReload(l_cfg, m_folder).getPropertyContainer();
        // Only the first number changed, from 0.5 to 0.25; the other three are saved as loaded,
        // all in one string.
        assertEquals("0.25 0.94 0.05 0.06", l_back.getString("SHADOW_UV"));
        assertEquals("0.01", l_back.getString("SHADOW_INC"));
    }

    @Test
    public void theLightAndMaterialWindowsOfThePreviewEditTheSelectedConfiguration() throws Exception {
        // The light and material windows need a display; without one the test is skipped.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Localization l_loc = new Localization(BUNDLE);
        TilesConfigurationPluginMediator l_mediator = editor(l_loc);
        PreviewTilesConfigurationPluginPanel l_preview = new PreviewTilesConfigurationPluginPanel("maintab.tiles.subtab.preview.backgroundimage", l_loc, new Model("test"));
        l_preview.assignWidgetsToMediator(l_mediator);
        Configuration l_cfg = selectDefault(l_mediator, "lorrevio/plugins/mahjong/tilesconfiguration");

        // The preview is the fourth sub-tab
        WidgetTabbedPane l_tabs = new WidgetTabbedPane(true);
        // Four blank tabs with index 3 selected stand for the preview sub-tab; passing the pane to
        // onSubTabChange is what opens the two windows.
        for (int i = 0; i < 4; i++) {
            ((JTabbedPane) l_tabs.getComponent()).addTab("" + i, new JPanel());
        }
        ((JTabbedPane) l_tabs.getComponent()).setSelectedIndex(3);
        l_mediator.onSubTabChange(l_tabs, null);
        Container l_light = showingFrame("Configure light");
        Container l_material = showingFrame("Configure material");
        assertNotNull(l_light);
        assertNotNull(l_material);
        // The default ambient slider reads 51, and 51 / 255 is 0.2; moving it to 255 gives 1 in
        // the saved AMBIENT x while y stays 0.2.
        assertEquals(51, inPanel(l_material, "Ambient", JSlider.class).get(0).getValue());

        inPanel(l_material, "Ambient", JSlider.class).get(0).setValue(255);
        JTextField l_shininess = inPanel(l_material, "Shininess [ 0 - 128 ]", JTextField.class).get(0);
        l_shininess.setText("20");
        // setText raises no key event, so each key listener is called with a released '0' key, as
        // typing would, to make the field's new text "20" count.
        for (KeyListener l : l_shininess.getKeyListeners()) {
            l.keyReleased(new KeyEvent(l_shininess, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
        }
        inPanel(l_light, "Diffuse", JSlider.class).get(0).setValue(0);
        // Hiding the editor also closes the material window.
        l_mediator.onHideWindow();
        assertFalse(l_material.isShowing());

        PropertyContainer l_back = saveAndReload(l_cfg, m_folder).getPropertyContainer();
        // The values set through the windows are saved in the configuration selected before they
        // opened: ambient x 1 with y still 0.2, shininess 20, and light diffuse x 0.
        PropertyContainer l_mat = l_back.getPropertyContainers("MATERIAL").get(0);
        assertEquals(1f, StringUtils.vector4fFromString(l_mat.getString("AMBIENT")).x, 1e-6f);
        assertEquals(0.2f, StringUtils.vector4fFromString(l_mat.getString("AMBIENT")).y, 1e-6f);
        assertEquals(20f, StringUtils.floatFromString(l_mat.getString("SHININESS")), 1e-6f);
        assertEquals(0f, StringUtils.vector4fFromString(l_back.getPropertyContainers("LIGHT0").get(0).getString("DIFFUSE")).x, 1e-6f);
        ((Frame) l_light).dispose();
        ((Frame) l_material).dispose();
    }
}
