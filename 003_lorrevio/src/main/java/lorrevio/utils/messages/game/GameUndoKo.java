package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify that the game didn't cancel the cards. Thus the table is in
 * an normal state
 * 
 */
public class GameUndoKo extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GameUndoKo";
	}

}
