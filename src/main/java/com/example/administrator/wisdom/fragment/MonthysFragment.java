/*
 * Shows server data as two line charts and six bar charts, all filled from one network response.
 * initView resolves the user id, reads eid and position from the host activity's intent, binds the
 * eight chart views and calls initha, which sends those three values to jiankangmonth. The reply
 * arrives on the main thread in setTakeYBModeld, which either toasts the server message or hands
 * each non-null list in the payload to the builder for its own chart. Each builder uses a point's
 * list position as x and its truncated value as y, and labels the x axis by indexing back into the
 * same list, so labels and points share one ordering. The builders write to chart fields that
 * initView assigns, so they only work after initView has run.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeYBModeld;
import com.example.administrator.wisdom.Molde.SmzlzsMorld;
import com.example.administrator.wisdom.Molde.YusBMorld;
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

/**
 * The chart fields stay null until initView binds them. eid and position start empty and are then
 * replaced by intent extras, which are null when the activity's intent lacks them.
 */
public class MonthysFragment extends BaseDiscoverFragment {

    /**
     * Line charts: lincrt_per plots monthList and lincrt_per_eds plots risk.
     */
    private LineChart lincrt_per;
    private LineChart lincrt_per_eds;
    /**
     * Bar charts pair with payload lists as barchart_pers/norH, barchart_persed/offH,
     * barchart_pers_p/norB, barchart_persed_p/offB, barchart_pers_s/norA and
     * barchart_persed_s/offA. The ones with "persed" in the name draw orange bars.
     */
    private BarChart barchart_pers;
    private BarChart barchart_persed;
    private BarChart barchart_pers_p;
    private BarChart barchart_persed_p;
    private BarChart barchart_pers_s;
    private BarChart barchart_persed_s;
    private ScrollView screis_oper;
    String eid = "", position = "";
    /**
     * Sent as user_id in the request. initView decides whether it comes from the saved user_info
     * preferences or from the activity intent.
     */
    private String user_id;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.monthys_fragment, null);
        SharedPreferences sf = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default passed to getString is the field itself, which is still null on first use,
        // so a missing key leaves user_id null.
        user_id = sf.getString("user_id", user_id);
        // Presence is checked in the fragment's arguments, but the value is read from the host
        // activity's intent extra with the same key. getArguments() is dereferenced directly, so
        // the fragment must be created with an arguments bundle.
        if ((String) getArguments().get("ur_id") != null) {
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        } else {
            // Same file, key and default as the first read, so in this branch user_id keeps the
            // stored id.
            SharedPreferences sharedPrefs = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            user_id = sharedPrefs.getString("user_id", user_id);
        }
        lincrt_per=view.findViewById(R.id.lincrt_per);
        lincrt_per_eds=view.findViewById(R.id.lincrt_per_eds);
        barchart_pers=view.findViewById(R.id.barchart_pers);
        barchart_persed=view.findViewById(R.id.barchart_persed);
        barchart_pers_p=view.findViewById(R.id.barchart_pers_p);
        barchart_persed_p=view.findViewById(R.id.barchart_persed_p);
        barchart_pers_s=view.findViewById(R.id.barchart_pers_s);
        barchart_persed_s=view.findViewById(R.id.barchart_persed_s);
        screis_oper=view.findViewById(R.id.screis_oper);
        // getStringExtra returns null when the extra is absent, so eid and position can go into
        // the request map as null.
        eid=getActivity().getIntent().getStringExtra("eid");
        position=getActivity().getIntent().getStringExtra("position");
        // Called last, after every chart field is bound, because the response handler draws into
        // those fields.
        initha();
        return view;
    }

    /**
     * Builds the request from user_id, eid and position and subscribes. Nothing is returned; the
     * result reaches setTakeYBModeld later through the listener.
     */
    private void initha() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id",user_id);
        params.put("eid",eid);
        params.put("position",position);
        ObserverResponseListener aprListener = new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                // The cast expects the service to emit TakeYBModeld. Only a non-null payload is
                // forwarded; a null one is just logged.
                TakeYBModeld takeYBModeld = (TakeYBModeld) response;
                if (takeYBModeld!=null){
                    Log.d("asdf", "TakeYBModeld");
                    setTakeYBModeld(takeYBModeld);
                }else {
                    Log.d("asdf", "TakeYBModeld null");
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        };

        ProgressObserver observer = new ProgressObserver<>(getActivity(), false, false, aprListener);
        // The call is composed through bindToLifecycle, subscribed on the io scheduler and
        // observed on the Android main thread. Observing on the main thread is required because
        // every chart builder reached from the listener changes views.
        ApiMethod.getInstance().getService()
                .jiankangmonth(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Dispatches on the status string: 0, 2 and 3 show message as a toast, and 1 with a data
     * object draws the charts. Any other status, or 1 with null data, does nothing. status is
     * dereferenced, so a null status throws.
     */
    private void setTakeYBModeld(TakeYBModeld takeYBModeld) {
        String status= takeYBModeld.status;
        String message= takeYBModeld.message;


        if (status.equals("0")) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

        } else if (status.equals("1") && takeYBModeld.data != null) {

            // Each list is handled on its own: a null list skips only its own chart, so a partial
            // payload redraws some charts and leaves the rest as they were.
            YusBMorld data=takeYBModeld.data;
            ArrayList<SmzlzsMorld> monthList=data.monthList;
            ArrayList<SmzlzsMorld> risk=data.risk;
            ArrayList<SmzlzsMorld> norH=data.norH;
            ArrayList<SmzlzsMorld> offH=data.offH;
            ArrayList<SmzlzsMorld> norB=data.norB;
            ArrayList<SmzlzsMorld> offB=data.offB;
            ArrayList<SmzlzsMorld> norA=data.norA;
            ArrayList<SmzlzsMorld> offA=data.offA;

            if (data != null) {
                if (data.monthList != null) {
                    initDataDay(monthList);
                }

            }
            if (data != null) {
                if (data.risk != null) {
                    initDataped(risk);
                }

            }

            // The six bar lists come in nor/off pairs. The nor builders keep the library's default
            // bar colour and the off builders draw orange bars.
            if (data != null) {
                 if (data.norH != null) {
                     initBarts(norH);
                }
            }


            if (data != null) {
                if (data.offH != null) {
                    initBartP(offH);
                }
            }

            if (data != null) {
                if (data.norB != null) {
                    initBart(norB);
                }
            }


            if (data != null) {
                if (data.offB != null) {
                    initBarti(offB);
                }
            }

            if (data != null) {
                if (data.norA != null) {
                    initBartr(norA);
                }
            }



            if (data != null) {
                if (data.offA != null) {
                    initBarto(offA);
                }
            }


        } else if (status.equals("2")) {

            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

        }else if (status.equals("3")) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws monthList on lincrt_per as a filled cubic line. x is the list index and y is value
     * through intValue, so an element at position 2 whose value holds 3.7 plots at (2, 3).
     */
    private void initDataDay(final ArrayList<SmzlzsMorld> monthList) {
        List<Entry> entries = new ArrayList<Entry>();
             for (int i = 0; i < monthList.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new Entry(i, monthList.get(i).value.intValue()));
             }

        // Turns an axis position back into a label by truncating it to an index: 4.0 gives element
        // 4's xAxe and 3.9 gives element 3's. It indexes the list directly, so it relies on the
        // axis asking only for positions from 0 to size-1.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+monthList.get((int)value).xAxe);

                return monthList.get((int)value).xAxe;
            }
        };


        lincrt_per.getXAxis().setValueFormatter(formatter);

        LineDataSet dataSet = new LineDataSet(entries, "");

        LineData lineData = new LineData(dataSet);

        // A fresh Description with enabled false, set on the chart further down, hides the chart's
        // description text.
        Description description_des = new Description();

        description_des.setEnabled(false);


        lincrt_per.getLegend().setEnabled(false);

        // Value text over each point is off. Touch and highlighting stay on so a tapped point can
        // be inspected through the marker.
        dataSet.setDrawValues(false);
        lincrt_per.setTouchEnabled(true);
        lincrt_per.setDragEnabled(true);

        dataSet.setHighlightEnabled(true);
        // XYMarkerView receives the same formatter instance used for the axis labels and is
        // attached to this chart. The chart draws it at a highlighted entry.
        XYMarkerView myMarkerView = new XYMarkerView(mActivity, formatter);
        myMarkerView.setChartView(lincrt_per);
        lincrt_per.setMarker(myMarkerView);

        YAxis yLeft = lincrt_per.getAxisLeft();

        YAxis yRight = lincrt_per.getAxisRight();

        //线
        dataSet.setColor(Color.parseColor("#B097EE"));
        // Only the circle colour keeps this purple: the line colour set just above is replaced by
        // the later setColor call.
        dataSet.setCircleColor(Color.parseColor("#B097EE"));
        dataSet.setCircleRadius(1.0f);
        lincrt_per.setDrawGridBackground(false);
        lincrt_per.setDrawBorders(false);
        lincrt_per.setNoDataText("暂无数据");
        lincrt_per.animateY(2500);

        lincrt_per.animateX(1500);
        lincrt_per.setDescription(description_des);
