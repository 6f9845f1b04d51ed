/*
 * Writes a known set of entries to the statistics file, opens the statistics dialog by posting a
 * ShowScoreWindow message, and drives the dialog as a user would: choosing levels, a filter and a
 * player, switching tabs and resetting. The helpers find components by type and text and make each
 * change on the event dispatch thread with invokeAndWait, so the labels and lists read afterwards
 * show its result. The file's bytes are read before the test writes it and written back in leave,
 * which also disposes every window. The test is skipped on a headless system.
 */
package lorrevio.plugins.common.statistics;

import static lorrevio.SwingFinder.find;
import static lorrevio.SwingFinder.showing;
import static lorrevio.games.mahjong.MahjongBoards.observed;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import lorrevio.StartedGame;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.plugins.common.statistics.components.DialogStatistics;
import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.utils.DateFormater;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.system.ShowScoreWindow;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * ShowScoreWindow opens the statistics dialog on the statistics file: its counts follow the levels
 * selected, its levels the filter and player chosen, and its reset empties the file but for the registration entries, and the values on its tabs. Needs a display.
 */
public class StatisticsPluginTest {

    /**
     * The statistics file as found before the test; it stays null when the test is skipped before
     * reading it, so leave writes nothing back.
     */
    private byte[] m_savedStatistics;

    private static StatisticEntry entry(String p_player, String p_level, int p_state) {
        // p_state 0 is counted as won and 1 as lost by the assertions below; the 100 is the time
        // shown as the best time won.
        return StartedGame.entry(p_player, 1, p_level, IPCalendar.getCurrentIntDate(), p_state, 100, 300);
    }

    private static String label(DialogStatistics p_dialog, String p_key) {
        // The localized text of the key is the label's prefix and the value is what follows it; a
        // label reading that prefix followed by "2" yields "2", and null is returned when no label
        // starts with it.
        String l_text = new Localization("lorrevio.plugins.common.statistics.statisticsPluginLocalization").convertString(p_key).getString();
        for (JLabel l : find(p_dialog, JLabel.class))
            if (l.getText() != null && l.getText().startsWith(l_text))
                return l.getText().substring(l_text.length());
        return null;
    }

    private static void press(final Window p_dialog, final String p_button, boolean p_wait) throws Exception {
        Runnable l_press = new Runnable() {
            public void run() {
                // Every button whose text matches is clicked, on the event thread.
                for (JButton b : find(p_dialog, JButton.class))
                    if (p_button.equals(b.getText()))
                        b.doClick();
            }
        };
        // A click that opens a modal dialog would hold invokeAndWait until the dialog is answered,
        // so with p_wait false the click is only queued and the call returns at once.
        if (p_wait)
            SwingUtilities.invokeAndWait(l_press);
        else
            SwingUtilities.invokeLater(l_press);
    }

