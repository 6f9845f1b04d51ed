package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify that the game is lost
 * 
 */
public class GameLost extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GameLost";
	}

}
