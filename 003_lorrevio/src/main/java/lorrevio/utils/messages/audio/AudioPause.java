package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message used to ask for everything to be put to pause.
 * 
 */
public class AudioPause extends Message {

	/**
	 * This is a fixed name; the request carries no data, so the type alone signals the pause.
	 */
	public String toString() {
		return "AudioPause";
	}
}
