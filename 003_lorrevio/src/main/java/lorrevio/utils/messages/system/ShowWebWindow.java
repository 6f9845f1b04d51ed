package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * This message is being sent from world, when user pressed zoom on screen
 * and web window should appear.
 */
public class ShowWebWindow extends Message {

	/**
	 * This message has no payload; only the type matters.
	 */
	@Override
	public String toString() {
		return "ShowWebWindow";
	}
}
