package lorrevio.plugins.system.choosegame;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A label used as a hyperlink: it shows a hand cursor, and a mouse click on it fires an
 * ActionEvent to its action listeners.
 */
public class LinkLabel extends JLabel {

    /**
     * Constructor
     */
    public LinkLabel() {
        // The hand cursor is set once here and shown over the whole label.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // mouseClicked comes once per click, so a double click fires two action events.
                fireActionPerformed();
            }
        });
    }

    /**
     * @param l the listener told of each click on the label
     */
    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    private void fireActionPerformed() {
        // The action command is the label text at the moment of the click.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
        for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
            l.actionPerformed(event);
        }
    }
}
