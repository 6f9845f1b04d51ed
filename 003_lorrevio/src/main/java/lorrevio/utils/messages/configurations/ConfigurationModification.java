package lorrevio.utils.messages.configurations;

import lorrevio.configurations.Configuration;
import lorrevio.utils.messages.Message;

/**
 * Message to notify that a configuration element has been modified.
 * 
 */
public class ConfigurationModification extends Message {

    /**
     * The fields are public, so any receiver can change them after the message is sent.
     */
    public String type = null;

    public String oldName = null;

    public Configuration configuration = null;

    /**
     * Constructor
     * 
     * @param p_type
     *            the type of the modified element
     * @param p_oldName
     *            the old name of the modified element
     * @param p_configuration
     *            the new configuration
     */
    public ConfigurationModification(String p_type, String p_oldName,
            Configuration p_configuration) {
        // Nothing is checked; every field may be null.
        type = p_type;
        // The old name lets receivers find the entry under its previous key after a rename.
        oldName = p_oldName;
        configuration = p_configuration;
    }

    public String toString() {
        return "ConfigurationModification: type=" + type + " oldName="
                + oldName + " configuration=" + configuration;
    }
}
