/*
 * Shows one user's daily report in six text views, and opens SheepkNise when its layout is tapped.
 * initView binds the views and reads the stored user_id. initDatate then starts a worker thread
 * that fetches the report into the shared results field and signals a Handler on the thread that
 * built it. The Handler parses results with Gson and fills the views only when status is "1"; a
 * failed request shows a toast instead. The Handler must be assigned before the thread starts,
 * because the worker reads the handlers field.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.ShuiMorlde;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.SheepkNise;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

public class BlankFragmentTwo extends BaseDiscoverFragment{
    private String user_id;
    /**
     * Raw response body. It is written on the worker thread and read by the Handler only after the
     * 2000 message is delivered, so sending the message orders the write before the read.
     */
    private String results;
    private TextView fenshu;
    private TextView zhuangtai;
    private TextView ruishuishijian;
    private TextView qichuangshijian;
    private TextView shuimianshichang;
    private TextView qiyecishu;
    @Override
    public View initView() {
        View inflate_estate = View.inflate(getContext(), R.layout.fragment_blank_fragment_two, null);
        // The default is the field's current value, which is null on first creation, so user_id
        // stays null when nothing is saved under "user_info".
        SharedPreferences kobe_user = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = kobe_user.getString("user_id", user_id);
        fenshu = (TextView) inflate_estate.findViewById(R.id.fenshu);
        zhuangtai = (TextView) inflate_estate.findViewById(R.id.zhuangtai);
        ruishuishijian = (TextView) inflate_estate.findViewById(R.id.ruishuishijian);
        qichuangshijian = (TextView)inflate_estate.findViewById(R.id.qichuangshijian);
        shuimianshichang = (TextView) inflate_estate.findViewById(R.id.shuimianshichang);
        qiyecishu = (TextView) inflate_estate.findViewById(R.id.qiyecishu);
        // Bound here, before initDatate runs, because initDatate attaches the click listener to
        // it.
        relatin_layout_eps = (RelativeLayout) inflate_estate.findViewById(R.id.relatin_layout_eps);
        initDatate();
        return inflate_estate;
    }
    private RelativeLayout relatin_layout_eps;
    private void initDatate() {
        // Network I/O runs off the calling thread. The outcome reaches the views only through
        // handlers messages: 2000 on success, 404 on any exception, including one thrown by the
        // request itself.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.shuimianribao,new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1"));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message message = handlers.obtainMessage();
                    message.what = 2000;
                    handlers.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handlers.sendEmptyMessage(404);
                }
            }
        });
        // Created without a Looper argument, so it binds to the thread running initView, and
        // handleMessage runs there, where the views may be updated.
        handlers = new Handler() {
            private String get;
            private String grade;
            private String level;
            private String sleeptime;
            private String spin;
            private String status;
            private String type;
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==2000){
                    Gson gson = new Gson();
                    ShuiMorlde shui = gson.fromJson(results, ShuiMorlde.class);
                    get = shui.get;
                    grade = shui.grade;
                    level = shui.level;
                    sleeptime = shui.sleeptime;
                    spin = shui.spin;
                    status = shui.status;
                    type = shui.type;
                    // Status "0", or any value other than "1", leaves the views unchanged. For
                    // "1", grade goes to fenshu, type to zhuangtai, spin to ruishuishijian, get to
                    // qichuangshijian, sleeptime to shuimianshichang and level to qiyecishu.
                    if(status.equals("0")){
                    }else if(status.equals("1")){
                        fenshu.setText(grade);
                        zhuangtai.setText(type);
                        ruishuishijian.setText(spin);
                        qichuangshijian.setText(get);
                        shuimianshichang.setText(sleeptime);
                        qiyecishu.setText(level);

                    }
                } else if (msg.what == 404) {
                    Toast.makeText(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Started only after handlers is assigned above; starting it earlier could let the worker
        // read a null handlers field.
        thread.start();
        relatin_layout_eps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SheepkNise.class);
                startActivity(intent);
            }
        });
    }
    private Handler handlers;

}
