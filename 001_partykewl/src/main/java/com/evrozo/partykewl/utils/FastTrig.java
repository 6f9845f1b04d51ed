package com.evrozo.partykewl.utils;

/**
 * Table based sine and cosine. Any angle in radians is accepted: it is wrapped onto one turn of
 * the table, and the two nearest entries are interpolated.
 */
public final class FastTrig {

    private static final int TABLE_SIZE = 4096;
    /**
     * This is the number of table entries per radian: 4096 / 2π ≈ 651.9.
     */
    private static final double INDEX_SCALE = TABLE_SIZE / (2.0 * Math.PI);
    /* One entry more than the table size, so the interpolation never wraps */
    private static final float[] SIN_TABLE = new float[TABLE_SIZE + 1];

    static {
        for (int i = 0; i <= TABLE_SIZE; i++) {
            // Entry 4096 holds sin(2π), which closes the turn for interpolation from entry 4095.
            SIN_TABLE[i] = (float) Math.sin(i / INDEX_SCALE);
        }
    }

    private FastTrig() {
    }

    public static double fastSin(double p_angle) {
        double l_index = p_angle * INDEX_SCALE;
        double l_floor = Math.floor(l_index);
        // The table size is a power of two, so the mask wraps negative indexes as well.
        int l_i = (int) (((long) l_floor) & (TABLE_SIZE - 1));
        return SIN_TABLE[l_i] + (SIN_TABLE[l_i + 1] - SIN_TABLE[l_i]) * (l_index - l_floor);
    }

    public static double fastCos(double p_angle) {
        // Cosine is sine shifted by a quarter turn.
        return fastSin(p_angle + Math.PI * 0.5);
    }
}
