/*
 * Payload-free message, told apart only by its type and toString name.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.messages.Message;

public class MahjongMessageTileSelected extends Message
{
	public String toString()
	{
		return "MahjongMessageTileSelected";
	}
}
