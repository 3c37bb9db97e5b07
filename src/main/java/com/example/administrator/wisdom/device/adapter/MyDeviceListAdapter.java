/*
 * Renders a user's bound devices from MyDeviceListBean.DataDTO items, each with a device icon and
 * title, a connection-mode icon and a device-number label. The icon and title come from the item's
 * eid code, and the mode icon comes from its mode value. The list is shared by reference with the
 * owning activity, which appends rows and calls notifyDataSetChanged.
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
import com.example.administrator.wisdom.device.bean.MyDeviceListBean;

import java.util.List;

public class MyDeviceListAdapter extends RecyclerView.Adapter<MyDeviceListAdapter.DeviceListViewHolder> {

    private Context context;
    private List<MyDeviceListBean.DataDTO> list;

    public MyDeviceListAdapter(Context context, List<MyDeviceListBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mydevicelistlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceListViewHolder holder, int position) {
        MyDeviceListBean.DataDTO dataDTO = list.get(position);
        // eid picks the model: 1 is the health monitor with icon_device1, 2 is the mattress with
        // icon_device3, and 3 is the pillow with icon_device2. Any other eid leaves the icon and
        // title as they were on the holder.
        switch (dataDTO.getEid()){
            case 1:
                holder.iv_icon.setImageResource(R.drawable.icon_device1);
                holder.tv_title.setText("生命健康监测仪");
                break;
            case 2:
                holder.iv_icon.setImageResource(R.drawable.icon_device3);
                holder.tv_title.setText("睡眠监测智能床垫");
                break;
            case 3:
                holder.iv_icon.setImageResource(R.drawable.icon_device2);
                holder.tv_title.setText("睡眠监测智能睡枕");
                break;
        }

        // Only mode 1 shows the 4G icon; every other value, including 0, shows the Wi-Fi icon. For
        // example, mode 2 displays icon_wifi.
        if (dataDTO.getMode()==1) {
            holder.iv_type.setImageResource(R.drawable.icon_4g);
        } else {
            holder.iv_type.setImageResource(R.drawable.icon_wifi);
        }
        // The number is appended to a fixed "device number" label, so a number of 1001 appears
        // after the colon as 1001.
        holder.tv_code.setText("设备编号："+dataDTO.getNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four views once per holder so that rebinding a recycled row only sets their
     * content.
     */
    class DeviceListViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_icon;
        AppCompatTextView tv_title;
        AppCompatImageView iv_type;
        AppCompatTextView tv_code;

        public DeviceListViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_code = itemView.findViewById(R.id.tv_code);
        }
    }
}
