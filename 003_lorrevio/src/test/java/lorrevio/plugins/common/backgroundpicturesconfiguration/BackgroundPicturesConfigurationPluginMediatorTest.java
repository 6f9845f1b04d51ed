/*
 * Exercises the pictures editor's mediator with three panels wired to it: background pictures,
 * foreground layers, and a preview that shares a GL context through a "game" Model. Before each
 * test, open keeps both configuration folders. Each test then edits a new configuration copied
 * through ConfigurationsTab, changes widgets or clicks buttons through the mediator, applies, and
 * reads the file back. Afterwards, restore calls onHideWindow on the mediator and writes the kept
 * folders back.
 */
package lorrevio.plugins.common.backgroundpicturesconfiguration;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.media.opengl.GLCanvas;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import lorrevio.ModalDialogs;
import lorrevio.model.Model;
import lorrevio.plugins.EditorFiles;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.plugins.configuration.utils.ConfigurationsTab;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.localization.Localization;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The Pictures editor: background pictures (order, delay, random) and foreground layers (place)
 * edited, saved by Apply and read back; the preview shows the configuration selected.
 */
public class BackgroundPicturesConfigurationPluginMediatorTest {

    /**
     * Configuration types used both for the folder snapshots and for each editing and read call.
     */
    private static final String BACKGROUNDS = "backgroundpicturesconfiguration";
    private static final String FOREGROUNDS = "foregroundpicturesconfiguration";

    private final Localization m_localization = new Localization(
            "lorrevio.plugins.common.backgroundpicturesconfiguration.backgroundPicturesConfigurationPluginLocalization");
    private BackgroundPicturesConfigurationPluginMediator m_mediator;
    private Map<String, byte[]> m_backgrounds;
    private Map<String, byte[]> m_foregrounds;

    @Before
    public void open() throws Exception {
        // Snapshots taken before any widget is built, so every configuration written during the
        // test is undone by restore.
        m_backgrounds = ConfigurationsTab.keep(BACKGROUNDS);
        m_foregrounds = ConfigurationsTab.keep(FOREGROUNDS);
        // The game window's GL context, which the preview shares
        Model l_game = new Model("game");
        // A GL context from a new GLCanvas is published as GL_CONTEXT in the model handed to the
        // preview panel.
        l_game.addSimpleProperty("GL_CONTEXT", new GLCanvas().getContext(), true);
        m_mediator = new BackgroundPicturesConfigurationPluginMediator(m_localization);
        BackgroundPicturesConfigurationPluginPanel l_backgrounds = new BackgroundPicturesConfigurationPluginPanel(
                "maintab.backgroundpictures.subtab.create.backgroundimage", m_localization);
        ForegroundPicturesConfigurationPluginPanel l_foregrounds = new ForegroundPicturesConfigurationPluginPanel(
                "maintab.foregroundpictures.subtab.create.backgroundimage", m_localization);
        PreviewPicturesConfigurationPluginPanel l_preview = new PreviewPicturesConfigurationPluginPanel(
                "maintab.previewpictures.subtab.create.backgroundimage", m_localization, l_game);
        EditorFiles.wire(l_backgrounds, m_mediator);
        EditorFiles.wire(l_foregrounds, m_mediator);
        EditorFiles.wire(l_preview, m_mediator);
    }

    @After
    public void restore() throws Exception {
        m_mediator.onHideWindow();
        ConfigurationsTab.restore(BACKGROUNDS, m_backgrounds);
        ConfigurationsTab.restore(FOREGROUNDS, m_foregrounds);
    }

    /** The main tab p_index shown, as the window's tabs tell the mediator. */
    private void showMainTab(int p_index) {
        WidgetTabbedPane l_tabs = new WidgetTabbedPane(false);
        for (int i = 0; i < 3; i++)
            ((JTabbedPane) l_tabs.getComponent()).addTab("" + i, new JPanel());
        ((JTabbedPane) l_tabs.getComponent()).setSelectedIndex(p_index);
        m_mediator.onMainTabChange(l_tabs, null);
    }

    @Test
    public void backgroundDelayAndRandomAreSavedAndPreviewed() throws Exception {
        // The editable copy t9backs must list as many pictures as the default's TEXTURE_PATH
        // collection.
        ConfigurationsTab l_tab = ConfigurationsTab.editing(BACKGROUNDS, m_mediator, "t9backs");
        assertEquals(ConfigurationsTab.read(BACKGROUNDS, "default").getPropertyContainer().getCollection("TEXTURE_PATH").size(),
                m_mediator.getBackgroundList().getSize());
        // The text "2" is saved as DELAY_BETWEEN_IMAGES and read back as 2.0. The click flips the
        // random box, which is then expected to be saved as "true".
        m_mediator.getBackgroundShowDuration().setText("2");
        ((JCheckBox) m_mediator.getBackgroundShowRandomly().getComponent()).doClick();
        l_tab.apply();
        PropertyContainer l_read = ConfigurationsTab.read(BACKGROUNDS, "t9backs").getPropertyContainer();
        assertEquals(2f, Float.parseFloat(l_read.getString("DELAY_BETWEEN_IMAGES")), 0f);
        assertEquals("true", l_read.getString("SHOWN_RANDOMLY"));

        // The preview tab draws the selected configuration's first picture
        showMainTab(2);
        Object l_first = l_read.getCollection("TEXTURE_PATH").get(0);
        // The preview takes up the selected configuration on its own time. The loop polls every 50
        // ms, up to 100 times (about 5 s), until BACKGROUND_PICTURE_1 is the saved first picture,
        // then asserts once.
        for (int i = 0; i < 100 && !l_first.equals(m_mediator.getPreviewModel().getObject("BACKGROUND_PICTURE_1")); i++)
            Thread.sleep(50);
        assertEquals(l_first, m_mediator.getPreviewModel().getObject("BACKGROUND_PICTURE_1"));
    }

