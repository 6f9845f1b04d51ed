/*
 * Check-box widget that reports each action on the box to the mediator as a button click. Its
 * checked state is read and set through isPressed and setPressed.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Check box button
 */
public class WidgetCheckBox extends WidgetAbstractButton
{
	public WidgetCheckBox()
	{
		setComponent(new JCheckBox());
	}
	
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		// Earlier listeners are not removed, so each call with a non-null mediator adds one more
		// listener.
		if (mediator != null)
		{
			((JCheckBox)getComponent()).addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e)
				{
					getMediator().onButtonClicked((WidgetAbstractButton)mThis);
				}
			});
		}
	}
	
}
