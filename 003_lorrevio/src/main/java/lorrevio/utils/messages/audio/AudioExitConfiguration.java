package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message to notify that the activation of the audio control via xml setting
 * file worked.
 * 
 */
public class AudioExitConfiguration extends Message {

	/**
	 * This is a fixed name, since the message carries no data besides its type.
	 */
	public String toString() {
		return "AudioExitConfiguration";
	}

}
