/*
 * Shows one user's weekly health report. initView inflates the layout, binds the chart, text and
 * icon views, and works out the user id, eid and position; initViews then sends those three values
 * to the jiankangweek service call. The call runs on an IO thread, and the result comes back on
 * the main thread to setTakeZBModeld, which branches on the status code. With status "1" it passes
 * three lists to the three chart builders and gives the advice list to HarAdapter for the
 * horizontal list. It also fills seven text rows and two icon columns for each of the hcon and
 * bcon tables. Every view field must be bound before a response can arrive, because the handler
 * writes straight into those fields.
 */
package com.example.administrator.wisdom.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.Mlmolrd;
import com.example.administrator.wisdom.Molde.SmzlzsMorld;
import com.example.administrator.wisdom.Molde.TakeZBModeld;
import com.example.administrator.wisdom.Molde.TakeZBSModeld;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.utils.HorizontalListView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每周专用fragment
 */
public class WeeklyFragment extends BaseDiscoverFragment {

    /**
     * Chart for the healthList series. initDataDay fills it with a single purple line whose labels
     * come from the same list.
     */
    private LineChart mLineChart;
    /**
     * Two-line chart that initDataDays fills: breathCon as a filled blue curve and lbreathCon as a
     * plain grey curve, with x labels taken from lbreathCon.
     */
    private LineChart line_chat_per_pd;
    private View view;
    /**
     * Sent as user_id in the request. initView resolves it from the preferences file or the host
     * intent, and it stays null when neither source supplies a value.
     */
    private String user_id;
    /**
     * Receives data.time from a successful response. It is set before any chart is built.
     */
    private TextView textview_time;
    /**
     * First row text of the hcon table. day_1 through day_7 show hcon.h11 through hcon.h71, so row
     * N takes field hN1.
     */
    private TextView day_1;
    private TextView day_2;
    private TextView day_3;
    private TextView day_4;
    private TextView day_5;
    private TextView day_6;
    private TextView day_7;
    /**
     * First icon column of the hcon table. The unsuffixed view serves row 1, so b_imageviewK shows
     * the icon for row K+1, driven by hcon field h(K+1)2.
     */
    private ImageView b_imageview;
    private ImageView b_imageview1;
    private ImageView b_imageview2;
    private ImageView b_imageview3;
    private ImageView b_imageview4;
    private ImageView b_imageview5;
    private ImageView b_imageview6;
    /**
     * Second icon column of the hcon table. It uses the same one-behind numbering as the b views:
     * s_imagviews takes h13 and s_imagviews6 takes h73.
     */
    private ImageView s_imagviews;
    private ImageView s_imagviews1;
    private ImageView s_imagviews2;
    private ImageView s_imagviews3;
    private ImageView s_imagviews4;
    private ImageView s_imagviews5;
    private ImageView s_imagviews6;
    /**
     * Row texts of the bcon table. day_Ns shows bcon.bN1, for example day_3s shows b31.
     */
    private TextView day_1s;
    private TextView day_2s;
    private TextView day_3s;
    private TextView day_4s;
    private TextView day_5s;
    private TextView day_6s;
    private TextView day_7s;
    /**
     * First icon column of the bcon table. Unlike the hcon icons, it is numbered like its rows, so
     * gb_imageviewN takes bcon.bN2.
     */
    private ImageView gb_imageview1;
    private ImageView gb_imageview2;
    private ImageView gb_imageview3;
    private ImageView gb_imageview4;
    private ImageView gb_imageview5;
    private ImageView gb_imageview6;
    private ImageView gb_imageview7;
    /**
     * Second icon column of the bcon table. It is also numbered like its rows: gs_imageviewsN
     * takes bcon.bN3.
     */
    private ImageView gs_imageviews1;
    private ImageView gs_imageviews2;
    private ImageView gs_imageviews3;
    private ImageView gs_imageviews4;
    private ImageView gs_imageviews5;
    private ImageView gs_imageviews6;
    private ImageView gs_imageviews7;
    /**
     * Horizontal list whose rows HarAdapter builds from data.content.
     */
    private HorizontalListView hor_listview;
    /**
     * Single-line pink chart for the risk series, filled by initDataSlppe.
     */
    private LineChart line_chats_ed;
    /**
     * Request parameter. initView replaces the empty default with the intent extra, and
     * getStringExtra returns null when that extra is absent.
     */
    String eid = "";
    /**
     * Request parameter, read from the host intent in the same way as eid and with the same null
     * outcome when the extra is missing.
     */
    String position = "";

