package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.plugins.common.statistics.core.StatisticsResult;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.Pair;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Base for the statistics tabs: remembers the last view parameters and offers chart, panel and
 * label builders positioned by absolute bounds.
 */
public abstract class StatisticsPanel extends JPanel
{
    // Localization class
	protected Localization localization   = null;	
    
	// Last values set by call to updateView
	protected StatisticsInterpreter lastInterpreter = null;
	protected Collection<String>    lastLevels      = null;
	protected int                   lastEarlierDate = -1;
	protected int                   lastLatterDate  = -1;
	
	
    protected static final int CHART_ABOUT_COUNT           = 1;
    protected static final int CHART_ABOUT_AVERAGE         = 2;
    protected static final int CHART_ABOUT_MIN             = 3;
    protected static final int CHART_ABOUT_MAX             = 4;
    protected static final int CHART_ABOUT_MIN_MAX         = 5;
    protected static final int CHART_ABOUT_MAX_MIN         = 6;
    protected static final int CHART_ABOUT_MIN_MAX_AVERAGE = 7;
	
	/**
	 * Calls onUpdateView
	 * Requires view to pass whole statistics, list of levels (or null for all levels), 
	 * earlierDate, latterDate (-1 if param is not required)
	 */
	public void updateView(StatisticsInterpreter interpreter, Collection<String> levels, int earlierDate, int latterDate)
	{
		// Save datas
		lastInterpreter = interpreter;
		lastLevels      = levels;
		lastEarlierDate = earlierDate;
		lastLatterDate  = latterDate;
		
		// The key of the pair is the earliest date available for the selected game and player; the
		// requested earlier date is raised to it, so -1 always becomes that first date.
		Pair<Integer, Integer> pair = interpreter.getCurrentTimeRangeForGameAndPlayer();

		// Latter date is the current one whereas earlier is 
		// the first one I can select depending on which game and player is selected
        if (pair.getKey() > earlierDate)
        {
    		earlierDate = pair.getKey();
        }

        
		// The last* fields keep the requested earlier date, not the raised one passed on here.
		onUpdateView(interpreter, levels, earlierDate, latterDate); 
	}
	
	/**
	 * Virtual method the panel must override to refresh its content
	 */
	public abstract void onUpdateView(StatisticsInterpreter interpreter, Collection<String> levels, int earlierDate, int latterDate);
	
	/**
	 * Creates a panel
	 * @param localization the instance of localization
	 * @param bounds the bounds of the panel
	 */
	public StatisticsPanel(Localization localization, Rectangle bounds)
	{
		this.localization = localization;
		
		// A null layout means every child must be given explicit bounds.
		this.setLayout(null);
		this.setBounds(bounds);
		this.setOpaque(false);
	}
	
