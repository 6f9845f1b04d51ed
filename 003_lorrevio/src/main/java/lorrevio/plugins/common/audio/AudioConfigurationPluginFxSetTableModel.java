package lorrevio.plugins.common.audio;

import lorrevio.utils.Pair;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The table model: each row is a (event, media path) pair. Cells cannot be edited in the table;
 * changes go through changeValue.
 */
public class AudioConfigurationPluginFxSetTableModel extends AbstractTableModel
{
	String nameCol1 = null;
	String nameCol2 = null;
	
	ArrayList<Pair<String,String>> rows = new ArrayList<Pair<String,String>>();
	
	
	/**
	 * Constructor
	 */
	public AudioConfigurationPluginFxSetTableModel(String nameCol1, String nameCol2)
	{
		this.nameCol1 = nameCol1;
		this.nameCol2 = nameCol2;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return rows.size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return 2;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Pair<String,String> pair = rows.get(rowIndex);
		
		// Any column other than 0 returns the media path.
		return (columnIndex  == 0) ? (String)pair.getKey() : (String)pair.getValue();
	}
	
	
	/**
	 * Remove all rows
	 */
	public void clear()
	{
		rows.clear();
		fireTableDataChanged();
	}

	/**
	 * @param event the event name
	 * @param mediaPath the media path
	 */
	public void addRow(String event, String mediaPath)
	{
		rows.add(new Pair<String,String>(event,  mediaPath));
		// Reports only the new last row, which is the index where it was appended.
		fireTableRowsInserted(rows.size()-1,  rows.size()-1);
	}

	/**
	 * @param row the row index
	 */
	public void remove(int row)
	{
		// An index out of range throws before any event is fired.
		rows.remove(row);
		fireTableRowsDeleted(row,  row);
	}

	/**
	 * @param row the row index
	 * @param event the event name
	 * @param mediaPath the media path
	 */
	public void changeValue(int row, String event, String mediaPath)
	{
		rows.get(row).setKey(event);
		rows.get(row).setValue(mediaPath);
		fireTableRowsUpdated(row, row);
	}
	
	
	@Override
	public String getColumnName(int c)
	{
		// Any index other than 0 gets the second column's name.
		if(c == 0)
			return this.nameCol1;
		else
			return this.nameCol2;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int r, int c)
	{
		return false;
	}
	
}
