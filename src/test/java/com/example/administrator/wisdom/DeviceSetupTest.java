package com.example.administrator.wisdom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.example.administrator.wisdom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: device list, binding, the hotspot and the one-key Wi-Fi setup, against the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend();
        login("1");
        Field instance = CynoroSmartActivator.class.getDeclaredField("instance"); // keeps its first context
        instance.setAccessible(true);
        instance.set(null, null);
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
        CynoroSmartActivator.getInstance(app).stopConfigWifi();
        if (main != null) main.pause().stop().destroy();
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Clicks view id on from and builds the screen that the click started. */
    private static <T extends Activity> T click(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(next, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // lays it out
        return screen;
    }

    private static String tap(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field).findViewById(R.id.etmessage)).setText(text);
    }

    private static String message(Activity screen, int field) {
        return ((EditText) screen.findViewById(field).findViewById(R.id.etmessage)).getText().toString();
    }

    @Test
    public void deviceListBindingThenHotspotAndOneKeySetupBothSucceed() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceListActivity devices = click(main.get(), R.id.me_adddevice, DeviceListActivity.class);
        RecyclerView rows = devices.findViewById(R.id.recyclerview);
        assertEquals(3, rows.getChildCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent bindIntent = shadowOf(devices).getNextStartedActivity();
        assertEquals(3, bindIntent.getIntExtra("type", 0));
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, bindIntent).setup().get();
        assertEquals("睡眠监测智能睡枕", ((TextView) binding.findViewById(R.id.tv_device_name)).getText().toString());

        // 热点配网: on the home Wi-Fi, then on the device's own "asr-" hotspot
        HotspotDevice hotspot = new HotspotDevice(0);
        System.setProperty("cynoro.hotspot.host", "127.0.0.1");
        System.setProperty("cynoro.hotspot.port", String.valueOf(hotspot.start()));
        try {
            EquipmentNoNetWorkRedianActivity step1 = click(binding, R.id.btn_redian, EquipmentNoNetWorkRedianActivity.class);
            EquipmentNoNetWorkRedian2Activity step2 = click(step1, R.id.btn_next, EquipmentNoNetWorkRedian2Activity.class);
            EquipmentNoNetWorkRedian3Activity step3 = click(step2, R.id.btn_next, EquipmentNoNetWorkRedian3Activity.class);
            connectTo("asr-1234");
            ReDianPewWangActivity setup = click(step3, R.id.btn_next, ReDianPewWangActivity.class);
            assertEquals("MyHome", message(setup, R.id.tv_ssid));
            type(setup, R.id.et_password, "secret123");
            setup.findViewById(R.id.btn_commit).performClick();
            assertEquals("连接成功", waitForToast());
            assertEquals("MyHome", hotspot.getSsid());
            assertEquals("secret123", hotspot.getPassword());
        } finally {
            hotspot.stop();
        }

        // 一键配网: pick a network from the scan, type its password, broadcast (Airkiss)
        connectTo("MyHome");
        List<ScanResult> scan = new ArrayList<>();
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
            EquipmentNoNetWorkYijianActivity intro = click(binding, R.id.btn_yijian, EquipmentNoNetWorkYijianActivity.class);
            WIFIsActivity wifis = click(intro, R.id.btn_next, WIFIsActivity.class);
            RecyclerView list = wifis.findViewById(R.id.recyclerview);
            assertEquals(2, list.getChildCount());
            assertEquals("Office", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_wifi_name)).getText().toString());
            list.getChildAt(1).performClick();
            assertEquals("Office", message(wifis, R.id.tv_ssid));
            type(wifis, R.id.et_password, "pa55word!");
            ShadowToast.reset();
            wifis.findViewById(R.id.btn_commit).performClick();
            assertEquals("连接成功", waitForToast());
            assertEquals("Office", airkiss.getSsid());
            assertEquals("pa55word!", airkiss.getPassword());
        } finally {
            airkiss.stop();
        }
    }

    @Test
    public void setupStepsToastWhatIsMissing() {
        gps(false);
        EquipmentNoNetWorkRedianActivity step1 = Robolectric.buildActivity(EquipmentNoNetWorkRedianActivity.class).setup().get();
        assertEquals("请开启系统GPS定位服务", tap(step1, R.id.btn_next));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(step1).getNextStartedActivity().getAction());
        gps(true);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("请连接可以上网的WIFI热点", tap(step1, R.id.btn_next));
        wifi.setWifiEnabled(false);
        assertEquals("请连接WIFI", tap(step1, R.id.btn_next));

        WIFIsActivity wifis = Robolectric.buildActivity(WIFIsActivity.class).setup().get();
        assertEquals("请连接WIFI", tap(wifis, R.id.btn_commit));
        wifi.setWifiEnabled(true);
        type(wifis, R.id.et_password, "pa55word!");
        assertEquals("请输入ssid或者密码", tap(wifis, R.id.btn_commit)); // no network picked

        EquipmentNoNetWorkRedian3Activity step3 = Robolectric.buildActivity(EquipmentNoNetWorkRedian3Activity.class).setup().get();
        assertEquals("请连接名称带asr的WIFI", tap(step3, R.id.btn_next)); // still on the home Wi-Fi
        assertNull(shadowOf(step3).getNextStartedActivity());

        connectTo("asr-1234");
        ReDianPewWangActivity setup = Robolectric.buildActivity(ReDianPewWangActivity.class).setup().get();
        assertEquals("请输入ssid或者密码", tap(setup, R.id.btn_commit)); // no password typed
    }
}
