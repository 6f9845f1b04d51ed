package lorrevio.plugins.mahjong.mahjonglostcontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.games.mahjong.MahjongTileDescription.Type;
import lorrevio.model.Model;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameLost;
import lorrevio.utils.messages.game.GameShuffled;

import lorrevio.games.mahjong.MahjongBoards;

import org.junit.After;
import org.junit.Test;

/**
 * When a match leaves tiles but no free pair, the lost controller shuffles in modes 1 and 32 and
 * posts GameLost in mode 8.
 */
public class MahjongLostControlerPluginTest {

    /**
     * Leaves six tower tiles: a free pair of dragons at (6,4) and (16,4) on top, and the top two of
     * the stacks at (6,2) and (16,2), whose free tops differ and whose covered tiles match them
     * crosswise.
     */
    private static MahjongTileDescription[] leaveNoPairAfterTheDragons(MahjongModel p_board) {
        MahjongTileDescription[] l_dragons = new MahjongTileDescription[2];
        for (MahjongTileDescription t : p_board.getLevelDescription()) {
            // Positions are floats; cast to int so they compare exactly with the grid numbers.
            int x = (int)t.getMatrixPosition().x, y = (int)t.getMatrixPosition().y, z = (int)t.getMatrixPosition().z;
            boolean l_left = x == 6;
            if (y == 4 && z == 3 && (l_left || x == 16)) {
                l_dragons[l_left ? 0 : 1] = t;
                t.setType(Type.DRAGONS);
                t.setNumber(0);
            } else if (y == 2 && z >= 2 && (l_left || x == 16)) {
                // Left stack: bamboo on top (z 3), circles below; right stack: circles on top,
                // bamboo below. The free tops differ and each covered tile matches the other
                // stack's top.
                t.setType((z == 3) == l_left ? Type.BAMBOOS : Type.CIRCLES);
                t.setNumber(1);
            } else {
                // Every other tile is marked as already matched.
                t.setAssociated(true);
            }
        }
        return l_dragons;
    }

    @Test
    public void noPairLeftShufflesOrLosesByGameMode() {
        // Modes are strings, as the GameMode property holds them.
        String[] l_modes = { "1", "32", "8" };
        for (String l_mode : l_modes) {
            // A fresh board and model for each mode.
            MahjongModel l_board = dealTower(99, false);
            Model l_model = new Model("test");
            l_model.addSimpleProperty("MAHJONG_MODEL", l_board, true);
            l_model.addSimpleProperty("GameMode", l_mode, true);
            mahjongLostControlerPlugin l_lost = observed(new mahjongLostControlerPlugin(l_model, "lorrevio/plugins/mahjong/mahjonglostcontroler"));
            l_lost.initialize();
            Recorder l_recorder = new Recorder(GameShuffled.class, GameLost.class);

            MahjongTileDescription[] l_dragons = leaveNoPairAfterTheDragons(l_board);
            click(l_board, l_dragons[0]);
            click(l_board, l_dragons[1]);
            MessageDispatcher.getInstance().dispatchMessages();

            boolean l_shuffles = !l_mode.equals("8");
            // The mode is the assertion message, so a failure names it.
            assertEquals(l_mode, l_shuffles ? 1 : 0, l_recorder.count(GameShuffled.class));
            assertEquals(l_mode, l_shuffles ? 0 : 1, l_recorder.count(GameLost.class));
            if (l_shuffles) {
                // The four tiles left are dealt again so that a free pair exists
                assertEquals(l_mode, 4, l_board.getLevelDescription().length);
                assertNotNull(l_mode, l_board.getAnAdvice().getKey());
            }
            // As between tests, so the next mode starts without this pass's plug-in and recorder.
            MahjongBoards.leave();
        }
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
