/*
 * Message carrying a background value as a string in one field, which the constructor fills
 * through setBackground and getBackground returns; null is passed through unchanged. toString
 * returns only the class name, so the value never shows in logged text.
 */
package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

public class ChangeMainWindowUpperPaneBackground
	extends Message
{
	// ------------------------------------------------------------------------
	private String background;
	
	// ------------------------------------------------------------------------
	public					ChangeMainWindowUpperPaneBackground( String p_background )
	{
		setBackground( p_background );
	}
	
	public String			toString() 
	{
		return "ChangeMainWindowUpperPaneBackground";
	}

    // ------------------------------------------------------------------------
    public String getBackground() {
    	return this.background;
    }

    // ------------------------------------------------------------------------
    public void setBackground( String background ) {
    	this.background = background;
    }
}
