/*
 * Keeps every particle's state in one shared int array, eight ints per particle, and hands out
 * contiguous blocks of particle indices to callers. The accessors pack and unpack the fields of
 * one particle: the first int holds the link to the next particle plus two flags, an emitter
 * number and a frame counter, and the other slots hold life, seed, position, a packed direction
 * and two 16-bit fractions. allocRange carves a block out of the free list by best fit and links
 * the block's particles into one chain, and freeRange returns a block and merges it with
 * neighbouring free blocks. initializeSingletonInstance must run first, since until then
 * getInstance returns null.
 */
package com.evrozo.partykewl.particles;

import com.evrozo.partykewl.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;

public class ParticleManager
{

	private static ParticleManager	instance					= null;

	/**
	 * Stays -1 until initializeSingletonInstance sets it, and is at most 0xFFFE after that.
	 */
	public int						countOfManagedParticles		= -1;

	/**
	 * Particle i occupies indices i*8 to i*8+7, which is why every accessor starts from p_index <<
	 * 3.
	 */
	private int[]					particles					= null;

	/**
	 * Blocks of particle indices not handed out. They are sorted by begin only after freeRange,
	 * because allocRange appends its leftover block at the end.
	 */
	private final ArrayList<ParticleRange>	freeRanges			= new ArrayList<ParticleRange>();
	private final ArrayList<ParticleRange>	usedRanges			= new ArrayList<ParticleRange>();

	/**
	 * Marks the end of a next-particle chain. It is the largest value the 16-bit link field can
	 * hold, so no real particle may use this index.
	 */
	public static final int			INVALID_PARTICLE			= 0xFFFF;

	public static final int			OFFSET						= 3;

	/**
	 * Reciprocals that scale packed integer fields back to floats.
	 */
	public static final float		INV_127						= (float)(1.0f / 127.0f);
	public static final float		INV_255						= (float)(1.0f / 255.0f);
	public static final float		INV_511						= 1.0f / 511.0f;
	public static final float		INV_65535					= 1.0f / 65535.0f;

	public static ParticleManager initializeSingletonInstance(int p_countOfManagedParticles)
	{
		if (instance != null)
		{
			// A second call changes nothing and returns the existing instance.
			Log.getLogger().severe("The ParticleManager is already initialized, you can't make it handle " + p_countOfManagedParticles + " particles.");
		}
		else
		{
			instance = new ParticleManager();
			instance.countOfManagedParticles = p_countOfManagedParticles;
			if (instance.countOfManagedParticles > 0xFFFE)
			{
				instance.countOfManagedParticles = 0xFFFE;	// 0xFFFF is reserved for invalid particle
			}
			// count << 3 is count*8. A negative count makes this allocation throw.
			instance.particles = new int[instance.countOfManagedParticles << 3];
			instance.usedRanges.clear();
			instance.freeRanges.clear();
			// The whole index space starts as one free block, inclusive at both ends.
			instance.freeRanges.add(new ParticleRange(0, instance.countOfManagedParticles - 1));
		}

		return instance;
	}

	public static final ParticleManager getInstance()
	{
		return instance;
	}

	private ParticleManager()
	{
	}

	@Override
	public final String toString()
	{
		String l_result = "Free ranges:\n";
		int freeCount = freeRanges.size();
		for (int i = 0; i < freeCount; ++i)
		{
			l_result += freeRanges.get(i) + "\n";
		}

		l_result += "Used ranges:\n";
		int usedCount = usedRanges.size();
		for (int i = 0; i < usedCount; ++i)
		{
			l_result += usedRanges.get(i) + "\n";
		}

		return l_result;
	}

	public final int getFreeRangeCount()
	{
		return freeRanges.size();
	}

	public final ParticleRange getFreeRangeAt(int index)
	{
		return freeRanges.get(index);
	}

	public final int getUsedRangeCount()
	{
		return usedRanges.size();
	}

	public final ParticleRange getUsedRangeAt(int index)
	{
		return usedRanges.get(index);
	}

