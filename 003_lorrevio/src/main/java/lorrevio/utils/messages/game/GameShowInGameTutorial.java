package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to show the ingame tutorial
 * 
 */
public class GameShowInGameTutorial extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "GameShowInGameTutorial";
	}

}
