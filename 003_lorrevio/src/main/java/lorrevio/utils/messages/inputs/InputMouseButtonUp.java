/*
 * Button-up mouse message whose text appends its name to the base button-and-position text.
 */
package lorrevio.utils.messages.inputs;

public class InputMouseButtonUp
	extends InputMouseBase
{
	
	public					InputMouseButtonUp( Button button, int x, int y )
	{
		super( button, x, y );
	}

	public String			toString() 
	{
		return super.toString() + " InputMouseButtonUp";
	}
}
