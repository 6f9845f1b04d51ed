/*
 * Message carrying the integer code of a released key; the class has no getter, so the code is
 * visible only through toString output.
 */
package lorrevio.utils.messages.inputs;

import lorrevio.utils.messages.Message;

public class InputKeyUp
	extends Message
{
	
    // ------------------------------------------------------------------------
    private int key;

    // ------------------------------------------------------------------------
	public			InputKeyUp ( int key )
	{
		this.key = key;
	}
	
	// ------------------------------------------------------------------------
	public String		toString() 
	{
		return "InputKeyUp, key=" + key;
	}

}