    /**
     * Overrides the base fragment's view factory. It binds every view field first, then resolves
     * user_id, eid and position, and starts the request last. The returned root is the inflated
     * weekly_fragment layout.
     */
    @Override
    public View initView() {

        // Inflated with no parent. The root created here is the view this method returns, and
        // every findViewById below searches inside it.
        view = View.inflate(getContext(), R.layout.weekly_fragment, null);
        mLineChart = (LineChart) view.findViewById(R.id.line_chat_per);
        line_chat_per_pd = (LineChart) view.findViewById(R.id.line_chat_per_pd);
        // Private preferences file holding the logged-in user's data. It is read once
        // unconditionally and then again in the else branch below.
        SharedPreferences sp = mActivity.getSharedPreferences("user_info", mActivity.MODE_PRIVATE);
        //用户id
        user_id = sp.getString("user_id", user_id);
        // The presence check reads the fragment arguments, but the value is taken from the host
        // activity's intent extra with the same key. When the argument is absent, the stored
        // preference value is kept.
        if ((String) getArguments().get("ur_id") != null) {
            user_id = getActivity().getIntent().getStringExtra("ur_id");
        } else {
            // Repeats the preference read done just above, so the stored id, or null when none is
            // stored, remains in user_id.
            user_id = sp.getString("user_id", user_id);
        }

        // Header text that later receives data.time.
        textview_time = (TextView) view.findViewById(R.id.textview_time);

        // Seven hcon row texts, bound in row order.
        day_1 = (TextView) view.findViewById(R.id.day_1);
        day_2 = (TextView) view.findViewById(R.id.day_2);
        day_3 = (TextView) view.findViewById(R.id.day_3);
        day_4 = (TextView) view.findViewById(R.id.day_4);
        day_5 = (TextView) view.findViewById(R.id.day_5);
        day_6 = (TextView) view.findViewById(R.id.day_6);
        day_7 = (TextView) view.findViewById(R.id.day_7);
        // Seven hcon first-column icons. The first has no suffix, which shifts the numbering of
        // the rest by one.
        b_imageview = (ImageView) view.findViewById(R.id.b_imageview);
        b_imageview1 = (ImageView) view.findViewById(R.id.b_imageview1);
        b_imageview2 = (ImageView) view.findViewById(R.id.b_imageview2);
        b_imageview3 = (ImageView) view.findViewById(R.id.b_imageview3);
        b_imageview4 = (ImageView) view.findViewById(R.id.b_imageview4);
        b_imageview5 = (ImageView) view.findViewById(R.id.b_imageview5);
        b_imageview6 = (ImageView) view.findViewById(R.id.b_imageview6);

        // Seven hcon second-column icons, with the same suffix shift as the b views.
        s_imagviews = (ImageView) view.findViewById(R.id.s_imagviews);
        s_imagviews1 = (ImageView) view.findViewById(R.id.s_imagviews1);
        s_imagviews2 = (ImageView) view.findViewById(R.id.s_imagviews2);
        s_imagviews3 = (ImageView) view.findViewById(R.id.s_imagviews3);
        s_imagviews4 = (ImageView) view.findViewById(R.id.s_imagviews4);
        s_imagviews5 = (ImageView) view.findViewById(R.id.s_imagviews5);
        s_imagviews6 = (ImageView) view.findViewById(R.id.s_imagviews6);

        // Seven bcon row texts.
        day_1s = (TextView) view.findViewById(R.id.day_1s);
        day_2s = (TextView) view.findViewById(R.id.day_2s);
        day_3s = (TextView) view.findViewById(R.id.day_3s);
        day_4s = (TextView) view.findViewById(R.id.day_4s);
        day_5s = (TextView) view.findViewById(R.id.day_5s);
        day_6s = (TextView) view.findViewById(R.id.day_6s);
        day_7s = (TextView) view.findViewById(R.id.day_7s);

        // Seven bcon first-column icons, numbered from 1 to match their rows.
        gb_imageview1 = (ImageView) view.findViewById(R.id.gb_imageview1);
        gb_imageview2 = (ImageView) view.findViewById(R.id.gb_imageview2);
        gb_imageview3 = (ImageView) view.findViewById(R.id.gb_imageview3);
        gb_imageview4 = (ImageView) view.findViewById(R.id.gb_imageview4);
        gb_imageview5 = (ImageView) view.findViewById(R.id.gb_imageview5);
        gb_imageview6 = (ImageView) view.findViewById(R.id.gb_imageview6);
        gb_imageview7 = (ImageView) view.findViewById(R.id.gb_imageview7);

        // Seven bcon second-column icons, also numbered from 1.
        gs_imageviews1 = (ImageView) view.findViewById(R.id.gs_imageviews1);
        gs_imageviews2 = (ImageView) view.findViewById(R.id.gs_imageviews2);
        gs_imageviews3 = (ImageView) view.findViewById(R.id.gs_imageviews3);
        gs_imageviews4 = (ImageView) view.findViewById(R.id.gs_imageviews4);
        gs_imageviews5 = (ImageView) view.findViewById(R.id.gs_imageviews5);
        gs_imageviews6 = (ImageView) view.findViewById(R.id.gs_imageviews6);
        gs_imageviews7 = (ImageView) view.findViewById(R.id.gs_imageviews7);

        // The three charts and the list are bound before the request starts, because the chart
        // builders dereference them directly.
        hor_listview = (HorizontalListView) view.findViewById(R.id.hor_listview);
        line_chats_ed = (LineChart) view.findViewById(R.id.line_chats_ed);
        // Both request values come from the hosting activity's intent, not from the fragment
        // arguments.
        eid = getActivity().getIntent().getStringExtra("eid");
        position = getActivity().getIntent().getStringExtra("position");
        // Must stay after all the findViewById calls, because the response handler writes into
        // these fields as soon as data arrives.
        initViews();
        return view;
    }

