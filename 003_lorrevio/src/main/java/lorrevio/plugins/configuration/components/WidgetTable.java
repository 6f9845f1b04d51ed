package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.Colors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Table.
 */
public class WidgetTable extends Widget {

	/**
	 * Constructor.
	 * @param singleSelection Indicates if multiple selections or not.
	 * @param model Model used by the table.
	 */
	public WidgetTable(final boolean singleSelection, final AbstractTableModel model) {
		//Table:
		JTable table = new JTable();
		// The caller's model is used as it is, so changes to it show directly in the table.
		table.setModel(model);
		// When singleSelection is false, the user can select several ranges of rows that need not
		// touch.
		table.setSelectionMode((singleSelection) ? 
				ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Not opaque, so any area the cells do not paint shows the parent's background.
		table.setOpaque(false);
		
		//Colors:
		table.setBackground(Colors.LIST_BACKGROUND);
		// The list colours are applied here so that tables match the lists.
		table.setForeground(Colors.LIST_FOREGROUND);
		table.setSelectionBackground(Colors.LIST_SELECTION_BACKGROUND);
		table.setSelectionForeground(Colors.LIST_SELECTION_FOREGROUND);
		
		//Widget:
		this.setComponent(table);
	}
	
	/**
	 * Sets the mediator which will handle mediated events for this widget.
	 * @param mediator Mediator which will handle mediated events for this widget.
	 */
	public void setMediator(final Mediator mediator) {
		// Only the mediator is stored; no table events are forwarded to it.
		this.mediator = mediator;
	}
}
