/*
 * Message carrying a penalty's point value; both constructors print it to standard output, and the
 * no-argument one sets 123 points.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.messages.Message;

public class MahjongMessageComboPenality extends Message
{
	private int points = 0;
	
	public MahjongMessageComboPenality(int p_points)
	{
		setPoints(p_points);
		System.out.println("PENALITY: " + p_points + " !!");
	}	
	
	public MahjongMessageComboPenality()
	{
		setPoints(123);
		System.out.println("PENALITY: " + points + " !!");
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
