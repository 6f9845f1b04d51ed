/*
 * Mouse-entered message whose toString returns only its name, omitting button and position.
 */
package lorrevio.utils.messages.inputs;

public class InputMouseEntered
	extends InputMouseBase
{
	
	public				InputMouseEntered( Button button, int x, int y )
	{
		super( button, x, y );
	}
	
	public String		toString() 
	{
		return "InputMouseEntered";
	}

}
