/*
 * Single-line text widget whose text access and change events come from WidgetTextComponent.
 */
package lorrevio.plugins.configuration.components;

import javax.swing.JTextField;

/**
 * TextField.
 */
public class WidgetTextField extends WidgetTextComponent {
	
	/** Constructor. */
	public WidgetTextField() {
		// Must be a JTextComponent, because the inherited text and listener methods cast to it.
		this.setComponent(new JTextField());
	}
}
