/*
 * Shows session statistics for a date range. A bordered outer panel holds five bordered groups:
 * session count, session duration, and games played, won and lost per session. Construction fills
 * each label with localized text and keeps that text as a prefix. On onUpdateView the interpreter
 * returns the sessions in the range as lists of entries. Their number is written directly, and the
 * same list goes to four compute methods whose max and average are appended to the prefixes. When
 * a result has a zero count, the duration labels show only the prefix and the game labels show 0.
 */
package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.plugins.common.statistics.core.StatisticsResult;
import lorrevio.utils.DateFormater;
import lorrevio.utils.localization.Localization;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unlike the score tab, it builds its parts through the createPanel and createLabel helpers and
 * nests the labels one level down, inside groups that sit in the outer panel.
 */
public class TabPanelSession extends StatisticsPanel
{
    // ********************************************
    // Constants
    // ********************************************

    /** Generated Serial ID */
    private static final long serialVersionUID = 3979269153251276087L;

    /**
     * EXTRA (8 pixels) is both the outer margin and the horizontal gap between the two group
     * columns.
     */
    private static final int EXTRA = 8;

    /**
     * Label size inside each group. At x = 8, a 216-wide label ends at 224, inside the 238-wide
     * group.
     */
    private static final int LABEL_WIDTH = 216;
    private static final int LABEL_HEIGHT = 19;

    /**
     * All five groups share this 238 by 65 size.
     */
    private static final int SUB_STATS_PANEL_WIDTH = 238;
    private static final int SUB_STATS_PANEL_HEIGHT = 65;

    private static final int MAX_LABEL_X = EXTRA;
    /**
     * Inside each group, the max label sits at y = 19 and the average label at y = 35, 16 pixels
     * apart.
     */
    private static final int MAX_LABEL_Y = 19;
    private static final int MAX_LABEL_WIDTH = LABEL_WIDTH;
    private static final int MAX_LABEL_HEIGHT = LABEL_HEIGHT;

    private static final int AVERAGE_LABEL_X = EXTRA;
    private static final int AVERAGE_LABEL_Y = 35;
    private static final int AVERAGE_LABEL_WIDTH = LABEL_WIDTH;
    private static final int AVERAGE_LABEL_HEIGHT = LABEL_HEIGHT;

    // SUB-PANELS
    // *********************

    private static final int STATS_PANEL_X = EXTRA;
    /**
     * The outer panel sits at (8, 8), 500 by 230. Every group coordinate below is relative to it,
     * because the groups are added to it rather than to this tab.
     */
    private static final int STATS_PANEL_Y = EXTRA;
    private static final int STATS_PANEL_WIDTH = 500;
    private static final int STATS_PANEL_HEIGHT = 230;

    /**
     * The total group stands alone in the first row, starting at x = 139 and y = 8 + 8 = 16.
     */
    private static final int SESSION_TOTAL_PANEL_X = 139;
    private static final int SESSION_TOTAL_PANEL_Y = STATS_PANEL_Y + EXTRA;
    private static final int SESSION_TOTAL_PANEL_WIDTH = SUB_STATS_PANEL_WIDTH;
    private static final int SESSION_TOTAL_PANEL_HEIGHT = SUB_STATS_PANEL_HEIGHT;

    private static final int SESSION_DURATION_PANEL_X = EXTRA;
    /**
     * The duration and played-games groups share the second row, at y = 16 + 65 = 81. Played games
     * starts at x = 8 + 238 + 8 = 254.
     */
    private static final int SESSION_DURATION_PANEL_Y = SESSION_TOTAL_PANEL_Y + SESSION_TOTAL_PANEL_HEIGHT;
    private static final int SESSION_DURATION_PANEL_WIDTH = SUB_STATS_PANEL_WIDTH;
    private static final int SESSION_DURATION_PANEL_HEIGHT = SUB_STATS_PANEL_HEIGHT;

