/*
 * Login screen shown at launch. Until the "xieyi" flag is saved as true, onCreate shows the
 * agreement dialog. Accepting stores the flag, and declining closes the screen. The phone and
 * password fields can be prefilled from the intent extras. The login button checks both fields,
 * then a worker thread posts them to the login endpoint and signals a main-thread Handler with 100
 * or 404. On status "1" the handler saves user_id into the user_info preferences, which other
 * screens such as CareActivity read, and moves on to MainActivity.
 */
package com.example.administrator.wisdom.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.example.administrator.wisdom.MainActivity;
import com.example.administrator.wisdom.Molde.TakeModeldLog;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.listener.OnXieyiHomeInterface;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.example.administrator.wisdom.xieyi.XieyiHomeDialogFragment;
import com.google.gson.Gson;

/**
 * 功能：登录界面（启动页）
 */
public class Loginactivity extends FragmentActivity {
    //手机号码
    private EditText phoneEdit;
    //密码
    private EditText passwordEdit;
    //登录
    private TextView loginView;
    //注册
    private TextView registerView;
    //忘记密码
    private TextView forgetView;
    /**
     * phone and password are set on the main thread before the worker starts. loginResult is
     * written by the worker and read by the handler.
     */
    private String phone, password, loginResult;
    private Handler loginHandler;
    private SharedPreferences userInfo;
    private XieyiHomeDialogFragment xieyiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginactivity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        EndApp.getInstance().addActivity(this);
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        initView();
        //未同意用户协议和隐私政策时弹出协议对话框
        if (!userInfo.getBoolean("xieyi", false)) {
            showXieyi();
        }
    }

    private void showXieyi() {
        xieyiDialog = XieyiHomeDialogFragment.newInstance();
        xieyiDialog.setOnXieyiHomeInterface(new OnXieyiHomeInterface() {
            @Override
            public void onCommit() {
                SharedPreferences.Editor edit = userInfo.edit();
                edit.putBoolean("xieyi", true);
                // commit writes synchronously, so the flag is stored before the dialog closes.
                edit.commit();
                xieyiDialog.dismiss();
            }

            @Override
            public void onDiss() {
                xieyiDialog.dismiss();
                // The flag stays unset, so the dialog appears again on the next launch.
                finish();
            }
        });
        xieyiDialog.show(getSupportFragmentManager(), "xieyi");
    }

    private void initView() {
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginView = (TextView) findViewById(R.id.login_button);
        registerView = (TextView) findViewById(R.id.login_register);
        forgetView = (TextView) findViewById(R.id.login_forget);

        //注册成功后带回的手机号和密码
        String phones = getIntent().getStringExtra("phones");
        String pwadsss = getIntent().getStringExtra("pwadsss");
        // These extras are null when the screen is opened without them, for example at app launch.
        if (phones != null) {
            phoneEdit.setText(phones);
        }
        if (pwadsss != null) {
            passwordEdit.setText(pwadsss);
        }

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Loginactivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Loginactivity.this, PassWorldActivity.class);
                startActivity(intent);
            }
        });

        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    Gson gson = new Gson();
                    TakeModeldLog bean = gson.fromJson(loginResult, TakeModeldLog.class);
                    String status = bean.status;
                    String message = bean.message;
                    if (status.equals("1")) {
                        SharedPreferences.Editor edit = userInfo.edit();
                        edit.putString("user_id", bean.user_id);
                        edit.commit();
                        Intent intent = new Intent(Loginactivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so going back from MainActivity does
                        // not return here.
                        finish();
                    } else {
                        Toast.makeText(Loginactivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what == 404) {
                    Toast.makeText(Loginactivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };

        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // The values are trimmed first, so input made only of spaces counts as empty.
                if (phone.equals("")) {
                    Toast.makeText(Loginactivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(Loginactivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loginResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.denglu,
                                        new OkHttpClientManager.Param("account", phone),
                                        new OkHttpClientManager.Param("password", password));
                                Log.i("OkHttpClientManager", "" + loginResult);
                                // The reply is parsed here once to reject JSON without a status.
                                // Text that is not JSON makes Gson throw. Either case ends in the
                                // 404 branch, so the handler only sees replies that have a status.
                                if (new Gson().fromJson(loginResult, TakeModeldLog.class).status == null) throw new Exception("no status: " + loginResult);
                                Message message = loginHandler.obtainMessage();
                                message.what = 100;
                                loginHandler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                loginHandler.sendEmptyMessage(404);
                            }
                        }
                    }).start();
                }
            }
        });
    }
}
