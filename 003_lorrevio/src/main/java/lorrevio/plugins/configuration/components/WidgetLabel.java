/*
 * Label widget that shows text or an icon. It raises no events, so setMediator only stores the
 * mediator for reads through getMediator.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label. Don't forget to do setText() or setIcon() after instantiating Widget.
 */
public class WidgetLabel extends Widget
{
	public WidgetLabel()
	{
		setComponent(new JLabel());
	}
	
	public void setText(String text)
	{
		// setText and setIcon do nothing when there is no component.
		if (getComponent() == null)
			return;
		((JLabel)getComponent()).setText(text);
	}
	
	public void setIcon(Icon icon)
	{
		if (getComponent() == null)
			return;
		((JLabel)getComponent()).setIcon(icon);
	}
	
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
	}
}
