package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * Message will be send from each world right after first frame of animation
 * loop will be succesfully rendered. This message will be used by interface
 * to enable next world.
 *
 */
public class FirstFrameRendered
	extends Message
{
	/**
	 * This message has no payload; receivers react to its type alone, once per world.
	 */
	public String toString() 
	{
		return "FirstFrameRendered";
	}
}
