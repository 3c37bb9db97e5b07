/*
 * Callback for a click on a list row, given the view and its position.
 */
package com.example.administrator.wisdom.listener;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
