/*
 * Binds a list of warning entries to rows that show a title, a description and an icon picked from
 * words in the title. Each row's arrow button toggles the description between shown and hidden and
 * swaps the arrow image to match. The list is held by reference, and its size is the item count.
 */
package com.example.administrator.wisdom.adapetr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.Bean.YujingBean;
import com.example.administrator.wisdom.R;

import java.util.List;

/**
 * 预警页：本人的预警列表
 */
public class WarmListAdapter extends RecyclerView.Adapter<WarmListAdapter.WarmListViewHolder> {

    private Context context;
    /**
     * Stored as passed, not copied, so changes to the caller's list appear only after the adapter
     * is notified.
     */
    private List<YujingBean.DataDTO.SelfDTO.WarnListDTO> list;

    public WarmListAdapter(Context context, List<YujingBean.DataDTO.SelfDTO.WarnListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public WarmListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WarmListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_warmhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WarmListViewHolder holder, int position) {
        holder.tv_message.setText(list.get(position).getDescribe());
        holder.tv_title.setText(list.get(position).getTitle());

        // getTitle must not be null, because contains is called on the result.
        String title = list.get(position).getTitle();
        // Rows are recycled, so the icon, the description's visibility and the arrow are reset
        // first; without this a reused row would keep the previous item's icon or collapsed state.
        holder.iv_icon.setImageDrawable(null);
        holder.tv_message.setVisibility(View.VISIBLE);
        holder.iv_topbottom.setImageResource(R.drawable.icon_bottom);

        // The checks run in this order and the first match wins, e.g. a title holding both 血压 and
        // 心率 gets the blood pressure icon. A title with none of these words keeps no icon.
        if (title.contains("血压")) {
            holder.iv_icon.setImageResource(R.drawable.icon_warm_xueya);
        } else if (title.contains("呼吸")) {
            holder.iv_icon.setImageResource(R.drawable.icon_warm_huxi);
        } else if (title.contains("心血管")) {
            holder.iv_icon.setImageResource(R.drawable.icon_warm_xinxueguan);
        } else if (title.contains("睡眠")) {
            holder.iv_icon.setImageResource(R.drawable.icon_warm_shuimian);
        } else if (title.contains("心率")) {
            holder.iv_icon.setImageResource(R.drawable.icon_warm_xinlv);
        } else if (title.contains("心理")) {
            holder.iv_icon.setImageResource(R.drawable.icon_warm_xinli);
        }

        // The listener reads the holder's views, not the position. The collapsed state is not
        // stored per item, so each rebind shows the description again.
        holder.iv_topbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tv_message.getVisibility() == View.VISIBLE) {
                    holder.tv_message.setVisibility(View.GONE);
                    holder.iv_topbottom.setImageResource(R.drawable.icon_top);
                } else {
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.iv_topbottom.setImageResource(R.drawable.icon_bottom);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WarmListViewHolder extends RecyclerView.ViewHolder {
        public WarmListViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_topbottom = itemView.findViewById(R.id.iv_topbottom);
        }

        AppCompatImageView iv_icon;
        AppCompatTextView tv_message;
        AppCompatTextView tv_title;
        AppCompatImageView iv_topbottom;
    }
}
