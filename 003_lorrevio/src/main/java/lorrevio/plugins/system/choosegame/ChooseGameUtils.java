package lorrevio.plugins.system.choosegame;

import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.util.ArrayList;

/**
 * Utils class to save a new player
 */
public class ChooseGameUtils {

    /**
     * Saves a new player
     * 
     * @param p_statistics -
     * @param p_playerName -
     * @param p_gameName -
     * @param p_gameMode -
     */
    public static void saveNewPlayer(Statistics p_statistics, String p_playerName,
            String p_gameName, int p_gameMode) {
        // A new player has been entered here
        // Create an entry in the statistics for this player
        if (p_playerName != null) {
            StatisticEntry se = new StatisticEntry();
            se.setGame(p_gameName);
            se.setPlayer(p_playerName);
            se.setMode(p_gameMode);
            se.setLevel("dummy");
            se.setDate(IPCalendar.getCurrentIntDate());
            se.setState(0);
            se.setTime(0);
            se.setScore(0);
            se.setRandom(0);

            // The entry only marks that the player exists; it uses level "dummy" and zero scores.
            p_statistics.addEntry(se);
            p_statistics.saveXML(Statistics.statisticsFilePath);
        }
    }

    /**
     * Renames the player from p_oldName to p_newName
     * 
     * @param p_statistics -
     * @param p_oldName -
     * @param p_newName -
     */
    public static void renamePlayer(Statistics p_statistics, String p_oldName, String p_newName) {
        // An empty or blank new name is ignored, so no player can be renamed to nothing.
        if (p_oldName != null && p_newName != null && p_newName.trim().length() > 0) {
            p_statistics.renamePlayer(p_oldName, p_newName);
            p_statistics.saveXML(Statistics.statisticsFilePath);
        }
    }

    /**
     * Ask for new player name
     * 
     * @param p_localization -
     * @param p_defaultName -
     * @param p_existingPlayers -
     * @param p_allowedToCancel -
     * @return the entered name
     */
    public static String enterNewPlayerName(Localization p_localization, String p_defaultName,
            ArrayList<String> p_existingPlayers, boolean p_allowedToCancel) {
        String l_result = null;
        boolean l_isEmptyResult = false;

        do {
            String l_solution = CustomDialog.showEnterYourNameDialog(p_localization.convertString(
                "profiles.enteryourname").getString(), p_defaultName, false);

            // The name is escaped for HTML before the empty check and the duplicate check are
            // made.
            l_result = StringUtils.forHTML(l_solution, true);

            l_isEmptyResult = (l_result == null || l_result.length() == 0);
        } while ((l_isEmptyResult || p_existingPlayers.contains(l_result))
                && !(l_isEmptyResult && p_allowedToCancel));

        return l_isEmptyResult ? null : l_result;
    }
}
