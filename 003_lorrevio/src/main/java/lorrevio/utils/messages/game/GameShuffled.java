package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to signal that the game was shuffled
 * 
 */
public class GameShuffled extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GameShuffled";
	}

}
