/*
 * Tracks one block of ParticleManager indices and threads two singly linked lists through their
 * next-particle links: a free list from firstFree, and a used list from firstUsed to lastUsed. All
 * three fields hold offsets from begin. allocParticle moves the free head to the used tail, and
 * freeParticle moves a used particle back to the free head.
 */
package com.evrozo.partykewl.particles;

import com.evrozo.partykewl.utils.RandomGenerator;

public class ParticleRange
{

	/**
	 * The bounds are inclusive, and these defaults give size 0.
	 */
	private int		begin		= -1;
	private int		end			= -2;

	private int		firstFree	= 0;
	private int		firstUsed	= ParticleManager.INVALID_PARTICLE;

	private int		lastUsed	= ParticleManager.INVALID_PARTICLE;

	public ParticleRange(int p_begin, int p_end)
	{
		begin = p_begin;
		end = p_end;
	}

	@Override
	public final String toString()
	{
		return "ParticleRange[ begin:" + begin + " end:" + end + " firstFree:" + firstFree + " firstUsed:" + firstUsed + " lastUsed:" + lastUsed + " ]";
	}

	public final boolean isThereAliveParticles()
	{
		return firstUsed != ParticleManager.INVALID_PARTICLE;
	}

	public final int getBegin()
	{
		return begin;
	}

	public final void setBegin(int p_begin)
	{
		begin = p_begin;
	}

	public final int getEnd()
	{
		return end;
	}

	public final void setEnd(int p_end)
	{
		end = p_end;
	}

	public final int getFirstUsed()
	{
		return firstUsed;
	}

	public final boolean isFull()
	{
		return firstFree == ParticleManager.INVALID_PARTICLE;
	}

	public final void reset()
	{
		firstFree = 0;
		firstUsed = ParticleManager.INVALID_PARTICLE;
		lastUsed = ParticleManager.INVALID_PARTICLE;
	}

	public final int getSize()
	{
		return this.end - begin + 1;
	}

	public final int allocParticle()
	{
		if (this.isFull())
		{
			return ParticleManager.INVALID_PARTICLE;
		}

		final ParticleManager PM = ParticleManager.getInstance();

		// Pops the free head, appends it after lastUsed, ends the chain there and gives the
		// particle a fresh seed. The offset returned is that particle's.
		int wParticle = firstFree;
		firstFree = PM.extractNextParticle(getBegin() + firstFree);

		if (lastUsed == ParticleManager.INVALID_PARTICLE)
		{
			lastUsed = wParticle;
			firstUsed = wParticle;
		}
		else
		{
			PM.setNextParticle(getBegin() + lastUsed, wParticle);
			lastUsed = wParticle;
		}

		PM.setNextParticle(getBegin() + wParticle, ParticleManager.INVALID_PARTICLE);
		PM.setParticleSeed(getBegin() + wParticle, RandomGenerator.nextSeed());

		return lastUsed;
	}

	public final void freeParticle(int p_prev, int p_cur)
	{
		if (p_cur == ParticleManager.INVALID_PARTICLE)
			return;

		final ParticleManager PM = ParticleManager.getInstance();

		// p_prev must be p_cur's predecessor in the used list, or INVALID_PARTICLE when p_cur is
		// its head. Freeing the only used particle sets both ends back to INVALID_PARTICLE.
		int l_next = PM.extractNextParticle(getBegin() + p_cur);

		// we free after the first one
		if (p_prev != ParticleManager.INVALID_PARTICLE)
		{
			assert PM.extractNextParticle(getBegin() + p_prev) == p_cur;

			PM.setNextParticle(getBegin() + p_prev, l_next);
		}

		PM.setNextParticle(getBegin() + p_cur, firstFree);

		if (lastUsed == p_cur)
			lastUsed = p_prev;

		if (firstUsed == p_cur)
			firstUsed = l_next;

		firstFree = p_cur;
	}
}
