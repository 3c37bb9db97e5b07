package com.example.administrator.wisdom.http;

import com.blankj.utilcode.util.NetworkUtils;

public class NetWorkUtils {

    /**
     * 当前是否连着 WIFI
     */
    public static boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected();
    }
}
