package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message used to ask for the launch of an audio sound effect.
 * 
 */
public class AudioFxPlay extends Message {
	private String path = null;

	/**
	 * The path is stored as given, with no check, so null or empty reaches the receiver unchanged.
	 */
	public AudioFxPlay(String path) {
		this.path = path;
	}

	public String toString() {
		return "AudioFxPlay, filepath: " + getPath();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String val) {
		path = val;
	}
}
