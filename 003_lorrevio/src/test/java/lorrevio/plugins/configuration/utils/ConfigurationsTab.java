package lorrevio.plugins.configuration.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.configurations.XMLConfigurationBuilder;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.MessageDispatcher;

/* Test helper: the list of one configuration type and the Apply button saving it, as an opened
   editor window holds them (without the window), and the type's configurations folder */
public final class ConfigurationsTab {

    private final PanelConfigurationsList m_panel;
    /**
     * Built without a window, so only its Apply handling is used here.
     */
    private final ConfigurationWindowMediator m_window = new ConfigurationWindowMediator(null, null);
    /**
     * Apply means this button is passed to onButtonClicked. Nothing else presses it.
     */
    private final WidgetButton m_apply = new WidgetButton();

    public ConfigurationsTab(String p_type) {
        ConfigurationWindowMainTab l_tab = new ConfigurationWindowMainTab();
        l_tab.addPluginType(p_type, p_type,
                new Localization("lorrevio.plugins.configuration.utils.ConfigurationWindowLocalization"));
        // Only one type is added, so its panel is the first.
        m_panel = l_tab.getPanelConfigurationsList().get(0).getKey();
        // Gives the mediator the list to save and the button that counts as Apply.
        m_window.setReferences(l_tab, null, null, m_apply);
    }

    /** The type's list, its selection reloading the editor of p_editor, as in the window. */
    public ConfigurationsTab(String p_type, Mediator p_editor) {
        this(p_type);
        m_panel.getMediator().setSelectionChangedRedirectMediator(p_editor);
    }

    /** The type's list reloading the editor of p_editor, with a copy of default named p_name added and selected, as New and a click do. */
    public static ConfigurationsTab editing(String p_type, Mediator p_editor, String p_name) {
        ConfigurationsTab l_tab = new ConfigurationsTab(p_type, p_editor);
        l_tab.add(p_name);
        l_tab.select(p_name);
        return l_tab;
    }

    public PanelConfigurationsList panel() {
        return m_panel;
    }

    public WidgetConfigurationsList list() {
        return m_panel.getWidgetConfigurationsList();
    }

    public int indexOf(String p_name) {
        for (int i = 0; i < list().getSize(); i++)
            if (p_name.equals(list().getValue(i)))
                return i;
        // -1 when the name is not in the list.
        return -1;
    }

    /** A copy of default named p_name added, as New does; the list's own copy is returned. */
    public Configuration add(String p_name) {
        // A clone, so renaming it leaves the manager's default as it was.
        Configuration l_configuration = ConfigurationsManager.getInstance().getConfigurationClone(list().getType(), "default");
        l_configuration.setName(p_name);
        list().add(l_configuration);
        // Looked up again by name, since edits must reach the object the list holds.
        return list().getConfigurationObject(indexOf(p_name));
    }

    /** Selected in the list, so an editor's mediator redirected to reloads it. */
    public void select(String p_name) {
        list().setSelectedIndex(indexOf(p_name));
    }

    /** Apply pressed, and the messages it posts delivered. */
    public void apply() {
        m_window.onButtonClicked(m_apply);
        // The messages Apply posts are handled before any file is read.
        MessageDispatcher.getInstance().dispatchMessages();
    }

    public static File folder(String p_type) {
        // The type's folder is wherever its default file is, so default must exist.
        return new File(ConfigurationsManager.getInstance().getPathForConfiguration(p_type, "default")).getParentFile();
    }

    /** The configuration p_name read from its file in the type's folder, or null. */
    public static Configuration read(String p_type, String p_name) {
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder(new File(folder(p_type), p_name + ".xml").getPath());
        // Null when the file can't be loaded, as after a rename or removal.
        return l_builder.loadConfiguration() ? l_builder.getConfigurationClone() : null;
    }

    /** The files of the type's folder, for restore(). */
    public static Map<String, byte[]> keep(String p_type) throws IOException {
        Map<String, byte[]> l_files = new HashMap<String, byte[]>();
        // Only files are kept, so restore() deletes any folder, such as an import's data folder.
        for (File f : folder(p_type).listFiles())
            if (f.isFile())
                l_files.put(f.getName(), Files.readAllBytes(f.toPath()));
        return l_files;
    }

    /** The type's folder as keep() found it: added files and folders deleted, changed files rewritten. */
    public static void restore(String p_type, Map<String, byte[]> p_files) throws IOException {
        // Anything that keep() did not record, file or folder, is deleted.
        for (File f : folder(p_type).listFiles())
            if (!p_files.containsKey(f.getName()))
                delete(f);
        for (Map.Entry<String, byte[]> e : p_files.entrySet()) {
            File l_file = new File(folder(p_type), e.getKey());
            // Written only when missing or different, so unchanged files are left alone.
            if (!l_file.isFile() || !Arrays.equals(e.getValue(), Files.readAllBytes(l_file.toPath())))
                Files.write(l_file.toPath(), e.getValue());
        }
    }

    private static void delete(File p_file) {
        // Contents go first, since File.delete() fails on a folder that is not empty.
        if (p_file.isDirectory())
            for (File f : p_file.listFiles())
                delete(f);
        p_file.delete();
    }
}
