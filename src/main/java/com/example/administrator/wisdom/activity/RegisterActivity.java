/*
 * Runs the registration screen: it collects a phone number, an SMS code, a password and its
 * confirmation, and talks to the server in two request/response cycles. Tapping the code view
 * posts the phone number on a worker thread; when the reply status is "1", codeHandler starts a
 * 300-second countdown and asks the SMS SDK to send a code. Tapping submit checks the fields in
 * order and then posts the registration on a worker thread. registerHandler reads the reply and,
 * on status "1", stores user_id in the "user_info" preferences and opens the login screen with the
 * phone and password. Each worker thread writes the reply into a field and then sends a message,
 * so the handler only reads that field after the message arrives.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscodeListener;

import com.example.administrator.wisdom.Molde.TakeYanMod;
import com.example.administrator.wisdom.Molde.TakeModeldesd;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.IsRegularUtils;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 * 功能：注册界面
 */
public class RegisterActivity extends Activity {
    private Button submitButton;
    //提交
    private TextView submitView;
    //服务条款
    private TextView serviceTextView;
    //返回
    private TextView backTextView;
    //隐藏和显示
    private TextView showPasswordView,showConfirmView;
    //服务声明
    private CheckBox agreeCheckBox;
    //验证码
    private TextView codeTextView;
    // 图标
    private ImageView loadingIcon;
    //标题左边返回图标
    private ImageView backIcon;
    //手机号码
    private EditText phoneEdit;
    //验证码
    private EditText captchaEdit;
    private EditText spareCaptcha, spareEdits,spareEditEs;
    // 密码
    private EditText passwordEdit;
    // 确认密码
    private EditText confirmPasswordEdit;
    //手机号
    private String phone, phones;
    //密码
    private String password, spareEdit, userId;
    //验证码
    private String captcha;
    //确认密码
    private String confirmPassword, codeMessage;
    private int count;

    /**
     * Countdown for the code view, created only after a successful code request. It stays null
     * until then, which is why onDestroy checks it before cancelling.
     */
    private TimeCount time;

    //验证码请求状态
    private String codeStatus, codeResult, resultMessage, registerStatus, inputText, registerResult;
    /**
     * Both handlers are created in initView and receive results from the worker threads. 200
     * (register) or 0 (code) means a reply with a status arrived, and 404 means the request or its
     * parsing threw.
     */
    private Handler registerHandler, codeHandler;