    /**
     * Builds the parameter map, wraps the response listener in a ProgressObserver, and subscribes
     * it to the service call. It returns at once; the result arrives later through onNext.
     */
    private void initViews() {
        //访问网络获取数据
        Map<String, Object> params = new HashMap<>();
        // All three keys are put even when their values are null, which HashMap accepts.
        params.put("user_id", user_id);
        params.put("eid", eid);
        params.put("position", position);

        // The two false flags and the activity are passed straight to ProgressObserver. The
        // listener below only handles the parsed TakeZBModeld.
        ProgressObserver<TakeZBModeld> progressObservers = new ProgressObserver<TakeZBModeld>(getActivity(), false, false, new ObserverResponseListener<TakeZBModeld>() {

            @Override

            public void onNext(TakeZBModeld takeZBModeld) {

                // A null body is only logged, so the views keep whatever they showed before.
                if (takeZBModeld != null) {

                    Log.d("asdf", "takeZBModeld");

                    // Runs on the main thread because of the observeOn step below, and
                    // setTakeZBModeld relies on that to change views.
                    setTakeZBModeld(takeZBModeld);

                } else {

                    Log.d("asdf", "takeZBModeld null");
                }
            }

            @Override

            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }

        });
        // The request is built from the shared service instance with the parameter map and is
        // subscribed to just below.
        Observable<TakeZBModeld> takeZBS = ApiMethod.getInstance().getService().jiankangweek(params);

        // bindToLifecycle ties the subscription to the fragment's lifecycle. subscribeOn and
        // unsubscribeOn keep the network work and its disposal on the IO scheduler, and observeOn
        // moves delivery to the main thread so the listener can update views.
        takeZBS.compose(this.bindToLifecycle())