	// upper 16 bits: next particle index, lower 16 bits: low part of the particle seed
	public final int computeCRC(int p_index)
	{
		// Combines bits 16-31 of slot 0 with bits 0-15 of slot 2. The flags, emitter and frame in
		// the low half of slot 0 don't change the result.
		return (particles[p_index << 3] & 0xFFFF0000) | (particles[(p_index << 3) + 2] & 0xFFFF);
	}

	public final boolean isCRCValid(int p_index, int p_crc)
	{
		// A stored CRC stops matching once the particle has been relinked or reseeded.
		return computeCRC(p_index) == p_crc;
	}

	public final int extractNextParticle(int p_index)
	{
		// The >>> keeps the result in 0..65535, so INVALID_PARTICLE reads back as 0xFFFF rather
		// than -1.
		return particles[p_index << 3] >>> 16;
	}

	public final void setNextParticle(int p_index, int p_next)
	{
		final int l_diff = p_index << 3;
		int l_value = particles[l_diff];
		// Only the upper 16 bits change. Any bits of p_next above bit 15 are shifted out.
		particles[l_diff] = (l_value & 0x0000FFFF) + (p_next << 16);
	}

	public final int extractParticleSeed(int p_index)
	{
		return particles[(p_index << 3) + 2];
	}

	public final void setParticleSeed(int p_index, int p_seed)
	{
		particles[(p_index << 3) + 2] = p_seed;
	}

	public final float extractParticleLife(int p_index)
	{
		// Slot 1 stores the float's raw bits, so float and int fields can share one array.
		return Float.intBitsToFloat(particles[(p_index << 3) + 1]);
	}

	public final void setParticleLife(int p_index, float p_life)
	{
		particles[(p_index << 3) + 1] = Float.floatToIntBits(p_life);
	}

	public final void extractParticlePos(int p_index, Tuple3f p_tuple)
	{
		int l_index = p_index << 3;
		// Slots 3, 4 and 5 hold x, y and z.
		p_tuple.x = Float.intBitsToFloat(particles[l_index + 3]);
		p_tuple.y = Float.intBitsToFloat(particles[l_index + 4]);
		p_tuple.z = Float.intBitsToFloat(particles[l_index + 5]);
	}

	public final void setParticlePos(int p_index, Tuple3f p_tuple)
	{
		int l_index = (p_index << 3);
		particles[l_index + 3] = Float.floatToIntBits(p_tuple.x);
		particles[l_index + 4] = Float.floatToIntBits(p_tuple.y);
		particles[l_index + 5] = Float.floatToIntBits(p_tuple.z);
	}

	public final void setParticlePos(int p_index, float p_x, float p_y, float p_z)
	{
		int l_index = (p_index << 3);
		particles[l_index + 3] = Float.floatToIntBits(p_x);
		particles[l_index + 4] = Float.floatToIntBits(p_y);
		particles[l_index + 5] = Float.floatToIntBits(p_z);
	}

	public final void extractParticleDir(int p_index, Vector3f p_vector)
	{
		int l_dirV = particles[(p_index << 3) + 6];
		// Each axis is a 10-bit value v, in bits 20-29, 10-19 and 0-9, decoded as v/511 - 1. For
		// example, 511 decodes to 0 and 1022 decodes to 1.
		p_vector.x = (float)(((l_dirV & 0x3FF00000) >>> 20) * INV_511 - 1.0f);
		p_vector.y = (float)(((l_dirV & 0x000FFC00) >>> 10) * INV_511 - 1.0f);
		p_vector.z = (float)(((l_dirV & 0x000003FF)) * INV_511 - 1.0f);
	}

