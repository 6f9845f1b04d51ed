/*
 * Message carrying a children-mode flag, held in a public mutable field, plus a fixed toString
 * name.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.messages.Message;

public class MahjongMessageTilesArrivalFinished extends Message
{
	public boolean isChildrenMode = false;
	
	public MahjongMessageTilesArrivalFinished(boolean p_isChildrenMode)
	{
		isChildrenMode = p_isChildrenMode;
	}
	
	public String toString()
	{
		return "MahjongMessageTilesArrivalFinished";
	}
}
