/*
 * Shows how many levels were won, lost or drawn over a date range, as a bar chart, count labels, a
 * win-percentage pie and a line chart of progression over time. The constructor lays out two
 * transparent, bordered panels with absolute positioning. It places the chart and text labels
 * directly on this panel, at fixed coordinates inside those borders. Each call to onUpdateView
 * asks the interpreter for totals and redraws the left column through updateNormalCharts. Only
 * when some level counts does it then ask for per-interval series and pass them to
 * updateProgressionCharts. The label prefixes captured at construction are shared state that every
 * update appends numbers to.
 */
package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.plugins.common.statistics.core.StatisticsResult;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.Pair;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.string.StringUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * A panel to show the number of won, lost and draw levels, together with
 * their progression over time.
 */
public class TabPanelWonLost extends StatisticsPanel
{

	private static final long serialVersionUID = 3833465106674496310L;

	/**
	 * Margin in pixels around and between the two bordered panels; label rows start 2 * EXTRA
	 * below a panel's top, so the bar and progression charts both begin at y = 24.
	 */
	private static final int EXTRA = 8;

	/**
	 * Shared x and width of the left-column labels: they span x 16 to 201, inside the left panel,
	 * which spans x 8 to 208.
	 */
	private static final int LABEL_X = 16;
	private static final int LABEL_WIDTH = 185;
	private static final int LABEL_HEIGHT = 19;

	private static final int NORMAL_PANEL_X = EXTRA;
	private static final int NORMAL_PANEL_Y = EXTRA;
	private static final int NORMAL_PANEL_WIDTH = 200;
	private static final int NORMAL_PANEL_HEIGHT = 340;

	private static final int LABEL_BAR_X = LABEL_X;
	private static final int LABEL_BAR_Y = NORMAL_PANEL_Y + 2 * EXTRA;
	private static final int LABEL_BAR_WIDTH = LABEL_WIDTH;
	private static final int LABEL_BAR_HEIGHT = 120;

	private static final int LABEL_WON_X = LABEL_X;
	/**
	 * Won, lost and draw rows are stacked exactly LABEL_HEIGHT apart (152, 171, 190), just below
	 * the bar chart, which ends at y = 24 + 120 = 144.
	 */
	private static final int LABEL_WON_Y = 152;
	private static final int LABEL_WON_WIDTH = LABEL_WIDTH;
	private static final int LABEL_WON_HEIGHT = LABEL_HEIGHT;

	private static final int LABEL_LOST_X = LABEL_X;
	private static final int LABEL_LOST_Y = 171;
	private static final int LABEL_LOST_WIDTH = LABEL_WIDTH;
	private static final int LABEL_LOST_HEIGHT = LABEL_HEIGHT;

	private static final int LABEL_DRAW_X = LABEL_X;
	private static final int LABEL_DRAW_Y = 190;
	private static final int LABEL_DRAW_WIDTH = LABEL_WIDTH;
	private static final int LABEL_DRAW_HEIGHT = LABEL_HEIGHT;

	private static final int LABEL_PIE_X = LABEL_X;
	private static final int LABEL_PIE_Y = 217;
	private static final int LABEL_PIE_WIDTH = LABEL_WIDTH;
	/**
	 * 19 * 5.3 = 100.7, truncated by the cast to 100, so the pie spans y 217 to 317, above the
	 * percentage row at 325.
	 */
	private static final int LABEL_PIE_HEIGHT = (int) (LABEL_HEIGHT * 5.3);

	private static final int LABEL_PERCENTAGE_X = LABEL_X;
	private static final int LABEL_PERCENTAGE_Y = 325;
	private static final int LABEL_PERCENTAGE_WIDTH = LABEL_WIDTH;
	private static final int LABEL_PERCENTAGE_HEIGHT = LABEL_HEIGHT;

