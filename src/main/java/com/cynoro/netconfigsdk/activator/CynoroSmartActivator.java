/*
 * Entry point that picks one of three activators (broadcast, hotspot, Bluetooth) for Wi-Fi
 * configuration and relays their results, Bluetooth discovery events, permission refusals and
 * Wi-Fi changes to a single OnConfigListener. It is a lazily created singleton holding the
 * application context, and each activator is created on first use and then reused. Callers set the
 * listener with init, then call startConfigWifi, scanBluetoothDevice or getWifiInfoWithPermission,
 * and finish with stopConfigWifi, which also drops the Wi-Fi receiver. Every listener call is
 * posted to a main-looper Handler, so the listener runs on the main thread whichever thread raised
 * the event.
 */
package com.cynoro.netconfigsdk.activator;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cynoro.netconfigsdk.permission.PermissionCallback;
import com.cynoro.netconfigsdk.permission.PermissionRequester;
import com.cynoro.netconfigsdk.permission.PermissionState;
import com.cynoro.netconfigsdk.bluetooth.BluetoothKitDevice;
import com.cynoro.netconfigsdk.utils.WifiUtils;
import com.cynoro.netconfigsdk.enums.ConfigError;
import com.cynoro.netconfigsdk.enums.UASActivatorMode;

import java.util.Map;

/**
 * 智能配网
 */
public class CynoroSmartActivator {
    private static String TAG = "CynoroSmartActivator";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CynoroSmartActivator instance;
    /**
     * Read when each posted runnable runs, not when it is posted, so events already queued go to
     * the listener set by the latest init.
     */
    private OnConfigListener configListener;
    private AirkissActivator airkissActivator;
    private HotspotActivator hotspotActivator;
    private BluetoothActivator bluetoothActivator;
    private Context appContext;
    /**
     * Bound to the main looper; handleMessage only defers to the default, since the class only
     * posts runnables.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Non-null only while a connectivity receiver is registered; this guards against registering
     * or unregistering it twice.
     */
    private BroadcastReceiver wifiReceiver;

