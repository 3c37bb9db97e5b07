/*
 * Inflates the week_fragment layout and holds no data, listeners or state of its own.
 */
package com.example.administrator.wisdom.fragment;

import android.view.View;

import com.example.administrator.wisdom.R;

public class WeekFragment extends BaseDiscoverFragment {


    @Override
    public View initView() {
        return View.inflate(mActivity, R.layout.week_fragment, null);
    }
}