	/**
	 * Evaluates to 8 + 200 + 8 = 216, so the right panel starts one EXTRA gap after the left
	 * panel.
	 */
	private static final int PROGRESSION_PANEL_X = NORMAL_PANEL_X
			+ NORMAL_PANEL_WIDTH + EXTRA;
	private static final int PROGRESSION_PANEL_Y = NORMAL_PANEL_Y;
	private static final int PROGRESSION_PANEL_WIDTH = 300;
	private static final int PROGRESSION_PANEL_HEIGHT = NORMAL_PANEL_HEIGHT;

	private static final int LABEL_PROGRESSION_X = PROGRESSION_PANEL_X + EXTRA;
	private static final int LABEL_PROGRESSION_Y = PROGRESSION_PANEL_Y + 2
			* EXTRA;
	/**
	 * With x = 224 and y = 24, width 284 and height 316 leave an 8-pixel margin at the right
	 * (ending at 508 of 516) and at the bottom (ending at 340 of 348) of the right panel.
	 */
	private static final int LABEL_PROGRESSION_WIDTH = 284;
	private static final int LABEL_PROGRESSION_HEIGHT = 316;

	private JLabel labelWon = null;
	private JLabel labelLost = null;
	private JLabel labelDraw = null;
	private JLabel labelPercentageToWin = null;

	/**
	 * Localized prefixes read back from the labels once; updates rebuild each text as prefix plus
	 * count, so counts never pile up across repeated updates.
	 */
	private String labelWonString = null;
	private String labelLostString = null;
	private String labelDrawString = null;
	private String labelPercentageToWinString = null;

	private JLabel labelBar = null;
	private JLabel labelPie = null;

	private JLabel labelProgression = null;

	public TabPanelWonLost(Localization localization, Rectangle bounds)
	{
		super(localization, bounds);

		// Runs after the superclass constructor, so the inherited localization field is set when
		// the label and border helpers use it.
		initialize();
	}

	/**
	 * Initializes this object.
	 */
	private void initialize()
	{
		// The left-column chart and count labels are created in addProgressionPanel and the
		// progression label in addNormalPanel; both must run before any onUpdateView, which
		// dereferences every label field.
		addNormalPanel();
		addProgressionPanel();
	}

	/**
	 * Builds the right-hand bordered panel at the PROGRESSION_PANEL coordinates, while the bar,
	 * count, pie and percentage labels it creates are added to this panel itself at left-column
	 * coordinates.
	 */
	private void addProgressionPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setOpaque(false);
		panel.setBounds(PROGRESSION_PANEL_X, PROGRESSION_PANEL_Y,
				PROGRESSION_PANEL_WIDTH, PROGRESSION_PANEL_HEIGHT);

		// Bar

		labelBar = new JLabel((String) null, SwingConstants.CENTER);
		// Created with no text and centered, since it only ever holds a chart image or the
		// no-information message set by updateNormalCharts.
		labelBar.setOpaque(false);
		labelBar.setBounds(LABEL_BAR_X, LABEL_BAR_Y, LABEL_BAR_WIDTH,
				LABEL_BAR_HEIGHT);
		add(labelBar);

		// Won

		labelWon = new JLabel();
		labelWon.setOpaque(false);
		labelWon.setBounds(LABEL_WON_X, LABEL_WON_Y, LABEL_WON_WIDTH,
				LABEL_WON_HEIGHT);
		LocalizationUtilities.fillLabel(labelWon, localization,
				"ConfigShowStatisticsPanelWonLostLabelWon", null, null);
		// Captures the localized prefix right after filling, before any count has been appended.
		labelWonString = labelWon.getText();
		add(labelWon);

		// Lost

		labelLost = new JLabel();
		labelLost.setOpaque(false);
		labelLost.setBounds(LABEL_LOST_X, LABEL_LOST_Y, LABEL_LOST_WIDTH,
				LABEL_LOST_HEIGHT);
		LocalizationUtilities.fillLabel(labelLost, localization,
				"ConfigShowStatisticsPanelWonLostLabelLost", null, null);
		labelLostString = labelLost.getText();
		add(labelLost);

		// Draw

