package lorrevio.plugins.configuration.mediator;

import lorrevio.configurations.Configuration;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.utils.localization.Localization;

/**
 * Mediator specialized for configurations.
 */
public abstract class ConfigurationMediator extends Mediator {

	/** Closes the window. */
	public abstract void onHideWindow();
	
	/** Reload the configuration panel. */
	public abstract void reloadConfiguration();
	
	/** Working configuration. */
	private Configuration mWorkingConfiguration = null;
	
	/** Localization. */
	private Localization mLocalization = null;
	
	/**
	 * Constructor.
	 * @param localization Localization.
	 */
	public ConfigurationMediator(final Localization localization) {
		// The localization is fixed at construction; its setter is private.
		this.setLocalization(localization);
	}
	
	/**
	 * Called when the selection of a widget changes; a configuration selected
	 * in a list becomes the working configuration.
	 * @param widget Widget.
	 * @param object Selected object.
	 */
	public void onSelectionChanged(final Widget widget, final Object object) {
		// Selection events from widgets other than lists are ignored.
		if (widget instanceof WidgetList) {
			WidgetList list = (WidgetList) widget;
			// A null object, meaning the selection was cleared, keeps the current working
			// configuration.
			if (object != null) {
				if (object instanceof Configuration) {
					Configuration configuration = (Configuration) object;
					this.setWorkingConfiguration(configuration);
					// The panel is reloaded only after the new working configuration is set, so it
					// reads the new one.
					this.reloadConfiguration();
				} else {
					// Any list item that is not a Configuration is treated as an error.
					throw new RuntimeException();
				}
			}
		}
	}
	
	/**
	 * Returns the working configuration.
	 * @return The working configuration.
	 */
	protected Configuration getWorkingConfiguration() {
		return mWorkingConfiguration;
	}
	
	/**
	 * Sets the working configuration.
	 * @param val Working configuration.
	 */
	private void setWorkingConfiguration(final Configuration val) {
		mWorkingConfiguration = val;
	}
	
	/**
	 * Returns the localization.
	 * @return The localization.
	 */
	public Localization getLocalization() {
		return mLocalization;
	}
	
	/**
	 * Sets the localization.
	 * @param val Localization.
	 */
	private void setLocalization(final Localization val) {
		mLocalization = val;
	}
	
}
