/*
 * Shows one user's weekly sleep figures as one bar chart, three line charts and ten text views.
 * initView resolves the request parameters, binds the views and starts a single request. The reply
 * is built on an io thread and delivered on the main thread to setSMzlzModelds, which acts on the
 * reply's status. Each chart builder turns its list into entries at x = 0..n-1 and installs a
 * formatter that maps an x position back to that list's xAxe label, so each chart stays tied to
 * the list it was built from. Request failures are ignored, so the views keep their inflated
 * content.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.SMzlzModelds;
import com.example.administrator.wisdom.Molde.SmzlzsMorld;
import com.example.administrator.wisdom.Molde.SmzlztMorld;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheeprestFragment extends BaseDiscoverFragment {

    /**
     * eid and position are copied from the host activity's intent and sent as request parameters
     * exactly as read. getStringExtra gives null when the extra is absent, and null then goes into
     * the request map.
     */
    String eid="";
    String position="";
    /**
     * Set once in initView, either from the intent or from the saved login preferences. It is null
     * until then.
     */
    private String user_id;
    private TextView recommend_rate_circle;
    private TextView receps;
    private TextView recommend_rate_circles1;
    private TextView recommend_rate_circle1;
    private TextView recommend_rate_circle1s;
    private BarChart chart;
    private ImageView recommend_progressBar;
    private LineChart mLineChart;
    private int dome = 18;
    private int domes = 100;
    private int dome1 = 90;
    private LineChart line_cha_uus;
    private ImageView recommend_progressBars1;
    private LineChart line_cha_uupp;
    private TextView trime;
    private TextView riqi;
    private TextView riqis;
    private TextView riqied;
    private TextView riqieds;

    /**
     * Order matters here: user_id, eid and position must be resolved before inites copies them
     * into the request map. The reply arrives later on the main thread, after these view lookups
     * have filled the fields it writes to.
     */
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.item_manb, null);
        SharedPreferences shared = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. When the bundle holds ur_id, the id is read from the activity intent's
        // ur_id extra, not from the bundle. Otherwise the stored user_id preference is used, with
        // the still-null field as the default.
        if (getArguments().get("ur_id")!=null){
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        }else {
            user_id = shared.getString("user_id", user_id);
        }
        eid=getActivity().getIntent().getStringExtra("eid");
        position=getActivity().getIntent().getStringExtra("position");
        // These casts assume the layout ids name a BarChart and LineCharts. Any other view type
        // throws ClassCastException here.
        chart = (BarChart) view.findViewById(R.id.histogram);
        recommend_progressBar = view.findViewById(R.id.recommend_progressBar);
        recommend_progressBars1 = view.findViewById(R.id.recommend_progressBars1);
        recommend_rate_circle = view.findViewById(R.id.recommend_rate_circle);
        receps = view.findViewById(R.id.receps);
        recommend_rate_circles1 = view.findViewById(R.id.recommend_rate_circles1);
        recommend_rate_circle1 = view.findViewById(R.id.recommend_rate_circle1);
        recommend_rate_circle1s = view.findViewById(R.id.recommend_rate_circle1s);
        mLineChart = (LineChart) view.findViewById(R.id.line_cha_uu);
        line_cha_uus = (LineChart) view.findViewById(R.id.line_cha_uus);
        line_cha_uupp = (LineChart) view.findViewById(R.id.line_cha_uupp);
        trime = view.findViewById(R.id.trime);
        riqi = view.findViewById(R.id.riqi);
        riqis = view.findViewById(R.id.riqis);
        riqied = view.findViewById(R.id.riqied);
        riqieds = view.findViewById(R.id.riqieds);
        inites();
        return view;
    }

    /**
     * Builds the three-key parameter map and subscribes a ProgressObserver to shuimianWeek. The
     * reply reaches setSMzlzModelds only through onNext.
     */
    private void inites() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("eid", eid);
        map.put("position", position);
        final ProgressObserver<SMzlzModelds> sleepob = new ProgressObserver<>(getActivity(), false, false, new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                // The payload is cast to SMzlzModelds. A null payload is only logged, and no view
                // changes.
                SMzlzModelds sMzlzModelds = (SMzlzModelds) o;
                if (sMzlzModelds != null) {
                    Log.d("asdf", "setRimold wwk");
                    setSMzlzModelds(sMzlzModelds);
                } else {
                    Log.d("asdf", "setRimold wwk null");
                }
            }

            // Failures are swallowed: no message is shown and every chart and text view keeps its
            // inflated state.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
        // The request subscribes and unsubscribes on the io scheduler and delivers on the main
        // thread, so the handler can touch views directly. bindToLifecycle from the base fragment
        // ties the subscription to this fragment's lifecycle.
        ApiMethod.getInstance().getService().shuimianWeek(map)
                .compose(this.<SMzlzModelds>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sleepob);
    }

    /**
     * Acts on status. "0" and "2" both toast the server message, "1" draws the charts and fills
     * the text views, and any other value changes nothing. Each chart is drawn only when its list
     * is non-null, so a missing list leaves that one chart empty while the rest update.
     */
    private void setSMzlzModelds(SMzlzModelds sMzlzModelds) {
        ArrayList<SmzlzsMorld> dreamValue = sMzlzModelds.dreamValue;
        ArrayList<SmzlzsMorld> getupTime = sMzlzModelds.getupTime;
        ArrayList<SmzlztMorld> spinTime = sMzlzModelds.spinTime;
        String status=sMzlzModelds.status;
        String message=sMzlzModelds.message;
        if (status.equals("0")){
            Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
        }else if (status.equals("1")){
            if (sMzlzModelds!=null&&sMzlzModelds.dreamValue!=null){
                initDataDay(sMzlzModelds.dreamValue);
            }
            if (sMzlzModelds!=null&&sMzlzModelds.getupTime!=null){
                initDataDays(sMzlzModelds.getupTime);
            }
            if (sMzlzModelds!=null&&sMzlzModelds.spinTime!=null){
                initDataDayd(sMzlzModelds.spinTime);
            }
            if (sMzlzModelds!=null&&sMzlzModelds.dreamLenth!=null){
                initBarts(sMzlzModelds.dreamLenth);
            }
            // Copies the reply's summary fields into the text views with a fixed field-to-view
            // pairing. Renaming a layout id or a reply field means updating this mapping.
            trime.setText(sMzlzModelds.time);
            recommend_rate_circle.setText(sMzlzModelds.weekAver);
            receps.setText(sMzlzModelds.weekGradeAver);
            recommend_rate_circles1.setText(sMzlzModelds.weekInBed);
            recommend_rate_circle1.setText(sMzlzModelds.conTL);
            recommend_rate_circle1s.setText(sMzlzModelds.conInTL);
            riqi.setText(sMzlzModelds.lWeekIn);
            riqis.setText(sMzlzModelds.tWeekIn);
            riqied.setText(sMzlzModelds.lInBed);
            riqieds.setText(sMzlzModelds.tInBed);



        }else if (status.equals("2")){
            Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Element i of dreamLenth becomes a bar at x = i. Its height is value.intValue(), so a
     * fractional reading such as 7.8 would become 7. Each x label is taken from the element's
     * xAxe.
     */
    private void initBarts(final ArrayList<SmzlzsMorld> dreamLenth) {
        List<BarEntry> numbers = new ArrayList<>();
        for (int i = 0; i < dreamLenth.size(); i++) {
            Log.e("text", ".........float......." + i);
            numbers.add(new BarEntry(i, dreamLenth.get(i).value.intValue()));
        }

        // Maps an axis position back to a list index by an int cast, which truncates toward zero:
        // 3.0 and 3.5 both give index 3, and -0.5 gives 0. Every label position must truncate into
        // 0..size()-1 for get() to have an element.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                Log.e("texts", "............" +dreamLenth.get((int) value).xAxe);

                return dreamLenth.get((int) value).xAxe;
            }
        };
        XAxis xAxiss = chart.getXAxis();
        xAxiss.setValueFormatter(formatter);
        BarDataSet barDataSet = new BarDataSet(numbers, "");
        final BarData barData = new BarData(barDataSet);
        // Each bar takes half of its one-unit slot, leaving a half-unit gap between neighbours.
        barData.setBarWidth(0.5f);

        // 数据描述
        Description mdescription = new Description();
        mdescription.setEnabled(false);

        chart.getLegend().setEnabled(false);

        final  YAxis leftAxis = chart.getAxisLeft();
        // 获取右边的y轴
        final YAxis rightAxis = chart.getAxisRight();
        //设置表格的背景颜色
        chart.setDrawGridBackground(false);
        //设置 表格的边框
        chart.setDrawBorders(false);
        //设置 是否可以拖拽
        chart.setDragEnabled(false);
        //设置 是否处理手势
        chart.setTouchEnabled(false);
        //动画
        chart.animateY(2000);
        // Durations are in milliseconds. The bars grow vertically over twice the time of the
        // horizontal reveal.
        chart.animateX(1000);

        chart.setDescription(mdescription);

        // 获取x轴
        XAxis xAxis = chart.getXAxis();
        // 设置 x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(5f);
        xAxis.setGranularity(1f);
        // These first minimum and granularity settings are overridden further down by
        // setAxisMinimum(-0.5f) and setGranularity(0.5f); the last call wins.
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(12f);
        chart.getAxisLeft().setDrawAxisLine(false);

        barDataSet.setColor(Color.parseColor("#7BBDFF"));

        // 设置 x轴 显示的刻度的个数
        Log.e("text", "................" + dreamLenth.size());
        // Forces exactly seven evenly spaced labels across the x range, whatever the list length.
        // Each label position passes through the formatter above.
        xAxis.setLabelCount(7, true);

        // Starting the axis half a unit below zero leaves room for the first bar. That bar is
        // centred on x = 0 and reaches 0.25 to each side because of the 0.5 bar width.
        xAxis.setAxisMinimum(-0.5f);

        xAxis.setGranularity(0.5f);

        xAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(false);
        rightAxis.setTextColor(chart.getResources().getColor(R.color.char_text_color));
        leftAxis.setTextColor(chart.getResources().getColor(R.color.char_text_color));
        //隐藏右侧的y轴
        rightAxis.setEnabled(false);

        // Both y axes start at zero, so bar heights are measured from the baseline rather than
        // from the smallest value.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        //设置背景颜色
        chart.setBackgroundColor(Color.WHITE);
        // This text is shown only while the chart has no data; setData below replaces it.
        chart.setNoDataText("暂无数据");
        chart.setDrawGridBackground(false);

        //保存显示图表的数据

        chart.setData(barData);
        // invalidate forces a redraw so the new data and axis settings take effect at once.
        chart.invalidate();
    }

    /**
     * Builds the dreamValue line chart on mLineChart with the same index-to-entry and
     * index-to-label mapping as initBarts. It draws a smoothed line with no point values and no
     * legend.
     */
    private void initDataDay(final ArrayList<SmzlzsMorld> dreamValue) {

        List<Entry> numbers = new ArrayList<>();
        for (int i = 0; i < dreamValue.size(); i++) {
            Log.e("text", ".........float......." + i);
            numbers.add(new Entry(i, dreamValue.get(i).value.intValue()));
        }
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                Log.e("texts", "............" +dreamValue.get((int) value).xAxe);
                return dreamValue.get((int) value).xAxe;
            }
        };


        XAxis xAxiss = mLineChart.getXAxis();
        xAxiss.setValueFormatter(formatter);

        LineDataSet dataSet = new LineDataSet(numbers, "");
        final LineData mLineData = new LineData(dataSet);

        // 数据描述
        Description mdescription = new Description();
        mdescription.setEnabled(false);
        // Point values are hidden, so the left axis with its dashed grid is the only scale the
        // reader sees.
        dataSet.setDrawValues(false);

        mLineChart.getLegend().setEnabled(false);

        //获取左边的y轴
        final YAxis leftAxis = mLineChart.getAxisLeft();
        // 获取右边的y轴
        final YAxis rightAxis = mLineChart.getAxisRight();

        //设置表格的背景颜色
        mLineChart.setDrawGridBackground(false);
        //设置 表格的边框
        mLineChart.setDrawBorders(false);
        //设置 是否可以拖拽
        mLineChart.setDragEnabled(false);
        //设置 是否处理手势
        mLineChart.setTouchEnabled(false);
        //动画
        mLineChart.animateY(2500);
        mLineChart.animateX(1500);

        mLineChart.setDescription(mdescription);

        // 获取x轴
        XAxis xAxis = mLineChart.getXAxis();
        // 设置 x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        leftAxis.setTextColor(mLineChart.getResources().getColor(R.color.char_text_color));
        rightAxis.setTextColor(mLineChart.getResources().getColor(R.color.char_text_color));

        xAxis.setGranularity(1f);
        Log.e("text", "................" + dreamValue.size());
        // For a seven-element list the x range is 0..6, so the seven forced labels fall on 0, 1,
        // …, 6, one label per element of dreamValue.
        xAxis.setLabelCount(7, true);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1);

        //左侧y轴的网格线显示为虚线
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(true);
        // Horizontal grid lines from the left axis are drawn dashed, with dash length 10, gap 10
        // and phase 0. The x-axis and right-axis grids stay off.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setEnabled(false);

        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        //设置背景颜色
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);

        dataSet.setDrawFilled(false);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);

        // CUBIC_BEZIER draws a smooth curve through the points instead of straight segments.
        // setData then attaches the styled data set.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineChart.setData(mLineData);
        mLineChart.invalidate();

    }

    /**
     * Plots getupTime on line_cha_uus with the same entry and label mapping. backAxis and leftAxis
     * both come from getAxisLeft(), so the dashed grid, zero minimum and text colour all land on
     * the single left axis.
     */
    private void initDataDays(final ArrayList<SmzlzsMorld> getupTime) {

        List<Entry> numbers = new ArrayList<>();
        for (int i = 0; i < getupTime.size(); i++) {
            Log.e("text", ".........float......." + i);
            numbers.add(new Entry(i, getupTime.get(i).value.intValue()));
        }
        IAxisValueFormatter formatters = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                Log.e("texts", "............" +getupTime.get((int) value).xAxe);
                return getupTime.get((int) value).xAxe;
            }
        };
        XAxis xAxiss = line_cha_uus.getXAxis();
        xAxiss.setValueFormatter(formatters);
        // 获取左边的y轴
        final YAxis backAxis = line_cha_uus.getAxisLeft();
        line_cha_uus.getAxisRight().setEnabled(false);
        LineDataSet dataSet = new LineDataSet(numbers, "");
        LineData mLineData = new LineData(dataSet);
        // 数据描述
        Description mdescription = new Description();
        mdescription.setEnabled(false);
        line_cha_uus.getLegend().setEnabled(false);
        dataSet.setDrawValues(false);
        // 获取左边的y轴
        final YAxis leftAxis = line_cha_uus.getAxisLeft();
        // 获取右边的y轴
        final YAxis rightAxis = line_cha_uus.getAxisRight();
        //设置表格的背景颜色
        line_cha_uus.setDrawGridBackground(false);
        line_cha_uus.setNoDataText("暂无数据");
        //设置 表格的边框
        line_cha_uus.setDrawBorders(false);
        //设置 是否可以拖拽
        line_cha_uus.setDragEnabled(false);
        //设置 是否处理手势
        line_cha_uus.setTouchEnabled(false);
        //动画
        line_cha_uus.animateY(2500);
        line_cha_uus.animateX(1500);

        line_cha_uus.setDescription(mdescription);
        // 获取x轴
        XAxis xAxis = line_cha_uus.getXAxis();
        // 设置 x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Log.e("textppppppp", "........jiaobiaoyuejie........" + getupTime.size());
        // With fewer than seven elements the range shrinks but seven labels are still forced, so
        // labels repeat. For a range of 0..4 the positions are 0, 0.67, 1.33, 2, 2.67, 3.33 and 4,
        // which truncate to indices 0, 0, 1, 2, 2, 3, 4.
        xAxis.setLabelCount(7, true);
        leftAxis.setTextColor(line_cha_uus.getResources().getColor(R.color.char_text_color));
        rightAxis.setTextColor(line_cha_uus.getResources().getColor(R.color.char_text_color));

        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1);
        //左侧y轴的网格线显示为虚线
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        backAxis.setDrawGridLines(true);
        backAxis.enableGridDashedLine(10f, 10f, 0f);

        // A zero y minimum keeps the baseline fixed, so the curve's height is read from zero.
        backAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        line_cha_uus.getAxisRight().setEnabled(false);
        //设置背景颜色
        line_cha_uus.setBackgroundColor(Color.WHITE);
        line_cha_uus.setDrawGridBackground(false);
        dataSet.setDrawFilled(false);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        // CUBIC_BEZIER smooths the curve between entries, matching the other two line charts.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        line_cha_uus.setData(mLineData);
        line_cha_uus.invalidate();

    }

    /**
     * Plots spinTime, whose elements are SmzlztMorld rather than SmzlzsMorld, on line_cha_uupp.
     * The styling matches initDataDays, and only each element's value and xAxe are read.
     */
    private void initDataDayd(final ArrayList<SmzlztMorld> spinTime) {
        List<Entry> numbers = new ArrayList<>();
        for (int i = 0; i < spinTime.size(); i++) {
            Log.e("text", ".........float......." + i);
            numbers.add(new Entry(i, spinTime.get(i).value.intValue()));
        }

        IAxisValueFormatter formatters = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                Log.e("texts", "............" +spinTime.get((int) value).xAxe);

                // Uses the same truncating index rule as the other formatters, so spinTime must
                // hold an element for every label position after the int cast.
                return spinTime.get((int) value).xAxe;
            }
        };
        XAxis xAxiss = line_cha_uupp.getXAxis();
        xAxiss.setValueFormatter(formatters);
        // 获取左边的y轴
        final YAxis backAxis = line_cha_uupp.getAxisLeft();
        line_cha_uupp.getAxisRight().setEnabled(false);
        LineDataSet dataSet = new LineDataSet(numbers, "");
        final LineData mLineData = new LineData(dataSet);


        // 数据描述
        Description mdescription = new Description();
        mdescription.setEnabled(false);
        line_cha_uupp.getLegend().setEnabled(false);
        dataSet.setDrawValues(false);

        // 获取左边的y轴
        final YAxis leftAxis = line_cha_uupp.getAxisLeft();
        // 获取右边的y轴
        final YAxis rightAxis = line_cha_uupp.getAxisRight();
        //设置表格的背景颜色
        line_cha_uupp.setDrawGridBackground(false);
        line_cha_uupp.setNoDataText("暂无数据");

        //设置 表格的边框
        line_cha_uupp.setDrawBorders(false);
        //设置 是否可以拖拽
        line_cha_uupp.setDragEnabled(false);
        //设置 是否处理手势
        line_cha_uupp.setTouchEnabled(false);
        //动画
        line_cha_uupp.animateY(2500);
        line_cha_uupp.animateX(1500);

        line_cha_uupp.setDescription(mdescription);
        // 获取x轴
        XAxis xAxis = line_cha_uupp.getXAxis();
        // 设置 x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Log.e("text", "................" + spinTime.size());
        xAxis.setLabelCount(7, true);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1);
        //左侧y轴的网格线显示为虚线
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        backAxis.setDrawGridLines(true);
        // Dashed horizontal grid on the left axis, with the same 10/10/0 pattern as the other line
        // charts.
        backAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setEnabled(false);

        backAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(line_cha_uupp.getResources().getColor(R.color.char_text_color));
        rightAxis.setTextColor(line_cha_uupp.getResources().getColor(R.color.char_text_color));
        //设置背景颜色
        line_cha_uupp.setBackgroundColor(Color.WHITE);
        line_cha_uupp.setDrawGridBackground(false);
        dataSet.setDrawFilled(false);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Attaching the data and invalidating starts the 2500 ms vertical and 1500 ms horizontal
        // animations set above.
        line_cha_uupp.setData(mLineData);
        line_cha_uupp.invalidate();

    }

}