		labelDraw = new JLabel();
		labelDraw.setOpaque(false);
		labelDraw.setBounds(LABEL_DRAW_X, LABEL_DRAW_Y, LABEL_DRAW_WIDTH,
				LABEL_DRAW_HEIGHT);
		LocalizationUtilities.fillLabel(labelDraw, localization,
				"ConfigShowStatisticsPanelWonLostLabelDraw", null, null);
		labelDrawString = labelDraw.getText();
		add(labelDraw);

		// Pie

		labelPie = new JLabel((String) null, SwingConstants.CENTER);
		labelPie.setOpaque(false);
		labelPie.setBounds(LABEL_PIE_X, LABEL_PIE_Y, LABEL_PIE_WIDTH,
				LABEL_PIE_HEIGHT);
		add(labelPie);

		// Percentage to win

		labelPercentageToWin = new JLabel();
		labelPercentageToWin.setOpaque(false);
		labelPercentageToWin.setBounds(LABEL_PERCENTAGE_X, LABEL_PERCENTAGE_Y,
				LABEL_PERCENTAGE_WIDTH, LABEL_PERCENTAGE_HEIGHT);
		// Filled without arguments for the initial text; updateNormalCharts later refills this
		// label with the formatted percentage passed as an argument.
		LocalizationUtilities.fillLabel(labelPercentageToWin, localization,
				"ConfigShowStatisticsPanelWonLostLabelPercentageToWin", null,
				null);
		labelPercentageToWinString = labelPercentageToWin.getText();
		add(labelPercentageToWin);

