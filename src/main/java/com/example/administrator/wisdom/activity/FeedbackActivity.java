/*
 * Shows a feedback screen with two controls that close it and a submit button that shows a "提交成功"
 * toast; this code reads and sends none of the entered text.
 */
package com.example.administrator.wisdom.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.StatusBarUtil;

/**
 *意见反馈；
 *
 * */
public class FeedbackActivity extends Activity {

    private Button button_al_als;
    private ImageView iv_back,iv_back_ed;
    private TextView tetxveiwfans_ws;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"),false);
        EndApp.getInstance().addActivity(this);
        iv_back=findViewById(R.id.iv_back);
        tetxveiwfans_ws=findViewById(R.id.tetxveiwfans_ws);
        button_al_als=findViewById(R.id.button_al_als);
        // The back icon and the tetxveiwfans_ws text both just call finish(), which returns to the
        // screen that started this one.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans_ws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button_al_als.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears at once on each press, with no validation and no network call.
                Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
