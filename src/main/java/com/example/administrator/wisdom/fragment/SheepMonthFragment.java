/*
 * Shows one day's sleep report. It resolves the user id, eid and position, styles the pie chart,
 * then requests today's report. Tapping the date label opens a picker, and the chosen day is
 * requested again. Each response goes through setRimold, which fills the text views and draws the
 * four-stage pie through setData. setRimold also stores levelList, which Header later lists in a
 * modal dialog through SmRAdapter. levelList is the only state shared between loading and that
 * dialog, and the dialog can only open after a report has loaded.
 */
package com.example.administrator.wisdom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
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
import com.example.administrator.wisdom.Molde.RiBaoxMorld;
import com.example.administrator.wisdom.Molde.RiMold;
import com.example.administrator.wisdom.Molde.ToraldMorld;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.utils.ColorTemplatep;
import com.example.administrator.wisdom.utils.ColorTemplates;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chart listener is implemented but both callbacks are empty, so tapping a slice only raises
 * it through the chart's own highlight handling.
 */
public class SheepMonthFragment extends BaseDiscoverFragment implements OnChartValueSelectedListener {
    private PieChart mPieChart;
    /**
     * Holds the level rows from the most recent loaded report. setRimold replaces it before
     * touching any view and swaps in an empty list when the response has none, so Header never
     * adapts null after a load.
     */
    private List<ToraldMorld> levelList;
    private TextView textviewed, qianshui, qianshui1, qianshui2, qianshui3, text_ps, text_ps1, text_ps2, text_ps3, text_ps4, text_ps5, zhengchangs,
            zhengchangs1, zhengchangs2, per_shijian3, per_shijian4, per_shijian5, per_shijian6, per_shijian7, per_shijian8, per_shijian9,
            per_shijian10, per_shijian11, per_shijian12, per_shijian13, per_shijian14, per_shijian15, per_shijian16, time_views,
            time_views1, time_views2, time_views3, time_views4, time_views5, time_views6;
    private LinearLayout time_views3_per;
    private TextView xl,xl1, xl2, xl3, xl4,xl5;
    private TimePickerView pvTime;
    /**
     * Today's date in yyyy-MM-dd form, set once in initView and sent as the day of the first
     * request.
     */
    private String formats;
    /**
     * The date label's trimmed text after a picker choice; this is the day that gets requested, so
     * the request always matches what the label shows.
     */
    private String trim;
    private String user_id;
    /**
     * These start empty but are overwritten from the launching intent in initView; getStringExtra
     * returns null when the extra is absent.
     */
    String eid="";
    String position="";