		String borderName = "ConfigShowStatisticsPanelWonLostProgressionBorder";
		// The border text comes from a localization key; the panel is added after the labels, so
		// in Swing's z-order the labels sit above it.
		LocalizationUtilities.addBorderToComponent(panel, localization,
				borderName);
		add(panel);
	}

	/**
	 * Builds the left-hand bordered panel at the NORMAL_PANEL coordinates and adds the progression
	 * chart label to this panel at right-panel coordinates.
	 */
	private void addNormalPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setOpaque(false);
		panel.setBounds(NORMAL_PANEL_X, NORMAL_PANEL_Y, NORMAL_PANEL_WIDTH,
				NORMAL_PANEL_HEIGHT);

		// Progression chart

		labelProgression = new JLabel("", SwingConstants.CENTER);
		// Starts with empty text; onUpdateView later sets a no-information message on it or passes
		// it to constructLineChart.
		labelProgression.setOpaque(false);
		labelProgression.setBounds(LABEL_PROGRESSION_X, LABEL_PROGRESSION_Y,
				LABEL_PROGRESSION_WIDTH, LABEL_PROGRESSION_HEIGHT);
		add(labelProgression);

		String borderName = "ConfigShowStatisticsPanelWonLostNormalBorder";
		LocalizationUtilities.addBorderToComponent(panel, localization,
				borderName);
		add(panel);
	}

	/**
	 * @param levels
	 *            List with levels to use for computations.
	 * @param earlierDate
	 *            Computations will start from this date.
	 * @param latterDate
	 *            Computations will stop at this date.
	 */
	@Override
	public void onUpdateView(StatisticsInterpreter interpreter,
			Collection<String> levels, int earlierDate, int latterDate)
	{
		int won = interpreter
				.computeCountOfWonLevels(levels, earlierDate, latterDate);
		int lost = interpreter.computeCountOfLostLevels(levels, earlierDate,
				latterDate);
		int draw = interpreter.computeCountOfDrawLevels(levels, earlierDate,
				latterDate);

		// updateNormalCharts always refreshes the left column and returns false only when won +
		// lost + draw is zero or less; then the progression label shows the no-information text
		// and the per-interval series are never requested.
		if (!updateNormalCharts(won, lost, draw))
		{
			// The icon is cleared first so that a chart from an earlier update does not remain
			// beside the message.
			labelProgression.setIcon(null);
			LocalizationUtilities.fillLabel(labelProgression, localization,
					"ConfigShowStatisticsPanelWonLostChartNoInformation", null,
					null);

			return;
		}

		// Do the time intervals contain at least one entry?

		int entryCount = Math.max(1,
				IPCalendar.getDaysDifference(earlierDate, latterDate));

		// entryCount is the day difference between the dates but at least 1, so equal dates (a
		// difference of 0) still request one interval; all three series are built with this same
		// interval count.
		LinkedList<StatisticsResult> collectionWon = interpreter
				.computeMultipleWonCounts(levels, earlierDate, latterDate,
						entryCount);
		LinkedList<StatisticsResult> collectionLost = interpreter
				.computeMultipleLostCounts(levels, earlierDate, latterDate,
						entryCount);
		LinkedList<StatisticsResult> collectionDraw = interpreter
				.computeMultipleDrawCounts(levels, earlierDate, latterDate,
						entryCount);

		updateProgressionCharts(collectionWon, collectionLost, collectionDraw,
				earlierDate, latterDate);
	}

	/**
	 * Pairs each per-interval series with its localized line name, in won, lost, draw order, and
	 * hands them, with the axis titles and the label's size, to the inherited constructLineChart,
	 * which draws into labelProgression.
	 */
	private void updateProgressionCharts(
			Collection<StatisticsResult> collectionWon,
			Collection<StatisticsResult> collectionLost,
			Collection<StatisticsResult> collectionDraw, int earlierDate,
			int latterDate)
	{
		String wonString = localization
				.convertString("ConfigShowStatisticsPanelWonLostLineWon")
				.getString();
		String lostString = localization
				.convertString("ConfigShowStatisticsPanelWonLostLineLost")
				.getString();
		String drawString = localization
				.convertString("ConfigShowStatisticsPanelWonLostLineDraw")
				.getString();

		ArrayList<Pair<String, Collection<StatisticsResult>>> map = new ArrayList<Pair<String, Collection<StatisticsResult>>>();
		map.add(new Pair<String, Collection<StatisticsResult>>(wonString,
				collectionWon));
		map.add(new Pair<String, Collection<StatisticsResult>>(lostString,
				collectionLost));
		map.add(new Pair<String, Collection<StatisticsResult>>(drawString,
				collectionDraw));

		String domain = localization.convertString(
				"ConfigShowStatisticsPanelWonLostLineDomain").getString();
		String range = localization.convertString(
				"ConfigShowStatisticsPanelWonLostLineRange").getString();

		// The image is rendered at exactly the label's bounds, 284 by 316 pixels.
		int imageWidth = LABEL_PROGRESSION_WIDTH;
		int imageHeight = LABEL_PROGRESSION_HEIGHT;

		constructLineChart(map, 1, domain, range,
				imageWidth, imageHeight, labelProgression, earlierDate,
				latterDate);
	}

	/**
	 * Updates the bar and pie charts and the count labels.
	 * 
	 * @return whether there are any results to show
	 */
	private boolean updateNormalCharts(int won, int lost, int draw)
	{
		// Summed into a float so that won / total below is a floating-point division; integer
		// division would turn 3 / 4 into 0.
		float total = won + lost + draw;

		// Bar

		if (total <= 0)
		{
			labelBar.setIcon(null);
			LocalizationUtilities.fillLabel(labelBar, localization,
					"ConfigShowStatisticsPanelWonLostChartNoInformation", null,
					null);
		}
		else
		{
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			new WeakReference<DefaultCategoryDataset>(dataset);

			String categoryString = "";

			String wonString = localization
					.convertString("ConfigShowStatisticsPanelWonLostBarWon")
					.getString();
			String lostString = localization
					.convertString("ConfigShowStatisticsPanelWonLostBarLost")
					.getString();
			String drawString = localization
					.convertString("ConfigShowStatisticsPanelWonLostBarDraw")
					.getString();

			String domainString = localization.convertString(
					"ConfigShowStatisticsPanelWonLostBarDomain").getString();
			String valueString = localization.convertString(
					"ConfigShowStatisticsPanelWonLostBarValue").getString();

			// Added as won, draw, lost, so series indices 0, 1 and 2 get blue, yellow and red
			// below, and changing this order changes the colors; all share one empty category,
			// giving a single group of three bars.
			dataset.addValue(won, wonString, categoryString);
			dataset.addValue(draw, drawString, categoryString);
			dataset.addValue(lost, lostString, categoryString);

			// Legend on, tooltips and URLs off, and no title.
			JFreeChart chart = ChartFactory
					.createBarChart(null, domainString, valueString, dataset,
							PlotOrientation.VERTICAL, true, false, false);
			chart.setBorderVisible(false);
			// A null background paint leaves the chart background unfilled, so the non-opaque
			// label's parent shows through.
			chart.setBackgroundPaint(null);
			new WeakReference<JFreeChart>(chart);

			CategoryPlot plot = chart.getCategoryPlot();
			BarRenderer renderer = (BarRenderer) plot.getRenderer();
			renderer.setDrawBarOutline(false);

			GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue, 0.0f,
					0.0f, Color.lightGray);
			GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.yellow,
					0.0f, 0.0f, Color.lightGray);
			GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f,
					0.0f, Color.lightGray);

			renderer.setSeriesPaint(0, gp0);
			renderer.setSeriesPaint(1, gp1);
			renderer.setSeriesPaint(2, gp2);

			// Rendered at the label's exact size so the icon fills the 185 by 120 bounds without
			// scaling.
			BufferedImage image = chart.createBufferedImage(LABEL_BAR_WIDTH,
					LABEL_BAR_HEIGHT);
			new WeakReference<BufferedImage>(image);

			// Text is cleared so that a previous no-information message does not show next to the
			// chart.
			labelBar.setText(null);
			labelBar.setIcon(new ImageIcon(image));
		}

		// Count labels are updated even when the total is zero, then showing 0 after each prefix.
		labelWon.setText(labelWonString + Integer.toString(won));
		labelLost.setText(labelLostString + Integer.toString(lost));
		labelDraw.setText(labelDrawString + Integer.toString(draw));

		// Pie

		float percentageToWin = 0;

		if (total > 0)
		{
			// Example: won 3, lost 1, draw 0 gives total 4 and 75.0; the value stays 0 when the
			// total is zero, avoiding a division by zero.
			percentageToWin = (won / total) * 100;
		}

		boolean areResultsPresent = true;

		if (total > 0)
		{
			DefaultPieDataset dataset = new DefaultPieDataset();
			new WeakReference<DefaultPieDataset>(dataset);

			// The two slices sum to 100: with 75.0 success the other slice is 25.0, which covers
			// both lost and draw levels.
			dataset.setValue(localization.convertString(
					"ConfigShowStatisticsPanelWonLostPieOther").getString(),
					100.0f - percentageToWin);
			dataset.setValue(localization.convertString(
					"ConfigShowStatisticsPanelWonLostPieSuccess").getString(),
					percentageToWin);

			// No legend, tooltips or URLs, so the slices are told apart only by their default
			// colors.
			JFreeChart chart = ChartFactory.createPieChart(null, dataset,
					false, false, false);
			chart.setBorderVisible(false);
			chart.setBackgroundPaint(null);
			new WeakReference<JFreeChart>(chart);

			BufferedImage image = chart.createBufferedImage(LABEL_PIE_WIDTH,
					LABEL_PIE_HEIGHT);
			new WeakReference<BufferedImage>(image);

			labelPie.setText(null);
			labelPie.setIcon(new ImageIcon(image));
		}
		else
		{
			// Only this branch sets the return value; its condition matches the bar branch's, so
			// both charts fall back to the no-information text together.
			areResultsPresent = false;
			labelPie.setIcon(null);
			LocalizationUtilities.fillLabel(labelPie, localization,
					"ConfigShowStatisticsPanelWonLostChartNoInformation", null,
					null);
		}

		// The percentage is formatted by StringUtils.getFloatString and passed as an argument to
		// the localized text; with no results it shows the value 0.
		LocalizationUtilities.fillLabel(labelPercentageToWin, localization,
				"ConfigShowStatisticsPanelWonLostLabelPercentageToWin", null,
				new String[]
				{ StringUtils.getFloatString(percentageToWin, 1) });

		return areResultsPresent;
	}
}
