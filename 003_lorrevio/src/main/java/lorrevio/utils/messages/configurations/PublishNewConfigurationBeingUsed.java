/*
 * Message bundling a list of configuration names, the name of the default one, and a second
 * message meant to show an edit window. The constructor fills all three through the public
 * setters, and each can be replaced later, so a receiver sees whatever was last set rather than
 * the constructor values.
 */
package lorrevio.utils.messages.configurations;

import lorrevio.utils.messages.Message;

import java.util.ArrayList;

/**
 * Message to notify to show the edit window connected to a specific
 * configuration.
 * 
 */

public class PublishNewConfigurationBeingUsed extends Message {

    /**
     * Holds the caller's list by reference, so later changes to that list show up here; stays null
     * if null is passed.
     */
    private ArrayList<String> configurations = null;

    private String defaultConfiguration = null;

    /**
     * A nested message the receiver can pass on in turn; it has no default and is null unless one
     * is given.
     */
    private Message messageToShowEditWindow;

    public PublishNewConfigurationBeingUsed(
            ArrayList<String> p_configurationsName, String p_defaultConfiguration,
            Message p_messageToShowEditWindow) {

        setConfigurations(p_configurationsName);
        setMessageToShowEditWindow(p_messageToShowEditWindow);
        setDefaultConfiguration(p_defaultConfiguration);
    }

    public String toString() {
        return "PublishNewConfigurationBeingUsed: Configurations="
                + getConfigurations() + "Default Configuration="
                + defaultConfiguration + " Message="
                + getMessageToShowEditWindow();
    }

    public Message getMessageToShowEditWindow() {
        return messageToShowEditWindow;
    }

    public void setMessageToShowEditWindow(Message p_messageToShowEditWindow) {
        messageToShowEditWindow = p_messageToShowEditWindow;
    }

    /**
     * Returns the stored list itself, so edits made through it change this message's content.
     */
    public ArrayList<String> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(ArrayList<String> p_configurations) {
        this.configurations = p_configurations;
    }

    public String getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public void setDefaultConfiguration(String p_defaultConfiguration) {
        this.defaultConfiguration = p_defaultConfiguration;
    }
}
