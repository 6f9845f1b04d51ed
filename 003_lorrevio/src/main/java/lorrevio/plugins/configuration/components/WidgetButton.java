/*
 * Push-button widget whose clicks reach the mediator's onButtonClicked. setMediator keeps at most
 * one action listener. It first removes the previous listener, then installs a new one only for a
 * non-null mediator, so passing null stops click reporting.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Button. Don't forget to do setText() or setIcon() after instantiating Widget.
 */
public class WidgetButton extends WidgetAbstractButton
{
	public WidgetButton()
	{
		setComponent(new JButton());
	}
	
	/**
	 * Java code listener for changes in widget.
	 */
	private ActionListener mActionListener  = null;
	
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		if (mActionListener != null)
		{
			((JButton)getComponent()).removeActionListener(mActionListener);
			mActionListener = null;
		}
		if (mediator != null)
		{
			mActionListener = new ActionListener() {
				
				public void actionPerformed(ActionEvent e)
				{
					// The cast depends on mThis still naming a button widget, which holds while
					// setThis has not replaced it.
					getMediator().onButtonClicked((WidgetAbstractButton)mThis);
				}
			};
			((JButton)getComponent()).addActionListener(mActionListener);
		}
	}
}
