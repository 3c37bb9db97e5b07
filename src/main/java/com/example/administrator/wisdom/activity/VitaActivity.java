package com.example.administrator.wisdom.activity;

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

/**
 * 生命体征：本人设备（eid、position 由首页传入），HomeepFragment 从本页的 intent 读取
 */
public class VitaActivity extends FragmentActivity {

    private HomeepFragment homeepFragment;
    private ImageView flassh_ep_vita;
    private FrameLayout frame_lout_vita;
    private TextView tetxveiwfans_vita;
    private String ur_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vita);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        ur_id = getIntent().getStringExtra("ur_id");
        initView();
    }

    private void initView() {
        flassh_ep_vita = (ImageView) findViewById(R.id.flassh_ep_vita);
        frame_lout_vita = (FrameLayout) findViewById(R.id.frame_lout_vita);
        tetxveiwfans_vita = (TextView) findViewById(R.id.tetxveiwfans_vita);

        flassh_ep_vita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans_vita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homeepFragment = new HomeepFragment();
        //将数据传到fragment端
        Bundle bundle = new Bundle();
        bundle.putString("ur_id", ur_id);
        homeepFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_lout_vita, homeepFragment);
        transaction.commit();//提交
    }
}
