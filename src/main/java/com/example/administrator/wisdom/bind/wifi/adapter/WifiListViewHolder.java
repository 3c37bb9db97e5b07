/*
 * Holds a list row and the title text view found in it once, so an adapter can set the title on a
 * recycled row without looking the view up again.
 */
package com.example.administrator.wisdom.bind.wifi.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.R;

public class WifiListViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView tv_title;

    public WifiListViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
    }
}
