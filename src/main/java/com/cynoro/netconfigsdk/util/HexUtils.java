/*
 * Converts between bytes and hex text: bytesToHex and stringToHex write lowercase pairs,
 * hexToBytes reads them back, and padHex left-fills with zeros.
 */
package com.cynoro.netconfigsdk.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 十六进制字符串：每个字节两位小写十六进制，字节之间以空格分隔，如 "30 00 00 00"。
 */
public final class HexUtils {
    private HexUtils() {
    }

    /**
     * 左侧补 0 到 len 位；已够长的原样返回。
     */
    public static String padHex(String hex, int len) {
        StringBuilder sb = new StringBuilder();
        // The loop does not run when hex already has len characters; padHex("12a", 4) gives
        // "012a".
        for (int i = hex.length(); i < len; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    /**
     * 文本的 UTF-8 字节，以空格分隔的十六进制；null 或空串得到 ""。
     */
    public static String stringToHex(String text) {
        if (text == null) {
            return "";
        }
        return bytesToHex(text.getBytes(StandardCharsets.UTF_8), true);
    }

    /**
     * 解析以空格分隔的十六进制；不带空格的长串按两位一组解析。
     */
    public static byte[] hexToBytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Trimming first keeps leading spaces from making an empty token; an empty input yields
        // one empty token, which is skipped, giving an empty array.
        for (String token : hex.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            // An odd-length token gets a leading zero: "abc" becomes "0abc", giving 0x0a 0xbc.
            if (token.length() % 2 != 0) {
                token = "0" + token;
            }
            for (int i = 0; i < token.length(); i += 2) {
                // A non-hex character makes parseInt throw NumberFormatException; each pair is
                // 0–255 and is written as one byte.
                out.write(Integer.parseInt(token.substring(i, i + 2), 16));
            }
        }
        return out.toByteArray();
    }

    /**
     * @param withSpace true 时字节之间以空格分隔
     */
    public static String bytesToHex(byte[] bytes, boolean withSpace) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (withSpace && i > 0) {
                sb.append(' ');
            }
            // The mask removes sign extension: (byte) 0xf0 shifts to -1, masks to 0x0f and prints
            // 'f'; forDigit gives lowercase letters.
            sb.append(Character.forDigit((bytes[i] >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(bytes[i] & 0x0f, 16));
        }
        return sb.toString();
    }
}
