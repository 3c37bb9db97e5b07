/*
 * Lists the relatives who let the current user view their data, together with their devices.
 * onCreate reads user_id from the user_info preferences, then builds the views and a main-thread
 * Handler. Each onResume starts a worker thread that posts user_id to the relatives endpoint and
 * stores the reply in results, then signals the handler with 1100, or 404 on an exception. The
 * handler parses the reply with Gson and either fills the ListView with a CareAdapter or shows the
 * empty text. Each row opens RemarkActivity for its remark and QQGActivity for each of its
 * devices.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.wisdom.Molde.TakeZXMbevSModelds;
import com.example.administrator.wisdom.Molde.TakebsModleds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.Judge;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 功能：亲情查询，列出允许本人查看数据的亲友及其设备
 */
public class CareActivity extends Activity {

    private ImageView iv_back_care;
    private TextView tetxveiwfans_care;
    private ListView listview_care;
    private TextView tv_empty_care;
    private String user_id;
    /**
     * Written by the worker thread and read by the handler after the 1100 message.
     */
    private String results;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the field itself, which is still null here, so a missing key leaves
        // user_id null.
        user_id = sharedPreferences.getString("user_id", user_id);
        initView();
    }

    /** 从备注页返回时刷新 */
    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first one after onCreate, because
        // initView has already created the handler.
        initData();
    }

    private void initView() {
        iv_back_care = (ImageView) findViewById(R.id.iv_back_care);
        tetxveiwfans_care = (TextView) findViewById(R.id.tetxveiwfans_care);
        listview_care = (ListView) findViewById(R.id.listview_care);
        tv_empty_care = (TextView) findViewById(R.id.tv_empty_care);

        iv_back_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created in onCreate without a Looper argument, so the handler runs on the main thread
        // and may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 404) {
                    Toast.makeText(CareActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 1100) {
                    Gson gson = new Gson();
                    TakeZXMbevSModelds takeZXMbevSModelds = gson.fromJson(results, TakeZXMbevSModelds.class);
                    String message = takeZXMbevSModelds.message;
                    String status = takeZXMbevSModelds.status;
                    // A status of "1" means success. Any other status shows the server's message
                    // as a toast.
                    if (status.equals("1")) {
                        List<TakebsModleds> data = takeZXMbevSModelds.data;
                        if (data != null && data.size() > 0) {
                            tv_empty_care.setVisibility(View.GONE);
                            listview_care.setVisibility(View.VISIBLE);
                            // Each successful reply installs a new adapter, which replaces the
                            // previous list.
                            listview_care.setAdapter(new CareAdapter(data));
                        } else {
                            tv_empty_care.setVisibility(View.VISIBLE);
                            listview_care.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(CareActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qinyou
                            , new OkHttpClientManager.Param("user_id", user_id));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
            }
        }).start();
    }

    /** 设备名称：1 生命健康监测仪，2 智能床垫（左/右），3 智能睡枕 */
    private String deviceName(int eid, String position) {
        // For example, eid 2 with position "1" gives the left mattress, with "2" the right one,
        // and with anything else the plain mattress name. An unknown eid gives the generic "设备".
        switch (eid) {
            case 1:
                return "生命健康监测仪";
            case 2:
                if ("1".equals(position)) {
                    return "智能床垫（左）";
                } else if ("2".equals(position)) {
                    return "智能床垫（右）";
                }
                return "智能床垫";
            case 3:
                return "智能睡枕";
        }
        return "设备";
    }

    class CareAdapter extends BaseAdapter {
        private final List<TakebsModleds> data;

        public CareAdapter(List<TakebsModleds> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the list item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. The child views are looked up again on every call and all their
            // contents are reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(CareActivity.this).inflate(R.layout.item_care, null);
            }
            ImageView care_icon = (ImageView) convertView.findViewById(R.id.care_icon);
            TextView care_relation = (TextView) convertView.findViewById(R.id.care_relation);
            TextView care_acount = (TextView) convertView.findViewById(R.id.care_acount);
            TextView care_remark = (TextView) convertView.findViewById(R.id.care_remark);
            LinearLayout care_devices = (LinearLayout) convertView.findViewById(R.id.care_devices);

            final TakebsModleds relative = data.get(position);
            // A non-empty icon URL is loaded circle-cropped, with the default image as placeholder
            // and on error. An empty one shows the default image directly.
            if (!Judge.getBoolean_isNull(relative.icon)) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .error(R.mipmap.id_login)
                        .placeholder(R.mipmap.id_login).circleCrop();
                Glide.with(CareActivity.this).load(relative.icon).apply(options).into(care_icon);
            } else {
                care_icon.setImageResource(R.mipmap.id_login);
            }
            care_relation.setText(relative.relation);
            care_acount.setText(relative.acount);

            //备注
            care_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CareActivity.this, RemarkActivity.class);
                    intent.putExtra("ur_id", relative.r_id);
                    startActivity(intent);
                }
            });

            //亲友的设备，点击查看该设备的数据
            care_devices.removeAllViews();
            if (relative.getEqp_list() == null || relative.getEqp_list().size() == 0) {
                // Inflating with the parent but false takes the container's layout params without
                // attaching the view. addView attaches it afterwards.
                TextView none = (TextView) LayoutInflater.from(CareActivity.this).inflate(R.layout.item_care_device, care_devices, false);
                none.setText("暂未绑定设备");
                none.setTextColor(Color.parseColor("#999999"));
                care_devices.addView(none);
            } else {
                for (final TakebsModleds.EqpListDTO eqp : relative.getEqp_list()) {
                    TextView device = (TextView) LayoutInflater.from(CareActivity.this).inflate(R.layout.item_care_device, care_devices, false);
                    device.setText(deviceName(eqp.getEid(), eqp.getPosition()));
                    device.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CareActivity.this, QQGActivity.class);
                            intent.putExtra("ur_id", relative.r_id);
                            // The eid goes out as a String extra, while the position goes out as
                            // received.
                            intent.putExtra("eid", String.valueOf(eqp.getEid()));
                            intent.putExtra("position", eqp.getPosition());
                            startActivity(intent);
                        }
                    });
                    care_devices.addView(device);
                }
            }
            return convertView;
        }
    }
}
