package lorrevio.plugins.configuration.components;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Container for radio buttons. Allows X radio buttons to belong to one radio buttons group.
 * Use container to create a group for radio buttons.
 */
public final class RadioButtonsContainer
{
	/**
	 * Swing deselects the other buttons of this group when one is selected, so at most one added
	 * radio button stays selected.
	 */
	private ButtonGroup                group               = new ButtonGroup();
	
	public int getWidgetRadioButtonCount()
	{
		return group.getButtonCount();
	}
	
	/**
	 * Adds radio button to container
	 */
	public void addWidgetRadioButton(WidgetRadioButton val)
	{
		group.add((JRadioButton)val.getComponent());
	}
}
