/*
 * A statistics tab that lists won entries, sorted by best score, for the selected levels and
 * dates, with a Replay button under the table. The constructor builds a bordered panel holding a
 * scrolling table and the button. Each onUpdateView empties the inner table model and refills it
 * from the interpreter. Replay reads the seed shown in the selected row's fifth column and posts a
 * StartANewGame message with it.
 */
package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.utils.DateFormater;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationStringInfo;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.StartANewGame;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class TabPanelGrid extends StatisticsPanel
{
    private static final long serialVersionUID = 3257562919196963897L;
    /**
     * All positions derive from this 8-pixel margin; for example TABLE_WIDTH is 500 - 16 = 484 and
     * TABLE_HEIGHT is 340 - 16 - 44 = 280.
     */
    private static final int EXTRA           = 8;
    
	private static final int LABEL_X         = EXTRA * 2;	
	private static final int LABEL_WIDTH     = 145 + EXTRA * 5;	
	private static final int LABEL_HEIGHT    = 15 + EXTRA / 2;
	
	private static final int TABLE_PANEL_X      = EXTRA;
	private static final int TABLE_PANEL_Y      = EXTRA;
	private static final int TABLE_PANEL_WIDTH  = 500; 
	private static final int TABLE_PANEL_HEIGHT = 340;

	private static final int TABLE_X  = EXTRA;
	private static final int TABLE_Y  = EXTRA * 2;
	private static final int TABLE_WIDTH  = TABLE_PANEL_WIDTH - EXTRA * 2;	
	private static final int TABLE_HEIGHT = TABLE_PANEL_HEIGHT - EXTRA * 2 - 44;
	
	/**
	 * 250 - 100 = 150 centres the 200-pixel button in the 500-pixel panel; REPLAY_Y of 304 places
	 * it below the table, which ends at 16 + 280 = 296.
	 */
	private static final int REPLAY_X  = TABLE_PANEL_WIDTH / 2 - 100;
	private static final int REPLAY_Y  = TABLE_PANEL_HEIGHT - 36;
	private static final int REPLAY_WIDTH  = 200;	
	private static final int REPLAY_HEIGHT = 25;
	
	// Table to display best scores achieved
	private GridTableModel model = null;
	private JTable         table = null;		 	
	
	/**
	 * Fills the table with the won entries sorted by best score
	 */
	@Override
    public void onUpdateView(StatisticsInterpreter interpreter, Collection<String> levels, int earlierDate, int latterDate)
	{
		// The model exists only once addTablePanel has run; before that an update is ignored.
		if (model == null)
		{
			return;
		}
		
		// Clearing before refilling keeps repeated updates from stacking the same entries.
		model.clear();
		
		interpreter.getStatistics().getEntries();

        // earlierDate has already been raised by updateView to the start of the current game and
        // player range.
        Collection<StatisticEntry> list = interpreter.computeListOfWonEntriesSortedByBestScoreBefore(levels, earlierDate, latterDate); 
				
		// A null list leaves the table empty.
		if (list != null)
		{
			for (StatisticEntry e : list)
			{
				model.addEntry(e);
			}
		}
	}
	
	public TabPanelGrid(Localization localization, Rectangle bounds)
	{
		super(localization, bounds);
		initialize();
	}
	
	/** Create components */
	private void initialize()
	{		
		addTablePanel();
	}

	// Adds the table panel at the top of this panel
	private void addTablePanel()
	{
        JPanel panel = new JPanel();
    	panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(TABLE_PANEL_X, TABLE_PANEL_Y, TABLE_PANEL_WIDTH, TABLE_PANEL_HEIGHT);

        // Creates the table
        model = new GridTableModel();
        table = new JTable(model);
        table.setOpaque(false);
        // Single selection guarantees the Replay button acts on exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


		// Font and both colours come from one localized entry, so a single key styles every row.
		LocalizationStringInfo tableInfo = localization.convertString("ConfigShowStatisticsPanelGridTableRowFontColor");
        table.setFont(tableInfo.getFont());
        table.setForeground(tableInfo.getForeground());
        table.setBackground(tableInfo.getBackground());
        
        JScrollPane scroll = new JScrollPane(table);
        scroll.setBounds(TABLE_X, TABLE_Y, TABLE_WIDTH, TABLE_HEIGHT);
        
        panel.add(scroll);
        
        // Adds a replay button
        JButton replay = new JButton();
        LocalizationUtilities.fillButtonEx(replay, localization, "ConfigShowStatisticsPanelGridTableButtonReplay", null);
        replay.setBounds(REPLAY_X, REPLAY_Y, REPLAY_WIDTH, REPLAY_HEIGHT);
        replay.addActionListener(new ActionListener()
                                 {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            // getSelectedRow gives -1 when nothing is selected,
                                            // which the check below rejects.
                                            int l_row = table.getSelectedRow(); 	

                                            // Valid row selected
                                            if (model != null && 
                                                l_row >= 0)
                                            {
                                        		// Get the seed stored in the random column of the selected row
                                        		int l_seed = Integer.parseInt((String)model.getValueAt(l_row, 4));
   
                                        		System.out.println("Seed for new game:" + l_seed);
                                        		// Then replay to this value
                                                MessageDispatcher.getInstance().postMessage(new StartANewGame(l_seed));
                                            }
                                        }
                                 });
        panel.add(replay);
        
        // Add a border
        String borderName = "ConfigShowStatisticsPanelGridTableBorder"; 
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);
                
        // Add this panel to this component
        add(panel);
	}

	/**
	 * Internal model for easily displaying scores achieved by player during the game.
	 */
	private class GridTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		private String rankName = null;
		private String scoreName = null;
		private String timeName = null;
		private String dateName = null;
		private String randomName = null;

		// Contains list of entries to display 
		private ArrayList<StatisticEntry> entries = new ArrayList<StatisticEntry>();
		
		/** Creates the table model with localized column names */
		public GridTableModel()
		{
			// The inner model reads the outer localization field, which the superclass constructor
			// sets before initialize builds this model; that order must stay.
			rankName = localization.convertString("ConfigShowStatisticsPanelGridTableRowRank").getString();
			scoreName = localization.convertString("ConfigShowStatisticsPanelGridTableRowScore").getString();
			timeName = localization.convertString("ConfigShowStatisticsPanelGridTableRowTime").getString();
			dateName = localization.convertString("ConfigShowStatisticsPanelGridTableRowDate").getString();			
			randomName = localization.convertString("ConfigShowStatisticsPanelGridTableRowRandom").getString(); 
		}
		
		@Override
		public String getColumnName(int column)
		{
			// Names exist for columns 0 to 4 only and must stay in step with getColumnCount and
			// getValueAt; any other index throws.
			switch (column)
			{
			    case 0:
			    	return rankName;

			    case 1:
			    	return scoreName;
			    case 2:
			    	return timeName;
			    case 3:
			    	return dateName;
			    case 4:
			    	return randomName;
			    default:
			    	throw new RuntimeException();
			}
		}
		
		public int getRowCount()
		{
			return entries.size();
		}
		

		public int getColumnCount()
		{
			return 5;
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			switch (columnIndex)
			{
			    case 0:
			    // The rank is the row position plus one, so row 0 shows "1" and ranking follows
			    // the order in which entries were added.
			    return Integer.toString(rowIndex + 1);
			    case 1:
				    return Integer.toString(entries.get(rowIndex).getScore());
			    case 2:
				    // The stored time is in seconds and is shown as hours, minutes and seconds.
				    return DateFormater.formatSecondsToHoursMinutesSeconds(entries.get(rowIndex).getTime());
			    case 3:
			    	return IPCalendar.formatIntDate(entries.get(rowIndex).getDate());
			    case 4:
				    // The seed is written as a decimal string, which the Replay listener turns
				    // back into an int with Integer.parseInt.
				    return Integer.toString(entries.get(rowIndex).getRandom());
			    default:
			    	throw new RuntimeException();
			}
			
		}

        /**
		 * Appends one entry to the table
		 * @param e StatisticEntry value added to the table
		 */
		public void addEntry(StatisticEntry e)
		{
			entries.add(e);
			// The new row is the last one; with 3 entries it is index 2, and only that row is
			// announced as inserted.
			int entry = entries.size() - 1;
			fireTableRowsInserted(entry, entry);	
		}
	
		/** Removes all entries from the table */
		public void clear()
		{
			entries.clear();
			// fireTableDataChanged makes the table drop every row it was showing.
			refresh();
		}
			
		/** Perform a data refresh */
		public void refresh()
		{
			fireTableDataChanged();
		}
	}
}
