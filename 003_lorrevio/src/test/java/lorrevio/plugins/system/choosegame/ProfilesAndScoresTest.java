/*
 * Builds the profile dialog and the score-publishing dialog directly, with no Main, on a fresh
 * statistics file that holds Alice and Bob. The file is written before each test and reread into
 * the store the dialogs receive. Modal prompts are opened by clicks queued on the event thread and
 * answered from the test thread, and reread() waits for the event thread before it reads the file
 * again. The publishing test routes HTTP through a local GameServers acting as a proxy so it can
 * inspect the submitted forms. After each test the statistics file and received.txt are put back,
 * the proxy properties are cleared and all windows are disposed.
 */
package lorrevio.plugins.system.choosegame;

import static lorrevio.SwingFinder.find;

import static org.junit.Assert.*;

import lorrevio.ModalDialogs;
import lorrevio.StartedGame;
import lorrevio.model.Model;
import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.utils.localization.Localization;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import servers.GameServers;

/**
 * The profile dialog's player and country actions, a player's photo and the publishing of scores, through the
 * dialogs built as the chooser builds them, on a statistics file with the players Alice and Bob.
 * Needs a display.
 */
public class ProfilesAndScoresTest {

    /**
     * The game name both dialogs are built with.
     */
    private static final String GAME_NAME = "Mahjong";
    /**
     * Lives in the working directory. Its prior content is saved before each test and written back
     * afterwards, or the file is deleted if it did not exist.
     */
    private static final File RECEIVED = new File("received.txt");

    /**
     * Stays null when the headless assumption skips the test, and the teardown then returns at
     * once.
     */
    private byte[] m_savedStatistics;
    private byte[] m_savedReceived;
    private Localization m_localization;
    private Statistics m_statistics;

    /**
     * Entries made here differ only in player, mode, level and score; every other value is the
     * same for each.
     */
    private static StatisticEntry won(String p_player, int p_mode, String p_level, int p_score) {
        return StartedGame.entry(p_player, p_mode, p_level, 20240105, 0, 360, p_score);
    }

    @Before
    public void writeAliceAndBob() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_savedStatistics = Files.readAllBytes(new File(Statistics.statisticsFilePath).toPath());
        // null marks a received.txt that did not exist, so teardown deletes whatever the test
        // leaves behind.
        m_savedReceived = RECEIVED.exists() ? Files.readAllBytes(RECEIVED.toPath()) : null;

        // The file keeps its "none" entries only, then gets the two players.
        Statistics l_stats = new Statistics();
        l_stats.constructFromXML(Statistics.statisticsFilePath, false);
        for (String l_player : l_stats.getAListOfPlayers(true)) {
            l_stats.removePlayer(l_player);
        }
        // Alice gets two novice (mode 1) levels and one expert (mode 8) level. Bob gets one novice
        // level.
        l_stats.addEntry(won("Alice", 1, "_A01_Temple_Sakai", 1200));
        l_stats.addEntry(won("Alice", 1, "_A02_Temple_Takapete", 800));
        l_stats.addEntry(won("Alice", 8, "_A01_Temple_Sakai", 2500));
        l_stats.addEntry(won("Bob", 1, "_A01_Temple_Sakai", 700));
        l_stats.saveXML(Statistics.statisticsFilePath);

