package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message used to inform the receiver that we want to disable an audio control
 * via the xml settings file.
 * 
 */
public class AudioEnterConfiguration extends Message {

	/**
	 * This is a fixed name; the message carries no data, so its type is its whole meaning.
	 */
	public String toString() {
		return "AudioEnterConfiguration";
	}

}
