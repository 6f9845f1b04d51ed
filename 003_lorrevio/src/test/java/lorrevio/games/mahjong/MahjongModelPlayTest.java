/*
 * Plays on a freshly dealt 144-tile tower, seed 1234, not in children mode: a matching pair is
 * associated and announced, a non-matching second click moves the selection, undo walks back pairs
 * until it reports failure, and a hint flags one free matching pair. Clicks go straight into the
 * model. Undo and hint requests are posted to the shared dispatcher, and they take effect only
 * when dispatchMessages is called. The recorder counts the association and undo replies, and leave
 * detaches it and the board after each test.
 */
package lorrevio.games.mahjong;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import lorrevio.utils.Timer;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameAdvice;
import lorrevio.utils.messages.game.GameUndo;
import lorrevio.utils.messages.game.GameUndoKo;
import lorrevio.utils.messages.game.GameUndoOk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Picking, matching, undo and hints on a dealt board, through MahjongModel and the dispatcher.
 */
public class MahjongModelPlayTest {

    private MahjongModel m_model;
    private Recorder m_recorder;

    @Before
    public void deal() {
        // dealTower adds 4 levels of 6 by 6 positions, so 144 tiles are available before any play.
        m_model = dealTower(1234, false);
        m_recorder = new Recorder(MahjongMessageATileAssociationOccured.class, GameUndoOk.class, GameUndoKo.class);
    }

    @After
    public void leave() {
        // Detaches this test's board and recorder from the dispatcher, so messages dispatched by
        // later tests do not reach them.
        MahjongBoards.leave();
    }

    @Test
    public void aSecondFreeTileThatMatchesIsAssociatedWithTheFirstAndAnnounced() {
        MahjongTileDescription[] l_pair = freePair(m_model);
        // The timer is advanced once, before the clicks and with no update until the assertions,
        // so the association time must equal the elapsed time read afterwards exactly, with a
        // delta of zero.
        Timer.GLOBAL.update();
        click(m_model, l_pair[0]);
        click(m_model, l_pair[1]);

        for (MahjongTileDescription t : l_pair) {
            assertTrue(t.isAssociated());
            assertFalse(t.isSelected());
            assertEquals((float)Timer.GLOBAL.getElapsedTime(), t.getAssociationTime(), 0f);
        }
        // 144 - 2 associated tiles = 142.
        assertEquals(142, m_model.getAvailableTiles());
        // The association message is only delivered to the recorder by this dispatch; counting
        // before it would not see it.
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(1, m_recorder.count(MahjongMessageATileAssociationOccured.class));
        // Index 0 is the association, the only recorded type posted in this test.
        MahjongMessageATileAssociationOccured l_msg = (MahjongMessageATileAssociationOccured)m_recorder.messages.get(0);
        assertSame(l_pair[0], l_msg.getT1());
        assertSame(l_pair[1], l_msg.getT2());
        assertFalse(l_msg.isChildrenMode);
    }

    @Test
    public void aSecondFreeTileThatDoesNotMatchBecomesTheOnlySelection() {
        MahjongTileDescription l_first = freeTiles(m_model).get(0);
        MahjongTileDescription l_other = null;
        // Keeps the last free tile that does not match the first, so the second click is a
        // mismatch.
        for (MahjongTileDescription t : freeTiles(m_model))
            if (!t.isAssociable(l_first))
                l_other = t;
        click(m_model, l_first);
        click(m_model, l_other);

        assertFalse(l_first.isSelected());
        assertTrue(l_other.isSelected());
        assertEquals(1, m_model.getSelectedTiles().size());
        // A mismatch associates nothing, so all 144 tiles stay available.
        assertEquals(144, m_model.getAvailableTiles());
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(0, m_recorder.count(MahjongMessageATileAssociationOccured.class));
    }

    @Test
    public void undoTakesBackTheLastPairFirstThenSaysKo() {
        MahjongTileDescription[] l_first = freePair(m_model);
        click(m_model, l_first[0]);
        click(m_model, l_first[1]);
        // Dispatching between the pairs delivers the first association before the second pair is
        // picked; freePair skips associated tiles, so the two pairs differ.
        MessageDispatcher.getInstance().dispatchMessages();
        MahjongTileDescription[] l_second = freePair(m_model);
        click(m_model, l_second[0]);
        click(m_model, l_second[1]);
        MessageDispatcher.getInstance().dispatchMessages();

        MessageDispatcher.getInstance().postMessage(new GameUndo());
        MessageDispatcher.getInstance().dispatchMessages();
        // The first undo takes back only the most recent pair.
        assertFalse(l_second[0].isAssociated() || l_second[1].isAssociated());
        assertTrue(l_first[0].isAssociated() && l_first[1].isAssociated());
        assertEquals(1, m_recorder.count(GameUndoOk.class));
        // The board is recomputed: the pair put back is free again
        assertTrue(l_second[0].isOnBorder() && l_second[1].isOnBorder());

        MessageDispatcher.getInstance().postMessage(new GameUndo());
        MessageDispatcher.getInstance().dispatchMessages();
        // After the second undo both pairs are back, so the count returns to 144.
        assertEquals(144, m_model.getAvailableTiles());
        assertEquals(2, m_recorder.count(GameUndoOk.class));

        // With no pair left to take back, the Ok count stays at 2 and a Ko reply is recorded
        // instead.
        MessageDispatcher.getInstance().postMessage(new GameUndo());
        MessageDispatcher.getInstance().dispatchMessages();
        assertEquals(2, m_recorder.count(GameUndoOk.class));
        assertTrue(m_recorder.count(GameUndoKo.class) > 0);
    }

    @Test
    public void aHintFlagsTwoAssociableFreeTiles() {
        MessageDispatcher.getInstance().postMessage(new GameAdvice());
        MessageDispatcher.getInstance().dispatchMessages();

        ArrayList<MahjongTileDescription> l_advised = new ArrayList<MahjongTileDescription>();
        for (MahjongTileDescription t : m_model.getLevelDescription())
            if (t.isAdvice())
                l_advised.add(t);
        // Exactly two tiles carry the advice flag; they match each other and are both among the
        // free tiles.
        assertEquals(2, l_advised.size());
        assertTrue(l_advised.get(0).isAssociable(l_advised.get(1)));
        assertTrue(freeTiles(m_model).containsAll(l_advised));
    }
}
