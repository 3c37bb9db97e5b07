/*
 * Third step of hotspot pairing. After the same permission gate as the other steps, it checks that
 * Wi-Fi is on and that the phone is joined to a network whose SSID contains "asr" or "ASR". If so,
 * it opens the credential screen and closes itself. Otherwise it shows a toast naming what the
 * user must connect to and stays on this screen, so the user can fix the connection in system
 * settings and tap again.
 */
package com.example.administrator.wisdom.bind;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.ToastProjectUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class EquipmentNoNetWorkRedian3Activity extends BaseActivity {
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("热点配网");
        mActivity = this;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    public void next(View view) {
        //要加权限
        String permissions[] = new String[] {
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
        // Runtime checking applies only from API 23. A missing permission raises the request with
        // code 1234 instead of proceeding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                peiwang();
            } else {
                EasyPermissions.requestPermissions(this, "需要开启相关权限，否则功能无法正常运行！", 1234, permissions);
            }
        } else {
            peiwang();
        }
    }

    /**
     * The WifiManager is read on each call, so the check reflects whatever network the user joined
     * before tapping.
     */
    private void peiwang() {
        //判断是否连接了设备热点
        WifiManager wifiManager = (WifiManager) EquipmentNoNetWorkRedian3Activity.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 先判断是否开启 wifi
        if (wifiManager.isWifiEnabled()) {
            Log.d("asdf", "wifimanager" + wifiManager.getConnectionInfo().getSSID() + "");
            // The match is a case-sensitive substring test on the raw SSID, which Android usually
            // wraps in quotes. For example, "\"asr-01\"" and "\"myASR\"" pass, while "\"Asr1\""
            // does not.
            if (wifiManager.getConnectionInfo().getSSID().contains("asr") || wifiManager.getConnectionInfo().getSSID().contains("ASR")) {
                startActivity(new Intent(EquipmentNoNetWorkRedian3Activity.this, ReDianPewWangActivity.class));
                // Finishing means Back from the credential screen skips this step.
                finish();
            } else {
                ToastProjectUtil.showToast(EquipmentNoNetWorkRedian3Activity.this, "请连接名称带asr的WIFI");
            }
        } else {
            ToastProjectUtil.showToast(EquipmentNoNetWorkRedian3Activity.this, "请连接WIFI");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_no_net_work_redian3;
    }
}
