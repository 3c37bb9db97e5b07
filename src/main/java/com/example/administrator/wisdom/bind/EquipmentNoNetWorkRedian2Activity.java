/*
 * Second step of hotspot pairing. It shows an animated guide and checks the Wi-Fi, location and
 * phone-state permissions. Once they are held, it opens the hotspot-check screen and closes
 * itself. On Android M and later, a missing permission only triggers the EasyPermissions request,
 * and the move to the next screen happens solely in peiwang.
 */
package com.example.administrator.wisdom.bind;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;

import pub.devrel.easypermissions.EasyPermissions;

public class EquipmentNoNetWorkRedian2Activity extends BaseActivity {


    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("热点配网");
        mActivity = this;
    }

    @Override
    public void initView() {
        AppCompatImageView icon=(AppCompatImageView)findViewById(R.id.icon);
        // asGif() makes Glide decode the drawable as an animated GIF and show it in the icon view.
        Glide.with(this).asGif().load(R.drawable.ic_redcat_gif).into(icon);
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
        // Below API 23 permissions are granted at install, so only M and later check at runtime.
        // When any permission is missing, the request with code 1234 is shown and peiwang is not
        // called from this tap.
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

    private void peiwang() {
        startActivity(new Intent(this, EquipmentNoNetWorkRedian3Activity.class));
        // Finishing removes this step from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_no_net_work_redian2;
    }
}
