/*
 * Starts the whole program once for the class, on a statistics file stripped to its "none"
 * entries, while a second thread answers the name prompts that appear. The tests then read the
 * static fields that setup fills and work the same shown chooser, so a button clicked in one test
 * leaves its game mode for the next. After the class, the statistics bytes are written back, every
 * plug-in the manager holds is detached from the dispatcher, and all windows are disposed.
 */
package lorrevio.plugins.system.choosegame;

import static lorrevio.StartedGame.chooser;
import static lorrevio.StartedGame.click;
import static lorrevio.SwingFinder.find;

import static org.junit.Assert.*;

import lorrevio.Main;
import lorrevio.ModalDialogs;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.PluginManager;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.utils.messages.MessageDispatcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the program as Main does, on an install without players, and works the choose-game
 * dialog. Needs a display.
 */
public class ChooseGameStartTest {

    /**
     * The statistics file as it was before the class ran. It stays null when setup stops before
     * reading it, for example on a headless machine, and teardown then does nothing.
     */
    private static byte[] s_savedStatistics;
    /**
     * Counts the prompts that were found and answered. It is an AtomicInteger because the
     * answering thread increments it and the test thread reads it.
     */
    private static final AtomicInteger s_namePrompts = new AtomicInteger();
    /**
     * The ChooseGamePlugin among the started plug-ins, or null if none was started.
     */
    private static ChooseGamePlugin s_plugin;

    @BeforeClass
    public static void startTheProgramAnsweringTheNamePrompt() throws Exception {
        // A failed assumption skips the class before the statistics file is read or changed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());

        // Keep the statistics copy to put it back, and leave only its "none" entries (no player).
        File l_file = new File(Statistics.statisticsFilePath);
        s_savedStatistics = Files.readAllBytes(l_file.toPath());
        Statistics l_stats = new Statistics();
        l_stats.constructFromXML(Statistics.statisticsFilePath, false);
        // Each listed player is removed before Main starts, so the program finds no player and has
        // to ask for a name.
        for (String l_player : l_stats.getAListOfPlayers(true)) {
            l_stats.removePlayer(l_player);
        }
        l_stats.saveXML(Statistics.statisticsFilePath);

        // The first prompt gets an empty name, the next one a name.
        Thread l_answerer = new Thread(new Runnable() {
            public void run() {
                try {
                    answerNamePrompt("");
                    answerNamePrompt("Tester");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        l_answerer.start();
        new Main();
        // join gives up after 20 s even if the thread is still alive. Each answerNamePrompt can
        // wait about 10 s for its dialog, so two prompts that never appear use the whole timeout,
        // and the count assertion then fails.
        l_answerer.join(20000);

        // If several ChooseGamePlugin instances were started, the last one in the list is kept.
        for (Plugin l_p : PluginManager.getInstance().getPlugins()) {
            if (l_p instanceof ChooseGamePlugin) {
                s_plugin = (ChooseGamePlugin) l_p;
            }
        }
    }

    @AfterClass
    public static void putTheStatisticsBack() throws Exception {
        if (s_savedStatistics == null) {
            return;
        }
        Files.write(new File(Statistics.statisticsFilePath).toPath(), s_savedStatistics);
        // The started plug-ins stop listening, so later tests' messages do not reach them.
        if (s_plugin != null) {
            // Every plug-in the manager holds is detached, not only s_plugin.
            for (Plugin l_p : PluginManager.getInstance().getPlugins()) {
                MessageDispatcher.getInstance().detachObserver(l_p);
            }
        }
        // Disposing every window, the chooser included, means later test classes open their own.
        for (Window l_w : Window.getWindows()) {
            l_w.dispose();
        }
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, for a showing JDialog with exactly one text
     * field. If none appears it returns without counting. After answering, it waits until the
     * dialog closes, so the next call cannot find and answer the same dialog a second time.
     */
    private static void answerNamePrompt(final String p_name) throws Exception {
        JDialog l_prompt = null;
        for (int i = 0; i < 200 && l_prompt == null; i++) {
            Thread.sleep(50);
            for (Window l_w : Window.getWindows()) {
                // When several dialogs match, the last one in Window.getWindows() is taken.
                if (l_w instanceof JDialog && l_w.isShowing() && find(l_w, JTextField.class).size() == 1) {
                    l_prompt = (JDialog) l_w;
                }
            }
        }
        if (l_prompt == null) {
            return;
        }
        // Counted before answering, so the count equals the prompts found rather than the prompts
        // closed.
        s_namePrompts.incrementAndGet();
        ModalDialogs.answer(l_prompt, p_name, "OK");
        while (l_prompt.isShowing()) {
            Thread.sleep(50);
        }
    }

    @Test
    public void systemPluginsStartInPriorityOrderAndTheStoryShowsTheChooserOnceANameIsGiven() {
        ArrayList<String> l_types = new ArrayList<String>();
        for (Plugin l_p : PluginManager.getInstance().getPlugins()) {
            l_types.add(l_p.getType());
        }
        // The list order is the order of the manager's plug-in list, so the assertion checks both
        // the order and that exactly these four types started.
        assertEquals(java.util.Arrays.asList("story", "splashscreen", "choosegame", "debug"), l_types);

        // An empty name is asked again; the name given becomes the current player.
        assertEquals(2, s_namePrompts.get());
        assertEquals("Tester", s_plugin.getCurrentPlayerName());
        assertNotNull(chooser());
    }

    /**
     * The expected codes are 8 for Expert, 32 for Children and 1 for Novice. Novice is clicked
     * last, so the chooser is left in that mode.
     */
    @Test
    public void difficultyButtonsSetTheGameModeAndTheLanguageComboItsIndexAndLanguage() throws Exception {
        click("Expert");
        assertEquals(8, s_plugin.getGameMode());
        click("Children");
        assertEquals(32, s_plugin.getGameMode());
        click("Novice");
        assertEquals(1, s_plugin.getGameMode());

        // The combo starts at the init file's LANGUAGE_INDEX, keeps the chosen index and shows its language.
        String l_initIndex = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("lorrevio/plugins/system/choosegame/choosegameinit.xml"))
                .getElementsByTagName("LANGUAGE_INDEX").item(0).getTextContent();
        // The first JComboBox found in the chooser is taken as the language combo.
        final JComboBox l_languages = find(chooser(), JComboBox.class).get(0);
        assertEquals(Integer.parseInt(l_initIndex), l_languages.getSelectedIndex());
        // invokeAndWait returns only after the selection and its listeners have run on the event
        // thread, so the assertions that follow see the switched texts.
        selectLanguage(l_languages, 1);
        assertEquals(1, s_plugin.getIndexForLanguageSelection());
        assertTrue(buttonTexts().contains("Débutant"));
        // Ends on index 0, whose labels include "Novice", which later clicks look up by text.
        selectLanguage(l_languages, 0);
        assertTrue(buttonTexts().contains("Novice"));
    }

    private static void selectLanguage(final JComboBox p_languages, final int p_index) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                p_languages.setSelectedIndex(p_index);
            }
        });
    }

    /**
     * Collects the texts of every button in the chooser, so a language switch shows up as a change
     * of labels.
     */
    private static ArrayList<String> buttonTexts() {
        ArrayList<String> l_texts = new ArrayList<String>();
        for (AbstractButton l_b : find(chooser(), AbstractButton.class))
            l_texts.add(l_b.getText());
        return l_texts;
    }
}
