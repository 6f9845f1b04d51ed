/*
 * Exercises the configurations list of the fxset type, mostly through ConfigurationsTab, whose add
 * and list change the list, apply saves it to the type's configurations folder and read loads a
 * saved configuration, or null when none is saved. The folder's files are taken by keep before
 * each test and given back to restore after it. A second type, whose folder is created empty for
 * the class and deleted after it, takes a first configuration. The dialog test clicks buttons on a
 * thread started by ModalDialogs, so the modal messages they open can be read and answered from
 * the test's own thread.
 */
package lorrevio.plugins.configuration.utils;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.JDialog;

import lorrevio.ModalDialogs;
import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.configurations.XMLConfigurationBuilder;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The list of configurations common to the editors: New, Rename, Remove, Export and Import, saved by
 * Apply in the type's configurations folder; the default and bad file names refused.
 */
public class ConfigurationsListTest {

    /**
     * The type whose configurations folder the tests change and restore.
     */
    private static final String TYPE = "fxset";

    @Rule
    public TemporaryFolder m_exports = new TemporaryFolder();

    /**
     * What keep returned for the type before the test, handed back to restore after it.
     */
    private Map<String, byte[]> m_folder;

    /** A type whose configurations folder holds no file when the configurations are listed. */
    private static final File EMPTY_TYPE = new File(FileSystem.getPluginsCommonPath(), "t9empty");

    @BeforeClass
    public static void makeEmptyType() {
        // mkdirs returns false when the folder already exists, so a folder left by an earlier run
        // fails the class here.
        assertTrue(new File(EMPTY_TYPE, "configurations").mkdirs());
    }

    @AfterClass
    public static void removeEmptyType() {
        File l_folder = new File(EMPTY_TYPE, "configurations");
        // Files are deleted first, since File.delete removes a folder only when it is empty.
        for (File f : l_folder.listFiles())
            f.delete();
        l_folder.delete();
        EMPTY_TYPE.delete();
    }

    @Before
    public void keep() throws Exception {
        m_folder = ConfigurationsTab.keep(TYPE);
    }

    @After
    public void restore() throws Exception {
        ConfigurationsTab.restore(TYPE, m_folder);
    }

    @Test
    public void newRenameAndRemoveChangeTheConfigurationsFolder() {
        ConfigurationsTab l_tab = new ConfigurationsTab(TYPE);
        l_tab.add("t9new");
        l_tab.apply();
        // A new configuration starts with the same properties as the default one.
        assertEquals(ConfigurationsTab.read(TYPE, "default").getPropertyContainer(),
                ConfigurationsTab.read(TYPE, "t9new").getPropertyContainer());

        l_tab.list().renameConfigurationObject(l_tab.indexOf("t9new"), "t9renamed");
        l_tab.apply();
        // After the rename and apply, the old name is no longer saved and the new one is.
        assertNull(ConfigurationsTab.read(TYPE, "t9new"));
        assertNotNull(ConfigurationsTab.read(TYPE, "t9renamed"));

        // Removed from the list of a window opened again
        l_tab = new ConfigurationsTab(TYPE);
        // The index is taken from the reopened list, which holds the saved configurations.
        l_tab.list().remove(l_tab.indexOf("t9renamed"));
        l_tab.apply();
        assertNull(ConfigurationsTab.read(TYPE, "t9renamed"));

        // Renamed, then removed in the same window
        l_tab.add("t9b");
        // Added, renamed and removed before any apply: neither name ends up saved.
        l_tab.list().renameConfigurationObject(l_tab.indexOf("t9b"), "t9c");
        l_tab.list().remove(l_tab.indexOf("t9c"));
        l_tab.apply();
        assertNull(ConfigurationsTab.read(TYPE, "t9c"));
    }

    @Test
    public void aFirstConfigurationIsSavedInAnEmptyConfigurationsFolder() {
        // A clone of fxset's default, renamed, becomes the first configuration of the empty type.
        Configuration l_configuration = ConfigurationsManager.getInstance().getConfigurationClone(TYPE, "default");
        l_configuration.setName("t9first");
        ConfigurationsTab l_tab = new ConfigurationsTab("t9empty");
        l_tab.list().add(l_configuration);
        l_tab.apply();
        // The names list holds only the new configuration, and its file is its name plus .xml in
        // the type's configurations folder.
        assertEquals("[t9first]", ConfigurationsManager.getInstance().getConfigurationsNames("t9empty").toString());
        assertTrue(new File(EMPTY_TYPE, "configurations/t9first.xml").isFile());
    }

