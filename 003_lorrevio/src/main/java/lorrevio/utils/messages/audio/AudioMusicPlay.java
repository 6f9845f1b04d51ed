package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message used to ask for the launch of a background music.
 * 
 */
public class AudioMusicPlay extends Message {
	private String path = null;

	/**
	 * The path is kept exactly as passed; an empty or null path is not rejected here.
	 */
	public AudioMusicPlay(String path) {
		this.path = path;
	}

	/**
	 * A null path prints as "null", which is a quick sign the sender gave no file.
	 */
	public String toString() {
		return "AudioMusicPlay, filepath: " + getPath();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String val) {
		path = val;
	}
}
