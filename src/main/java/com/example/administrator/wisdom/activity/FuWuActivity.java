/*
 * Shows the user agreement layout with a white status-bar colour and closes itself from either of
 * two controls.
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
 *用户协议；
 *
 * */
public class FuWuActivity extends Activity {

    private ImageView iv_back_ed_s;
    private TextView textviews_ed_perss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuwu_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        EndApp.getInstance().addActivity(this);
        initview();
    }

    /**
     * Binds the back icon and the textviews_ed_perss text; both listeners call finish(), so either
     * one returns to the previous screen.
     */
    private void initview() {
        iv_back_ed_s=findViewById(R.id.iv_back_ed_s);
        textviews_ed_perss=findViewById(R.id.textviews_ed_perss);
        iv_back_ed_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textviews_ed_perss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