    //条件
    private boolean isHideFirst = true, isHideConfirm = true;
    //进度条
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        // Registers this activity with the EndApp singleton.
        EndApp.getInstance().addActivity(this);
        initView();
        progressDialog = new ProgressDialog(this);
        // The SDK is initialised here, before the code handler can call getSmsCodeAsyn.
        SMSSDK.getInstance().initSdk(this);
        //设置短信发送时间间隔
        SMSSDK.getInstance().setIntervalTime( 30 * 1000 );
    }

    /**
     * 初始化View
     */

    private void initView() {
        //注册提交按钮
        submitView = (TextView) findViewById(R.id.button_al_als_es_button);
        //验证码
        codeTextView = (TextView) findViewById(R.id.shpe_textview);
        //服务条款文字
        serviceTextView = (TextView) findViewById(R.id.textcolors_fuwu);

        backTextView = (TextView) findViewById(R.id.tetxveiwfans_eds);
        showPasswordView = (TextView) findViewById(R.id.text_sp_view_p);
        showConfirmView = (TextView) findViewById(R.id.text_sp_view_pe);

        //标题返回
        backIcon = (ImageView) findViewById(R.id.ic_back);

        //手机号码
        phoneEdit = (EditText) findViewById(R.id.editText_hahe);
        //短信验证码编辑框
        captchaEdit = (EditText) findViewById(R.id.editTextgh);
        //密码
        passwordEdit = (EditText) findViewById(R.id.editText_hahes_textview);
        //再次确实的密码
        confirmPasswordEdit = (EditText) findViewById(R.id.editText_hahes_textview_es);
        //同意服务条款
        agreeCheckBox = (CheckBox) findViewById(R.id.text_colros);
        // The text back control and the title back icon both just close this screen.
        backTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        serviceTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, FuWuActivity.class);
                startActivity(intent);
            }
        });
        // Sets the box to the state it already has. The submit handler reads isChecked() directly.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeCheckBox.setChecked(true);
                } else {
                    agreeCheckBox.setChecked(false);
                }
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Toggles between masked and plain display of the password field. The label text shows the
        // action the next tap will perform.
        showPasswordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isHideFirst is true while the password is masked, so the first tap reveals it.
                if (isHideFirst == true) {
                    //显示
                    showPasswordView.setText("隐藏");
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod
                            .getInstance();
                    passwordEdit.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    //隐藏
                    showPasswordView.setText("显示");
                    PasswordTransformationMethod method = PasswordTransformationMethod
                            .getInstance();
                    passwordEdit.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text, e.g. after index 8 for an 8-character password.
                int length = passwordEdit.getText().toString().length();
                passwordEdit.setSelection(length);

            }
        });
        // Same toggle as above for the confirmation field, tracked separately by isHideConfirm.
        showConfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isHideConfirm == true) {
                    //显示
                    showConfirmView.setText("隐藏");
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod
                            .getInstance();
                    confirmPasswordEdit.setTransformationMethod(method1);
                    isHideConfirm = false;
                } else {
                    //隐藏
                    showConfirmView.setText("显示");
                    PasswordTransformationMethod method = PasswordTransformationMethod
                            .getInstance();
                    confirmPasswordEdit.setTransformationMethod(method);
                    isHideConfirm = true;
                }
                int length = confirmPasswordEdit.getText().toString().length();
                confirmPasswordEdit.setSelection(length);

            }
        });

        // Submit validates the input and, only if every check passes, starts the registration
        // request.
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing is read or sent until the service-terms box is ticked; otherwise only
                // the reminder toast appears.
                if (agreeCheckBox.isChecked()) {
                    phone = phoneEdit.getText().toString().trim();
                    captcha = captchaEdit.getText().toString().trim();
                    password = passwordEdit.getText().toString().trim();
                    confirmPassword = confirmPasswordEdit.getText().toString().trim();
                    // The first failing check shows its toast and stops. For example, phone "123"
                    // fails isMobileNO, and no request is made. Every field is trimmed first, so
                    // input made only of spaces counts as empty.
                    if (phone == null || phone.equals("")) {
                        Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                    } else if (IsRegularUtils.isMobileNO(phone) == false) {
                        Toast.makeText(RegisterActivity.this, "您输入的手机号有误！", Toast.LENGTH_SHORT).show();

                    } else if (captcha == null || captcha.equals("")) {
                        Toast.makeText(RegisterActivity.this, "短信验证码为空", Toast.LENGTH_SHORT).show();

                    } else if (password == null || password.equals("")) {
                        Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();

                    } else if (confirmPassword == null || confirmPassword.equals("")) {
                        Toast.makeText(RegisterActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();

                    } else if (!password.equals(confirmPassword)) {
                        Toast.makeText(RegisterActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();

                    } else {
                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(captcha)) {
                            Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The request runs off the main thread because Android forbids network I/O
                        // there. The reply reaches the UI through registerResult and a handler
                        // message.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The password is sent from confirmPassword, which equals
                                    // password once the equality check above has passed.
                                    registerResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhuce,
                                            new OkHttpClientManager.Param("account", phone),
                                            new OkHttpClientManager.Param("captcha", captcha),
                                            new OkHttpClientManager.Param("password", confirmPassword));
                                    Log.i("OkHttpClientManager", "" + registerResult);
                                    // A reply without a status, or one that is not JSON or is
                                    // null, throws here and is reported as 404. The handler
                                    // therefore never parses a reply with a null status.
                                    if (new Gson().fromJson(registerResult, TakeModeldesd.class).status == null) throw new Exception("no status: " + registerResult);
                                    Message msg_question = registerHandler.obtainMessage();
                                    msg_question.what = 200;
                                    registerHandler.sendMessage(msg_question);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    registerHandler.sendEmptyMessage(404);
                                }
                            }
                        }).start();

                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "请您先阅读并同意服务声明后，再注册!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Created on the main thread, so handleMessage runs there, where toasts and starting
        // activities are allowed.
        registerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    Log.i("reust", "IncomeBean .................99999999999999999999999999999999999...............IncomeBean" + registerResult);
                    Gson gson = new Gson();
                    // The reply is parsed a second time here. The worker only used its parse to
                    // check that status exists.
                    TakeModeldesd bean = gson.fromJson(registerResult, TakeModeldesd.class);
                    registerStatus = bean.status;
                    resultMessage = bean.message;
                    userId = bean.user_id;
                    Log.i("message", "--------888888-------" + resultMessage);
                    // registerStatus is non-null here because of the check in the worker. Statuses
                    // "0", "2", "3" and "4" only show the server's message, and any other value
                    // shows nothing.
                    if (registerStatus.equals("0")) {
                        Toast.makeText(RegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                        Log.i("message", "--------888888-------" + resultMessage);
                    } else if (registerStatus.equals("1")) {
                        // Phone and password are read back from the fields, not from the values
                        // that were sent, and passed to the login screen as the "phones" and
                        // "pwadsss" extras.
                        String phones = phoneEdit.getText().toString().trim();
                        String pwadsss = confirmPasswordEdit.getText().toString().trim();
                        Toast.makeText(RegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RegisterActivity.this, Loginactivity.class);
                        // If the login activity is already in the back stack, the activities above
                        // it are cleared instead of stacking a new one on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("phones", phones);
                        intent.putExtra("pwadsss", pwadsss);
                        startActivity(intent);
                        finish();
                    } else if (registerStatus.equals("2")) {
                        Toast.makeText(RegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                    } else if (registerStatus.equals("3")) {
                        Toast.makeText(RegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                    } else if (registerStatus.equals("4")) {
                        Toast.makeText(RegisterActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                    }
                    // The preferences are committed after every status-bearing reply, but user_id
                    // is written only on status "1". RemarkActivity later reads this same key.
                    SharedPreferences readuserInfo = getSharedPreferences("user_info", MODE_PRIVATE);
                    SharedPreferences.Editor edit = readuserInfo.edit();
                    if (registerStatus.equals("1")) edit.putString("user_id", userId);
                    edit.commit();
                } else if (msg.what == 404) {
                    Toast.makeText(RegisterActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Requests a verification code for the phone as typed, with no format check. The reply is
        // handled by codeHandler.
        codeTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                phone = phoneEdit.getText().toString().trim();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            codeResult = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yanzhenm,
                                    new OkHttpClientManager.Param("account", phone));
                            Log.i("reust", "IncomeBean ................................IncomeBean" + codeResult);
                            // Same guard as the registration request. A missing status, an
                            // unparseable reply or a network error all become message 404.
                            if (new Gson().fromJson(codeResult, TakeYanMod.class).status == null) throw new Exception("no status: " + codeResult);
                            Message msg_question = codeHandler.obtainMessage();
                            msg_question.what = 0;
                            codeHandler.sendMessage(msg_question);

                        } catch (Exception e) {
                            e.printStackTrace();
                            codeHandler.sendEmptyMessage(404);
                        }
                    }
                }).start();
            }

        });
        // Bound to the main thread like registerHandler. Message 0 carries a parsed status in
        // codeResult.
        codeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Gson gson = new Gson();
                    TakeYanMod bean = gson.fromJson(codeResult, TakeYanMod.class);
                    codeStatus = bean.status;
                    codeMessage = bean.message;
                    if (codeStatus.equals("0")) {
                        Toast.makeText(RegisterActivity.this, codeMessage, Toast.LENGTH_SHORT).show();
                    } else if (codeStatus.equals("1")) {
                        // The phone is re-read from the field, so the SMS goes to the number in
                        // the box at the moment the reply is handled.
                        phone = phoneEdit.getText().toString().trim();
                        codeTextView.setBackgroundResource(R.drawable.shap_yanzhengma_bg_w);
                        codeTextView.setTextColor(Color.parseColor("#43acee"));
                        // 300000 ms total with a tick every 1000 ms, which gives a five-minute
                        // countdown shown in whole seconds.
                        time = new TimeCount(300000, 1000);
                        time.start();
                        Toast.makeText(RegisterActivity.this, codeMessage, Toast.LENGTH_SHORT).show();

                        // The SDK send is attempted only after the server has returned status "1".
                        // Status "0" only shows the server's message.
                        SMSSDK.getInstance().getSmsCodeAsyn(phone, "1", new SmscodeListener() {
                            @Override
                            public void getCodeSuccess(String uuid) {

                            }

                            @Override
                            public void getCodeFail(int errorCode, String errorMsg) {
                            }
                        });

                    }

                } else if (msg.what == 404) {
                    Toast.makeText(RegisterActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }

        };

    }

    /**
     * Cancelling stops onTick and onFinish from updating codeTextView after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    //加载发送短信的时间
    class TimeCount extends CountDownTimer {

        /**
         * Both arguments are in milliseconds and are passed straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the re-request label and makes the code view tappable again.
            codeTextView.setText("重新获取验证码");
            codeTextView.setTextColor(Color.parseColor("#43acee"));
            codeTextView.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, e.g. 125400 ms left shows "125s". Each tick
            // also keeps the code view unclickable until onFinish.
            codeTextView.setText( (millisUntilFinished / 1000) + "s");
            codeTextView.setClickable(false);
        }
    }

}
