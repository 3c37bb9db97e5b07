/*
 * Resets an account password with an SMS code through two server calls. Tapping the code button
 * checks the phone number and sends one request. When the server answers status 1, the JPush SMS
 * SDK is asked to send a code and a 300-second countdown blocks the button. Tapping submit posts
 * the phone, code and new password. Each worker thread writes its raw reply into a field (reust or
 * reusts), then posts to the single handlers instance, which parses that field on the main thread:
 * 0 for the code step, 2000 for the reset step and 404 for any failure.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.example.administrator.wisdom.Molde.TakeYanMod;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.IsRegularUtils;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

public class PassWorldActivity extends Activity {

    private TextView button_ear,button_textview_ed, shpe_textview_ep,editText_hahe_phone_ed;
    private EditText editText_hahe_phone, et_pwd;
    private TextView editTextgh_sh;
    private TimeCount time;
    /**
     * reust holds the raw reply of the code request and reusts the reply of the reset request;
     * each is written by a worker thread before it posts its message, and the handler reads it
     * back for message 0 or 2000.
     */
    private String phone,reusts,reust,captcha,messages,statuss;
    private Handler handler,handlers;
    private ImageView imageview_pers;
    private TextView textvie_pers_view,et_pwds,text_sp_view,shpe_textview;
    /**
     * Tracks whether et_pwds currently masks its text; it starts true and flips on each tap of the
     * toggle.
     */
    private boolean isHideFirst = true;
    private ImageView view_loading_hu_he_sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passworld_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        initView();

    }

    /**
     * Binds the views and listeners, then creates handlers last; clicks are only dispatched after
     * onCreate returns, so the worker threads find handlers already set.
     */
    private void initView() {
        button_ear = (TextView) findViewById(R.id.button_ear);
        button_textview_ed = (TextView) findViewById(R.id.button_textview_ed);
        // shpe_textview and shpe_textview_ep are both looked up from R.id.shpe_textview_ep, so the
        // countdown and the code-request listener act on the same view.
        shpe_textview = (TextView) findViewById(R.id.shpe_textview_ep);
        editText_hahe_phone_ed = (TextView) findViewById(R.id.editText_hahe_phone_ed);
        editText_hahe_phone = (EditText) findViewById(R.id.editText_hahe_phone);
        et_pwd= (EditText) findViewById(R.id.et_pwd);
        editTextgh_sh= (EditText) findViewById(R.id.editTextgh_sh);
        imageview_pers=(ImageView)findViewById(R.id.imageview_pers);
        textvie_pers_view=(TextView)findViewById(R.id.textvie_pers_view);
        text_sp_view=(TextView)findViewById(R.id.text_sp_view);
        shpe_textview_ep=(TextView)findViewById(R.id.shpe_textview_ep);
        et_pwds=(TextView)findViewById(R.id.et_pwds);

        imageview_pers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textvie_pers_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        button_textview_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty phone, then phone format through
                // IsRegularUtils.isMobileNO, then empty code. Each failing check shows its own
                // toast and sends no request. The password is only trimmed.
                phone = editText_hahe_phone_ed.getText().toString().trim();
                captcha=editTextgh_sh.getText().toString().trim();
                final String passworld=et_pwds.getText().toString().trim();
                if (phone != null && !phone.equals("")) {
                    if (IsRegularUtils.isMobileNO(phone)) {
                        if (captcha!=null&&!captcha.equals("")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        reusts = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhongzhis,
                                                new OkHttpClientManager.Param("account", phone),
                                                new OkHttpClientManager.Param("captcha", captcha),
                                                new OkHttpClientManager.Param("password",passworld));
                                        Log.i("message", "--------888888-------" + reusts);
                                        // As in the code request, a reply with no status or with
                                        // unparsable JSON becomes 404, so case 2000 never calls
                                        // equals on a null status.
                                        if (new Gson().fromJson(reusts, TakeYanMod.class).status == null) throw new Exception("no status: " + reusts);
                                        Message message = handlers.obtainMessage();
                                        message.what = 2000;
                                        handlers.sendMessage(message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handlers.sendEmptyMessage(404);
                                    }

                                }
                            }).start();
                        } else {
                            Toast.makeText(PassWorldActivity.this,"短信验证码为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PassWorldActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PassWorldActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                }
            }
        });

        text_sp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the transformation method on et_pwds: HideReturnsTransformationMethod
                // shows plain text and the label switches to 隐藏, while
                // PasswordTransformationMethod masks the text again and the label switches to 显示.
                if (isHideFirst) {//变为明文
                    text_sp_view.setText("隐藏");
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    et_pwds.setTransformationMethod(method);
                    isHideFirst = false;
                } else {
                    text_sp_view.setText("显示");
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                                  et_pwds.setTransformationMethod(method);
                    isHideFirst = true;
                }
            }
        });

        shpe_textview_ep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone = editText_hahe_phone_ed.getText().toString().trim();
                if (phone != null && !phone.equals("")) {
                    if (IsRegularUtils.isMobileNO(phone)) {
                    //网络请求方式
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This only asks the server whether a code may be sent; the
                                    // SMS itself is requested from the SDK later, in case 0 of the
                                    // handler, and only when this reply has status 1.
                                    reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yanzhenmas, new OkHttpClientManager.Param("user_id", "1"),new OkHttpClientManager.Param("account", phone));
                                    if (new Gson().fromJson(reust, TakeYanMod.class).status == null) throw new Exception("no status: " + reust);
                                    Message message = handlers.obtainMessage();
                                    message.what = 0;
                                    handlers.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handlers.sendEmptyMessage(404);
                                }

                            }
                        }).start();

                    } else {
                        Toast.makeText(PassWorldActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PassWorldActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                }
            }
        });


        handlers = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Gson gson = null;
                switch (msg.what) {
                    case 0:
                        gson = new Gson();
                        // Status 0 shows the server's message and stops; status 1 goes on to send
                        // the SMS and start the countdown; any other status shows nothing.
                        TakeYanMod bean=gson.fromJson(reust, TakeYanMod.class);
                         statuss=bean.status;
                        messages=bean.message;
                        Log.i("message", "--------888888-------" + messages);
                        if (statuss.equals("0")) {
                           Toast.makeText(PassWorldActivity.this,messages, Toast.LENGTH_SHORT).show();
                            Log.i("message", "--------888888-------" + messages);
                        } else if(statuss.equals("1")) {
                            // Re-reads the phone field when the reply arrives, so the code goes to
                            // the number in the field at that moment, including any edit made
                            // while the request was in flight.
                            phone = editText_hahe_phone_ed.getText().toString().trim();
                            Log.i("hehe", "------------------------------" + phone);
                             // getSmsCodeAsyn reports back through the listener: on success the
                             // returned uuid is toasted, and on failure the SDK's error message is
                             // toasted.
                             SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
                                 @Override
                                 public void getCodeSuccess(String uuid) {
                                     Toast.makeText(PassWorldActivity.this, uuid, Toast.LENGTH_SHORT).show();

                                 }

                                 @Override
                                 public void getCodeFail(int errCode, String errMsg) {
                                     Toast.makeText(PassWorldActivity.this, errMsg, Toast.LENGTH_SHORT).show();

                                 }
                             });
                            shpe_textview.setBackgroundResource(R.drawable.shap_yanzhengma_bg_w);
                            shpe_textview.setTextColor(Color.parseColor("#43acee"));
                            // 300000 ms with 1000 ms ticks gives a five-minute countdown, during
                            // which the button shows the seconds left and stays unclickable until
                            // onFinish.
                            time = new TimeCount(300000, 1000);
                            time.start();
                            Toast.makeText(PassWorldActivity.this,messages, Toast.LENGTH_SHORT).show();

                        }

                        break;
                    case 2000:
                        Gson gs = new Gson();
                        TakeYanMod takeyanmod = gs.fromJson(reusts, TakeYanMod.class);
                        String status = takeyanmod.status;
                        String message = takeyanmod.message;
                        // Any status other than 1 or 0 produces no toast.
                        if (status.equals("1")) {
                            Toast.makeText(PassWorldActivity.this,message,Toast.LENGTH_SHORT).show();
                        } else if(status.equals("0")){
                            Toast.makeText(PassWorldActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 404:
                        Toast.makeText(PassWorldActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time stays null until the first status-1 reply; cancelling it stops onTick and onFinish
        // from touching the views after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
    }


    /**
     * Drives the code button's countdown: every onTick disables the button and shows the seconds
     * left, and onFinish re-enables it with retry text.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 定时完成
         */
        @Override
        public void onFinish() {
            // Runs once the 300 seconds have passed and makes the button clickable again, so a new
            // code can be requested.
            shpe_textview.setText("重新获取验证码");
            shpe_textview.setTextColor(Color.parseColor("#43acee"));
            shpe_textview.setClickable(true);
        }

        /**
         * 定时过程
         *
         * @param millisUntilFinished
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 299500 ms left shows as 299s.
            shpe_textview.setText(millisUntilFinished / 1000 + "s");
            shpe_textview.setClickable(false);
        }
    }

}