    /**
     * Builds the view, resolves request parameters, wires the date picker and starts the first
     * load. The user id comes from the activity's intent when the fragment arguments carry ur_id,
     * and otherwise from the user_info preferences.
     */
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.sheepmonth_fragment, null);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("user_info", mActivity.MODE_PRIVATE);
        String ur_id = (String) this.getArguments().get("ur_id");
        if (ur_id!=null){
            user_id =this.getActivity().getIntent().getStringExtra("ur_id");
        }else {
            // The default passed here is the field itself, which is still unset at this point, so
            // a missing preference leaves user_id null.
            user_id = sharedPreferences.getString("user_id", user_id);
        }
        eid = this.getActivity().getIntent().getStringExtra("eid");
        position = this.getActivity().getIntent().getStringExtra("position");
        mPieChart = (PieChart) view.findViewById(R.id.mPieChart_shan);
        textviewed = view.findViewById(R.id.textviewed);
        qianshui = (TextView) view.findViewById(R.id.qianshui);
        qianshui1 = (TextView) view.findViewById(R.id.qianshui1);
        qianshui2 = (TextView) view.findViewById(R.id.qianshui2);
        qianshui3 = (TextView) view.findViewById(R.id.qianshui3);
        text_ps = (TextView) view.findViewById(R.id.text_ps);
        text_ps1 = (TextView) view.findViewById(R.id.text_ps1);
        text_ps2 = (TextView) view.findViewById(R.id.text_ps2);
        text_ps3 = (TextView) view.findViewById(R.id.text_ps3);
        text_ps4 = (TextView) view.findViewById(R.id.text_ps4);
        text_ps5 = (TextView) view.findViewById(R.id.text_ps5);
        zhengchangs = (TextView) view.findViewById(R.id.zhengchangs);
        zhengchangs1 = (TextView) view.findViewById(R.id.zhengchangs1);
        zhengchangs2 = (TextView) view.findViewById(R.id.zhengchangs2);
        per_shijian3 = (TextView) view.findViewById(R.id.per_shijian3);
        per_shijian4 = (TextView) view.findViewById(R.id.per_shijian4);
        per_shijian5 = (TextView) view.findViewById(R.id.per_shijian5);
        per_shijian6 = (TextView) view.findViewById(R.id.per_shijian6);
        per_shijian7 = (TextView) view.findViewById(R.id.per_shijian7);
        per_shijian8 = (TextView) view.findViewById(R.id.per_shijian8);
        per_shijian9 = (TextView) view.findViewById(R.id.per_shijian9);
        per_shijian10 = (TextView) view.findViewById(R.id.per_shijian10);
        per_shijian11 = (TextView) view.findViewById(R.id.per_shijian11);
        per_shijian12 = (TextView) view.findViewById(R.id.per_shijian12);
        per_shijian13 = (TextView) view.findViewById(R.id.per_shijian13);
        per_shijian14 = (TextView) view.findViewById(R.id.per_shijian14);
        per_shijian15 = (TextView) view.findViewById(R.id.per_shijian15);
        per_shijian16 = (TextView) view.findViewById(R.id.per_shijian16);
        time_views = (TextView) view.findViewById(R.id.time_views);
        time_views1 = (TextView) view.findViewById(R.id.time_views1);
        time_views2 = (TextView) view.findViewById(R.id.time_views2);
        time_views3 = (TextView) view.findViewById(R.id.time_views3);
        time_views3_per = (LinearLayout) view.findViewById(R.id.time_views3_per);
        time_views4 = (TextView) view.findViewById(R.id.time_views4);
        time_views5 = (TextView) view.findViewById(R.id.time_views5);
        time_views6 = (TextView) view.findViewById(R.id.time_views6);
        xl = (TextView) view.findViewById(R.id.xl);
        xl1 = (TextView) view.findViewById(R.id.xl1);
        xl2 = (TextView) view.findViewById(R.id.xl2);
        xl3 = (TextView) view.findViewById(R.id.xl3);
        xl4 = (TextView) view.findViewById(R.id.xl4);
        xl5 = (TextView) view.findViewById(R.id.xl5);
        // Uses the same yyyy-MM-dd pattern as getTimes, so the initial day and picked days reach
        // the server in one format.
        formats = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        textviewed.setText(formats);
        textviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today and allows days from the start of 1990 to the end of
                // the current year. Calendar months are zero-based, so 0 is January and 11 is
                // December.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(1990, 0, 1);
                endDate.set(endDate.get(Calendar.YEAR), 11, 31);
                // A new picker is built on every tap. Its callback writes the chosen day into the
                // label and then reloads the report for that day.
                pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        textviewed.setText(getTimes(date));
                        trim = textviewed.getText().toString().trim();
                        Log.i("Date", "hahahahahh-----11111-----" + textviewed);
                        setDataShuimian(trim);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(20) //标题文字大小
                        .setTitleText("请选择时间")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.show();

            }
        });
        // Chart styling is applied before the first request is sent, so the response's data lands
        // on an already configured chart.
        initViews();
        setDataShuimian(formats);

        return view;
    }

    /**
     * Sends user_id, eid, position and day to shuimianDay and hands a non-null response to
     * setRimold. The call runs on an io thread and is observed on the main thread, which setRimold
     * needs because it writes to views. bindToLifecycle ties the subscription to this fragment's
     * lifecycle.
     */
    private void setDataShuimian(String formats) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("eid", eid);
        params.put("position", position);
        params.put("day", formats);
        ProgressObserver<RiMold> mapProgressObserver = new ProgressObserver<RiMold>(this.getActivity(), false, false, new ObserverResponseListener<RiMold>() {

            @Override
            public void onNext(RiMold baseEntity) {
                if (baseEntity != null) {
                    Log.d("asdf", "setRimold");
                    setRimold(baseEntity);
                } else {
                    Log.d("asdf", "setRimold null");
                    return;
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failure only shows a toast; views keep whatever the previous successful load
                // put there.
                Toast.makeText(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        ApiMethod.getInstance().getService().shuimianDay(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mapProgressObserver);
    }

    /**
     * Copies one response onto the screen. levelList is assigned first, before the status check,
     * so it reflects this response even when no views change. Only status "0" or "1" updates the
     * labels and chart; any other status leaves the previous day's values shown.
     */
    private void setRimold(RiMold baseEntity) {
        Log.d("asdf", "setRimold2");
        RiBaoxMorld data = baseEntity.data;
        String status = baseEntity.status;
        levelList = data.levelList;
        if (levelList==null){
            levelList = new ArrayList<>();
        }
        if (status.equals("0")||status.equals("1")){
                    qianshui.setText(data.soberTime);//清醒
                    qianshui1.setText(data.deepTime);//深睡
                    qianshui2.setText(data.lightTime);//浅睡
                    qianshui3.setText(data.dreamTime);// 快速
                    // Slices are added in the order sober, light, deep, dream, and setData colours
                    // them by position in that order. Each share string must parse as a float, or
                    // parseFloat throws NumberFormatException.
                    ArrayList<PieEntry> entries = new ArrayList<>();
                    entries.add(new PieEntry(Float.parseFloat(data.soberTypr), ""));
                    entries.add(new PieEntry(Float.parseFloat(data.lightType), ""));
                    entries.add(new PieEntry(Float.parseFloat(data.deepType), ""));
                    entries.add(new PieEntry(Float.parseFloat(data.dreamType), ""));
                    setData(entries);
                    text_ps.setText(data.spinHour);
                    text_ps1.setText(data.spinMin);
                    text_ps2.setText(data.getupHour);
                    text_ps3.setText(data.getupMin);
                    text_ps4.setText(data.inHour);
                    text_ps5.setText(data.inMin);
                    zhengchangs.setText(data.spinType);
                    zhengchangs1.setText(data.getupType);
                    zhengchangs2.setText(data.inTypr);
                    per_shijian3.setText(data.deepHour);
                    per_shijian4.setText(data.deepMin);
                    per_shijian8.setText(data.deepTypes);
                    per_shijian6.setText(data.lightHour);
                    per_shijian7.setText(data.lightMin);
                    per_shijian11.setText(data.lightTypes);
                    per_shijian9.setText(data.dreamHour);
                    per_shijian10.setText(data.dreamMin);
                    per_shijian5.setText(data.dreamTypes);
                    per_shijian12.setText(data.dreamCount);
                    per_shijian13.setText(data.dreamCountType);
                    per_shijian14.setText(data.soberHour);
                    per_shijian15.setText(data.soberMin);
                    per_shijian16.setText(data.soberTypes);
                    time_views.setText(data.move);
                    time_views1.setText(data.moveType);
                    time_views2.setText(data.level);
                    // The click listener is attached only after a report has loaded, which is what
                    // keeps Header from running before levelList exists. A reload simply replaces
                    // the listener.
                    time_views3_per.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Header();
                        }
                    });
                    time_views4.setText(data.levelHour);
                    time_views5.setText(data.levelMin);
                    time_views6.setText(data.levelTimeType);
                    xl.setText(data.heartQuick);
                    xl1.setText(data.heartSlow);
                    xl2.setText(data.heartNormal);
                    xl3.setText(data.breathQuick);
                    xl4.setText(data.breathSlow);
                    xl5.setText(data.breathNormal);
        }else if (status.equals("2")){

        }

    }

    /**
     * One-time chart styling. Values are drawn as percentages of the slice total. The legend and
     * per-slice entry labels are switched off, so only the percentage values appear on the slices.
     */
    private void initViews() {

        // Percent mode divides each value by the sum. Entries 3, 2, 4, 1 therefore show as 30%,
        // 20%, 40% and 10%, the same as 30, 20, 40, 10.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(1.f, 10.f, 8.f, 5.f);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        //中心文字
        mPieChart.setCenterText(generateCenterSpannableText());
        //是否开启中心孔洞
        mPieChart.setDrawHoleEnabled(true);
        //设置此部分为白色
        mPieChart.setHoleColor(Color.WHITE);
        //孔洞外圆
        mPieChart.setTransparentCircleColor(Color.WHITE);
        //外圆覆盖区域透明度
        mPieChart.setTransparentCircleAlpha(110);
        //孔洞半径
        mPieChart.setHoleRadius(53f);
        //外圆半径
        mPieChart.setTransparentCircleRadius(59f);
        //是否显示中心文字
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        //是否在扇形上绘制标签
        mPieChart.setDrawSliceText(false);
        //设置是否可以手动旋转
        mPieChart.setRotationEnabled(true);
        //点击选中后是否突出
        mPieChart.setHighlightPerTapEnabled(true);
        //选取监听事件
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateXY(1400, 1400);
        // This text is shown until the first successful response calls setData.
        mPieChart.setNoDataText("暂无数据");
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend is placed here but then disabled, so these placement settings have no visible
        // effect while setEnabled(false) remains.
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setEnabled(false);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);


        // entry label styling
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Opens a modal dialog listing levelList through SmRAdapter. Outside taps and the back key are
     * both disabled, so the close image is the only way to dismiss it.
     */
    private void Header() {
        Dialog dialog = new Dialog(mActivity, R.style.load_dialog);
        View view = View.inflate(mActivity, R.layout.smr_newpw, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        ImageView imagview_dd = (ImageView) view.findViewById(R.id.imagview_dd);
        ListView listview_s_d = (ListView) view.findViewById(R.id.listview_ed_sl);
        imagview_dd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter keeps the list reference it is given here. A later load assigns a new list
        // to the field, so an open dialog keeps its rows.
        listview_s_d.setAdapter(new SmRAdapter(levelList));
    }

    /**
     * Wraps the entries in one data set and replaces the chart's data. Colours come from
     * ColorTemplatep.MATERIAL_COLORS followed by holo blue, and slice i takes the i-th colour,
     * wrapping around when there are more slices than colours.
     */
    private void setData(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(5f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplatep.MATERIAL_COLORS)
            colors.add(c);
        colors.add(ColorTemplates.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns empty text, so the hole stays blank even though center text drawing is enabled.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("");
        return s;
    }
    /**
     * Backs the dialog's list; each row shows one level item's start, end and value. getItem
     * returns the position itself, not the element.
     */
    class SmRAdapter extends BaseAdapter {

        private final List<ToraldMorld> levelList;

        public SmRAdapter(List<ToraldMorld> levelList) {
            this.levelList=levelList;
        }

        @Override
        public int getCount() {
            return levelList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. The texts are set on
            // every call, so reused rows show their own item.
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.smrs_manb, null);
            }
            TextView view_ed = view.findViewById(R.id.view_strade_d);
            TextView view_ends = view.findViewById(R.id.view_end_d);
            TextView view_pinshij = view.findViewById(R.id.shijians_d);
            view_ed.setText(levelList.get(position).start);
            view_ends.setText(levelList.get(position).end);
            view_pinshij.setText(levelList.get(position).value);
            return view;
        }
    }
    /**
     * Formats the picked date as yyyy-MM-dd, the form that both the date label and the day request
     * parameter use.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
