/*
 * Runs the sound path from a click to the audio plug-in: an AudioPlugin and a FxOnEventPlugin are
 * built on one Model, registered through observed() and initialized, then a tower board is dealt.
 * A Recorder collects the AudioFxPlay and AudioASongHasStartedToPlay messages while two tiles of a
 * free pair are clicked. Messages only reach the plug-ins when dispatchMessages() runs, so every
 * assertion follows a dispatch.
 */
package lorrevio.plugins.mahjong.fxonevent;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.io.File;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.common.audio.AudioPlugin;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioASongHasStartedToPlay;
import lorrevio.utils.messages.audio.AudioFxPlay;

import org.junit.After;
import org.junit.Test;

/**
 * The messages the init file names play the fxset's sounds through the audio plug-in and the
 * NativeBass stand-in.
 */
public class FxOnEventPluginTest {

    @Test
    public void aSelectedTileAndAMatchedPairPlayTheirSounds() {
        ambience();
        Model l_model = new Model("test");
        observed(new AudioPlugin(l_model, "lorrevio/plugins/common/audio")).initialize();
        observed(new FxOnEventPlugin(l_model, "lorrevio/plugins/mahjong/fxonevent")).initialize();
        MahjongModel l_board = dealTower(5, false);
        Recorder l_recorder = new Recorder(AudioFxPlay.class, AudioASongHasStartedToPlay.class);

        MahjongTileDescription[] l_pair = freePair(l_board);
        click(l_board, l_pair[0]);
        // Without this dispatch the click's messages stay queued and the Recorder would still hold
        // none.
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(1, l_recorder.count(AudioFxPlay.class));
        // The AudioFxPlay comes first in the recorded list and the audio plug-in's answer second;
        // the answer is compared through toString() against one built from the same path.
        String l_sound = ((AudioFxPlay)l_recorder.messages.get(0)).getPath();
        assertTrue(new File(l_sound).isFile());
        assertEquals(new AudioASongHasStartedToPlay(l_sound).toString(), l_recorder.messages.get(1).toString());

        // The second tile is selected, then the pair is matched
        click(l_board, l_pair[1]);
        MessageDispatcher.getInstance().dispatchMessages();
        // The count is cumulative: the Recorder keeps the first click's message, so 1 from before
        // plus 2 from this click (selection, then match) gives 3.
        assertEquals(3, l_recorder.count(AudioFxPlay.class));
        // Every recorded play is checked, including the first one, so all three paths must name
        // files on disk.
        for (Message m : l_recorder.messages)
            if (m instanceof AudioFxPlay)
                assertTrue(new File(((AudioFxPlay)m).getPath()).isFile());
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