                .subscribeOn(Schedulers.io())

                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(progressObservers);
    }

    /**
     * Applies a response according to its status. "0" and "2" each show the server message as a
     * short toast, and "1" with non-null data fills the whole page. Any other status, or "1" with
     * null data, changes nothing on screen.
     */
    private void setTakeZBModeld(TakeZBModeld takeZBModeld) {
        // status is compared with equals on every branch below, and message is shown only by the
        // toast branches.
        String status = takeZBModeld.status;
        String message = takeZBModeld.message;
        if (status.equals("0")) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        } else if (status.equals("1") && takeZBModeld.data != null) {
            // The lists are read up front. Each one is null-checked again before its chart is
            // built, so a missing series skips only that chart.
            ArrayList<SmzlzsMorld> healthList = takeZBModeld.data.healthList;
            ArrayList<SmzlzsMorld> breathCon = takeZBModeld.data.breathCon;
            ArrayList<SmzlzsMorld> lbreathCon = takeZBModeld.data.lbreathCon;
            ArrayList<SmzlzsMorld> risk = takeZBModeld.data.risk;
            ArrayList<Mlmolrd> content = takeZBModeld.data.content;

            // The date text is written before the charts, so it appears even if a later step stops
            // early.
            textview_time.setText(takeZBModeld.data.time);
            //将数据显示在图表上

            //判断健康指数
            if (takeZBModeld.data != null && takeZBModeld.data.healthList != null) {
                // Fills mLineChart from healthList.
                initDataDay(healthList);
            }

            //风险曲线
            if (takeZBModeld.data != null && takeZBModeld.data.risk != null) {
                // Fills line_chats_ed from risk.
                initDataSlppe(risk);
            }

            //判断趋势
            if (takeZBModeld.data != null && takeZBModeld.data.breathCon != null && takeZBModeld.data.lbreathCon != null) {

                // Both breathCon and lbreathCon are required, because the x labels of this chart
                // come from lbreathCon while both lists supply points.
                initDataDays(breathCon, lbreathCon);

            }

            //建议和警告
            hor_listview.setAdapter(new HarAdapter(content));

            //显示指标
            day_1.setText(takeZBModeld.data.hcon.h11);
            // hcon fields hN1 fill the row texts day_N in order, for example h21 into day_2.
            day_2.setText(takeZBModeld.data.hcon.h21);
            day_3.setText(takeZBModeld.data.hcon.h31);
            day_4.setText(takeZBModeld.data.hcon.h41);
            day_5.setText(takeZBModeld.data.hcon.h51);
            day_6.setText(takeZBModeld.data.hcon.h61);
            day_7.setText(takeZBModeld.data.hcon.h71);
            // Each icon block maps a status string to a drawable: "0" gives dacha, "1" dagou and
            // "2" dagantanhao. Any other value leaves the view's current image untouched. Here
            // hcon.h12 drives b_imageview, the icon for row 1.
            if (takeZBModeld.data.hcon.h12.equals("0")) {//需关注
                // decodeResource creates a new Bitmap on every call, so each icon view gets its
                // own decoded copy even when several views show the same drawable.
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h12.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h12.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview.setImageBitmap(bmp);
            }

            // Row 2: hcon.h22 drives b_imageview1, one index behind its row number.
            if (takeZBModeld.data.hcon.h22.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h22.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h22.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview1.setImageBitmap(bmp);
            }

            // Row 3: for example, h32 equal to "1" puts dagou into b_imageview2.
            if (takeZBModeld.data.hcon.h32.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h32.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h32.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview2.setImageBitmap(bmp);
            }

            // Row 4: h42 drives b_imageview3.
            if (takeZBModeld.data.hcon.h42.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h42.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h42.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview3.setImageBitmap(bmp);
            }

            // Row 5: h52 drives b_imageview4.
            if (takeZBModeld.data.hcon.h52.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h52.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h52.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview4.setImageBitmap(bmp);
            }

            // Row 6: h62 drives b_imageview5.
            if (takeZBModeld.data.hcon.h62.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h62.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h62.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview5.setImageBitmap(bmp);
            }

            // Row 7: h72 drives b_imageview6, the last of the seven b icons.
            if (takeZBModeld.data.hcon.h72.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                b_imageview6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h72.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                b_imageview6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h72.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                b_imageview6.setImageBitmap(bmp);
            }
            // Second icon column of hcon: hN3 drives the s_imagviews views with the same
            // one-behind numbering, starting with h13 for the unsuffixed view.
            if (takeZBModeld.data.hcon.h13.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h13.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h13.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews.setImageBitmap(bmp);
            }
            // Row 2: h23 drives s_imagviews1.
            if (takeZBModeld.data.hcon.h23.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h23.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h23.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews1.setImageBitmap(bmp);
            }
            // Row 3: for example, h33 equal to "2" puts dagantanhao into s_imagviews2.
            if (takeZBModeld.data.hcon.h33.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h33.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h33.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews2.setImageBitmap(bmp);
            }

            // Row 4: h43 drives s_imagviews3.
            if (takeZBModeld.data.hcon.h43.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h43.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h43.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews3.setImageBitmap(bmp);
            }
            // Row 5: h53 drives s_imagviews4.
            if (takeZBModeld.data.hcon.h53.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h53.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h53.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews4.setImageBitmap(bmp);
            }
            // Row 6: h63 drives s_imagviews5.
            if (takeZBModeld.data.hcon.h63.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h63.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h63.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews5.setImageBitmap(bmp);
            }
            // Row 7: h73 drives s_imagviews6.
            if (takeZBModeld.data.hcon.h73.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                s_imagviews6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h73.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                s_imagviews6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.hcon.h73.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                s_imagviews6.setImageBitmap(bmp);
            }
            // The bcon table repeats the hcon layout: each bN1 text goes to day_Ns.
            day_1s.setText(takeZBModeld.data.bcon.b11);
            day_2s.setText(takeZBModeld.data.bcon.b21);
            day_3s.setText(takeZBModeld.data.bcon.b31);
            day_4s.setText(takeZBModeld.data.bcon.b41);
            day_5s.setText(takeZBModeld.data.bcon.b51);
            day_6s.setText(takeZBModeld.data.bcon.b61);
            day_7s.setText(takeZBModeld.data.bcon.b71);
            // The bcon icon views are numbered from 1, so bN2 drives gb_imageviewN. Here b12
            // drives gb_imageview1.
            if (takeZBModeld.data.bcon.b12.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b12.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b12.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview1.setImageBitmap(bmp);
            }
            // Row 2: b22 drives gb_imageview2.
            if (takeZBModeld.data.bcon.b22.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b22.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b22.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview2.setImageBitmap(bmp);
            }
            // Row 3: for example, b32 equal to "0" puts dacha into gb_imageview3.
            if (takeZBModeld.data.bcon.b32.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b32.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b32.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview3.setImageBitmap(bmp);
            }
            // Row 4: b42 drives gb_imageview4.
            if (takeZBModeld.data.bcon.b42.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b42.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b42.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview4.setImageBitmap(bmp);
            }
            // Row 5: b52 drives gb_imageview5.
            if (takeZBModeld.data.bcon.b52.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b52.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b52.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview5.setImageBitmap(bmp);
            }
            // Row 6: b62 drives gb_imageview6.
            if (takeZBModeld.data.bcon.b62.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b62.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b62.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview6.setImageBitmap(bmp);
            }
            // Row 7: b72 drives gb_imageview7.
            if (takeZBModeld.data.bcon.b72.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gb_imageview7.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b72.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gb_imageview7.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b72.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gb_imageview7.setImageBitmap(bmp);
            }
            // Second icon column of bcon: bN3 drives gs_imageviewsN. Here b13 drives
            // gs_imageviews1.
            if (takeZBModeld.data.bcon.b13.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b13.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews1.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b13.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews1.setImageBitmap(bmp);
            }

            // Row 2: b23 drives gs_imageviews2.
            if (takeZBModeld.data.bcon.b23.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b23.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews2.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b23.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews2.setImageBitmap(bmp);
            }

            // Row 3: b33 drives gs_imageviews3.
            if (takeZBModeld.data.bcon.b33.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b33.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews3.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b33.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews3.setImageBitmap(bmp);
            }

            // Row 4: b43 drives gs_imageviews4.
            if (takeZBModeld.data.bcon.b43.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b43.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews4.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b43.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews4.setImageBitmap(bmp);
            }

            // Row 5: b53 drives gs_imageviews5.
            if (takeZBModeld.data.bcon.b53.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b53.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews5.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b53.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews5.setImageBitmap(bmp);
            }

            // Row 6: b63 drives gs_imageviews6.
            if (takeZBModeld.data.bcon.b63.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b63.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews6.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b63.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews6.setImageBitmap(bmp);
            }

            // Row 7: b73 drives gs_imageviews7.
            if (takeZBModeld.data.bcon.b73.equals("0")) {//需关注
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dacha);
                gs_imageviews7.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b73.equals("1")) {//正常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagou);
                gs_imageviews7.setImageBitmap(bmp);
            } else if (takeZBModeld.data.bcon.b73.equals("2")) {//异常
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.dagantanhao);
                gs_imageviews7.setImageBitmap(bmp);
            }

        } else if (status.equals("2")) {
            // Status "2" gets the same handling as "0": only the server's message is shown, and
            // the views are not touched.
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the two-line comparison chart on line_chat_per_pd. Each list becomes one data set
     * whose x value is its list index. The x labels are read from lbreathCon, and all styling is
     * applied before a single invalidate at the end.
     */
    private void initDataDays(ArrayList<SmzlzsMorld> breathCon, final ArrayList<SmzlzsMorld> lbreathCon) {
        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < breathCon.size(); i++) {
            Log.e("text", ".........float......." + i);
            // intValue truncates toward zero, so a value of 72.8 plots as 72 on this chart, while
            // the other two charts keep fractions through floatValue.
            values.add(new Entry(i, breathCon.get(i).value.intValue()));
        }
        List<Entry> values2 = new ArrayList<Entry>();
        for (int i = 0; i < lbreathCon.size(); i++) {
            Log.e("text", ".........floated......." + i);
            // The second series also uses index x values, so point i of each list lines up at the
            // same x position.
            values2.add(new Entry(i, lbreathCon.get(i).value.intValue()));
        }
        // The formatter casts the axis value to int and uses it as an index into lbreathCon, so
        // the label at x = 3 is lbreathCon.get(3).xAxe. This list must cover every index the axis
        // can reach.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + lbreathCon.get((int) value).xAxe);
                return lbreathCon.get((int) value).xAxe;
            }
        };
        // The formatter is attached before any data is set. It is only called when labels are
        // drawn.
        line_chat_per_pd.getXAxis().setValueFormatter(formatter);
        LineDataSet set1 = new LineDataSet(values, "");
        LineDataSet set2 = new LineDataSet(values2, "");
        // set1 holds breathCon and set2 holds lbreathCon, and both go into one LineData shown on
        // the same axes.
        LineData data = new LineData(set1, set2);
        // A disabled Description hides the chart's corner description text. It is attached further
        // down.
        Description pd = new Description();
        pd.setEnabled(false);
        Legend legend = line_chat_per_pd.getLegend();
        // The legend is hidden, which is also why both data sets are given empty labels.
        legend.setEnabled(false);
        YAxis leftYAxis = line_chat_per_pd.getAxisLeft();
        YAxis rightYAxis = line_chat_per_pd.getAxisRight();

        line_chat_per_pd.setDrawGridBackground(false);
        // The placeholder text shows only while the chart has no data set.
        line_chat_per_pd.setNoDataText("暂无数据");

        line_chat_per_pd.setDrawBorders(false);
        line_chat_per_pd.setDragEnabled(false);
        // Touch and drag are both off, so the chart is static and does not respond to gestures.
        line_chat_per_pd.setTouchEnabled(false);
        // The vertical and horizontal reveal animations are given separate durations of 2500 ms
        // and 1500 ms.
        line_chat_per_pd.animateY(2500);
        line_chat_per_pd.animateX(1500);

        line_chat_per_pd.setDescription(pd);
        // Only the grey comparison line loses its point circles; set1 keeps them.
        set2.setDrawCircles(false);
        XAxis xAxis = line_chat_per_pd.getXAxis();

        // Labels sit under the plot rather than at the top edge.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftYAxis.setTextColor(line_chat_per_pd.getResources().getColor(R.color.char_text_color));
        rightYAxis.setTextColor(line_chat_per_pd.getResources().getColor(R.color.char_text_color));
        // A granularity of 1 keeps the axis steps at whole indices, matching the integer list
        // positions the formatter expects.
        xAxis.setGranularity(1f);


        Log.e("text", "................" + breathCon.size());
        // Seven labels are forced between the axis minimum and maximum. With seven points, x runs
        // from 0 to 6 and each label lands on exactly one index.
        xAxis.setLabelCount(7, true);
        // The x axis starts at 0 to match the first entry's index.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1F);
        // 不显示网格线
        line_chat_per_pd.getXAxis().setDrawGridLines(false);
        line_chat_per_pd.getAxisRight().setDrawGridLines(false);
        line_chat_per_pd.getAxisLeft().setDrawGridLines(false);
        //设置虚线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // The right axis is hidden, so only the left axis draws values.
        rightYAxis.setEnabled(false);


        // Both y axes start at zero.
        leftYAxis.setAxisMinimum(0);
        rightYAxis.setAxisMinimum(0);
        line_chat_per_pd.setBackgroundColor(Color.WHITE);
        //隐藏背景网格线
        line_chat_per_pd.setDrawGridBackground(false);
        //填充色
        set1.setDrawFilled(true);
        set1.setFormLineWidth(5f);
        set1.setFormSize(2f);
        //曲线是否平滑
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // set1 uses the same blue for its line and its fill.
        set1.setColor(Color.parseColor("#369AFF"));
        set1.setFillColor(Color.parseColor("#369AFF"));


        // setData comes before set2's styling. The later calls still take effect because the chart
        // keeps references to the same data set objects, and the invalidate below redraws with
        // them.
        line_chat_per_pd.setData(data);
        set2.setDrawFilled(false);
        set2.setFormLineWidth(2f);
        set2.setFormSize(15f);
        //曲线是否平滑
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setColor(Color.parseColor("#DBDBDE"));
        // The circle colour is set even though circles are turned off for set2 above.
        set2.setCircleColor(Color.parseColor("#FFFFFF"));

        // Forces a redraw with the data and styling applied above.
        line_chat_per_pd.invalidate();
    }

    /**
     * Builds the risk chart on line_chats_ed. It uses the same steps as initDataDay, but in pink
     * and from the risk list, and values keep their fractions through floatValue.
     */
    private void initDataSlppe(ArrayList<SmzlzsMorld> risk) {
        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < risk.size(); i++) {
            Log.e("text", ".........float......." + i);
            // Point i takes x = i and the risk value as y, so the x values match the list
            // positions the formatter reads.
            values.add(new Entry(i, risk.get(i).value.floatValue()));
        }
        // The anonymous formatter captures the risk parameter, which Java allows because it is
        // never reassigned. It reads the list on each redraw to label index (int) value.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + risk.get((int) value).xAxe);
                return risk.get((int) value).xAxe;
            }
        };
        // Labels come from the same list as the points, so both stay aligned as long as the list
        // is unchanged.
        line_chats_ed.getXAxis().setValueFormatter(formatter);
        LineDataSet set1 = new LineDataSet(values, "");
        LineData data = new LineData(set1);
        Description pd = new Description();
        pd.setEnabled(false);
        Legend legend = line_chats_ed.getLegend();
        legend.setEnabled(false);
        YAxis leftYAxis = line_chats_ed.getAxisLeft();
        YAxis rightYAxis = line_chats_ed.getAxisRight();

        // Line and point circles share one pink, which is repeated for the fill below.
        set1.setColor(Color.parseColor("#F84092"));
        set1.setCircleColor(Color.parseColor("#F84092"));
        line_chats_ed.setDrawGridBackground(false);
        line_chats_ed.setDrawBorders(false);
        line_chats_ed.setDragEnabled(false);
        line_chats_ed.setNoDataText("暂无数据");
        line_chats_ed.setTouchEnabled(false);
        // The y reveal runs for 2500 ms and the x reveal for 1500 ms, as on the other charts.
        line_chats_ed.animateY(2500);
        line_chats_ed.animateX(1500);

        line_chats_ed.setDescription(pd);
        XAxis xAxis = line_chats_ed.getXAxis();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Log.e("text", "................" + risk.size());
        // Forces seven evenly spaced labels from x = 0, which matches a seven-entry list one label
        // per index.
        xAxis.setLabelCount(7, true);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1F);
        // 不显示网格线
        line_chats_ed.getXAxis().setDrawGridLines(false);
        line_chats_ed.getAxisRight().setDrawGridLines(false);
        line_chats_ed.getAxisLeft().setDrawGridLines(false);
        // Only the left axis is shown; the right axis still gets a zero minimum below.
        rightYAxis.setEnabled(false);


        // Risk values plot from a zero baseline on the left axis.
        leftYAxis.setAxisMinimum(0);
        rightYAxis.setAxisMinimum(0);
        line_chats_ed.setBackgroundColor(Color.WHITE);
        //隐藏背景网格线
        line_chats_ed.setDrawGridBackground(false);
        //填充
        set1.setDrawFilled(true);
        // The filled area under the curve uses the line colour.
        set1.setFillColor(Color.parseColor("#F84092"));
        set1.setFormLineWidth(18f);
        set1.setFormSize(15f);
        //曲线是否平滑
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        // Data is attached after all styling. invalidate then triggers the redraw.
        line_chats_ed.setData(data);
        line_chats_ed.invalidate();
    }

    /**
     * Builds the health index chart on mLineChart with one purple filled curve. It uses the same
     * styling steps as initDataSlppe, and its labels come from healthList.
     */
    private void initDataDay(ArrayList<SmzlzsMorld> healthList) {

        //健康指数
        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < healthList.size(); i++) {
            Log.e("text", ".........float......." + i);
            // floatValue keeps fractional health values, so a value of 7.5 plots at 7.5.
            values.add(new Entry(i, healthList.get(i).value.floatValue()));
        }
        // Labels are looked up by truncated axis value: x = 2 shows healthList.get(2).xAxe.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("texts", "............" + healthList.get((int) value).xAxe);
                return healthList.get((int) value).xAxe;
            }
        };
        // The formatter must be attached to this chart's own x axis, because each chart reads
        // labels from its own list.
        mLineChart.getXAxis().setValueFormatter(formatter);
        LineDataSet set1 = new LineDataSet(values, "");
        LineData data = new LineData(set1);
        Description pd = new Description();
        pd.setEnabled(false);
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
        YAxis leftYAxis = mLineChart.getAxisLeft();
        YAxis rightYAxis = mLineChart.getAxisRight();

        // Line and circles share one purple, which is repeated as the fill colour.
        set1.setColor(Color.parseColor("#B097EE"));
        set1.setCircleColor(Color.parseColor("#B097EE"));
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setNoDataText("暂无数据");
        // The chart ignores touch, so no highlight or drag changes the view.
        mLineChart.setTouchEnabled(false);
        mLineChart.animateY(2500);
        mLineChart.animateX(1500);

        mLineChart.setDescription(pd);
        XAxis xAxis = mLineChart.getXAxis();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Log.e("text", "................" + healthList.size());
        // Seven forced labels from x = 0 give one label per index for a seven-entry list.
        xAxis.setLabelCount(7, true);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1F);
        // 不显示网格线
        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getAxisRight().setDrawGridLines(false);
        mLineChart.getAxisLeft().setDrawGridLines(false);
        rightYAxis.setEnabled(false);


        // The left axis starts at zero, so the fill reaches down to the baseline.
        leftYAxis.setAxisMinimum(0);
        rightYAxis.setAxisMinimum(0);
        mLineChart.setBackgroundColor(Color.WHITE);
        //隐藏背景网格线
        mLineChart.setDrawGridBackground(false);
        //填充
        set1.setDrawFilled(true);
        // The fill colour matches the line.
        set1.setFillColor(Color.parseColor("#B097EE"));
        set1.setFormLineWidth(18f);
        set1.setFormSize(15f);

        //曲线是否平滑
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        // Setting the data and then calling invalidate draws the chart with everything configured
        // above.
        mLineChart.setData(data);
        mLineChart.invalidate();
    }

    /**
     * 建议和警告
     */
    class HarAdapter extends BaseAdapter {
        /**
         * Advice and warning rows. The adapter keeps the list it was given and reads it again on
         * every getView.
         */
        private final ArrayList<Mlmolrd> content;


        /**
         * Stores the reference as given; getCount calls size on it.
         */
        public HarAdapter(ArrayList<Mlmolrd> content) {
            this.content = content;

        }

        @Override
        public int getCount() {
            // One row per element of content.
            return content.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the Mlmolrd, so callers of getItem receive
            // an Integer.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when the list passes one, and inflates hr_manb only when it
            // is null. Inflating with no parent means the XML root's layout params are not
            // applied.
            View view1 = view;
            if (view == null) {
                view1 = LayoutInflater.from(mActivity).inflate(R.layout.hr_manb, null);
            }

            // The three text views are looked up in whichever row is being bound, whether it was
            // recycled or new.
            TextView tv_name = (TextView) view1.findViewById(R.id.fenshu);
            TextView text_names = (TextView) view1.findViewById(R.id.text_names);
            TextView tian_shu = (TextView) view1.findViewById(R.id.tian_shu);

            //绑定数据
            tv_name.setText(content.get(i).content);
            // The fenshu view shows the element's content field, the text_names view its title,
            // and the tian_shu view its value.
            text_names.setText(content.get(i).title);
            tian_shu.setText(content.get(i).value);
            // The same view object is returned, whether it was recycled or newly inflated.
            return view1;
        }

    }

}