    private static final int PLAYED_GAMES_PANEL_X = SESSION_DURATION_PANEL_X + SESSION_DURATION_PANEL_WIDTH
            + EXTRA;
    private static final int PLAYED_GAMES_PANEL_Y = SESSION_DURATION_PANEL_Y;
    private static final int PLAYED_GAMES_PANEL_WIDTH = SUB_STATS_PANEL_WIDTH;
    private static final int PLAYED_GAMES_PANEL_HEIGHT = SUB_STATS_PANEL_HEIGHT;

    private static final int WON_GAMES_PANEL_X = EXTRA;
    /**
     * The won and lost groups form the third row, at y = 81 + 65 = 146, and end at 211, inside the
     * 230-high outer panel.
     */
    private static final int WON_GAMES_PANEL_Y = PLAYED_GAMES_PANEL_Y + PLAYED_GAMES_PANEL_HEIGHT;
    private static final int WON_GAMES_PANEL_WIDTH = SUB_STATS_PANEL_WIDTH;
    private static final int WON_GAMES_PANEL_HEIGHT = SUB_STATS_PANEL_HEIGHT;

    private static final int LOST_GAMES_PANEL_X = PLAYED_GAMES_PANEL_X;
    private static final int LOST_GAMES_PANEL_Y = WON_GAMES_PANEL_Y;
    private static final int LOST_GAMES_PANEL_WIDTH = SUB_STATS_PANEL_WIDTH;
    private static final int LOST_GAMES_PANEL_HEIGHT = SUB_STATS_PANEL_HEIGHT;

    // ********************************************
    // Attributes
    // ********************************************

    private JLabel labelPlayedSessions = null;

    /**
     * One label per displayed figure. Each has a matching String field below that holds its
     * localized prefix.
     */
    private JLabel labelMaxSessionDuration = null;
    private JLabel labelAverageSessionDuration = null;

    private JLabel labelMaxPlayedGames = null;
    private JLabel labelAveragePlayedGames = null;

    private JLabel labelMaxWonGames = null;
    private JLabel labelAverageWonGames = null;

    private JLabel labelMaxLostGames = null;
    private JLabel labelAverageLostGames = null;

    /**
     * Prefixes are read back from the labels right after createLabel and reused on every update,
     * so new values replace old ones instead of being appended.
     */
    private String labelPlayedSessionsString = null;

    private String labelMaxSessionDurationString = null;
    private String labelAverageSessionDurationString = null;

    private String labelMaxPlayedGamesString = null;
    private String labelAveragePlayedGamesString = null;

    private String labelMaxWonGamesString = null;
    private String labelAverageWonGamesString = null;

    private String labelMaxLostGamesString = null;
    private String labelAverageLostGamesString = null;

    // ********************************************
    // Constructor and initialization methods
    // ********************************************

    public TabPanelSession(Localization newLocalization, Rectangle newBounds)
    {
        super(newLocalization, newBounds);
        initialize();
    }

    private void initialize()
    {
        // STATISTICS PANEL
        addStatisticsPanel();
    }

