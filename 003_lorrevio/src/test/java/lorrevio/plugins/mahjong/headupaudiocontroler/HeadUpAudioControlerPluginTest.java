/*
 * Drives the audio overlay through posted mouse messages and checks the messages it posts back.
 * The test publishes canvas size and volume into the Model, builds and initializes the plug-in,
 * and opens the overlay with AudioEnterConfiguration. Icon centres come from middle(), which reads
 * the overlay's positions from the Model. frames() alternates dispatching and update(), so each
 * posted input is only handled on the next frame.
 */
package lorrevio.plugins.mahjong.headupaudiocontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioEnterConfiguration;
import lorrevio.utils.messages.audio.AudioExitConfiguration;
import lorrevio.utils.messages.audio.AudioMusicVolume;
import lorrevio.utils.messages.audio.AudioPause;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonDown;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;
import lorrevio.utils.messages.inputs.InputMouseMotion;

import org.junit.After;
import org.junit.Test;

/**
 * The audio button's overlay: a press on its volume bar posts the volume at that point, a click on
 * its music icon pauses the music, and its exit icon closes it, giving the clicks back to the game.
 */
public class HeadUpAudioControlerPluginTest {

    /**
     * One constant serves both as the CANVAS_HEIGHT given to the Model and as the height handed to
     * middle(), so click points match the canvas the plug-in works with.
     */
    private static final int DY = 600;

    private final Model m_model = new Model("test");
    /**
     * Set inside the test before the first frames() call, since the frame loop calls its update().
     */
    private HeadUpAudioControlerPlugin m_overlay;

    /** Frames of a tenth of a second or more of game time each. */
    private void frames(int p_count) throws InterruptedException {
        MahjongBoards.frames(p_count, 100, new Runnable() {
            public void run() {
                // Dispatching before update() lets the overlay see, within the same frame, every
                // message posted since the last one.
                MessageDispatcher.getInstance().dispatchMessages();
                m_overlay.update();
            }
        });
    }

    @Test
    public void theOverlayPostsTheVolumeAndThePauseAndItsExitClosesIt() throws Exception {
        // Canvas size is published before the plug-in is constructed and initialized.
        m_model.addSimpleProperty("CANVAS_WIDTH", 800, true);
        m_model.addSimpleProperty("CANVAS_HEIGHT", DY, true);
        // As the audio plug-in publishes it: the bar is drawn full
        m_model.addSimpleProperty("AUDIO_VOLUME", 1.0f, true);
        m_overlay = observed(new HeadUpAudioControlerPlugin(m_model, "lorrevio/plugins/mahjong/headupaudiocontroler"));
        m_overlay.initialize();
        // Created after initialize(), it records only the three message types the overlay sends
        // out.
        Recorder l_audio = new Recorder(AudioMusicVolume.class, AudioPause.class, AudioExitConfiguration.class);
        frames(1);
        // After one frame with no request the overlay is still closed, state 0.
        assertEquals(0, m_model.getObject("AUDIO_CONFIGURATION_STATE"));
        MessageDispatcher.getInstance().postMessage(new AudioEnterConfiguration());
        // Five frames give at least half a second of game time for the overlay to reach state 1.
        frames(5);
        assertEquals(1, m_model.getObject("AUDIO_CONFIGURATION_STATE"));

        MessageDispatcher l_dispatcher = MessageDispatcher.getInstance();
        int[] l_bar = middle(m_model, "AudioExVolumePos", DY);
        // Motion and press on the bar, then release over the music icon, are all handled in one
        // frame: the press sets the volume and the release counts as a click on the icon.
        l_dispatcher.postMessage(new InputMouseMotion(InputMouseBase.Button.LEFT, l_bar[0], l_bar[1]));
        l_dispatcher.postMessage(new InputMouseButtonDown(InputMouseBase.Button.LEFT, l_bar[0], l_bar[1]));
        int[] l_music = middle(m_model, "AudioExMusicPos", DY);
        l_dispatcher.postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_music[0], l_music[1]));
        frames(1);
        assertEquals(2, l_audio.messages.size());
        // The press lands at the bar's centre, so the level is about half of the full bar, 50; the
        // delta of 1 accepts 49 to 51.
        assertEquals(50, ((AudioMusicVolume)l_audio.messages.get(0)).getLevel(), 1);
        assertTrue(l_audio.messages.get(1) instanceof AudioPause);

        int[] l_exit = middle(m_model, "AudioExQuitPos", DY);
        l_dispatcher.postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_exit[0], l_exit[1]));
        // The exit click closes the overlay, posting exactly one AudioExitConfiguration, and the
        // state falls back to 0.
        frames(5);
        assertEquals(1, l_audio.count(AudioExitConfiguration.class));
        assertEquals(0, m_model.getObject("AUDIO_CONFIGURATION_STATE"));
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
