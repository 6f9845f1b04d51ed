package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * This message is being sent from world, when selected object/actor
 * disappears and info dialog must be hidden.
 */
public class HideInfoWindow extends Message {

	/**
	 * This message has no payload; only the type matters.
	 */
	@Override
	public String toString() {
		return "HideInfoWindow";
	}
}
