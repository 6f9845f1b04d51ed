/*
 * Shows score statistics for won games and for lost games as two stacked TimePanel sub-panels
 * inside a StatisticsPanel. On each onUpdateView call, the interpreter supplies two things for
 * each outcome, for the chosen levels and date range: a summary result and a collection of per-day
 * results. The won side reads the summary's max entry and the lost side its min entry. Their
 * score, average, date, time and random values go to the matching TimePanel.onUpdate, with -1
 * meaning no entry. That method writes them after the localized prefixes captured at construction
 * and draws the per-day collection as a line chart, or a no-information message when the score is
 * -1.
 */
package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.plugins.common.statistics.core.StatisticsResult;
import lorrevio.utils.DateFormater;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.Pair;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tab panel of the statistics panel.
 */
public class TabPanelScore extends StatisticsPanel
{
    // ********************************************
    // Constants
    // ********************************************

    /** Generated serial ID */
    private static final long serialVersionUID = 4051050782722044983L;

    /**
     * EXTRA (8 pixels) is the margin for the sub-panel offsets here, and TimePanel reuses it for
     * its label spacing.
     */
    private static final int EXTRA = 8;

    private static final int LABEL_X = 16;
    private static final int LABEL_WIDTH = 185;
    private static final int LABEL_HEIGHT = 19;


    private static final int WON_PANEL_X = EXTRA;
    private static final int WON_PANEL_Y = EXTRA;
    private static final int WON_PANEL_WIDTH = 500;
    private static final int WON_PANEL_HEIGHT = 170;

    private static final int LOST_PANEL_X = EXTRA;
    /**
     * Both sub-panels share x and size, and the lost one starts where the won one ends, at y = 8 +
     * 170 = 178.
     */
    private static final int LOST_PANEL_Y = WON_PANEL_Y + WON_PANEL_HEIGHT;
    private static final int LOST_PANEL_WIDTH = 500;
    private static final int LOST_PANEL_HEIGHT = 170;


    // ********************************************
    // Panels
    // ********************************************

    /** Time panel containing information about score at time won */
    private TimePanel wonTimePanel = null;
    /** Time panel containing information about score at time lost*/
    private TimePanel lostTimePanel = null;


    // ********************************************
    // Constructor and intialization methods
    // ********************************************

    public TabPanelScore(Localization newLocalization, Rectangle newBounds)
    {
        // The superclass constructor runs first, so the localization that TimePanel's constructor
        // reads for its border is already in place when initialize creates the sub-panels.
        super(newLocalization, newBounds);
        // Both sub-panels are created here, so the panel fields are set once this instance
        // finishes construction. The null checks in onUpdateView only matter before that
        // point.
        initialize();
    }

    /**
     * This method initialises this panel
     */
    public void initialize()
    {
        // LOST TIME
        addWinPanel();
        // WIN TIME
        addLostPanel();
    }

    /**
     * Add won panel
     */
    private void addLostPanel()
    {
        // Builds the upper sub-panel at (8, 8), 500 by 170. The "Won" type selects the
        // won-specific border key and label keys inside TimePanel.
        wonTimePanel = new TimePanel(WON_PANEL_X, WON_PANEL_Y, WON_PANEL_WIDTH, WON_PANEL_HEIGHT,
                "Won");
        add(wonTimePanel);
    }

    /**
     * Add lost panel
     */
    private void addWinPanel()
    {
        // Builds the lower sub-panel with the "Lost" keys and assigns it to lostTimePanel, which
        // onUpdateView feeds with the lost-game figures.
        lostTimePanel = new TimePanel(LOST_PANEL_X, LOST_PANEL_Y, LOST_PANEL_WIDTH,
                LOST_PANEL_HEIGHT, "Lost");
        add(lostTimePanel);

    }

    // ********************************************
    // onUpdate method
    // ********************************************