	public final void setParticleDir(int p_index, Vector3f p_tuple)
	{
		float l_tupleX = p_tuple.x;
		float l_tupleY = p_tuple.y;
		float l_tupleZ = p_tuple.z;

		final float l_xf = l_tupleX > -1.0f ? (l_tupleX < 1.0f ? l_tupleX : 1.0f) : -1.0f;	// clamp
		final float l_yf = l_tupleY > -1.0f ? (l_tupleY < 1.0f ? l_tupleY : 1.0f) : -1.0f;	// clamp
		final float l_zf = l_tupleZ > -1.0f ? (l_tupleZ < 1.0f ? l_tupleZ : 1.0f) : -1.0f;	// clamp

		// After the clamp, (c+1)*511 lies in 0..1022 and is truncated. For example, 0.5 gives
		// 766.5, stored as 766 and read back as about 0.499.
		int l_x = (int)((l_xf + 1.0f) * 511.0f);	// must be able to store the value
		int l_y = (int)((l_yf + 1.0f) * 511.0f);	// must be able to store the value
		int l_z = (int)((l_zf + 1.0f) * 511.0f);	// must be able to store the value

		// Bits 30 and 31 stay zero.
		int l_result = (l_x << 20) | (l_y << 10) | l_z;
		particles[(p_index << 3) + 6] = l_result;
	}

	public final void setParticleDir(int p_index, float p_x, float p_y, float p_z)
	{
		// Same clamping and encoding as the Vector3f overload.
		final float l_xf = p_x > -1.0f ? (p_x < 1.0f ? p_x : 1.0f) : -1.0f;	// clamp
		final float l_yf = p_y > -1.0f ? (p_y < 1.0f ? p_y : 1.0f) : -1.0f;	// clamp
		final float l_zf = p_z > -1.0f ? (p_z < 1.0f ? p_z : 1.0f) : -1.0f;	// clamp

		int l_x = (int)((l_xf + 1.0f) * 511.0f);	// must be able to store the value
		int l_y = (int)((l_yf + 1.0f) * 511.0f);	// must be able to store the value
		int l_z = (int)((l_zf + 1.0f) * 511.0f);	// must be able to store the value

		int l_result = (l_x << 20) | (l_y << 10) | l_z;
		particles[(p_index << 3) + 6] = l_result;
	}

	public final float extractParticleVelocityCoefficient(int p_index)
	{
		// The coefficient is the upper 16 bits of slot 7, read as a fraction of 65535.
		int l_value = particles[(p_index << 3) + 7] >>> 16;
		return (float)(l_value * INV_65535);
	}

	public final void setParticleVelocityCoefficient(int p_index, float p_coef)
	{
		int l_index = (p_index << 3) + 7;

		final float l_coef = p_coef > 0 ? (p_coef < 1.0f ? p_coef : 1.0f) : 0.0f;	// we clamp the value between 0 and 1

		// For example, 0.5 gives (int)32767.5 = 32767, read back as about 0.499992.
		int l_result = (int)(l_coef * 65535.0f);	// must be able to store the value
		// Keeps the delta life in the lower half of the slot.
		particles[l_index] = (particles[l_index] & 0x0000FFFF) + (l_result << 16);
	}

	public final float extractParticleDeltaLife(int p_index)
	{
		int l_index = (p_index << 3) + 7;
		// Delta life is the lower 16 bits of slot 7, read as a fraction of 65535.
		return (float)(INV_65535 * (particles[l_index] & 0x0000FFFF));
	}

	public final void setParticleDeltaLife(int p_index, float p_value)
	{
		int l_index = (p_index << 3) + 7;

		final float l_value = p_value > 0.0f ? (p_value < 1.0f ? p_value : 1.0f) : 0.0f;	// clamp

		int l_v = (int)(l_value * 65535.0f);	// must be able to store the value
		// Keeps the velocity coefficient in the upper half of the slot.
		particles[l_index] = (particles[l_index] & 0xFFFF0000) | (l_v & 0x0000FFFF);
	}

	public final int extractParticleLastUpdateFrame(int p_index)
	{
		// The frame counter is bits 0-7 of slot 0.
		return particles[p_index << 3] & 0x000000FF;
	}

	public final void setParticleLastUpdateFrame(int p_index, int p_frame)
	{
		final int l_index = (p_index << 3);

		// Values above 255 become 255. The mask below then writes only bits 0-7, so the flags,
		// emitter and link above are untouched.
		final int l_value = p_frame > 0xFF ? 0xFF : p_frame;	// clamp value to 255

		particles[l_index] = (particles[l_index] & 0xffffff00) | (l_value & 0x000000FF);
	}

	public final boolean extractIsParticleInWorld(int p_index)
	{
		int l_index = p_index << 3;
		int l_value = particles[l_index];
		// The in-world flag is bit 15 of slot 0.
		return (l_value & 0x00008000) == 0x00008000;
	}

