/*
 * Builds a statistics tab with two bordered sub-panels, one for won games and one for lost games,
 * each showing best-time details, an average time and a progression chart. On each onUpdateView
 * call, the interpreter is asked for a summary result and a per-period series of results for wins,
 * and then again for losses. The minimum entry of each summary is unpacked into plain ints, with
 * -1 standing for no entry. Those values and the series are handed to the matching TimePanel.
 * TimePanel turns them into label text and a line chart, using the localization and the
 * constructLineChart helper of the enclosing panel.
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
import javax.swing.SwingConstants;

public class TabPanelTime extends StatisticsPanel {
	private static final long serialVersionUID = 3256443599179493938L;
	/**
	 * Base margin in pixels; the other offsets are built from it.
	 */
	private final static int EXTRA = 8;

	private final static int LABEL_X = 2 * EXTRA;
	private final static int LABEL_WIDTH = 185;
	private final static int LABEL_HEIGHT = 19;

	private final static int WON_PANEL_X = EXTRA;
	private final static int WON_PANEL_Y = EXTRA;
	private final static int WON_PANEL_WIDTH = 500;
	private final static int WON_PANEL_HEIGHT = 170;
	
	private final static int LOST_PANEL_X = EXTRA;
	/**
	 * 8 + 170 = 178, so the lost panel starts right where the won panel ends.
	 */
	private final static int LOST_PANEL_Y = WON_PANEL_Y + WON_PANEL_HEIGHT;
	private final static int LOST_PANEL_WIDTH = 500;
	private final static int LOST_PANEL_HEIGHT = 170;
	
	/**
	 * Both stay null until initialize runs, which is why onUpdateView checks them before use.
	 */
	private TimePanel wonTimePanel = null;
	private TimePanel lostTimePanel = null;
	
	/**
	 * initialize runs after the superclass constructor, because TimePanel reads the localization
	 * field when it builds its border and labels.
	 */
	public TabPanelTime(Localization localization, Rectangle bounds) {
		super(localization, bounds);
		initialize();
	}

	/**
	 * addWinPanel creates the "Lost" panel and addLostPanel creates the "Won" panel, so after this
	 * call both fields are set.
	 */
	public void initialize() {
		addWinPanel();
		addLostPanel();
	}
	
	private void addLostPanel() {
		// Uses the WON_* bounds and the "Won" type, which selects the won border and label keys.
		wonTimePanel = new TimePanel(WON_PANEL_X, WON_PANEL_Y, WON_PANEL_WIDTH, WON_PANEL_HEIGHT, "Won");		
		add(wonTimePanel);
	}
	
	private void addWinPanel() {
		// Uses the LOST_* bounds and the "Lost" type.
		lostTimePanel = new TimePanel(LOST_PANEL_X, LOST_PANEL_Y, LOST_PANEL_WIDTH, LOST_PANEL_HEIGHT, "Lost");
		add(lostTimePanel);
	}

	@Override
	public void onUpdateView(StatisticsInterpreter interpreter, Collection<String> levels, int earlierDate, int latterDate) {
		interpreter.getStatistics();
		StatisticsResult resultBestTimeToWin = interpreter.computeTimeToWinStats(levels, earlierDate, latterDate);

		// -1 marks a missing value; TimePanel.onUpdate renders -1 as the bare localized prefix.
		int bestTimeToWinTime = -1;
		int bestTimeToWinAverage = -1;
		int bestTimeToWinDate = -1;
		int bestTimeToWinScore = -1;
		int bestTimeToWinRandom = -1;
		if (resultBestTimeToWin.getMinEntry() != null) {
			StatisticEntry e = resultBestTimeToWin.getMinEntry();
			bestTimeToWinTime = e.getTime();
			bestTimeToWinDate = e.getDate();
			bestTimeToWinScore = e.getScore();
			bestTimeToWinRandom = e.getRandom();
			// The average is read only when a minimum entry exists, so with no entries it stays -1
			// even if the result holds some other average.
			bestTimeToWinAverage = resultBestTimeToWin.getAverage();
		} 
		
		// Requests at least one period: a day difference of 0 gives an entryCount of 1.
		int entryCount = Math.max(1, IPCalendar.getDaysDifference(earlierDate, latterDate));
		Collection<StatisticsResult> WonStats = interpreter.computeMultipleTimeToWin(levels, earlierDate, latterDate, entryCount);

		// The panels are checked for null before use.
		if (wonTimePanel != null)
			wonTimePanel.onUpdate(true, bestTimeToWinTime, bestTimeToWinAverage, bestTimeToWinDate, bestTimeToWinScore, bestTimeToWinRandom, WonStats, earlierDate, latterDate);


		// Mirrors the won half above, using the lose computations.
		StatisticsResult resultBestTimeToLost = interpreter.computeTimeToLoseStats(levels, earlierDate, latterDate);

		int bestTimeToLostTime = -1;
		int bestTimeToLostAverage = -1;
		int bestTimeToLostDate = -1;
		int bestTimeToLostScore = -1;
		int bestTimeToLostRandom = -1;
		if (resultBestTimeToLost.getMinEntry() != null) {
			StatisticEntry e = resultBestTimeToLost.getMinEntry();
			bestTimeToLostTime = e.getTime();
			bestTimeToLostDate = e.getDate();
			bestTimeToLostScore = e.getScore();
			bestTimeToLostRandom = e.getRandom();
			bestTimeToLostAverage = resultBestTimeToLost.getAverage();
		}

		// The same dates give the same value as before; the line reassigns it for the lose series.
		entryCount = Math.max(1, IPCalendar.getDaysDifference(earlierDate, latterDate));
		Collection<StatisticsResult> LostStats = interpreter.computeMultipleTimeToLose(levels, earlierDate, latterDate, entryCount);

		if (lostTimePanel != null)
			lostTimePanel.onUpdate(false, bestTimeToLostTime, bestTimeToLostAverage, bestTimeToLostDate, bestTimeToLostScore, bestTimeToLostRandom, LostStats, earlierDate, latterDate);
	}

	/**
	 * Holds one absolutely positioned group of labels; an instance is built for each outcome type
	 * and refreshed through onUpdate.
	 */
	private class TimePanel extends JPanel {
		private static final long serialVersionUID = 3618414917342869556L;

		private final static int LABEL_WIDTH = 155;
		private final static int LABEL_HEIGHT = 18;

		private final static int LABEL_AVERAGE_TIME_X = 8;
		private final static int LABEL_AVERAGE_TIME_Y = 16;
		private final static int LABEL_AVERAGE_TIME_WIDTH = LABEL_WIDTH;
		private final static int LABEL_AVERAGE_TIME_HEIGHT = LABEL_HEIGHT;

		private final static int LABEL_BEST_TIME_X = 8;
		private final static int LABEL_BEST_TIME_Y = 42;
		private final static int LABEL_BEST_TIME_WIDTH = LABEL_WIDTH;
		private final static int LABEL_BEST_TIME_HEIGHT = LABEL_HEIGHT;

		private final static int LABEL_DATE_X = 8;
		private final static int LABEL_DATE_Y = 60;
		private final static int LABEL_DATE_WIDTH = LABEL_WIDTH;
		private final static int LABEL_DATE_HEIGHT = LABEL_HEIGHT;

		private final static int LABEL_TIME_X = 8;
		private final static int LABEL_TIME_Y = 78;
		private final static int LABEL_TIME_WIDTH = LABEL_WIDTH;
		private final static int LABEL_TIME_HEIGHT = LABEL_HEIGHT;

		private final static int LABEL_RANDOM_X = 8;
		private final static int LABEL_RANDOM_Y = 96;
		private final static int LABEL_RANDOM_WIDTH = LABEL_WIDTH;
		private final static int LABEL_RANDOM_HEIGHT = LABEL_HEIGHT;

		private final static int LABEL_PROGRESSION_X = LABEL_AVERAGE_TIME_X + LABEL_AVERAGE_TIME_WIDTH + EXTRA;
		private final static int LABEL_PROGRESSION_Y = LABEL_AVERAGE_TIME_Y;
		private final static int LABEL_PROGRESSION_WIDTH = 320;
		private final static int LABEL_PROGRESSION_HEIGHT = 145;

		private JLabel labelBestTime = null;
		private JLabel labelAverageTime = null;
		private JLabel labelDate = null;
		private JLabel labelScore = null;
		private JLabel labelRandom = null;

		/**
		 * The localized prefixes captured once at construction, so each update appends a value to
		 * the fixed prefix instead of to the text left by the previous update.
		 */
		private String labelBestTimeString = null;
		private String labelAverageTimeString = null;
		private String labelDateString = null;
		private String labelScoreString = null;
		private String labelRandomString = null;

		private JLabel labelProgression = null;

		/**
		 * A null layout makes the setBounds calls here and in initializeLabels decide placement.
		 * The type is spliced into the key, so "Won" yields
		 * "ConfigShowStatisticsPanelTimeWonBorder".
		 */
		public TimePanel(int x, int y, int width, int height, String type) {
			setLayout(null);
			setOpaque(false);
			setBounds(x, y, width, height);
			LocalizationUtilities.addBorderToComponent(this, localization, "ConfigShowStatisticsPanelTime" + type + "Border");
			initializeLabels(type);
		}

		public void onUpdate(boolean isMinTimeConsidered, int time, int average, int date, int score, int random, Collection<StatisticsResult> collection, int earlierDate, int latterDate) {
			// Each label is reset to prefix plus value. Times go through the seconds-to-h:m:s
			// formatter, the date through IPCalendar, and score and random through plain decimal
			// text.
			labelBestTime.setText(labelBestTimeString + (time == -1 ? "" : DateFormater.formatSecondsToHoursMinutesSeconds(time)));
			labelAverageTime.setText(labelAverageTimeString + (average == -1 ? "" : DateFormater.formatSecondsToHoursMinutesSeconds(average)));
			labelDate.setText(labelDateString + (date == -1 ? "" : IPCalendar.formatIntDate(date)));
			labelScore.setText(labelScoreString + (score == -1 ? "" : Integer.toString(score)));
			labelRandom.setText(labelRandomString + (random == -1 ? "" : Integer.toString(random)));

			// Time -1 means no best entry was found. The labels are emptied above; the chart then
			// shows the no-information text and the method returns.
			if (time == -1) {
				// Removing the icon keeps a chart from an earlier update from staying next to the
				// no-information text.
				labelProgression.setIcon(null);
				LocalizationUtilities.fillLabel(labelProgression, localization, "ConfigShowStatisticsPanelWonLostChartNoInformation", null, null);
				return;
			}

			/*
			 * Update the progression chart
			 */
			String lowestString = localization.convertString("ConfigShowStatisticsPanelTimeLineChartLowestTime").getString();
			String highestString = localization.convertString("ConfigShowStatisticsPanelTimeLineChartHighestTime").getString();
			// A single series goes to the chart, labelled with the highest-time string and holding
			// the whole per-period collection.
			ArrayList<Pair<String, Collection<StatisticsResult>>> map = new ArrayList<Pair<String,Collection<StatisticsResult>>>();
			map.add(new Pair<String, Collection<StatisticsResult>>(highestString, collection));
			
			String domain = localization.convertString("ConfigShowStatisticsPanelTimeLineChartDomain").getString();
			String range = localization.convertString("ConfigShowStatisticsPanelTimeLineChartRange").getString();
			int imageWidth = LABEL_PROGRESSION_WIDTH;
			int imageHeight = LABEL_PROGRESSION_HEIGHT;
			// The won panel passes 3 and the lost panel passes 4, chosen by isMinTimeConsidered.
			// The image size matches the label bounds (320×145), so the chart fills
			// labelProgression.
			constructLineChart(map, isMinTimeConsidered ? 3 : 4, domain, range, imageWidth, imageHeight, labelProgression, earlierDate, latterDate);
		}

		/**
		 * Must run before onUpdate, which dereferences every label created here.
		 */
		private void initializeLabels(String type) {
			labelBestTime = new JLabel();
			labelBestTime.setOpaque(false);
			labelBestTime.setBounds(LABEL_BEST_TIME_X, LABEL_BEST_TIME_Y, LABEL_BEST_TIME_WIDTH, LABEL_BEST_TIME_HEIGHT);
			// Best-time and average keys take the type suffix, for example
			// "ConfigShowStatisticsPanelTimeLabelBestTimeWon"; the text filled in is then saved as
			// the prefix.
			LocalizationUtilities.fillLabel(labelBestTime, localization, "ConfigShowStatisticsPanelTimeLabelBestTime" + type, null, null);
			labelBestTimeString = labelBestTime.getText();
			add(labelBestTime);

			labelAverageTime = new JLabel();
			labelAverageTime.setOpaque(false);
			// The average sits at y 16, above the best-time block, which steps down 18 pixels per
			// row from y 42 to y 96.
			labelAverageTime.setBounds(LABEL_AVERAGE_TIME_X, LABEL_AVERAGE_TIME_Y, LABEL_AVERAGE_TIME_WIDTH,
					LABEL_AVERAGE_TIME_HEIGHT);
			LocalizationUtilities.fillLabel(labelAverageTime, localization, "ConfigShowStatisticsPanelTimeLabelAverageTime" + type, null, null);
			labelAverageTimeString = labelAverageTime.getText();
			add(labelAverageTime);

			labelDate = new JLabel();
			labelDate.setOpaque(false);
			labelDate.setBounds(LABEL_DATE_X, LABEL_DATE_Y, LABEL_DATE_WIDTH, LABEL_DATE_HEIGHT);
			// Date, score and random keys have no type suffix, so both panels share those
			// prefixes.
			LocalizationUtilities.fillLabel(labelDate, localization, "ConfigShowStatisticsPanelTimeLabelDate", null, null);
			labelDateString = labelDate.getText();
			add(labelDate);

			labelScore = new JLabel();
			labelScore.setOpaque(false);
			// The score label takes the LABEL_TIME_* bounds, which places it at y 78 between date
			// and random.
			labelScore.setBounds(LABEL_TIME_X, LABEL_TIME_Y, LABEL_TIME_WIDTH, LABEL_TIME_HEIGHT);
			LocalizationUtilities.fillLabel(labelScore, localization, "ConfigShowStatisticsPanelTimeLabelScore", null, null);
			labelScoreString = labelScore.getText();
			add(labelScore);

			labelRandom = new JLabel();
			labelRandom.setOpaque(false);
			labelRandom.setBounds(LABEL_RANDOM_X, LABEL_RANDOM_Y, LABEL_RANDOM_WIDTH, LABEL_RANDOM_HEIGHT);
			LocalizationUtilities.fillLabel(labelRandom, localization, "ConfigShowStatisticsPanelTimeLabelRandom", null, null);
			labelRandomString = labelRandom.getText();
			add(labelRandom);

			// Starts without text or icon. It sits at x 8 + 155 + 8 = 171, to the right of the
			// text column, and onUpdate fills it.
			labelProgression = new JLabel();
			labelProgression.setOpaque(false);
			labelProgression.setHorizontalAlignment(SwingConstants.CENTER);
			labelProgression.setBounds(LABEL_PROGRESSION_X, LABEL_PROGRESSION_Y, LABEL_PROGRESSION_WIDTH, LABEL_PROGRESSION_HEIGHT);
			add(labelProgression);
		}
	}
}
