/*
 * Drives the level editor through its Swing panel and mediator. The panel and mediator are wired,
 * the default "models" configuration is selected, and edit mode is switched on. Two mouse presses
 * on the preview then remove one tile and add another, and the layout is moved one step right.
 * After the window is hidden, the configuration is saved into a temporary folder and read back,
 * and its "T" positions are checked against those edits.
 */
package lorrevio.plugins.mahjong.models;

import static lorrevio.plugins.EditorFiles.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import lorrevio.configurations.Configuration;
import lorrevio.utils.localization.Localization;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The level editor removes and adds tiles where the mouse presses, moves the layout and saves it
 * as T positions " x y z". Needs a display (its preview is a screen-compatible image).
 */
public class ModelsConfigurationPluginMediatorTest {

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void tilesRemovedAddedAndMovedAreSavedAsPositions() throws Exception {
        // With no display the test is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Localization l_loc = new Localization("lorrevio.plugins.mahjong.models.modelsConfigurationPluginLocalization");
        ModelsConfigurationPluginPanel l_panel = new ModelsConfigurationPluginPanel("maintab.models.subtab.edit.backgroundimage", l_loc);
        ModelsConfigurationPluginMediator l_mediator = new ModelsConfigurationPluginMediator(l_loc, "lorrevio/plugins/mahjong/models");
        wire(l_panel, l_mediator);
        // The configuration returned here is the one the presses below edit and the one saved at
        // the end.
        Configuration l_cfg = selectDefault(l_mediator, "lorrevio/plugins/mahjong/models");
        ((AbstractButton) l_mediator.getButtonEdit().getComponent()).doClick();
        assertTrue(l_mediator.isEditMode());

        // The 417x345 preview at (41, 72) has 13x19 pixel cells, drawn one row down
        Component l_view = l_panel.getComponent();
        // Column 0, screen row 3 gives pixel (41 + 6, 72 + 57 + 9) = (47, 138), the middle of that
        // cell; with Ctrl held the press removes the tile there, so the count drops from 144 to
        // 143.
        mouse(l_view, MouseEvent.MOUSE_PRESSED, 41 + 0 * 13 + 6, 72 + 3 * 19 + 9, InputEvent.CTRL_DOWN_MASK);
        assertEquals("Tiles: 143, left: 1", ((JLabel) l_mediator.getLabelCount().getComponent()).getText());
        // Column 26, screen row 15 is grid (26, 14) because rows are drawn one down; a plain press
        // adds a tile there, bringing the count back to 144.
        mouse(l_view, MouseEvent.MOUSE_PRESSED, 41 + 26 * 13 + 6, 72 + 15 * 19 + 9, 0);
        ((AbstractButton) l_mediator.getButtonMoveRight().getComponent()).doClick();
        l_mediator.onHideWindow();

        // "T" holds one " x y z" string per tile: 143 after the removal plus the one added gives
        // 144.
        ArrayList<Object> l_saved = saveAndReload(l_cfg, m_folder).getPropertyContainer().getCollection("T");
        assertEquals(144, l_saved.size());
        // After the move right every x is one higher: the added (26, 14) is saved as " 27 14 0", a
        // tile at (0, 4) becomes " 1 4 0" and leaves its old place empty, and the removed (0, 2)
        // would have become " 1 2 0".
        assertTrue(l_saved.contains(" 27 14 0"));
        assertTrue(l_saved.contains(" 1 4 0"));
        assertFalse(l_saved.contains(" 1 2 0"));
        assertFalse(l_saved.contains(" 0 4 0"));
    }
}
