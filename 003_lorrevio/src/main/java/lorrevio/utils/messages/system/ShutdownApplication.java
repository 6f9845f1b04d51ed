package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * Message will be send from application, when it should be closed
 *
 */
public class ShutdownApplication
	extends Message
{
	/**
	 * This message has no payload; only the type matters.
	 */
	public String			toString() 
	{
		return "ShutdownApplication";
	}
}