    /**
     * Builds the outer panel, then each group with its labels. Each group is added to the outer
     * panel, and the outer panel is added to this tab last.
     */
    private void addStatisticsPanel()
    {
        // STATISTICS PANEL
        JPanel statisticsPanel = createPanel(STATS_PANEL_X, STATS_PANEL_Y, STATS_PANEL_WIDTH,
                STATS_PANEL_HEIGHT, "ConfigShowStatisticsPanelSessionStatisticsBorder");

        // 1] SESSION TOTAL PANEL
        JPanel sessionTotalPanel = createPanel(SESSION_TOTAL_PANEL_X, SESSION_TOTAL_PANEL_Y,
                SESSION_TOTAL_PANEL_WIDTH, SESSION_TOTAL_PANEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionTotalBorder");
        // Add Played sessions
        labelPlayedSessions = createLabel(MAX_LABEL_X, MAX_LABEL_Y, MAX_LABEL_WIDTH, MAX_LABEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLabelPlayedSessions", null);
        // The text createLabel set is read back as the prefix, so this read must come after
        // createLabel.
        labelPlayedSessionsString = labelPlayedSessions.getText();
        sessionTotalPanel.add(labelPlayedSessions);

        statisticsPanel.add(sessionTotalPanel);

        // 2] SESSION DURATION PANEL
        JPanel sessionDurationPanel = createPanel(SESSION_DURATION_PANEL_X, SESSION_DURATION_PANEL_Y,
                SESSION_DURATION_PANEL_WIDTH, SESSION_DURATION_PANEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionSessionDurationBorder");

        labelMaxSessionDuration = createLabel(MAX_LABEL_X, MAX_LABEL_Y, MAX_LABEL_WIDTH, MAX_LABEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLabelMaxSessionDuration", null);
        labelMaxSessionDurationString = labelMaxSessionDuration.getText();
        sessionDurationPanel.add(labelMaxSessionDuration);

        // Average labels take the lower position inside their group, below the max label.
        labelAverageSessionDuration = createLabel(AVERAGE_LABEL_X, AVERAGE_LABEL_Y,
                AVERAGE_LABEL_WIDTH, AVERAGE_LABEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLabelAverageSessionDuration", null);
        labelAverageSessionDurationString = labelAverageSessionDuration.getText();
        sessionDurationPanel.add(labelAverageSessionDuration);

        statisticsPanel.add(sessionDurationPanel);

        // 3] PLAYED GAMES PANEL
        JPanel playedGamesPanel = createPanel(PLAYED_GAMES_PANEL_X, PLAYED_GAMES_PANEL_Y,
                PLAYED_GAMES_PANEL_WIDTH, PLAYED_GAMES_PANEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionPlayedGamesBorder");

        labelMaxPlayedGames = createLabel(MAX_LABEL_X, MAX_LABEL_Y, MAX_LABEL_WIDTH, MAX_LABEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLabelMaxPlayedGames", null);
        labelMaxPlayedGamesString = labelMaxPlayedGames.getText();
        playedGamesPanel.add(labelMaxPlayedGames);

        labelAveragePlayedGames = createLabel(AVERAGE_LABEL_X, AVERAGE_LABEL_Y, AVERAGE_LABEL_WIDTH,
                AVERAGE_LABEL_HEIGHT, "ConfigShowStatisticsPanelSessionLabelAveragePlayedGames", null);
        labelAveragePlayedGamesString = labelAveragePlayedGames.getText();
        playedGamesPanel.add(labelAveragePlayedGames);

        statisticsPanel.add(playedGamesPanel);

        // 4] WON GAMES PANEL
        JPanel wonGamesPanel = createPanel(WON_GAMES_PANEL_X, WON_GAMES_PANEL_Y,
                WON_GAMES_PANEL_WIDTH, WON_GAMES_PANEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionWonGamesBorder");

        labelMaxWonGames = createLabel(MAX_LABEL_X, MAX_LABEL_Y, MAX_LABEL_WIDTH, MAX_LABEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLabelMaxWonGames", null);
        labelMaxWonGamesString = labelMaxWonGames.getText();
        wonGamesPanel.add(labelMaxWonGames);

        labelAverageWonGames = createLabel(AVERAGE_LABEL_X, AVERAGE_LABEL_Y, AVERAGE_LABEL_WIDTH,
                AVERAGE_LABEL_HEIGHT, "ConfigShowStatisticsPanelSessionLabelAverageWonGames", null);
        labelAverageWonGamesString = labelAverageWonGames.getText();
        wonGamesPanel.add(labelAverageWonGames);

        statisticsPanel.add(wonGamesPanel);

        // 5] LOST GAMES PANEL
        JPanel lostGamesPanel = createPanel(LOST_GAMES_PANEL_X, LOST_GAMES_PANEL_Y,
                LOST_GAMES_PANEL_WIDTH, LOST_GAMES_PANEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLostGamesBorder");

        labelMaxLostGames = createLabel(MAX_LABEL_X, MAX_LABEL_Y, MAX_LABEL_WIDTH, MAX_LABEL_HEIGHT,
                "ConfigShowStatisticsPanelSessionLabelMaxLostGames", null);
        labelMaxLostGamesString = labelMaxLostGames.getText();
        lostGamesPanel.add(labelMaxLostGames);

        labelAverageLostGames = createLabel(AVERAGE_LABEL_X, AVERAGE_LABEL_Y, AVERAGE_LABEL_WIDTH,
                AVERAGE_LABEL_HEIGHT, "ConfigShowStatisticsPanelSessionLabelAverageLostGames", null);
        labelAverageLostGamesString = labelAverageLostGames.getText();
        lostGamesPanel.add(labelAverageLostGames);

        statisticsPanel.add(lostGamesPanel);

        // The outer panel is attached last, after all five groups are inside it.
        add(statisticsPanel);

    }

    @Override
    public void onUpdateView(StatisticsInterpreter interpreter, Collection<String> levels,
            int earlierDate, int latterDate)
    {
        // ********************************************
        // Statistics
        // ********************************************

        StatisticsResult sessionsDuration;
        StatisticsResult sessionsPlayedGames;
        StatisticsResult sessionsWonGames;
        StatisticsResult sessionsLostGames;

        // Each inner list holds the entries of one session in the range. The list is fetched once
        // and shared by all four computations below.
        ArrayList<ArrayList<StatisticEntry>> sessionsList = interpreter.getSessionsList(earlierDate,
                latterDate);
        // The session count is written even when zero; an empty range shows the prefix followed by
        // 0.
        int playedSessions = sessionsList.size();

        labelPlayedSessions.setText(labelPlayedSessionsString + playedSessions);

        sessionsDuration = interpreter.computeSessionsDuration(sessionsList);

        // A zero count means there are no durations to show. The labels then keep the bare prefix
        // instead of a formatted zero time.
        if (sessionsDuration.getCount() > 0)
        {
            // Max and average are turned from seconds into hours, minutes and seconds text.
            labelMaxSessionDuration.setText(labelMaxSessionDurationString
                    + DateFormater.formatSecondsToHoursMinutesSeconds(sessionsDuration.getMax()));

            labelAverageSessionDuration.setText(labelAverageSessionDurationString
                    + DateFormater.formatSecondsToHoursMinutesSeconds(sessionsDuration.getAverage()));
        } else
        {
            labelMaxSessionDuration.setText(labelMaxSessionDurationString);

            labelAverageSessionDuration.setText(labelAverageSessionDurationString);
        }

        // Games played per session: the max is the highest per-session count, shown with the
        // average beside it.
        sessionsPlayedGames = interpreter.computeSessionsPlayedGamesStats(sessionsList);

        // With a zero count the game labels show an explicit 0, whereas the duration labels above
        // stay blank.
        if (sessionsPlayedGames.getCount() > 0)
        {
            labelMaxPlayedGames.setText(labelMaxPlayedGamesString + sessionsPlayedGames.getMax());

            labelAveragePlayedGames.setText(labelAveragePlayedGamesString
                    + sessionsPlayedGames.getAverage());
        } else
        {
            labelMaxPlayedGames.setText(labelMaxPlayedGamesString + 0);

            labelAveragePlayedGames.setText(labelAveragePlayedGamesString + 0);
        }

        // Won games per session follow the same pattern, with 0 shown when the count is zero.
        sessionsWonGames = interpreter.computeSessionsWonGamesStats(sessionsList);

        if (sessionsWonGames.getCount() > 0)
        {
            labelMaxWonGames.setText(labelMaxWonGamesString + sessionsWonGames.getMax());

            labelAverageWonGames.setText(labelAverageWonGamesString + sessionsWonGames.getAverage());
        } else
        {
            labelMaxWonGames.setText(labelMaxWonGamesString + 0);

            labelAverageWonGames.setText(labelAverageWonGamesString + 0);
        }

        // Lost games per session follow the same pattern; after this step, every label holds text
        // set during this call.
        sessionsLostGames = interpreter.computeSessionsLostGamesStats(sessionsList);

        if (sessionsLostGames.getCount() > 0)
        {
            labelMaxLostGames.setText(labelMaxLostGamesString + sessionsLostGames.getMax());

            labelAverageLostGames.setText(labelAverageLostGamesString
                    + sessionsLostGames.getAverage());
        } else
        {
            labelMaxLostGames.setText(labelMaxLostGamesString + 0);

            labelAverageLostGames.setText(labelAverageLostGamesString + 0);
        }
    }
}
