package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * This message should be send from animation world to interface to notify
 * that all of informations were initialised and exit buttons (and all other)
 * can be shown now.
 *
 */
public class FinishApplicationControlButton
	extends Message
{
	/**
	 * This message has no payload; receivers react to its type alone.
	 */
	public String			toString() 
	{
		return "FinishApplicationControlButton";
	}
}
