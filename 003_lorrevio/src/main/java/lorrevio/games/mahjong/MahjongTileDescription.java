/*
 * Per-tile state for the mahjong game: its kind (type and number), texture coordinates, board
 * position and world matrix. It also holds the flags and timers for selection, pairing, advice,
 * border and shadow. isAssociable decides whether two tiles can be paired, and unassociate returns
 * a tile to its unpaired, unselected state. clone gives a copy whose vectors and matrix are
 * independent except the shadow mask. Selection order comes from a counter shared by every
 * instance.
 */
package lorrevio.games.mahjong;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

public class MahjongTileDescription implements Cloneable
{
    /**
     * After Object.clone's shallow copy, fresh copies of texture UV, world matrix and matrix
     * position detach them from the original; the other assignments repeat values already copied.
     * The shadow mask is not replaced, so clone and original share one Vector4f. Texture UV must
     * be set first, since copying a null vector throws NullPointerException.
     */
    @Override
	public MahjongTileDescription clone() 
    {
    	MahjongTileDescription clone = null;
    	
    	try 
    	{
            // Object.clone() makes the shallow copy
            clone = (MahjongTileDescription) super.clone();
        } 
    	catch (CloneNotSupportedException e) 
    	{
            e.printStackTrace();
        }   	
      
        clone.mTextureUV = new Vector4f(mTextureUV);
        clone.mType = mType; 
        clone.mNumber = mNumber; 
        clone.mWorldMatrix = new Matrix4f(mWorldMatrix);
        clone.mMatrixPosition = new Vector3f(mMatrixPosition);
        clone.mIsSelected = mIsSelected;  
        clone.mSelectedIndex = mSelectedIndex;
        clone.mIsPartialySelected = mIsPartialySelected;  
        clone.mLevel = mLevel;
        clone.mAssociated = mAssociated;     
        clone.mAssociationTime = mAssociationTime;  
        clone.mArrivalTime = mArrivalTime;
        clone.mForceFade = mForceFade;
        clone.mIsAdvice = mIsAdvice;
        clone.mAdviceTime = mAdviceTime;
        clone.mIsOnBorder = mIsOnBorder; 
    	return clone;
    }
    
	/**
	 * Clears pairing, selection, partial selection, advice, border and both timers. Type, number,
	 * position, matrices, level, arrival time, fade and the last selection index are kept. Advice
	 * time is reset explicitly because setIsAdvice(false) leaves it as it was.
	 */
	public final void unassociate()
	{
        setAssociated(false);
        setAssociationTime(0);
        setIsSelected(false);
        setIsPartialySelected(false);
        setIsAdvice(false);
        setAdviceTime(0);
        setIsOnBorder(false);
	}
	
    public enum Type
    {
        BAMBOOS,
        CIRCLES,
        CHARACTERS,
        HONORS,
        DRAGONS,
        FLOWERS,
        SEASONS
    }
	
	/**
	 * False for null; two tiles whose types were both never set count as the same type.
	 */
	public final boolean isOfSameType(MahjongTileDescription other)
	{
    	if(other == null)
    		return false;
    	else
    		return (other.getType() == getType());
	}
	
    /**
     * Suits, honors and dragons need equal numbers, while flowers and seasons pair with any tile
     * of their own type. For example BAMBOOS 3 with BAMBOOS 3 is true, BAMBOOS 3 with BAMBOOS 4 is
     * false, and FLOWERS 1 with FLOWERS 4 is true. If both types are unset, the switch on null
     * throws NullPointerException.
     */
    public final boolean isAssociable(MahjongTileDescription other)
    {
    	if(! isOfSameType(other))
    		return false;

        switch(getType())
        {
                case BAMBOOS:                    
                case CIRCLES:
                case CHARACTERS:
                case DRAGONS:
                case HONORS:
                    if(getNumber() == other.getNumber())
                            return true;
                    return false;

                case FLOWERS:
                case SEASONS:
                    return true;			

                default:	
                        assert(false);
                        return false;
        }    	
    }
    
    public MahjongTileDescription()
    {
    	// new Matrix4f() is all zeros, so the identity is set here; type and texture UV stay null
    	// until set.
    	mWorldMatrix.setIdentity();
    }
	
    private Vector4f mTextureUV;
    private Type     mType;
    private int      mNumber;

    private Vector3f mMatrixPosition = new Vector3f();
    private Matrix4f mWorldMatrix = new Matrix4f();

