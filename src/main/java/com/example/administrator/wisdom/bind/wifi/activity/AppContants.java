/*
 * Holds three display strings for Wi-Fi connection states (connected, not connected, connecting)
 * as shared public constants.
 */
package com.example.administrator.wisdom.bind.wifi.activity;

public class AppContants {
    public static final String WIFI_STATE_CONNECT = "已连接";
    public static final String WIFI_STATE_UNCONNECT = "未连接";
    public static final String WIFI_STATE_ON_CONNECTING = "正在连接";
}
