/*
 * Sleep-quality screen that switches one container between a day fragment and a week fragment.
 * onCreate reads ur_id, writes default eid and position extras when no eid was given, wires the
 * back and tab clicks, and then shows the day fragment. Each tab click recolours both tab labels
 * and swaps the container to that tab's fragment, creating it with ur_id on first use and reusing
 * it after that.
 */
package com.example.administrator.wisdom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.SheepMonthFragment;
import com.example.administrator.wisdom.fragment.SheeprestFragment;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.StatusBarUtil;

/**
 * 睡眠质量：日报（SheepMonthFragment）/ 周报（SheeprestFragment）
 */
public class SheepkNise extends FragmentActivity {

    private ImageView back_sheep;
    private TextView tetxveiwfans_sheep, tv_tab_day, tv_tab_week;
    private FragmentManager fm;
    private RelativeLayout rl_tab_day, rl_tab_week;
    /**
     * Kept in fields so that later tab clicks reuse the same fragment instead of building a new
     * one each time.
     */
    private SheepMonthFragment dayFragment;
    private SheeprestFragment weekFragment;
    private String ur_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheepknise);
        EndApp.getInstance().addActivity(this);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        // ur_id is null when the starting intent lacks it, and it is passed on unchanged to both
        // fragments.
        ur_id = getIntent().getStringExtra("ur_id");
        //睡眠分析页进入时没有设备参数，默认为监测仪
        if (getIntent().getStringExtra("eid") == null) {
            // getIntent returns this activity's own Intent, so these extras stay visible to any
            // later reader of it. The eid and position defaults are always written together.
            getIntent().putExtra("eid", "1");
            getIntent().putExtra("position", "0");
        }
        initview();
        initData();

        //添加碎片fragment
        dayFragment = new SheepMonthFragment();
        // The day fragment is shown first, and the day-tab click later finds this same instance
        // already set.
        Bundle bundle = new Bundle();
        bundle.putString("ur_id", ur_id);
        dayFragment.setArguments(bundle);
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_container_sheep, dayFragment);
        transaction.commit();
    }

    private void initview() {
        back_sheep = (ImageView) findViewById(R.id.back_sheep);
        tetxveiwfans_sheep = (TextView) findViewById(R.id.tetxveiwfans_sheep);
        tv_tab_day = (TextView) findViewById(R.id.tv_tab_day);
        tv_tab_week = (TextView) findViewById(R.id.tv_tab_week);
        rl_tab_day = (RelativeLayout) findViewById(R.id.rl_tab_day);
        rl_tab_week = (RelativeLayout) findViewById(R.id.rl_tab_week);
    }

    private void initData() {
        back_sheep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tetxveiwfans_sheep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_tab_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both labels are recoloured on every click: the chosen tab gets #43ACEE and the
                // other gets #999999.
                tv_tab_day.setTextColor(Color.parseColor("#43ACEE"));
                tv_tab_week.setTextColor(Color.parseColor("#999999"));

                if (dayFragment == null) {
                    dayFragment = new SheepMonthFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ur_id", ur_id);
                    dayFragment.setArguments(bundle);
                }

                fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // replace takes out whichever fragment fills the container and puts this one in.
                // With no back stack, pressing back leaves the activity instead of returning to
                // the other tab.
                transaction.replace(R.id.fl_container_sheep, dayFragment);
                transaction.commit();
            }
        });

        rl_tab_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_tab_day.setTextColor(Color.parseColor("#999999"));
                tv_tab_week.setTextColor(Color.parseColor("#43ACEE"));

                // Built only on the first week-tab click, with the same ur_id argument as the day
                // fragment.
                if (weekFragment == null) {
                    weekFragment = new SheeprestFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ur_id", ur_id);
                    weekFragment.setArguments(bundle);
                }

                fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fl_container_sheep, weekFragment);
                transaction.commit();
            }
        });
    }
}
