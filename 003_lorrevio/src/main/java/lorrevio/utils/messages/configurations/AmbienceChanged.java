package lorrevio.utils.messages.configurations;

import lorrevio.utils.messages.Message;

/**
 * Message sent when the ambience configuration has been modified
 * 
 */
public class AmbienceChanged extends Message {
	/**
	 * This is a fixed name; the message carries no data, so receivers must reread the ambience
	 * themselves.
	 */
	public String toString() {
		return "AmbienceChanged";
	}
}