    @Override
    public void onUpdateView(StatisticsInterpreter interpreter, Collection<String> levels,
            int earlierDate, int latterDate)
    {
        interpreter.getStatistics();

        // WIN TIME
        // ***************************

        int bestScoreToWinScore = -1;
        // All five values start at -1, which TimePanel.onUpdate treats as no data: it prints the
        // bare prefix and, when the score is -1, replaces the chart with a no-information message.
        int bestScoreToWinAverage = -1;
        int bestScoreToWinDate = -1;
        int bestScoreToWinTime = -1;
        int bestScoreToWinRandom = -1;

        // Summary for won games in the given levels and date range. Its max entry supplies the
        // score, date, time and random of one game, and the result itself supplies the average.
        StatisticsResult resultBestScoreToWin = interpreter.computeScoreWhenWonStats(levels,
                earlierDate, latterDate);

        // When the max entry is null, every value stays -1, including the average, so the panel
        // shows empty fields rather than an average with no matching entry.
        if (resultBestScoreToWin.getMaxEntry() != null)
        {
            StatisticEntry e = resultBestScoreToWin.getMaxEntry();
            bestScoreToWinScore = e.getScore();
            bestScoreToWinDate = e.getDate();
            bestScoreToWinTime = e.getTime();
            bestScoreToWinRandom = e.getRandom();
            bestScoreToWinAverage = resultBestScoreToWin.getAverage();

        }

        // for the line chart graph to add a new number of entry
        int entryCount = Math.max(1, IPCalendar.getDaysDifference(earlierDate, latterDate)); // 1 / day
        // entryCount is the day span between the two dates, clamped to at least 1. A difference of
        // 0 or less still requests one entry for the line chart.
        Collection<StatisticsResult> WonStats = interpreter.computeMultipleScoreWhenWon(levels,
                earlierDate, latterDate, entryCount);

        // Guards use before the sub-panel exists; once the constructor has finished, the field is
        // set.
        if (wonTimePanel != null)
            wonTimePanel.onUpdate(bestScoreToWinScore, bestScoreToWinAverage, bestScoreToWinDate,
                    bestScoreToWinTime, bestScoreToWinRandom, WonStats, earlierDate, latterDate);

        // LOST TIME
        // *******************************

        int bestScoreToLostScore = -1;
        // The same -1 sentinels apply to the lost side.
        int bestScoreToLostAverage = -1;
        int bestScoreToLostDate = -1;
        int bestScoreToLostTime = -1;
        int bestScoreToLostRandom = -1;

        // Summary for lost games. Here the min entry is used, so the panel shows the lowest lost
        // score, not the highest.
        StatisticsResult resultBestScoreToLost = interpreter.computeScoreWhenLostStats(levels,
                earlierDate, latterDate);

        // With no min entry, all lost values, average included, stay -1 and the lost panel shows
        // the no-information message.
        if (resultBestScoreToLost.getMinEntry() != null)
        {
            StatisticEntry e = resultBestScoreToLost.getMinEntry();
            bestScoreToLostScore = e.getScore();
            bestScoreToLostDate = e.getDate();
            bestScoreToLostTime = e.getTime();
            bestScoreToLostRandom = e.getRandom();

            bestScoreToLostAverage = resultBestScoreToLost.getAverage();
        }

        // Gives the same value as before, because neither date has changed, and it is again
        // clamped to at least one entry.
        entryCount = Math.max(1, IPCalendar.getDaysDifference(earlierDate, latterDate)); // 1 / day

        // Per-day results for lost games over the same number of entries as the won chart, so both
        // charts split the range alike.
        Collection<StatisticsResult> LostStats = interpreter.computeMultipleScoreWhenLost(levels,
                earlierDate, latterDate, entryCount);

        if (lostTimePanel != null)
            lostTimePanel.onUpdate(bestScoreToLostScore, bestScoreToLostAverage,
                    bestScoreToLostDate, bestScoreToLostTime, bestScoreToLostRandom, LostStats,
                    earlierDate, latterDate);

    }

