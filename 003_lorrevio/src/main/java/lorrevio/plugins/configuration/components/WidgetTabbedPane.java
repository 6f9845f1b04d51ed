package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TabbedPane.
 */
public class WidgetTabbedPane extends Widget {

	/** Indicates if it's a sub-tab. */
	private boolean mSubTab = false;
	
	/** Change listener currently registered for mediated events. */
	private ChangeListener mChangeListener = null;
	
	/**
	 * Constructor.
	 * @param subTab Indicates if it is a sub-tab.
	 */
	public WidgetTabbedPane(final boolean subTab) {
		//TabbedPane:
		JTabbedPane tabbedPane = new JTabbedPane();
		// Tabs that do not fit scroll on one row instead of wrapping onto several rows.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		//Widget:
		this.setComponent(tabbedPane);
		
		//Membres:
		mSubTab = subTab;
	}
	
	/**
	 * Adds a tab to the tabbed pane.
	 * @param title Title of the tab.
	 * @param icon Icon associated to the tab.
	 * @param widget Grapical component associated to the tab.
	 * @param tip Description for the tab.
	 */
	public void addTab(
			final String title, 
			final Icon icon,
			final Widget widget,
			final String tip) {
		
		//Tests:
		if (this.getComponent() == null) {
			// Does nothing when there is no component, so a tab added too early is silently
			// dropped.
			return;
		}
		
		//Add:
		JTabbedPane tabs = (JTabbedPane) this.getComponent();
		// The given widget must have its component set; only that component goes into the tab.
		tabs.addTab(title, icon, widget.getComponent(), tip);
	}
	
	/**
	 * Returns the current selected index.
	 * @return The current selected index.
	 */
	public int getSelectedIndex() {
		// Returns -1 when no tab is selected, for example on an empty pane.
		return ((JTabbedPane) this.getComponent()).getSelectedIndex();
	}
	
	/**
	 * Sets the mediator which will handle mediated events for this widget.
	 * @param mediator Mediator which will handle mediated events for this widget.
	 */
	public void setMediator(final Mediator mediator) {
		//Sets the mediator:
		this.mediator = mediator;
		
		//Sets the mediator events:
		if (mChangeListener != null) {
			((JTabbedPane) this.getComponent()).removeChangeListener(mChangeListener);
			mChangeListener = null;
		}
		if (mediator != null) {
			mChangeListener = new ChangeListener() {
				public void stateChanged(final ChangeEvent e) {
					// The sub-tab flag is fixed at construction and decides which mediator
					// callback every change uses.
					if (mSubTab) {
						getMediator().onSubTabChange((WidgetTabbedPane) mThis, e);
					} else {
						getMediator().onMainTabChange((WidgetTabbedPane) mThis, e);
					}
				}
			};
			((JTabbedPane) this.getComponent()).addChangeListener(mChangeListener);
		}
	}
}
