package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify that the game is paused
 * 
 */
public class GamePaused extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GamePaused";
	}

}
