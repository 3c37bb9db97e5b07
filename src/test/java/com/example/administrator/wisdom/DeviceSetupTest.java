/*
 * Robolectric tests for the device list, binding, the hotspot setup and the one-key Wi-Fi setup.
 * setUp logs in as user "1", calls newActivator, grants network, Wi-Fi, location and phone
 * permissions, enables GPS, reports an active Wi-Fi connection and connects to MyHome. Each test
 * therefore changes only the condition it checks. The hotspot and one-key flows point the app at
 * local HotspotDevice and AirkissDevice servers through system properties, then read back the SSID
 * and password those servers received.
 */
package com.example.administrator.wisdom;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.cynoro.netconfigsdk.activator.CynoroSmartActivator;
import com.cynoro.netconfigsdk.stub.AirkissDevice;
import com.cynoro.netconfigsdk.stub.HotspotDevice;
import com.example.administrator.wisdom.activity.BindingActivity;
import com.example.administrator.wisdom.activity.WIFIsActivity;
import com.example.administrator.wisdom.bind.*;
import com.example.administrator.wisdom.device.activity.DeviceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Device list, binding, the hotspot and the one-key Wi-Fi setup, against the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager holds the scan results and the enabled state that the setup
     * screens read.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void setUp() throws Exception {
        backend();
        login("1");
        newActivator();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        gps(true);
        network(ConnectivityManager.TYPE_WIFI);
        connectTo("MyHome");
    }

    @After
    public void tearDown() {
        // Stops any Wi-Fi configuration a test left running before the main screens are closed.
        CynoroSmartActivator.getInstance(app).stopConfigWifi();
        closeMains();
    }

    private void gps(boolean on) {
        // Turns the GPS provider on or off in the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void network(int type) {
        // Reports a connected active network of the given type, e.g. TYPE_MOBILE, so the screens
        // see a connection that is not Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void deviceListBindingThenHotspotAndOneKeySetupBothSucceed() throws Exception {
        DeviceListActivity devices = next(mainTab(R.id.rl_me), R.id.me_adddevice, DeviceListActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        // The three device kinds come in this order; clicking row 1 must bring that row's name
        // onto the binding page.
        assertEquals(List.of("生命健康监测仪", "睡眠监测智能睡枕", "睡眠监测智能床垫"), rows(list, R.id.tv_title));
        list.getChildAt(1).performClick();
        BindingActivity binding = started(devices, BindingActivity.class);
        assertEquals("睡眠监测智能睡枕", text(binding, R.id.tv_device_name));

        // 热点配网: on the home Wi-Fi, then on the device's own "asr-" hotspot
        HotspotDevice hotspot = new HotspotDevice(0);
        // Port 0 lets the server pick a free port; start returns that port, and the properties
        // tell the app where to connect.
        System.setProperty("cynoro.hotspot.host", "127.0.0.1");
        System.setProperty("cynoro.hotspot.port", String.valueOf(hotspot.start()));
        try {
            EquipmentNoNetWorkRedianActivity step1 = next(binding, R.id.btn_redian, EquipmentNoNetWorkRedianActivity.class);
            EquipmentNoNetWorkRedian2Activity step2 = next(step1, R.id.btn_next, EquipmentNoNetWorkRedian2Activity.class);
            EquipmentNoNetWorkRedian3Activity step3 = next(step2, R.id.btn_next, EquipmentNoNetWorkRedian3Activity.class);
            // Step 3 requires a Wi-Fi whose name contains asr, so the phone joins the device's
            // hotspot before pressing next.
            connectTo("asr-1234");
            ReDianPewWangActivity setup = next(step3, R.id.btn_next, ReDianPewWangActivity.class);
            // The SSID field shows MyHome, the network joined before switching to the hotspot.
            assertEquals("MyHome", text(setup.findViewById(R.id.tv_ssid), R.id.etmessage));
            type(setup.findViewById(R.id.et_password), R.id.etmessage, "secret123");
            assertEquals("连接成功", click(setup, R.id.btn_commit));
            // The device server must have received exactly the home SSID and the typed password.
            assertEquals("MyHome", hotspot.getSsid());
            assertEquals("secret123", hotspot.getPassword());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server's port open.
            hotspot.stop();
        }

        // 一键配网: pick a network from the scan, type its password, broadcast; the device decodes AirkissEncoder's output
        connectTo("MyHome");
        List<ScanResult> scan = new ArrayList<>();
        // The scan holds a duplicate and an empty SSID; the list must show each non-empty name
        // once, in scan order.
        for (String ssid : new String[]{"MyHome", "Office", "MyHome", ""}) {
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            scan.add(r);
        }
        shadowOf(wifi).setScanResults(scan);
        AirkissDevice airkiss = new AirkissDevice(0);
        System.setProperty("cynoro.airkiss.host", "127.0.0.1");
        System.setProperty("cynoro.airkiss.port", String.valueOf(airkiss.start()));
        try {
            EquipmentNoNetWorkYijianActivity intro = next(binding, R.id.btn_yijian, EquipmentNoNetWorkYijianActivity.class);
            WIFIsActivity wifis = next(intro, R.id.btn_next, WIFIsActivity.class);
            RecyclerView networks = wifis.findViewById(R.id.recyclerview);
            assertEquals(List.of("MyHome", "Office"), rows(networks, R.id.tv_item_wifi_name));
            // Picking row 1 fills the SSID field with Office.
            networks.getChildAt(1).performClick();
            assertEquals("Office", text(wifis.findViewById(R.id.tv_ssid), R.id.etmessage));
            type(wifis.findViewById(R.id.et_password), R.id.etmessage, "pa55word!");
            assertEquals("连接成功", click(wifis, R.id.btn_commit));
            // The server decodes the app's broadcast and must recover the chosen SSID and
            // password.
            assertEquals("Office", airkiss.getSsid());
            assertEquals("pa55word!", airkiss.getPassword());
        } finally {
            airkiss.stop();
        }
    }

    @Test
    public void setupStepsToastWhatIsMissing() {
        // With GPS off, step 1 shows a toast and opens the location settings screen.
        gps(false);
        EquipmentNoNetWorkRedianActivity step1 = Robolectric.buildActivity(EquipmentNoNetWorkRedianActivity.class).setup().get();
        assertEquals("请开启系统GPS定位服务", click(step1, R.id.btn_next));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(step1).getNextStartedActivity().getAction());
        gps(true);
        // With GPS on but mobile data active, step 1 asks for a Wi-Fi hotspot; once Wi-Fi is also
        // disabled, it asks to connect to Wi-Fi.
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("请连接可以上网的WIFI热点", click(step1, R.id.btn_next));
        wifi.setWifiEnabled(false);
        assertEquals("请连接WIFI", click(step1, R.id.btn_next));

        WIFIsActivity wifis = Robolectric.buildActivity(WIFIsActivity.class).setup().get();
        // With Wi-Fi off, commit refuses before looking at the fields.
        assertEquals("请连接WIFI", click(wifis, R.id.btn_commit));
        wifi.setWifiEnabled(true);
        type(wifis.findViewById(R.id.et_password), R.id.etmessage, "pa55word!");
        assertEquals("请输入ssid或者密码", click(wifis, R.id.btn_commit)); // no network picked

        EquipmentNoNetWorkRedian3Activity step3 = Robolectric.buildActivity(EquipmentNoNetWorkRedian3Activity.class).setup().get();
        assertEquals("请连接名称带asr的WIFI", click(step3, R.id.btn_next)); // still on the home Wi-Fi
        // Still on MyHome, step 3 refuses and starts no activity.
        assertNull(shadowOf(step3).getNextStartedActivity());

        connectTo("asr-1234");
        ReDianPewWangActivity setup = Robolectric.buildActivity(ReDianPewWangActivity.class).setup().get();
        assertEquals("请输入ssid或者密码", click(setup, R.id.btn_commit)); // no password typed
    }
}
