/*
 * Builds the tiles arrival editor by hand: an edit panel, a preview panel over a bare Model, and
 * one mediator wired to both. It selects the default configuration and checks that the preview
 * holds that same object. The curve is then edited with a mouse press and drags, and the total
 * time through its text field. The configuration is saved, reloaded and read through
 * TilesArrivalConfiguration.
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import static lorrevio.plugins.EditorFiles.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.utils.localization.Localization;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tiles arrival editor: a control point dragged on the curve and the total time are saved
 * and read back as the game reads them, and its preview gets the configuration selected.
 */
public class TilesArrivalConfigurationPluginMediatorTest {

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void aDraggedControlPointAndTheTotalTimeAreSavedAndThePreviewGetsTheSelection() throws Exception {
        Localization l_loc = new Localization("lorrevio.plugins.mahjong.tilesarrivalconfiguration.tilesArrivalConfigurationPluginLocalization");
        TilesArrivalConfigurationPluginEditPanel l_edit = new TilesArrivalConfigurationPluginEditPanel("maintab.tilesarrival.subtab.edit.backgroundimage", l_loc);
        TilesArrivalConfigurationPluginPreviewPanel l_preview = new TilesArrivalConfigurationPluginPreviewPanel("maintab.tilesarrival.subtab.preview.backgroundimage", l_loc, new Model("test"));
        TilesArrivalConfigurationPluginMediator l_mediator = new TilesArrivalConfigurationPluginMediator(l_loc);
        // Both panels give their widgets to the mediator; only the edit panel's widgets are given
        // the mediator back.
        l_edit.assignWidgetsToMediator(l_mediator);
        l_preview.assignWidgetsToMediator(l_mediator);
        l_edit.assignMediatorToWidgets(l_mediator);

        Configuration l_cfg = selectDefault(l_mediator, "lorrevio/plugins/mahjong/tilesarrivalconfiguration");
        assertSame(l_cfg, l_preview.getCurrentConfiguration());
        // Three control points, at indices 0 to 2.
        assertEquals(3, l_mediator.getComboPoint().getItemCount());

        // The 500x250 curve shows x -50..150 and y -25..125 at first: point 2, at (50, 50), is at
        // pixel (250, 124); dragged 50 pixels right it goes to x 70.
        Component l_curve = l_mediator.getPanelEdit().getComponent();
        // x -50..150 over 500 pixels is 2.5 pixels per unit, so x 50 lies at (50 + 50) * 2.5 =
        // 250; the press selects point 2, as the combo shows.
        mouse(l_curve, MouseEvent.MOUSE_PRESSED, 250, 124, 0);
        assertEquals(2, l_mediator.getComboPoint().getSelectedIndex());
        // The drag arrives in two steps; 50 pixels at 2.5 pixels per unit is 20 units, so x goes
        // from 50 to 70.
        mouse(l_curve, MouseEvent.MOUSE_DRAGGED, 275, 124, 0);
        mouse(l_curve, MouseEvent.MOUSE_DRAGGED, 300, 124, 0);
        assertEquals("70.0", l_mediator.getTfX().getText());
        l_mediator.getTfTotalTime().setText("2.5");

        TilesArrivalConfiguration l_back = new TilesArrivalConfiguration(saveAndReload(l_cfg, m_folder));
        assertEquals(2.5f, l_back.getTotalTime(), 1e-6f);
        // The drag was horizontal, so point 2 keeps y 50, and point 1, not dragged, keeps x 120.
        assertEquals(3, l_back.getControlPointsCount());
        assertEquals(70f, l_back.getControlPointAt(2).getPosition().x, 1e-6f);
        assertEquals(50f, l_back.getControlPointAt(2).getPosition().y, 1e-6f);
        assertEquals(120f, l_back.getControlPointAt(1).getPosition().x, 1e-6f);
    }
}
