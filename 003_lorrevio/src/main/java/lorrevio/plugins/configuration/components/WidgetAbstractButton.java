/*
 * Base for button widgets that keeps the pressed state in the Swing button's selected flag, so the
 * component must be an AbstractButton.
 */
package lorrevio.plugins.configuration.components;

import javax.swing.AbstractButton;

public abstract class WidgetAbstractButton extends Widget
{
	public boolean isPressed()
	{
		return ((AbstractButton)getComponent()).isSelected();
	}
	
	public void setPressed(boolean pressed)
	{
		((AbstractButton)getComponent()).setSelected(pressed);
	}
}
