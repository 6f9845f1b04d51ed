/*
 * List widget whose entries live in a DefaultListModel, which the constructor attaches to a JList
 * together with the selection mode, layout and list colours. Editing methods work on the model.
 * remove, moveUp and moveDown then reselect the affected entry through setSelectedIndex, which
 * calls the mediator directly. Selection events from Swing reach the mediator only after the
 * selection has stopped adjusting.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.Colors;

import java.awt.Color;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List.
 */
public class WidgetList extends Widget
{
	public WidgetList(boolean verticalLayout, boolean singleSelection)
	{
		JList<Object> list = new JList<Object>();
		// The model field initializer runs before this constructor body, so model already exists
		// here.
		list.setModel(model);
		list.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION
				: ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setLayoutOrientation(verticalLayout ? JList.VERTICAL : JList.HORIZONTAL_WRAP);
		list.setOpaque(false);
		// updateColors
		list.setBackground(Colors.LIST_BACKGROUND);
		list.setForeground(Colors.LIST_FOREGROUND);
		list.setSelectionBackground(Colors.LIST_SELECTION_BACKGROUND);
		list.setSelectionForeground(Colors.LIST_SELECTION_FOREGROUND);
		setComponent(list);
	}
	
	/**
	 * Every method here reads this field, so it must stay the same model the JList shows; setModel
	 * updates both together.
	 */
	DefaultListModel<Object>	model	= new DefaultListModel<>();
	
	public void add(Object object)
	{
		model.addElement(object);
	}
	
	public void add(int index, Object object)
	{
		model.add(index, object);
	}
	
	public void setSelectionBackground(Color color)
	{
		if (getComponent() != null)
			((JList<?>)getComponent()).setSelectionBackground(color);
	}
	
	public void setSelectionForeground(Color color)
	{
		if (getComponent() != null)
			((JList<?>)getComponent()).setSelectionForeground(color);
	}
	
	public Object getSelectedValue()
	{
		if (getComponent() == null)
			return null;
		return ((JList<?>)getComponent()).getSelectedValue();
	}
	
	public Object getValue(int index)
	{
		if (getComponent() == null)
			return null;
		return (model.getElementAt(index));
	}
	
	public void rename(int index, String newName)
	{
		model.set(index, newName);
	}
	
	public int getSelectedIndex()
	{
		if (getComponent() == null)
			return -1;
		return ((JList<?>)getComponent()).getSelectedIndex();
	}
	
	public void setSelectedIndex(int i)
	{
		if (getComponent() != null)
			((JList<?>)getComponent()).setSelectedIndex(i);
		// The mediator is called here without a component check or a null check, so a mediator
		// must already be set before selection is changed from code.
		getMediator().onSelectionChanged(mThis, null);
	}
	
	public void setSelectedValue(String value)
	{
		if (getComponent() != null)
			((JList<?>)getComponent()).setSelectedValue(value, true);
		getMediator().onSelectionChanged(mThis, null);
	}
	
	public int getSize()
	{
		return model.getSize();
	}
	
	public void clear()
	{
		model.clear();
	}
	
	public void remove(int index)
	{
		if (getComponent() != null)
			if (index >= 0)
			{
				model.remove(index);
				// Example: removing index 2 of 5 entries leaves 4, so index 2, the entry that
				// followed, is selected. Removing index 4 of 5 selects index 3. Removing the only
				// entry selects nothing.
				if (index < getSize())
					setSelectedIndex(index);
				else if (index > 0)
					setSelectedIndex(index - 1);
			}
	}
	
	public void moveUp(int index)
	{
		if (getComponent() != null)
			if (index > 0 && getSize() > 0 && getSize() > index)
			{
				Object o = getValue(index);
				model.remove(index);
				add(index - 1, o);
				setSelectedIndex(index - 1);
			}
	}
	
	public void moveUpSelected()
	{
		moveUp(getSelectedIndex());
	}
	
	public void moveDown(int index)
	{
		if (getComponent() != null)
			if (index < getSize() - 1 && index >= 0)
			{
				Object o = getValue(index);
				model.remove(index);
				add(index + 1, o);
				setSelectedIndex(index + 1);
			}
	}
	
	public void moveDownSelected()
	{
		moveDown(getSelectedIndex());
	}
	
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		if (mediator != null)
			((JList<?>)getComponent()).addListSelectionListener(new ListSelectionListener() {
				
				public void valueChanged(javax.swing.event.ListSelectionEvent e)
				{
					onValueChanged(e);
				}
			});
	}
	
	public final void onValueChanged(ListSelectionEvent e)
	{
		// Skips the intermediate events fired while a selection is still changing, so the mediator
		// hears once per finished change.
		if (e.getValueIsAdjusting())
			return;
		getMediator().onSelectionChanged(mThis, null);
	}
	
	public final DefaultListModel<Object> getModel()
	{
		return model;
	}
	
	@SuppressWarnings("unchecked")
	public final void setModel(DefaultListModel<Object> val)
	{
		model = val;
		if (getComponent() != null)
			((JList<Object>)getComponent()).setModel(val);
	}
	
}
