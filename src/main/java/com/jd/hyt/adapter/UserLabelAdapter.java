/*
 * Binds each label bean to one TextView, showing its name and using the bean's click flag as the
 * view's selected state. The adapter never changes those flags: the screen sets them, then calls
 * setData or a notify method to redraw. Each holder wires its tap once when it is created and
 * reports the adapter position current at tap time.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;

import java.util.List;

/**
 * The industry labels (行业标签) a user picks from: the label's name, shown selected while it is
 * the marked one. A tap hands the label's position on; the screen does the marking.
 */
public class UserLabelAdapter extends RecyclerView.Adapter<UserLabelAdapter.LabelViewHolder> {
    private Context context;
    /**
     * Held by reference, so the screen can flip beans' click flags in place and then ask for a
     * redraw.
     */
    private List<UserLabelDataBean.DataBean> labels;
    private OnItemClickListener listener;

    public UserLabelAdapter(Context context, List<UserLabelDataBean.DataBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setData(List<UserLabelDataBean.DataBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.user_label_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        UserLabelDataBean.DataBean bean = labels.get(position);
        holder.labelView.setText(bean.getName());
        // Set on every bind, to true or false, so a recycled view never carries another label's
        // selected state.
        holder.labelView.setSelected(bean.isClick());
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    /**
     * Not static, so the tap handler reads whatever listener the adapter has at that moment.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.label_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on the tap, not at bind time; NO_POSITION, a row being
                    // removed, is dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Can be called after rows exist, since holders read this field on each tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
