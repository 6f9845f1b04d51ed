package lorrevio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;

/* Test helper: finds the components of a class inside a window, depth first */
public final class SwingFinder {

    private SwingFinder() {
    }

    /**
     * Depth first, each component before its children. A matching component is also searched
     * inside. The result is empty, never null, when nothing matches.
     */
    public static <T> ArrayList<T> find(Container p_parent, Class<T> p_class) {
        ArrayList<T> l_result = new ArrayList<T>();
        for (Component l_c : p_parent.getComponents()) {
            if (p_class.isInstance(l_c)) {
                l_result.add(p_class.cast(l_c));
            }
            if (l_c instanceof Container) {
                l_result.addAll(find((Container) l_c, p_class));
            }
        }
        return l_result;
    }

    /** The window of the class showing, the last one listed if several, or null. */
    public static <T extends Window> T showing(Class<T> p_class) {
        T l_window = null;
        // Later windows overwrite earlier matches, so the last one listed wins.
        for (Window w : Window.getWindows())
            if (p_class.isInstance(w) && w.isShowing())
                l_window = p_class.cast(w);
        return l_window;
    }

    /** The frame titled p_title showing, the last one listed if several, or null. */
    public static Frame showingFrame(String p_title) {
        Frame l_frame = null;
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && p_title.equals(f.getTitle()))
                l_frame = f;
        return l_frame;
    }
}
