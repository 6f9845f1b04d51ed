/*
 * Provides a deterministic hash-style step that turns a float seed into a float in [-1, 1) for
 * reproducible per-particle values, plus static helpers over one shared java.util.Random seeded
 * from System.nanoTime; setSeed swaps in a new Random for repeatable runs.
 */
package com.evrozo.partykewl.utils;

import java.util.Random;

public class RandomGenerator {

	/**
	 * Applies a linear congruential step to the seed's bits, keeps the low 23 bits as mantissa and
	 * forces the exponent of 2.0f, giving a float in [2, 4) minus 3. A mantissa of 0 gives -1.0.
	 */
	public static float nextNormalizedRandom(float p_seed) {

		int l_value = (214013 * Float.floatToIntBits(p_seed) + 2531011);
		l_value &= 8388607;
		l_value |= 1073741824;

		return Float.intBitsToFloat(l_value) - 3.0f;
	}


	 public static final int getInt(int max) {return random.nextInt(max);}
	 public static final int getInt(int min, int max) {return min + random.nextInt(max-min);}
	 public static final float getFloat(int max) {return random.nextInt(max);}
	 public static final float getFloat01() {final int iMax = 1000000; final float invfMax = 1.0f/iMax; return random.nextInt(iMax) * invfMax;}
	 public static final float getFloatNormalized() {return getFloat01()*2-1.0f;}	 
	 
	 private static int seed = (int)(System.nanoTime() & 0xFFFFFFFFL);
	 private static java.util.Random random = new java.util.Random(seed);
	 
	 public static final int getSeed(){
		return seed;
	}
	 
	 public static final void setSeed(int s){
	 	seed = s;
	 	random = new java.util.Random(seed);
	}
	 public static final int nextSeed(){
		return random.nextInt();
	}	 
}
