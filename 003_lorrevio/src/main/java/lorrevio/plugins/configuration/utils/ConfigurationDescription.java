package lorrevio.plugins.configuration.utils;

import lorrevio.configurations.Configuration;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.ConfigurationModification;

/**
 * Contains informations about a configuration
 * i.e. the new name and the configuration itself.
 */
public class ConfigurationDescription {
	
	/** New name. */
	private String mNewName = null;
	
	/** Configuration. */
	private Configuration mConfiguration = null;
	
	/**
	 * Constructor.
	 * @param configuration Configuration.
	 */
	public ConfigurationDescription(final Configuration configuration) {
		// The new name starts as the current name, so saving with no rename keeps the name.
		mNewName = configuration.getName();
		mConfiguration = configuration;
	}
	
	/**
	 * Force the saving.
	 * @param action Save action.
	 */
	public void forceSaving(final String action) {
		// The clone carries the new name while the original keeps its old name, so the message can
		// hold both.
		Configuration clone = this.getConfiguration().clone();
		clone.setName(this.getNewName());
		// The old name goes with the message so the receiver can find the stored entry even after
		// a rename.
		MessageDispatcher.getInstance().postMessage(
				new ConfigurationModification(
						action, 
						this.getConfiguration().getName(),
						clone)
		);
	}

	/**
	 * Returns the new name.
	 * @return The new name.
	 */
	public String getNewName() {
		return mNewName;
	}

	/**
	 * Sets the new name.
	 * @param val New name.
	 */
	public void setNewName(final String val) {
		mNewName = val;
	}

	/**
	 * Returns the configuration.
	 * @return The configuration.
	 */
	public Configuration getConfiguration() {
		return mConfiguration;
	}

	/**
	 * Sets the configuration.
	 * @param val Configuration.
	 */
	public void setConfiguration(final Configuration val) {
		mConfiguration = val;
	}
	
}
