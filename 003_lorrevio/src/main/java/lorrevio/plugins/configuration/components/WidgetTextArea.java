package lorrevio.plugins.configuration.components;

import javax.swing.JTextArea;

/**
 * TextArea.
 */
public class WidgetTextArea extends WidgetTextComponent {

	/**
	 * Constructor.
	 * @param editable Indicates if it's editable or not.
	 * @param lineWrap Line wrap.
	 * @param wrapStyleWord True if you want to wrap on spaces. 
	 * 		If false characters wrap will be user.
	 */
	public WidgetTextArea(
			final boolean editable, 
			final boolean lineWrap, 
			final boolean wrapStyleWord) {
		
		//TextArea:
		JTextArea textArea = new JTextArea();
		// lineWrap must be true for wrapStyleWord to have any effect.
		textArea.setLineWrap(lineWrap);
		textArea.setWrapStyleWord(wrapStyleWord);
		// Read-only when editable is false, but the text can still be set from code with setText.
		textArea.setEditable(editable);
		
		//Widget:
		this.setComponent(textArea);
	}
	
}
