/*
 * Each constant carries a fixed message string, set once in its constructor and returned unchanged
 * by getMsg().
 */
package com.cynoro.netconfigsdk.enums;

/**
 * 配网失败的原因，getMsg() 给用户看。
 */
public enum ConfigError {
    SSIDEmpty("Wi-Fi名称不能为空"),
    StartDuplicate("正在配网中，请勿重复操作"),
    SocketError("网络通信失败，请重试"),
    TimeOut("配网超时，请重试"),
    WifiDataSendFailed("Wi-Fi信息发送失败"),
    BLEDiscoverServiceFailed("蓝牙设备搜索失败"),
    BLEConnectFailed("蓝牙设备连接失败");

    private final String msg;

    ConfigError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
