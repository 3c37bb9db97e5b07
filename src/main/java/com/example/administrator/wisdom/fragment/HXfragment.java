/*
 * Shows a paged list of time and value rows for a target user in a RefreshListView, fetched from
 * lsyj with type "6". initViewep installs a fresh Handler and requests page number on a worker
 * thread. Pull-to-refresh resets the counters and calls it again, while load-more increments num
 * and fetches that page on its own thread. Every response or failure comes back to the Handler as
 * a message. The Handler replaces the list for page 0 and appends for later pages, using the
 * fields number and num that both paths share.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.example.administrator.wisdom.Molde.Hxodelds;
import com.example.administrator.wisdom.Molde.TakeYjModleds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.RefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HXfragment extends BaseDiscoverFragment {

    private RefreshListView list_view;
    private Handler handler;
    private List<TakeYjModleds> data;
    private HXAdapter hxAdapter;


    public HXfragment() {
    }

    /**
     * Stores the target id in the arguments so initView can read it back under "user_id".
     */
    public HXfragment(String targetUserId) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", targetUserId);
            setArguments(bundle);
    }

    private  String targetUserId;
    private String user_id;
    @Override
    public View initView() {
        View inflate_estate = View.inflate(getContext(), R.layout.fragment_hx, null);
        SharedPreferences kobe_user = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Read but not sent; the requests below post targetUserId from the arguments instead.
        user_id = kobe_user.getString("user_id", user_id);
        targetUserId = getArguments().getString("user_id");
        list_view = (RefreshListView) inflate_estate.findViewById(R.id.list_view);
        fens_eds_pd = (RelativeLayout) inflate_estate.findViewById(R.id.fens_eds_pd);
        initViewep(number);
        list_view.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2 seconds, then restarts from page 0 by clearing both counters, so the
                // next 1100 message replaces data and builds a new adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        number = 0;
                        num = 0;
                        initViewep(number);
                    }
                }, 2000);
            }
            @Override
            public void onLoadMore() {
                // Waits 2 seconds, then advances num and requests that page; a failure sends 405
                // so the Handler can step num back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        num += 1;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj, new OkHttpClientManager.Param("type", "6"), new OkHttpClientManager.Param("eid", "1"),
                                            new OkHttpClientManager.Param("user_id", targetUserId), new OkHttpClientManager.Param("page", "" + num));
                                    Log.i("Date", "hahahahahh----------" + reust);
                                    Message message = handler.obtainMessage();
                                    message.what = 1100;
                                    // Parsing happens on the worker thread, so the Handler
                                    // receives a Hxodelds in message.obj; a parse error also lands
                                    // in the catch and sends 405.
                                    message.obj = new Gson().fromJson(reust, Hxodelds.class);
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
        return inflate_estate;
    }

    /**
     * number is the page sent by initViewep and is only ever set to 0; num counts pages loaded
     * after the first and decides between replacing and appending.
     */
    private int number = 0;
    private int num =0;
    private RelativeLayout fens_eds_pd;

    private void initViewep(final int i) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the field number, not the parameter i.
                    String reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.lsyj, new OkHttpClientManager.Param("type", "6"), new OkHttpClientManager.Param("eid", "1"),
                            new OkHttpClientManager.Param("user_id", targetUserId), new OkHttpClientManager.Param("page", "" + number));
                    Log.i("result", "IncomeBean.............................hehe" + reust);
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    message.obj = new Gson().fromJson(reust, Hxodelds.class);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
            }
        });
        // Replaced on every call, before the thread starts, so the worker finds a Handler. It is
        // created without a Looper, so it runs on the calling thread.
        handler = new Handler() {
            private TakeYjModleds takeYjModleds;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 404 || msg.what == 405) {
                    // Steps num back after a failed load-more, so the next attempt asks for the
                    // same page again.
                    if (msg.what == 405) num--;
                    list_view.onRefreshComplete();
                    Toast.makeText(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 1100) {
                    // Because number stays 0, the refresh indicator is stopped on every successful
                    // response.
                    if (number == 0) {
                        if (list_view != null) {
                            list_view.onRefreshComplete();
                        }
                    }
                    Hxodelds takeYj = (Hxodelds) msg.obj;
                    String message = takeYj.message;
                    String status = takeYj.status;
                    // A missing page becomes an empty list, so the size check and the appending
                    // loop below still work.
                    if (takeYj.data == null) takeYj.data = new ArrayList<>();
                    // For page 0 the new page becomes the whole list. For example, page 0 returns
                    // 10 rows, so data holds 10 and a new adapter is set. Load-more page 1 then
                    // returns 5 rows, which are appended to make 15, and the existing adapter is
                    // notified.
                    if (num == 0) data = takeYj.data;
                    if (status.equals("0")) {
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("1")) {
                        // Checked before appending, so for later pages it tests the rows already
                        // shown; an empty later page appends nothing and keeps the list visible.
                        if (data.size() >= 1) {
                            fens_eds_pd.setVisibility(View.GONE);
                            list_view.setDividerHeight(0);
                            list_view.setDivider(null);
                            if (num > 0) {
                                list_view.onRefreshComplete();//完成刷新回调
                                for (int i = 0; i < takeYj.data.size(); i++) {
                                    takeYjModleds=takeYj.data.get(i);
                                    data.add(takeYjModleds);
                                }
                            } else {
                                data = takeYj.data;
                            }

                            // HXAdapter keeps the data reference it was given, so for later pages
                            // appending to data and notifying is enough; page 0 gets a new adapter
                            // over the new list.
                            if (num > 0) hxAdapter.notifyDataSetChanged(); else list_view.setAdapter(hxAdapter = new HXAdapter(data));
                        } else {
                            //没有数据的时候显示这个布局
                            fens_eds_pd.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Binds each row's time and value into hx_cares views. A recycled row reuses the MyHolder
     * stored in its tag instead of looking up the TextViews again.
     */
    public class HXAdapter extends BaseAdapter {
        private final List<TakeYjModleds> data;

        public HXAdapter(List<TakeYjModleds> data) {
           this.data=data;
        }
        @Override
        public int getCount() {
            return data.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            if (convertView==null){
                convertView= LayoutInflater.from(mActivity).inflate(R.layout.hx_cares,null);
                holder=new MyHolder();
                holder.text_view_shis=(TextView) convertView.findViewById(R.id.text_view_shis);
                holder.text_yichangs= (TextView) convertView.findViewById(R.id.text_yichangs);
                convertView.setTag(holder);
            }else {
                holder= (MyHolder) convertView.getTag();
            }
            holder.text_view_shis.setText(data.get(position).time);
            holder.text_yichangs.setText(data.get(position).value);
            return convertView;
        }
        class  MyHolder{
            TextView text_view_shis,text_yichangs;
        }
    }

}
