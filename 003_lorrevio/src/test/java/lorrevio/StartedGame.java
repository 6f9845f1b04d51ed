package lorrevio;

import static lorrevio.SwingFinder.find;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.plugins.PluginManager;
import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.plugins.system.choosegame.ChooseGameDialogSimplifiedScenario;
import lorrevio.plugins.system.choosegame.ChooseGameUtils;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.system.QuitCurrentGame;

/* Test helper: the program started as Main starts it, on a player, its chooser worked, and the
   files it writes (init files, statistics) put back after; statistics entries as a game writes them */
public final class StartedGame {

    /** The statistics and init files the program writes, put back by putBack() */
    private final Map<Path, byte[]> m_saved = new HashMap<Path, byte[]>();

    /** Keeps the init files and the statistics, saves the player Tester, so no name is asked, and starts the program. */
    public void start() throws IOException {
        // Walked relative to the working directory, and closed by the try. Every file ending in
        // init.xml under lorrevio/plugins is kept as bytes before the program can write it.
        try (Stream<Path> l_files = Files.walk(Paths.get("lorrevio/plugins"))) {
            // toArray gives an Object array, hence the cast to Path below.
            for (Object l_file : l_files.toArray())
                if (l_file.toString().endsWith("init.xml"))
                    save((Path) l_file);
        }
        // The statistics file is kept before saveNewPlayer writes to it, so putBack() restores it
        // without the player Tester.
        save(Paths.get(Statistics.statisticsFilePath));
        Statistics l_statistics = new Statistics();
        l_statistics.constructFromXML(Statistics.statisticsFilePath, false);
        ChooseGameUtils.saveNewPlayer(l_statistics, "Tester", "Mahjong", 1);
        // Started only once the files are kept, so everything it writes is undone by putBack().
        new Main();
    }

    private void save(Path p_file) throws IOException {
        m_saved.put(p_file, Files.readAllBytes(p_file));
    }

    /** Observers dropped, windows closed, and the files kept by start() put back. */
    public void putBack() throws IOException {
        // m_saved is a HashMap, so the files are written back in no set order; each one gets its
        // kept bytes whole.
        MahjongBoards.leave();
        for (Window l_w : Window.getWindows())
            l_w.dispose();
        for (Map.Entry<Path, byte[]> e : m_saved.entrySet())
            Files.write(e.getKey(), e.getValue());
    }

    public static ChooseGameDialogSimplifiedScenario chooser() {
        return SwingFinder.showing(ChooseGameDialogSimplifiedScenario.class);
    }

    /** The chooser's buttons reading p_text clicked, on the event thread. */
    public static void click(final String p_text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Every button whose text is p_text is clicked, not only the first, and none
                // matching does nothing. With no chooser showing, find throws inside run, and
                // invokeAndWait rethrows that wrapped in an InvocationTargetException.
                for (AbstractButton l_b : find(chooser(), AbstractButton.class))
                    if (p_text.equals(l_b.getText()))
                        l_b.doClick();
            }
        });
    }

    /** A press on the first level open to play in the chooser, whose tool tip is p_level unless
        that is null; returns once the game it starts has its board dealt. */
    public static void startLevel(final String p_level) throws Exception {
        // The board held before the press. The wait below ends when the model holds another
        // object, that is, a new deal.
        Object l_previousBoard = PluginManager.getInstance().getModel().getObject("MAHJONG_MODEL");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Labels without a tool tip are skipped; with p_level null, any label with a tool
                // tip qualifies. The press is at (1,1) with no modifiers and one click.
                for (JLabel l : find(chooser(), JLabel.class))
                    if (chooser() != null && l.getToolTipText() != null && (p_level == null || p_level.equals(l.getToolTipText())))
                        l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            }
        });
        // Up to 400 x 50 ms = 20 s. On time-out it returns without failing.
        for (int i = 0; i < 400 && PluginManager.getInstance().getModel().getObject("MAHJONG_MODEL") == l_previousBoard; i++)
            Thread.sleep(50);
    }

    /** QuitCurrentGame posted, as the game's Quit button posts it; returns once the chooser shows again. */
    public static void quitToChooser() throws InterruptedException {
        MessageDispatcher.getInstance().postMessage(new QuitCurrentGame());
        // Up to 200 x 50 ms = 10 s, again with no failure on time-out.
        for (int i = 0; i < 200 && chooser() == null; i++)
            Thread.sleep(50);
    }

    /** An entry of the Mahjong game as the statistics keep it. */
    public static StatisticEntry entry(String p_player, int p_mode, String p_level, int p_date, int p_state, int p_time, int p_score) {
        StatisticEntry l_entry = new StatisticEntry();
        l_entry.setGame("Mahjong");
        l_entry.setPlayer(p_player);
        l_entry.setMode(p_mode);
        l_entry.setLevel(p_level);
        l_entry.setDate(p_date);
        l_entry.setState(p_state);
        l_entry.setTime(p_time);
        l_entry.setScore(p_score);
        return l_entry;
    }
}
