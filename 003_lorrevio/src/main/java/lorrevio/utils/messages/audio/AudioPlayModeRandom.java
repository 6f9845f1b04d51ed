/*
 * Message carrying one random play mode flag, fixed at construction since no setter exists, and
 * read back through isRandom().
 */
package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

public class AudioPlayModeRandom extends Message {
	private boolean mRandom = false;

	public AudioPlayModeRandom(boolean p_random) {
		mRandom = p_random;
	}

	public String toString() {
		return "AudioPlayModeRandom, random play mode: " + mRandom;
	}

	public boolean isRandom() {
		return mRandom;
	}

}