    // ********************************************
    // Sub-panels
    // ********************************************

    /**
     * Sub-Panel displaying statistics linked to time
     */
    private class TimePanel extends JPanel
    {
        // ********************************************
        // Constants
        // ********************************************

        /** Generated Serial ID */
        private static final long serialVersionUID = 3618414917342869556L;

        // SUB-PANELS
        // *********************

        // Labels Current Score
        // ********************

        private static final int LABEL_WIDTH = 155;
        /**
         * These inner LABEL_WIDTH (155) and LABEL_HEIGHT (18) hide the outer class's 185 and 19,
         * so every label bound below uses the smaller values.
         */
        private static final int LABEL_HEIGHT = 18;

        /**
         * The average label comes first, at y = 16. Best score follows after a gap, at 16 + 18 + 8
         * = 42, and date, time and random are stacked with no gap at 60, 78 and 96.
         */
        private static final int LABEL_AVERAGE_TIME_X = EXTRA;
        private static final int LABEL_AVERAGE_TIME_Y = EXTRA * 2;
        private static final int LABEL_AVERAGE_TIME_WIDTH = LABEL_WIDTH;
        private static final int LABEL_AVERAGE_TIME_HEIGHT = LABEL_HEIGHT;

        private static final int LABEL_BEST_SCORE_X = EXTRA;
        private static final int LABEL_BEST_SCORE_Y = LABEL_AVERAGE_TIME_Y + LABEL_HEIGHT + EXTRA;
        private static final int LABEL_BEST_SCORE_WIDTH = LABEL_WIDTH;
        private static final int LABEL_BEST_SCORE_HEIGHT = LABEL_HEIGHT;

        private static final int LABEL_DATE_X = EXTRA;
        private static final int LABEL_DATE_Y = LABEL_BEST_SCORE_Y + LABEL_HEIGHT;
        private static final int LABEL_DATE_WIDTH = LABEL_WIDTH;
        private static final int LABEL_DATE_HEIGHT = LABEL_HEIGHT;

        private static final int LABEL_TIME_X = EXTRA;
        private static final int LABEL_TIME_Y = LABEL_DATE_Y + LABEL_HEIGHT;
        private static final int LABEL_TIME_WIDTH = LABEL_WIDTH;
        private static final int LABEL_TIME_HEIGHT = LABEL_HEIGHT;

        private static final int LABEL_RANDOM_X = EXTRA;
        private static final int LABEL_RANDOM_Y = LABEL_TIME_Y + LABEL_HEIGHT;
        private static final int LABEL_RANDOM_WIDTH = LABEL_WIDTH;
        private static final int LABEL_RANDOM_HEIGHT = LABEL_HEIGHT;

        // Labels Previous Score
        // *********************

        private static final int LABEL_PROGRESSION_X = EXTRA + LABEL_AVERAGE_TIME_X
                + LABEL_AVERAGE_TIME_WIDTH;
        /**
         * The chart label begins right of the text column, at x = 8 + 8 + 155 = 171, level with
         * the average label. It ends at 171 + 320 = 491, inside the 500-wide panel.
         */
        private static final int LABEL_PROGRESSION_Y = LABEL_AVERAGE_TIME_Y;
        private static final int LABEL_PROGRESSION_WIDTH = 320;
        /**
         * onUpdate sizes the chart image to exactly this 320 by 145 area.
         */
        private static final int LABEL_PROGRESSION_HEIGHT = 145;

        // ********************************************
        // Attributes
        // ********************************************

        /** Labels for displaying current statistics */
        private JLabel labelBestScore = null;
        /**
         * All five labels sit in one column at x = 8, at the heights worked out in the constants
         * above.
         */
        private JLabel labelAverageScore = null;
        private JLabel labelDate = null;
        private JLabel labelTime = null;
        private JLabel labelRandom = null;