    /** The item selected in the combo that holds it, as a click does. */
    private static void choose(final Window p_dialog, final String p_item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Every combo that holds the item has it selected; setSelectedIndex fires the
                // listeners a user's choice would.
                for (JComboBox c : find(p_dialog, JComboBox.class))
                    for (int i = 0; i < c.getItemCount(); i++)
                        if (p_item.equals(c.getItemAt(i)))
                            c.setSelectedIndex(i);
            }
        });
    }

    /** The tab p_index (0 won and lost, 1 times) shown, as a click on it does. */
    private static void showTab(Window p_dialog, final int p_index) throws Exception {
        // The first tabbed pane found is the one switched.
        final JTabbedPane l_tabs = find(p_dialog, JTabbedPane.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                l_tabs.setSelectedIndex(p_index);
            }
        });
    }

    @Test
    public void theScoreWindowCountsTheSelectedLevelsAndResetKeepsOnlyTheRegistrationEntries() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_savedStatistics = Files.readAllBytes(new File(Statistics.statisticsFilePath).toPath());
        Statistics l_statistics = new Statistics();
        // Tester wins the first level twice and loses the second; Other wins the second; the
        // player "none" loses the demo level.
        l_statistics.addEntry(entry("none", "leveldemo", 1));
        l_statistics.addEntry(entry("Tester", "_A01_Temple Sakai", 0));
        l_statistics.addEntry(entry("Tester", "_A01_Temple Sakai", 0));
        l_statistics.addEntry(entry("Tester", "_A02_Temple Takapete", 1));
        l_statistics.addEntry(entry("Other", "_A02_Temple Takapete", 0));
        l_statistics.saveXML(Statistics.statisticsFilePath);

        observed(new StatisticsPlugin(new Model("test"), "lorrevio/plugins/common/statistics")).initialize();
        MessageDispatcher.getInstance().postMessage(new ShowScoreWindow());
        // Posting only queues the message; dispatchMessages delivers it to the plugin initialized
        // above, which opens the dialog.
        MessageDispatcher.getInstance().dispatchMessages();
        DialogStatistics l_dialog = showing(DialogStatistics.class);

        // The first level is selected, then all of them
        assertEquals("2", label(l_dialog, "ConfigShowStatisticsPanelWonLostLabelWon"));
        assertEquals("0", label(l_dialog, "ConfigShowStatisticsPanelWonLostLabelLost"));
        press(l_dialog, "Select all", true);
        assertEquals("1", label(l_dialog, "ConfigShowStatisticsPanelWonLostLabelLost"));

        // The levels already won, by the player chosen
        choose(l_dialog, "Already won");
        // With Already won, Tester's list holds only the first level, since the second was lost.
        assertEquals("[_A01_Temple Sakai]", find(l_dialog, JList.class).get(0).getModel().toString());
        // Choosing the player Other lists the second level, which Other won.
        choose(l_dialog, "Other");
        assertEquals("[_A02_Temple Takapete]", find(l_dialog, JList.class).get(0).getModel().toString());

        // The times of the games won, on their tab
        showTab(l_dialog, 1);
        // The best time won is the 100 given to each entry, formatted as the dialog formats it.
        assertEquals(DateFormater.formatSecondsToHoursMinutesSeconds(100), label(l_dialog, "ConfigShowStatisticsPanelTimeLabelBestTimeWon"));
        showTab(l_dialog, 0);

        // Reset opens a confirmation dialog, so its click is queued and the test polls below for
        // that dialog.
        press(l_dialog, "Reset", false);
        JDialog l_confirm = null;
        // Polls up to 200 times every 50 ms, about 10 s, for a showing dialog other than the
        // statistics one.
        for (int i = 0; i < 200 && l_confirm == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w != l_dialog && w.isShowing())
                    l_confirm = (JDialog)w;
        }
        press(l_confirm, "OK", true);
        // An empty task run with invokeAndWait returns only after the events the OK click queued
        // have been handled, so the labels read next show the reset.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals("0", label(l_dialog, "ConfigShowStatisticsPanelWonLostLabelWon"));
        showTab(l_dialog, 1);
        // After the reset the best time label is still found but holds nothing after its prefix,
        // so the value is empty rather than null.
        assertEquals("", label(l_dialog, "ConfigShowStatisticsPanelTimeLabelBestTimeWon"));
        // Read back from the file: only the entry of the player "none" remains.
        l_statistics.constructFromXML(Statistics.statisticsFilePath, false);
        assertEquals(1, l_statistics.getEntries().size());
        assertEquals("none", l_statistics.getEntry(0).getPlayer());
    }

    @After
    public void leave() throws Exception {
        // Runs even when the test fails or is skipped, so no window is left and the statistics
        // file is put back.
        MahjongBoards.leave();
        for (Window w : Window.getWindows())
            w.dispose();
        if (m_savedStatistics != null)
            Files.write(new File(Statistics.statisticsFilePath).toPath(), m_savedStatistics);
    }
}
