/*
 * Drives a home screen with three device sections, each filled from two server calls keyed by
 * user_id. initView binds the views, then requests the real-time data once immediately and again
 * on a 15-second Timer. Each real-time reply goes through initDetail, which reveals sections, sets
 * online and in-bed indicators, and then calls initDatas for report data used by four tap targets.
 * The normal-data request runs at startup and on every onResume; initNormalDetail paints scores
 * and states and caches the reply in mainNornamData. Toggle taps read that cache, and swichFlag
 * posts the inverted flag and, on success, reruns both requests.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.wisdom.Bean.CheckCodeBean;
import com.example.administrator.wisdom.Bean.MainNornamDataBean;
import com.example.administrator.wisdom.Bean.MainRealMsgBean;
import com.example.administrator.wisdom.Molde.RiBaoMorlde;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.CareActivity;
import com.example.administrator.wisdom.activity.CpseActivity;
import com.example.administrator.wisdom.activity.HXActivity;
import com.example.administrator.wisdom.activity.SheepkNise;
import com.example.administrator.wisdom.activity.VitaActivity;
import com.example.administrator.wisdom.activity.WeeklyActivity;
import com.example.administrator.wisdom.activity.XQActivity;
import com.example.administrator.wisdom.activity.XinliActivity;
import com.example.administrator.wisdom.activity.XxGActivity;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.utils.Judge;
import com.example.administrator.wisdom.utils.ToastProjectUtil;
import com.example.administrator.wisdom.utils.WindowAttr;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener: every view registered with setOnClickListener(this) is
 * dispatched by view id in onClick. initView, overridden from BaseDiscoverFragment, builds the
 * root view and assigns every view field, so the other methods depend on it having run first.
 */
public class HomeFragment extends BaseDiscoverFragment implements View.OnClickListener {

    MainNornamDataBean.DataDTO mainNornamData;//缓存当前页面数据,用于switch_flag操作
    /**
     * Filled from the report reply in initDatas and passed to XinliActivity as the typeP extra
     * when the mind-state label is tapped.
     */
    String typeP;
    AppCompatImageView iv_icon;
    AppCompatTextView uers_name, lichuang_shuizhen, lichuang_leftbed, lichuang_rightbed;
    LinearLayout ll_jianceyi, jianceyi_jiankangfengxian, jianceyi_shuimianzhiliang, jianceyi_shengmingtizheng, jianceyi_qinqingchaxun;
    AppCompatTextView tv_zaichuangzhuangtai, tv_zaichuangzhuangtai2, tv_jianceyi_zaixian, tv_shuizhen_zaixian, tv_chuangdian_zaixian;
    TextView jianceyi_huxi, jianceyi_xinlu, jianceyi_tidong, jianceyi_xueya_state, jianceyi_xueya_state_value, jianceyi_huxi_state, jianceyi_huxi_state_value, jianceyi_xinxueguan_state, jianceyi_xinxueguan_state_value, jianceyi_xinli_state, jianceyi_xinli_state_value, jianceyi_fenshu, jianceyi_shangchuang_time, jianceyi_rushui_time, jianceyi_shuimian_time, jianceyi_qichuang_time;
    QMUIRoundButton jianceyi_zhuangtai;
    LinearLayout ll_zhinengshuizhen, shuizhen_jiankangfengxian, shuizhen_shuimianzhiliang, shuizhen_shengmingtizheng, shuizhen_qinqingchaxun;
    TextView shuizhen_huxi, shuizhen_xinlu, shuizhen_tidong, shuizhen_fenshu, shuizhen_shangchuang_time, shuizhen_rushui_time, shuizhen_shuimian_time, shuizhen_qichuang_time;
    QMUIRoundButton shuizhen_zhuangtai, shuizhen_xueya_state_value, shuizhen_huxi_state_value, shuizhen_xinxueguan_state_value, shuizhen_xinli_state_value;
    LinearLayout ll_zhinengchuangdian, chuangdianleft_jiankangfengxian, chuangdianleft_shuimianzhiliang, chuangdianleft_shengmingtizheng, chuangdianleft_qinqingchaxun;
    TextView chuangdian_huxi_left, chuangdian_xinlv_left, chuangdian_tidong_left, chuangdianleft_fenshu, chuangdianleft_shangchuang_time, chuangdianleft_rushui_time, chuangdianleft_shuimian_time, chuangdianleft_qichuang_time;
    QMUIRoundButton chuangdianleft_zhuangtai, chuangdianleft_xueya_state_value, chuangdianleft_huxi_state_value, chuangdianleft_xinxueguan_state_value, chuangdianleft_xinli_state_value;
    LinearLayout chuangdianright_jiankangfengxian, chuangdianright_shuimianzhiliang, chuangdianright_shengmingtizheng, chuangdianright_qinqingchaxun;
    TextView chuangdian_huxi_right, chuangdian_xinlv_right, chuangdian_tidong_right, chuangdianright_fenshu, chuangdianright_shangchuang_time, chuangdianright_rushui_time, chuangdianright_shuimian_time, chuangdianright_qichuang_time;
    QMUIRoundButton chuangdianright_zhuangtai, chuangdianright_xueya_state_value, chuangdianright_huxi_state_value, chuangdianright_xinxueguan_state_value, chuangdianright_xinli_state_value;
    AppCompatImageView jianceyi_switch_flag, shuizhen_switch_flag, chuangdian_switch_flag;
    AppCompatImageView iv_shuizhen_zhuangtai, iv_shuizhen_zaixian, iv_zaichuangzhuangtai, iv_jianceyi_zaixian, iv_chuangdian_zhuangtai, iv_chuangdian_zaixian;
    /**
     * Schedules the 15-second real-time refresh. It is created in initView and cancelled and
     * cleared in onDestroy; after cancel no further runs start.
     */
    Timer timer15;
    TextView times;
    /**
     * Opened on the "user_info" preferences file and read only to recover user_id when the hosting
     * activity's intent has no "ur_id" extra.
     */
    private SharedPreferences sps;
    /**
     * Sent as the user_id parameter of every request in this class. If neither the intent nor the
     * preferences supply it, it stays null and each request map carries a null value.
     */
    private String user_id;
    /**
     * breath, typeB, typeT, typeH and time hold the latest report reply from initDatas. The four
     * state-label listeners read them at tap time, so the extras are null until a reply has
     * arrived.
     */
    private String breath;
    private String typeB;
    private String typeT;
    private String typeH;
    private String time;

