package lorrevio;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.mediator.Mediator;

/* Test helper: answers the modal dialogs (custom dialogs, file choosers) shown by code that a test
   runs on another thread, since a modal dialog blocks the thread showing it */
public final class ModalDialogs {

    private ModalDialogs() {
    }

    /**
     * Runs p_action on a new thread, so the test thread stays free to answer the modal dialog it
     * opens. The caller joins the returned thread.
     */
    public static Thread start(Runnable p_action) {
        Thread l_thread = new Thread(p_action);
        l_thread.start();
        return l_thread;
    }

    /** The dialog showing, waited for up to 10 s. */
    public static JDialog waitFor() throws InterruptedException {
        // 200 tries of 50 ms make the 10 s. The first showing JDialog listed is taken, whichever
        // it is.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog shown");
    }

    /** The texts the dialog shows. */
    public static String text(JDialog p_dialog) {
        StringBuilder l_text = new StringBuilder();
        for (JTextArea a : SwingFinder.find(p_dialog, JTextArea.class))
            l_text.append(a.getText());
        return l_text.toString();
    }

    /** Types p_text, unless null, in the dialog's text field, then presses its button p_button. */
    public static void answer(final JDialog p_dialog, final String p_text, final String p_button) throws Exception {
        // Components are touched on the event thread. The AssertionError thrown in run reaches the
        // caller wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // With p_text given, the dialog must hold a text field; get(0) throws otherwise.
                // Only the first one found is filled.
                if (p_text != null)
                    SwingFinder.find(p_dialog, JTextField.class).get(0).setText(p_text);
                for (JButton b : SwingFinder.find(p_dialog, JButton.class))
                    if (p_button.equals(b.getText())) {
                        b.doClick();
                        return;
                    }
                throw new AssertionError("No button " + p_button);
            }
        });
    }

    /** Chooses p_files in the file chooser showing. */
    public static void choose(final File... p_files) throws Exception {
        // waitFor runs on the calling thread, not the event thread, so the event thread stays free
        // to show the chooser.
        final JFileChooser l_chooser = SwingFinder.find(waitFor(), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                l_chooser.setSelectedFiles(p_files);
                l_chooser.approveSelection();
            }
        });
    }

    /** The mediator told of a click on p_button on another thread, and p_files chosen in the file chooser it shows. */
    public static void chooseOnClick(final Mediator p_mediator, final WidgetAbstractButton p_button, File... p_files) throws Exception {
        Thread l_click = start(new Runnable() {
            public void run() {
                p_mediator.onButtonClicked(p_button);
            }
        });
        // The click runs on its own thread because the chooser it shows is modal and blocks that
        // thread until choose approves it.
        choose(p_files);
        // Bounded at 10 s. A click thread still blocked after that is left running, and no failure
        // is raised.
        l_click.join(10000);
    }
}
