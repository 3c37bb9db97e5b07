/*
 * Two independent byte helpers: encode XORs data with a repeating key, and checksum sums unsigned
 * bytes into four hex digits.
 */
package com.cynoro.netconfigsdk.util;

public final class ChecksumUtils {
    private ChecksumUtils() {
    }

    /**
     * 逐字节与 key 循环异或（对同一 key 再做一次即还原）。
     */
    public static byte[] encode(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 2-byte key, data byte 2 uses key byte 0. The key needs at
            // least one byte, or i % 0 throws.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    /**
     * 各字节（无符号）之和的低 16 位，4 位十六进制，如 "012a"；空数组为 "0000"。
     */
    public static String checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            // b & 0xff reads each byte as 0–255, so 0xff adds 255, not -1.
            sum += b & 0xff;
        }
        // Because int addition wraps modulo 2^32, the low 16 bits stay correct even if the sum
        // overflows.
        return HexUtils.padHex(Integer.toHexString(sum & 0xffff), 4);
    }
}
