package lorrevio.utils.messages.configurations;

import lorrevio.utils.messages.Message;

/**
 * Message to update the configuration menu.
 * 
 */
public class UpdateConfigurationMenu extends Message {

    private String configurationType = null;

    private String defaultConfigurationName = null;

    /**
     * Constructor
     * 
     * @param p_configurationType
     *            the configuration Type
     * @param p_defaultConfigurationName
     *            the name of the current default configuration
     */
    public UpdateConfigurationMenu(String p_configurationType,
            String p_defaultConfigurationName) {

        // Both values are stored as given and may be null; the receiver decides what null means.
        configurationType = p_configurationType;
        defaultConfigurationName = p_defaultConfigurationName;
    }

    /**
     * The first label says Configurations, but the value is the configuration type; there is no
     * space before Default.
     */
    public String toString() {
        return "UpdateConfigurationMenu: Configurations="
                + getConfigurationType() + "Default Configuration="
                + getDefaultConfigurationName();
    }

    /**
     * Get the configuration type
     * 
     * @return the configuration type
     */
    public String getConfigurationType() {
        return configurationType;
    }

    /**
     * Set the configuration type
     * 
     * @param p_configurationType
     *            the configuration type
     */
    public void setConfigurationType(String p_configurationType) {
        // The setters let a sender reuse one instance, but a receiver holding the same object sees
        // the change.
        this.configurationType = p_configurationType;
    }

    /**
     * Get the default configuration name
     * 
     * @return the default configuration name
     */
    public String getDefaultConfigurationName() {
        return defaultConfigurationName;
    }

    /**
     * Set the default configuration name
     * 
     * @param p_defaultConfigurationName
     *            the name of the default configuration
     */
    public void setDefaultConfigurationName(String p_defaultConfigurationName) {
        this.defaultConfigurationName = p_defaultConfigurationName;
    }
}
