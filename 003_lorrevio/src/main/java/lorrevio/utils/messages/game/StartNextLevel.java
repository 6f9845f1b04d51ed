package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to start the next level
 * 
 */
public class StartNextLevel extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "StartNextLevel";
	}

}