    /**
     * Keeps the application context so the singleton does not hold on to an Activity.
     */
    private CynoroSmartActivator(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static CynoroSmartActivator getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (CynoroSmartActivator.class) {
                if (instance == null) {
                    instance = new CynoroSmartActivator(applicationContext);
                }
            }
        }
        return instance;
    }

    public void init(OnConfigListener listener) {
        this.configListener = listener;
    }

    public void stopScanBluetoothDevice() {
        ensureBluetoothActivator();
        bluetoothActivator.disconnect();
    }

    /**
     * Stops only the activators that have been created. The receiver is unregistered only if
     * getWifiInfoWithPermission registered it.
     */
    public void stopConfigWifi() {
        if (airkissActivator != null) {
            airkissActivator.stopConfig();
        }
        if (hotspotActivator != null) {
            hotspotActivator.stop();
        }
        if (bluetoothActivator != null) {
            bluetoothActivator.stop();
        }
        if (wifiReceiver != null) {
            appContext.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    /**
     * @param activity activity
     */
    public void scanBluetoothDevice(Activity activity) {
        // The scan starts only after both location permissions are granted.
        requestLocationPermission(activity, new Runnable() {
            @Override
            public void run() {
                startBluetoothScan();
            }
        });
    }

    public void getWifiInfoWithPermission(Activity activity) {
        requestLocationPermission(activity, new Runnable() {
            @Override
            public void run() {
                // Reports the current SSID once, then keeps reporting on every connectivity change
                // until stopConfigWifi.
                notifyCurrentWifi();
                registerWifiReceiver();
            }
        });

    }

    /**
     * @param mode     广播/热点/蓝牙
     * @param ssid     wifi名称
     * @param password wifi密码
     * @param timeout  超时，单位毫秒；设置为0表示：使用默认的超时时间
     */
    public void startConfigWifi(UASActivatorMode mode, String ssid, String password, int timeout) {
        // 0 selects the 100,000 ms default; any other value is passed to the activator unchanged.
        if (timeout == 0) {
            timeout = 100 * 1000;
        }

        ActivatorBase activator = null;
        switch (mode) {
            case UASActivatorModeBroadcast:
                ensureAirkissActivator();
                activator = airkissActivator;
                break;

            case UASActivatorModeHotspot:
                ensureHotspotActivator();
                activator = hotspotActivator;
                break;

            case UASActivatorModeBLE:
                ensureBluetoothActivator();
                activator = bluetoothActivator;
                break;

            default:
                break;
        }

        // Callbacks are re-attached on every start, so the results of this run reach the listener
        // through the main thread.
        attachCallbacks(activator);
        activator.startConfig(ssid, password, timeout);
    }

    public void connectBluetoothDevice(BluetoothKitDevice device) {
        Log.d(TAG, "connectBluetoothDevice() called with: device = [" + device + "]");
        ensureBluetoothActivator();
        bluetoothActivator.connectDevice(device);
    }

    /**
     * Creates the broadcast activator only once; later starts reuse it, together with its thread
     * states and timer.
     */
    public void ensureAirkissActivator() {
        if (airkissActivator == null) {
            airkissActivator = new AirkissActivator(appContext);
        }
    }

    public void ensureBluetoothActivator() {
        if (bluetoothActivator == null) {
            bluetoothActivator = new BluetoothActivator(appContext);
        }
    }

    public void ensureHotspotActivator() {
        if (hotspotActivator == null) {
            hotspotActivator = new HotspotActivator(appContext);
        }
    }

    public boolean isBluetoothEnabled() {
        ensureBluetoothActivator();
        return bluetoothActivator.isBluetoothConnected();
    }

    /**
     * The SSID is read through WifiUtils on the calling thread; only the listener call is posted.
     */
    private void notifyCurrentWifi() {
        notifyWifiChanged(WifiUtils.getWifiSsid(appContext));
    }

    /**
     * Registered on the application context, so it stays active until stopConfigWifi unregisters
     * it.
     */
    private void registerWifiReceiver() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "onReceive registerWifiChangedReceiver");
                ConnectivityManager manager = (ConnectivityManager) appContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network and a non-Wi-Fi type both report an empty SSID; for
                // example, switching to mobile data gives onWifiChanged("").
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                boolean isWifi = activeNetwork != null
                        && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                if (isWifi) {
                    notifyCurrentWifi();
                } else {
                    notifyWifiChanged("");
                }
            }
        };
        appContext.registerReceiver(wifiReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void startBluetoothScan() {
        ensureBluetoothActivator();
        // Discovery and pairing events are forwarded only when the listener also implements
        // OnBluetoothConfigListener; a plain OnConfigListener never sees them.
        bluetoothActivator.setDiscoveryListener(new BluetoothActivator.DiscoveryListener() {
            @Override
            public void onBluetoothDeviceDiscovery(final BluetoothKitDevice device) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (configListener instanceof OnBluetoothConfigListener) {
                            ((OnBluetoothConfigListener) configListener).onBluetoothDeviceDiscovery(device);
                        }
                    }
                });
            }

            @Override
            public void onBluetoothPairingSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (configListener instanceof OnBluetoothConfigListener) {
                            ((OnBluetoothConfigListener) configListener).onBluetoothPairingSuccess(
                                    CynoroSmartActivator.this);
                        }
                    }
                });
            }
        });
        // Configuration results from the Bluetooth activator also reach onConfigCompletion.
        attachCallbacks(bluetoothActivator);
        bluetoothActivator.startDiscovery();
    }

    /**
     * Failure gives success=false together with the error, and success gives true with a null
     * error; both are posted to the main thread.
     */
    private void attachCallbacks(ActivatorBase activator) {
        activator.setCallback(new ActivatorBase.ConfigCallback() {
            @Override
            public void onConfigFailed(final ConfigError error) {
                Log.d(TAG, "before post onConfigFailed: " + String.valueOf(handler));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run() mOnConfigListener: " + String.valueOf(configListener));
                        if (configListener != null) {
                            configListener.onConfigCompletion(CynoroSmartActivator.this, false, error);
                        }
                    }
                });
            }

            @Override
            public void onConfigSuccess() {
                Log.d(TAG, "before post onConfigSuccess: " + String.valueOf(handler));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (configListener != null) {
                            configListener.onConfigCompletion(CynoroSmartActivator.this, true, null);
                        }
                    }

                });
            }
        });
    }

    /**
     * Both coarse and fine location must come back as GRANT; if either is missing or denied,
     * onPermissionDenied is posted instead. onGranted runs on whichever thread PermissionRequester
     * calls onGrant on.
     */
    private void requestLocationPermission(Activity activity, final Runnable onGranted) {
        PermissionRequester.with(activity).addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionCallback() {
                    @Override
                    public void onGrant(Map<String, PermissionState> result) {
                        if (result.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionState.GRANT
                                && result.get(Manifest.permission.ACCESS_FINE_LOCATION) == PermissionState.GRANT) {
                            if (onGranted != null) {
                                onGranted.run();
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (configListener != null) {
                                        configListener.onPermissionDenied();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Skips the call when no listener is set or when the listener is an Activity that is
     * finishing.
     */
    private void notifyWifiChanged(final String wifiSSID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configListener == null) {
                    return;
                }
                if (configListener instanceof Activity) {
                    if (((Activity) configListener).isFinishing()) {
                        return;
                    }
                }
                configListener.onWifiChanged(wifiSSID);

            }
        });
    }

    /**
     * Listeners implementing this extension also receive Bluetooth discovery and pairing events.
     */
    public interface OnBluetoothConfigListener extends OnConfigListener {
        void onBluetoothDeviceDiscovery(BluetoothKitDevice device);

        void onBluetoothPairingSuccess(CynoroSmartActivator activator);
    }

    public interface OnConfigListener {
        void onConfigCompletion(CynoroSmartActivator activator, boolean success, ConfigError code);

        void onPermissionDenied();

        void onWifiChanged(String wifiSSID);
    }
}
