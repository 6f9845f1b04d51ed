package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to start the same game as the previous launched
 * 
 */
public class StartTheSameGame extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "StartTheSameGame";
	}

}
