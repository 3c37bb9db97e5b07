/*
 * Pairs a scanned BluetoothDevice with the name found for it, which may be null; toString reads
 * the address from the device, so the device must not be null there.
 */
package com.cynoro.netconfigsdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备。
 */
public class BluetoothKitDevice {
    private final BluetoothDevice device;
    private final String name;

    public BluetoothKitDevice(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BluetoothKitDevice{name=" + name + ", address=" + device.getAddress() + "}";
    }
}
