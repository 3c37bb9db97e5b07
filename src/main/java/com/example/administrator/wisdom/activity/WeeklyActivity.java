/*
 * Shows a screen whose container frame holds either a WeeklyFragment or a MonthysFragment, with
 * two tab rows that switch between them and swap their icons. onCreate reads the user id, resolves
 * the views, wires the click handlers, and then commits the weekly fragment as the starting
 * content. The "ur_id" intent extra reaches the fragments through an argument bundle. Each
 * fragment is created once and kept in a field, so later tab clicks reuse the same instance.
 */
package com.example.administrator.wisdom.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.MonthysFragment;
import com.example.administrator.wisdom.fragment.WeeklyFragment;
import com.example.administrator.wisdom.utils.EndApp;
import com.example.administrator.wisdom.utils.StatusBarUtil;

public class WeeklyActivity extends FragmentActivity {

    private ImageView back_backs,tv_onlines_ed,tv_onlines1_ed;
    private TextView   tetxveiwfans_ed;
    private  String user_id;
    private FragmentManager fm;
    private RelativeLayout rl_online_ed,rl_hand_ed;
    private FrameLayout fl_container_ed;
    /**
     * These fields hold the cached fragment instances. onCreate fills weekFragment, and the month
     * tab fills monthFragment on its first click, so switching tabs reuses them instead of
     * rebuilding them.
     */
    private WeeklyFragment weekFragment;
    private MonthysFragment monthFragment;
    private String ur_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weekep_activity);
        EndApp.getInstance().addActivity(this);
        StatusBarUtil.initWindow(this, Color.parseColor("#FFFFFF"), false);
        SharedPreferences share = getSharedPreferences("user_info", MODE_PRIVATE);
        user_id = share.getString("user_id", user_id);
        ur_id = getIntent().getStringExtra("ur_id");
        // An intent that carries ur_id takes priority over the stored id. Otherwise the id read
        // from the user_info preferences is kept, and it stays null if neither source has one.
        if (ur_id != null) {
            user_id = getIntent().getStringExtra("ur_id");
        } else {
            user_id = share.getString("user_id", user_id);
        }
        // The views must be found before initData runs, because initData attaches listeners to
        // them.
        initview();
        initData();

        //添加碎片fragment
        weekFragment = new WeeklyFragment();
        // The starting weekly fragment gets the same ur_id argument that the month tab later
        // passes to MonthysFragment, and that value may be null.
        Bundle bundle = new Bundle();
        bundle.putString("ur_id",ur_id);
        weekFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is already in the container, so only one of the two
        // tabs shows at a time.
        transaction.replace(R.id.fl_container_ed, weekFragment);
        transaction.commit();

    }

    private void initview() {
        back_backs=(ImageView)findViewById(R.id.back_backs);
        tv_onlines_ed=(ImageView)findViewById(R.id.tv_onlines_ed);
        tv_onlines1_ed=(ImageView)findViewById(R.id.tv_onlines1_ed);
        tetxveiwfans_ed=(TextView)findViewById(R.id.tetxveiwfans_ed);
        rl_online_ed=(RelativeLayout)findViewById(R.id.rl_online_ed);
        rl_hand_ed=(RelativeLayout)findViewById(R.id.rl_hand_ed);
        fl_container_ed=(FrameLayout)findViewById(R.id.fl_container_ed);
    }




    private void initData() {
        // Both the back icon and the title text close the screen.
        back_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tetxveiwfans_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_online_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the week tab sets the two tab icons to the week-selected pair of
                // images, and the month handler below uses the opposite pair.
                Bitmap  bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.zhous_lan);
                tv_onlines_ed.setImageBitmap(bitmap);
                Bitmap  bitmaps= BitmapFactory.decodeResource(getResources(), R.mipmap.yues_bai);
                tv_onlines1_ed.setImageBitmap(bitmaps);



                // onCreate has already assigned weekFragment, so the cached instance is reused
                // here.
                if (weekFragment == null) {
                    weekFragment = new WeeklyFragment();


                }

                fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fl_container_ed, weekFragment);
                transaction.commit();


            }
        });


        rl_hand_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap  bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.zhous_bai);
                tv_onlines_ed.setImageBitmap(bitmap);
                Bitmap  bitmaps= BitmapFactory.decodeResource(getResources(), R.mipmap.yues_lan);
                tv_onlines1_ed.setImageBitmap(bitmaps);

                // The month fragment is built on the first month-tab click and gets ur_id at that
                // point. Later clicks reuse it with the arguments it was first given.
                if (monthFragment == null) {
                    monthFragment = new MonthysFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ur_id",ur_id);
                    monthFragment.setArguments(bundle);
                }

                // Every click commits a fresh replace, even when that fragment is already showing.
                fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fl_container_ed, monthFragment);
                transaction.commit();


            }
        });
    }
}
