package lorrevio.utils.messages.configurations;

import lorrevio.utils.messages.Message;

/**
 * Message to select the default configuration of a configuration type in the main window menu.
 * 
 */
public class ForceDefaultConfigurationInMainWindowMenu extends Message {

    /**
     * Both fields are set only in the constructor, and the message has no setters.
     */
    private String type = null;

    /**
     * Stored as given, without checking that the type has a configuration of this name.
     */
    private String selected = null;

    /**
     * Constructor
     * 
     * @param p_type
     *            the configuration type
     * @param p_selected
     *            the name of the configuration to select in the menu
     */
    public ForceDefaultConfigurationInMainWindowMenu(String p_type, String p_selected) {
        type = p_type;
        selected = p_selected;
    }

    public String toString() {
        return "ForceDefaultConfigurationInMainWindowMenu: Type=" + getType()
                + " Selected=" + getSelected();
    }

    /**
     * Get the configuration type
     * 
     * @return the configuration type
     */
    public String getType() {
        return type;
    }

    /**
     * Get the name of the configuration to select
     * 
     * @return the name of the configuration to select
     */
    public String getSelected() {
        return selected;
    }
}
