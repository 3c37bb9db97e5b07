/*
 * RecyclerView adapter that shows one row per ZhumianListChildBean, with its title and a
 * play-state label. Binding reads isPlay() from the item, so after the caller changes play flags
 * it has to notify the adapter before colours and labels update. Row taps report the view and the
 * bound position to an OnItemClickListener, which can be set at any time because it is looked up
 * when the tap happens.
 */
package com.example.administrator.wisdom.zhumian.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 音乐助眠列表：标题和播放状态
 */
public class ZhumianListChildAdapter extends RecyclerView.Adapter<ZhumianListChildAdapter.ZhumianListChildViewHolder> {
    private Context context;
    private List<ZhumianListChildBean> list;

    /**
     * The list is held by reference, so the caller's changes to it show up after a notify call.
     */
    public ZhumianListChildAdapter(Context context, List<ZhumianListChildBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ZhumianListChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout params apply
        // while RecyclerView does the attaching.
        return new ZhumianListChildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhumian_list_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ZhumianListChildViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        // Playing rows get the highlight colour on both texts and the label 播放中; other rows get
        // the plain colours and 播放. Both branches set every property, which matters because
        // recycled holders still carry the previous row's values.
        if (list.get(position).isPlay()) {
            holder.tv_title.setTextColor(Color.parseColor("#3AA6FF"));
            holder.tv_state.setText("播放中");
            holder.tv_state.setTextColor(Color.parseColor("#3AA6FF"));
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#333333"));
            holder.tv_state.setText("播放");
            holder.tv_state.setTextColor(Color.parseColor("#999999"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the index captured when this row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ZhumianListChildViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_title;
        AppCompatTextView tv_state;

        public ZhumianListChildViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
