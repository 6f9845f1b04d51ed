/*
 * Combo-box widget around a JComboBox of plain objects. The item methods forward to Swing to add,
 * insert, remove and select entries. Selection actions reach the mediator as onSelectionChanged,
 * with no payload object. setMediator keeps at most one action listener: it removes the old one
 * and adds a new one only for a non-null mediator.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Combo box.
 */
public class WidgetComboBox extends Widget
{
	public WidgetComboBox()
	{
		setComponent(new JComboBox<Object>());
	}
	
	@SuppressWarnings("unchecked")
	public void addItem(Object item)
	{
		((JComboBox<Object>)getComponent()).addItem(item);
	}
	
	@SuppressWarnings("unchecked")
	public void addItem(Object item, int index)
	{
		((JComboBox<Object>)getComponent()).insertItemAt(item, index);
	}

	public void removeAllItems()
	{
		((JComboBox<?>)getComponent()).removeAllItems();
	}
	
	public int getItemCount()
	{
		return ((JComboBox<?>)getComponent()).getItemCount();
	}
	
	public void removeItem(Object item)
	{
		((JComboBox<?>)getComponent()).removeItem(item);
	}
	
	/**
	 * Removes by position, whereas removeItem takes the item itself.
	 */
	public void removeIndex(int index)
	{
		((JComboBox<?>)getComponent()).removeItemAt(index);
	}
	
	public Object getSelectedItem()
	{
		return ((JComboBox<?>)getComponent()).getSelectedItem();
	}
	
	public int getSelectedIndex()
	{
		return ((JComboBox<?>)getComponent()).getSelectedIndex();
	}
	
	public void setSelectedIndex(int index)
	{
		((JComboBox<?>)getComponent()).setSelectedIndex(index);
	}
	
	public void setSelectedItem(Object o)
	{
		((JComboBox<?>)getComponent()).setSelectedItem(o);
	}
	
	private ActionListener mActionListener  = null;
	
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		if (mActionListener != null)
		{
			((JComboBox<?>)getComponent()).removeActionListener(mActionListener);
			mActionListener = null;
		}
		if (mediator != null)
		{
			mActionListener = new ActionListener() {
				
				public void actionPerformed(ActionEvent e)
				{
					// The second argument is null, so handlers read the new choice back through
					// getSelectedItem or getSelectedIndex.
					getMediator().onSelectionChanged(mThis, null);
				}
			};
			((JComboBox<?>)getComponent()).addActionListener(mActionListener);
		}
	}
}
