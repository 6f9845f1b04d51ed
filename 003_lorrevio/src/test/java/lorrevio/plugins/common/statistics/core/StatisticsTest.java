/*
 * Checks the statistics store: saving and loading XML, renaming and removing players, reading a
 * missing file, and the data file read through statisticsFilePath. Entries are built by the entry
 * helper with fixed mode, date, time, score and random values. The tests read every field back
 * through a second Statistics instance. A TemporaryFolder holds the files written by the save
 * tests.
 */
package lorrevio.plugins.common.statistics.core;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import lorrevio.StartedGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatisticsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds an entry through StartedGame.entry with mode 8, date 20240305, time 321 and score
     * 4567, then sets random to 89. The assertions read p_state 1 back as a lost game and 0 as a
     * won one.
     */
    private static StatisticEntry entry(String p_player, String p_level, int p_state) {
        StatisticEntry se = StartedGame.entry(p_player, 8, p_level, 20240305, p_state, 321, 4567);
        se.setRandom(89);
        return se;
    }

    @Test
    public void entriesPlayersAndIdentifierSurviveASaveAndLoad() throws Exception {
        String l_path = new File(folder.getRoot(), "statistics.xml").getPath();
        Statistics l_stats = new Statistics();
        // The name holds a literal "&amp;" and must read back unchanged after the XML round trip.
        l_stats.addEntry(entry("Bob &amp; Ann", "turtle", 1));
        l_stats.addEntry(entry("Eve", "dragon", 0));
        l_stats.setPlayerCountry("Bob &amp; Ann", "FRANCE");
        // The image string must come back byte for byte as it was set.
        l_stats.setImageForPlayer("Eve", "iVBORw0KGgo+/=");
        assertTrue(l_stats.saveXML(l_path));

        Statistics l_read = new Statistics();
        assertTrue(l_read.constructFromXML(l_path, false));
        // The unique identifier is saved in the file and read back, not regenerated on load.
        assertEquals(l_stats.getUniqueIdentifier(), l_read.getUniqueIdentifier());
        assertEquals(2, l_read.getEntries().size());
        StatisticEntry se = l_read.getEntry(0);
        // The game reads back as "Mahjong" although the helper is given no game name.
        assertEquals("Mahjong", se.getGame());
        assertEquals("Bob &amp; Ann", se.getPlayer());
        assertEquals(8, se.getMode());
        assertEquals("turtle", se.getLevel());
        assertEquals(20240305, se.getDate());
        assertTrue(se.isGameLost());
        assertTrue(l_read.getEntry(1).isGameWon());
        assertEquals(321, se.getTime());
        assertEquals(4567, se.getScore());
        assertEquals(89, se.getRandom());
        assertEquals("FRANCE", l_read.getCountryForPlayer("Bob &amp; Ann"));
        // A player with no image or no country reads back "", not null.
        assertEquals("", l_read.getImageForPlayer("Bob &amp; Ann"));
        assertEquals("iVBORw0KGgo+/=", l_read.getImageForPlayer("Eve"));
        assertEquals("", l_read.getCountryForPlayer("Eve"));

        // save() writes back to the loaded file, with the same identifier
        l_read.addEntry(entry("Eve", "dragon", 0));
        // save() takes no path and writes to the file loaded last, so the third entry appears on a
        // fresh read with the same identifier.
        assertTrue(l_read.save());
        Statistics l_again = new Statistics();
        assertTrue(l_again.constructFromXML(l_path, false));
        assertEquals(3, l_again.getEntries().size());
        assertEquals(l_stats.getUniqueIdentifier(), l_again.getUniqueIdentifier());
    }

    @Test
    public void renamedPlayerKeepsItsDataAndRemovedPlayerLosesIt() {
        Statistics l_stats = new Statistics();
        l_stats.addEntry(entry("Bob", "turtle", 0));
        l_stats.addEntry(entry("Eve", "turtle", 0));
        l_stats.addEntry(entry("Bob", "dragon", 1));
        l_stats.setPlayerCountry("Bob", "ITALY");

        // Renaming updates every entry of Bob, including entry 2, and moves the country to the new
        // name; the old name then reads "".
        l_stats.renamePlayer("Bob", "Robert");
        assertEquals(Arrays.asList("Robert", "Eve"), l_stats.getAListOfPlayers(true));
        assertEquals("Robert", l_stats.getEntry(2).getPlayer());
        assertEquals("ITALY", l_stats.getCountryForPlayer("Robert"));
        assertEquals("", l_stats.getCountryForPlayer("Bob"));

        // Removing Robert drops both of his entries, so of the three entries only Eve's remains.
        l_stats.removePlayer("Robert");
        assertEquals(Arrays.asList("Eve"), l_stats.getAListOfPlayers(true));
        assertEquals(1, l_stats.getEntries().size());
        assertEquals("", l_stats.getCountryForPlayer("Robert"));
    }

    @Test
    public void missingFileGivesAnEmptyStoreAndNoneIsLeftOut() {
        Statistics l_stats = new Statistics();
        // A missing file makes constructFromXML return false and leaves the store empty, not
        // failing.
        assertFalse(l_stats.constructFromXML(new File(folder.getRoot(), "missing.xml").getPath(), false));
        assertTrue(l_stats.getEntries().isEmpty());
        assertTrue(l_stats.getAListOfPlayers(true).isEmpty());

        l_stats.addEntry(entry("none", "leveldemo", 1));
        l_stats.addEntry(entry("Eve", "turtle", 0));
        // Passing true leaves out the player "none"; passing false lists it, in the order of first
        // appearance.
        assertEquals(Arrays.asList("Eve"), l_stats.getAListOfPlayers(true));
        assertEquals(Arrays.asList("none", "Eve"), l_stats.getAListOfPlayers(false));
    }

    /**
     * The shipped file (read only, never written here; tests run in target/classes, beside which
     * it stands in ../../data) must make a fresh install unregistered and still ask for the first
     * player's name.
     */
    @Test
    public void freshInstallFileIsUnregisteredAndHasNoPlayer() {
        Statistics l_stats = new Statistics();
        // The path is relative to the working directory and goes up two levels to reach the data
        // folder.
        assertTrue(l_stats.constructFromXML("../../" + Statistics.statisticsFilePath, false));
        assertTrue(l_stats.getAListOfPlayers(true).isEmpty());
        ArrayList<String> l_levels = new ArrayList<String>();
        l_levels.add("leveldemo");
        StatisticsInterpreter l_interpreter = new StatisticsInterpreter(l_stats, "Mahjong", "none", 1);
        // The date range runs from 19770708 to 99991231, so any demo-level game in the file is
        // counted.
        assertTrue(l_interpreter.computeCountOfPartiesPlayed(l_levels, 19770708, 99991231) > 0);
    }
}
