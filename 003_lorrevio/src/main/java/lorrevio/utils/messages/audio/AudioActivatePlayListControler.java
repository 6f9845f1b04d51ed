package lorrevio.utils.messages.audio;

import lorrevio.utils.messages.Message;

/**
 * This message is sent every time the state of the playlist controller changes.
 * Use isActivate() to know if the controller has just been activate or
 * deactivate.
 * 
 */
public class AudioActivatePlayListControler extends Message {
	private boolean activate = false;

	public AudioActivatePlayListControler(boolean activate) {
		setActivate(activate);
	}

	/**
	 * The text holds only the current flag, so a listener can tell an activation from a
	 * deactivation in the log.
	 */
	public String toString() {
		return "AudioActivatePlayListControler activate=" + isActivate();
	}

	/**
	 * Get the play listed started (true) of stopped (false).
	 * 
	 * @return true if the playlist is currently activated
	 */
	public boolean isActivate() {
		return activate;
	}

	/**
	 * Set the playlist to activate (true) or to deactivate (false).
	 * 
	 * @param activate
	 *            set the playlist to activate (true) or to deactivate (false).
	 */
	public void setActivate(boolean activate) {
		// This only records the flag and starts nothing; the receiver decides what a change means.
		this.activate = activate;
	}

}
