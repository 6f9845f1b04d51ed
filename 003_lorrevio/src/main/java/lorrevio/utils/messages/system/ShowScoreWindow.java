package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * Message will be sent from world to GUI, that it should show
 * dialog window with score
 */
public class ShowScoreWindow extends Message {

	/**
	 * This message has no payload; only the type matters.
	 */
	@Override
	public String toString() {
		return "ShowScoreWindow";
	}
}
