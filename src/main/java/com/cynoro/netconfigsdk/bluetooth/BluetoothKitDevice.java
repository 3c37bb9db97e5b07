package com.cynoro.netconfigsdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备。
 */
public class BluetoothKitDevice {
    private final BluetoothDevice device;
    private final String name;
    private final int rssi;

    public BluetoothKitDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothKitDevice && getAddress().equals(((BluetoothKitDevice) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "BluetoothKitDevice{name=" + name + ", address=" + getAddress() + ", rssi=" + rssi + "}";
    }
}