    @Test
    public void aValueLeftAsACommentIsLeftOut() throws Exception {
        File l_file = m_exports.newFile("commented.xml");
        // VOLUME holds only an XML comment and gets no value, while the nested FX container is
        // still read.
        Files.write(l_file.toPath(), "<fxset><VOLUME><!-- 100 --></VOLUME><FX><EVENT>Won</EVENT></FX></fxset>".getBytes("UTF-8"));
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder(l_file.getPath());
        assertTrue(l_builder.loadConfiguration());
        assertNull(l_builder.getConfigurationClone().getPropertyContainer().getString("VOLUME"));
        assertEquals("Won", l_builder.getConfigurationClone().getPropertyContainer().getPropertyContainers("FX").get(0).getString("EVENT"));
    }

    @Test
    public void anExportedConfigurationIsImportedBackUnderItsName() throws Exception {
        ConfigurationsTab l_tab = new ConfigurationsTab(TYPE);
        // The SOUND property points at a data file, so the export has a file to carry along with
        // the settings.
        l_tab.add("t9export").getPropertyContainer().getPropertyContainers("FX").get(0)
                .addSimpleProperty("SOUND", "data/mahjong/audio/ambient.wav", true);
        l_tab.apply();
        // The archive is named after the configuration plus the given suffix: t9export.fxset.zip
        // in the temporary folder.
        assertTrue(l_tab.list().exportConfiguration(l_tab.indexOf("t9export"), m_exports.getRoot().getPath(), ".fxset.zip"));

        l_tab = new ConfigurationsTab(TYPE);
        // Removed and applied first, so the import must recreate the configuration under its own
        // name.
        l_tab.list().remove(l_tab.indexOf("t9export"));
        l_tab.apply();
        assertTrue(l_tab.list().importConfiguration(TYPE, new File(m_exports.getRoot(), "t9export.fxset.zip").getPath()));

        String l_sound = ConfigurationsTab.read(TYPE, "t9export").getPropertyContainer().getPropertyContainers("FX").get(0)
                .getString("SOUND");
        // The imported SOUND must point at the sound file in the folder named after the archive
        // plus .data, and that file must exist.
        assertTrue(l_sound, l_sound.endsWith("t9export.fxset.zip.data/ambient.wav") && new File(l_sound).isFile());
    }

    /** The button clicked on another thread, whose dialogs are answered here. */
    private static Thread click(final PanelConfigurationsListMediator p_mediator, final WidgetButton p_button) {
        // onButtonClicked runs on the thread ModalDialogs.start returns, since a modal dialog it
        // opens blocks that thread until answered.
        return ModalDialogs.start(new Runnable() {
            public void run() {
                p_mediator.onButtonClicked(p_button);
            }
        });
    }

    @Test
    public void theDefaultAndBadFileNamesAreRefused() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Localization l_texts = new Localization("lorrevio.plugins.configuration.utils.PanelConfigurationListLocalization");
        PanelConfigurationsList l_panel = new PanelConfigurationsList(TYPE);
        PanelConfigurationsListMediator l_mediator = l_panel.getMediator();
        WidgetConfigurationsList l_list = l_panel.getWidgetConfigurationsList();
        // The count before the refused actions, which must be unchanged after them.
        int l_count = l_list.getSize();

        l_list.setSelectedValue("default");
        // Rename and Remove on the default configuration must both show the cantmodifydefault
        // message, answered with OK.
        for (WidgetButton b : new WidgetButton[] { l_mediator.getButtonRename(), l_mediator.getButtonRemove() }) {
            Thread l_click = click(l_mediator, b);
            JDialog l_dialog = ModalDialogs.waitFor();
            assertEquals(l_texts.convertString("cantmodifydefault").getString(), ModalDialogs.text(l_dialog));
            ModalDialogs.answer(l_dialog, null, "OK");
            // Waits at most 10 s for the click to end, so a dialog left open does not hold the
            // test for ever.
            l_click.join(10000);
        }
        assertEquals(l_count, l_list.getSize());
        assertEquals("default", l_list.getSelectedValue());
        // The default entry still has "default" as its new name, so the refused rename changed
        // nothing.
        assertEquals("default", l_list.getConfigurationsList().get(l_list.getSelectedIndex()).getNewName());

        // A name with a slash is refused and asked again
        Thread l_click = click(l_mediator, l_mediator.getButtonNew());
        // The first dialog asks for a name; a slash in it brings the invalidname message, then the
        // name is asked again and that request is cancelled.
        ModalDialogs.answer(ModalDialogs.waitFor(), "bad/name", "OK");
        JDialog l_dialog = ModalDialogs.waitFor();
        assertEquals(l_texts.convertString("button.new.invalidname").getString(), ModalDialogs.text(l_dialog));
        ModalDialogs.answer(l_dialog, null, "OK");
        ModalDialogs.answer(ModalDialogs.waitFor(), null, "Cancel");
        l_click.join(10000);
        // Nothing is added after the refused name and the cancel.
        assertEquals(l_count, l_list.getSize());
    }
}
