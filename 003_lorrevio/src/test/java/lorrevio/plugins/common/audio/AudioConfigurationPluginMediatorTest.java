/*
 * Exercises the audio editor's mediator against the configuration folders on disk. Before each
 * test, open keeps the current "audio" and "fxset" contents and builds a Model holding the music
 * volume and random play mode. It then wires a play-list panel and a sound-set panel to one
 * mediator. Each test opens a configuration for editing under a new name, drives widgets or
 * mediator button clicks, calls apply, and reads the saved file back. After each test, restore
 * writes the kept contents back.
 */
package lorrevio.plugins.common.audio;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTable;

import lorrevio.ModalDialogs;
import lorrevio.SwingFinder;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongBoards.Recorder;
import lorrevio.model.Model;
import lorrevio.plugins.EditorFiles;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.utils.ConfigurationsTab;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioMusicVolume;
import lorrevio.utils.messages.audio.AudioPlayModeRandom;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The Audio editor: a play list's musics and a sound set's sounds edited, saved by Apply and read
 * back; the volume and the random mode are the audio plug-in's, shown and changed live.
 */
public class AudioConfigurationPluginMediatorTest {

    /**
     * One localization bundle serves the mediator and both panels, so the panels' resource keys
     * resolve against the same strings.
     */
    private final Localization m_localization = new Localization("lorrevio.plugins.common.audio.audioConfigurationPluginLocalization");
    private AudioConfigurationPluginMediator m_mediator;
    private AudioConfigurationPluginPlayListPanel m_playList;
    /**
     * Folder snapshots returned by keep in open and handed unchanged to restore after the test.
     */
    private Map<String, byte[]> m_musics;
    private Map<String, byte[]> m_sounds;

    @Before
    public void open() throws Exception {
        m_musics = ConfigurationsTab.keep("audio");
        m_sounds = ConfigurationsTab.keep("fxset");
        // The audio plug-in's settings
        Model l_model = new Model("test");
        // These two settings are what the first test expects the editor to show: 40 on the volume
        // slider and, since random is 1, a selected random check box.
        l_model.addSimpleProperty("MUSIC_VOLUME", new Integer(40), true);
        l_model.addSimpleProperty("PLAY_MODE_RANDOM", new Integer(1), true);
        m_mediator = new AudioConfigurationPluginMediator(l_model, m_localization);
        m_playList = new AudioConfigurationPluginPlayListPanel("maintab.playlist.subtab.create.backgroundimage", m_localization);
        AudioConfigurationPluginFxSetPanel l_fxSet = new AudioConfigurationPluginFxSetPanel("maintab.fxset.subtab.create.backgroundimage", m_localization);
        // Both panels are wired to the same mediator, so the second test reaches the sound-set
        // table and buttons through m_mediator's getters.
        EditorFiles.wire(m_playList, m_mediator);
        EditorFiles.wire(l_fxSet, m_mediator);
    }

    @After
    public void restore() throws Exception {
        ConfigurationsTab.restore("audio", m_musics);
        ConfigurationsTab.restore("fxset", m_sounds);
        MahjongBoards.leave();
    }

    /**
     * Sends the button through the mediator's click handler, the path a real click would take.
     */
    private void click(WidgetButton p_button) {
        m_mediator.onButtonClicked(p_button);
    }

