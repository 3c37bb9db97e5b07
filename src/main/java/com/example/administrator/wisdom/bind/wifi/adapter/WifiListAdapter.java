/*
 * Binds a list of WifiBean items to rows of a RecyclerView, showing each network's name and
 * passing row clicks to an outside listener. onCreateViewHolder inflates a row and wraps it in
 * MyViewHolder, which caches the row's views. onBindViewHolder then fills the name and installs a
 * click handler that forwards the view, position and bean through the onItemClickListener
 * interface. The list is kept by reference, so the caller changes it and tells the adapter to
 * redraw.
 */
package com.example.administrator.wisdom.bind.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.bind.wifi.bean.WifiBean;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.MyViewHolder>{
    private List<WifiBean> resultList;
    private Context mContext;
    /**
     * Receives row clicks; it is set through setOnItemClickListener after construction.
     */
    private WifiListAdapter.onItemClickListener onItemClickListener;
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public WifiListAdapter(Context mContext, List<WifiBean> resultList) {
        this.mContext = mContext;
        this.resultList = resultList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final WifiBean bean = resultList.get(position);
        holder.tvItemWifiName.setText(bean.getWifiName());//wifi名
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the WifiBean of the clicked row as the generic obj argument, so the
                // receiver casts it back to WifiBean.
                onItemClickListener.onItemClick(v, position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }
    /**
     * Looks up the row's views once, when the holder is created, so that rebinding a recycled row
     * needs no further findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemWifiName;
        TextView tvItemWifiStatus;
        View itemview;

        public MyViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            tvItemWifiName = (TextView) itemview.findViewById(R.id.tv_item_wifi_name);
            tvItemWifiStatus = (TextView) itemview.findViewById(R.id.tv_item_wifi_status);
        }

    }
    //回调监听
    public interface onItemClickListener {
        /**
         * obj carries the bound item; in this adapter it is always the row's WifiBean.
         */
        public void onItemClick(View view, int position, Object obj);
    }
}
