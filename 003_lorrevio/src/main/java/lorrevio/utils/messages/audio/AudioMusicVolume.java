package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * Message use to adjust the background music volume.
 * 
 */
public class AudioMusicVolume extends Message {

	/** The new sound level */
	private int mLevel = 0;

	/**
	 * Constructor
	 * 
	 * @param p_level
	 *            the new sound level
	 */
	public AudioMusicVolume(int p_level) {
		// Any int is accepted, including negative values; no range is enforced, so the receiver
		// must clamp.
		mLevel = p_level;
	}

	public String toString() {
		return "AudioMusicVolume, level: " + mLevel;
	}

	/**
	 * Get the new sound level.
	 * 
	 * @return the new sound level
	 */
	public int getLevel() {
		return mLevel;
	}
}
