package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to start particle in the game view
 * 
 */
public class StartParticles extends Message {

	/**
	 * This is a fixed name; the message has no payload.
	 */
	public String toString() {
		return "StartParticles";
	}

}