//---------------------------XY轴---------------------------------

        final XAxis xAxis = lincrt_per.getXAxis();

        //---------------------------X轴---------------------------------
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setGranularity(1f);
        Log.e("text","................"+monthList.size());
        // Forcing exactly 8 labels spreads them evenly from the axis minimum to the last index, so
        // label positions are usually fractional and the formatter truncates them. With 12 points
        // (range 0 to 11) the step is 11/7 ≈ 1.571, giving positions 0, 1.57, 3.14, 4.71, 6.29,
        // 7.86, 9.43 and 11, which are labelled from elements 0, 1, 3, 4, 6, 7, 9 and 11.
        xAxis.setLabelCount(8,true);
//      设置X轴显示的最小值  显示第一个刻度
        xAxis.setAxisMinimum(0f);

        //设置刻度间隔，以1为等差
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        // Only horizontal grid lines from the left axis remain, drawn dashed with dash and gap
        // lengths of 10.
        yLeft.setDrawGridLines(true);
        yLeft.enableGridDashedLine(10f, 10f, 0f);
        // The right axis is hidden. The left axis starts at zero, so lines rise from a zero
        // baseline and any value below zero falls outside the visible range.
        yRight.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        lincrt_per.setBackgroundColor(Color.WHITE);
        lincrt_per.setDrawGridBackground(false);

        // Fills the area under the curve, using the light blue set a few lines below.
        dataSet.setDrawFilled(true);

        dataSet.setColor(Color.parseColor("#369AFF"));
        dataSet.setFillColor(Color.parseColor("#DAEEFF"));
        dataSet.setFormLineWidth(5f);
        dataSet.setFormSize(15.f);
        //设置平滑曲线
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Data is set only after every axis and data-set option is in place, and invalidate then
        // redraws the chart with them.
        lincrt_per.setData(lineData);

        lincrt_per.invalidate();
    }

    /**
     * Same construction as initDataDay, applied to risk on lincrt_per_eds. The line, circles and
     * fill all use the same pink.
     */
    private void initDataped(final ArrayList<SmzlzsMorld> risk) {
        List<Entry> entries = new ArrayList<Entry>();
             for (int i = 0; i < risk.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new Entry(i, risk.get(i).value.intValue()));
             }

        // Same index-truncating label lookup as the upper chart, over risk.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+risk.get((int)value).xAxe);
                return risk.get((int)value).xAxe;
            }
        };


        lincrt_per_eds.getXAxis().setValueFormatter(formatter);

        LineDataSet dataSet = new LineDataSet(entries, "");

        LineData lineData = new LineData(dataSet);

        Description description_des = new Description();

        description_des.setEnabled(false);

        lincrt_per_eds.getLegend().setEnabled(false);

        dataSet.setDrawValues(false);
        lincrt_per_eds.setTouchEnabled(true);
        lincrt_per_eds.setDragEnabled(true);

        dataSet.setHighlightEnabled(true);
        XYMarkerView myMarkerView = new XYMarkerView(mActivity,formatter);
        myMarkerView.setChartView(lincrt_per_eds);
        lincrt_per_eds.setMarker(myMarkerView);

        YAxis yLeft = lincrt_per_eds.getAxisLeft();

        YAxis yRight = lincrt_per_eds.getAxisRight();


        dataSet.setColor(Color.parseColor("#F84092"));
        dataSet.setCircleColor(Color.parseColor("#F84092"));
        dataSet.setCircleRadius(1.0f);
        lincrt_per_eds.setDrawGridBackground(false);
        lincrt_per_eds.setDrawBorders(false);
        lincrt_per_eds.setNoDataText("暂无数据");
        lincrt_per_eds.animateY(2500);
        lincrt_per_eds.animateX(1500);
        lincrt_per_eds.setDescription(description_des);
