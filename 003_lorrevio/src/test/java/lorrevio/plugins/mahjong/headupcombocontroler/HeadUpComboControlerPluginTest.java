package lorrevio.plugins.mahjong.headupcombocontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Vector3f;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongMessageComboOccured;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.games.mahjong.MahjongTileDescription.Type;
import lorrevio.model.Model;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameUndoOk;
import lorrevio.utils.messages.game.GameWon;

import org.junit.After;
import org.junit.Test;

/**
 * Pairs matched on the board join the head-up combo: a pair that breaks a run closes it and posts
 * its points; an undo drops the combo still open, and GameWon closes what is left.
 */
public class HeadUpComboControlerPluginTest {

    /** Gives the free top tiles of row p_y, at x 6 and 16, one face and matches them. */
    private static void matchTopRow(MahjongModel p_board, int p_y, Type p_type, int p_number) {
        ArrayList<MahjongTileDescription> l_pair = new ArrayList<MahjongTileDescription>();
        for (MahjongTileDescription t : p_board.getLevelDescription()) {
            Vector3f p = t.getMatrixPosition();
            // Only the two level-3 tiles of row p_y at x 6 and 16 are taken; get(0) and get(1)
            // below assume both were found.
            if (p.z == 3 && p.y == p_y && (p.x == 6 || p.x == 16)) {
                t.setType(p_type);
                t.setNumber(p_number);
                l_pair.add(t);
            }
        }
        click(p_board, l_pair.get(0));
        click(p_board, l_pair.get(1));
        // The clicks only post messages; the combo plug-in sees the match once they are
        // dispatched.
        MessageDispatcher.getInstance().dispatchMessages();
    }

    @Test
    public void aRunOfPairsScoresItsComboWhenAPairBreaksIt() {
        ambience();
        Model l_model = new Model("test");
        HeadUpComboControlerPlugin l_combo = observed(new HeadUpComboControlerPlugin(l_model, "lorrevio/plugins/mahjong/headupcombocontroler"));
        l_combo.initialize();
        // Built before any match, so every combo closed from here on is recorded.
        Recorder l_combos = new Recorder(MahjongMessageComboOccured.class);
        // A fixed seed makes the deal, and so the free tiles, the same on every run.
        MahjongModel l_board = dealTower(2024, false);

        // Bamboos 3, 4 and 5: one suit, each pair one above the last, so the run stays open.
        matchTopRow(l_board, 2, Type.BAMBOOS, 3);
        matchTopRow(l_board, 4, Type.BAMBOOS, 4);
        matchTopRow(l_board, 6, Type.BAMBOOS, 5);
        l_combo.update();
        // An open run posts nothing; it only adds a frame per pair.
        assertEquals(0, l_combos.messages.size());
        assertEquals(3, ((ArrayList<?>)l_model.getObject("HUCOMBO_FRAMES")).size());

        // Dragons break the run: three pairs rising in one suit score 3 * 3^3
        matchTopRow(l_board, 8, Type.DRAGONS, 0);
        // The dragons' pair, still open, goes with the undo: the win closes an empty combo
        MessageDispatcher.getInstance().postMessage(new GameUndoOk());
        // The undo is posted before the win, so the win finds the dragons' combo already dropped.
        MessageDispatcher.getInstance().postMessage(new GameWon());
        MessageDispatcher.getInstance().dispatchMessages();
        ArrayList<Integer> l_points = new ArrayList<Integer>();
        for (Message m : l_combos.messages)
            l_points.add(((MahjongMessageComboOccured)m).getPoints());
        assertEquals(Arrays.asList(81, 0), l_points);
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