    @Test
    public void playListOrderAndRemovalAreSavedAndTheSettingsLive() {
        // The copy named t9musics is expected to start from the default play list, which is why
        // the expected order below is read from "default".
        ConfigurationsTab l_tab = ConfigurationsTab.editing("audio", m_mediator, "t9musics");
        ArrayList<Object> l_expected = new ArrayList<Object>(
                ConfigurationsTab.read("audio", "default").getPropertyContainer().getCollection("FILE"));
        // At least two musics are needed so the Up move and the removal touch different entries.
        assertTrue("the default play list has two musics or more", l_expected.size() >= 2);
        WidgetList l_musics = m_playList.getList();
        assertEquals(l_expected.size(), l_musics.getSize());

        // The last music played one step earlier, the first one removed
        int l_last = l_expected.size() - 1;
        // With musics [A, B, C], selecting C and pressing Up gives [A, C, B]. Removing index 0
        // then leaves [C, B], the list expected after apply.
        l_musics.setSelectedIndex(l_last);
        click(m_mediator.getPlayListButtonUp());
        Collections.swap(l_expected, l_last - 1, l_last);
        l_musics.setSelectedIndex(0);
        click(m_mediator.getPlayListButtonRemove());
        l_expected.remove(0);
        // Nothing is written until apply, so the comparison must read the saved t9musics file and
        // not the widgets.
        l_tab.apply();
        assertEquals(l_expected, ConfigurationsTab.read("audio", "t9musics").getPropertyContainer().getCollection("FILE"));

        // The volume and the random mode shown, on both tabs, are the plug-in's; a change is sent to it
        JSlider l_volume = SwingFinder.find(m_playList.getComponent(), JSlider.class).get(0);
        JCheckBox l_random = SwingFinder.find(m_playList.getComponent(), JCheckBox.class).get(0);
        assertEquals(40, l_volume.getValue());
        assertTrue(l_random.isSelected());
        // Selecting a sound set on the fxset tab must show the same plug-in volume of 40 on its
        // own level slider.
        new ConfigurationsTab("fxset", m_mediator).select("default");
        assertEquals(40, m_mediator.getFxSetLevelSlider().getValue());
        // Flushes messages already queued, so the Recorder created next records only what the two
        // changes post.
        MessageDispatcher.getInstance().dispatchMessages();
        Recorder l_sent = new Recorder(AudioMusicVolume.class, AudioPlayModeRandom.class);
        l_volume.setValue(70);
        l_random.doClick();
        MessageDispatcher.getInstance().dispatchMessages();
        // The volume message is expected at index 0 and the random message at 1, the order of
        // setValue then doClick. Random started selected, so the click turns it off.
        assertEquals(70, ((AudioMusicVolume) l_sent.messages.get(0)).getLevel());
        assertFalse(((AudioPlayModeRandom) l_sent.messages.get(1)).isRandom());
    }

    @Test
    public void anAddedMusicAndAnEventsNewSoundAreSaved() throws Exception {
        // Choosing a file opens a chooser dialog, so the test is skipped without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File l_music = new File("data/mahjong/audio/ambient.wav");
        ConfigurationsTab l_musics = ConfigurationsTab.editing("audio", m_mediator, "t9added");
        // The chooser opened by the New button is answered with l_music, and the new music is
        // expected at the end of the play list.
        ModalDialogs.chooseOnClick(m_mediator, m_mediator.getPlayListButtonNew(), l_music);
        l_musics.apply();
        ArrayList<Object> l_files = ConfigurationsTab.read("audio", "t9added").getPropertyContainer().getCollection("FILE");
        assertEquals(l_music.getAbsolutePath(), l_files.get(l_files.size() - 1));

        File l_sound = new File("data/mahjong/audio/music.wav");
        ConfigurationsTab l_sounds = ConfigurationsTab.editing("fxset", m_mediator, "t9sounds");
        ((JTable) m_mediator.getFxSetTable().getComponent()).setRowSelectionInterval(0, 0);
        String l_event = m_mediator.getFxSetTable().getValue(0, 0);
        ModalDialogs.chooseOnClick(m_mediator, m_mediator.getFxSetButtonEdit(), l_sound);
        l_sounds.apply();
        // The first FX entry must carry the same event and the chosen sound's absolute path.
        PropertyContainer l_fx = ConfigurationsTab.read("fxset", "t9sounds").getPropertyContainer().getPropertyContainers("FX").get(0);
        assertEquals(l_event, l_fx.getString("EVENT"));
        assertEquals(l_sound.getAbsolutePath(), l_fx.getString("SOUND"));
    }
}
