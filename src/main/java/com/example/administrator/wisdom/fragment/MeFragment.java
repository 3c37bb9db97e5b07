/*
 * Builds the "me" tab. It inflates the layout, sizes a spacer view to the status bar height, sets
 * the title text, and wires nine rows that each open a separate screen with a plain Intent
 * carrying no extras. The result is the root view that BaseDiscoverFragment.onCreateView hands to
 * the framework.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.EquipmentActivity;
import com.example.administrator.wisdom.activity.FeedbackActivity;
import com.example.administrator.wisdom.activity.FuWuActivity;
import com.example.administrator.wisdom.activity.GengPhone;
import com.example.administrator.wisdom.activity.NameActivity;
import com.example.administrator.wisdom.activity.QqbActivity;
import com.example.administrator.wisdom.activity.YinshiZhengceActivity;
import com.example.administrator.wisdom.device.activity.DeviceListActivity;
import com.example.administrator.wisdom.device.activity.MyDeviceListActivity;
import com.example.administrator.wisdom.utils.WindowAttr;

/**
 * 我的fragment
 */
public class MeFragment extends BaseDiscoverFragment {

    private TextView iv_logo;

    @Override
    public View initView() {
        // Inflated with a null root, so the root's layout params from the XML are dropped and the
        // hosting container applies its own.
        View inflate_me = View.inflate(mActivity, R.layout.fragment_me, null);
        // The spacer's height is set in code to the status bar height so that the content starts
        // below it. The LinearLayout params type has to match the spacer's parent layout.
        inflate_me.findViewById(R.id.status_bar_fix_me).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowAttr.getStateBarHeight(getActivity())));
        // The cast assumes iv_logo_me is a TextView in the layout, despite the name; any other
        // view type throws ClassCastException here.
        iv_logo = (TextView) inflate_me.findViewById(R.id.iv_logo_me);
        iv_logo.setText("我的");
        //修改昵称
        inflate_me.findViewById(R.id.me_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is set in onAttach, which runs before onCreateView calls initView, so
                // every listener here has a non-null context.
                startActivity(new Intent(mActivity, NameActivity.class));
            }
        });
        //更换手机号
        inflate_me.findViewById(R.id.me_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, GengPhone.class));
            }
        });
        //修改密码
        inflate_me.findViewById(R.id.me_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, EquipmentActivity.class));
            }
        });
        //亲情授权
        inflate_me.findViewById(R.id.me_qinqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, QqbActivity.class));
            }
        });
        //我的设备
        inflate_me.findViewById(R.id.me_mydevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyDeviceListActivity.class));
            }
        });
        //添加设备
        inflate_me.findViewById(R.id.me_adddevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DeviceListActivity.class));
            }
        });
        //意见反馈
        inflate_me.findViewById(R.id.me_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, FeedbackActivity.class));
            }
        });
        //用户协议
        inflate_me.findViewById(R.id.me_fuwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, FuWuActivity.class));
            }
        });
        //隐私政策
        inflate_me.findViewById(R.id.me_yinshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, YinshiZhengceActivity.class));
            }
        });
        // Becomes the fragment's root view through BaseDiscoverFragment.onCreateView.
        return inflate_me;
    }
}