	public final void setIsParticleInWorld(int p_index, boolean p_value)
	{
		int l_index = p_index << 3;
		// & binds tighter than |, so bit 15 is cleared first and then set only when p_value is
		// true.
		int l_result = particles[l_index] & 0xffff7fff | (p_value ? 0x00008000 : 0);
		particles[l_index] = l_result;
	}

	public final boolean extractIsParticleAlreadyCollide(int p_index)
	{
		int l_index = p_index << 3;
		int l_value = particles[l_index];
		// The already-collided flag is bit 14 of slot 0.
		return (l_value & 0x00004000) == 0x00004000;
	}

	public final void setIsParticleAlreadyCollide(int p_index, boolean p_value)
	{
		int l_index = p_index << 3;
		int l_result = particles[l_index] & 0xffffbfff | (p_value ? 0x00004000 : 0);
		particles[l_index] = l_result;
	}

	public final int extractParticleParentEmitter(int p_index)
	{
		final int l_index = p_index << 3;
		final int l_value = particles[l_index];
		// The emitter is bits 8-12 of slot 0, so it lies in 0..31.
		return ((l_value >> 8) & 31);
	}

	public final void setParticleParentEmitter(int p_index, final int p_value)
	{
		final int l_index = p_index << 3;

		// Clamps to 0..31. For example, 40 becomes 31 and -3 becomes 0.
		final int l_value = p_value > 0 ? (p_value < 32 ? p_value : 31) : 0;

		// The mask 0xffffe0ff clears bits 8-12 before the new emitter is ORed in.
		final int l_result = particles[l_index] & 0xffffe0ff | (l_value << 8);
		particles[l_index] = l_result;
	}

	public final ParticleRange allocRange(int p_size)
	{
		// A size of zero or less returns null without logging.
		if (p_size <= 0)
		{
			return null;
		}

		// we need to find the lowest valid range
		// valid means that it's bigger or equal to what is requested

		ParticleRange l_best = null;
		int l_bestSize = 0;
		int l_lowestValidSize = Integer.MAX_VALUE;

		int freeCount = freeRanges.size();
		// Best fit keeps the smallest free block whose size is at least p_size. The strict < keeps
		// the first such block on ties.
		for (int i = 0; i < freeCount; ++i)
		{
			ParticleRange l_wRange = freeRanges.get(i);

			final int l_wRangeSize = l_wRange.getSize();
			if (l_wRangeSize >= p_size && l_wRangeSize < l_lowestValidSize)
			{
				l_best = l_wRange;
				l_bestSize = l_wRangeSize;
				l_lowestValidSize = l_wRangeSize;
			}
		}

		// When no block is big enough, the largest block is handed out instead, so the returned
		// range can be smaller than requested and callers must check getSize.
		if (l_best == null)
		{
			// we failed to alloc any block big enough to contain p_size
			// we will allocate the biggest available one
			int l_largest = 0;

			int rangeCount = freeRanges.size();
			for (int i = 0; i < rangeCount; ++i)
			{
				ParticleRange l_wRange = freeRanges.get(i);

				final int l_wRangeSize = l_wRange.getSize();
				if (l_wRangeSize > l_largest)
				{
					l_best = l_wRange;
					l_bestSize = l_wRangeSize;
					l_largest = l_wRangeSize;
				}
			}

			// Reached only when there are no free blocks or every free block has size zero.
			if (l_best == null)
			{
				// it means that there is not enough room in this list of ranges
				Log.getLogger().warning("Range allocation failed because there was not enough room for " + p_size + " items.");
				return null;
			}
			else
			{
				Log.getLogger().warning("Range allocation could only allocate room for " + l_largest + " items.");
			}
		}

		freeRanges.remove(l_best);

		// Splits the block and keeps the low part. For example, a free block 10..29 (size 20)
		// asked for 5 gives newEnd = 29 - 15 = 14, a used block 10..14 and a free block 15..29. A
		// partial allocation never splits, because its size is below p_size.
		if (l_bestSize > p_size)
		{
			// add a new free range from the best, and keep the lower part that is of the right size
			int l_newEndOfBest = l_best.getEnd() - (l_bestSize - p_size);
			ParticleRange l_rest = new ParticleRange(l_newEndOfBest + 1, l_newEndOfBest + (l_bestSize - p_size));
			freeRanges.add(l_rest);

			// l_best has the exact size needed
			l_best = new ParticleRange(l_best.getBegin(), l_newEndOfBest);
		}

		usedRanges.add(l_best);
		// Builds the block's free chain, which allocParticle then consumes.
		initializeRange(l_best);

		Log.getLogger().fine("Range allocation successful for " + p_size + " items. " + this.getFreeRangeCount() + " blocks of free memory.");

		return l_best;
	}

