/*
 * Message carrying the integer code of a key that went down; the class has no getter, so the code
 * is visible only through toString.
 */
package lorrevio.utils.messages.inputs;

import lorrevio.utils.messages.Message;

public class InputKeyDown
	extends Message
{
    // ------------------------------------------------------------------------
    private int key;

    // ------------------------------------------------------------------------
    public
	InputKeyDown( int key )
	{
		this.key = key;
    }
	
	// ------------------------------------------------------------------------
	public String		toString() 
	{
		return "InputKeyDown, key=" + key;
	}

}
