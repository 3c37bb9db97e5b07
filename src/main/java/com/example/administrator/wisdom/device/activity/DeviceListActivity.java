/*
 * Shows a fixed list of three device models and opens BindingActivity for the one tapped, passing
 * a "type" extra. initToolbar sets the title and stores the activity in mActivity. initView then
 * uses mActivity to build the RecyclerView and its adapter over the shared list. It fills that
 * list and installs the click handler that maps the row position to the type value. initData does
 * nothing.
 */
package com.example.administrator.wisdom.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.BindingActivity;
import com.example.administrator.wisdom.device.adapter.DeviceListAdapter;
import com.example.administrator.wisdom.device.bean.DeviceListBean;
import com.example.administrator.wisdom.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {

    DeviceListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("设备管理");
        // initView builds its layout manager, adapter and intents from mActivity, which is
        // assigned here.
        this.mActivity = DeviceListActivity.this;
    }

    /**
     * The adapter keeps this same list object, so rows added here show up once
     * notifyDataSetChanged is called.
     */
    List<DeviceListBean> list = new ArrayList<>();

    @Override
    public void initView() {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DeviceListAdapter(mActivity, list);
        recyclerview.setAdapter(adapter);
        // Clearing first means a second call to initView rebuilds the three rows instead of
        // appending another three.
        list.clear();
        list.add(new DeviceListBean(R.drawable.icon_device1, "生命健康监测仪", "睿养相随"));
        list.add(new DeviceListBean(R.drawable.icon_device2, "睡眠监测智能睡枕", ""));
        list.add(new DeviceListBean(R.drawable.icon_device3, "睡眠监测智能床垫", ""));
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row position maps to the type extra, and the mapping is not in list order.
                // Position 0 (health monitor) sends 1, position 1 (pillow) sends 3 and position 2
                // (mattress) sends 2. These values match the eid codes that MyDeviceListAdapter
                // uses for the same devices.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(mActivity, BindingActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mActivity, BindingActivity.class);
                        intent1.putExtra("type", 3);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(mActivity, BindingActivity.class);
                        intent2.putExtra("type", 2);
                        startActivity(intent2);
                        break;
                    // With exactly three rows, no position reaches this branch.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }
}
