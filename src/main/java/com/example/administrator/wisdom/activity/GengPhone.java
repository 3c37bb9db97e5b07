/*
 * Changes the account's phone number in two steps. Tapping shpe_textview posts the typed number to
 * NetworkConnectionsUtils.geren. On status "1" it asks SMSSDK to send a code to that number and
 * starts a 60-second TimeCount that locks the control. Tapping button_ear then posts user_id, the
 * number and the typed code to NetworkConnectionsUtils.gerened. Each step runs its request on a
 * worker thread that stores the raw reply in a field (reusts or reust) and signals its own Handler
 * with 0 or 404; that handler parses the reply again on the main thread and toasts the server
 * message.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.example.administrator.wisdom.Molde.TakeDuMod;
import com.example.administrator.wisdom.Molde.TakexinMod;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 *
 * 更换手机号码
 *
 * */
public class GengPhone extends Activity {

    private ImageView iv_back_ed;
    private EditText editText_hahe_phone,editTextgh_sh;
    private TextView shpe_textview,textext_view_texts;
    private Button button_ear;
    private String phone,message,messageea,captcha,user_id;
    /**
     * handler serves the number check and handlers serves the change request; each is created
     * again on every tap of its control.
     */
    private Handler handler, handlers;
    /**
     * The running countdown, kept so onDestroy can cancel it.
     */
    private TimeCount time;
    /**
     * Reply body and status for the change request (reust, status) and for the number check
     * (reusts, statuses).
     */
    private String reust, status,reusts,statuses;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gengphone_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        // The user_id lookup below falls back to the field's own value, which is still null at
        // this point, so a missing entry leaves user_id null.
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        //获取用户ID
        user_id = sp.getString("user_id",user_id);
        EndApp.getInstance().addActivity(this);
        shpe_textview=findViewById(R.id.shpe_textview);
        iv_back_ed=findViewById(R.id.iv_back_ed);
        editText_hahe_phone=findViewById(R.id.editText_hahe_phone);
        editTextgh_sh=findViewById(R.id.editTextgh_sh);
        button_ear=findViewById(R.id.button_ear);
        iv_back_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textext_view_texts=findViewById(R.id.textext_view_texts);
        textext_view_texts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shpe_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone=editText_hahe_phone.getText().toString().trim();
                // thread stays null when the field is empty, so only a non-empty number starts a
                // request.
                Thread thread = null;
                if(phone!=null&&!phone.equals("")) {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                reusts = OkHttpClientManager.postAsString(NetworkConnectionsUtils.geren,
                                        new OkHttpClientManager.Param("account", phone));
                                Log.i("shamesi", "-----8888899999UUUUUUU00000" + reusts);
                                // A reply without a status becomes an exception, so the handler
                                // gets 404 instead of a 0 it cannot read.
                                if (new Gson().fromJson(reusts, TakeDuMod.class).status == null) throw new Exception("no status: " + reusts);
                                // 1）实例化消息对象
                                Message message = handler.obtainMessage();
                                // 2）为消息对象的what属性赋值
                                message.what = 0;
                                // 3）发消息
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(404);
                            }
                        }
                    });
                }else {
                    Toast.makeText(GengPhone.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }

                // 实例化handler，并处理消息
                handler = new Handler() {
                    // This handler replaces the previous one on each tap, before the worker thread
                    // is started further down.
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            Gson g=new Gson();
                            TakeDuMod dateMod=g.fromJson(reusts, TakeDuMod.class);
                            statuses=dateMod.status;
                            messageea=dateMod.message;
                            Log.i("message","--------888888-------"+ messageea);
                            // "0" shows the server message and stops, "1" goes on to request the
                            // SMS code, and any other value does nothing.
                            if(statuses.equals("0")){
                                Toast.makeText(GengPhone.this, messageea, Toast.LENGTH_SHORT).show();
                            }else if(statuses.equals("1")) {
                                // The number is read again from the field here, so it is the
                                // field's current text, not the one checked, that receives the
                                // code.
                                phone = editText_hahe_phone.getText().toString().trim();
                                Log.i("hehe","------------------------------"+ phone);
                                // The code request is asynchronous: success shows the returned
                                // uuid as a toast, and failure shows the SDK's message.
                                SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
                                    @Override
                                    public void getCodeSuccess(String uuid) {
                                        //发送成功
                                        Toast.makeText(GengPhone.this, uuid, Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void getCodeFail(int errCode, String msg) {
                                        Toast.makeText(GengPhone.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                shpe_textview.setBackgroundResource(R.drawable.shap_yanzhengma_bg_w);
                                shpe_textview.setTextColor(Color.parseColor("#43acee"));
                                // The countdown runs 60000 ms in steps of 1000 ms. Each tick shows
                                // the whole seconds left, e.g. 45300 ms shows "45s", and onFinish
                                // puts back the re-request text.
                                time = new TimeCount(60000, 1000);
                                time.start();
                                Toast.makeText(GengPhone.this, messageea, Toast.LENGTH_SHORT).show();


                            }
                        } else if (msg.what == 404) {
                            Toast.makeText(GengPhone.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                };
                // Starting the thread only after the handler assignment means the first tap never
                // reaches a null handler.
                if (thread != null) thread.start();
            }

        });
        //修改接口
        button_ear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone=editText_hahe_phone.getText().toString().trim();
                captcha=editTextgh_sh.getText().toString().trim();
                    // Nothing checks for empty input here, so an empty number or code is still
                    // posted.
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.gerened,
                                        new OkHttpClientManager.Param("user_id",user_id),
                                        new OkHttpClientManager.Param("account",phone),
                                        new OkHttpClientManager.Param("captcha",captcha));
                                Log.i("shamesi","-----8888899999UUUUUUU00000"+ reust);
                                // Same gate as in the number check: a reply without a status is
                                // reported as 404.
                                if (new Gson().fromJson(reust, TakexinMod.class).status == null) throw new Exception("no status: " + reust);
                                // 1）实例化消息对象
                                Message message = handlers.obtainMessage();
                                // 2）为消息对象的what属性赋值
                                message.what = 0;
                                // 3）发消息
                                handlers.sendMessage(message);
                            }catch (Exception e){
                                e.printStackTrace();
                                handlers.sendEmptyMessage(404);
                            }
                        }
                    });

                // 实例化handler，并处理消息
                handlers = new Handler() {
                    // handlers is assigned before thread.start() below, for the same ordering
                    // reason as handler.
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            Gson g=new Gson();
                            TakexinMod dateMod=g.fromJson(reust, TakexinMod.class);
                            status=dateMod.status;
                            message=dateMod.message;
                            Log.i("message","--------888888-------"+message);
                            // Both "0" and "1" only toast the server message, and the screen stays
                            // open either way.
                            if(status.equals("0")){
                                Toast.makeText(GengPhone.this, message, Toast.LENGTH_SHORT).show();
                                Log.i("message","--------888888-------"+message);
                            }else if(status.equals("1")){
                                Toast.makeText(GengPhone.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (msg.what == 404) {
                            Toast.makeText(GengPhone.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                thread.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating shpe_textview after the activity is gone;
        // time is null when no code was ever requested.
        if (time != null) {
            time.cancel();
        }
    }


    //发送验证码后的倒计时
    class TimeCount extends CountDownTimer {
        /**
         * TimeCount is an inner class, so its callbacks reach shpe_textview directly.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the control that onTick disabled, so a new code can be requested.
            shpe_textview.setText("重新获取验证码");
            shpe_textview.setTextColor(Color.parseColor("#43acee"));
            shpe_textview.setClickable(true);

        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            shpe_textview.setText(millisUntilFinished /1000+"s");
            // Clicks are disabled on every tick, so a second request cannot start while the
            // countdown runs.
            shpe_textview.setClickable(false);
        }
    }

}
