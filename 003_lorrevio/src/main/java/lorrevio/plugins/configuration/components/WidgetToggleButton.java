package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * ToggleButton.
 */
public class WidgetToggleButton extends WidgetAbstractButton {

	/** ActionListener. */
	private ActionListener mActionListener = null;
	
	/** Constructor. */
	public WidgetToggleButton() {
		// The toggle button's selected state is kept by the JToggleButton itself.
		this.setComponent(new JToggleButton());
	}
	
	/**
	 * Sets the mediator which will handle mediated events for this widget.
	 * @param mediator Mediator which will handle mediated events for this widget.
	 */
	public void setMediator(final Mediator mediator) {
		//Sets the mediator:
		this.mediator = mediator;
		
		//Remove old ActionListener:
		if (mActionListener != null) {
			((JToggleButton) this.getComponent()).removeActionListener(mActionListener);
			// Cleared so that a null mediator leaves no listener attached.
			mActionListener = null;
		}
		
		//Sets the mediator events:
		if (mediator != null) {
			//Create ActionListener:
			mActionListener = new ActionListener() {
				// Fires once per user toggle, whether the button ends up selected or not.
				public void actionPerformed(final ActionEvent e) {
					getMediator().onButtonClicked((WidgetAbstractButton) mThis); //ClassCastException
				}
			};
			
			//Sets the mediator events:
			((JToggleButton) this.getComponent()).addActionListener(mActionListener);
		}
	}
	
}
