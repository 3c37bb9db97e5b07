/*
 * Sends Wi-Fi credentials to a device by broadcast. initView sets up a list of nearby networks in
 * which tapping one fills the SSID field, and registers the result listener with the
 * CynoroSmartActivator singleton. initData fills the list from the last scan results with
 * duplicates removed. commit checks that Wi-Fi is enabled and that both fields are filled before
 * starting the configuration, and onDestroy stops it. mActivity is set in initToolbar and used by
 * the other methods.
 */
package com.example.administrator.wisdom.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.bind.wifi.adapter.WifiListAdapter;
import com.example.administrator.wisdom.bind.wifi.bean.WifiBean;
import com.example.administrator.wisdom.utils.Judge;
import com.example.administrator.wisdom.utils.ToastProjectUtil;
import com.example.administrator.wisdom.widget.EditextTextView;
import com.cynoro.netconfigsdk.activator.CynoroSmartActivator;
import com.cynoro.netconfigsdk.enums.ConfigError;
import com.cynoro.netconfigsdk.enums.UASActivatorMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键配网：选择附近的WIFI，输入密码，以广播（Airkiss）方式配网
 */
public class WIFIsActivity extends BaseActivity {
    EditextTextView tv_ssid;
    EditextTextView et_password;
    WifiListAdapter adapter;
    List<WifiBean> list = new ArrayList<>();

    /**
     * Receives the activator's events. Only onConfigCompletion shows anything to the user: a toast
     * on success, or the error's message on failure.
     */
    CynoroSmartActivator.OnConfigListener listener = new CynoroSmartActivator.OnConfigListener() {

        @Override
        public void onWifiChanged(@NonNull String wifiSSID) {
            Log.d("asdf", "onWifiChanged" + wifiSSID);
        }

        @Override
        public void onPermissionDenied() {
            Log.d("asdf", "onPermissionDenied");
        }

        @Override
        public void onConfigCompletion(@NonNull CynoroSmartActivator cynoroSmartActivator, boolean success, @Nullable ConfigError configError) {
            Log.d("asdf", "onConfigCompletion  b=" + success + "  " + (configError == null));

            if (success) {
                ToastProjectUtil.showToast(mActivity, "连接成功");
            } else {
                ToastProjectUtil.showToast(mActivity, configError.getMsg());
            }
        }
    };

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("一键配网");
        mActivity = this;
    }

    @Override
    public void initView() {
        tv_ssid = (EditextTextView) findViewById(R.id.tv_ssid);
        et_password = (EditextTextView) findViewById(R.id.et_password);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new WifiListAdapter(mActivity, list);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new WifiListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                tv_ssid.setMessage(((WifiBean) obj).getWifiName());
            }
        });
        // The listener is registered here, before commit can start a configuration.
        CynoroSmartActivator.getInstance(mActivity).init(listener);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    @Override
    public void initData() {
        //附近的WIFI
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        list.clear();
        // getScanResults returns the results of the last scan; it does not start a new one.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults != null) {
            List<String> names = new ArrayList<>();
            for (ScanResult scanResult : scanResults) {
                // Empty SSIDs are skipped, and an SSID reported by several access points is listed
                // only once.
                if (Judge.getBoolean_isNull(scanResult.SSID) || names.contains(scanResult.SSID)) {
                    continue;
                }
                names.add(scanResult.SSID);
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(scanResult.SSID);
                list.add(wifiBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any configuration still running when the screen is destroyed.
        CynoroSmartActivator.getInstance(mActivity).stopConfigWifi();
    }

    private void commit() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            ToastProjectUtil.showToast(mActivity, "请连接WIFI");
            return;
        }
        String ssid = tv_ssid.getMessage();
        // The password is trimmed before the check, so a password of only spaces is rejected like
        // an empty one.
        if (Judge.getBoolean_isNull(et_password.getMessage().trim()) || Judge.getBoolean_isNull(ssid)) {
            ToastProjectUtil.showToast(mActivity, "请输入ssid或者密码");
            return;
        }
        // The trimmed password is sent again here, so surrounding spaces never reach the
        // activator.
        CynoroSmartActivator.getInstance(mActivity).startConfigWifi(UASActivatorMode.UASActivatorModeBroadcast, ssid, et_password.getMessage().trim(), 100000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifis;
    }
}
