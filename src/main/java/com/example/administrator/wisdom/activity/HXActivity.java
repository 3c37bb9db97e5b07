/*
 * Breathing-detail page built on XxGActivity: an instance initializer sets layoutId, ill and
 * riskKey, and onCreate then adds HXfragment for the stored user.
 */
package com.example.administrator.wisdom.activity;

import android.os.Bundle;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.HXfragment;

/**
 * 呼吸详情（ill=2），下方为呼吸历史预警 HXfragment
 */
public class HXActivity extends XxGActivity {
    {
        // An instance initializer runs during construction, before onCreate, so the parent already
        // sees these values when it builds the page.
        layoutId = R.layout.activity_hx;
        ill = "2";
        riskKey = "typeB";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //呼吸历史预警
        String user_id = getSharedPreferences("user_info", MODE_PRIVATE).getString("user_id", null);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_lout_hx, new HXfragment(user_id)).commit();
    }
}
