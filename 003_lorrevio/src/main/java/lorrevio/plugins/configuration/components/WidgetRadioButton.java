/*
 * Radio-button widget that joins the given container's button group when it is built. Selecting it
 * therefore clears the other buttons in that group. Each action on it reaches the mediator as a
 * button click.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

public class WidgetRadioButton extends WidgetAbstractButton
{
	public WidgetRadioButton(RadioButtonsContainer container)
	{
		setComponent(new JRadioButton());
		this.container = container;
		// setComponent must come first, because the container reads getComponent to put the
		// JRadioButton in its group.
		container.addWidgetRadioButton(this);
	}
	
	private RadioButtonsContainer container;
	
	/* (nonJavadoc)
	 * @see lorrevio.plugins.configuration.components.Widget#setMediator(lorrevio.plugins.configuration.mediator.Mediator) */
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		if (mediator != null)
		{
			((JRadioButton)getComponent()).addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e)
				{
					getMediator().onButtonClicked((WidgetAbstractButton)mThis);
				}
			});
		}
	}
}
