/*
 * Tests a string against a mobile number pattern; null gives false instead of an exception.
 */
package com.example.administrator.wisdom.utils;

import java.util.regex.Pattern;

public class IsRegularUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是手机号（11 位，1 开头，第二位 3-9）
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
