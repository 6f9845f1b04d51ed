package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message sent when a sound has played to its end.
 * 
 */
public class AudioASongIsFinished extends Message {
	/**
	 * May be null; toString then shows "filename: null".
	 */
	private String filename = null;

	/**
	 * The filename is the path the sound was played from, stored as given.
	 */
	public AudioASongIsFinished(String filename) {
		this.filename = filename;
	}

	public String toString() {
		return "AudioASongIsFinished, filename: " + getFilename();
	}

	public String getFilename() {
		return filename;
	}
}
