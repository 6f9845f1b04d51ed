package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message used to ask for the end(stopping) of the sound effect or background
 * music.
 * 
 */
public class AudioStop extends Message {
	private String path = null;

	public AudioStop(String path) {
		this.path = path;
	}

	/**
	 * The label says AudioClose, not AudioStop, so a log search should look for that text.
	 */
	public String toString() {
		return "AudioClose, filepath: " + getPath();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String val) {
		path = val;
	}
}
