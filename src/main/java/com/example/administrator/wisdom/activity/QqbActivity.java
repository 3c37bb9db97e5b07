/*
 * Shows the user's list of linked accounts, lets the user add one by phone number and remark name,
 * and lets the user delete one after a confirmation dialog. Each operation posts a form request to
 * a server URL on a new worker thread. The worker stores the reply text in a field and sends
 * message 1100 on success or 404 on failure to a Handler. That Handler, created on the main
 * thread, parses the JSON with Gson and updates toasts or the list. The add and delete flows share
 * the result field, and a successful add reloads the list.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.Molde.TakeDelterModelds;
import com.example.administrator.wisdom.Molde.TakeZGLModelds;
import com.example.administrator.wisdom.Molde.TakeZGLPerModelds;
import com.example.administrator.wisdom.Molde.TakebPersModleds;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.MyListView;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QqbActivity extends Activity {


    private ImageView back_esps;
    private TextView edittext_viewpes_eps;
    private TextView edittext_viewpes;
    private TextView tetxveiwfans;
    private Button button_textview_view_eds;
    private MyListView listview_ep;
    /**
     * Read from the "user_info" preferences in onCreate and sent as the user_id parameter with
     * every request.
     */
    private String user_id;
    /**
     * Raw reply text shared by the add and delete workers; it is written on a worker thread and
     * read later by handler1 or handler2 when message 1100 arrives.
     */
    private String result;
    private String phone;
    private String names;
    /**
     * Raw reply of the list request, written by the loadList worker and parsed by handler.
     */
    private String results;
    /**
     * Delete-flow handler, recreated each time a row is clicked.
     */
    private Handler handler2;
    /**
     * Add-flow handler, recreated on every press of the add button.
     */
    private Handler handler1;
    /**
     * List-loading handler, recreated on every loadList call.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqb_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#ffffff"), false);
        EndApp.getInstance().addActivity(this);
        //获取新建的sp对象
        SharedPreferences userInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);

        // The default is the field's own value, which is still null here, so a missing key leaves
        // user_id null.
        user_id = userInfo.getString("user_id", user_id);
        // Calling this before initView works because the reply is handled on the main thread, and
        // that cannot happen until onCreate returns and listview_ep has been assigned.
        loadList();
        initView();

    }

    private void initView() {
        edittext_viewpes = (EditText) findViewById(R.id.edittext_viewpes);
        edittext_viewpes_eps = (EditText) findViewById(R.id.edittext_viewpes_eps);
        button_textview_view_eds = (Button) findViewById(R.id.button_textview_view_eds);
        listview_ep = (MyListView) findViewById(R.id.listview_ep);
        back_esps = (ImageView) findViewById(R.id.back_esps);
        tetxveiwfans = (TextView) findViewById(R.id.tetxveiwfans);

        back_esps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tetxveiwfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        button_textview_view_eds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, which hides it when it is showing after typing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                phone = edittext_viewpes.getText().toString();
                // The remark is trimmed before the length check, so surrounding spaces do not
                // count toward the limit.
                names = edittext_viewpes_eps.getText().toString().trim();

                Thread thread = null;
                // A remark of 11 or more characters only shows a toast; thread stays null, so the
                // start call at the end of this listener is skipped.
                if(names.length()>10){
                    Toast.makeText(QqbActivity.this, "备注名不能超过十个字符", Toast.LENGTH_SHORT).show();
                }else {


                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //result在子线程中赋值
                                result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.qinqing
                                        , new OkHttpClientManager.Param("user_id", user_id)
                                        , new OkHttpClientManager.Param("phone", phone)
                                        , new OkHttpClientManager.Param("rname", names));


                                Log.i("result", "IncomeBean.............................hehe" + result);
                                //告诉handler可以更新ui
                                Message message = handler1.obtainMessage();
                                message.what = 1100;
                                handler1.sendMessage(message);

                            } catch (Exception e) {
                                e.printStackTrace();
                                handler1.sendEmptyMessage(404);
                            }
                        }
                    });

                }

                // Assigned on the main thread before the worker starts, so the worker always finds
                // a handler bound to the main looper when it posts its result.
                handler1 = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        if (msg.what == 404) {
                            Toast.makeText(QqbActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        //更新ui
                        if (msg.what == 1100) {
                            Gson gson = new Gson();
                            TakeZGLModelds takeZGLModelds = gson.fromJson(result, TakeZGLModelds.class);
                            String message = takeZGLModelds.message;
                            String status = takeZGLModelds.status;
                            // Status "1" gets a long toast kept up by showMyToast. Statuses "0"
                            // through "4" other than "1" get a short toast with the server
                            // message. Any other status shows nothing.
                            if (status.equals("1")) {

                                Toast toast = Toast.makeText(QqbActivity.this, message, Toast.LENGTH_LONG);
                                // With 20000 ms the toast is shown again every 3 seconds until it
                                // is cancelled at 20 seconds.
                                showMyToast(toast, 20000);

                            } else if (status.equals("0")) {
                                Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();

                            } else if (status.equals("2")) {
                                Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();

                            } else if (status.equals("3")) {
                                Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else if (status.equals("4")) {
                                Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                            // The list is reloaded after every parsed reply, whatever the status,
                            // so it reflects the server state after the attempt.
                            loadList();
                        }
                    }
                };
                if (thread != null) thread.start();
            }
        });
    }


    /**
     * Fetches the account list for user_id and, on status "1", binds it to listview_ep through a
     * new MyxperAdapter.
     */
    private void loadList() {

        //开启一条子线程拿数据（有网路请求、读取大量数据等耗时操作请开线程做）
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //results在子线程中赋值
                    results = OkHttpClientManager.postAsString(NetworkConnectionsUtils.liebiao
                            , new OkHttpClientManager.Param("user_id", user_id));
                    Log.i("result", "IncomeBean.............................hehe" + results);
                    //告诉handler可以更新ui
                    Message message = handler.obtainMessage();
                    message.what = 1100;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
            }
        });

        // Assigned before the worker is started below, so the worker's handler.obtainMessage call
        // never sees a handler from an older call.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 404) {
                    Toast.makeText(QqbActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                //更新ui
                if (msg.what == 1100) {
                    Gson gson = new Gson();
                    TakeZGLPerModelds takeZGLModelds = gson.fromJson(results, TakeZGLPerModelds.class);
                    String message = takeZGLModelds.message;
                    String status = takeZGLModelds.status;
                    // Status "0" only shows the server message. Status "1" fills the list. Any
                    // other status leaves the list unchanged.
                    if (status.equals("0")) {
                        Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();

                    } else if (status.equals("1")) {
                        List<TakebPersModleds> data = takeZGLModelds.data;
                        // A fresh adapter replaces any previous one, so the list shows only the
                        // latest reply.
                        listview_ep.setAdapter(new MyxperAdapter(data));

                    }

                }

            }
        };
        thread.start();
    }

    /**
     * 这样Toast显示的时间就时间长了
     */

    public void showMyToast(final Toast toast, final int cnt) {

        // The first timer calls show at delay 0 and every 3000 ms after that. For example, with
        // cnt 20000 it fires at 0, 3000 and so on up to 18000, which is 7 shows.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        // One-shot timer that fires after cnt ms and stops both the toast and the repeating timer;
        // without timer.cancel the repeats would go on forever.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);

    }


    /**
     * Maps each TakebPersModleds to a row that shows its acount and name, and wires that row's
     * click to the confirm-and-delete flow.
     */
    class MyxperAdapter extends BaseAdapter {
        private final List<TakebPersModleds> data;

        public MyxperAdapter(List<TakebPersModleds> data) {

            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index rather than the element; callers needing data should index the
            // list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up and their listeners
            // are reset on every call, so each row always acts on its current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(QqbActivity.this).inflate(R.layout.inser_manb, null);
            }
            TextView textveiw_herpe_ha_phone = (TextView) convertView.findViewById(R.id.textveiw_herpe_ha_phone);
            TextView textveiw_herpees = (TextView) convertView.findViewById(R.id.textveiw_herpees);
            ImageView iagment_iagen_ep = (ImageView) convertView.findViewById(R.id.iagment_iagen_ep);
            RelativeLayout relative_latour_erps = (RelativeLayout) convertView.findViewById(R.id.relative_latour_erps);

            textveiw_herpe_ha_phone.setText(data.get(position).acount);
            textveiw_herpees.setText(data.get(position).name);
            // The whole row is clickable; a click opens a confirmation dialog.
            relative_latour_erps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QqbActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("您确定要删除已授权账户吗？");
                    // The button labelled "取消" is set as the positive button and only closes the
                    // dialog.
                    builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The button labelled "确定" is set as the negative button and starts the delete
                    // request on a worker thread.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //result在子线程中赋值
                                        result = OkHttpClientManager.postAsString(NetworkConnectionsUtils.delter
                                                , new OkHttpClientManager.Param("user_id", user_id)
                                                ,new OkHttpClientManager.Param("ur_id", data.get(position).ur_id));
                                        //告诉handler可以更新ui
                                        Message message = handler2.obtainMessage();
                                        message.what = 1100;
                                        handler2.sendMessage(message);

                                        Log.i("result", "IncomeBean.............................hehe" + result);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler2.sendEmptyMessage(404);
                                    }
                                }
                            }).start();
                        }
                    });
                    builder.show();

                    // Assigned right after the dialog opens; the confirm click runs later on the
                    // main thread, so handler2 is already set when the worker posts to it.
                    handler2 = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {

                            if (msg.what == 404) {
                                Toast.makeText(QqbActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            //更新ui
                            if (msg.what == 1100) {
                                Gson gson = new Gson();
                                TakeDelterModelds takeDelterModelds = gson.fromJson(result, TakeDelterModelds.class);
                                String message = takeDelterModelds.message;
                                String status = takeDelterModelds.status;
                                if (status.equals("0")) {
                                    Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();

                                } else if (status.equals("1")) {
                                    Toast.makeText(QqbActivity.this, message, Toast.LENGTH_SHORT).show();

                                    // The element is removed from the same list this adapter
                                    // holds, and a new adapter is bound. Rebinding rows gives
                                    // every listener a position that matches the shortened list;
                                    // for example, after removing index 1, the old index 2 becomes
                                    // 1.
                                    data.remove(position);
                                    listview_ep.setAdapter(new MyxperAdapter(data));
                                }
                            }
                        }
                    };

                }
            });

            return convertView;

        }


    }


}
