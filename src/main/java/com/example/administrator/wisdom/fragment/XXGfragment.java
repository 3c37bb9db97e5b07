/*
 * Inflates the fragment_xxg layout from getContext(). It then loads the saved user_id from the
 * private user_info preferences and keeps null if none was stored.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.example.administrator.wisdom.R;

public class XXGfragment extends BaseDiscoverFragment {
    private String user_id;

    @Override
    public View initView() {
        View view2 = View.inflate(getContext(), R.layout.fragment_xxg, null);
        SharedPreferences shared = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        user_id = shared.getString("user_id", user_id);
        return view2;
    }

}
