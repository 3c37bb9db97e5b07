/*
 * Shows a paged list of time/value records that a POST endpoint returns for one user. Each request
 * runs on its own thread, and Gson parses the JSON reply there. The result goes to a Handler as
 * message 1100, or as 404 (first page or refresh) or 405 (load more) when it fails. The Handler
 * puts the rows into the RefreshListView through LsAdapter. Pull-down reloads from page 0, and
 * pull-up asks for the next page and appends it. The page counters, the row list and the Handler
 * are fields shared between the background threads and the main-thread Handler.
 */
package com.example.administrator.wisdom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeXXJModleds;
import com.example.administrator.wisdom.Molde.YuXXYodelds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.RefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SMfragment extends BaseDiscoverFragment {
    private RelativeLayout fens_eds;
    private RefreshListView it_list_views;
    /**
     * Page number sent by the initial load and by refresh.
     */
    private int number=0;
    /**
     * Counts the pages fetched by load-more; 0 means the list holds only the first page, and the
     * Handler uses that to choose between replacing rows and appending them.
     */
    private int num=0;
    private Handler handler;
    private List<TakeXXJModleds> data;
    private LsAdapter lsAdapter;
    private String userId;
    private List<Integer> list=new ArrayList<>();
    private String user_id;
    public SMfragment() {
    }
    /**
     * Keeps the user id in the arguments bundle, which is restored when the fragment is recreated.
     */
    public SMfragment(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        setArguments(bundle);
    }
    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_sm, null);
        // Reads the stored user id and falls back to the field's current value when the key is
        // absent.
        user_id = mActivity.getSharedPreferences("user_info",Activity.MODE_PRIVATE).getString("user_id", user_id);
        // Needs arguments set by the one-argument constructor; this value is the user_id sent with
        // every request.
        userId = getArguments().getString("user_id");
        it_list_views = (RefreshListView) view.findViewById(R.id.it_list_views);
        fens_eds = (RelativeLayout) view.findViewById(R.id.fens_eds);
        //初始化界面加载数据
        initViewep(number);
        it_list_views.setRefreshListener(new RefreshListView.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                // Waits 2 seconds before reloading; initViewep also builds a new Handler that
                // replaces the field.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 从第一页重新加载
                        number = 0;
                        num = 0;
                        initViewep(number);
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {//上拉加载
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Increments before the request so it asks for the next page; after the
                        // first load num is 0, so the first pull-up sends page "1".
                        num++;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The network call runs on this extra thread because Android
                                    // forbids network access on the main thread.
                                    String reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj, new OkHttpClientManager.Param("type", "3"),
                                            new OkHttpClientManager.Param("eid", "1"),
                                            new OkHttpClientManager.Param("user_id", userId),
                                            new OkHttpClientManager.Param("page", num + ""));
                                    Log.i("Date", "hahahahahh----------" + reust);
                                    Message message = handler.obtainMessage();
                                    message.what = 1100;
                                    // Parsing happens here too, so bad JSON throws and ends in
                                    // message 405 like a network error.
                                    message.obj = new Gson().fromJson(reust, YuXXYodelds.class);
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(405);
                                }
                            }
                        }).start();
                    }
                }, 2000);
            }
        });

        return view;
    }

    /**
     * The request reads the field number when the thread runs rather than page; every call site
     * passes number.
     */
    private void initViewep(final int page) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //在子线程中使用OkHTTP获取内容
                try {
                    String reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj,new OkHttpClientManager.Param("type", "3"),
                            new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("user_id", userId),
                            new OkHttpClientManager.Param("page",number+""));
                    Log.i("result", "IncomeBean.............................hehe" +reust);
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    message.obj = new Gson().fromJson(reust, YuXXYodelds.class);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
            }
        });
        // Created before the thread starts, and this is the first call from initView, so the
        // load-more thread always finds a Handler in the field.
        handler = new Handler() {
            private TakeXXJModleds takeXXJModleds;

            @Override
            public void handleMessage(Message msg) {

                // Either failure stops the refresh indicator and shows a toast; 405 also undoes
                // num++ so the next pull-up asks for the same page again.
                if (msg.what == 404 || msg.what == 405) {
                    if (msg.what == 405) num--;
                    it_list_views.onRefreshComplete();
                    Toast.makeText(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 1100) {
                    if (number == 0) {
                        if (it_list_views != null) {
                            it_list_views.onRefreshComplete();
                        }
                    }
                    YuXXYodelds beans = (YuXXYodelds) msg.obj;

                    String message = beans.message;
                   String status= beans.status;
                    // A missing data array becomes an empty list so the size checks below work.
                    if (beans.data == null) beans.data = new ArrayList<>();
                    // Only a first-page result replaces the row list; later pages are added to it
                    // further down.
                    if (num == 0) data = beans.data;

                    // Status "0" shows the server's message, "1" shows rows, and any other status
                    // changes nothing on screen.
                    if (status.equals("0")) {
                        Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {

                        // Checks the whole collected list, so an empty later page keeps the rows
                        // already shown.
                        if (data.size()>0){
                            fens_eds.setVisibility(View.GONE);
                            it_list_views.setDividerHeight(0);
                            it_list_views.setDivider(null);

                            // Appends to the same list object the adapter holds; for example, 10
                            // rows plus a 10-row page 2 gives 20 rows, shown after
                            // notifyDataSetChanged.
                            if (num>0) {
                                it_list_views.onRefreshComplete();
                                for (int i=0;i<beans.data.size();i++){
                                    takeXXJModleds = beans.data.get(i);
                                    data.add(takeXXJModleds);
                                }
                            }else {
                                data = beans.data;
                            }
                            // A first page builds a new adapter over data; later pages only
                            // refresh the existing one.
                            if (num > 0) lsAdapter.notifyDataSetChanged(); else it_list_views.setAdapter(lsAdapter = new LsAdapter(data));
                        }else {
                            // Shows the empty-state layout when there are no rows at all.
                            fens_eds.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        thread.start();
    }
    /**
     * Displays the list it receives without copying it, so rows the Handler adds appear after a
     * notify.
     */
    public class LsAdapter extends BaseAdapter{

       private final List<TakeXXJModleds> data;

       public LsAdapter(List<TakeXXJModleds> data){
           this.data = data;
       }
        @Override
        public int getCount() {
            return data.size();
       }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the row object.
            return position;
       }

        @Override
        public long getItemId(int position) {
           return position;
       }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolders holder;
            // Inflates a row and caches its two TextViews only for new views; recycled views reuse
            // the holder stored in their tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.lsyj_cares, null);
                holder = new MyHolders();
                holder.text_view_shi = (TextView) convertView
                        .findViewById(R.id.text_view_shi);
                holder.text_yichang = (TextView) convertView
                        .findViewById(R.id.text_yichang);
                convertView.setTag(holder);
            }  else {
                holder = (MyHolders) convertView.getTag();

            }
            // Binds the record's time and value fields to the two text views.
            holder.text_view_shi.setText(data.get(position).time);
            holder.text_yichang.setText(data.get(position).value);
            return convertView;
        }

        class MyHolders{
            TextView text_view_shi;
            TextView text_yichang;
        }
    }
}
