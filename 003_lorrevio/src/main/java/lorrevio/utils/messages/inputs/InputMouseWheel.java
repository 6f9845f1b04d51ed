/*
 * Message carrying a mouse wheel rotation amount as an int. It extends Message directly rather
 * than the mouse base, so it holds no button or position. getRotation reads the amount and
 * setRotation replaces it.
 */
package lorrevio.utils.messages.inputs;

import lorrevio.utils.messages.Message;

public class InputMouseWheel
	extends Message
{
	// ------------------------------------------------------------------------
	private int rotation = 0;
	
	// ------------------------------------------------------------------------
	public					InputMouseWheel( int rotation )
	{
		this.rotation = rotation;
	}
	
	public String			toString() 
	{
		return "InputMouseWheel, rotation=" + rotation;
	}
    
    // ------------------------------------------------------------------------
    public int getRotation () {
    	return this.rotation;
    }

    // ------------------------------------------------------------------------
    public void setRotation ( int val ) {
    	this.rotation = val;
    }

}
