/*
 * Shows the same kind of detail screen as XQActivity for a different category. It reads breath,
 * time and typeP from the intent, posts them with ill "5" and eid "1" to the same detail endpoint
 * on a worker thread, and fills labels and collapsible blocks from the reply. initView resolves
 * the views and starts the request, and initData wires the back button. The thread stores the
 * response in results and posts 2000, or 404 on any exception, and the handler then parses results
 * on the main thread.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.QXMorlde;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.CollapsibleTextViews;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class XinliActivity extends Activity {

    private ImageView flassh_ep;
    private TextView imagview_ui_ep_ps,huxi_xiangqing_pp,jianceshijian_pp,jieguo_pp,jieguo_pp_pers;
    private CollapsibleTextViews bingcheng_pp,leibieneirong_pp,bingyin_neirong_pp,jianyi_per_ss,bingyin_neirong,jianyi_per_ed;
    private  String user_id;
    /**
     * ill is fixed to "5" for this screen. breath, time and typeP come from intent extras and are
     * null when those extras are absent.
     */
    private String breath,ill="5",time,results,typeP;
    private Handler handlers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxg_activity);

        //最后的布尔值，true表示状态栏图标颜色为深色，false为浅色
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);

        SharedPreferences share = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = share.getString("user_id", user_id);
        breath=getIntent().getStringExtra("breath");
        time=getIntent().getStringExtra("time");
        typeP=getIntent().getStringExtra("typeP");

        initView();
        initData();
    }

    private void initView() {

        flassh_ep=(ImageView)findViewById(R.id.flassh_ep);
        imagview_ui_ep_ps=(TextView)findViewById(R.id.imagview_ui_ep_ps);
        huxi_xiangqing_pp=(TextView)findViewById(R.id.huxi_xiangqing_pp);
        jianceshijian_pp=(TextView)findViewById(R.id.jianceshijian_pp);
        jieguo_pp=(TextView)findViewById(R.id.jieguo_pp);
        jieguo_pp_pers=(TextView)findViewById(R.id.jieguo_pp_pers);
        bingcheng_pp=(CollapsibleTextViews)findViewById(R.id.bingcheng_pp);
        bingyin_neirong_pp=(CollapsibleTextViews)findViewById(R.id.bingyin_neirong_pp);
        leibieneirong_pp=(CollapsibleTextViews)findViewById(R.id.leibieneirong_pp);
        bingyin_neirong=(CollapsibleTextViews)findViewById(R.id.bingyin_neirong);
        jianyi_per_ss=(CollapsibleTextViews)findViewById(R.id.jianyi_per_ss);
        // The request runs off the main thread. typeP is sent as risk, the same parameter name
        // XQActivity uses for typeH.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqingcha,
                            new OkHttpClientManager.Param("breath", breath ),
                            new OkHttpClientManager.Param("time", time),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("risk", typeP ),
                            new OkHttpClientManager.Param("ill", ill)


                    );

                    Log.i("result", "IncomeBean.............................hehe" + results);
                    Message msg2 = handlers.obtainMessage();
                    msg2.what =2000;

                    handlers.sendMessage(msg2);

                } catch (Exception e) {
                    e.printStackTrace();
                    handlers.sendEmptyMessage(404);
                }

            }
        });


        // The handler is assigned before thread.start() at the end of initView, because run()
        // dereferences handlers when it posts. No Looper is given, so it takes the main-thread
        // Looper of onCreate, and handleMessage can safely update views.
        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Failure and success are handled by separate checks on what. A 404 only shows a
                // network-error toast, while 2000 parses and displays the reply.
                if (msg.what == 404) {
                    Toast.makeText(XinliActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 2000) {
                    Gson gson = new Gson();
                    QXMorlde result = gson.fromJson(results, QXMorlde.class);
                    String classify = result.classify;
                    String clinic = result.clinic;
                    String illmessage = result.illmessage;
                    String illtitle = result.illtitle;
                    String message = result.message;
                    String pathogeny = result.pathogeny;
                    String status = result.status;
                    String suggest = result.suggest;
                    String time = result.time;
                    String title = result.title;
                    String health = result.health;
                    String offer = result.offer;
                    // Nothing is shown for any status except "1".
                    if (status.equals("1")) {


                        huxi_xiangqing_pp.setText(title);
                        // The badge follows health: "0" sets the risk text and the fenxian_pp
                        // background, "1" gives healthy, and "2" gives unknown. Any other value
                        // keeps the current text.
                        if (health.equals("0")){
                            imagview_ui_ep_ps.setText("风险");
                            imagview_ui_ep_ps.setBackgroundResource(R.mipmap.fenxian_pp);
                        }else if(health.equals("1")){
                            imagview_ui_ep_ps.setText("健康");
                        }else if(health.equals("2")){
                            imagview_ui_ep_ps.setText("未知");
                        }
                        // The time shown comes from the reply, because the local variable shadows
                        // the field that was read from the intent.
                        jianceshijian_pp.setText(time);
                        jieguo_pp.setText(message);
                        // Each block gets setFlag(false) before its text, with this mapping:
                        // illmessage to bingcheng_pp, suggest to leibieneirong_pp, pathogeny to
                        // bingyin_neirong_pp and clinic to jianyi_per_ss. message goes to
                        // jieguo_pp and offer to jieguo_pp_pers.
                        bingcheng_pp.setFlag(false);//初始状态为展开
                        bingcheng_pp.setDesc(illmessage, TextView.BufferType.NORMAL);

                        leibieneirong_pp.setFlag(false);//初始状态为展开
                        leibieneirong_pp.setDesc(suggest, TextView.BufferType.NORMAL);
                        bingyin_neirong_pp.setFlag(false);//初始状态为展开
                        bingyin_neirong_pp.setDesc(pathogeny, TextView.BufferType.NORMAL);
                        //（三）临床表征
                        jianyi_per_ss.setFlag(false);//初始状态为展开
                        jianyi_per_ss.setDesc(clinic, TextView.BufferType.NORMAL);

                        //结果
                        jieguo_pp_pers.setText(offer);

                    }
                }
            }
        };
        thread.start();

    }

    private void initData() {
        // The back image closes the screen without any other cleanup.
        flassh_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
