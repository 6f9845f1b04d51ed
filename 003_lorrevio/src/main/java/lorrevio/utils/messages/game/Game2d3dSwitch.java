package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify the switch between 2d game and 3d game.
 * 
 */
public class Game2d3dSwitch extends Message {
	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "Game2d3dSwitch";
	}
}
