/*
 * Data-free message whose toString returns "QuitGame" rather than its class name.
 */
package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

public class QuitCurrentGame
	extends Message
{
	public String			toString() 
	{
		return "QuitGame";
	}
}
