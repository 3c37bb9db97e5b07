/*
 * Hosts a HomeepFragment in frame_lout_you below a title bar whose back icon and text both close
 * the screen. An optional ur_id intent extra is forwarded to the fragment in its arguments bundle.
 * When the extra is absent, user_id falls back to the id saved in the user_info preferences, while
 * the fragment still receives a null ur_id.
 */
package com.example.administrator.wisdom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.HomeepFragment;
import com.example.administrator.wisdom.utils.StatusBarUtil;

public class QQGActivity extends FragmentActivity{

    private HomeepFragment homeepFragment;
    private ImageView flassh_ep_per;
    private FrameLayout frame_lout_you;
    private TextView tetxveiwfans;
    private String ur_id;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqg_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // ur_id stays null when the intent carries no such extra, and that selects the preferences
        // branch below.
        ur_id = getIntent().getStringExtra("ur_id");
        if (ur_id != null) {
            user_id = getIntent().getStringExtra("ur_id");
        } else {
            // The default passed is the field itself, still null here, so user_id is null when
            // neither the extra nor the preference exists.
            user_id = sharedPreferences.getString("user_id", user_id);
        }
        initView();
    }

    private void initView() {
        flassh_ep_per=(ImageView)findViewById(R.id.flassh_ep_per);
        frame_lout_you=(FrameLayout)findViewById(R.id.frame_lout_you);
        tetxveiwfans=(TextView)findViewById(R.id.tetxveiwfans);

        flassh_ep_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homeepFragment =new HomeepFragment();
        //将数据传到fragment端
        Bundle bundle = new Bundle();
        // ur_id, not user_id, goes into the bundle; setArguments is called before the fragment is
        // added to the manager.
        bundle.putString("ur_id", ur_id);
        homeepFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in frame_lout_you before adding this one.
        transaction.replace(R.id.frame_lout_you, homeepFragment);
        transaction.commit();//提交
    }


}
