package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to start the advice
 * 
 */
public class GameAdvice extends Message {
	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GameAdvice";
	}
}