        /** String labels */
        private String labelBestScoreString = null;
        /**
         * Localized prefix texts are captured once, from the labels after filling. onUpdate
         * rebuilds each label's text as prefix plus value, so values from successive updates never
         * pile up.
         */
        private String labelAverageScoreString = null;
        private String labelDateString = null;
        private String labelTimeString = null;
        private String labelRandomString = null;

        /** Line chart */
        private JLabel labelProgression = null;

        // ********************************************
        // Constructor and intialization methods
        // ********************************************

        public TimePanel(int x, int y, int width, int height, String type)
        {
            // A null layout makes the setBounds calls here and in initializeLabels give absolute
            // positions.
            setLayout(null);
            setOpaque(false);
            setBounds(x, y, width, height);
            // The border key includes the type; for example, "Won" gives
            // "ConfigShowStatisticsPanelScoreWonBorder". localization belongs to the enclosing
            // panel, so a TimePanel can only be built through a TabPanelScore instance.
            LocalizationUtilities.addBorderToComponent(this, localization,
                    "ConfigShowStatisticsPanelScore"+type+"Border");
            initializeLabels(type);
        }

        /**
         * Updates the labels and the line chart
         */
        public void onUpdate(int score, int average, int date, int time, int random,
                Collection<StatisticsResult> collection, int earlierDate, int latterDate)
        {
            // Set labels current stats
            // **********************************

            labelBestScore.setText(labelBestScoreString
                    + (score == -1 ? "" : Integer.toString(score)));
            // Each field shows the stored prefix followed by the value, or the bare prefix when
            // the value is -1. For example, an average of 1200 shows the prefix followed by 1200.
            labelAverageScore.setText(labelAverageScoreString
                    + (average == -1 ? "" : Integer.toString(average)));
            // The date is an int formatted by IPCalendar.formatIntDate, and the time is turned
            // from seconds into hours, minutes and seconds.
            labelDate.setText(labelDateString + (date == -1 ? "" : IPCalendar.formatIntDate(date)));
            labelTime.setText(labelTimeString
                    + (time == -1 ? "" : DateFormater.formatSecondsToHoursMinutesSeconds(time)));
            labelRandom.setText(labelRandomString + (random == -1 ? "" : Integer.toString(random)));

            // If there is no information about score at the selected time than we return
            if (score == -1)
            {
                // Only the score is tested, because onUpdateView sets all five values together
                // from one entry, so a score of -1 means there is no entry. Clearing the icon
                // removes any chart left by an earlier update before the message text is set.
                labelProgression.setIcon(null);
                LocalizationUtilities.fillLabel(labelProgression,
                        localization, "ConfigShowStatisticsPanelWonLostChartNoInformation",
                        null, null);
                // Skips building the chart, since there is no entry to plot.
                return;
            }

            // Set labels previous stats
            // ***************************

            String minimumToolTip = localization.convertString(
                    "ConfigShowStatisticsPanelScoreLineChartLowestScore").getString();
            String maximumToolTip = localization.convertString(
                    "ConfigShowStatisticsPanelScoreLineChartHighestScore").getString();

            // The chart gets one series only: the per-day collection, labeled with the
            // highest-score text.
            ArrayList<Pair<String, Collection<StatisticsResult>>> map = new ArrayList<Pair<String, Collection<StatisticsResult>>>();
            map.add(new Pair<String, Collection<StatisticsResult>>(maximumToolTip, collection));

            // domain and range are the localized axis captions handed to the chart.
            String domain = localization.convertString(
                    "ConfigShowStatisticsPanelScoreLineChartDomain").getString();
            String range = localization.convertString(
                    "ConfigShowStatisticsPanelScoreLineChartRange").getString();
            // The image size matches labelProgression's bounds, so the chart covers the area
            // reserved beside the text column.
            int imageWidth = LABEL_PROGRESSION_WIDTH;
            int imageHeight = LABEL_PROGRESSION_HEIGHT;
            // The chart is built for labelProgression over the same date range that bounds the
            // collection.
            constructLineChart(map, 5, domain, range, imageWidth,
                    imageHeight, labelProgression, earlierDate, latterDate);

        }

