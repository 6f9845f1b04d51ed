package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * This message should be send from each single world (exclude Game)
 * at the beginning of animation loop.
 * This way interface knows, that world is uninitialized and shouldn't show
 * any module which must be used only in Game world (e.g. game control
 * buttons)
 *
 */
public class ResetApplicationControlButtons
	extends Message
{
	/**
	 * This message has no payload; receivers treat its arrival as a reset signal.
	 */
	public String			toString() 
	{
		return "ResetApplicationControlButtons";
	}
}