    @Test
    public void aForegroundLayersPlaceIsSavedAndALayerRemoved() {
        ConfigurationsTab l_tab = ConfigurationsTab.editing(FOREGROUNDS, m_mediator, "t9fronts");
        // Layer count before any change, compared after the removal below.
        int l_layers = ConfigurationsTab.read(FOREGROUNDS, "default").getPropertyContainer().getPropertyContainers("LAYER").size();
        m_mediator.getForegroundList().setSelectedIndex(0);
        // Slider values are saved as fractions: 25 becomes X 0.25 and 60 becomes DY 0.6, as the
        // assertions check.
        m_mediator.getForegroundSliderX().setValue(25);
        m_mediator.getForegroundSliderDY().setValue(60);
        l_tab.apply();
        PropertyContainer l_layer = ConfigurationsTab.read(FOREGROUNDS, "t9fronts").getPropertyContainer().getPropertyContainers("LAYER").get(0);
        assertEquals(0.25f, Float.parseFloat(l_layer.getString("X")), 0f);
        assertEquals(0.6f, Float.parseFloat(l_layer.getString("DY")), 0f);

        // Remove acts on the layer still selected at index 0, so one layer fewer is expected after
        // the second apply.
        m_mediator.onButtonClicked(m_mediator.getForegroundButtonRemove());
        l_tab.apply();
        ArrayList<PropertyContainer> l_left = ConfigurationsTab.read(FOREGROUNDS, "t9fronts").getPropertyContainer().getPropertyContainers("LAYER");
        // A configuration left with no layer may read back null, which is counted as zero.
        assertEquals(l_layers - 1, l_left == null ? 0 : l_left.size());
    }

    @Test
    public void picturesAreAddedOrderedAndALayerPictureOnlyOnce() throws Exception {
        // Both additions go through file chooser dialogs, so the test is skipped without a
        // display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Square pictures of a power-of-two size, which are kept as they are
        File l_picture = new File("data/mahjong/pictures/foreground.png");
        ConfigurationsTab l_backs = ConfigurationsTab.editing(BACKGROUNDS, m_mediator, "t9added");
        // The new picture is appended, then moved up one place, so it ends second to last. For
        // example, [A, B] becomes [A, B, P] and then [A, P, B].
        ModalDialogs.chooseOnClick(m_mediator, m_mediator.getBackgroundButtonNew(), l_picture);
        m_mediator.getBackgroundList().setSelectedIndex(m_mediator.getBackgroundList().getSize() - 1);
        m_mediator.onButtonClicked(m_mediator.getBackgroundButtonUp());
        l_backs.apply();
        ArrayList<Object> l_paths = ConfigurationsTab.read(BACKGROUNDS, "t9added").getPropertyContainer().getCollection("TEXTURE_PATH");
        assertEquals(l_picture.getAbsolutePath(), l_paths.get(l_paths.size() - 2));

        ConfigurationsTab l_fronts = ConfigurationsTab.editing(FOREGROUNDS, m_mediator, "t9added");
        File l_layer = new File("data/mahjong/pictures/background.jpg");
        // The first addition of l_layer goes through.
        ModalDialogs.chooseOnClick(m_mediator, m_mediator.getForegroundButtonNew(), l_layer);
        // The second New click blocks on the chooser and then on a modal error dialog. It runs on
        // its own thread while this thread picks the same file, waits for the dialog, checks its
        // text and answers OK.
        Thread l_click = ModalDialogs.start(new Runnable() {
            public void run() {
                m_mediator.onButtonClicked(m_mediator.getForegroundButtonNew());
            }
        });
        ModalDialogs.choose(l_layer);
        JDialog l_refused = ModalDialogs.waitFor();
        assertEquals(m_localization.convertString("maintab.foregroundpictures.subtab.create.button.new.error.existingfile").getString(),
                ModalDialogs.text(l_refused));
        ModalDialogs.answer(l_refused, null, "OK");
        // Waits up to 10 s for the click thread to finish before the configuration is applied.
        l_click.join(10000);
        l_fronts.apply();
        // The picture must appear exactly once among the saved layers, which shows the duplicate
        // was refused.
        int l_count = 0;
        for (PropertyContainer p : ConfigurationsTab.read(FOREGROUNDS, "t9added").getPropertyContainer().getPropertyContainers("LAYER"))
            if (l_layer.getAbsolutePath().equals(p.getString("TEXTURE_PATH")))
                l_count++;
        assertEquals(1, l_count);
    }
}
