package lorrevio;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

/* Test helper: finds the components of a class inside a window, depth first */
public final class SwingFinder {

    private SwingFinder() {
    }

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
}
