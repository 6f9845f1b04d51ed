package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify that the game canceled the cards. Thus the table is in an
 * inactive state
 * 
 */
public class GameUndoOk extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GameUndoOk";
	}

}