    private boolean mIsPartialySelected = false;
    private int     mSelectedIndex = 0;
    /**
     * Shared by all tiles and never reset here; each setIsSelected(true) takes the next value.
     * Selecting A then B gives A 1 and B 2, and reselecting A gives it 3.
     */
    private static int     mStaticSelectedIndexCount = 0;
    private boolean mIsSelected = false;

    private int     mLevel;
    private boolean mAssociated = false;
    private float   mAssociationTime = 0;
    private float   mArrivalTime = 0;
    private float   mForceFade = 1;    
    private boolean mIsAdvice = false;
    private float   mAdviceTime = 0;
    private boolean mIsOnBorder = false;

    private Vector4f mShadowMask = new Vector4f();    

	public final Vector4f getTextureUV()
	{
		return mTextureUV;
	}

	public final void setTextureUV(Vector4f mTextureUV)
	{
		this.mTextureUV = mTextureUV;
	}

	public final Type getType()
	{
		return mType;
	}

	public final void setType(Type mType)
	{
		this.mType = mType;
	}

	public final int getNumber()
	{
		return mNumber;
	}

	public final void setNumber(int mNumber)
	{
		this.mNumber = mNumber;
	}

	public final void setWorldMatrixPosition(Vector3f v)
	{
		mWorldMatrix.setTranslation(v);
	}
	
	public final void setWorldMatrixPosition(float x, float y, float z)
	{
		// Writes only the translation column, leaving rotation and scale as they are.
		mWorldMatrix.m03 = x;
		mWorldMatrix.m13 = y;
		mWorldMatrix.m23 = z;		
	}

	public final Matrix4f getWorldMatrix()
	{
		return mWorldMatrix;
	}

	public final void setMatrixPosition(Vector3f v)
	{
		// Copies into the existing vector, so the caller's vector is not kept; setTextureUV
		// instead keeps the given reference.
		mMatrixPosition.set(v);
	}
	
	public final void setMatrixPosition(int x, int y, int z)
	{
		mMatrixPosition.set(x, y, z);		
	}	

	public final Vector3f getMatrixPosition()
	{
		return mMatrixPosition;
	}

	public final boolean isSelected()
	{
		return mIsSelected;
	}

	public final void setIsSelected(boolean selected)
	{
		if(selected)
		{
			// Deselecting leaves the last index in place.
			mSelectedIndex = ++mStaticSelectedIndexCount;
		}
		
		mIsSelected = selected;
	}

	public final int getSelectedIndex()
	{
		return mSelectedIndex;
	}	
	
	public final boolean isPartialySelected()
	{
		return mIsPartialySelected;
	}
	
	public final void setIsPartialySelected(boolean selected)
	{
		mIsPartialySelected = selected;
	}

	public final void setLevel(int level)
	{
		mLevel = level;
	}

	public final int getLevel()
	{
		return mLevel;
	}

	public final boolean isAssociated()
	{
		return mAssociated;
	}

	public final void setAssociated(boolean associated)
	{
		mAssociated = associated;
	}

	public final float getAssociationTime()
	{
		return mAssociationTime;
	}
	
	public final void setAssociationTime(float time)
	{
		mAssociationTime = time;
	}

	public final float getArrivalTime()
	{
		return mArrivalTime;
	}
	
	public final void setArrivalTime(float f)
	{
		mArrivalTime = f;
	}	
	
	public final float getForceFade()
	{
		return mForceFade;
	}

	public final void setForceFade(float f)
	{
		mForceFade = f;
	}	
	
	public final boolean isOnBorder()
	{
		return mIsOnBorder;
	}
	
	public final void setIsOnBorder(boolean b)
	{
		mIsOnBorder = b;
	}
	
	public final boolean isAdvice()
	{
		return mIsAdvice;
	}
	
	public final void setIsAdvice(boolean b)
	{
		mIsAdvice = b;
		
		// Turning advice on restarts its timer at 0; turning it off leaves the timer.
		if(b)
			mAdviceTime = 0;
	}
	
	public final float getAdviceTime()
	{
		return mAdviceTime;
	}
	
	public final void setAdviceTime(float adviceTime)
	{
		mAdviceTime = adviceTime;
	}
	
	public final Vector4f getShadowMask()
	{
		return mShadowMask;
	}
	
	public final void setShadowMask(Vector4f p_value)
	{
		mShadowMask.set(p_value);
	}	
}
