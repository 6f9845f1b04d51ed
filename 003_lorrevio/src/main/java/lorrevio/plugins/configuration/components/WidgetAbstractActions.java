/*
 * Lists the callbacks that widgets fire into a handler: slider value changes, text changes,
 * selection changes, button clicks, list element moves, main and sub tab changes, mouse activity
 * and hyperlinks in HTML panes. Each callback receives the widget that caused it, and some also
 * receive the underlying Swing event.
 */
package lorrevio.plugins.configuration.components;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;

public interface WidgetAbstractActions
{
	void onValueChanged(WidgetSlider component);
	
	void onTextChanged(WidgetTextComponent component);
	
	/**
	 * Selection changed action.
	 */
	void onSelectionChanged(Widget component, Object o);
	
	/**
	 * Button click action.
	 */
	void onButtonClicked(WidgetAbstractButton component);
	
	void onElementMovedUp(WidgetList list, int iBefore, int iAfter);
	
	void onElementMovedDown(WidgetList list, int iBefore, int iAfter);
	
	/**
	 * Main and sub tab changes arrive through separate callbacks, and both pass on the Swing
	 * ChangeEvent unchanged.
	 */
	void onMainTabChange(WidgetTabbedPane component, ChangeEvent e);
	
	void onSubTabChange(WidgetTabbedPane component, ChangeEvent e);
	
	void onMouseMoved(Widget component, MouseEvent e);
	
	void onMouseWheelMoved(Widget component, MouseWheelEvent e);
	
	void onMousePressed(Widget component, MouseEvent e);
	
	void onMouseReleased(Widget component, MouseEvent e);
	
	void onMouseDragged(Widget component, MouseEvent e);
	
	/**
	 * Hyperlink action in HTML
	 */
	void onHyperlinkAction(WidgetEditorPane component, HyperlinkEvent e);
}
