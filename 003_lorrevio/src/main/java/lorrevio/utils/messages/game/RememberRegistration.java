package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify the registration process to register the next statistic
 * entry for a specific game view
 * 
 */
public class RememberRegistration extends Message {
	/**
	 * This is a fixed name; the message carries no game view, so the receiver must know which one.
	 */
	public String toString() {
		return "RememberRegistration";
	}
}
