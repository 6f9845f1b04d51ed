/*
 * Editor-pane widget that loads documents from a URL and passes hyperlink events to the mediator.
 * Whether the pane is editable is fixed at construction. setMediator keeps at most one hyperlink
 * listener, replacing any earlier one and installing none for a null mediator.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class WidgetEditorPane extends Widget
{
	public WidgetEditorPane(boolean editable)
	{
		JEditorPane pane = new JEditorPane();
		pane.setEditable(editable);
		setComponent(pane);
	}
	
	public void setPage(URL url)
	{
		try
		{
			((JEditorPane)getComponent()).setPage(url);
		} catch (IOException e)
		{
			// A page that fails to load is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
	
	/**
	 * Java code listener for changes in widget.
	 */
	private HyperlinkListener mHyperlinkListener         = null;
	
	@Override
	public void setMediator(Mediator mediator)
	{
		this.mediator = mediator;
		if (mHyperlinkListener != null)
		{
			((JEditorPane)getComponent()).removeHyperlinkListener(mHyperlinkListener);
			mHyperlinkListener = null;
		}
		if (mediator != null)
		{
			mHyperlinkListener = new HyperlinkListener() {
				
				public void hyperlinkUpdate(HyperlinkEvent e)
				{
					getMediator().onHyperlinkAction((WidgetEditorPane)mThis, e);
				}
			};
			((JEditorPane)getComponent()).addHyperlinkListener(mHyperlinkListener);
		}
	}
}
