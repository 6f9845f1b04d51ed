/*
 * Data-free message; only its type and its toString text set it apart from other messages.
 */
package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

public class			StopMainScreenFadeIn
	extends				Message
{
	// -----------------------------------------------------------------------
	//	Methods
	
	// -----------------------------------------------------------------------
	public String				toString () 
	{
		return "StopMainScreenFadeIn";
	}
}
