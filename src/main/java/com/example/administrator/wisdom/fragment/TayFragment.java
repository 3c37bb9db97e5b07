/*
 * Inflates the month_fragment layout and keeps a reference to its textview_s view. Nothing is
 * loaded into that view here.
 */
package com.example.administrator.wisdom.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.wisdom.R;

public class TayFragment extends BaseDiscoverFragment {
    private TextView textview_s;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.month_fragment, null);
        textview_s = view.findViewById(R.id.textview_s);
        return view;
    }

}
