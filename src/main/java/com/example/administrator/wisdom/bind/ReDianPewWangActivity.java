/*
 * Final hotspot pairing screen. It collects the home network name and password, hands them to the
 * activator singleton in hotspot mode, and reports the outcome as a toast through the listener.
 * The name comes from the "ssid" extra, or from the "appssid" preference saved by the first step
 * when the phone is on an asr hotspot. The singleton is initialised with the listener in initView,
 * started in commit and stopped in onDestroy. onDestroy also blanks the saved name.
 */
package com.example.administrator.wisdom.bind;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.Judge;
import com.example.administrator.wisdom.utils.ToastProjectUtil;
import com.example.administrator.wisdom.widget.EditextTextView;
import com.cynoro.netconfigsdk.activator.CynoroSmartActivator;
import com.cynoro.netconfigsdk.enums.ConfigError;
import com.cynoro.netconfigsdk.enums.UASActivatorMode;

public class ReDianPewWangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Target network name sent to the activator. It stays null when no extra is passed and the
     * hotspot check in initView fails.
     */
    String ssid;
    EditextTextView tv_ssid;
    EditextTextView et_password;

    /**
     * Callbacks from the activator. Only completion changes the UI; the others just log.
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
            Log.d("asdf", "onPermissionDenied" + (cynoroSmartActivator == null) + "  b=" + success + "  " + (configError == null));

            // On failure, the toast text comes from the ConfigError delivered with the callback.
            if (success) {
                ToastProjectUtil.showToast(mActivity,"连接成功");
            } else {
                ToastProjectUtil.showToast(mActivity,configError.getMsg());
            }
        }
    };

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("热点配网");
        mActivity = this;
    }

    @Override
    public void initView() {
        ssid = getIntent().getStringExtra("ssid");
        tv_ssid = (EditextTextView) findViewById(R.id.tv_ssid);
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The saved name replaces the intent extra only while the phone is on a hotspot whose SSID
        // contains "asr" or "ASR". Otherwise the extra value stays and the field is not filled.
        if (wifiManager.isWifiEnabled() && (wifiManager.getConnectionInfo().getSSID().contains("asr") || wifiManager.getConnectionInfo().getSSID().contains("ASR"))) {
            ssid = getSharedPreferences("user_info",Context.MODE_PRIVATE).getString("appssid", "");
            tv_ssid.setMessage(ssid);
        }
        et_password = (EditextTextView) findViewById(R.id.et_password);
        // The listener is registered here, before any start call in commit, so the completion of a
        // started configuration reaches it.
        CynoroSmartActivator.getInstance(mActivity).init(listener);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        tv_ssid.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running configuration once the screen is gone. Blanking "appssid" keeps a
        // later visit from showing this run's name.
        CynoroSmartActivator.getInstance(mActivity).stopConfigWifi();
        getSharedPreferences("user_info",Context.MODE_PRIVATE).edit().putString("appssid", "").apply();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            commit();
        } 
    }

    private void commit() {
        //连接名称带asr的WIFI
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) { 
            ToastProjectUtil.showToast(mActivity, "请连接WIFI");
            return;
        } 
        // Stricter than the previous step: the SSID must contain "asr-", "asr_" or "ASR-". For
        // example, "\"asr-7F\"" passes while "\"ASR_7F\"" is rejected.
        if (!wifiManager.getConnectionInfo().getSSID().contains("asr-")&& !wifiManager.getConnectionInfo().getSSID().contains("asr_")&&!wifiManager.getConnectionInfo().getSSID().contains("ASR-")) {
            ToastProjectUtil.showToast(mActivity, "请连接名称带asr的WIFI");
            return;
        } 
        // The password is trimmed before the emptiness test and again when passed on, so
        // surrounding spaces never reach the activator.
        if (Judge.getBoolean_isNull(et_password.getMessage().trim()) || Judge.getBoolean_isNull(ssid)) {
            ToastProjectUtil.showToast(mActivity, "请输入ssid或者密码");
            return;
        } 
        // The success or failure toast comes from the listener's onConfigCompletion, not from this
        // call.
        CynoroSmartActivator.getInstance(mActivity).startConfigWifi(UASActivatorMode.UASActivatorModeHotspot, ssid, et_password.getMessage().trim(), 100000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_dian_pew_wang;
    }
}
