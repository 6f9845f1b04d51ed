/*
 * Shared base for the mouse messages, holding a button and an x and y position that the
 * constructor sets and the setters can change. Each subclass shown adds only a constructor that
 * passes these three values up, plus its own toString. Because getX, getY, setX and setY are
 * final, subclasses cannot change how the position is read or written.
 */
package lorrevio.utils.messages.inputs;

import lorrevio.utils.messages.Message;

public class InputMouseBase
	extends Message
{
	// ------------------------------------------------------------------------
	public enum Button
	{
		UNKNOWN,
		LEFT,
		MIDDLE,
		RIGHT
	}
	// ------------------------------------------------------------------------
	private Button button;
		
	/**
	 * The zero defaults never outlive construction, because the constructor always assigns both
	 * fields.
	 */
	private int x = 0;
	private int y = 0;

	// ------------------------------------------------------------------------
	public					InputMouseBase( Button button, int x, int y )
	{
		this.button = button;
		this.x = x;
		this.y = y;
	}

	// ------------------------------------------------------------------------
	public final int		getX() { return x; }
	// ------------------------------------------------------------------------
	public final void		setX( int val ) { this.x = val; }

	// ------------------------------------------------------------------------
	public final int		getY() { return y; }
	// ------------------------------------------------------------------------
	public final void		setY( int val ) { this.y = val; }

	// ------------------------------------------------------------------------
	public String			toString() 
	{
		// A null button prints as "null"; LEFT at 10,20 gives "InputMouseBase, button=LEFT x=10
		// y=20".
		return "InputMouseBase, button=" + button + " x=" + x + " y=" + y;
	}

	// ------------------------------------------------------------------------
	public Button getButton () {
		return this.button;
	}

	// ------------------------------------------------------------------------
	public void setButton ( Button button ) {
		this.button = button;
	}

}
