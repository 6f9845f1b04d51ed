/*
 * Message carrying the integer code of a typed key, which the constructor sets and setKey can
 * later replace, so a receiver holding the object can read it with getKey or rewrite it.
 */
package lorrevio.utils.messages.inputs;

import lorrevio.utils.messages.Message;

/**
 * Message, described behavior of pressed keyboard pressed.
 * Contains set number of pressed key.
 */
public class InputKeyTyped
	extends Message
{
    // ------------------------------------------------------------------------
    private int key;

    // ------------------------------------------------------------------------
	public			InputKeyTyped ( int key )
	{
		this.key = key;
	}
	
	// ------------------------------------------------------------------------
	public String		toString() 
	{
		// For key 65 this yields "InputKeyTyped, key=65".
		return "InputKeyTyped, key=" + key;
	}
	
    // ------------------------------------------------------------------------
    public int getKey () {
    	return key;
    }

    // ------------------------------------------------------------------------
    public void setKey ( int val ) {
    	this.key = val;
    }
}
