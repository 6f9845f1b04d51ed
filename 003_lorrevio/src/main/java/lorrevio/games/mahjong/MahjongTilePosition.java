package lorrevio.games.mahjong;

import java.util.StringTokenizer;

/**
 * The cell position of one tile in a layout: x and y on the grid, z the level. A tile covers a
 * 2x2 cell footprint starting at (x, y).
 */
public class MahjongTilePosition implements Comparable<MahjongTilePosition>, Cloneable
{
    private int mX;
    private int mY;
    private int mZ;

    public MahjongTilePosition(int x, int y, int z)
    {
    	mX = x;
    	mY = y;
    	mZ = z;
    }

    /**
     * Reads the configuration form " x y z": integers separated by spaces, e.g. " 3 4 0". Bad
     * input throws NumberFormatException or NoSuchElementException.
     */
    public MahjongTilePosition(String position)
    {
    	// Only spaces separate tokens, so a leading space or repeated spaces are skipped, but a
    	// tab is not a separator. Tokens after the third are ignored.
    	StringTokenizer st = new StringTokenizer(position, " ");
    	mX = Integer.parseInt(st.nextToken());
    	mY = Integer.parseInt(st.nextToken());
    	mZ = Integer.parseInt(st.nextToken());
    }

    @Override
	public MahjongTilePosition clone() 
    {
    	MahjongTilePosition clone = null;
    	
    	try 
    	{
            // Only int fields, so the shallow copy is a full copy
            clone = (MahjongTilePosition) super.clone();
        } 
    	catch (CloneNotSupportedException e) 
    	{
            // Cannot happen while the class implements Cloneable; clone would then be returned as
            // null.
            e.printStackTrace();
        }   	
    	return clone;
    }

	/**
	 * Two tiles intersect when they are on the same level and their 2x2 footprints overlap.
	 */
	public final boolean intersect(MahjongTilePosition other)
	{
		// (3,4,0) and (4,5,0) overlap. (5,4,0) only touches (3,4,0), since a difference of 2 is
		// not below 2.
		return mZ == other.mZ
			&& Math.abs(mX - other.mX) < 2
			&& Math.abs(mY - other.mY) < 2;
	}

	/**
	 * Painter's order: lower levels first, then by y, then by x. Returns 0 only for the same
	 * position.
	 */
	public int compareTo(MahjongTilePosition other)
	{
		// Returns 0 exactly when equals is true, so sorted sets and maps agree with equals.
		if(mZ != other.mZ)
			return mZ < other.mZ ? -1 : 1;
		if(mY != other.mY)
			return mY < other.mY ? -1 : 1;
		if(mX != other.mX)
			return mX < other.mX ? -1 : 1;
		return 0;
	}

    @Override
	public boolean equals(Object o)
	{
        if ( this == o ) return true;
        if ( o == null ) return false;
        if ( getClass() != o.getClass() ) return false;
        MahjongTilePosition p = (MahjongTilePosition) o;
        return mX == p.mX && mY == p.mY && mZ == p.mZ;
	}

    @Override
	public int hashCode()
	{
		// (x 3, y 4, z 0) gives (0*31+4)*31+3 = 127.
		return (mZ * 31 + mY) * 31 + mX;
	}

	public final int getX()
	{
		return mX;
	}

	/**
	 * setX and setY change equals, hashCode and the order, so a position changed while in a hashed
	 * or sorted collection is no longer found there.
	 */
	public final void setX(int x)
	{
		mX = x;
	}

	public final int getY()
	{
		return mY;
	}

	public final void setY(int y)
	{
		mY = y;
	}

	public final int getZ()
	{
		return mZ;
	}
}
