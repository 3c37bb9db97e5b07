/*
 * Sleep-aid entry screen with two choices: one opens ZhumianListChildActivity with category "1",
 * the other ZhumianListTimeChildActivity with category "2". initView inflates the layout, sizes a
 * spacer to the status bar height, sets the title text and wires up both taps.
 */
package com.example.administrator.wisdom.zhumian.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.fragment.BaseDiscoverFragment;
import com.example.administrator.wisdom.utils.WindowAttr;
import com.example.administrator.wisdom.zhumian.activity.ZhumianListChildActivity;
import com.example.administrator.wisdom.zhumian.activity.ZhumianListTimeChildActivity;

/**
 * 助眠fragment：音乐助眠（category 1，音频）和瑜伽助眠（category 2，视频）
 */
public class ZhumianListFragment extends BaseDiscoverFragment {

    private TextView iv_logo;

    public static ZhumianListFragment newInstance() {
        return new ZhumianListFragment();
    }

    @Override
    public View initView() {
        View inflate_zhumian = View.inflate(mActivity, R.layout.fragment_zhumian_list, null);
        // The spacer gets the status bar's height, so the content below it starts under the bar.
        inflate_zhumian.findViewById(R.id.status_bar_fix_zhumian).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowAttr.getStateBarHeight(getActivity())));
        iv_logo = (TextView) inflate_zhumian.findViewById(R.id.iv_logo_zhumian);
        iv_logo.setText("助眠");
        //音乐助眠
        inflate_zhumian.findViewById(R.id.zhumian_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ZhumianListChildActivity.class);
                // The category goes in as a String extra, so the receiving activity has to read it
                // with getStringExtra.
                intent.putExtra("category", "1");
                startActivity(intent);
            }
        });
        //瑜伽助眠
        inflate_zhumian.findViewById(R.id.zhumian_yoga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ZhumianListTimeChildActivity.class);
                intent.putExtra("category", "2");
                startActivity(intent);
            }
        });
        return inflate_zhumian;
    }
}
