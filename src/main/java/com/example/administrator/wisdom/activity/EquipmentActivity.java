/*
 * Lets the user type a password twice and, once both entries match, posts it with the stored
 * user_id to the NetworkConnectionsUtils.zhuce endpoint. Input is checked on the main thread. The
 * request runs on a new background thread, and its result comes back as a toast through
 * runOnUiThread. The JSON reply is read for its status field: "1" gives the success toast and any
 * other value gives the failure toast.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.OkHttpClientManager;
import com.example.administrator.wisdom.utils.StatusBarUtil;

import org.json.JSONObject;

/**
 *
 * 密码设置或更改；
 *
 * */
public class EquipmentActivity extends Activity {

    /**
     * The two password fields: editText_hahes holds the first entry and editText_hahe the repeat.
     */
    private EditText editText_hahes,editText_hahe;
    private Button button_al_als;
    /**
     * Trimmed copies of the two entries, refilled on each button click and read later by the
     * worker thread.
     */
    private String paworld,paworlds;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#2fd17d"),false);
        iv_back=findViewById(R.id.iv_back);
        EndApp.getInstance().addActivity(this);
        button_al_als=findViewById(R.id.button_al_als);
        editText_hahes=findViewById(R.id.editText_hahes);
        editText_hahe=findViewById(R.id.editText_hahe);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button_al_als.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paworld=editText_hahes.getText().toString().trim();
                paworlds=editText_hahe.getText().toString().trim();
                // A length mismatch and a content mismatch show the same toast, and only entries
                // that are equal after trimming reach the request. Two empty fields count as
                // equal, so they pass both checks and are sent as an empty password.
                if(paworld.length()!=paworlds.length()){
                    Toast.makeText(EquipmentActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                }else if(!paworld.equals(paworlds)){
                    Toast.makeText(EquipmentActivity.this, "请输入相同的密码", Toast.LENGTH_SHORT).show();
                }else {
                    // Network I/O runs off the main thread because postAsString blocks until the
                    // reply arrives.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // user_id comes from the user_info preferences, or an empty string
                                // when none is stored.
                                String reust = OkHttpClientManager.postAsString(NetworkConnectionsUtils.zhuce,
                                        new OkHttpClientManager.Param("user_id",getSharedPreferences("user_info", MODE_PRIVATE).getString("user_id", "")),
                                        new OkHttpClientManager.Param("password",paworlds));
                                Log.i("reust","IncomeBean ................................IncomeBean"+reust);
                                JSONObject obj = new JSONObject(reust);
                                // getString throws if the reply has no status field, and a reply
                                // that is not JSON throws in the constructor; both cases land in
                                // the catch below.
                                final String status=obj.getString("status");
                                // Toasts must be shown on the UI thread, so the result is posted
                                // back there rather than shown from the worker.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                if(status.equals("1")){
                                    Toast.makeText(EquipmentActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(EquipmentActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                                }
                                    }
                                });
                            }catch (Exception e){
                                // Any failure, whether from the network or from parsing, gives the
                                // same network-error toast.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EquipmentActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
    }
}
