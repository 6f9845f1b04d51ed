package lorrevio.plugins.configuration.mediator;

import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractActions;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetEditorPane;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetSlider;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.plugins.configuration.components.WidgetTextComponent;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;

/**
 * Mediator integrating all the listener helpers on the widget implementation.
 */
public class Mediator implements WidgetAbstractActions {

	/**
	 * Called when a key is typed on a widget.
	 * @param widget Widget.
	 * @param e Key event.
	 */
	public void onKeyTyped(final Widget widget, final KeyEvent e) {}
	
	/**
	 * Called when a widget is clicked.
	 * @param widget Widget.
	 * @param e Mouse event.
	 */
	public void onMouseClicked(final Widget widget, final MouseEvent e) {}
	
	/**
	 * Called when a mouse button is pressed on a widget.
	 * @param widget Widget.
	 * @param e Mouse event.
	 */
	public void onMousePressed(final Widget widget, final MouseEvent e) {}
	
	/**
	 * Called when a mouse button is released on a widget.
	 * @param widget Widget.
	 * @param e Mouse event.
	 */
	public void onMouseReleased(final Widget widget, final MouseEvent e) {}
	
	/**
	 * Called when the mouse moves over a widget.
	 * @param widget Widget.
	 * @param e Mouse event.
	 */
	public void onMouseMoved(final Widget widget, final MouseEvent e) {}
	
	/**
	 * Called when the mouse wheel is moved over a widget.
	 * @param widget Widget.
	 * @param e Mouse event.
	 */
	public void onMouseWheelMoved(final Widget widget, final MouseWheelEvent e) {}
	
	/**
	 * Called when the mouse is dragged over a widget.
	 * @param widget Widget.
	 * @param e Mouse event.
	 */
	public void onMouseDragged(final Widget widget, final MouseEvent e) {}
	
	/**
	 * Called when the selection of a widget changes.
	 * @param widget Widget.
	 * @param object Selected object.
	 */
	public void onSelectionChanged(final Widget widget, final Object object) {}
	
	/**
	 * Called when the value of a slider changes.
	 * @param slider Slider.
	 */
	public void onValueChanged(final WidgetSlider slider) {}
	
	/**
	 * Called when a button is clicked.
	 * @param button Button.
	 */
	public void onButtonClicked(final WidgetAbstractButton button) {}
	
	/**
	 * Called when the text of a text component changes.
	 * @param textComponent Text component.
	 */
	public void onTextChanged(final WidgetTextComponent textComponent) {}
	
	/**
	 * Called when an element of a list is moved up.
	 * @param list List.
	 * @param indexSource Index of the source component.
	 * @param indexDestination Index of the destination component.
	 */
	public void onElementMovedUp(
			final WidgetList list, 
			final int indexSource, 
			final int indexDestination) {}
	
	/**
	 * Called when an element of a list is moved down.
	 * @param list List.
	 * @param indexSource Index of the source component.
	 * @param indexDestination Index of the destination component.
	 */
	public void onElementMovedDown(
			final WidgetList list, 
			final int indexSource, 
			final int indexDestination) {}
	
	/**
	 * Called when the selected main tab changes.
	 * @param tabbedPane TabbedPane.
	 * @param changeEvent Change event.
	 */
	public void onMainTabChange(final WidgetTabbedPane tabbedPane, final ChangeEvent changeEvent) {}
	
	/**
	 * Called when the selected sub-tab changes.
	 * @param tabbedPane TabbedPane.
	 * @param changeEvent Change event.
	 */
	public void onSubTabChange(final WidgetTabbedPane tabbedPane, final ChangeEvent changeEvent) {}
	
	/**
	 * Called on a hyperlink action in an editor pane.
	 * @param widget Widget.
	 * @param e Hyperlink event.
	 */
	public void onHyperlinkAction(final WidgetEditorPane widget, final HyperlinkEvent e) {}

	/** Destructor. */
	public void destroy() {}
	
}
