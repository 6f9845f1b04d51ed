package lorrevio.games.mahjong;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector4f;

import lorrevio.configurations.AmbienceDefinition;
import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.model.Model;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;

/**
 * Boards and message capture shared by the game's tests.
 */
public class MahjongBoards {

    /** Boards, recorders and plug-ins a test made, dropped from the dispatcher by leave(). */
    private static final ArrayList<MessageObserver> s_observers = new ArrayList<MessageObserver>();

    /**
     * Returns its argument, so construction can be wrapped. Everything passed here is detached by
     * leave().
     */
    public static <T extends MessageObserver> T observed(T p_observer) {
        s_observers.add(p_observer);
        return p_observer;
    }

    /** Called after each test, so a failed one leaves no observer behind. */
    public static void leave() {
        // The list is static and shared by all tests. It is cleared so nothing is detached twice.
        for (MessageObserver o : s_observers)
            MessageDispatcher.getInstance().detachObserver(o);
        s_observers.clear();
    }

    /** The centred tower: levels 0-3, y 2-12 and x 6-16 in steps of 2, i.e. 144 positions. */
    public static MahjongModel dealTower(int p_seed, boolean p_isChildrenMode) {
        // The queue is emptied before the new model exists.
        MessageDispatcher.getInstance().dispatchMessages();
        MahjongModel l_model = observed(new MahjongModel());
        // 4 levels x 6 rows (2..12) x 6 columns (6..16) = 144. The string takes the leading-space
        // form of the configuration.
        for (int z = 0; z < 4; z++)
            for (int y = 2; y <= 12; y += 2)
                for (int x = 6; x <= 16; x += 2)
                    l_model.addNewPos(new MahjongTilePosition(" " + x + " " + y + " " + z));
        l_model.reset(p_seed, p_isChildrenMode);
        return l_model;
    }

    /** A click at the tile's centre through the screen-space test, screen = world. */
    public static void click(MahjongModel p_model, MahjongTileDescription p_tile) {
        // With the identity as the screen transform, the tile's world centre (m03, m13) is the
        // click point.
        Matrix4f l_identity = new Matrix4f();
        l_identity.setIdentity();
        p_model.selectMouseClickOverTile(l_identity, p_tile.getWorldMatrix().m03, p_tile.getWorldMatrix().m13, false);
    }

    /** Unmatched tiles flagged free by the last recomputation. */
    public static ArrayList<MahjongTileDescription> freeTiles(MahjongModel p_model) {
        ArrayList<MahjongTileDescription> l_free = new ArrayList<MahjongTileDescription>();
        // The flags hold from the last recomputation and stay stale until the model recomputes.
        for (MahjongTileDescription d : p_model.getLevelDescription())
            if (d.isOnBorder() && !d.isAssociated())
                l_free.add(d);
        return l_free;
    }

    /**
     * The first associable pair in list order, or null when there is none. a != b keeps a tile
     * from pairing with itself.
     */
    public static MahjongTileDescription[] freePair(MahjongModel p_model) {
        ArrayList<MahjongTileDescription> l_free = freeTiles(p_model);
        for (MahjongTileDescription a : l_free)
            for (MahjongTileDescription b : l_free)
                if (a != b && a.isAssociable(b))
                    return new MahjongTileDescription[] { a, b };
        return null;
    }

    /** An empty ambience made the current one, as the plug-ins find one set when the game starts. */
    public static void ambience() {
        AmbienceDefinition l_ambience = new AmbienceDefinition();
        l_ambience.setName("Test");
        AmbienceDefinitionManager.getInstance().addAmbienceDefinition(l_ambience);
        // Must be the name given to the definition added above.
        AmbienceDefinitionManager.getInstance().setCurrentAmbienceDefinition("Test");
    }

    /**
     * p_count frames, each of 1 ms or more of real time, the global timer running p_coef times
     * faster meanwhile: the timer moves, then p_frame runs.
     */
    public static void frames(int p_count, double p_coef, Runnable p_frame) throws InterruptedException {
        // The coefficient goes back to 1 in finally, even if p_frame throws. For example, coef 10
        // over 5 frames moves the timer at least 5 x 1 ms x 10 = 50 ms.
        Timer.GLOBAL.setTimeCoef(p_coef);
        try {
            for (int i = 0; i < p_count; i++) {
                // Real time passes between updates, so each update moves the timer.
                Thread.sleep(1);
                Timer.GLOBAL.update();
                p_frame.run();
            }
        } finally {
            Timer.GLOBAL.setTimeCoef(1);
        }
    }

    /** The window point at the middle of a head-up rectangle of the model, given from the bottom of a p_height high canvas. */
    public static int[] middle(Model p_model, String p_rectangle, int p_height) {
        Vector4f l_rect = (Vector4f)p_model.getObject(p_rectangle);
        // The rectangle is x, y, width (z), height (w), with y from the canvas bottom. For
        // example, (10,20,100,40) on a 600-high canvas gives (60, 600 - 40 = 560), since window y
        // grows downwards.
        return new int[] { Math.round(l_rect.x + l_rect.z / 2), p_height - Math.round(l_rect.y + l_rect.w / 2) };
    }

    /** A game's model around the board as the mouse controller reads it: the canvas, the tutorial and the audio overlay closed, the game mode. */
    public static Model game(MahjongModel p_board, String p_mode, int p_width, int p_height) {
        Model l_model = new Model("test");
        l_model.addSimpleProperty("CANVAS_WIDTH", p_width, true);
        l_model.addSimpleProperty("CANVAS_HEIGHT", p_height, true);
        l_model.addSimpleProperty("TUTORIAL_STATE", 0, true);
        l_model.addSimpleProperty("AUDIO_CONFIGURATION_STATE", 0, true);
        l_model.addSimpleProperty("GameMode", p_mode, true);
        l_model.addSimpleProperty("MAHJONG_MODEL", p_board, true);
        return l_model;
    }

    /** Records the messages of the given classes until detached. */
    public static class Recorder implements MessageObserver {
        /**
         * Messages in the order delivered; the list is public and tests read it directly.
         */
        public final ArrayList<Message> messages = new ArrayList<Message>();

        public Recorder(Class<?>... p_types) {
            for (Class<?> l_type : p_types)
                MessageDispatcher.getInstance().attachObserver(this, l_type);
            // Registered so leave() detaches it even when the test fails.
            observed(this);
        }

        public void onMessage(Message p_msg) {
            messages.add(p_msg);
        }

        public int count(Class<?> p_type) {
            int l_count = 0;
            for (Message m : messages)
                if (p_type.isInstance(m))
                    l_count++;
            return l_count;
        }
    }
}
