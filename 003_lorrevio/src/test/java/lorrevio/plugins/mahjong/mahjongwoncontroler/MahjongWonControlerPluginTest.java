package lorrevio.plugins.mahjong.mahjongwoncontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.system.choosegame.GameScenario;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameWon;

import lorrevio.games.mahjong.MahjongBoards;

import org.junit.After;
import org.junit.Test;

/**
 * The won controller posts GameWon a little after the last pair is matched, and only then.
 */
public class MahjongWonControlerPluginTest {

    /** The pair matched, then about 3 s of frames; the global timer runs fast meanwhile so the test does not wait. */
    private static void matchThenWait(MahjongModel p_board, MahjongTileDescription[] p_pair, final mahjongWonControlerPlugin p_won) throws InterruptedException {
        click(p_board, p_pair[0]);
        click(p_board, p_pair[1]);
        MessageDispatcher.getInstance().dispatchMessages();
        // 30 frames of at least 1000 ms of game time each.
        MahjongBoards.frames(30, 1000, new Runnable() {
            public void run() {
                p_won.update();
            }
        });
        // Delivers a GameWon posted during the last updates, so the recorder sees it.
        MessageDispatcher.getInstance().dispatchMessages();
    }

    @Test
    public void gameWonFollowsTheLastPairOnly() throws Exception {
        MahjongModel l_board = dealTower(4321, false);
        Model l_model = new Model("test");
        l_model.addSimpleProperty("MAHJONG_MODEL", l_board, true);
        l_model.addSimpleProperty("CURRENT_SCENARIO", GameScenario.getAsianScenario(), true);
        l_model.addSimpleProperty("LIST_OF_MAHJONG_LEVELS_TO_PLAY", new ArrayList<String>(), true);
        mahjongWonControlerPlugin l_won = observed(new mahjongWonControlerPlugin(l_model, "lorrevio/plugins/mahjong/mahjongwoncontroler"));
        l_won.initialize();
        Recorder l_recorder = new Recorder(GameWon.class);

        // The board still has tiles, so no GameWon even after about 3 s.
        matchThenWait(l_board, freePair(l_board), l_won);
        assertEquals(0, l_recorder.count(GameWon.class));

        // Every tile but the next free pair is gone: matching it ends the game
        MahjongTileDescription[] l_pair = freePair(l_board);
        // The other tiles are removed by marking them, not by clicking, so only the final pair's
        // match can end the game.
        for (MahjongTileDescription t : l_board.getLevelDescription())
            if (t != l_pair[0] && t != l_pair[1])
                t.setAssociated(true);
        matchThenWait(l_board, l_pair, l_won);
        assertEquals(1, l_recorder.count(GameWon.class));
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
