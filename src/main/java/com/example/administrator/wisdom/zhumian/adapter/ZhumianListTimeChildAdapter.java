/*
 * RecyclerView adapter that shows one row per ZhumianListChildBean with only its title, and
 * reports taps with the bound position to an OnItemClickListener. Rows carry no play state, so
 * they look the same whether or not an item is playing.
 */
package com.example.administrator.wisdom.zhumian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.listener.OnItemClickListener;
import com.example.administrator.wisdom.zhumian.bean.ZhumianListChildBean;

import java.util.List;

/**
 * 瑜伽助眠列表：标题，点击全屏播放视频
 */
public class ZhumianListTimeChildAdapter extends RecyclerView.Adapter<ZhumianListTimeChildAdapter.ZhumianListTimeChildViewHolder> {
    private Context context;
    private List<ZhumianListChildBean> list;

    /**
     * Keeps the caller's list itself; getItemCount reads its current size.
     */
    public ZhumianListTimeChildAdapter(Context context, List<ZhumianListChildBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ZhumianListTimeChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        return new ZhumianListTimeChildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhumian_list_time_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ZhumianListTimeChildViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getTitle());

        // A new listener is made on each bind and captures this row's position; the outer listener
        // is read at tap time, and when it is null taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ZhumianListTimeChildViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_title;

        public ZhumianListTimeChildViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
