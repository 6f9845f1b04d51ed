package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * Message will be sent from world to GUI, that it should show
 * dialog window with informations about hit object.
 */
public class ShowInfoWindow extends Message {

	/**
	 * This message has no payload; only the type matters.
	 */
	@Override
	public String toString() {
		return "ShowInfoWindow";
	}
}
