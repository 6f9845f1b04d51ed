/*
 * Implements every callback of WidgetAbstractActions with an empty body. A handler can extend it
 * and override only the events it needs. Any callback it does not override ignores its event.
 */
package lorrevio.plugins.configuration.components;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;

public class WidgetActions implements WidgetAbstractActions
{
	/**
	 * No value travels with this callback, so an override has to read the new value from the
	 * slider widget it receives.
	 */
	public void onValueChanged(WidgetSlider component)
	{
		
	}
	
	public void onTextChanged(WidgetTextComponent component)
	{
		
	}
	
	public void onSelectionChanged(Widget component, Object o)
	{
		
	}
	
	public void onButtonClicked(WidgetAbstractButton component)
	{
		
	}
	
	public void onElementMovedUp(WidgetList list, int iBefore, int iAfter)
	{
		
	}
	
	public void onElementMovedDown(WidgetList list, int iBefore, int iAfter)
	{
		
	}
	
	public void onMainTabChange(WidgetTabbedPane component, ChangeEvent e)
	{
		
	}
	
	public void onSubTabChange(WidgetTabbedPane component, ChangeEvent e)
	{
		
	}
	
	public void onMousePressed(Widget component, MouseEvent e)
	{
		
	}
	
	public void onMouseReleased(Widget component, MouseEvent e)
	{
		
	}
	
	public void onMouseMoved(Widget component, MouseEvent e)
	{
		
	}
	
	public void onMouseWheelMoved(Widget component, MouseWheelEvent e)
	{
		
	}
	
	public void onMouseDragged(Widget component, MouseEvent e)
	{
		
	}
	
	public void onHyperlinkAction(WidgetEditorPane component, HyperlinkEvent e)
	{
		
	}
}