    @Override
    public View initView() {
        // 透明状态栏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On Lollipop and newer, the translucent flag just added is cleared again and replaced by
        // a fully transparent status bar that the app draws itself. Older versions keep only the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            //去除半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content extend under the
            // status bar without hiding the bar. That is why the layout needs the spacer view
            // sized below.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置系统栏可绘制
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏设置透明色
        }
        // Inflated with a null parent, so the root's XML layout params are not applied at this
        // point.
        View view = View.inflate(mActivity, R.layout.home_fragment, null);
        // The status_bar_fix_per view gets the parent's full width and exactly the height reported
        // by WindowAttr. This pushes the real content below the transparent status bar that it now
        // draws under.
        View viewById = view.findViewById(R.id.status_bar_fix_per);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowAttr.getStateBarHeight(getActivity()));// 创建布局参数对象
        viewById.setLayoutParams(linearParams); //使设置好的布局参数应用到控件StatusBar上
        sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // An "ur_id" extra on the hosting activity's intent takes priority over the id saved in
        // preferences.
        if (mActivity.getIntent().getStringExtra("ur_id") != null) {
            user_id = mActivity.getIntent().getStringExtra("ur_id");
        } else {
            // Falls back to the stored "user_id" key. The default passed is the field itself,
            // which is still null on first creation, so a missing key leaves user_id null.
            user_id = sps.getString("user_id", user_id);
        }
        // Pattern yyyy.MM.dd gives a four-digit year, then a two-digit month and day separated by
        // dots. It uses the default locale and time zone, and the label is set once here.
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        String date = day.format(new Date(System.currentTimeMillis()));
        times = view.findViewById(R.id.times);
        times.setText(date);
        iv_icon = view.findViewById(R.id.iv_icon);
        uers_name = view.findViewById(R.id.uers_name);
        // Each section's toggle icon is routed to onClick, where the cached flag is inverted and
        // sent through swichFlag.
        jianceyi_switch_flag = view.findViewById(R.id.jianceyi_switch_flag);
        jianceyi_switch_flag.setOnClickListener(this);
        jianceyi_xueya_state = view.findViewById(R.id.jianceyi_xueya_state);
        jianceyi_huxi_state = view.findViewById(R.id.jianceyi_huxi_state);
        jianceyi_xinxueguan_state = view.findViewById(R.id.jianceyi_xinxueguan_state);
        jianceyi_xinli_state = view.findViewById(R.id.jianceyi_xinli_state);
        jianceyi_xueya_state_value = view.findViewById(R.id.jianceyi_xueya_state_value);
        jianceyi_huxi_state_value = view.findViewById(R.id.jianceyi_huxi_state_value);
        jianceyi_xinxueguan_state_value = view.findViewById(R.id.jianceyi_xinxueguan_state_value);
        jianceyi_xinli_state_value = view.findViewById(R.id.jianceyi_xinli_state_value);
        jianceyi_fenshu = view.findViewById(R.id.jianceyi_fenshu);
        jianceyi_zhuangtai = view.findViewById(R.id.jianceyi_zhuangtai);
        jianceyi_shangchuang_time = view.findViewById(R.id.jianceyi_shangchuang_time);
        jianceyi_rushui_time = view.findViewById(R.id.jianceyi_rushui_time);
        jianceyi_shuimian_time = view.findViewById(R.id.jianceyi_shuimian_time);
        jianceyi_qichuang_time = view.findViewById(R.id.jianceyi_qichuang_time);
        jianceyi_jiankangfengxian = view.findViewById(R.id.jianceyi_jiankangfengxian);
        jianceyi_shuimianzhiliang = view.findViewById(R.id.jianceyi_shuimianzhiliang);
        jianceyi_shengmingtizheng = view.findViewById(R.id.jianceyi_shengmingtizheng);
        jianceyi_qinqingchaxun = view.findViewById(R.id.jianceyi_qinqingchaxun);
        // The four tiles of each section open detail screens through onClick. The tile id decides
        // which activity starts and which eid and position extras it carries.
        jianceyi_jiankangfengxian.setOnClickListener(this);
        jianceyi_shuimianzhiliang.setOnClickListener(this);
        jianceyi_shengmingtizheng.setOnClickListener(this);
        jianceyi_qinqingchaxun.setOnClickListener(this);

        // Same binding pattern for the getPillow() section. Its four state values are
        // QMUIRoundButtons coloured whole by setStateValue, rather than the label-plus-background
        // pair the monitor section uses.
        shuizhen_switch_flag = view.findViewById(R.id.shuizhen_switch_flag);
        shuizhen_switch_flag.setOnClickListener(this);
        shuizhen_xueya_state_value = view.findViewById(R.id.shuizhen_xueya_state_value);
        shuizhen_huxi_state_value = view.findViewById(R.id.shuizhen_huxi_state_value);
        shuizhen_xinxueguan_state_value = view.findViewById(R.id.shuizhen_xinxueguan_state_value);
        shuizhen_xinli_state_value = view.findViewById(R.id.shuizhen_xinli_state_value);
        shuizhen_fenshu = view.findViewById(R.id.shuizhen_fenshu);
        shuizhen_zhuangtai = view.findViewById(R.id.shuizhen_zhuangtai);
        shuizhen_shangchuang_time = view.findViewById(R.id.shuizhen_shangchuang_time);
        shuizhen_rushui_time = view.findViewById(R.id.shuizhen_rushui_time);
        shuizhen_shuimian_time = view.findViewById(R.id.shuizhen_shuimian_time);
        shuizhen_qichuang_time = view.findViewById(R.id.shuizhen_qichuang_time);
        shuizhen_jiankangfengxian = view.findViewById(R.id.shuizhen_jiankangfengxian);
        shuizhen_shuimianzhiliang = view.findViewById(R.id.shuizhen_shuimianzhiliang);
        shuizhen_shengmingtizheng = view.findViewById(R.id.shuizhen_shengmingtizheng);
        shuizhen_qinqingchaxun = view.findViewById(R.id.shuizhen_qinqingchaxun);
        shuizhen_jiankangfengxian.setOnClickListener(this);
        shuizhen_shuimianzhiliang.setOnClickListener(this);
        shuizhen_shengmingtizheng.setOnClickListener(this);
        shuizhen_qinqingchaxun.setOnClickListener(this);

        // Bed section with two halves: chuangdianleft_ widgets show the health entry chosen as
        // left in initNormalDetail, and chuangdianright_ widgets show the other one.
        chuangdian_switch_flag = view.findViewById(R.id.chuangdian_switch_flag);
        chuangdian_switch_flag.setOnClickListener(this);
        chuangdianleft_xueya_state_value = view.findViewById(R.id.chuangdianleft_xueya_state_value);
        chuangdianleft_huxi_state_value = view.findViewById(R.id.chuangdianleft_huxi_state_value);
        chuangdianleft_xinxueguan_state_value = view.findViewById(R.id.chuangdianleft_xinxueguan_state_value);
        chuangdianleft_xinli_state_value = view.findViewById(R.id.chuangdianleft_xinli_state_value);
        chuangdianleft_fenshu = view.findViewById(R.id.chuangdianleft_fenshu);
        chuangdianleft_zhuangtai = view.findViewById(R.id.chuangdianleft_zhuangtai);
        chuangdianleft_shangchuang_time = view.findViewById(R.id.chuangdianleft_shangchuang_time);
        chuangdianleft_rushui_time = view.findViewById(R.id.chuangdianleft_rushui_time);
        chuangdianleft_shuimian_time = view.findViewById(R.id.chuangdianleft_shuimian_time);
        chuangdianleft_qichuang_time = view.findViewById(R.id.chuangdianleft_qichuang_time);
        chuangdianleft_jiankangfengxian = view.findViewById(R.id.chuangdianleft_jiankangfengxian);
        chuangdianleft_shuimianzhiliang = view.findViewById(R.id.chuangdianleft_shuimianzhiliang);
        chuangdianleft_shengmingtizheng = view.findViewById(R.id.chuangdianleft_shengmingtizheng);
        chuangdianleft_qinqingchaxun = view.findViewById(R.id.chuangdianleft_qinqingchaxun);
        chuangdianleft_jiankangfengxian.setOnClickListener(this);
        chuangdianleft_shuimianzhiliang.setOnClickListener(this);
        chuangdianleft_shengmingtizheng.setOnClickListener(this);
        chuangdianleft_qinqingchaxun.setOnClickListener(this);
        chuangdianright_xueya_state_value = view.findViewById(R.id.chuangdianright_xueya_state_value);
        chuangdianright_huxi_state_value = view.findViewById(R.id.chuangdianright_huxi_state_value);
        chuangdianright_xinxueguan_state_value = view.findViewById(R.id.chuangdianright_xinxueguan_state_value);
        chuangdianright_xinli_state_value = view.findViewById(R.id.chuangdianright_xinli_state_value);
        chuangdianright_fenshu = view.findViewById(R.id.chuangdianright_fenshu);
        chuangdianright_zhuangtai = view.findViewById(R.id.chuangdianright_zhuangtai);
        chuangdianright_shangchuang_time = view.findViewById(R.id.chuangdianright_shangchuang_time);
        chuangdianright_rushui_time = view.findViewById(R.id.chuangdianright_rushui_time);
        chuangdianright_shuimian_time = view.findViewById(R.id.chuangdianright_shuimian_time);
        chuangdianright_qichuang_time = view.findViewById(R.id.chuangdianright_qichuang_time);
        chuangdianright_jiankangfengxian = view.findViewById(R.id.chuangdianright_jiankangfengxian);
        chuangdianright_shuimianzhiliang = view.findViewById(R.id.chuangdianright_shuimianzhiliang);
        chuangdianright_shengmingtizheng = view.findViewById(R.id.chuangdianright_shengmingtizheng);
        chuangdianright_qinqingchaxun = view.findViewById(R.id.chuangdianright_qinqingchaxun);
        chuangdianright_jiankangfengxian.setOnClickListener(this);
        chuangdianright_shuimianzhiliang.setOnClickListener(this);
        chuangdianright_shengmingtizheng.setOnClickListener(this);
        chuangdianright_qinqingchaxun.setOnClickListener(this);

        // Containers and real-time widgets filled by initDetail. This class only ever switches the
        // containers to VISIBLE, so their starting visibility comes from the layout.
        ll_jianceyi = view.findViewById(R.id.ll_jianceyi);
        iv_jianceyi_zaixian = view.findViewById(R.id.iv_jianceyi_zaixian);
        tv_jianceyi_zaixian = view.findViewById(R.id.tv_jianceyi_zaixian);
        iv_zaichuangzhuangtai = view.findViewById(R.id.iv_zaichuangzhuangtai);
        tv_zaichuangzhuangtai = view.findViewById(R.id.tv_zaichuangzhuangtai);
        tv_zaichuangzhuangtai2 = view.findViewById(R.id.tv_zaichuangzhuangtai2);
        jianceyi_huxi = view.findViewById(R.id.jianceyi_huxi);
        jianceyi_xinlu = view.findViewById(R.id.jianceyi_xinlu);
        jianceyi_tidong = view.findViewById(R.id.jianceyi_tidong);

        ll_zhinengshuizhen = view.findViewById(R.id.ll_zhinengshuizhen);
        iv_shuizhen_zaixian = view.findViewById(R.id.iv_shuizhen_zaixian);
        tv_shuizhen_zaixian = view.findViewById(R.id.tv_shuizhen_zaixian);
        lichuang_shuizhen = view.findViewById(R.id.lichuang_shuizhen);
        iv_shuizhen_zhuangtai = view.findViewById(R.id.iv_shuizhen_zhuangtai);
        shuizhen_huxi = view.findViewById(R.id.shuizhen_huxi);
        // The field shuizhen_xinlu is bound to the id shuizhen_xinlv.
        shuizhen_xinlu = view.findViewById(R.id.shuizhen_xinlv);
        shuizhen_tidong = view.findViewById(R.id.shuizhen_tidong);

        ll_zhinengchuangdian = view.findViewById(R.id.ll_zhinengchuangdian);
        iv_chuangdian_zaixian = view.findViewById(R.id.iv_chuangdian_zaixian);
        tv_chuangdian_zaixian = view.findViewById(R.id.tv_chuangdian_zaixian);
        iv_chuangdian_zhuangtai = view.findViewById(R.id.iv_chuangdian_zhuangtai);
        chuangdian_huxi_left = view.findViewById(R.id.chuangdian_huxi_left);
        chuangdian_xinlv_left = view.findViewById(R.id.chuangdian_xinlv_left);
        chuangdian_tidong_left = view.findViewById(R.id.chuangdian_tidong_left);
        lichuang_leftbed = view.findViewById(R.id.lichuang_leftbed);
        lichuang_rightbed = view.findViewById(R.id.lichuang_rightbed);
        chuangdian_huxi_right = view.findViewById(R.id.chuangdian_huxi_right);
        chuangdian_xinlv_right = view.findViewById(R.id.chuangdian_xinlv_right);
        chuangdian_tidong_right = view.findViewById(R.id.chuangdian_tidong_right);
        // The first real-time load is started right here, so data does not wait for the timer's
        // first run.
        initHomeDataShishi15();
        // Runs first after 1 s and then every 15 s at a fixed rate (about 1 s, 16 s, 31 s and so
        // on), so the first two requests are only a second apart. Fixed-rate scheduling also tries
        // to catch up on runs that were delayed.
        timer15 = new Timer();
        timer15.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                initHomeDataShishi15();
            }
        }, 1000, 15 * 1000);

        // Tapping imagevbiews opens CpseActivity with no extras.
        ImageView imagevbiews = view.findViewById(R.id.imagevbiews);
        imagevbiews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CpseActivity.class);
                startActivity(intent);
            }
        });
        //首页常规数据
        initHomeNormalData();
        return view;
    }

    /**
     * Paints the daily summary from the normal-data reply and caches that reply for the toggle
     * handlers in onClick. A null reply returns before the cache is touched, so the old cache and
     * widgets stay. Each section updates only when its device object is non-null; absent sections
     * keep what they showed before.
     */
    private void initNormalDetail(MainNornamDataBean.DataDTO data) {
        if (data == null)
            return;
        mainNornamData = data;
        // The avatar loads only when Judge reports the icon non-empty. centerCrop followed by
        // circleCrop produces a round thumbnail.
        if (!Judge.getBoolean_isNull(data.getIcon())) {
            RequestOptions requestOptions = new RequestOptions().centerCrop().circleCrop();
            Glide.with(getActivity()).load(data.getIcon()).apply(requestOptions).into(iv_icon);
        }
        if (!Judge.getBoolean_isNull(data.getName()))
            uers_name.setText(data.getName());
        /**
         * 检测仪
         */
        if (data.getMonitor() != null) {
            // The icon is checked only when the flag is exactly "1"; any other value shows
            // unchecked.
            jianceyi_switch_flag.setImageResource(data.getMonitor().getHealth_data().getSwitch_flag().equals("1") ? R.drawable.icon_check : R.drawable.icon_uncheck);
            // The value colour is reset to its label's colour first because only the "风险" branch
            // sets red. Without this reset, a value that turned red once would stay red after the
            // state changes.
            jianceyi_xueya_state_value.setTextColor(jianceyi_xueya_state.getTextColors());
            // Three-way mapping: "未知" gets the weizhi background and that text; "风险" gets the
            // hongquan background, that text and red; any other string gets the haoquan background
            // with the raw text shown.
            if (data.getMonitor().getHealth_data().getBloodpress_state().equals("未知")) {
                jianceyi_xueya_state.setBackgroundResource(R.mipmap.weizhi);
                jianceyi_xueya_state_value.setText("未知");
            } else if (data.getMonitor().getHealth_data().getBloodpress_state().equals("风险")) {
                jianceyi_xueya_state.setBackgroundResource(R.mipmap.hongquan);
                jianceyi_xueya_state_value.setText("风险");
                jianceyi_xueya_state_value.setTextColor(Color.parseColor("#ff0000"));
            } else {
                jianceyi_xueya_state.setBackgroundResource(R.mipmap.haoquan);
                jianceyi_xueya_state_value.setText(data.getMonitor().getHealth_data().getBloodpress_state());
            }
            // The same reset-then-map steps repeat for breath_state here, then for cvd_state and
            // mind_state below, each pairing one label with its value view.
            jianceyi_huxi_state_value.setTextColor(jianceyi_huxi_state.getTextColors());
            if (data.getMonitor().getHealth_data().getBreath_state().equals("未知")) {
                jianceyi_huxi_state.setBackgroundResource(R.mipmap.weizhi);
                jianceyi_huxi_state_value.setText("未知");
            } else if (data.getMonitor().getHealth_data().getBreath_state().equals("风险")) {
                jianceyi_huxi_state.setBackgroundResource(R.mipmap.hongquan);
                jianceyi_huxi_state_value.setText("风险");
                jianceyi_huxi_state_value.setTextColor(Color.parseColor("#ff0000"));
            } else {
                jianceyi_huxi_state.setBackgroundResource(R.mipmap.haoquan);
                jianceyi_huxi_state_value.setText(data.getMonitor().getHealth_data().getBreath_state());
            }
            jianceyi_xinxueguan_state_value.setTextColor(jianceyi_xinxueguan_state.getTextColors());
            if (data.getMonitor().getHealth_data().getCvd_state().equals("未知")) {
                jianceyi_xinxueguan_state.setBackgroundResource(R.mipmap.weizhi);
                jianceyi_xinxueguan_state_value.setText("未知");
            } else if (data.getMonitor().getHealth_data().getCvd_state().equals("风险")) {
                jianceyi_xinxueguan_state.setBackgroundResource(R.mipmap.hongquan);
                jianceyi_xinxueguan_state_value.setText("风险");
                jianceyi_xinxueguan_state_value.setTextColor(Color.parseColor("#ff0000"));
            } else {
                jianceyi_xinxueguan_state.setBackgroundResource(R.mipmap.haoquan);
                jianceyi_xinxueguan_state_value.setText(data.getMonitor().getHealth_data().getCvd_state());
            }
            jianceyi_xinli_state_value.setTextColor(jianceyi_xinli_state.getTextColors());
            if (data.getMonitor().getHealth_data().getMind_state().equals("未知")) {
                jianceyi_xinli_state.setBackgroundResource(R.mipmap.weizhi);
                jianceyi_xinli_state_value.setText("未知");
            } else if (data.getMonitor().getHealth_data().getMind_state().equals("风险")) {
                jianceyi_xinli_state.setBackgroundResource(R.mipmap.hongquan);
                jianceyi_xinli_state_value.setText("风险");
                jianceyi_xinli_state_value.setTextColor(Color.parseColor("#ff0000"));
            } else {
                jianceyi_xinli_state.setBackgroundResource(R.mipmap.haoquan);
                jianceyi_xinli_state_value.setText(data.getMonitor().getHealth_data().getMind_state());
            }
            // Score and timing fields are copied as received text. setSleepStateValue additionally
            // colours the rating button.
            jianceyi_fenshu.setText(data.getMonitor().getHealth_data().getSleep_index());
            setSleepStateValue(jianceyi_zhuangtai, data.getMonitor().getHealth_data().getSleep_state());
            jianceyi_shangchuang_time.setText(data.getMonitor().getHealth_data().getSpin_time());
            jianceyi_rushui_time.setText(data.getMonitor().getHealth_data().getSleep_time());
            jianceyi_shuimian_time.setText(data.getMonitor().getHealth_data().getSleep_length());
            jianceyi_qichuang_time.setText(data.getMonitor().getHealth_data().getGetup_time());
        }
        /**
         * 智能枕头
         */
        if (data.getPillow() != null) {
            // The pillow section uses setStateValue, which recolours the whole button on every
            // call, so no colour reset is needed here.
            shuizhen_switch_flag.setImageResource(data.getPillow().getHealth_data().getSwitch_flag().equals("1") ? R.drawable.icon_check : R.drawable.icon_uncheck);
            setStateValue(shuizhen_xueya_state_value, data.getPillow().getHealth_data().getBloodpress_state());
            setStateValue(shuizhen_huxi_state_value, data.getPillow().getHealth_data().getBreath_state());
            setStateValue(shuizhen_xinxueguan_state_value, data.getPillow().getHealth_data().getCvd_state());
            setStateValue(shuizhen_xinli_state_value, data.getPillow().getHealth_data().getMind_state());
            shuizhen_fenshu.setText(data.getPillow().getHealth_data().getSleep_index());
            setSleepStateValue(shuizhen_zhuangtai, data.getPillow().getHealth_data().getSleep_state());
            shuizhen_shangchuang_time.setText(data.getPillow().getHealth_data().getSpin_time());
            shuizhen_rushui_time.setText(data.getPillow().getHealth_data().getSleep_time());
            shuizhen_shuimian_time.setText(data.getPillow().getHealth_data().getSleep_length());
            shuizhen_qichuang_time.setText(data.getPillow().getHealth_data().getGetup_time());
        }
        /**
         * 智能床垫
         */
        if (data.getBed() != null) {

            // The bed toggle shows checked only when both the first and the last health entries
            // have flag "1". With a single entry, those are the same element.
            chuangdian_switch_flag.setImageResource((data.getBed().getHealth_data().get(0).getSwitch_flag().equals("1") && data.getBed().getHealth_data().get(data.getBed().getHealth_data().size() - 1).getSwitch_flag().equals("1")) ? R.drawable.icon_check : R.drawable.icon_uncheck);
            // -1 marks a side that has no entry, so that side's widgets are left untouched below.
            int leftPosition = -1, rightPosition = -1;
            for (int i = 0; i < data.getBed().getHealth_data().size(); i++) {
                // Position "1" selects the left half and every other value the right. If several
                // entries match, the last index wins; for example, entries [position "2", position
                // "1"] give leftPosition 1 and rightPosition 0.
                if (data.getBed().getHealth_data().get(i).getPosition().equals("1")) {
                    leftPosition = i;
                } else {
                    rightPosition = i;
                }
            }
            // Skipped when no left entry exists, so the left widgets keep their earlier values.
            if (leftPosition != -1) {
            setStateValue(chuangdianleft_xueya_state_value, data.getBed().getHealth_data().get(leftPosition).getBloodpress_state());
            setStateValue(chuangdianleft_huxi_state_value, data.getBed().getHealth_data().get(leftPosition).getBreath_state());
            setStateValue(chuangdianleft_xinxueguan_state_value, data.getBed().getHealth_data().get(leftPosition).getCvd_state());
            setStateValue(chuangdianleft_xinli_state_value, data.getBed().getHealth_data().get(leftPosition).getMind_state());
            chuangdianleft_fenshu.setText(data.getBed().getHealth_data().get(leftPosition).getSleep_index());
            setSleepStateValue(chuangdianleft_zhuangtai, data.getBed().getHealth_data().get(leftPosition).getSleep_state());
            chuangdianleft_shangchuang_time.setText(data.getBed().getHealth_data().get(leftPosition).getSpin_time());
            chuangdianleft_rushui_time.setText(data.getBed().getHealth_data().get(leftPosition).getSleep_time());
            chuangdianleft_shuimian_time.setText(data.getBed().getHealth_data().get(leftPosition).getSleep_length());
            chuangdianleft_qichuang_time.setText(data.getBed().getHealth_data().get(leftPosition).getGetup_time());
            }

            // Skipped when every entry had position "1", leaving the right widgets as they were.
            if (rightPosition != -1) {
            setStateValue(chuangdianright_xueya_state_value, data.getBed().getHealth_data().get(rightPosition).getBloodpress_state());
            setStateValue(chuangdianright_huxi_state_value, data.getBed().getHealth_data().get(rightPosition).getBreath_state());
            setStateValue(chuangdianright_xinxueguan_state_value, data.getBed().getHealth_data().get(rightPosition).getCvd_state());
            setStateValue(chuangdianright_xinli_state_value, data.getBed().getHealth_data().get(rightPosition).getMind_state());
            chuangdianright_fenshu.setText(data.getBed().getHealth_data().get(rightPosition).getSleep_index());
            setSleepStateValue(chuangdianright_zhuangtai, data.getBed().getHealth_data().get(rightPosition).getSleep_state());
            chuangdianright_shangchuang_time.setText(data.getBed().getHealth_data().get(rightPosition).getSpin_time());
            chuangdianright_rushui_time.setText(data.getBed().getHealth_data().get(rightPosition).getSleep_time());
            chuangdianright_shuimian_time.setText(data.getBed().getHealth_data().get(rightPosition).getSleep_length());
            chuangdianright_qichuang_time.setText(data.getBed().getHealth_data().get(rightPosition).getGetup_time());
            }
        }
    }

    /**
     * Applies the real-time reply in three steps: reveal the sections that have data, show online
     * and in-bed status and live vitals per device, and then always call initDatas. initDatas also
     * runs for a null reply.
     */
    private void initDetail(MainRealMsgBean.DataDTO data) {
        if (data != null) {
            if (data.getMonitor() != null) {
                Log.d("asdf", "getMonitor");
                ll_jianceyi.setVisibility(View.VISIBLE);
            }
            if (data.getPillow() != null) {
                Log.d("asdf", "getPillow");
                ll_zhinengshuizhen.setVisibility(View.VISIBLE);
            }
            if (data.getBed() != null) {
                Log.d("asdf", "getBed");
                ll_zhinengchuangdian.setVisibility(View.VISIBLE);
            }
            // When a reply carries no device at all, the monitor container is still shown, and the
            // null-reply branch below does the same. After initDetail, at least one section
            // container is therefore visible.
            if (data.getMonitor() == null && data.getPillow() == null && data.getBed() == null) {
                Log.d("asdf", "doushikonglll");
                ll_jianceyi.setVisibility(View.VISIBLE);
            }
            /**
             * 检测仪
             */
            if (data.getMonitor() != null) {
                // Only "1" counts as online for the icon, text and colour; every other value,
                // including empty, shows offline.
                iv_jianceyi_zaixian.setImageResource(data.getMonitor().getReal_data().getOnline().equals("1") ? R.drawable.icon_shebeizaixian : R.drawable.icon_shebeiunzaixian);
                tv_jianceyi_zaixian.setText(data.getMonitor().getReal_data().getOnline().equals("1") ? "设备在线" : "设备离线");
                tv_jianceyi_zaixian.setTextColor(data.getMonitor().getReal_data().getOnline().equals("1") ? Color.parseColor("#3399FF") : Color.parseColor("#999999"));
                // The in-bed icon has three cases ("1", "0" and anything else), while the text
                // below handles only "0", "1" and "2". An unexpected code therefore changes the
                // icon but leaves the previous text.
                if (data.getMonitor().getReal_data().getInbed().equals("1")) {
                    iv_zaichuangzhuangtai.setImageResource(R.drawable.icon_zaichuangzhuangtai);
                } else if (data.getMonitor().getReal_data().getInbed().equals("0")) {
                    iv_zaichuangzhuangtai.setImageResource(R.drawable.icon_zaichuanglizhuangtai);
                } else {
                    iv_zaichuangzhuangtai.setImageResource(R.drawable.icon_zaichuangunzhuangtai);
                }
                if (data.getMonitor().getReal_data().getInbed().equals("0")) {
                    tv_zaichuangzhuangtai.setText("离床状态");
                    tv_zaichuangzhuangtai2.setText("离床");
                    tv_zaichuangzhuangtai.setTextColor(Color.parseColor("#999999"));
                    tv_zaichuangzhuangtai2.setTextColor(Color.parseColor("#999999"));
                } else if (data.getMonitor().getReal_data().getInbed().equals("1")) {
                    tv_zaichuangzhuangtai.setText("在床状态");
                    tv_zaichuangzhuangtai2.setText("在床");
                    tv_zaichuangzhuangtai.setTextColor(Color.parseColor("#3399FF"));
                    tv_zaichuangzhuangtai2.setTextColor(Color.parseColor("#3399FF"));
                } else if (data.getMonitor().getReal_data().getInbed().equals("2")) {
                    tv_zaichuangzhuangtai.setText("未知状态");
                    tv_zaichuangzhuangtai2.setText("未知");
                    tv_zaichuangzhuangtai.setTextColor(Color.parseColor("#999999"));
                    tv_zaichuangzhuangtai2.setTextColor(Color.parseColor("#999999"));
                }
                // Breath, heart and move readings are shown as received strings with no
                // formatting.
                jianceyi_huxi.setText(data.getMonitor().getReal_data().getBreath());
                jianceyi_xinlu.setText(data.getMonitor().getReal_data().getHeart());
                jianceyi_tidong.setText(data.getMonitor().getReal_data().getMove());
            }
            /**
             * 智能枕头
             */
            if (data.getPillow() != null) {
                // Same online rule as the monitor: only "1" shows online.
                iv_shuizhen_zaixian.setImageResource(data.getPillow().getReal_data().getOnline().equals("1") ? R.drawable.icon_shebeizaixian : R.drawable.icon_shebeiunzaixian);
                tv_shuizhen_zaixian.setText(data.getPillow().getReal_data().getOnline().equals("1") ? "设备在线" : "设备离线");
                tv_shuizhen_zaixian.setTextColor(data.getPillow().getReal_data().getOnline().equals("1") ? Color.parseColor("#3399FF") : Color.parseColor("#999999"));
                // As with the monitor, codes other than "0", "1" and "2" leave the previous in-bed
                // text and colour unchanged.
                if (data.getPillow().getReal_data().getInbed().equals("0")) {
                    lichuang_shuizhen.setText("离床");
                    lichuang_shuizhen.setTextColor(Color.parseColor("#999999"));
                } else if (data.getPillow().getReal_data().getInbed().equals("1")) {
                    lichuang_shuizhen.setText("在床");
                    lichuang_shuizhen.setTextColor(Color.parseColor("#3399FF"));
                } else if (data.getPillow().getReal_data().getInbed().equals("2")) {
                    lichuang_shuizhen.setText("未知");
                    lichuang_shuizhen.setTextColor(Color.parseColor("#999999"));
                }
                // Pillow image: online and in bed gives zhinengshuizhen1, online with any other
                // in-bed code gives zhinengshuizhen2, and offline gives zhinengshuizhen3
                // regardless of the in-bed code.
                if (data.getPillow().getReal_data().getOnline().equals("1")) {
                    if (data.getPillow().getReal_data().getInbed().equals("1")) {
                        iv_shuizhen_zhuangtai.setImageResource(R.drawable.icon_zhinengshuizhen1);
                    } else {
                        iv_shuizhen_zhuangtai.setImageResource(R.drawable.icon_zhinengshuizhen2);
                    }
                } else {
                    iv_shuizhen_zhuangtai.setImageResource(R.drawable.icon_zhinengshuizhen3);
                }
                shuizhen_huxi.setText(data.getPillow().getReal_data().getBreath());
                shuizhen_xinlu.setText(data.getPillow().getReal_data().getHeart());
                shuizhen_tidong.setText(data.getPillow().getReal_data().getMove());
            }
            /**
             * 智能床垫
             */
            if (data.getBed() != null) {
                // The bed counts as online if either the first or the last real-time entry is "1".
                // For example, first "1" and last "0" shows online; the same expression is
                // repeated for icon, text and colour.
                iv_chuangdian_zaixian.setImageResource((data.getBed().getReal_data().get(0).getOnline().equals("1") || data.getBed().getReal_data().get(data.getBed().getReal_data().size() - 1).getOnline().equals("1")) ? R.drawable.icon_shebeizaixian : R.drawable.icon_shebeiunzaixian);
                tv_chuangdian_zaixian.setText((data.getBed().getReal_data().get(0).getOnline().equals("1") || data.getBed().getReal_data().get(data.getBed().getReal_data().size() - 1).getOnline().equals("1")) ? "设备在线" : "设备离线");
                tv_chuangdian_zaixian.setTextColor((data.getBed().getReal_data().get(0).getOnline().equals("1") || data.getBed().getReal_data().get(data.getBed().getReal_data().size() - 1).getOnline().equals("1")) ? Color.parseColor("#3399FF") : Color.parseColor("#999999"));
                // Each is set to 1 when its side reports in bed ("1"). After the loop they pick
                // the bed image.
                int leftPositionInBed = 0;
                int rightPositionInBed = 0;
                for (int i = 0; i < data.getBed().getReal_data().size(); i++) {
                    MainRealMsgBean.DataDTO.BedDTO.RealDataDTO realDataDTO = data.getBed().getReal_data().get(i);
                    // Only positions "1" (left) and "2" (right) are used here, whereas
                    // initNormalDetail treats any non-"1" position as right. Entries with another
                    // position are skipped, and with duplicates the later entry overwrites the
                    // text.
                    if (realDataDTO.getPosition().equals("1")) {
                        chuangdian_huxi_left.setText(data.getBed().getReal_data().get(i).getBreath());
                        chuangdian_xinlv_left.setText(data.getBed().getReal_data().get(i).getHeart());
                        chuangdian_tidong_left.setText(data.getBed().getReal_data().get(i).getMove());
                        if (data.getBed().getReal_data() != null) {
                            if (data.getBed().getReal_data().get(i).getInbed().equals("0")) {
                                lichuang_leftbed.setText("离床");
                                lichuang_leftbed.setTextColor(Color.parseColor("#999999"));
                            } else if (data.getBed().getReal_data().get(i).getInbed().equals("1")) {
                                lichuang_leftbed.setText("在床");
                                lichuang_leftbed.setTextColor(Color.parseColor("#3399FF"));
                            } else if (data.getBed().getReal_data().get(i).getInbed().equals("2")) {
                                lichuang_leftbed.setText("未知");
                                lichuang_leftbed.setTextColor(Color.parseColor("#999999"));
                            }
                        }
                        if (realDataDTO.getInbed().equals("1"))
                            leftPositionInBed = 1;
                    }
                    if (realDataDTO.getPosition().equals("2")) {
                        chuangdian_huxi_right.setText(data.getBed().getReal_data().get(i).getBreath());
                        chuangdian_xinlv_right.setText(data.getBed().getReal_data().get(i).getHeart());
                        chuangdian_tidong_right.setText(data.getBed().getReal_data().get(i).getMove());
                        if (data.getBed().getReal_data().get(i).getInbed().equals("0")) {
                            lichuang_rightbed.setText("离床");
                            lichuang_rightbed.setTextColor(Color.parseColor("#999999"));
                        } else if (data.getBed().getReal_data().get(i).getInbed().equals("1")) {
                            lichuang_rightbed.setText("在床");
                            lichuang_rightbed.setTextColor(Color.parseColor("#3399FF"));
                        } else if (data.getBed().getReal_data().get(i).getInbed().equals("2")) {
                            lichuang_rightbed.setText("未知");
                            lichuang_rightbed.setTextColor(Color.parseColor("#999999"));
                        }
                        if (realDataDTO.getInbed().equals("1"))
                            rightPositionInBed = 1;
                    }
                }
                // Pairing means both sides reported in bed during the loop.
                boolean canPairing = false;
                if ((leftPositionInBed != 0) && (rightPositionInBed != 0))
                    canPairing = true;

                // Offline requires both the first and the last entries to be exactly "0". Any
                // other code counts as not offline, so the image then follows the in-bed flags.
                boolean notOnline = data.getBed().getReal_data().get(0).getOnline().equals("0") && data.getBed().getReal_data().get(data.getBed().getReal_data().size() - 1).getOnline().equals("0");
                // Image priority: offline gives type5, both in bed type1, left only type3, right
                // only type2, and neither type4. Example: online with left "1" and right "0" gives
                // type3.
                if (notOnline) {
                    iv_chuangdian_zhuangtai.setImageResource(R.drawable.icon_chuangdian_type5);
                } else if (canPairing) {
                    iv_chuangdian_zhuangtai.setImageResource(R.drawable.icon_chuangdian_type1);
                } else if (leftPositionInBed != 0) {
                    iv_chuangdian_zhuangtai.setImageResource(R.drawable.icon_chuangdian_type3);
                } else if (rightPositionInBed != 0) {
                    iv_chuangdian_zhuangtai.setImageResource(R.drawable.icon_chuangdian_type2);
                } else {
                    iv_chuangdian_zhuangtai.setImageResource(R.drawable.icon_chuangdian_type4);
                }
            }
        } else {
            /**
             * 无数据
             */
            ll_jianceyi.setVisibility(View.VISIBLE);
        }
        // Runs after every real-time reply, including each 15-second refresh. The report request
        // and the four label listeners are therefore redone each time.
        initDatas();
    }

    /**
     * Requests the normal data for user_id. The call subscribes on the io scheduler and is
     * observed on the main thread, so initNormalDetail runs on the UI thread. Only code 200 is
     * applied; other codes, a null bean and errors leave the screen unchanged.
     */
    private void initHomeNormalData() {
        /**
         * 首页数据
         */
        Map<String, Object> appointParams = new HashMap<>();
        appointParams.put("user_id", user_id);
        ProgressObserver observer = new ProgressObserver<MainNornamDataBean>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                MainNornamDataBean bean = (MainNornamDataBean) o;
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        initNormalDetail(bean.getData());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
            }
        });
        // compose(bindToLifecycle()) ties the subscription to the fragment through the transformer
        // supplied by the base class. unsubscribeOn keeps disposal on the io scheduler.
        ApiMethod.getInstance().getService().mainNormalMsg(appointParams).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Requests the real-time data. It is called from initView, from timer15 and after a successful
     * toggle. A non-200 code or a null bean shows the monitor container, while an error is only
     * logged and changes nothing.
     */
    private void initHomeDataShishi15() {
        /**
         * 首页数据 15秒刷新
         */
        Map<String, Object> appointParams = new HashMap<>();
        Log.d("asdf", "user_id" + user_id);
        appointParams.put("user_id", user_id);
        ProgressObserver observer = new ProgressObserver<MainRealMsgBean>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                MainRealMsgBean bean = (MainRealMsgBean) o;
                Log.d("asdf", "MainRealMsgBean" + bean);
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        initDetail(bean.getData());
                        Log.d("asdf", "MainRealMsgBean success");
                    } else {
                        Log.d("asdf", "MainRealMsgBean onError  222");
                        ll_jianceyi.setVisibility(View.VISIBLE);//无可匹配设备
                    }
                } else {
                    Log.d("asdf", "MainRealMsgBean onError  null");
                    ll_jianceyi.setVisibility(View.VISIBLE);//无可匹配设备
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                Log.d("asdf", "MainRealMsgBean onError" + t.toString());
            }
        });
        ApiMethod.getInstance().getService().mainRealMsg(appointParams).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Shows the rating text and picks the background: "优" or "良" blue, "中" or "差" red, "未知" grey.
     * Any other text falls to the same blue as the good ratings.
     */
    private void setSleepStateValue(QMUIRoundButton sleepView, String sleepState) {
        sleepView.setText(sleepState);
        if (sleepState.equals("优") || sleepState.equals("良")) {
            sleepView.setBackgroundColor(Color.parseColor("#3399FE"));
        } else if (sleepState.equals("中") || sleepState.equals("差")) {
            sleepView.setBackgroundColor(Color.parseColor("#FF5D62"));
        } else if (sleepState.equals("未知")) {
            sleepView.setBackgroundColor(Color.parseColor("#B9B9BF"));
        } else {
            sleepView.setBackgroundColor(Color.parseColor("#3399FE"));
        }
    }

    /**
     * Shows the state text and picks the background: "健康" blue, "风险" red, "未知" grey. Any other
     * value, for example an unexpected state word, gets the healthy blue.
     */
    private void setStateValue(QMUIRoundButton statevView, String stateValue) {
        statevView.setText(stateValue);
        if (stateValue.equals("健康")) {
            statevView.setBackgroundColor(Color.parseColor("#3399FE"));
        } else if (stateValue.equals("风险")) {
            statevView.setBackgroundColor(Color.parseColor("#FF5D62"));
        } else if (stateValue.equals("未知")) {
            statevView.setBackgroundColor(Color.parseColor("#B9B9BF"));
        } else {
            statevView.setBackgroundColor(Color.parseColor("#3399FE"));
        }
    }

    /**
     * Refetches the normal data on every resume, in addition to the request made in initView.
     * Flags and summaries are reloaded each time the fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHomeNormalData();
    }

    /**
     * Releases the timer and pauses image loading when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide rejects loads for a destroyed activity, so pausing is only attempted while the
        // activity still exists.
        if (!getActivity().isDestroyed()) Glide.with(getActivity()).pauseRequests();
        // cancel stops future timer runs. Nulling the field makes a second onDestroy skip this
        // block.
        if (timer15 != null) {
            timer15.cancel();
            timer15 = null;
        }
    }

    /**
     * Only delegates: the timer keeps refreshing while the fragment is stopped and stops only in
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Dispatches by view id: tiles start activities with eid and position extras, and toggle icons
     * send the inverted cached flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Monitor tiles send eid "1" with position "0". Below, the pillow tiles use eid "3"
            // with position "0", the left bed half eid "2" with position "1", and the right half
            // eid "2" with position "2".
            case R.id.jianceyi_jiankangfengxian:
                Intent jiankangfengxian = new Intent(getContext(), WeeklyActivity.class);
                jiankangfengxian.putExtra("eid", "1");
                jiankangfengxian.putExtra("position", "0");
                startActivity(jiankangfengxian);
                break;
            case R.id.jianceyi_shuimianzhiliang:
                Intent shuimianzhiliang = new Intent(getContext(), SheepkNise.class);
                shuimianzhiliang.putExtra("eid", "1");
                shuimianzhiliang.putExtra("position", "0");
                startActivity(shuimianzhiliang);
                break;
            case R.id.jianceyi_shengmingtizheng:
                Intent shengmingtizheng = new Intent(getContext(), VitaActivity.class);
                shengmingtizheng.putExtra("eid", "1");
                shengmingtizheng.putExtra("position", "0");
                startActivity(shengmingtizheng);
                break;
            // CareActivity tiles carry no extras in any section.
            case R.id.jianceyi_qinqingchaxun:
                Intent qinqingchaxun = new Intent(getContext(), CareActivity.class);
                startActivity(qinqingchaxun);
                break;
            case R.id.shuizhen_jiankangfengxian:
                Intent jiankangfengxian1 = new Intent(getContext(), WeeklyActivity.class);
                jiankangfengxian1.putExtra("eid", "3");
                jiankangfengxian1.putExtra("position", "0");
                startActivity(jiankangfengxian1);
                break;
            case R.id.shuizhen_shuimianzhiliang:
                Intent shuimianzhiliang1 = new Intent(getContext(), SheepkNise.class);
                shuimianzhiliang1.putExtra("eid", "3");
                shuimianzhiliang1.putExtra("position", "0");
                startActivity(shuimianzhiliang1);
                break;
            case R.id.shuizhen_shengmingtizheng:
                Intent shengmingtizheng1 = new Intent(getContext(), VitaActivity.class);
                shengmingtizheng1.putExtra("eid", "3");
                shengmingtizheng1.putExtra("position", "0");
                startActivity(shengmingtizheng1);
                break;
            case R.id.shuizhen_qinqingchaxun:
                Intent qinqingchaxun1 = new Intent(getContext(), CareActivity.class);
                startActivity(qinqingchaxun1);
                break;
            case R.id.chuangdianleft_jiankangfengxian:
                Intent jiankangfengxian2 = new Intent(getContext(), WeeklyActivity.class);
                jiankangfengxian2.putExtra("eid", "2");
                jiankangfengxian2.putExtra("position", "1");
                startActivity(jiankangfengxian2);
                break;
            case R.id.chuangdianleft_shuimianzhiliang:
                Intent shuimianzhiliang2 = new Intent(getContext(), SheepkNise.class);
                shuimianzhiliang2.putExtra("eid", "2");
                shuimianzhiliang2.putExtra("position", "1");
                startActivity(shuimianzhiliang2);
                break;
            case R.id.chuangdianleft_shengmingtizheng:
                Intent shengmingtizheng2 = new Intent(getContext(), VitaActivity.class);
                shengmingtizheng2.putExtra("eid", "2");
                shengmingtizheng2.putExtra("position", "1");
                startActivity(shengmingtizheng2);
                break;
            case R.id.chuangdianleft_qinqingchaxun:
                Intent qinqingchaxun2 = new Intent(getContext(), CareActivity.class);
                startActivity(qinqingchaxun2);
                break;
            case R.id.chuangdianright_jiankangfengxian:
                Intent jiankangfengxian3 = new Intent(getContext(), WeeklyActivity.class);
                jiankangfengxian3.putExtra("eid", "2");
                jiankangfengxian3.putExtra("position", "2");
                startActivity(jiankangfengxian3);
                break;
            case R.id.chuangdianright_shuimianzhiliang:
                Intent shuimianzhiliang3 = new Intent(getContext(), SheepkNise.class);
                shuimianzhiliang3.putExtra("eid", "2");
                shuimianzhiliang3.putExtra("position", "2");
                startActivity(shuimianzhiliang3);
                break;
            case R.id.chuangdianright_shengmingtizheng:
                Intent shengmingtizheng3 = new Intent(getContext(), VitaActivity.class);
                shengmingtizheng3.putExtra("eid", "2");
                shengmingtizheng3.putExtra("position", "2");
                startActivity(shengmingtizheng3);
                break;
            case R.id.chuangdianright_qinqingchaxun:
                Intent qinqingchaxun3 = new Intent(getContext(), CareActivity.class);
                startActivity(qinqingchaxun3);
                break;
            // The monitor toggle needs both the cache and its monitor entry; otherwise it shows
            // "提交失败". The current flag is passed on, and swichFlag sends its inverse.
            case R.id.jianceyi_switch_flag://检测仪
                if (mainNornamData != null && mainNornamData.getMonitor() != null) {
                    swichFlag("1", mainNornamData.getMonitor().getHealth_data().getSwitch_flag());
                } else {
                    ToastProjectUtil.showToast(getActivity(), "提交失败");
                }
                break;
            // The pillow toggle checks only that a cached reply exists before reading the pillow's
            // flag.
            case R.id.shuizhen_switch_flag://智能枕头
                if (mainNornamData != null)
                    swichFlag("3", mainNornamData.getPillow().getHealth_data().getSwitch_flag());
                break;
            // The bed toggle passes the first health entry's flag as the current value for eid
            // "2".
            case R.id.chuangdian_switch_flag://智能床垫
                if (mainNornamData != null)
                    swichFlag("2", mainNornamData.getBed().getHealth_data().get(0).getSwitch_flag());
                break;
            default:
                break;
        }
    }

    /**
     * Posts the inverted flag for one device type. Example: switch_flag "1" sends "0", and "0" or
     * any other value sends "1".
     */
    private void swichFlag(String eid, String switch_flag) {
        Map<String, Object> appointParams = new HashMap<>();
        appointParams.put("user_id", user_id);
        appointParams.put("eid", eid);
        appointParams.put("switch_flag", switch_flag.equals("1") ? "0" : "1");
        ProgressObserver observer = new ProgressObserver<CheckCodeBean>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                CheckCodeBean bean = (CheckCodeBean) o;
                if (bean != null) {
                    // On success both loads are rerun so the toggle icons and sections show the
                    // server's new state. The server message is toasted for any code, a null reply
                    // shows "操作失败", and errors show nothing.
                    if (bean.getCode() == 200) {
                        initHomeNormalData();
                        initHomeDataShishi15();
                        ToastProjectUtil.showToast(getActivity(), bean.getMsg());
                    } else {
                        ToastProjectUtil.showToast(getActivity(), bean.getMsg());
                    }
                } else {
                    ToastProjectUtil.showToast(getActivity(), "操作失败");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
            }
        });
        ApiMethod.getInstance().getService().setSwitchFlag(appointParams).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Requests report data for eid "1" and attaches tap handlers to the four monitor state labels
     * that forward the stored values.
     */
    private void initDatas() {
        Map<String, Object> appointParams = new HashMap<>();
        appointParams.put("user_id", user_id);
        appointParams.put("eid", "1");
        ProgressObserver observer = new ProgressObserver<RiBaoMorlde>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                RiBaoMorlde morlde = (RiBaoMorlde) o;
                // A null reply leaves the fields from the previous reply in place.
                if (morlde != null) {
                    typeB = morlde.typeB;
                    typeH = morlde.typeH;
                    String typeK = morlde.typeK;
                    typeP = morlde.typeP;
                    typeT = morlde.typeT;
                    breath = morlde.breath;
                    time = morlde.time;
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {

            }
        });
        // The listeners below are attached right after subscribing, before the reply arrives. They
        // read the fields at tap time, so a tap uses whatever the latest completed reply stored.
        ApiMethod.getInstance().getService().ribao(appointParams).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The label filled from the blood-pressure state opens XQActivity with breath, time and
        // typeH.
        jianceyi_xueya_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(mActivity, XQActivity.class);
                inten.putExtra("breath", breath);
                inten.putExtra("time", time);
                inten.putExtra("typeH", typeH);
                startActivity(inten);
            }
        });
        // The breath label opens HXActivity with breath, time and typeB.
        jianceyi_huxi_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(mActivity, HXActivity.class);
                inte.putExtra("breath", breath);
                inte.putExtra("time", time);
                inte.putExtra("typeB", typeB);
                startActivity(inte);
            }
        });
        // The cvd label opens XxGActivity with breath, time and typeT.
        jianceyi_xinxueguan_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XxGActivity.class);
                intent.putExtra("breath", breath);
                intent.putExtra("time", time);
                intent.putExtra("typeT", typeT);
                startActivity(intent);
            }
        });
        // The mind label opens XinliActivity with breath, time and typeP.
        jianceyi_xinli_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intenta = new Intent(mActivity, XinliActivity.class);
                intenta.putExtra("breath", breath);
                intenta.putExtra("time", time);
                intenta.putExtra("typeP", typeP);
                startActivity(intenta);
            }
        });
    }

}
