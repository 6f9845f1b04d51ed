package lorrevio.utils.messages.configurations;

import lorrevio.utils.messages.Message;

/**
 * Message to change the default configuration of the plugins of a configuration type.
 * 
 */
public class ChangeDefaultConfiguration extends Message {

    /**
     * Both fields are set only in the constructor, and the message has no setters.
     */
    private String type = null;

    /**
     * Null when no configuration is named; toString then shows "Selected=null".
     */
    private String selected = null;

    /**
     * Constructor
     * 
     * @param p_type
     *            the configuration type
     * @param p_selected
     *            the name of the new default configuration, may be null
     */
    public ChangeDefaultConfiguration(String p_type, String p_selected) {
        type = p_type;
        selected = p_selected;
    }

    public String toString() {
        return "ChangeDefaultConfiguration: Type=" + getType()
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
     * Get the name of the new default configuration
     * 
     * @return the name of the new default configuration
     */
    public String getSelected() {
        return selected;
    }
}
