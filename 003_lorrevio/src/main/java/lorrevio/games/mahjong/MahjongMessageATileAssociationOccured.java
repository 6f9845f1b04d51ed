/*
 * Message announcing that two tiles were paired, carrying both tiles and a children-mode flag. The
 * constructor stores the tile references through the setters without copying, so receivers see the
 * same tile objects.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.messages.Message;

public class MahjongMessageATileAssociationOccured extends Message
{
	public boolean isChildrenMode = false;
	
	private MahjongTileDescription t1;
	private MahjongTileDescription t2;	
	
	public MahjongMessageATileAssociationOccured(MahjongTileDescription p_t1, MahjongTileDescription p_t2, boolean p_isChildrenMode)
	{
		setT1(p_t1);
		setT2(p_t2);
		isChildrenMode = p_isChildrenMode;
	}
	
	public MahjongTileDescription getT1()
	{
		return t1;
	}

	public void setT1(MahjongTileDescription t1)
	{
		this.t1 = t1;
	}

	public MahjongTileDescription getT2()
	{
		return t2;
	}

	public void setT2(MahjongTileDescription t2)
	{
		this.t2 = t2;
	}

}