	public final void initializeRange(ParticleRange p_r)
	{
		if (p_r.getSize() == 0)
		{
			return;
		}

		// reset sets firstFree to 0 and empties the used list, matching the chain built below.
		p_r.reset();

		int l_begin = p_r.getBegin();
		int l_end = p_r.getEnd();

		int l_current = l_begin - 1;
		// Links hold offsets from begin, not absolute indices. For a block 10..13 the links are 1,
		// 2, 3 and INVALID_PARTICLE. A one-particle block skips the loop.
		while (++l_current != l_end)
		{
			this.setNextParticle(l_current, l_current + 1 - l_begin);
		}
		this.setNextParticle(l_end, INVALID_PARTICLE);
	}

	/**
	 * Orders ranges by begin. The subtraction cannot overflow, because indices lie in 0..0xFFFD.
	 */
	public class RangeComparator implements Comparator<ParticleRange>
	{
		@Override
		public int compare(ParticleRange o1, ParticleRange o2)
		{
			return o1.getBegin() - o2.getBegin();
		}
	}

	public final void freeRange(ParticleRange p_r)
	{
		Log.getLogger().fine("Remove ParticleRange: " + p_r);

		// An unknown range is logged and fails the assert when assertions are enabled. Otherwise
		// it is ignored.
		if (!usedRanges.contains(p_r))
		{
			Log.getLogger().severe("Try to free an unexisting range !");
			assert (false);
			return;
		}

		p_r.reset();
		usedRanges.remove(p_r);

		boolean l_mergeOk = false;
		int freeCount = freeRanges.size();
		// Extends the first free block that touches p_r on either side. p_r itself is then not
		// kept in any list.
		for (int i = 0; i < freeCount; ++i)
		{
			ParticleRange l_wRange = freeRanges.get(i);
			if (l_wRange.getEnd() + 1 == p_r.getBegin())
			{
				l_wRange.setEnd(p_r.getEnd());
				l_mergeOk = true;
				break;
			}
			else if (l_wRange.getBegin() - 1 == p_r.getEnd())
			{
				l_wRange.setBegin(p_r.getBegin());
				l_mergeOk = true;
				break;
			}
		}
		if (!l_mergeOk)
		{
			freeRanges.add(p_r);
		}

		// lets sort the ranges again 
		Collections.sort(freeRanges, new RangeComparator());

		// we sucessfully merged a block (extend a range)
		// even more, we will now try to fuse two blocks together
		if (l_mergeOk)
		{
			// A freed block can close the gap between two free blocks, so one fuse pass follows a
			// merge. For example, free blocks 0..4 and 10..14 plus a freed 5..9 give 0..9 and
			// 10..14, which then fuse into 0..14.
			int pairCount = freeRanges.size() - 1;
			for (int i = 0; i < pairCount; ++i)
			{
				ParticleRange l_wRange0 = freeRanges.get(i);
				ParticleRange l_wRange1 = freeRanges.get(i + 1);
				if (l_wRange0.getEnd() + 1 == l_wRange1.getBegin())
				{
					l_wRange0.setEnd(l_wRange1.getEnd());
					freeRanges.remove(i + 1);
					break;
				}
			}
		}
		Log.getLogger().fine("Range removal successful, rest " + this.getFreeRangeCount() + " blocks of free memory.");
	}

	public final int getCountOfManagedParticles()
	{
		return countOfManagedParticles;
	}
}
