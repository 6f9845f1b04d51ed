package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message sent when a sound has really started to play.
 * 
 */
public class AudioASongHasStartedToPlay extends Message {
	/**
	 * May be null; toString then shows "filename: null".
	 */
	private String filename = null;

	/**
	 * The filename is the path the sound is played from, stored as given.
	 */
	public AudioASongHasStartedToPlay(String filename) {
		this.filename = filename;
	}

	public String toString() {
		return "AudioASongHasStartedToPlay, filename: " + getFilename();
	}

	public String getFilename() {
		return filename;
	}
}
