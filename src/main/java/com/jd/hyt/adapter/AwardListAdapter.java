/*
 * Binds ways to earn points into rows and passes taps to an AwardItemListener. Click handlers are
 * set once per view holder when it is created. Each handler looks up the row's current adapter
 * position and the listener at tap time, so setAwardItemListener can be called after rows exist.
 * setData swaps the list and redraws all rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.IntegalEarnPointListBean;

import java.util.List;

/**
 * Ways to earn points (赚积分): the group (购买 or 培训), the entry's name and a 说明 button. A tap
 * on the row and a tap on 说明 are handed on separately.
 */
public class AwardListAdapter extends RecyclerView.Adapter<AwardListAdapter.AwardViewHolder> {
    private Context context;
    private List<IntegalEarnPointListBean.DataBeanX.DataBean> awards;
    private AwardItemListener listener;

    public AwardListAdapter(Context context, List<IntegalEarnPointListBean.DataBeanX.DataBean> awards) {
        this.context = context;
        this.awards = awards;
    }

    /**
     * Keeps the caller's list reference; a null list shows no rows, because getItemCount treats it
     * as empty.
     */
    public void setData(List<IntegalEarnPointListBean.DataBeanX.DataBean> awards) {
        this.awards = awards;
        notifyDataSetChanged();
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AwardViewHolder(LayoutInflater.from(context).inflate(R.layout.award_list_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AwardViewHolder holder, int position) {
        IntegalEarnPointListBean.DataBeanX.DataBean bean = awards.get(position);
        // The group text comes straight from the bean's grouping string; the 说明 view's text is not
        // set during binding.
        holder.groupView.setText(bean.getGroupingStr());
        holder.nameView.setText(bean.getActName());
    }

    @Override
    public int getItemCount() {
        return awards == null ? 0 : awards.size();
    }

    class AwardViewHolder extends RecyclerView.ViewHolder {
        TextView groupView;
        TextView nameView;
        TextView descriptionView;

        AwardViewHolder(View itemView) {
            super(itemView);
            groupView = (TextView) itemView.findViewById(R.id.group_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            descriptionView = (TextView) itemView.findViewById(R.id.description_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays right after rows move; a NO_POSITION tap, as during a removal, is
                    // dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
            descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Fires only the description callback; the description view handles its
                        // own click, so the tap does not also reach the row's listener.
                        listener.onDescriptionClick(position);
                    }
                }
            });
        }
    }

    public void setAwardItemListener(AwardItemListener listener) {
        this.listener = listener;
    }

    public interface AwardItemListener {
        void onItemClick(int position);

        void onDescriptionClick(int position);
    }
}
