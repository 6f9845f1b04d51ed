/*
 * Converts between float and a 16-bit half layout (1 sign, 5 exponent bits biased by 15, 10
 * mantissa bits); encoding rounds on the dropped bits, clamps overflow to 0x7bff plus sign, and
 * flushes underflow to signed zero.
 */
package com.evrozo.partykewl.utils;

public  class HalfPrecision {

	public static final float halfPrecisionToFloat(int h) {

		if ((h & 0x7fff) == 0) {
			return 0.0f;
		}

		int f = ((h & 0x8000) << 16) + (((h & 0x7fff) << 13) + 0x38000000);

		return Float.intBitsToFloat(f);
	}

	public static final int floatToHalfPrecision(float f) {

		int u = Float.floatToIntBits(f);

		int e = ((u >> 23) & 0xff) - 127 + 15;

		int m = ((u >> 13) & 0x3ff) + ((u >> 12) & 1);

		if ((u & 0x1fff) == 0x1000) {
			m &= 0x7fe;
		}

		if (m == 1024) {
			m = 0;
			++e;
		}

		if (e <= 0) {
			return ((u >> 16) & 0x8000);
		}
		if (e > 30) {
			return ((u >> 16) & 0x8000) + 0x7c00 - 1;
		}

		return ((u >> 16) & 0x8000) + (e << 10) + m;

	}
}
