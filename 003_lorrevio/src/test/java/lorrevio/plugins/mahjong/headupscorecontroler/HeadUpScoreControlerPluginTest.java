package lorrevio.plugins.mahjong.headupscorecontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongMessageComboOccured;
import lorrevio.games.mahjong.MahjongMessageTileSelected;
import lorrevio.model.Model;
import lorrevio.plugins.common.mainwindow.MainWindowPlugin;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GamePaused;
import lorrevio.utils.messages.game.GameShuffled;
import lorrevio.utils.messages.game.GameUndoOk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The head-up score adds up the combos' points; the level time starts at the first selection and
 * stands still while the game is paused; an undo and a shuffle change them as the game codes it.
 */
public class HeadUpScoreControlerPluginTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own model.
     */
    private final Model m_model = new Model("test");
    private HeadUpScoreControlerPlugin m_score;

    @Before
    public void enter() {
        ambience();
        m_score = observed(new HeadUpScoreControlerPlugin(m_model, "lorrevio/plugins/mahjong/headupscorecontroler"));
        m_score.initialize();
    }

    /** Frames of a second or more of game time each; the global timer runs fast meanwhile. */
    private float frames(int p_count) throws InterruptedException {
        MahjongBoards.frames(p_count, 1000, new Runnable() {
            public void run() {
                MessageDispatcher.getInstance().dispatchMessages();
                m_score.update();
            }
        });
        return (Float)m_model.getObject("HUSCORE_TIME");
    }

    @Test
    public void theTimeStartsAtTheFirstSelectionAndStandsStillWhilePaused() throws Exception {
        // The pause button's message flips the game's pause through the main window plug-in
        MessageDispatcher.getInstance().attachObserver(observed(new MainWindowPlugin(m_model, "lorrevio/plugins/common/mainwindow")), GamePaused.class);
        // Before any tile is selected the time stays at exactly 0, however long the frames run.
        assertEquals(0f, frames(3), 0f);

        MessageDispatcher.getInstance().postMessage(new MahjongMessageTileSelected());
        // The first selection starts the clock; three frames of at least a second each must show
        // some time.
        float l_time = frames(3);
        assertTrue(l_time > 0f);

        MessageDispatcher.getInstance().postMessage(new GamePaused());
        // A zero delta: paused, the time must not move at all.
        assertEquals(l_time, frames(3), 0f);
        // A second GamePaused resumes; the time moves on from where it stood.
        MessageDispatcher.getInstance().postMessage(new GamePaused());
        assertTrue(frames(2) > l_time);
    }

    @Test
    public void combosAddUpAnUndoClearsTheScoreAndAShuffleCostsTwoMinutes() throws Exception {
        // 81 + 3 = 84.
        MessageDispatcher.getInstance().postMessage(new MahjongMessageComboOccured(81));
        MessageDispatcher.getInstance().postMessage(new MahjongMessageComboOccured(3));
        MessageDispatcher.getInstance().postMessage(new MahjongMessageTileSelected());
        MessageDispatcher.getInstance().postMessage(new GameShuffled());
        // One dispatch and one update, no frames: a time of 120 s or more can only come from the
        // shuffle's two minutes.
        MessageDispatcher.getInstance().dispatchMessages();
        m_score.update();
        assertEquals(84, m_model.getObject("HUSCORE_SCORE"));
        assertTrue((Float)m_model.getObject("HUSCORE_TIME") >= 120f);

        // The undo clears the score and keeps the time
        MessageDispatcher.getInstance().postMessage(new GameUndoOk());
        MessageDispatcher.getInstance().dispatchMessages();
        m_score.update();
        assertEquals(0, m_model.getObject("HUSCORE_SCORE"));
        assertTrue((Float)m_model.getObject("HUSCORE_TIME") >= 120f);
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
