/*
 * Tests one bit of a byte by shifting it down and masking.
 */
package com.cynoro.netconfigsdk.util;

public final class BitUtils {
    private BitUtils() {
    }

    /**
     * @param bit 位序号，0 为最低位
     */
    public static boolean isBitSet(byte value, int bit) {
        return ((value >> bit) & 1) != 0;
    }
}
