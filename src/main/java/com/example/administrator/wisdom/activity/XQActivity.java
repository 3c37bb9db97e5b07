/*
 * Shows a detail screen for one record. It takes breath, time and typeH from the launching intent,
 * posts them with a fixed ill value of "1" to the detail endpoint on a background thread, and
 * fills labels and collapsible text blocks from the JSON reply. initView both resolves the views
 * and starts the request, while initData only wires the back button. The worker thread and the
 * handler share the resulted field: the thread writes it and then posts message 2000, or 404 on
 * any exception, and the handler parses it on the main thread.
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

public class XQActivity extends Activity {



    private ImageView flassh_ep;
    private TextView imagview_ui_ep,huxi_xiangqing,jianceshijian,jieguo,jieguo_pers;
    private CollapsibleTextViews bingcheng,leibieneirong,neirong_bingying,jianyi_per,bingyin_neirong;
    /**
     * This value is sent as the ill parameter. This screen always sends "1", while XinliActivity
     * sends "5".
     */
    private String ill="1";
    private String user_id;
    /**
     * breath, time and typeH are filled from the intent extras of the same names, and
     * getStringExtra gives null for any extra that is missing.
     */
    private String breath,time,typeH,resulted;
    private Handler handlered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xq_activity);
        //最后的布尔值，true表示状态栏图标颜色为深色，false为浅色
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);

        SharedPreferences share = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = share.getString("user_id", user_id);
        breath=getIntent().getStringExtra("breath");
        time=getIntent().getStringExtra("time");
        typeH=getIntent().getStringExtra("typeH");

        initView();
        initData();

    }

    private void initView() {
        flassh_ep=(ImageView)findViewById(R.id.flassh_ep);
        imagview_ui_ep=(TextView)findViewById(R.id.imagview_ui_ep);
        huxi_xiangqing=(TextView)findViewById(R.id.huxi_xiangqing);
        jianceshijian=(TextView)findViewById(R.id.jianceshijian);
        jieguo_pers=(TextView)findViewById(R.id.jieguo_pers);
        jieguo=(TextView)findViewById(R.id.jieguo);
        bingcheng=(CollapsibleTextViews)findViewById(R.id.bingcheng);
        leibieneirong=(CollapsibleTextViews)findViewById(R.id.leibieneirong);
        neirong_bingying=(CollapsibleTextViews)findViewById(R.id.neirong_bingying);
        jianyi_per=(CollapsibleTextViews)findViewById(R.id.jianyi_per);
        bingyin_neirong=(CollapsibleTextViews)findViewById(R.id.bingyin_neirong);

        Log.i("",""+ill);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // typeH is sent under the parameter name risk. XinliActivity sends the same
                    // names plus an extra eid of "1".
                    resulted = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiangqingcha,
                            new OkHttpClientManager.Param("ill", ill ),
                            new OkHttpClientManager.Param("breath", breath),
                            new OkHttpClientManager.Param("time", time),
                            new OkHttpClientManager.Param("risk", typeH )


                    );

                    Log.i("result", "IncomeBean.............................hehe" + resulted);
                    Message msg2 = handlered.obtainMessage();
                    msg2.what = 2000;

                    handlered.sendMessage(msg2);

                } catch (Exception e) {
                    e.printStackTrace();
                    handlered.sendEmptyMessage(404);
                }

            }
        });

        // The handler is assigned before thread.start() at the end of this method, because run()
        // reads handlered when it posts. It is built in onCreate without a Looper, so it handles
        // messages on the main thread, which lets it update the views.
        handlered = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 404) {
                    Toast.makeText(XQActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                // Only status "1" fills the screen. Any other status is ignored silently, whereas
                // a request failure shows a toast.
                if (msg.what == 2000) {
                    Gson gson = new Gson();
                    QXMorlde result = gson.fromJson(resulted, QXMorlde.class);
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
                    if (status.equals("1")) {


                        huxi_xiangqing.setText(title);
                        // The health value sets the badge: "0" gives the risk text plus the
                        // fenxian_pp background, "1" gives healthy, and "2" gives unknown. Any
                        // other value leaves the badge as it was.
                        if (health.equals("0")){
                            imagview_ui_ep.setText("风险");
                            imagview_ui_ep.setBackgroundResource(R.mipmap.fenxian_pp);
                        }else if(health.equals("1")){
                            imagview_ui_ep.setText("健康");
                        }else if(health.equals("2")){
                            imagview_ui_ep.setText("未知");
                        }
                        // The time shown here comes from the reply, not the intent extra, because
                        // the local variable shadows the field.
                        jianceshijian.setText(time);
                        jieguo.setText(message);
                        // Each collapsible block gets setFlag(false) and then its text. The pairs
                        // are illmessage to bingcheng, pathogeny to bingyin_neirong, classify to
                        // leibieneirong, clinic to neirong_bingying and suggest to jianyi_per.
                        bingcheng.setFlag(false);//初始状态为展开
                        bingcheng.setDesc(illmessage, TextView.BufferType.NORMAL);

                        bingyin_neirong.setFlag(false);//初始状态为展开
                        bingyin_neirong.setDesc(pathogeny, TextView.BufferType.NORMAL);
                        //（二）分类
                        leibieneirong.setFlag(false);//初始状态为展开
                        leibieneirong.setDesc(classify, TextView.BufferType.NORMAL);
                        //（三）临床表征
                        neirong_bingying.setFlag(false);//初始状态为展开
                        neirong_bingying.setDesc(clinic, TextView.BufferType.NORMAL);
                        jianyi_per.setFlag(false);//初始状态为展开
                        jianyi_per.setDesc(suggest, TextView.BufferType.NORMAL);
                        //结果
                        jieguo_pers.setText(offer);

                    }
                }
            }
        };
        thread.start();
    }


    private void initData() {
        // Tapping the back image only finishes the activity.
        flassh_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
