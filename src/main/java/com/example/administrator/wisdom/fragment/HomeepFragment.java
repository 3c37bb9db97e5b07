/*
 * Shows one day's vital-sign report for a user and device, and lets the user pick another day to
 * reload it. initView inflates the layout and takes the user id from the launching intent's
 * "ur_id" extra, falling back to the "user_info" preferences. It reads the device id and position
 * from the same intent, binds the views, shows today's date and calls setDetail for that day.
 * Tapping the date opens a year-month-day picker; its choice is formatted by getTimes, written to
 * the date label and passed to setDetail again. setDetail sends the query on an IO thread and
 * hands the result on the main thread to setDetailData, which turns status codes and flags into
 * text, colours and icons and lists abnormal entries through HomesAdapter.
 */
package com.example.administrator.wisdom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.administrator.wisdom.Molde.HomesppMorlde;
import com.example.administrator.wisdom.Molde.HxpModleds;
import com.example.administrator.wisdom.Molde.TakeIFModleds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.SleppingActivity;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.utils.CircleImageView;
import com.example.administrator.wisdom.utils.MyListView;
import com.example.administrator.wisdom.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeepFragment extends BaseDiscoverFragment {
    /**
     * Opens SleppingActivity when tapped; the click listener is set in initView.
     */
    private ImageView sleepButton;//睡眠分析
    private CircleImageView circleImageView_pers_es;//头像
    private TextView uers_name_es;//用户名字
    private TextView times_es;//时间
    private TextView lianjie_es;//链接
    private TextView xinlu_es;//心率
    private TextView huxi_es;//呼吸
    private TextView tidong_es;//体动
    private TextView lichuang_es;//离床
    private LinearLayout linear_lx_es;
    private MyListView listviews_pers_ed;
    private HomesAdapter homesAdapter;

    private TextView text_jiance;
    private TextView xueya_es;
    private TextView xueya_jiankang_es;
    private TextView huxis_es;
    private TextView huxis_jiankang_es;
    private TextView xueyas_es;
    private TextView xueyas_jiankang_es;
    private TextView huxi_haha_es;
    private TextView huxihaha_jiankang_es;
    private TextView shenzang_es;
    private TextView shenzang_jiankang_es;
    private TextView xinzang_es;
    private TextView xinzang_jiankang_es;

    /**
     * typeH, typeB and typeT are overwritten by each response and are compared against "yes", "no"
     * and "un" in setDetailData.
     */
    private String typeH, typeB, typeT, typeD;

    /**
     * pvTime is built anew on every tap of the date label; it is the only one of these three
     * pickers that is assigned.
     */
    private TimePickerView pvTime, pvCustomTime, pvCustomLunar;

    private SharedPreferences sharedPrefs;

    private TextView dateText;

    /**
     * Abnormal entries from the latest response; null hides the text_jiance heading, and a
     * non-null list feeds a new HomesAdapter.
     */
    private List<HxpModleds> details;

    private String grade;

    private String user_id;
    /**
     * List shown by SPsdapter when Header opens its dialog.
     */
    private List<TakeIFModleds> block;
    private Handler handlers;
    private String results;
    /**
     * Both come from the launching intent and stay null when the extra is absent; they are put
     * into the request map as they are.
     */
    String eid = "";//设备ID
    String position = "";

    @Override
    public View initView() {
        StatusBarUtil.initWindow(getActivity(), Color.parseColor("#FFFFFF"), false);
        View view = View.inflate(mActivity, R.layout.homes_fragment, null);
        sharedPrefs = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // An intent extra wins over the stored id; if the preference is also missing, getString
        // returns the default, which is the still-null user_id field.
        if (mActivity.getIntent().getStringExtra("ur_id") != null) {
            user_id = mActivity.getIntent().getStringExtra("ur_id");
        } else {
            user_id = sharedPrefs.getString("user_id", user_id);
        }

        eid = getActivity().getIntent().getStringExtra("eid");//设备ID
        position = getActivity().getIntent().getStringExtra("position");

        sleepButton = view.findViewById(R.id.ljbd);
        circleImageView_pers_es = (CircleImageView) view.findViewById(R.id.circleImageView_pers_es);
        uers_name_es = (TextView) view.findViewById(R.id.uers_name_es);
        times_es = (TextView) view.findViewById(R.id.times_es);
        lianjie_es = (TextView) view.findViewById(R.id.lianjie_es);
        xinlu_es = (TextView) view.findViewById(R.id.xinlu_es);
        huxi_es = (TextView) view.findViewById(R.id.huxi_es);
        tidong_es = (TextView) view.findViewById(R.id.tidong_es);
        text_jiance = (TextView) view.findViewById(R.id.text_jiance);
        lichuang_es = (TextView) view.findViewById(R.id.lichuang_es);
        linear_lx_es = (LinearLayout) view.findViewById(R.id.linear_lx_es);
        listviews_pers_ed = (MyListView) view.findViewById(R.id.listviews_pers_ed);
        xueya_es = (TextView) view.findViewById(R.id.xueya_es);
        xueya_jiankang_es = (TextView) view.findViewById(R.id.xueya_jiankang_es);
        huxis_es = (TextView) view.findViewById(R.id.huxis_es);
        huxis_jiankang_es = (TextView) view.findViewById(R.id.huxis_jiankang_es);
        xueyas_es = (TextView) view.findViewById(R.id.xueyas_es);
        xueyas_jiankang_es = (TextView) view.findViewById(R.id.xueyas_jiankang_es);
        huxi_haha_es = (TextView) view.findViewById(R.id.huxi_haha_es);
        huxihaha_jiankang_es = (TextView) view.findViewById(R.id.huxihaha_jiankang_es);
        dateText = (TextView) view.findViewById(R.id.ycnm);
        //获取当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date s = new Date(System.currentTimeMillis());
        String date = simpleDateFormat.format(s);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy.MM.dd");
        Date s1 = new Date(System.currentTimeMillis());
        String date1 = simpleDateFormat1.format(s1);
        times_es.setText(date1);
        dateText.setText(date);
        // Reading the day back from dateText keeps the request in step with the label, the same
        // way the picker callback does.
        setDetail(dateText.getText().toString());
        sleepButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SleppingActivity.class);
                startActivity(intent);
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Calendar months are zero-based, so 0 and 11 mean January and December; the
                // picker range runs from the start of 1990 to the last day of the current year and
                // opens on the current time.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(1990, 0, 1);
                endDate.set(endDate.get(Calendar.YEAR), 11, 31);
                pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // The label is updated first and then read back trimmed, so the text the
                        // user sees is exactly the day sent to the server.
                        dateText.setText(getTimes(date));
                        String ddate = dateText.getText().toString().trim();
                        setDetail(ddate);
                    }

                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择时间")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.show();
            }
        });

        return view;
    }

    /*返回体征数据*/
    private void setDetail(String day) {
        // Request parameters; "day" must be in the yyyy-MM-dd form produced by the initView
        // formatter or by getTimes.
        Map<String, Object> maps = new HashMap<>();
        maps.put("user_id", user_id);
        maps.put("eid", eid);
        maps.put("position", position);
        maps.put("day", day);
        // onNext casts the payload to HomesppMorlde and skips a null one; onError is empty, so a
        // failed request leaves the views showing whatever the previous day filled in.
        ProgressObserver<HomesppMorlde> observer = new ProgressObserver<>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                HomesppMorlde homesppMorlde = (HomesppMorlde) o;
                if(homesppMorlde!=null)
                    setDetailData(homesppMorlde);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and observing on the
        // main thread lets setDetailData touch views directly.
        ApiMethod.getInstance().getService().qinyoujiankangribao(maps)
                .compose(this.<HomesppMorlde>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*解析体征数据*/
    private void setDetailData(HomesppMorlde homesppMorlde) {
        String breath = homesppMorlde.breath;
        String heart = homesppMorlde.heart;
        String icon = homesppMorlde.icon;
        String move = homesppMorlde.move;
        String name = homesppMorlde.name;
        typeH = homesppMorlde.typeH;//血压
        typeB = homesppMorlde.typeB;//呼吸
        typeT = homesppMorlde.typeT;
        String onLine = homesppMorlde.onLine;//在线
        String status = homesppMorlde.status;//获取状态码
        String bed = homesppMorlde.bed;//判断是否在床
        details = homesppMorlde.details;//异常体征
        // Status "0" only shows a toast and leaves the screen as it was; "1" refreshes every
        // field; any other value changes nothing.
        if (status.equals("0")) {
            Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show();
        } else if (status.equals("1")) {
            // Only the three known online texts are shown, in red, black or gray; any other text
            // leaves the previous label and colour.
            if (onLine.equals("设备离线")) {
                lianjie_es.setTextColor(Color.RED);
                lianjie_es.setText(onLine);
            } else if (onLine.equals("设备在线")) {
                lianjie_es.setTextColor(Color.BLACK);
                lianjie_es.setText(onLine);
            } else if (onLine.equals("暂未绑定")) {
                lianjie_es.setTextColor(Color.GRAY);
                lianjie_es.setText(onLine);
            }
            uers_name_es.setText(name);
            // getActivity returns null once the fragment is detached, so the avatar is loaded only
            // while attached and when an icon URL is present.
            if (getActivity() != null && icon != null) {
                Glide.with(getActivity()).load(icon).into(circleImageView_pers_es);
            }
            // Bed code "0" means out of bed in red, "1" in bed in blue and "2" unknown in gray;
            // other codes keep the previous text.
            if (bed.equals("0")) {
                lichuang_es.setText("离床");
                lichuang_es.setTextColor(Color.RED);
            } else if (bed.equals("1")) {
                lichuang_es.setText("在床");
                lichuang_es.setTextColor(Color.BLUE);
            } else if (bed.equals("2")) {
                lichuang_es.setText("未知");
                lichuang_es.setTextColor(Color.GRAY);
            }
            xinlu_es.setText(heart);
            huxi_es.setText(breath);
            tidong_es.setText(move);
            // Each of the three flags follows the same mapping: "yes" sets the haoquan background
            // and copies the circle view's own text colours onto the label, "no" sets hongquan
            // with a red label, and "un" sets weizhi with a gray label.
            if (typeH.equals("yes")) {
                xueya_es.setBackgroundResource(R.mipmap.haoquan);
                xueya_jiankang_es.setTextColor(xueya_es.getTextColors());
                xueya_jiankang_es.setText("健康");
            } else if (typeH.equals("no")) {
                xueya_es.setBackgroundResource(R.mipmap.hongquan);
                xueya_jiankang_es.setTextColor(Color.RED);
                xueya_jiankang_es.setText("风险");
            } else if (typeH.equals("un")) {
                xueya_es.setBackgroundResource(R.mipmap.weizhi);
                xueya_jiankang_es.setTextColor(Color.GRAY);
                xueya_jiankang_es.setText("未知");
            }
            // Same yes/no/un mapping for typeB on the huxis_es pair.
            if (typeB.equals("yes")) {
                huxis_es.setBackgroundResource(R.mipmap.haoquan);
                huxis_jiankang_es.setTextColor(huxis_es.getTextColors());
                huxis_jiankang_es.setText("健康");
            } else if (typeB.equals("no")) {
                huxis_es.setBackgroundResource(R.mipmap.hongquan);
                huxis_jiankang_es.setTextColor(Color.RED);
                huxis_jiankang_es.setText("风险");
            } else if (typeB.equals("un")) {
                huxis_es.setBackgroundResource(R.mipmap.weizhi);
                huxis_jiankang_es.setTextColor(Color.GRAY);
                huxis_jiankang_es.setText("未知");
            }
            // Same mapping again for typeT on the xueyas_es pair.
            if (typeT.equals("yes")) {
                xueyas_es.setBackgroundResource(R.mipmap.haoquan);
                xueyas_jiankang_es.setTextColor(xueyas_es.getTextColors());
                xueyas_jiankang_es.setText("健康");
            } else if (typeT.equals("no")) {
                xueyas_es.setBackgroundResource(R.mipmap.hongquan);
                xueyas_jiankang_es.setTextColor(Color.RED);
                xueyas_jiankang_es.setText("风险");
            } else if (typeT.equals("un")) {
                xueyas_es.setBackgroundResource(R.mipmap.weizhi);
                xueyas_jiankang_es.setTextColor(Color.GRAY);
                xueyas_jiankang_es.setText("未知");
            }
            // A null list hides the heading; a non-null list always gets a fresh adapter, so rows
            // from an earlier day are replaced rather than appended.
            if (details == null) {
                text_jiance.setVisibility(View.GONE);
            }
            if (details != null) {
                homesAdapter = new HomesAdapter(details);
                listviews_pers_ed.setAdapter(homesAdapter);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 将以Base64编码的图片转换为bitmap
     */
    public Bitmap str2Bitmap(String ImgStr) {
        Bitmap bitmap;
        try {
            byte[] newByte = Base64.decode(ImgStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(newByte, 0, newByte.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 将选中的日期格式化为 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    private String getTimes(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows at most the first three abnormal entries, each with its type, name, time and result.
     */
    class HomesAdapter extends BaseAdapter {
        private final List<HxpModleds> details;

        public HomesAdapter(List<HxpModleds> details) {
            this.details = details;
        }

        @Override
        public int getCount() {
            // Caps the row count: five entries give three rows, two entries give two, and an empty
            // list gives none.
            return Math.min(3, details.size());
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row is reused as is, but its four TextViews are looked up again on
                // every call because no holder is kept.
                view = LayoutInflater.from(mActivity).inflate(R.layout.homepp_manb, null);

            }
            TextView imag_views_per = (TextView) view.findViewById(R.id.imag_views_per);
            TextView textvview_pers = view.findViewById(R.id.textvview_pers);
            TextView jianceshijian_per = (TextView) view.findViewById(R.id.jianceshijian_per);
            TextView jieguo_per = (TextView) view.findViewById(R.id.jieguo_per);
            imag_views_per.setText(details.get(i).type);
            textvview_pers.setText(details.get(i).name);
            jianceshijian_per.setText(details.get(i).time);
            jieguo_per.setText(details.get(i).result);
            return view;
        }
    }

    /**
     * Opens a dialog that neither an outside touch nor the back key can close; only tapping
     * imagview_dd dismisses it, and its list is filled from block through SPsdapter.
     */
    private void Header() {

        Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.smr_newpw, null);
        dialog.setCanceledOnTouchOutside(false);//点击外部不会消失
        dialog.setCancelable(false);//点击方框不会消失  物理返回不消失
        dialog.setContentView(view);
        dialog.show();
        ImageView imagview_dd = view.findViewById(R.id.imagview_dd);
        ListView listview_ed_sl = view.findViewById(R.id.listview_ed_sl);
        imagview_dd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        SPsdapter sPsdapter = new SPsdapter(block);
        listview_ed_sl.setAdapter(sPsdapter);
    }

    /**
     * One row per block entry, showing its start, end and value; the count follows block.size()
     * with no cap.
     */
    class SPsdapter extends BaseAdapter {
        private final List<TakeIFModleds> block;

        public SPsdapter(List<TakeIFModleds> block) {
            this.block = block;
        }

        @Override
        public int getCount() {
            return block.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.sdds_manb, null);
            }
            TextView view_strade_pd_ps = (TextView) view.findViewById(R.id.view_strade_pd_ps);
            TextView view_end_pd_ps = (TextView) view.findViewById(R.id.view_end_pd_ps);
            TextView shijians_pd_ps = (TextView) view.findViewById(R.id.shijians_pd_ps);
            view_strade_pd_ps.setText(block.get(i).start);
            view_end_pd_ps.setText(block.get(i).end);
            shijians_pd_ps.setText(block.get(i).value);

            return view;
        }
    }
}
