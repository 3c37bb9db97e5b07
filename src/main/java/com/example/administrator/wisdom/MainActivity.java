/*
 * Main screen of the app, with four tabs that share one container, fl_container. Switching tabs
 * replaces whatever fragment is in the container and redraws the selected state and text color of
 * every tab. On create it reads the stored user id and starts two background requests. One fills
 * the badge count, and the other checks the server version and may open an update dialog. From
 * that dialog the user goes on to the install-permission settings, the storage permission request
 * or the app market page. The back key only closes the activity when it is pressed twice within
 * two seconds.
 */
package com.example.administrator.wisdom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.wisdom.Molde.TakeDLoguMod;
import com.example.administrator.wisdom.Molde.UserInwekksfoears;
import com.example.administrator.wisdom.fragment.ClassifyFragment;
import com.example.administrator.wisdom.fragment.HomeFragment;
import com.example.administrator.wisdom.fragment.MeFragment;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.Utils;
import com.example.administrator.wisdom.zhumian.fragment.ZhumianListFragment;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that the storage permission result for the update
 * flow comes back to this activity.
 */
public class MainActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private LinearLayout rl_home;
    private LinearLayout rl_me;
    private RelativeLayout rl_shopcar;
    private RelativeLayout rl_classify;
    private RadioButton rb_home, rb_classify, rb_shopcar, rb_me;
    private ImageView iv_del;
    private TextView tv_shopcarnums;
    private TextView tv_home, tv_classify, tv_shopcar, tv_me;
    private HomeFragment home;
    private MeFragment me;
    private ClassifyFragment classify;
    private TextView iv_btn_de;
    private ZhumianListFragment zhumianListFragment;
    /**
     * Fragment manager used by every tab click handler; it is only assigned in the starting-tab
     * branch at the end of initView.
     */
    private FragmentManager fm;
    private Notification updateNotification;
    private NotificationManager updateNotificationManager;
    private PendingIntent updatePendingIntent;
    /**
     * Download url from the last version response, set in getData.
     */
    private String url;

    private String user_id;
    public TextView tv_shopcarnum;
    /**
     * Status code from the last version response, set in getData.
     */
    private String status;
    /**
     * Last version response. onPermissionsGranted reads it after the permission dialog closes,
     * because the response object is no longer in scope at that point.
     */
    TakeDLoguMod takeDLoguMod;
    /**
     * Progress bar whose label shows the raw progress value.
     */
    QMUIProgressBar circleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        setContentView(R.layout.activity_main);
        mMainActivity=this;
        // The default is the field's current value, which is still null here, so with no stored
        // user id the two requests below send a null id.
        user_id = sp.getString("user_id", user_id);
        EndApp.getInstance().addActivity(this);
        // Views and tabs come first; the two requests then update views that initView has already
        // looked up.
        initView();
        getData();
        initHaves();
    }
    /**
     * Public reference to this activity, assigned in onCreate.
     */
    public Activity mMainActivity;

    public void initView() {
        circleProgressBar=findViewById(R.id.circleProgressBar);
        // The label is just the current value, so a bar at 40 of 100 shows "40".
        circleProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                return String.valueOf(value);
            }
        });
        // Badge on the third tab, filled by initHaves.
        tv_shopcarnums = findViewById(R.id.tv_shopcarnums);
        iv_del = findViewById(R.id.iv_del);
        iv_btn_de = findViewById(R.id.iv_btn_de);
        rl_home = findViewById(R.id.rl_home);
        rb_home = findViewById(R.id.rb_home);
        tv_home = findViewById(R.id.tv_home);
        // Each tab has three clickable views (container, radio button and label), and all three
        // run the same switch logic.
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping Home again while it is already selected does nothing, so the home
                // fragment is not rebuilt. The other tabs have no such check and recreate their
                // fragment on every tap.
                if (!rb_home.isSelected()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    home = new HomeFragment();
                    ft.replace(R.id.fl_container, home);
                    ft.commit();

                    // Each switch sets the selected flag and the highlight color on exactly one
                    // tab and resets the other three to grey, so only one tab ever looks active.
                    rb_home.setSelected(true);
                    tv_home.setTextColor(Color.parseColor("#3AA6FF"));
                    rb_classify.setSelected(false);
                    tv_classify.setTextColor(Color.parseColor("#666666"));
                    rb_shopcar.setSelected(false);
                    tv_shopcar.setTextColor(Color.parseColor("#666666"));
                    rb_me.setSelected(false);
                    tv_me.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        rb_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_home.isSelected()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    home = new HomeFragment();
                    ft.replace(R.id.fl_container, home);
                    ft.commit();

                    rb_home.setSelected(true);
                    tv_home.setTextColor(Color.parseColor("#3AA6FF"));
                    rb_classify.setSelected(false);
                    tv_classify.setTextColor(Color.parseColor("#666666"));
                    rb_shopcar.setSelected(false);
                    tv_shopcar.setTextColor(Color.parseColor("#666666"));
                    rb_me.setSelected(false);
                    tv_me.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_home.isSelected()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    home = new HomeFragment();
                    ft.replace(R.id.fl_container, home);
                    ft.commit();

                    rb_home.setSelected(true);
                    tv_home.setTextColor(Color.parseColor("#3AA6FF"));
                    rb_classify.setSelected(false);
                    tv_classify.setTextColor(Color.parseColor("#666666"));
                    rb_shopcar.setSelected(false);
                    tv_shopcar.setTextColor(Color.parseColor("#666666"));
                    rb_me.setSelected(false);
                    tv_me.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        rl_classify = findViewById(R.id.rl_classify);
        rb_classify = findViewById(R.id.rb_classify);
        tv_classify = findViewById(R.id.tv_classify);
        rl_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening Classify hides the badge; initHaves shows it again only when it next
                // runs.
                tv_shopcarnums.setVisibility(View.GONE);
                FragmentTransaction ft = fm.beginTransaction();
                classify = new ClassifyFragment();
                ft.replace(R.id.fl_container, classify);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(true);
                tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
            }
        });
        rb_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shopcarnums.setVisibility(View.GONE);
                FragmentTransaction ft = fm.beginTransaction();
                classify = new ClassifyFragment();
                ft.replace(R.id.fl_container, classify);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(true);
                tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
            }
        });
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shopcarnums.setVisibility(View.GONE);
                FragmentTransaction ft = fm.beginTransaction();
                classify = new ClassifyFragment();
                ft.replace(R.id.fl_container, classify);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(true);
                tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
            }
        });
        rl_shopcar = (RelativeLayout) findViewById(R.id.rl_shopcar);
        rb_shopcar = findViewById(R.id.rb_shopcar);
        tv_shopcar = findViewById(R.id.tv_shopcar);
        // The third tab builds its fragment through the newInstance factory instead of a
        // constructor.
        rl_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                zhumianListFragment = ZhumianListFragment.newInstance();
                ft.replace(R.id.fl_container, zhumianListFragment);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(true);
                tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
            }
        });
        rb_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                zhumianListFragment = ZhumianListFragment.newInstance();
                ft.replace(R.id.fl_container, zhumianListFragment);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(true);
                tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
            }
        });
        tv_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                zhumianListFragment = ZhumianListFragment.newInstance();
                ft.replace(R.id.fl_container, zhumianListFragment);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(true);
                tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
                rb_me.setSelected(false);
                tv_me.setTextColor(Color.parseColor("#666666"));
            }
        });
        tv_shopcarnum = findViewById(R.id.tv_shopcarnum);
        rl_me = findViewById(R.id.rl_me);
        rb_me = findViewById(R.id.rb_me);
        tv_me = findViewById(R.id.tv_me);
        // Me tab: each tap replaces the container with a new MeFragment.
        rl_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                me = new MeFragment();
                ft.replace(R.id.fl_container, me);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(true);
                tv_me.setTextColor(Color.parseColor("#3AA6FF"));
            }
        });
        rb_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                me = new MeFragment();
                ft.replace(R.id.fl_container, me);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(true);
                tv_me.setTextColor(Color.parseColor("#3AA6FF"));
            }
        });
        tv_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                me = new MeFragment();
                ft.replace(R.id.fl_container, me);
                ft.commit();

                rb_home.setSelected(false);
                tv_home.setTextColor(Color.parseColor("#666666"));
                rb_classify.setSelected(false);
                tv_classify.setTextColor(Color.parseColor("#666666"));
                rb_shopcar.setSelected(false);
                tv_shopcar.setTextColor(Color.parseColor("#666666"));
                rb_me.setSelected(true);
                tv_me.setTextColor(Color.parseColor("#3AA6FF"));
            }
        });
        // The "tab" intent extra picks the starting tab: 0 or missing means Home, 1 means Classify
        // and 2 means the list fragment. For example, an intent with tab=1 opens on Classify with
        // that tab highlighted.
        int tab = getIntent().getIntExtra("tab", 0);
        if (tab == 0) {
            home = new HomeFragment();
            // This is where fm gets its value, so the click handlers above depend on this branch
            // having run.
            fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_container, home);
            ft.commit();

            rb_home.setSelected(true);
            tv_home.setTextColor(Color.parseColor("#3AA6FF"));
            rb_classify.setSelected(false);
            tv_classify.setTextColor(Color.parseColor("#666666"));
            rb_shopcar.setSelected(false);
            tv_shopcar.setTextColor(Color.parseColor("#666666"));
            rb_me.setSelected(false);
            tv_me.setTextColor(Color.parseColor("#666666"));
        } else if (tab == 1) {
            classify = new ClassifyFragment();
            fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_container, classify);
            ft.commit();

            rb_home.setSelected(false);
            tv_home.setTextColor(Color.parseColor("#666666"));
            rb_classify.setSelected(true);
            tv_classify.setTextColor(Color.parseColor("#3AA6FF"));
            rb_shopcar.setSelected(false);
            tv_shopcar.setTextColor(Color.parseColor("#666666"));
            rb_me.setSelected(false);
            tv_me.setTextColor(Color.parseColor("#666666"));
        } else if (tab == 2) {
            fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            zhumianListFragment = ZhumianListFragment.newInstance();
            ft.replace(R.id.fl_container, zhumianListFragment);
            ft.commit();

            rb_home.setSelected(false);
            tv_home.setTextColor(Color.parseColor("#666666"));
            rb_classify.setSelected(false);
            tv_classify.setTextColor(Color.parseColor("#666666"));
            rb_shopcar.setSelected(true);
            tv_shopcar.setTextColor(Color.parseColor("#3AA6FF"));
            rb_me.setSelected(false);
            tv_me.setTextColor(Color.parseColor("#666666"));
        }
    }
    /**
     * Asks the server for the badge count shown on the third tab.
     */
    private void initHaves() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);

        map.put("eid", "1");
        // A failed request is ignored, so the badge keeps whatever it showed before.
        ProgressObserver<UserInwekksfoears> pro = new ProgressObserver<>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                UserInwekksfoears userInwekksfoears = (UserInwekksfoears) o;
                // A null response or a null wnum leaves the badge unchanged. "0" hides it, and any
                // other value is shown as text; for example, "3" makes the badge visible with "3".
                if (userInwekksfoears != null) {
                    String wnum = userInwekksfoears.wnum;
                    if (wnum != null) {
                        if (wnum.equals("0")) {
                            tv_shopcarnums.setVisibility(View.GONE);
                        } else {
                            tv_shopcarnums.setVisibility(View.VISIBLE);
                            tv_shopcarnums.setText(wnum);
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }
        });
        Observable<UserInwekksfoears> observable = ApiMethod.getInstance().getService().getHealthGrade(map);

        // bindToLifecycle ends the subscription on the matching lifecycle event, so a late
        // response does not touch views after the activity is gone. The request runs on the io
        // scheduler and the result arrives on the main thread, where views may be changed.
        observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pro);


    }



    /**
     * Fetches the latest version information for this account and decides whether to show the
     * update dialog.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("account", user_id);

        ProgressObserver<TakeDLoguMod> pro = new ProgressObserver<>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                TakeDLoguMod takeDLoguMod = (TakeDLoguMod) o;
                if (takeDLoguMod != null) {
                    // Keeps the response in a field because onPermissionsGranted needs it later,
                    // after the permission request returns.
                    MainActivity.this.takeDLoguMod = takeDLoguMod;
                    status = MainActivity.this.takeDLoguMod.status;
                    url = MainActivity.this.takeDLoguMod.url;
                    String version = MainActivity.this.takeDLoguMod.version;

                    Log.d("asdf", "url=" + url);
                    Log.d("asdf", "version=" + version);

                    // Compares the server version with this app's installed version name; a true
                    // result opens the update dialog.
                    boolean check = Utils.compareVersions(version, Utils.versionName(MainActivity.this));

                    Log.d("asdf", "check=" + check);
                    // 一样时不更新;version=true,更新
                    if (check) {
                        initPopWindow(MainActivity.this.takeDLoguMod);
                    } else {
                        // When no update is needed, a status of "2" shows a server-error toast;
                        // any other status shows nothing.
                        if (status.equals("2")) {
                            Toast.makeText(MainActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }
        });
        Observable<TakeDLoguMod> observable = ApiMethod.getInstance().getService().getVersion(map);

        observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pro);


    }

    // 更新弹窗
    public void initPopWindow(final TakeDLoguMod takeDLoguMod) {
        // The dialog's texts come straight from the response: the version gets a "V" prefix, and
        // the description is shown as given.
        final Dialog dialog = new Dialog(this, R.style.load_dialog);
        final View inflate = View.inflate(this, R.layout.life_newpw, null);
        TextView tv_update_version = inflate.findViewById(R.id.tv_update_version);
        TextView tv_update_describe = inflate.findViewById(R.id.tv_update_describe);

        tv_update_version.setText("本次更新版本：V" + takeDLoguMod.getVersion());
        tv_update_describe.setText(takeDLoguMod.getDescribe());

        // Neither an outside touch nor the back key closes the dialog, so the user has to pick one
        // of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        dialog.show();
        // These views come from the dialog layout; they are separate from the fields with the same
        // names.
        ImageView iv_del = inflate.findViewById(R.id.iv_del);
        TextView iv_btn_de = inflate.findViewById(R.id.iv_btn_de);
        TextView iv_btn_dimiss = inflate.findViewById(R.id.iv_btn_dimiss);
        TextView iv_btn_shop = inflate.findViewById(R.id.iv_btn_shop);
        // 取消
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 关闭
        iv_btn_dimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定下载
        iv_btn_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //版本大于 Android 8.0 需要打开未知来源权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                    builder.setPositiveButton("设置", (dialog1, which) -> {
                        //注意这个是8.0新API
                        startInstallPermissionSettingActivity();
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                } else {
                    // The update dialog only closes on this path, once the permission check has
                    // started.
                    setUpapkPermission(takeDLoguMod);
                    dialog.dismiss();
                }
            }
        });
        // Sends the user to the app market page as another way to update.
        iv_btn_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAppDetail();
            }
        });
    }

    private void launchAppDetail() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system page where the user can allow this app to install unknown apps.
     */
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Uses startActivityForResult with a fixed request code.
        startActivityForResult(intent, 1456);
    }


    /**
     * Storage permissions that must all be granted before the update screen opens.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    String apklocalpath = "";

    /**
     * 实现EasyPermissions的回调接口
     * 传递结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions哪里接着处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This callback can fire when only part of the list was granted, so all permissions are
        // checked again before the update screen opens with the stored version response.
        if (EasyPermissions.hasPermissions(getActivity(), this.perms)) {
            IntentUtil.Intent_UpdateAppActivity(getActivity(), takeDLoguMod);
        }
    }

    //拒绝授权的回调结果
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    /**
     * Opens the update screen once the storage permissions are in place. Otherwise it requests
     * them, and the flow continues in onPermissionsGranted.
     */
    private void setUpapkPermission(TakeDLoguMod takeDLoguModdata) {
        // Below Android 6.0 permissions are granted at install time, so the update screen opens
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                IntentUtil.Intent_UpdateAppActivity(getActivity(), takeDLoguModdata);
            } else {
                EasyPermissions.requestPermissions(this, "请允许相关权限并进行更新操作", 12345, perms);
            }
        } else {
            IntentUtil.Intent_UpdateAppActivity(getActivity(), takeDLoguModdata);
        }
    }

    /**
     * Every key goes through here. Back starts the double-press exit, and super is never called,
     * so the default back handling does not finish the activity from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * Static flag that is true for two seconds after the first back press; the timer thread sets
     * it back to false.
     */
    private static Boolean isExit = false;
    /**
     * Shared daemon timer, so a pending reset does not keep the process alive.
     */
    private static final Timer tExit = new Timer(true);

    private void exitBy2Click() {
        // First press: set the flag, show the hint and schedule the reset. For example, a press at
        // 0 s followed by one at 1.5 s finishes the activity, while a second press at 2.5 s only
        // shows the hint again.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            // Second press inside the two-second window closes this activity.
            finish();
        }
    }

    /**
     * Returns this activity as the Context that the observers, dialogs and permission checks need.
     */
    private Context getActivity() {
        return this;
    }

    private long firstTime = 0;
}
