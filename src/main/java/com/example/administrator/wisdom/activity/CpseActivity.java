/*
 * Static product-introduction screen. It sets its layout, applies a white status bar through
 * StatusBarUtil, registers itself with the shared EndApp instance, and closes when either the back
 * icon or the title text is tapped.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.StatusBarUtil;

/**
 *
 *产品介绍（首页图片进入）；
 *
 * */
public class CpseActivity extends Activity {

    private ImageView iv_back_cpse;
    private TextView textviews_cpse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpse);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        EndApp.getInstance().addActivity(this);
        // initview must run after setContentView, because findViewById returns null before a
        // layout is set.
        initview();
    }

    private void initview() {
        iv_back_cpse=findViewById(R.id.iv_back_cpse);
        textviews_cpse=findViewById(R.id.textviews_cpse);
        iv_back_cpse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title text also works as a back target, so both views just call finish.
        textviews_cpse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
