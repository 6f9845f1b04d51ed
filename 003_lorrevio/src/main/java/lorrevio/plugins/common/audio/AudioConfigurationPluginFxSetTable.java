package lorrevio.plugins.common.audio;

import lorrevio.plugins.configuration.components.WidgetTable;
import lorrevio.utils.localization.Localization;

import javax.swing.JTable;

/**
 * The sound-effects table, with one column for the event name and one for the media path.
 */
public class AudioConfigurationPluginFxSetTable extends WidgetTable
{

	public AudioConfigurationPluginFxSetTable(Localization localization)
	{
		super(true, new AudioConfigurationPluginFxSetTableModel(localization.convertString("maintab.fxset.subtab.create.table.col1.name").getString(), localization.convertString("maintab.fxset.subtab.create.table.col2.name").getString())); 
	}

	
	/**
	 * @return the table model
	 */
	private AudioConfigurationPluginFxSetTableModel getModel()
	{
		// Relies on the wrapped component being a JTable backed by the model created in the
		// constructor.
		return (AudioConfigurationPluginFxSetTableModel)((JTable)(this.getComponent())).getModel();		
	}
	
	/**
	 * Clear all sounds
	 */
	public void clear()
	{
		this.getModel().clear();
	}
	
	/**
	 * @param event the event name
	 * @param mediaPath the media path
	 */
	public void addRow(String event, String mediaPath)
	{
		this.getModel().addRow(event,  mediaPath);
	}
	
	/**
	 * @return rowIndex
	 */
	public int getSelectedRow()
	{
		// Gives -1 when no row is selected.
		return ((JTable)(this.getComponent())).getSelectedRow();
	}

	/**
	 * @param row the row index
	 * @param col the column index
	 * @return String
	 */
	public String getValue(int row, int col)
	{
		// Column 0 gives the event and any other column gives the media path.
		return (String)this.getModel().getValueAt(row, col);
	}

	/**
	 * @param row the row index
	 * @param event the event name
	 * @param mediaPath the media path
	 */
	public void changeValue(int row, String event, String mediaPath)
	{
		this.getModel().changeValue(row, event, mediaPath);
	}
}
