/*
 * Three constants naming the configuration modes; they carry no data.
 */
package com.cynoro.netconfigsdk.enums;

/**
 * 配网方式：广播（Airkiss）、热点、蓝牙。
 */
public enum UASActivatorMode {
    UASActivatorModeBroadcast,
    UASActivatorModeHotspot,
    UASActivatorModeBLE
}
