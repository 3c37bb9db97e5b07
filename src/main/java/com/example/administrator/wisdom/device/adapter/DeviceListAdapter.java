/*
 * Renders DeviceListBean rows with an icon, a title and an optional message, and forwards row
 * clicks to an OnItemClickListener. The list is held by reference, so the owner fills or changes
 * it and then calls notifyDataSetChanged. onBindViewHolder decides per row whether the message
 * view shows. It also installs a click handler that reports the row's position to the listener, if
 * one is set.
 */
package com.example.administrator.wisdom.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.device.bean.DeviceListBean;
import com.example.administrator.wisdom.listener.OnItemClickListener;
import com.example.administrator.wisdom.utils.Judge;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceListViewHolder> {
    private Context context;
    private List<DeviceListBean> list;

    /**
     * The list is not copied; any later change to it by the caller is what the adapter draws.
     */
    public DeviceListAdapter(Context context, List<DeviceListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_devicelistlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceListViewHolder holder, int position) {
        // getIcon supplies a drawable resource id, such as R.drawable.icon_device1 in
        // DeviceListActivity.
        holder.iv_icon.setImageResource(list.get(position).getIcon());
        // Recycled holders may carry a message view hidden by an earlier row, so each bind sets
        // visibility explicitly both ways. In DeviceListActivity, the pillow and mattress rows
        // pass an empty message.
        if (!Judge.getBoolean_isNull(list.get(position).getMessage())) {
            holder.tv_message.setVisibility(View.VISIBLE);
            holder.tv_message.setText(list.get(position).getMessage());
        } else {
            holder.tv_message.setVisibility(View.GONE);
        }
        holder.tv_title.setText(list.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setOnItemClickListener has been called are ignored
                // rather than dispatched.
                if (onItemClickListener != null) {
                    // The position passed is the one captured when the row was bound; the listener
                    // turns it into a device type.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DeviceListViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_icon;
        AppCompatTextView tv_message;
        AppCompatTextView tv_title;

        public DeviceListViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Set through setOnItemClickListener; it may stay null, and the click handler checks for that.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
