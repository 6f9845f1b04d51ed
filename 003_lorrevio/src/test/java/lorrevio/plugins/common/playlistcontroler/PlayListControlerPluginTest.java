/*
 * Runs the audio plug-in and the play-list controller over one Model, then reads the play list
 * from the controller's working configuration. A loop advances the global Timer, dispatches
 * messages and updates the play list until a second song has started. A Recorder collects song
 * start and finish messages. These must show the first song start, then finish, then the second
 * song start.
 */
package lorrevio.plugins.common.playlistcontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.plugins.common.audio.AudioPlugin;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioASongHasStartedToPlay;
import lorrevio.utils.messages.audio.AudioASongIsFinished;

import org.junit.After;
import org.junit.Test;

/**
 * The audio configuration's play list plays through the audio plug-in and the NativeBass stand-in,
 * which ends each placeholder song after its length.
 */
public class PlayListControlerPluginTest {

    @Test
    public void theEndOfASongStartsTheNextOfThePlayList() throws Exception {
        ambience();
        Model l_model = new Model("test");
        // The audio plug-in shares l_model and is initialized before the play list that plays
        // through it.
        observed(new AudioPlugin(l_model, "lorrevio/plugins/common/audio")).initialize();
        PlayListControlerPlugin l_playList = observed(new PlayListControlerPlugin(l_model, "lorrevio/plugins/common/playlistcontroler"));
        l_playList.initialize();
        ArrayList<Object> l_songs = l_playList.getWorkingConfiguration().getPropertyContainer().getCollection("FILE");
        // Two songs are needed to see the move from the first to the second.
        assertTrue(l_songs.size() >= 2);
        Recorder l_recorder = new Recorder(AudioASongHasStartedToPlay.class, AudioASongIsFinished.class);

        // The play list waits 2 s of game time between songs; the songs' length is real time
        Timer.GLOBAL.setTimeCoef(10);
        try {
            // Each pass sleeps 10 ms, updates time, dispatches messages, then updates the play
            // list. The loop stops after 1000 passes (about 10 s) or once two songs have started.
            for (int i = 0; i < 1000 && l_recorder.count(AudioASongHasStartedToPlay.class) < 2; i++) {
                Thread.sleep(10);
                Timer.GLOBAL.update();
                MessageDispatcher.getInstance().dispatchMessages();
                l_playList.update();
            }
        } finally {
            Timer.GLOBAL.setTimeCoef(1);
        }
        ArrayList<String> l_heard = new ArrayList<String>();
        for (Message m : l_recorder.messages)
            l_heard.add(m.toString());
        String l_first = (String)l_songs.get(0);
        // Messages are compared through toString, so the expected ones are built from the same
        // file names.
        assertEquals(Arrays.asList(new AudioASongHasStartedToPlay(l_first).toString(), new AudioASongIsFinished(l_first).toString(),
                new AudioASongHasStartedToPlay((String)l_songs.get(1)).toString()), l_heard);
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
