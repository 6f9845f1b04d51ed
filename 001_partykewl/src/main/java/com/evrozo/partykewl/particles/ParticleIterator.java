package com.evrozo.partykewl.particles;

/**
 * Iterates over particles. Can be constructed from particle range.
 * An index of 65535 marks an invalid particle.
 */
public class ParticleIterator
{
	/**
	 * Starts at the range's first used slot, which may already be 65535 when the range is empty.
	 */
	public ParticleIterator(ParticleRange p_r)
	{
		r = p_r;
		index = p_r.getFirstUsed();
	}
	
	/**
	 * @return Returns true if there are more particles in range.
	 */
	public final boolean hasNext()
	{
		if (index == 65535)
			return(false);
		
		// Only peeks ahead; the index does not change.
		return (ParticleManager.getInstance().extractNextParticle(r.getBegin() + index) != 65535);
	}
	
	/**
	 * @return Returns true if iterator is in valid state, meaning it still can iterate.
	 */
	public final boolean isValid()
	{
		return (index != 65535);
	}
	
	/**
	 * Move to next particle
	 * @return Returns absolute array index of the particle moved to
	 */
	public final int nextAbsolute()
	{
		// Once invalid the index stays 65535, so the returned value is begin plus 65535.
		if (index != 65535)
			index = ParticleManager.getInstance().extractNextParticle(r.getBegin()+index);
		
		return (r.getBegin() + index);
	}
	
	/**
	 * @return Returns current particle absolute index.
	 */
	public final int currentAbsolute()
	{
		// Indices stored in the iterator are relative to the range start.
		return (r.getBegin() + index);
	}
	
	/**
	 * @return Returns current particle index that can be used in range.
	 */
	public final int currentRelative()
	{
		return (index);
	}
	

	private ParticleRange r = null;						/// range
	private int index = 0;								/// position
}
