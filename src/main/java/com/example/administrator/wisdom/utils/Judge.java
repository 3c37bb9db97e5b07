/*
 * Blank check: null, empty and whitespace-only strings all give true, e.g. "  " gives true.
 */
package com.example.administrator.wisdom.utils;

public class Judge {

    /**
     * 为 null 或者空字符串时返回 true
     */
    public static boolean getBoolean_isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
