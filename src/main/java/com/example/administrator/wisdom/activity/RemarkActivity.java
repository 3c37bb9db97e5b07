/*
 * Lets the user save a remark name for another user. It reads the current user's id from the
 * "user_info" preferences and the other user's id from the "ur_id" intent extra. The save button
 * posts both ids with the entered name on a worker thread. remarkHandler then shows either the
 * server's message or a network error.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeZXMberdSModelds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 * 功能：备注界面
 */
public class RemarkActivity extends Activity{
    //返回
    private ImageView backImageView;
    //保存
    private Button saveButton;
    //备注名字
    private EditText nameEdit;
    /**
     * result is written by the worker thread and read by remarkHandler only after message 1100
     * arrives.
     */
    private String result,userId;
    private Handler remarkHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bremark_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences userSharess = this.getSharedPreferences("user_info", MODE_PRIVATE);
        // The default passed here is the field itself, which is still null, so userId stays null
        // if no user_id has been stored.
        userId = userSharess.getString("user_id",userId);
        initView();
    }

    /*初始化组件*/
    private void initView() {
        backImageView= (ImageView) findViewById(R.id.iv_back_ed);
        nameEdit= (EditText) findViewById(R.id.name_bei);
        saveButton= (Button) findViewById(R.id.button_textview_view_eds_hh);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkActivity.this.finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = nameEdit.getText().toString().trim();
                // The name and friend id are captured on the main thread, before the worker
                // starts. getStringExtra gives null when "ur_id" is absent.
                final String friendId = getIntent().getStringExtra("ur_id");
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sends user_id, r_id and rname. Message 1100 is sent after any
                            // completed post, and any thrown exception sends 404 instead.
                            result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.beizhu,
                                    new OkHttpClientManager.Param("user_id", userId),
                                    new OkHttpClientManager.Param("r_id", friendId),
                                    new OkHttpClientManager.Param("rname", name)
                            );
                            Message msg_question = remarkHandler.obtainMessage();
                            msg_question.what = 1100;
                            remarkHandler.sendMessage(msg_question);
                            Log.i("result", "IncomeBean.............................hehe" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            remarkHandler.sendEmptyMessage(404);
                        }
                    }
                });
                // A new handler is created on every tap, on the main thread, and assigned before
                // thread.start(). This ensures the worker always finds remarkHandler set when it
                // sends its message.
                remarkHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 404) {
                            Toast.makeText(RemarkActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        if (msg.what == 1100) {
                            Gson gson = new Gson();
                            TakeZXMberdSModelds bean = gson.fromJson(result, TakeZXMberdSModelds.class);
                            String message = bean.message;
                            String status = bean.status;

                            // Statuses "0" and "1" both just show the server's message, and any
                            // other status shows nothing.
                            if (status.equals("0")) {
                                Toast.makeText(RemarkActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("1")) {
                                Toast.makeText(RemarkActivity.this,message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                };
                // The thread is started only after the handler above exists, so the order of these
                // two steps matters.
                thread.start();
            }
        });
    }


}
