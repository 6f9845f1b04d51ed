package lorrevio.plugins;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;

import lorrevio.SwingFinder;
import lorrevio.configurations.Configuration;
import lorrevio.configurations.XMLConfigurationBuilder;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.plugins.configuration.mediator.Mediator;

import org.junit.rules.TemporaryFolder;

/* Test helper: the editors' configurations loaded, selected and saved as the game does it */
public final class EditorFiles {

    private EditorFiles() {
    }

    /** A copy of the shipped configuration, e.g. "lorrevio/plugins/mahjong/models/configurations/default.xml" */
    public static Configuration load(String p_path) {
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder(p_path);
        // Fails at the load with the path, instead of later on a missing configuration.
        if (!l_builder.loadConfiguration()) {
            throw new IllegalStateException("cannot load " + p_path);
        }
        return l_builder.getConfigurationClone();
    }

    /** Makes the configuration the mediator's working one, as a click in the configurations list does */
    public static void select(ConfigurationMediator p_mediator, Configuration p_configuration) {
        // A fresh list widget stands in as the source of the selection.
        p_mediator.onSelectionChanged(new WidgetList(true, true), p_configuration);
    }

    /** The plug-in's shipped default configuration, e.g. of "lorrevio/plugins/mahjong/models", loaded and selected in the mediator */
    public static Configuration selectDefault(ConfigurationMediator p_mediator, String p_plugin) {
        Configuration l_configuration = load(p_plugin + "/configurations/default.xml");
        select(p_mediator, l_configuration);
        return l_configuration;
    }

    /** The panel's widgets given to the mediator and the mediator to the widgets, as the editor window does it */
    public static void wire(ConfigurationModifierPluginPanel p_panel, Mediator p_mediator) {
        // Both directions are wired, in the order the editor window uses.
        p_panel.assignWidgetsToMediator(p_mediator);
        p_panel.assignMediatorToWidgets(p_mediator);
    }

    /** The editor's window, opened by its show message; close() hides it */
    public static Frame open(ConfigurationModifierPluginWindow p_plugin) {
        p_plugin.onMessage(new ShowConfigurationModifierPluginWindow(p_plugin.getType(), true));
        // Found by title among the showing frames. The assert message is the plug-in's type.
        Frame l_window = SwingFinder.showingFrame(p_plugin.getTitle());
        assertNotNull(p_plugin.getType(), l_window);
        return l_window;
    }

    public static void close(ConfigurationModifierPluginWindow p_plugin) {
        p_plugin.onMessage(new ShowConfigurationModifierPluginWindow(p_plugin.getType(), false));
    }

    /** Saves to an XML file and loads it back; the loader cuts paths at "lorrevio", hence the folder */
    public static Configuration saveAndReload(Configuration p_configuration, TemporaryFolder p_folder) throws IOException {
        // The file is placed under a folder named lorrevio, so the path the loader cuts still
        // holds it.
        String l_path = new File(p_folder.newFolder("lorrevio"), "edited.xml").getPath();
        if (!new XMLConfigurationBuilder(l_path, p_configuration).saveConfiguration()) {
            throw new IllegalStateException("cannot save " + l_path);
        }
        return load(l_path);
    }

    /** Hands a press, a drag or a move to the component's listeners, as the mouse does */
    public static void mouse(Component p_component, int p_id, int p_x, int p_y, int p_modifiers) {
        // when 0, the given modifiers and point, one click, no popup trigger. BUTTON1 for a press,
        // NOBUTTON otherwise.
        MouseEvent l_e = new MouseEvent(p_component, p_id, 0, p_modifiers, p_x, p_y, 1, false,
                p_id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON);
        // Listeners are called directly, bypassing the event queue. Any id other than a press or a
        // drag reaches mouseMoved.
        if (p_id == MouseEvent.MOUSE_PRESSED) {
            for (MouseListener l : p_component.getMouseListeners()) {
                l.mousePressed(l_e);
            }
        } else {
            for (MouseMotionListener l : p_component.getMouseMotionListeners()) {
                if (p_id == MouseEvent.MOUSE_DRAGGED) {
                    l.mouseDragged(l_e);
                } else {
                    l.mouseMoved(l_e);
                }
            }
        }
    }
}