        // The chooser's store is read from the file
        m_statistics = new Statistics();
        m_statistics.constructFromXML(Statistics.statisticsFilePath, false);
        // The same bundle that button() reads its keys from, so the looked-up texts match what the
        // dialogs show.
        m_localization = new Localization("lorrevio.plugins.system.choosegame.chooseGamePluginLocalization");
    }

    @After
    public void putTheFilesBack() throws Exception {
        if (m_savedStatistics == null) {
            return;
        }
        Files.write(new File(Statistics.statisticsFilePath).toPath(), m_savedStatistics);
        if (m_savedReceived != null) {
            Files.write(RECEIVED.toPath(), m_savedReceived);
        } else {
            RECEIVED.delete();
        }
        // These are the standard Java proxy properties. Clearing them keeps later HTTP calls in
        // the same JVM from going to the stopped local server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        for (Window l_w : Window.getWindows()) {
            l_w.dispose();
        }
    }

    /**
     * Returns the first button whose tooltip or text equals the localized text of p_key, or null
     * if no button matches.
     */
    private AbstractButton button(Container p_parent, String p_key) {
        String l_text = m_localization.convertString(p_key).getString();
        for (AbstractButton l_b : find(p_parent, AbstractButton.class)) {
            if (l_text.equals(l_b.getToolTipText()) || l_text.equals(l_b.getText())) {
                return l_b;
            }
        }
        return null;
    }

    /** Clicks later on the event thread, so that the modal prompts it opens can be answered here */
    private static void clickLater(final AbstractButton p_button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                p_button.doClick();
            }
        });
    }

    /** Answers the shown prompt with OK, after typing p_name when it is not null */
    private static void answer(String p_name) throws Exception {
        JDialog l_dialog = ModalDialogs.waitFor();
        ModalDialogs.answer(l_dialog, p_name, "OK");
        // Waiting until the dialog closes keeps the next answer() from finding this same dialog
        // again.
        while (l_dialog.isShowing()) {
            Thread.sleep(50);
        }
    }

    /** Waits until the event thread has finished the action that opened the prompts */
    private static void waitForTheEventThread() throws Exception {
        // An empty runnable: invokeAndWait returns only after every event queued before it has
        // run, including the clicked action.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Each entry becomes mode, level and score, for example "1_A01_Temple_Sakai=1200", in the
     * store's order, so comparing two lists also checks that the order is kept.
     */
    private static ArrayList<String> levelsOf(Statistics p_stats, String p_player) {
        ArrayList<String> l_result = new ArrayList<String>();
        for (StatisticEntry se : p_stats.getEntries()) {
            if (se.getPlayer().equals(p_player)) {
                l_result.add(se.getMode() + se.getLevel() + "=" + se.getScore());
            }
        }
        return l_result;
    }

    /**
     * Reads the file anew, not m_statistics, so the assertions see what the dialog actually saved.
     */
    private static Statistics reread() throws Exception {
        waitForTheEventThread();
        Statistics l_stats = new Statistics();
        l_stats.constructFromXML(Statistics.statisticsFilePath, false);
        return l_stats;
    }

    @Test
    public void renamedPlayerKeepsItsEntriesDeletedPlayerLosesThemAndTheCountryIsSaved() throws Exception {
        // The plug-in is built directly, with Alice as its current player, so the dialog has a
        // player to act on.
        final ChooseGamePlugin l_plugin = new ChooseGamePlugin(new Model("test"), "lorrevio/plugins/system/choosegame");
        l_plugin.setCurrentPlayerName("Alice");
        // A one-element array, because the anonymous Runnable can assign only to an element of a
        // final local.
        final StatisticsDialog[] l_dialog = new StatisticsDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                l_dialog[0] = new StatisticsDialog(null, l_plugin, m_localization, m_statistics, GAME_NAME, 1, "Mac", false, false);
            }
        });
        // The first theme's panel sums Alice's best novice scores and times
        ArrayList<String> l_texts = new ArrayList<String>();
        for (JLabel l_label : find(l_dialog[0], JLabel.class)) {
            l_texts.add(l_label.getText());
        }
        // Only the mode-1 entries count: 1200 + 800 = 2000. Their 360 each give 720, shown as
        // 00:12:00. Alice's expert 2500 is not part of the sum.
        assertTrue(l_texts.toString(), l_texts.contains("2000") && l_texts.contains("00:12:00"));
        // Alice's entries before the rename, compared later with Alicia's in the file.
        ArrayList<String> l_aliceLevels = levelsOf(m_statistics, "Alice");

        // The country chosen for Alice is in the file
        final JComboBox l_countries = find(l_dialog[0], JComboBox.class).get(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                l_countries.setSelectedItem("FRANCE");
            }
        });
        assertEquals("FRANCE", reread().getCountryForPlayer("Alice"));

        // Renaming asks to confirm, refuses a name in use, then gives Alice's entries to the new name
        clickLater(button(l_dialog[0], "profiles.player.button.rename.description"));
        // The confirmation is answered with OK and no typing. Next, "Bob" is typed and refused
        // because it is in use, then "Alicia" at the name prompt that opens again.
        answer(null);
        answer("Bob");
        answer("Alicia");
        Statistics l_file = reread();
        assertEquals(l_aliceLevels, levelsOf(l_file, "Alicia"));
        assertTrue(levelsOf(l_file, "Alice").isEmpty());
        // The country saved for Alice follows her entries to the new name.
        assertEquals("FRANCE", l_file.getCountryForPlayer("Alicia"));

        // Deleting Bob removes his entries from the file
        final JComboBox l_players = find(l_dialog[0], JComboBox.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                l_players.setSelectedItem("Bob");
            }
        });
        clickLater(button(l_dialog[0], "profiles.player.button.remove.description"));
        // Only the confirmation is answered; deleting asks for no name.
        answer(null);
        l_file = reread();
        assertTrue(levelsOf(l_file, "Bob").isEmpty());
        assertEquals(l_aliceLevels, levelsOf(l_file, "Alicia"));
        // Deleting another player leaves the plug-in's current player as the renamed one.
        assertEquals("Alicia", l_plugin.getCurrentPlayerName());
    }

    @Test
    public void aChosenPhotoIsSavedAndPublishingSendsEachPlayersScoresToTheScoresServer() throws Exception {
        // The server is built with 0, and the port it is actually on is read back with getPort().
        GameServers l_servers = new GameServers(0);
        try {
            // With these standard properties set, the dialog's HTTP requests go to the local
            // server, which records each submitted form.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", Integer.toString(l_servers.getPort()));
            // Set in the in-memory store, so Alice's forms carry FRANCE while Bob, who has no
            // country, sends an empty one.
            m_statistics.setPlayerCountry("Alice", "FRANCE");
            final SendScoresOnInternetDialog[] l_dialog = new SendScoresOnInternetDialog[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    l_dialog[0] = new SendScoresOnInternetDialog(m_localization, m_statistics, GAME_NAME, "Mac", false);
                }
            });

            // A photo chosen for Alice and cropped is in the file
            final LinkLabel l_choosePhoto = find(l_dialog[0], LinkLabel.class).get(0);
            // invokeLater, not invokeAndWait: the click opens a modal file chooser, which the test
            // thread must answer next.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    l_choosePhoto.dispatchEvent(new MouseEvent(l_choosePhoto, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                }
            });
            ModalDialogs.choose(new File("data/mahjong/headup/score.png"));
            // This OK answers the dialog that opens after the file is chosen (the cropping step).
            answer(null);
            assertTrue(reread().getImageForPlayer("Alice").length() > 0);
            // Nothing waits here: the loop below polls the server for the forms.
            clickLater(button(l_dialog[0], "internetscores.button.submit.name"));

            // Two players, five passes each
            List<Map<String, String>> l_forms = new ArrayList<Map<String, String>>();
            // Polls up to 200 times at 100 ms, about 20 s, until ten addScores forms have arrived.
            // The list is rebuilt on each pass because getReceived() returns every form received
            // so far.
            for (int i = 0; i < 200 && l_forms.size() < 10; i++) {
                Thread.sleep(100);
                l_forms.clear();
                for (Map<String, String> l_form : l_servers.getReceived()) {
                    if ("addScores".equals(l_form.get("task"))) {
                        l_forms.add(l_form);
                    }
                }
            }
            assertEquals(10, l_forms.size());

            // A receiver checks each message against its sum and reads its "key=value;" pairs
            Map<String, String> l_payloads = new HashMap<String, String>();
            for (Map<String, String> l_form : l_forms) {
                String l_message = l_form.get("message");
                // dtc must equal the sum of the char codes of the Base64 message. For example,
                // "QQ==" gives 81 + 81 + 61 + 61 = 284.
                int l_sum = 0;
                for (char l_c : l_message.toCharArray()) {
                    l_sum += l_c;
                }
                assertEquals(Integer.toString(l_sum), l_form.get("dtc"));
                String l_name = l_form.get("name");
                String l_payload = new String(Base64.getDecoder().decode(l_message), StandardCharsets.UTF_8);
                // A player's payloads are joined in arrival order, so the contains checks below
                // search all of that player's passes at once.
                l_payloads.put(l_name, (l_payloads.containsKey(l_name) ? l_payloads.get(l_name) : "") + l_payload);
                assertEquals("Alice".equals(l_name) ? "FRANCE" : "", l_form.get("country"));
            }
            String l_alice = l_payloads.get("Alice");
            assertTrue(l_alice, l_alice.contains("uniqueid=" + m_statistics.getUniqueIdentifier() + ";"));
            assertTrue(l_alice, l_alice.contains("_A01_Temple_Sakai=1200;") && l_alice.contains("_A02_Temple_Takapete=800;"));
            // Each difficulty marker comes right before that mode's levels: expert for mode 8,
            // novice for mode 1.
            assertTrue(l_alice, l_alice.contains("difficulty=expert;_A01_Temple_Sakai=2500;"));
            assertTrue(l_payloads.get("Bob"), l_payloads.get("Bob").contains("difficulty=novice;_A01_Temple_Sakai=700;"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            l_servers.stop();
        }
    }
}
