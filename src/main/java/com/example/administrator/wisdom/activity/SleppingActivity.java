/*
 * Sleep-analysis page that stacks two fragments: a daily report card and a warning-history list
 * for the user stored in the user_info preferences. onCreate sets the layout and the white status
 * bar and reads user_id. initView then wires both close targets and places both fragments in one
 * transaction.
 */
package com.example.administrator.wisdom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.BlankFragmentTwo;
import com.example.administrator.wisdom.fragment.SMfragment;
import com.example.administrator.wisdom.utils.StatusBarUtil;

/**
 * 睡眠分析：睡眠日报卡片（BlankFragmentTwo）+ 睡眠历史预警（SMfragment）
 */
public class SleppingActivity extends FragmentActivity {

    private ImageView flassh_ep_slepping;
    private TextView tetxveiwfans_slepping;
    private BlankFragmentTwo blankFragmentTwo;
    private SMfragment smfragment;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slepping);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default passed here is the field itself, which is still null at this point, so a
        // missing user_id reaches SMfragment as null.
        user_id = sharedPreferences.getString("user_id", user_id);
        // initView has to come after the preference read, because it hands user_id to SMfragment.
        initView();
    }

    private void initView() {
        flassh_ep_slepping = (ImageView) findViewById(R.id.flassh_ep_slepping);
        tetxveiwfans_slepping = (TextView) findViewById(R.id.tetxveiwfans_slepping);

        flassh_ep_slepping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tetxveiwfans_slepping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        blankFragmentTwo = new BlankFragmentTwo();
        // The user id goes in through the constructor, not through an arguments Bundle.
        smfragment = new SMfragment(user_id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_lout_ribao, blankFragmentTwo);
        transaction.replace(R.id.frame_lout_yujing, smfragment);
        // One commit places both fragments together, each into its own container.
        transaction.commit();//提交
    }
}
