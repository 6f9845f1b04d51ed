/*
 * Message carrying a combo's point value; both constructors print the value to standard output,
 * and the no-argument one uses 123 points.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.messages.Message;

public class MahjongMessageComboOccured extends Message
{
	private int points = 0;	
	
	public MahjongMessageComboOccured(int p_points)
	{
		setPoints(p_points);
		System.out.println("COMBO: " + p_points + " !!");
	}
	
	public MahjongMessageComboOccured()
	{
		setPoints(123);
		System.out.println("COMBO: " + points + " !!");
	}

	public int getPoints()
	{
		return points;
	}

	public void setPoints(int points)
	{
		this.points = points;
	}

}
