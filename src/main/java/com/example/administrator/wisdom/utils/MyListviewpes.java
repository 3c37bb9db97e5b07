package com.example.administrator.wisdom.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 MyListView：显示全部条目的 ListView
 */
public class MyListviewpes extends MyListView {

    public MyListviewpes(Context context) {
        super(context);
    }

    public MyListviewpes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListviewpes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
