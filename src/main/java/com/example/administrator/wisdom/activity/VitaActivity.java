/*
 * Vital-signs page. It sets the layout and the white status bar, makes the back icon and the title
 * text close the page, and places a new HomeepFragment in its container with no arguments.
 */
package com.example.administrator.wisdom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.HomeepFragment;
import com.example.administrator.wisdom.utils.StatusBarUtil;

/**
 * 生命体征：本人设备（eid、position 由首页传入），HomeepFragment 从本页的 intent 读取
 */
public class VitaActivity extends FragmentActivity {

    private ImageView flassh_ep_vita;
    private TextView tetxveiwfans_vita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vita);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        initView();
    }

    private void initView() {
        flassh_ep_vita = (ImageView) findViewById(R.id.flassh_ep_vita);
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

        // replace also removes any fragment that the fragment manager restored into this container
        // after a configuration change, so only the fresh instance remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_lout_vita, new HomeepFragment()).commit();
    }
}
