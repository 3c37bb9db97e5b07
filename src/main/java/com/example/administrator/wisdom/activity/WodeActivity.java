/*
 * Sends the stored user id with a fixed eid of "1" to a server endpoint on a background thread,
 * then parses the reply on the main thread. When the reply's status is "1", it attaches an adapter
 * to an ExpandableListView; that adapter draws from the fixed groups and childs arrays held in
 * this class. The worker thread and the handler share the reust field. The thread writes the
 * response and then posts what 0, or 404 on any exception, and the handler reads reust only after
 * that message arrives.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeYuJModleds;
import com.example.administrator.wisdom.Molde.YuJModelds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.google.gson.Gson;

import java.util.List;

//分区
public class WodeActivity extends Activity {
    private ExpandableListView listview_xe;
    /**
     * Group i in groups owns row i of childs, so both arrays must keep the same length, because
     * the adapter indexes childs[i] by group position.
     */
    private String[] groups = {"A","B","C"};
    private String [][] childs={{"A1","A2","A3","A4"},{"A1","A2","A3","B4"},{"A1","A2","A3","C4"}};
    private String reust;
    private ListView he;
    private Handler handler;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haha);
        SharedPreferences share = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = share.getString("user_id", user_id);


        initData();




        // The list view is looked up after initData has started the request. This still works
        // because the handler only touches listview_xe while processing a message on the main
        // thread, and that happens after onCreate returns.
        listview_xe=(ExpandableListView)findViewById(R.id.listview_xe);


    }

    private void initData() {


        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.yjx,
                            new OkHttpClientManager.Param("user_id", user_id),
                            new OkHttpClientManager.Param("eid", "1")


                    );

                    Log.i("Date", "hahahahahh----------" + reust);
                    Message msg2 = handler.obtainMessage();
                    msg2.what = 0;

                    handler.sendMessage(msg2);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the request, network errors included, becomes a 404 message,
                    // which shows the network-error toast.
                    handler.sendEmptyMessage(404);
                }

            }
        });


        // The handler is assigned before thread.start() below, because run() reads the handler
        // field when it posts. It is created in onCreate with no Looper argument, so handleMessage
        // runs on the main thread, where showing Toasts and setting adapters is allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 404) {
                    Toast.makeText(WodeActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 0) {
                    Gson gson = new Gson();
                    YuJModelds bean = gson.fromJson(reust,YuJModelds.class);
                    String message = bean.message;
                    String status = bean.status;
                    List<TakeYuJModleds> data = bean.data;

                    // Status "0" shows the server's message text, and status "1" installs the
                    // adapter. Any other status leaves the screen unchanged.
                    if (status.equals("0")){
                        Toast.makeText(WodeActivity.this,message,Toast.LENGTH_SHORT).show();
                    }else if(status.equals("1")){
                        listview_xe.setAdapter(new MyExpandableListView());
                    }
                }
            }
        };
        thread.start();
    }



    class MyExpandableListView extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.length;
        }
        @Override
        public int getChildrenCount(int i)
        {
            // For example, group 2 returns childs[2].length, which is 4.
            return childs[i].length;
        }

        @Override
        public Object getGroup(int i)
        {
            return groups[i];
        }
        @Override
        public Object getChild(int i, int i2)
        {
            return childs[i][i2];
        }

        @Override
        public long getGroupId(int i)
        {
            // Positions double as ids, which is why hasStableIds can return true while the arrays
            // never change.
            return i;
        }
        @Override
        public long getChildId(int i, int i2)
        {
            return i2;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup)
        {
            if(view==null)
            {
                // A row is inflated only when no recycled view is passed in. A reused view already
                // holds the text_tile TextView, so only its text is reset.
                view=getLayoutInflater().inflate(R.layout.item_lte_relate_group,null);
            }

            TextView group_text=(TextView)view.findViewById(R.id.text_tile);
            group_text.setText(groups[i]);
            return view;
        }

        @Override
        public View getChildView(int i, int i2, boolean isLastChild, View view, ViewGroup viewGroup)
        {
            if(view==null)
            {
                view=getLayoutInflater().inflate(R.layout.item_lte_relate_child,null);
            }
            TextView child_text=(TextView)view.findViewById(R.id.textview_pe);
            child_text.setText(childs[i][i2]);
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i2)
        {
            return true;
        }
    }

}
