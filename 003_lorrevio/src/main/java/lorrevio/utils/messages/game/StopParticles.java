package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to stop particle in the game view
 * 
 */
public class StopParticles extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "StopParticles";
	}

}
