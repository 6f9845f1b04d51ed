package lorrevio.utils;

import java.util.Random;

/**
 * RandomGenerator give easy access to use pseudo random generator
 * 
 */
public class RandomGenerator
{
	/**
	 * Gets a pseudo random positive integer strictly inferior to passed reference.
	 * @param max : maximum size of returned value
	 * @return : pseudo random positive integer strictly inferior to max
	 * @see getFloat(int max)
	 */
	public static int getInt(int max)
	{
		// max must be positive, or Random.nextInt throws.
		return random.nextInt(max);
	}
	
	/**
	 * Gets a pseudo random number between intervall bounded by passed reference.
	 * @param min : lower bound of the intervall
	 * @param max : upper bound of the intervall
	 * @return : pseudo random integer between lower and upper bounds.
	 */
	public static int getInt(int min, int max)
	{
		// Result lies in [min, max), so max is excluded; max must exceed min.
		return min+ random.nextInt(max-min);
	}
	
	/**
	 * Gets a pseudo random positive float strictly inferior to passed reference.
	 * @param max : maximum size of returned value
	 * @return : pseudo random positive float strictly inferior to max
	 * @see getInt(int max)
	 */
	public static float getFloat(int max)
	{
		// Returns whole numbers only, in [0, max).
		return random.nextInt(max);
	}
	/**
	 * Gets a pseudo random float beetween 0 and 1.
	 * @return : pseudo random float beetween 0 and 1
	 */
	public static float getFloat01()
	{
		// Result lies in [0, 1) in steps of 1e-6; 1.0 is never returned.
		int iMax = 1000000;
		float invfMax = 1.0f / (float)iMax;
	
		return  (float)random.nextInt(iMax)*invfMax; 
	}
	/**
	 * Gets a pseudo random float beetween -1 and 1.
	 * @return : pseudo random float beetween -1 and 1
	 */
	public static float getFloatm11()
	{
		// Maps [0, 1) to [-1, 1).
		return getFloat01()*2.0f - 1.0f; 
	}
	
	/** Seed used to reinit and reproduce sequences*/
	private static int seed = (int) ((java.lang.System.nanoTime()) & ~0L) ;
	/** Aux pseudo random generator*/
	private static Random random = new Random(seed);
	
	public static int getSeed()
	{
		return seed;
	}
	
	public static void setSeed(int s)
	{
		seed = s;
		// A fresh Random with the same seed replays the same sequence.
		random = new Random(seed);
	}
}
