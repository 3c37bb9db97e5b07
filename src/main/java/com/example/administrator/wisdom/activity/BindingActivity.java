/*
 * Add-device screen that shows which device is being added, chosen by the integer "type" extra,
 * and offers two buttons that each open a separate network-setup screen. The BaseActivity
 * overrides supply the layout, the toolbar title and the view wiring, and initData is left empty.
 */
package com.example.administrator.wisdom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.bind.EquipmentNoNetWorkRedianActivity;
import com.example.administrator.wisdom.bind.EquipmentNoNetWorkYijianActivity;

/**
 * 添加设备：选择配网方式（热点配网 / 一键配网）
 * type：1 生命健康监测仪，3 睡眠监测智能睡枕，2 睡眠监测智能床垫
 */
public class BindingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("添加设备");
        // The click listeners in initView use mActivity as the Intent context, so it must be set
        // before either button is pressed.
        mActivity = this;
    }

    @Override
    public void initView() {
        TextView tv_device_name = findViewById(R.id.tv_device_name);
        // A missing extra falls back to 1, the health monitor. Any value other than 1, 2 or 3
        // keeps the text the layout already has.
        switch (getIntent().getIntExtra("type", 1)) {
            case 1:
                tv_device_name.setText("生命健康监测仪");
                break;
            case 2:
                tv_device_name.setText("睡眠监测智能床垫");
                break;
            case 3:
                tv_device_name.setText("睡眠监测智能睡枕");
                break;
            default:
                break;
        }
        findViewById(R.id.btn_redian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, EquipmentNoNetWorkRedianActivity.class));
            }
        });
        findViewById(R.id.btn_yijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, EquipmentNoNetWorkYijianActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }
}
