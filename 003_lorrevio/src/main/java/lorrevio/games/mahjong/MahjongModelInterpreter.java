package lorrevio.games.mahjong;

import java.util.List;

public class MahjongModelInterpreter
{

	/**
	 * A layout is valid only with exactly 144 positions, no two of which intersect; the pairwise
	 * check is quadratic, about 10,000 tests.
	 */
	static public boolean isValid(MahjongModel m)
	{		
		List<MahjongTilePosition> pos = m.getPos();
		
		if(pos.size() != 144)
		{
			return false;		
		}
		
		int n = pos.size();
		
		// Every pair of distinct tile positions must not overlap
		for(int i=0; i < n; i++)
			for(int j=i + 1; j < n; j++)
		{
			if(pos.get(i).intersect(pos.get(j)))
			{
				return false;
			}
		}
		
		return true;
	}
}