        // ********************************************
        // Initialization methods
        // ********************************************

        /**
         * Initialize labels
         */
        private void initializeLabels(String type)
        {
            // CURRENT STATISTICS
            // ******************************

            // Label BestScore
            // *******************

            labelBestScore = new JLabel();
            labelBestScore.setOpaque(false);
            labelBestScore.setBounds(LABEL_BEST_SCORE_X, LABEL_BEST_SCORE_Y,
                    LABEL_BEST_SCORE_WIDTH, LABEL_BEST_SCORE_HEIGHT);

            // The key ends with the type, so the won and lost panels get their own best-score
            // wording. The text set here is then read back as the prefix.
            LocalizationUtilities.fillLabel(labelBestScore,
                    localization, "ConfigShowStatisticsPanelScoreLabelBestScore"+type, null, null);
            // This must follow fillLabel; otherwise the prefix would be the label's empty initial
            // text.
            labelBestScoreString = labelBestScore.getText();
            add(labelBestScore);

            // Label AverageScore
            // *******************

            labelAverageScore = new JLabel();
            labelAverageScore.setOpaque(false);
            labelAverageScore.setBounds(LABEL_AVERAGE_TIME_X, LABEL_AVERAGE_TIME_Y,
                    LABEL_AVERAGE_TIME_WIDTH, LABEL_AVERAGE_TIME_HEIGHT);

            // The average key also carries the type, just like the best-score key.
            LocalizationUtilities.fillLabel(labelAverageScore,
                    localization, "ConfigShowStatisticsPanelScoreLabelAverageScore"+type, null, null);
            labelAverageScoreString = labelAverageScore.getText();
            add(labelAverageScore);

            // Label Date
            // *************

            labelDate = new JLabel();
            labelDate.setOpaque(false);
            labelDate.setBounds(LABEL_DATE_X, LABEL_DATE_Y, LABEL_DATE_WIDTH, LABEL_DATE_HEIGHT);

            // The date, time and random keys carry no type, so both panels show the same wording
            // for these three fields.
            LocalizationUtilities.fillLabel(labelDate, localization,
                    "ConfigShowStatisticsPanelScoreLabelDate", null, null);
            labelDateString = labelDate.getText();
            add(labelDate);

            // Label Time
            // *************

            labelTime = new JLabel();
            labelTime.setOpaque(false);
            labelTime.setBounds(LABEL_TIME_X, LABEL_TIME_Y, LABEL_TIME_WIDTH, LABEL_TIME_HEIGHT);

            LocalizationUtilities.fillLabel(labelTime, localization,
                    "ConfigShowStatisticsPanelScoreLabelTime", null, null);
            labelTimeString = labelTime.getText();
            add(labelTime);

            // Label Random
            // *************
            labelRandom = new JLabel();
            labelRandom.setOpaque(false);
            labelRandom.setBounds(LABEL_RANDOM_X, LABEL_RANDOM_Y, LABEL_RANDOM_WIDTH,
                    LABEL_RANDOM_HEIGHT);

            LocalizationUtilities.fillLabel(labelRandom, localization,
                    "ConfigShowStatisticsPanelScoreLabelRandom", null, null);
            labelRandomString = labelRandom.getText();
            add(labelRandom);

            // PREVIOUS STATISTICS
            // *************************

            // Label Progression
            // *************************

            labelProgression = new JLabel();
            labelProgression.setOpaque(false);
            // Centering keeps both the no-information message and a chart image in the middle of
            // the 320-wide area.
            labelProgression.setHorizontalAlignment(JLabel.CENTER);
            labelProgression.setBounds(LABEL_PROGRESSION_X, LABEL_PROGRESSION_Y,
                    LABEL_PROGRESSION_WIDTH, LABEL_PROGRESSION_HEIGHT);
            add(labelProgression);

        }
    }
}