	/**
	 * Generate the lineChart with given params
	 * @param array Array of strings (for each line drawn in the chart) and for each of them collection of statistic results
	 * @param chartAbout At what does the chart talk about
	 * @param domainString String displayed for the domain
	 * @param rangeString String displayed for the range
	 * @param imageWidth Width of the final image
	 * @param imageHeight Height of the final image
	 * @param label Pass the label on which to set the chart as an icon
	 */
	protected void constructLineChart(ArrayList<Pair<String, Collection<StatisticsResult>>> array, int chartAbout, 
			                          String domainString, String rangeString, int imageWidth, int imageHeight, JLabel label, 
			                          int earlierDate, int latterDate)
	{
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		WeakReference<DefaultCategoryDataset> datasetRef = new WeakReference<DefaultCategoryDataset>(dataset);

		// pass counts series, so the mixed modes choose min, max or average by series position:
		// series 0, 1, then all others.
		int pass = -1;
		
		// For each element, add it to the dataset
		for (int l_index = 0, l_indexCount = array.size(); l_index < l_indexCount; l_index++)
		{
			Pair<String, Collection<StatisticsResult>> l_pair = array.get(l_index);
			
			++pass;
			
			// Categories are the entry positions 0, 1, 2…, so series are aligned by order, not by
			// date.
			int count = 0;
			int value = 0; 
			
			for (StatisticsResult i : l_pair.getValue())
			{
				// Which one to store depending on stats about
				switch (chartAbout)
				{
				    case CHART_ABOUT_COUNT:
					    value = i.getCount();
					    break;
					    
				    case CHART_ABOUT_AVERAGE:
					    value = i.getAverage();
					    break;
					    
				    case CHART_ABOUT_MIN:
					    value = i.getMin();
					    break;
					    
				    case CHART_ABOUT_MAX:
					    value = i.getMax();
					    break;
					    
                    // This is a special case, min is returned for first pass and max for 2nd
				    case CHART_ABOUT_MIN_MAX:
				    case CHART_ABOUT_MAX_MIN:
					    if (pass == 0)
					    {
					    	value = (chartAbout == CHART_ABOUT_MIN_MAX) ? i.getMin() : i.getMax(); 
					    }
					    else
					    {
					    	value = (chartAbout == CHART_ABOUT_MIN_MAX) ? i.getMax() : i.getMin(); 
					    }
					    break;
					    
                    // This is a special case, min is returned for first pass, max for second and average for last
				    case CHART_ABOUT_MIN_MAX_AVERAGE:
					    if (pass == 0)
					    {
					    	value = i.getMin(); 
					    }
					    else if (pass == 1)
					    {
					    	value = i.getMax(); 
					    }
					    else
					    {
						    value = i.getAverage();
					    }
					    break;
					    
				    default:
				    	// Any chartAbout outside the constants above is rejected.
				    	throw new RuntimeException();
				}
				
				if (!StatisticsResult.isValid(value))
				{
					// Invalid results are plotted as 0 so the line stays continuous.
					value = 0;
				}
				
				// Add value to chart (ensure starting from 0)
				dataset.addValue(value, l_pair.getKey(), count + "");
				
				++count;
			}
		
		    // If only one value is present, we must use it twice in order to properly have the line display 
		    if (count == 1)
		    {
				// A single point draws no line, so it is repeated at category 1.
				dataset.addValue(value, l_pair.getKey(), count + "");
		    }
		}

		// Create string for domain axis
		StringBuilder domainFinalName = new StringBuilder(100);
		WeakReference<StringBuilder> domainFinalNameRef = new WeakReference<StringBuilder>(domainFinalName);
		
		domainFinalName.append(domainString);
		domainFinalName.append(IPCalendar.formatIntDate(earlierDate));
		domainFinalName.append("  ---  ");
		domainFinalName.append(IPCalendar.formatIntDate(latterDate));
		
		// Creates the chart
		JFreeChart chart = ChartFactory.createLineChart(null, domainFinalName.toString(), rangeString, dataset, PlotOrientation.VERTICAL, 
										true, false, false);
		
		WeakReference<JFreeChart> chartRef = new WeakReference<JFreeChart>(chart);
		
		chart.setBorderVisible(false);
		// A null background lets the chart blend with the non-opaque panel.
		chart.setBackgroundPaint(null);
		
		// Displays auto range units
		CategoryPlot plot = chart.getCategoryPlot();
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setAutoTickUnitSelection(true);			
		
		// Don't display axis values for domain
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setTickLabelsVisible(false);
		
		// Set a color/style for every line of the plot
		LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
		renderer.setBaseShapesFilled(true);
		// A dash of 1000 on and 0 off draws a solid line with round caps and joins for the first
		// three series; further series keep the renderer defaults.
		renderer.setSeriesStroke(0, new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] {1000, 0}, 0));
		renderer.setSeriesStroke(1, new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] {1000, 0}, 0));
		renderer.setSeriesStroke(2, new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] {1000, 0}, 0));

		// Displays item values
		renderer.setItemLabelsVisible(true);
	
		// Draw the first line in blue
		GradientPaint gp0 = new GradientPaint(
				0.0f, 0.0f, Color.blue,
				0.0f, 0.0f, Color.blue
				);
			
		// Draw the second line in red
		GradientPaint gp1 = new GradientPaint(
				0.0f, 0.0f, Color.red,
				0.0f, 0.0f, Color.lightGray
				);
		
		// Draw the third line in yellow
		GradientPaint gp2 = new GradientPaint(
				0.0f, 0.0f, Color.yellow,
				0.0f, 0.0f, Color.lightGray
				);
					
		renderer.setSeriesPaint(0, gp0);
		renderer.setSeriesPaint(1, gp1);
		renderer.setSeriesPaint(2, gp2);

		// Creates the final image
		BufferedImage image = chart.createBufferedImage(imageWidth, imageHeight);
		WeakReference<BufferedImage> imageRef = new WeakReference<BufferedImage>(image);
		
		// Sets chart on the label
		label.setText(null);
		// The text is cleared so the label shows only the chart image.
		label.setIcon(new ImageIcon(image));
	}
    /**
     * Creates a JPanel with a localized border
     * @param x Location of X
     * @param y Location of Y
     * @param width Width of the panel
     * @param height Height of the panel
     * @param borderName Localization ID of the border string
     * @return the created panel
     */
    protected JPanel createPanel(int x, int y, int width, int height, String borderName)
    {
        JPanel panel = new JPanel();
    	panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(x, y, width, height);
        
        // borderName is a localization key, not display text.
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);
        
        return panel;
    }
    
    /**
     * Creates a label according to specified values
     * @param x Position on X
     * @param y Position on Y
     * @param w Width of the label
     * @param h Height of the label
     * @param name Localization prefix of the string
     * @param description Precision for the stat
     * @return the created label
     */
    protected JLabel createLabel(int x, int y, int w, int h, String name, String description)
    {
        JLabel label = new JLabel();
    	label.setOpaque(false);
        label.setBounds(x, y, w, h);
        LocalizationUtilities.fillLabel(label, localization, name, description, null);
        return label;
    }
}