//---------------------------XY轴---------------------------------

        final XAxis xAxis = lincrt_per_eds.getXAxis();

        //---------------------------X轴---------------------------------
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setGranularity(1f);
        Log.e("text","................"+risk.size());
        // When the list is shorter than 8, labels repeat. With 4 points the forced labels fall
        // every 3/7 ≈ 0.43 (0, 0.43, 0.86, 1.29, 1.71, 2.14, 2.57, 3), which truncate to elements
        // 0, 0, 0, 1, 1, 2, 2, 3.
        xAxis.setLabelCount(8,true);
//      设置X轴显示的最小值  显示第一个刻度
        xAxis.setAxisMinimum(0f);

        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(true);
        yLeft.enableGridDashedLine(10f, 10f, 0f);
        yRight.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        lincrt_per_eds.setBackgroundColor(Color.WHITE);
        lincrt_per_eds.setDrawGridBackground(false);

        dataSet.setDrawFilled(true);

        dataSet.setColor(Color.parseColor("#F84092"));
        // Unlike the upper chart's lighter fill, the fill here uses the line's own colour.
        dataSet.setFillColor(Color.parseColor("#F84092"));
        dataSet.setFormLineWidth(5f);
        dataSet.setFormSize(15.f);
        //设置平滑曲线
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lincrt_per_eds.setData(lineData);

        lincrt_per_eds.invalidate();
    }

    /**
     * Draws norH on barchart_pers as a static bar chart in the library's default colour. x is the
     * list index and y is the truncated value; touch, drag, legend, description and both y axes
     * are turned off.
     */
    private void initBarts(final ArrayList<SmzlzsMorld> norH) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
             for (int i = 0; i < norH.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new BarEntry(i, norH.get(i).value.intValue()));
             }

        // Truncation also covers the half-step positions this axis allows. -0.5 becomes 0 because
        // a Java cast rounds toward zero, and 1.5 becomes 1, so the -0.5 axis minimum never
        // produces a negative index.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+norH.get((int)value).xAxe);
                return norH.get((int)value).xAxe;
            }
        };

        barchart_pers.getXAxis().setValueFormatter(formatter);
        BarDataSet dataset = new BarDataSet(entries, "");
        BarData data =new BarData(dataset);
        // Each bar spans 0.3 x units centred on its index, so the bar at 0 covers -0.15 to 0.15
        // and neighbouring bars are 0.7 apart.
        data.setBarWidth(0.3f);
        Description description_des = new Description();
        description_des.setEnabled(false);
        barchart_pers.getLegend().setEnabled(false);
        YAxis yLeft = barchart_pers.getAxisLeft();
        YAxis yRight = barchart_pers.getAxisRight();

        barchart_pers.setDrawGridBackground(false);
        barchart_pers.setDrawBorders(false);
        // With touch and drag off, these bar charts show no highlight and have no marker.
        barchart_pers.setDragEnabled(false);
        barchart_pers.setTouchEnabled(false);
        barchart_pers.animateY(2000);
        barchart_pers.animateX(1000);
        barchart_pers.setDescription(description_des);
        final XAxis xAxis = barchart_pers.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        Log.e("text","................"+norH.size());
        // Two labels are requested but not forced, so the library chooses the interval itself,
        // though never finer than the 0.5 granularity set below.
        xAxis.setLabelCount(2,false);
        // Starting the axis at -0.5 leaves room to the left of the first bar, whose left edge at
        // -0.15 would otherwise be cut off at zero.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(false);
        yRight.setTextColor(barchart_pers.getResources().getColor(R.color.bg_tS));
        yLeft.setTextColor(barchart_pers.getResources().getColor(R.color.bg_tS));
        // Both y axes are disabled, so bar heights are shown without a scale. The zero minimums
        // below still make every bar rise from zero.
        yRight.setEnabled(false);
        yLeft.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        barchart_pers.setBackgroundColor(Color.WHITE);
        barchart_pers.setNoDataText("暂无数据");
        barchart_pers.setDrawGridBackground(false);
        // As in the line charts, data is attached after configuration and then invalidate redraws.
        barchart_pers.setData(data);
        barchart_pers.invalidate();
    }

    /**
     * Same bar layout as initBarts, for offH on barchart_persed, with orange bars and an
     * explicitly disabled left axis.
     */
    private void initBartP(final ArrayList<SmzlzsMorld> offH) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
             for (int i = 0; i < offH.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new BarEntry(i, offH.get(i).value.intValue()));
             }

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+offH.get((int)value).xAxe);
                return offH.get((int)value).xAxe;
            }
        };

        barchart_persed.getXAxis().setValueFormatter(formatter);
        BarDataSet dataset = new BarDataSet(entries, "");
        BarData data =new BarData(dataset);
        data.setBarWidth(0.3f);
        // The colour is set after the set is wrapped in BarData. BarData holds the same BarDataSet
        // object, so the colour still applies when drawing.
        dataset.setColor(Color.parseColor("#F89436"));
        Description description_des = new Description();
        description_des.setEnabled(false);
        barchart_persed.getLegend().setEnabled(false);
        YAxis yLeft = barchart_persed.getAxisLeft();
        YAxis yRight = barchart_persed.getAxisRight();

        barchart_persed.setDrawGridBackground(false);
        barchart_persed.setDrawBorders(false);
        barchart_persed.setDragEnabled(false);
        barchart_persed.setTouchEnabled(false);
        barchart_persed.animateY(2000);
        barchart_persed.animateX(1000);
        barchart_persed.getAxisLeft().setEnabled(false);
        barchart_persed.setDescription(description_des);
        final XAxis xAxis = barchart_persed.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The grid colour is set to white, but x grid lines are switched off a few lines below, so
        // no grid is drawn.
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        Log.e("text","................"+offH.size());
        xAxis.setLabelCount(2,false);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(false);
        yRight.setTextColor(barchart_persed.getResources().getColor(R.color.bg_tS));
        yLeft.setTextColor(barchart_persed.getResources().getColor(R.color.bg_tS));
        yRight.setEnabled(false);
        yLeft.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        barchart_persed.setBackgroundColor(Color.WHITE);
        barchart_persed.setNoDataText("暂无数据");
        barchart_persed.setDrawGridBackground(false);
        barchart_persed.setData(data);

        barchart_persed.invalidate();

    }

    /**
     * Same as initBarts, for norB on barchart_pers_p, keeping the default bar colour.
     */
    private void initBart(final ArrayList<SmzlzsMorld> norB) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
             for (int i = 0; i < norB.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new BarEntry(i, norB.get(i).value.intValue()));
             }

        // Same truncating lookup over norB: a label at 0.5 reads element 0 and one at 1.5 reads
        // element 1.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+norB.get((int)value).xAxe);
                return norB.get((int)value).xAxe;
            }
        };


        barchart_pers_p.getXAxis().setValueFormatter(formatter);
        BarDataSet dataset = new BarDataSet(entries, "");
        BarData data =new BarData(dataset);
        data.setBarWidth(0.3f);
        Description description_des = new Description();
        description_des.setEnabled(false);
        barchart_pers_p.getLegend().setEnabled(false);
        YAxis yLeft = barchart_pers_p.getAxisLeft();
        YAxis yRight = barchart_pers_p.getAxisRight();

        barchart_pers_p.setDrawGridBackground(false);
        barchart_pers_p.setDrawBorders(false);
        barchart_pers_p.setDragEnabled(false);
        barchart_pers_p.setTouchEnabled(false);
        barchart_pers_p.animateY(2000);
        barchart_pers_p.animateX(1000);
        barchart_pers_p.setDescription(description_des);
        final XAxis xAxis = barchart_pers_p.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        Log.e("text","................"+norB.size());
        xAxis.setLabelCount(2,false);
        // Same axis window as the other bar charts: it starts at -0.5 and steps by at least 0.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(false);
        yRight.setTextColor(barchart_pers_p.getResources().getColor(R.color.bg_tS));
        yLeft.setTextColor(barchart_pers_p.getResources().getColor(R.color.bg_tS));
        yRight.setEnabled(false);
        yLeft.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        barchart_pers_p.setBackgroundColor(Color.WHITE);
        barchart_pers_p.setNoDataText("暂无数据");
        barchart_pers_p.setDrawGridBackground(false);
        barchart_pers_p.setData(data);
        barchart_pers_p.invalidate();
    }

    /**
     * Same as initBartP, for offB on barchart_persed_p, with orange bars.
     */
    private void initBarti(final ArrayList<SmzlzsMorld> offB) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
             for (int i = 0; i < offB.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new BarEntry(i, offB.get(i).value.intValue()));
             }

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+offB.get((int)value).xAxe);
                return offB.get((int)value).xAxe;
            }
        };

        // The label lookup is installed on this chart's own x axis, so each chart resolves labels
        // only from its own list.
        barchart_persed_p.getXAxis().setValueFormatter(formatter);
        BarDataSet dataset = new BarDataSet(entries, "");
        BarData data =new BarData(dataset);
        data.setBarWidth(0.3f); // 每个bar点的points，1表示占一类值的比例
        dataset.setColor(Color.parseColor("#F89436"));
        Description description_des = new Description();
        description_des.setEnabled(false);
        barchart_persed_p.getLegend().setEnabled(false);
        YAxis yLeft = barchart_persed_p.getAxisLeft();
        YAxis yRight = barchart_persed_p.getAxisRight();
        barchart_persed_p.setDrawGridBackground(false);
        barchart_persed_p.setDrawBorders(false);
        barchart_persed_p.setDragEnabled(false);
        barchart_persed_p.setTouchEnabled(false);
        barchart_persed_p.animateY(2000);
        barchart_persed_p.animateX(1000);
        barchart_persed_p.getAxisLeft().setEnabled(false);
        barchart_persed_p.setDescription(description_des);
        final XAxis xAxis = barchart_persed_p.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        Log.e("text","................"+offB.size());
        xAxis.setLabelCount(2,false);
        // The -0.5 minimum keeps the first 0.3-wide bar, centred at 0, fully inside the plot.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(false);
        yRight.setTextColor(barchart_persed_p.getResources().getColor(R.color.bg_tS));
        yLeft.setTextColor(barchart_persed_p.getResources().getColor(R.color.bg_tS));
        yRight.setEnabled(false);
        yLeft.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        barchart_persed_p.setBackgroundColor(Color.WHITE);
        barchart_persed_p.setNoDataText("暂无数据");
        barchart_persed_p.setDrawGridBackground(false);
        barchart_persed_p.setData(data);
        barchart_persed_p.invalidate();

    }

    /**
     * Same as initBarts, for norA on barchart_pers_s, keeping the default bar colour.
     */
    private void initBartr(final ArrayList<SmzlzsMorld> norA) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
             for (int i = 0; i < norA.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new BarEntry(i, norA.get(i).value.intValue()));
             }

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+norA.get((int)value).xAxe);
                // An empty norA gives no entries; the lookup indexes norA directly, so any
                // position it is asked for must be a valid index into this list.
                return norA.get((int)value).xAxe;
            }
        };
        barchart_pers_s.getXAxis().setValueFormatter(formatter);
        BarDataSet dataset = new BarDataSet(entries, "");
        BarData data =new BarData(dataset);
        data.setBarWidth(0.3f); // 每个bar点的points，1表示占一类值的比例

        Description description_des = new Description();
        description_des.setEnabled(false);
        barchart_pers_s.getLegend().setEnabled(false);
        YAxis yLeft = barchart_pers_s.getAxisLeft();
        YAxis yRight = barchart_pers_s.getAxisRight();
        barchart_pers_s.setDrawGridBackground(false);
        barchart_pers_s.setDrawBorders(false);
        barchart_pers_s.setDragEnabled(false);
        barchart_pers_s.setTouchEnabled(false);
        barchart_pers_s.animateY(2000);
        barchart_pers_s.animateX(1000);
        barchart_pers_s.setDescription(description_des);
        final XAxis xAxis = barchart_pers_s.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        Log.e("text","................"+norA.size());
        // About two x labels, at a spacing of at least 0.5, as on the other bar charts.
        xAxis.setLabelCount(2,false);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(false);
        yRight.setTextColor(barchart_pers_s.getResources().getColor(R.color.bg_tS));
        yLeft.setTextColor(barchart_pers_s.getResources().getColor(R.color.bg_tS));
        yRight.setEnabled(false);
        yLeft.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        barchart_pers_s.setBackgroundColor(Color.WHITE);
        barchart_pers_s.setNoDataText("暂无数据");
        barchart_pers_s.setDrawGridBackground(false);
        barchart_pers_s.setData(data);
        barchart_pers_s.invalidate();
    }

    /**
     * Same as initBartP, for offA on barchart_persed_s, with orange bars. It is the last of the
     * six bar builders that setTakeYBModeld calls.
     */
    private void initBarto(final ArrayList<SmzlzsMorld> offA) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
             for (int i = 0; i < offA.size(); i++) {
                 Log.e("text",".........float......."+i);
                 entries.add(new BarEntry(i, offA.get(i).value.intValue()));
             }

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts","............"+offA.get((int)value).xAxe);
                // Returns the label of the element at the truncated position, as in every other
                // builder.
                return offA.get((int)value).xAxe;

            }
        };
        barchart_persed_s.getXAxis().setValueFormatter(formatter);
        BarDataSet dataset = new BarDataSet(entries, "");
        BarData data =new BarData(dataset);
        data.setBarWidth(0.3f); // 每个bar点的points，1表示占一类值的比例
        dataset.setColor(Color.parseColor("#F89436"));
        Description description_des = new Description();
        description_des.setEnabled(false);
        barchart_persed_s.getLegend().setEnabled(false);
        YAxis yLeft = barchart_persed_s.getAxisLeft();
        YAxis yRight = barchart_persed_s.getAxisRight();
        barchart_persed_s.setDrawGridBackground(false);
        barchart_persed_s.setDrawBorders(false);
        barchart_persed_s.setDragEnabled(false);
        barchart_persed_s.setTouchEnabled(false);
        barchart_persed_s.animateY(2000);
        barchart_persed_s.animateX(1000);
        barchart_persed_s.getAxisLeft().setEnabled(false);
        barchart_persed_s.setDescription(description_des);
        final XAxis xAxis = barchart_persed_s.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        Log.e("text","................"+offA.size());

        // Same unforced two-label request, -0.5 start and 0.5 granularity as the other bar charts.
        xAxis.setLabelCount(2,false);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        yRight.setDrawGridLines(false);
        yLeft.setDrawGridLines(false);
        yRight.setTextColor(barchart_persed_s.getResources().getColor(R.color.bg_tS));
        yLeft.setTextColor(barchart_persed_s.getResources().getColor(R.color.bg_tS));
        yRight.setEnabled(false);
        yLeft.setEnabled(false);
        yLeft.setAxisMinimum(0f);
        yRight.setAxisMinimum(0f);
        barchart_persed_s.setBackgroundColor(Color.WHITE);
        barchart_persed_s.setNoDataText("暂无数据");
        barchart_persed_s.setDrawGridBackground(false);
        // Data is set after all axis options, and invalidate then schedules the redraw with them.
        barchart_persed_s.setData(data);
        barchart_persed_s.invalidate();
    }


}
