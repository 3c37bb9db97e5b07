/*
 * Handles the last step of password recovery: it takes a new password typed twice plus the account
 * passed in the starting intent, and posts them to NetworkConnectionsUtils.wancheng on a worker
 * thread. The worker stores the raw reply in the shared reust field. It then signals a main-thread
 * Handler with 0 when the reply has a status, or with 404 on any exception. The handler parses
 * reust again as TakeYanMod: status "1" opens Loginactivity, and status "0" only shows the server
 * message.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeYanMod;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 *
 * 密码找回的完成页面；
 *
 * */
public class FindActivity extends Activity {

    private TextView tv_bindbtn;
    private EditText editText_hean_ep,editText_hean_eps;
    private ImageView iv_back;
    /**
     * reust is the hand-off between threads: the worker writes it before sending the message, and
     * the handler reads it afterwards.
     */
    private String passworlds_er,passworld_ed,reust;
    private Handler handler;
    private String status;
    private String message,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"),false);
        EndApp.getInstance().addActivity(this);
        initView();
    }

    /**
     * handler is assigned at the end of this method, still inside onCreate, so it is set before
     * any click can start a worker that uses it.
     */
    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        editText_hean_ep=findViewById(R.id.editText_hean_ep);
        editText_hean_eps=findViewById(R.id.editText_hean_eps);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bindbtn=findViewById(R.id.tv_bindbtn);
        tv_bindbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passworlds_er=editText_hean_ep.getText().toString().trim();
                passworld_ed=editText_hean_eps.getText().toString().trim();
                Bundle b=getIntent().getExtras();
                // The account value is read from the intent extra under the key "Time"; getExtras
                // returns null when the starting intent carried no extras.
                phone=b.getString("Time");
                // trim() returns a non-null string, so an empty field is the case these checks
                // actually catch.
                if(passworlds_er==null||passworlds_er.equals("")){
                    Toast.makeText(FindActivity.this, "您输入的密码不能为空", Toast.LENGTH_SHORT).show();
                }else if(passworld_ed==null||passworld_ed.equals("")){
                    Toast.makeText(FindActivity.this, "您输入的密码不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    // When both fields are filled but differ, e.g. "abc1" and "abc2", the request
                    // is skipped and the mismatch toast is shown.
                    if(passworld_ed.equals(passworlds_er)){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The request carries user_id as the constant "1", the account
                                    // from the intent, and the confirmed password.
                                    reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.wancheng,
                                            new OkHttpClientManager.Param("user_id","1"),
                                            new OkHttpClientManager.Param("account",phone),
                                            new OkHttpClientManager.Param("password",passworld_ed));
                                    // Parsing here acts as a gate: a reply without a status
                                    // becomes an exception, so the handler receives 404 instead of
                                    // a 0 it could not read.
                                    if (new Gson().fromJson(reust, TakeYanMod.class).status == null) throw new Exception("no status: " + reust);
                                    // 1）实例化消息对象
                                    Message message = handler.obtainMessage();
                                    // 2）为消息对象的what属性赋值
                                    message.what = 0;
                                    // 3）发消息
                                    handler.sendMessage(message);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(404);
                                }
                            }
                        }).start();
                    }else {
                        Toast.makeText(FindActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // 实例化handler，并处理消息
        handler = new Handler() {
            // Runs on the main looper because the handler is created on the main thread during
            // onCreate, which is why toasts and startActivity are allowed here.
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Gson g=new Gson();
                    TakeYanMod dateMod=g.fromJson(reust, TakeYanMod.class);
                    status=dateMod.status;
                    message=dateMod.message;
                    Log.i("message","--------888888-------"+message);
                    // Any status other than "0" or "1" falls through with no toast and no
                    // navigation.
                    if(status.equals("0")){
                        Toast.makeText(FindActivity.this, message, Toast.LENGTH_SHORT).show();
                        Log.i("message","--------888888-------"+message);
                    }else if(status.equals("1")){
                        // Login is started on top of this screen; this activity is not finished
                        // here.
                        Intent intent=new Intent(FindActivity.this,Loginactivity.class);
                        startActivity(intent);
                        Toast.makeText(FindActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else if (msg.what == 404) {
                    Toast.makeText(FindActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
