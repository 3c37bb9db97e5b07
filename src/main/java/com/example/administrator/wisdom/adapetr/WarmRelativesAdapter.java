/*
 * RecyclerView adapter that shows each relative's name and phone from a list of YujingBean
 * relatives. It reports row taps through an optional OnItemClickListener. The list is held by
 * reference, so a caller that changes it must notify the adapter for the rows to update.
 */
package com.example.administrator.wisdom.adapetr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.Bean.YujingBean;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.listener.OnItemClickListener;

import java.util.List;

/**
 * 预警页：亲友列表，点击查看该亲友的历史预警
 */
public class WarmRelativesAdapter extends RecyclerView.Adapter<WarmRelativesAdapter.WarmRelativesViewHolder> {

    private Context context;
    private List<YujingBean.DataDTO.RelativesDTO> list;

    public WarmRelativesAdapter(Context context, List<YujingBean.DataDTO.RelativesDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public WarmRelativesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new WarmRelativesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_warm_relatives, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WarmRelativesViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_phone.setText(list.get(position).getPhone());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured when the row was bound, not the holder's
                    // current adapter position.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw NullPointerException.
        return list.size();
    }

    class WarmRelativesViewHolder extends RecyclerView.ViewHolder {
        public WarmRelativesViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding only has to set text.
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
        }

        AppCompatTextView tv_name;
        AppCompatTextView tv_phone;
    }

    /**
     * May stay null, in which case row taps do nothing because onBindViewHolder checks it first.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
