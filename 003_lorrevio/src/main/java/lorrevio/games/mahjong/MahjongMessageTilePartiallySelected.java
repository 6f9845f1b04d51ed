/*
 * Message with no payload; only its type and fixed toString name tell it apart.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.messages.Message;

public class MahjongMessageTilePartiallySelected extends Message
{
	public String toString()
	{
		return "MahjongMessageTilePartialySelected";
	}
}
