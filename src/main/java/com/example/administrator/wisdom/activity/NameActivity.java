/*
 * Lets the user change a name: the trimmed text is posted with the stored user_id to the server on
 * a worker thread, and the JSON reply is shown as a toast on the main thread. The worker and the
 * main-thread handler share the reust field: the worker writes the raw reply first and then sends
 * message 0, so the handler reads it only after it is set. Any failure sends 404 instead. The
 * handler is rebuilt on each click before the thread starts, because run() calls it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeXGMode;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class NameActivity extends Activity {
    private ImageView iv_back;
    private TextView chenggong,textext_view_texts_es;
    private EditText edittext_textview;
    /**
     * reust holds the raw server reply, written by the worker thread and read by the handler;
     * status and message hold the fields parsed from it for the toast.
     */
    private String name, user_id,reust,status,message;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        SharedPreferences userInfo= getSharedPreferences("user_info", MODE_PRIVATE);
        // The default passed is the field itself, which is still null here, so a missing
        // preference leaves user_id null.
        user_id=userInfo.getString("user_id", user_id);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        chenggong=(TextView)findViewById(R.id.chenggong);
        edittext_textview=(EditText)findViewById(R.id.edittext_textview);
        textext_view_texts_es=(TextView)findViewById(R.id.textext_view_texts_es);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textext_view_texts_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chenggong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on the main thread before the worker starts, so the request uses the text
                // as it was at the moment of the click.
                name=edittext_textview.getText().toString().trim();
            //网络请求方式
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.xiugai, new OkHttpClientManager.Param("user_id", user_id), new OkHttpClientManager.Param("name", name));
                            Log.i("shamesi", "-----8888899999UUUUUUU00000" + reust);
                            // Checking status here, off the main thread, means the handler's
                            // status.equals never meets null: a reply with no status, or one Gson
                            // cannot parse, throws and is reported as 404 instead of 0.
                            if (new Gson().fromJson(reust, TakeXGMode.class).status == null) throw new Exception("no status: " + reust);
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(404);
                        }

                    }
                });


                // A new handler replaces the previous one on each click; it must be assigned
                // before thread.start() below, since run() calls handler.obtainMessage().
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Gson gson = null;
                        switch (msg.what) {
                            case 0:
                                gson = new Gson();
                                // The reply is parsed a second time from reust; the worker has
                                // already shown that its status is non-null.
                                TakeXGMode takeXGMode = gson.fromJson(reust, TakeXGMode.class);
                                status = takeXGMode.status;
                                message = takeXGMode.message;
                                // Writes the trimmed name back, so leading or trailing spaces the
                                // user typed disappear from the field.
                                edittext_textview.setText(name);
                                if (status.equals("1")) {
                                    Toast.makeText(NameActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(NameActivity.this,message, Toast.LENGTH_SHORT).show();

                                }
                                break;
                            // Network errors, unparsable JSON and a missing status all end here
                            // with the same toast.
                            case 404:
                                Toast.makeText(NameActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }
                };
                thread.start();
            }
        });


    }
}
