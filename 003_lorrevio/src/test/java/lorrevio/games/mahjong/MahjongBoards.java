package lorrevio.games.mahjong;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;

import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;

/**
 * Boards and message capture shared by the game's tests.
 */
public class MahjongBoards {

    /** Boards, recorders and plug-ins a test made, dropped from the dispatcher by leave(). */
    private static final ArrayList<MessageObserver> s_observers = new ArrayList<MessageObserver>();

    public static <T extends MessageObserver> T observed(T p_observer) {
        s_observers.add(p_observer);
        return p_observer;
    }

    /** Called after each test, so a failed one leaves no observer behind. */
    public static void leave() {
        for (MessageObserver o : s_observers)
            MessageDispatcher.getInstance().detachObserver(o);
        s_observers.clear();
    }

    /** The centred tower: levels 0-3, y 2-12 and x 6-16 in steps of 2, i.e. 144 positions. */
    public static MahjongModel dealTower(int p_seed, boolean p_isChildrenMode) {
        MessageDispatcher.getInstance().dispatchMessages();
        MahjongModel l_model = observed(new MahjongModel());
        for (int z = 0; z < 4; z++)
            for (int y = 2; y <= 12; y += 2)
                for (int x = 6; x <= 16; x += 2)
                    l_model.addNewPos(new MahjongTilePosition(" " + x + " " + y + " " + z));
        l_model.reset(p_seed, p_isChildrenMode);
        return l_model;
    }

    /** A click at the tile's centre through the screen-space test, screen = world. */
    public static void click(MahjongModel p_model, MahjongTileDescription p_tile) {
        Matrix4f l_identity = new Matrix4f();
        l_identity.setIdentity();
        p_model.selectMouseClickOverTile(l_identity, p_tile.getWorldMatrix().m03, p_tile.getWorldMatrix().m13, false);
    }

    /** Unmatched tiles flagged free by the last recomputation. */
    public static ArrayList<MahjongTileDescription> freeTiles(MahjongModel p_model) {
        ArrayList<MahjongTileDescription> l_free = new ArrayList<MahjongTileDescription>();
        for (MahjongTileDescription d : p_model.getLevelDescription())
            if (d.isOnBorder() && !d.isAssociated())
                l_free.add(d);
        return l_free;
    }

    public static MahjongTileDescription[] freePair(MahjongModel p_model) {
        ArrayList<MahjongTileDescription> l_free = freeTiles(p_model);
        for (MahjongTileDescription a : l_free)
            for (MahjongTileDescription b : l_free)
                if (a != b && a.isAssociable(b))
                    return new MahjongTileDescription[] { a, b };
        return null;
    }

    /** Records the messages of the given classes until detached. */
    public static class Recorder implements MessageObserver {
        public final ArrayList<Message> messages = new ArrayList<Message>();

        public Recorder(Class<?>... p_types) {
            for (Class<?> l_type : p_types)
                MessageDispatcher.getInstance().attachObserver(this, l_type);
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
