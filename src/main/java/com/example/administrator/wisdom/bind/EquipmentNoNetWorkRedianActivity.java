/*
 * First step of hotspot pairing. It requires GPS, then Wi-Fi both enabled and connected. It saves
 * the current SSID under "appssid" in the "user_info" preferences and opens the second step.
 * ReDianPewWangActivity later reads that name back and passes it to the activator as the target
 * network. If GPS is off, the user is sent to location settings and the flow resumes through
 * onActivityResult.
 */
package com.example.administrator.wisdom.bind;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.ToastProjectUtil;

import pub.devrel.easypermissions.EasyPermissions;

public class EquipmentNoNetWorkRedianActivity extends BaseActivity {
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("热点配网");
        mActivity=this;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // mActivity, assigned in initToolbar, is used for the check. Missing permissions only
            // raise the request with code 1234.
            if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                peiwang();
            } else {
                EasyPermissions.requestPermissions(this, "需要开启相关权限，否则功能无法正常运行！", 1234, permissions);
            }
        } else {
            peiwang();
        }
    }

    private void peiwang() {
        WifiManager wifiManager = (WifiManager) EquipmentNoNetWorkRedianActivity.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // 判断GPS是否正常启动
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d("asdf","ok"+ok);
        // When GPS is off, the toast and the settings screen replace every later check. The flow
        // continues only through onActivityResult.
        if (!ok) {
            ToastProjectUtil.showToast(EquipmentNoNetWorkRedianActivity.this,"请开启系统GPS定位服务");

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 12345678);
        } else {
            // 先判断是否开启 wifi
            if (wifiManager.isWifiEnabled()) {
                // Wi-Fi being enabled is not enough: the phone must be associated with a network,
                // or the SSID saved below would not name one.
                if (!NetworkUtils.isWifiConnected()) {
                    ToastProjectUtil.showToast(EquipmentNoNetWorkRedianActivity.this,"请连接可以上网的WIFI热点");
                    return;
                }

                // getSSID usually returns the name in double quotes, so all quotes are stripped
                // before saving; for example, "\"HomeNet\"" is stored as HomeNet. apply() updates
                // the in-memory preferences at once and writes to disk in the background.
                getSharedPreferences("user_info",Context.MODE_PRIVATE).edit().putString("appssid", wifiManager.getConnectionInfo().getSSID().replaceAll("\"", ""))
                        .apply();
                Log.d("asdf", "wifimanager" + wifiManager.getConnectionInfo().getSSID().replaceAll("\"", ""));
                startActivity(new Intent(mActivity, EquipmentNoNetWorkRedian2Activity.class));
                finish();
            } else {
                ToastProjectUtil.showToast(EquipmentNoNetWorkRedianActivity.this, "请连接WIFI");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // peiwang re-runs only if GPS is now actually on. Backing out of settings without enabling
        // it leaves the user here with no new toast.
        if (requestCode==12345678 && ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)){
            peiwang();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_no_net_work_redian;
    }
}
