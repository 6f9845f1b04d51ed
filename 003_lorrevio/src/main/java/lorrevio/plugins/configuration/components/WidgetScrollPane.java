/*
 * Scroll-pane widget that shows another widget's component in its viewport, with separate opacity
 * settings for the pane and the viewport. It forwards no events, and setMediator only stores the
 * mediator.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import javax.swing.JScrollPane;

public class WidgetScrollPane extends Widget
{
	public WidgetScrollPane(Widget widget, boolean opaque, boolean opaqueViewport)
	{
		JScrollPane scrollpane = new JScrollPane(widget.getComponent());
		scrollpane.setOpaque(opaque);
		scrollpane.getViewport().setOpaque(opaqueViewport);
		setComponent(scrollpane);
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.components.Widget#setMediator(lorrevio.plugins.configuration.mediator.Mediator) */
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		
	}
}
