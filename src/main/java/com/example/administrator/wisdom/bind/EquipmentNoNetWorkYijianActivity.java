/*
 * Entry screen for one-tap pairing. After checking the Wi-Fi and location permissions, it opens
 * WIFIsActivity. Unlike the hotspot steps, it asks for no phone-state permission and does not
 * finish, so Back from the Wi-Fi list returns here.
 */
package com.example.administrator.wisdom.bind;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.WIFIsActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class EquipmentNoNetWorkYijianActivity extends BaseActivity {
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("一键配网");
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
        };
        // From API 23 a missing permission only raises the request with code 1234. Older versions
        // proceed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
        // No finish() follows, so this screen stays under WIFIsActivity on the back stack.
        startActivity(new Intent(mActivity, WIFIsActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_no_net_yijian_work;
    }
}
