/*
 * Scroll-bar widget wrapping a new default JScrollBar, which is vertical. It forwards no events,
 * since setMediator does nothing.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import javax.swing.JScrollBar;

public class WidgetScrollBar extends Widget
{
	public WidgetScrollBar(Widget widget)
	{
		JScrollBar scrollBar = new JScrollBar();
		setComponent(scrollBar);
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.components.Widget#setMediator(lorrevio.plugins.configuration.mediator.Mediator) */
	@Override
	public void setMediator(Mediator val)
	{
	}
}
