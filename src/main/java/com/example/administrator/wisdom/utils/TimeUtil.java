/*
 * Formats a millisecond count as a clock string.
 */
package com.example.administrator.wisdom.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * 毫秒转成 mm:ss（超过一小时为 HH:mm:ss）
     */
    public static String msecToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Example: 3725000 ms is 3725 s, which gives 1 h, 2 min, 5 s and "01:02:05"; 65000 ms
        // gives "01:05". Any positive value under one second gives "00:00".
        int second = time / 1000;
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        second = second % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
