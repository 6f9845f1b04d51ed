package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Abstract component for text.
 */
public abstract class WidgetTextComponent extends Widget {

	/** DocumentListener. */
	private DocumentListener mDocumentListener = null;
	
	/**
	 * Sets the text of the widget.
	 * @param text Text of the widget.
	 */
	public void setText(final String text) {
		// Does nothing when there is no component.
		if (this.getComponent() != null) {
			((JTextComponent) this.getComponent()).setText(text);
		}
	}
	
	/**
	 * Returns the text of the widget.
	 * @return The text of the widget.
	 */
	public String getText() {
		if (this.getComponent() == null) {
			// Returns null only when there is no component.
			return null;
		} else {
			return ((JTextComponent) this.getComponent()).getText();
		}
	}
	
	/**
	 * Sets the mediator which will handle mediated events for this widget.
	 * @param mediator Mediator which will handle mediated events for this widget.
	 */
	public void setMediator(final Mediator mediator) {
		//Sets the mediator:
		this.mediator = mediator;
		
		//Remove old DocumentListener:
		if (mDocumentListener != null) {
			((JTextComponent) this.getComponent()).getDocument().removeDocumentListener(mDocumentListener);
			// The old listener is removed first, so repeated calls never leave two listeners
			// firing.
			mDocumentListener = null;
		}
		
		if (mediator == null) {
			return;
		}
		
		//Create DocumentListener:
		mDocumentListener = new DocumentListener() {
			// Fires on every inserted piece, including text set from code with setText.
			public void insertUpdate(final DocumentEvent e) {
				getMediator().onTextChanged((WidgetTextComponent) mThis); //ClassCastException
			}
			// setText on a document that is not empty fires a remove event and then an insert
			// event, so the mediator is called twice.
			public void removeUpdate(final DocumentEvent e) {
				getMediator().onTextChanged((WidgetTextComponent) mThis); //ClassCastException
			}
			// Attribute changes are ignored; only insert and remove count as text changes.
			public void changedUpdate(final DocumentEvent e) {}
		};
		
		//Sets the mediator events:
		((JTextComponent) this.getComponent()).getDocument().addDocumentListener(mDocumentListener);
	}
}
