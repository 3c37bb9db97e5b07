/*
 * Runs one BLE session at a time, moving from scan to connection to data exchange. start() scans,
 * reports each address once and ends after the scan period; connect() stops the scan, releases the
 * previous link and starts a new GattCallback, which goes from connection to service discovery to
 * the CCC write and then reports pairing success. write() and isConnected() read the volatile
 * fields that these callbacks fill and that releaseGatt and drop clear. Stale callbacks are
 * ignored: scan callbacks compare themselves with scanCallback, and a replaced GattCallback is
 * marked cancelled.
 */
package com.cynoro.netconfigsdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cynoro.netconfigsdk.util.HexUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * BLE 通道：扫描设备；连接 GATT、发现服务、经 CCC 描述符打开通知特征的通知；
 * 向可写特征写命令（以空格分隔的十六进制，如 "30 00 00 00"）；设备的通知以 onDataReceived(bytes) 交回。
 * 所用服务为同时含有可通知特征与可写特征的第一个服务。
 */
public class BluetoothManager {
    private static final String TAG = "BluetoothManager";
    /** Client Characteristic Configuration 描述符 */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** 扫描时长，到时停止扫描；其间什么也没找到则报告 onDiscoveryFailed */
    private static final long SCAN_PERIOD = 30 * 1000;

