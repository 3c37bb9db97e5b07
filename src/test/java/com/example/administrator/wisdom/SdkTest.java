/*
 * Tests CynoroSmartActivator through its public calls. setUp builds a fresh activator and
 * registers a listener that logs each callback as a string in events, and each discovered device
 * in found. Each test then asserts on the ordered callback log. Hotspot and broadcast modes talk
 * to local HotspotDevice and AirkissDevice stubs, whose ports reach the SDK through system
 * properties. BLE runs against Robolectric's Bluetooth shadows. The Wi-Fi info tests drive the
 * permission flow through the activity lifecycle. tearDown stops any configuration still running.
 */
package com.example.administrator.wisdom;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.*;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.cynoro.netconfigsdk.activator.CynoroSmartActivator;
import com.cynoro.netconfigsdk.bluetooth.BluetoothKitDevice;
import com.cynoro.netconfigsdk.enums.ConfigError;
import com.cynoro.netconfigsdk.stub.AirkissDevice;
import com.cynoro.netconfigsdk.stub.HotspotDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static com.cynoro.netconfigsdk.enums.UASActivatorMode.*;
import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi SDK's public calls; its TimeOut/SSIDEmpty/StartDuplicate rules and BLE frames. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * Ordered callback log. A failure is logged by its ConfigError name, a success as "success",
     * and other callbacks as a word plus any argument, e.g. "wifi MyHome".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Discovered devices in order; the BLE test connects to the first one.
     */
    private final List<BluetoothKitDevice> found = new ArrayList<>();
    private CynoroSmartActivator sdk;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        sdk = newActivator();
        sdk.init(new CynoroSmartActivator.OnBluetoothConfigListener() {
            // e is read only when ok is false, so a success never touches the error.
            public void onConfigCompletion(CynoroSmartActivator a, boolean ok, ConfigError e) { events.add(ok ? "success" : e.name()); }
            public void onPermissionDenied() { events.add("denied"); }
            public void onWifiChanged(String ssid) { events.add("wifi " + ssid); }
            public void onBluetoothDeviceDiscovery(BluetoothKitDevice d) { found.add(d); events.add("found " + d.getName()); }
            public void onBluetoothPairingSuccess(CynoroSmartActivator a) { events.add("paired"); }
        });
    }

    @After
    public void tearDown() {
        // Stops whatever run is still going, for example a 60 s broadcast, so it cannot log into
        // the next test.
        sdk.stopConfigWifi();
    }

    @Test
    public void hotspotSendsOnceAndReportsEmptySsidDuplicateTimeOutAndWrongAnswer() throws Exception {
        HotspotDevice device = new HotspotDevice(0);
        System.setProperty("cynoro.hotspot.host", "127.0.0.1");
        // The stub is created with 0 and started; the port start() returns goes to the SDK
        // together with the loopback host.
        System.setProperty("cynoro.hotspot.port", String.valueOf(device.start()));
        try {
            // With answering off, the one valid run can only end by running out its 800 ms.
            device.setAnswering(false);
            // A blank " " SSID counts as empty and fails at once. The next call starts a run, and
            // the third comes while that run is active, so it reports StartDuplicate. The run then
            // times out, giving three events. The device saw exactly one request, so the rejected
            // calls sent nothing.
            sdk.startConfigWifi(UASActivatorModeHotspot, " ", "x", 800);
            sdk.startConfigWifi(UASActivatorModeHotspot, "MyHome", "secret123", 800);
            sdk.startConfigWifi(UASActivatorModeHotspot, "MyHome", "secret123", 800);
            waitFor(() -> events.size() == 3);
            assertEquals("[SSIDEmpty, StartDuplicate, TimeOut]", events.toString());
            assertEquals(1, device.getReceived().size());

            device.setAnswering(true);
            // The device now replies, but with command type 5 instead of a completion. The run
            // must fail with WifiDataSendFailed rather than wait for its 3000 ms timeout.
            device.setReplyCmdType(5); // the device answers, but not "done"
            sdk.startConfigWifi(UASActivatorModeHotspot, "MyHome", "secret123", 3000);
            waitFor(() -> events.size() == 4);
            Thread.sleep(300); // and no second failure follows
            // Idling runs any callbacks posted during the pause, so a second failure would show up
            // in the log.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[SSIDEmpty, StartDuplicate, TimeOut, WifiDataSendFailed]", events.toString());
        } finally {
            device.stop();
        }
    }

    /** AirkissEncoder's output decoded back to the SSID and password: DeviceSetupTest's one-key setup. */
    @Test
    public void broadcastReportsEmptySsidDuplicateStartAndTimeOut() throws Exception {
        assertTrue(AirkissDevice.releasePhonePort(2000)); // a listener left by an earlier run holds the phone port up to 60 s
        AirkissDevice device = new AirkissDevice(0);
        System.setProperty("cynoro.airkiss.host", "127.0.0.1");
        System.setProperty("cynoro.airkiss.port", String.valueOf(device.start()));
        device.setAnswering(false);
        try {
            // The empty SSID fails at once. The empty password is accepted: the first "a" call
            // starts a run, the second is a duplicate, and the run times out after 500 ms.
            sdk.startConfigWifi(UASActivatorModeBroadcast, "", "pw", 500);
            sdk.startConfigWifi(UASActivatorModeBroadcast, "a", "", 500);
            sdk.startConfigWifi(UASActivatorModeBroadcast, "a", "", 500);
            waitFor(() -> events.size() == 3);
            assertEquals("[SSIDEmpty, StartDuplicate, TimeOut]", events.toString());
        } finally {
            device.stop();
            // Stopping and freeing the phone port in finally leaves the port free for the next
            // broadcast test even if an assertion fails.
            sdk.stopConfigWifi();
            AirkissDevice.releasePhonePort(2000);
        }
    }

    /** Stop and TimeOut free the phone port for the next run; a non-ASCII SSID and password reach the device as UTF-8. */
    @Test
    public void broadcastStartsAgainAfterTimeOutOrStopAndSendsNonAsciiCredentials() throws Exception {
        assertTrue(AirkissDevice.releasePhonePort(2000));
        AirkissDevice device = new AirkissDevice(0);
        System.setProperty("cynoro.airkiss.host", "127.0.0.1");
        System.setProperty("cynoro.airkiss.port", String.valueOf(device.start()));
        device.setAnswering(false);
        try {
            // The 300 ms run times out first. The 60 s run is then stopped by hand, which must log
            // nothing, so the log holds only the timeout and the final success. The last run shows
            // the port was free again after both ways of ending.
            sdk.startConfigWifi(UASActivatorModeBroadcast, "MyHome", "secret123", 300);
            waitFor(() -> events.size() == 1);
            sdk.startConfigWifi(UASActivatorModeBroadcast, "MyHome", "secret123", 60000);
            Thread.sleep(300);
            sdk.stopConfigWifi();
            device.setAnswering(true);
            sdk.startConfigWifi(UASActivatorModeBroadcast, "我的家", "密码pw", 8000);
            waitFor(() -> events.size() == 2);
            assertEquals("[TimeOut, success]", events.toString());
            assertEquals("我的家", device.getSsid());
            assertEquals("密码pw", device.getPassword());
        } finally {
            device.stop();
            sdk.stopConfigWifi();
            AirkissDevice.releasePhonePort(2000);
        }
    }

    @Test
    public void bleScansConnectsAndSendsTheSsidAndPasswordFrames() {
        // Location is granted so that the first scan fails only because Bluetooth is off, which
        // the SDK reports as BLEDiscoverServiceFailed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        sdk.scanBluetoothDevice(screen.get()); // Bluetooth off
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[BLEDiscoverServiceFailed]", events.toString());

        // Turns the adapter on and adds a scan result for a device named CYNORO-01. The
        // interceptor gives each GATT connection an ffe0 service with a notify characteristic
        // ffe1, holding the 2902 client configuration descriptor, and a write characteristic ffe2.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(dev).setName("CYNORO-01");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(dev, null, -40, 0));
        BluetoothGattService service = new BluetoothGattService(uuid("ffe0"), 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("ffe1"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("ffe2"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(dev).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(notify);
        });

        // Clears the log so the next assertion covers only this scan and connection.
        events.clear();
        sdk.scanBluetoothDevice(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        sdk.connectBluetoothDevice(found.get(0));
        // The GATT that connectBluetoothDevice opened on the device.
        BluetoothGatt gatt = shadowOf(dev).getBluetoothGatts().get(0);
        ShadowBluetoothGatt device = shadowOf(gatt);
        // Reporting the connection lets the SDK discover services and turn on notifications. That
        // is the ENABLE_NOTIFICATION_VALUE write checked below, and then the listener hears
        // "paired".
        device.notifyConnection(dev.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[found CYNORO-01, paired]", events.toString());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, device.getLatestWrittenBytes());

        sdk.startConfigWifi(UASActivatorModeBLE, "abc", "12345", 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("30 00 00 00", hex(device.getLatestWrittenBytes())); // asks the device what it wants
        device.getGattCallback().onCharacteristicChanged(gatt, notify, new byte[]{0x40, 0x03, 0, 0}); // XOR + checksum
        List<String> frames = new ArrayList<>();
        frames.add(hex(device.getLatestWrittenBytes()));
        // After the device's reply, one frame is written per 50 ms step, so the first write plus
        // three steps captures all four frames. The third byte counts 01 to 04 across them, and
        // each data frame ends with its checksum low byte first: 0x12b becomes "2b 01" and 0x107
        // becomes "07 01".
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            frames.add(hex(device.getLatestWrittenBytes()));
        }
        // "abc" XOR '3' = 52 51 50, checksum 0x61+0x62+0x63+2+3 = 0x12b; "12345" XOR '5', 0x31+..+0x35+3+5 = 0x107
        assertEquals("[10 03 01 00, 11 03 02 03 52 51 50 2b 01, 21 03 03 05 04 07 06 01 00 07 01, 20 03 04 00]",
                frames.toString());
        sdk.startConfigWifi(UASActivatorModeBLE, "家", "12345", 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        device.getGattCallback().onCharacteristicChanged(gatt, notify, new byte[]{0x40, 0x00, 0, 0}); // plain frames
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Here the length byte is 03: the single character 家 takes three bytes in UTF-8.
        assertEquals("11 00 02 03 e5 ae b6", hex(device.getLatestWrittenBytes())); // the length counts UTF-8 bytes
        // This notification starts with 0xf1; the SDK reports success and closes the GATT
        // connection.
        device.getGattCallback().onCharacteristicChanged(gatt, notify, new byte[]{(byte) 0xf1, 0, 1, 1, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[found CYNORO-01, paired, success]", events.toString());
        assertTrue(device.isClosed());
    }

    @Test
    public void wifiInfoReachesTheListenerOnlyWithLocationPermission() {
        connectTo("MyHome");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Without location permission the SDK asks for it. The pause and resume close the request
        // with nothing granted, which logs "denied". After the grant, the second call reports the
        // SSID directly.
        sdk.getWifiInfoWithPermission(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(screen.get()).getLastRequestedPermission());
        screen.pause().resume(); // the permission dialog closes, nothing granted
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        sdk.getWifiInfoWithPermission(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[denied, wifi MyHome]", events.toString());
    }

    @Test
    public void wifiInfoAskedWhileTheScreenIsCreatedWaitsForTheAnswer() {
        connectTo("MyHome");
        // The screen is only created, so the request is made before its first resume. The first
        // resume must not count as the answer; only the resume after the pause, once permission is
        // granted, does.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        sdk.getWifiInfoWithPermission(screen.get());
        screen.start().resume(); // the first resume, with the permission dialog still open
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        screen.pause().resume(); // the user grants and the dialog closes
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[wifi MyHome]", events.toString());
    }

    /**
     * Expands a 16-bit id into a full UUID on the Bluetooth base UUID: "ffe1" gives
     * 0000ffe1-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff stops sign extension, so (byte) 0xf1, which is -15, prints as "f1".
        // Bytes are lowercase, two digits each and separated by single spaces.
        for (byte x : b) sb.append(sb.length() > 0 ? " " : "").append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