    private final Context context;
    /**
     * Main-thread handler; it is used only to post and remove scanTimeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Addresses already reported in the current scan. start() clears it, onFound uses it to skip
     * repeats, and the timeout uses it to decide whether discovery failed.
     */
    private final Set<String> discovered = new HashSet<>();
    private BluetoothCallback callback;
    private BluetoothLeScanner scanner;
    /**
     * Callback of the active scan, or null when no scan runs; stopScan nulls it so late results
     * from an old scan fail the identity check.
     */
    private volatile ScanCallback scanCallback;
    private volatile BluetoothGatt gatt;
    /**
     * Callback of the latest connect(); drop() clears the shared fields only while its callback is
     * still this one.
     */
    private volatile GattCallback gattCallback;
    private volatile BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Set on STATE_CONNECTED, before services are found, so isConnected() can be true while
     * writeCharacteristic is still null and write() still refuses.
     */
    private volatile boolean connected;

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Does nothing when no scan is active, so a scan that was already stopped is not
            // reported twice.
            if (scanCallback != null) {
                stopScan();
                if (discovered.isEmpty()) {
                    notifyDiscoveryFailed();
                }
            }
        }
    };

    public BluetoothManager(Context context) {
        // Keeps the application context, so the manager holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    public void setCallback(BluetoothCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始扫描；每个找到的设备报告一次 onDeviceDiscovered，扫描不能开始或失败时报告 onDiscoveryFailed。
     */
    public void start() {
        // Ends any earlier scan and removes its pending timeout before the new scan begins.
        stopScan();
        BluetoothAdapter adapter = getAdapter();
        scanner = (adapter != null && adapter.isEnabled()) ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            Log.w(TAG, "start(): bluetooth is off or unavailable");
            notifyDiscoveryFailed();
            return;
        }
        discovered.clear();
        ScanCallback cb = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results from a scan that has since been stopped or replaced no longer match
                // scanCallback and are dropped.
                if (this == scanCallback) {
                    onFound(result);
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    // Batched results take the same path as single results, one at a time, so they
                    // are deduplicated the same way.
                    onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.w(TAG, "onScanFailed: " + errorCode);
                if (this == scanCallback) {
                    stopScan();
                    notifyDiscoveryFailed();
                }
            }
        };
        // Set before startScan, so results that arrive while startScan is still running already
        // pass the identity check.
        scanCallback = cb;
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            scanner.startScan(null, settings, cb);
        } catch (RuntimeException e) { // SecurityException: no scan permission; IllegalStateException: adapter off
            Log.w(TAG, "startScan failed", e);
            scanCallback = null;
            notifyDiscoveryFailed();
            return;
        }
        // If onScanFailed already ran during startScan, it nulled scanCallback, so no timeout is
        // posted.
        if (scanCallback == cb) {
            handler.postDelayed(scanTimeout, SCAN_PERIOD);
        }
    }

    /**
     * 停止扫描并连接设备；服务发现、打开通知都成功后报告 onBluetoothPairingSuccess，否则 onConnectFailed。
     */
    public void connect(BluetoothKitDevice device) {
        stopScan();
        // Closes any earlier link; releaseGatt marks that link's callback cancelled so its
        // disconnect event reports nothing.
        releaseGatt(true);
        if (device == null || device.getDevice() == null) {
            notifyConnectFailed();
            return;
        }
        GattCallback cb = new GattCallback();
        // Installed before connectGatt, because callbacks can arrive before connectGatt returns
        // and drop() tests gattCallback == this.
        gattCallback = cb;
        BluetoothGatt g;
        try {
            // The overload with TRANSPORT_LE exists from API 23; older versions use the
            // three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                g = device.getDevice().connectGatt(context, false, cb, BluetoothDevice.TRANSPORT_LE);
            } else {
                g = device.getDevice().connectGatt(context, false, cb);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "connectGatt failed", e);
            g = null;
        }
        if (g == null) {
            cb.cancelled = true;
            notifyConnectFailed();
        } else if (!cb.cancelled) {
            gatt = g;
        }
    }

    /**
     * 把以空格分隔的十六进制命令写入可写特征。
     */
    public void write(String hexCmd) {
        // Each volatile field is read once, so a release on another thread cannot null it halfway
        // through the write.
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null) {
            Log.w(TAG, "write(" + hexCmd + "): not connected");
            return;
        }
        byte[] value = HexUtils.hexToBytes(hexCmd);
        // Uses an acknowledged write whenever the characteristic allows one; a characteristic with
        // only WRITE_NO_RESPONSE gets WRITE_TYPE_NO_RESPONSE.
        int writeType = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        boolean ok;
        try {
            // From API 33 the value is passed in the call and a status code comes back; earlier
            // versions store the value on the characteristic and return a boolean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ok = g.writeCharacteristic(c, value, writeType) == BluetoothStatusCodes.SUCCESS;
            } else {
                c.setWriteType(writeType);
                c.setValue(value);
                ok = g.writeCharacteristic(c);
            }
        } catch (SecurityException e) {
            ok = false;
        }
        // write() returns nothing, so a failure reaches only the log.
        if (!ok) {
            Log.w(TAG, "write(" + hexCmd + ") failed");
        }
    }

    public boolean isConnected() {
        return connected && gatt != null;
    }

    /**
     * 停止扫描，断开连接。
     */
    public void disconnect() {
        stopScan();
        // With false the BluetoothGatt is disconnected but kept; a later connect() or close()
        // closes it.
        releaseGatt(false);
    }

    /**
     * 停止扫描，断开并释放连接。
     */
    public void close() {
        stopScan();
        releaseGatt(true);
    }

    private void stopScan() {
        // Removing the timeout first means it cannot fire for a scan that is ending.
        handler.removeCallbacks(scanTimeout);
        ScanCallback cb = scanCallback;
        // Nulled before stopScan is called, so a result delivered in between fails the identity
        // check.
        scanCallback = null;
        if (cb != null && scanner != null) {
            try {
                scanner.stopScan(cb);
            } catch (RuntimeException e) {
                Log.w(TAG, "stopScan failed", e);
            }
        }
    }

    private void releaseGatt(boolean close) {
        GattCallback cb = gattCallback;
        if (cb != null) {
            // Marked cancelled before disconnect(), so the disconnect event this causes does not
            // reach drop() and report onConnectFailed.
            cb.cancelled = true;
        }
        connected = false;
        writeCharacteristic = null;
        BluetoothGatt g = gatt;
        if (g == null) {
            return;
        }
        try {
            g.disconnect();
            if (close) {
                g.close();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "release failed", e);
        }
        // Only a full close forgets the object; after disconnect() gatt stays set while connected
        // is false.
        if (close) {
            gatt = null;
        }
    }

    private void onFound(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // Set.add returns false for an address already seen, so each device is reported once per
        // scan.
        if (device == null || !discovered.add(device.getAddress())) {
            return;
        }
        // The name comes from the advertisement first and from the device second; without
        // permission, or when neither has one, it stays null.
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (name == null) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                name = null;
            }
        }
        if (callback != null) {
            callback.onDeviceDiscovered(new BluetoothKitDevice(device, name));
        }
    }

    private BluetoothAdapter getAdapter() {
        android.bluetooth.BluetoothManager manager = (android.bluetooth.BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is unavailable.
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    private void notifyDiscoveryFailed() {
        if (callback != null) {
            callback.onDiscoveryFailed();
        }
    }

    private void notifyConnectFailed() {
        if (callback != null) {
            callback.onConnectFailed();
        }
    }

    /**
     * One instance per connect(). cancelled stops all handling once the link is dropped or
     * replaced, and ready records that notifications were enabled.
     */
    private class GattCallback extends BluetoothGattCallback {
        volatile boolean cancelled;
        private boolean ready;

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (cancelled) {
                return;
            }
            // A successful connect moves straight to service discovery; if discovery cannot be
            // started, the link is dropped.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = g;
                connected = true;
                if (!g.discoverServices()) {
                    drop(g);
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                drop(g);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (cancelled) {
                return;
            }
            BluetoothGattCharacteristic notify = null;
            BluetoothGattCharacteristic write = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Both characteristics are overwritten for each service, so after the loop they
                // come from the same service or the check below fails.
                for (BluetoothGattService service : g.getServices()) {
                    notify = find(service, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE);
                    write = find(service, BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
                    if (notify != null && write != null) {
                        break;
                    }
                }
            }
            // setCharacteristicNotification only enables local delivery; the CCC write below asks
            // the device itself to send.
            if (notify == null || write == null || !g.setCharacteristicNotification(notify, true)) {
                drop(g);
                return;
            }
            // Set before the CCC write completes, so write() works before
            // onBluetoothPairingSuccess arrives.
            writeCharacteristic = write;
            BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_DESCRIPTOR);
            // Without a CCC descriptor there is nothing to write, and the link counts as ready at
            // once.
            if (ccc == null) {
                onReady();
                return;
            }
            // Notification is chosen when the characteristic supports it; indication is used only
            // when it does not.
            byte[] value = (notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            boolean started;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = g.writeDescriptor(ccc, value) == BluetoothStatusCodes.SUCCESS;
            } else {
                ccc.setValue(value);
                started = g.writeDescriptor(ccc);
            }
            if (!started) {
                drop(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // After ready, any further CCC write and any write to another descriptor are ignored.
            if (cancelled || ready || !CCC_DESCRIPTOR.equals(descriptor.getUuid())) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onReady();
            } else {
                drop(g);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                            byte[] value) {
            // API 33 hands the value over directly; the older overload below reads it from the
            // characteristic, and both go through deliver.
            deliver(value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            deliver(characteristic.getValue());
        }

        private void deliver(byte[] value) {
            if (!cancelled && value != null && callback != null) {
                // Each call gets its own copy of the bytes.
                callback.onDataReceived(value.clone());
            }
        }

        private void onReady() {
            ready = true;
            if (callback != null) {
                callback.onBluetoothPairingSuccess();
            }
        }

        /** 连接断开或失败：释放这条连接；配对完成前的失败报告 onConnectFailed。 */
        private void drop(BluetoothGatt g) {
            // Set first, so later events for this link are ignored even if it is no longer the
            // current link.
            cancelled = true;
            // A replaced link must not clear the fields of the link that replaced it.
            if (gattCallback == this) {
                gatt = null;
                writeCharacteristic = null;
                connected = false;
            }
            try {
                g.disconnect();
                g.close();
            } catch (SecurityException e) {
                Log.w(TAG, "drop failed", e);
            }
            // Once pairing has succeeded, a later disconnect reports nothing.
            if (!ready) {
                notifyConnectFailed();
            }
        }

        /**
         * Returns the first characteristic sharing any bit with the mask; with NOTIFY|INDICATE, a
         * characteristic that only indicates matches.
         */
        private BluetoothGattCharacteristic find(BluetoothGattService service, int properties) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & properties) != 0) {
                    return c;
                }
            }
            return null;
        }
    }

    public interface BluetoothCallback {
        void onDeviceDiscovered(BluetoothKitDevice device);

        void onDiscoveryFailed();

        void onBluetoothPairingSuccess();

        void onConnectFailed();

        void onDataReceived(byte[] result);
    }
}
