/*
 * Shows clock-in records as plain text rows, each reading the record's name and time joined by a
 * space; for example, name "Shop A" and time "09:00" give "Shop A 09:00". setData replaces the
 * list and redraws; a null list gives no rows. Taps are wired on each bind and report the row's
 * current position to the OnItemClickListener.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.ClockInStorsLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Clock-in records, one row each (shop name and time); a tap reports the row's position.
 */
public class PunchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ClockInStorsLogBean.DataBeanX.DataBean> records;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PunchCardAdapter(Context context, List<ClockInStorsLogBean.DataBeanX.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setData(List<ClockInStorsLogBean.DataBeanX.DataBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent to inflate, even without attaching, gives the root view layout params
        // built by that parent, which the next step edits.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        // one row a record, not one screen
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // itemView is cast to TextView, so the plain layout's root must itself be a TextView, or
        // binding throws ClassCastException.
        ClockInStorsLogBean.DataBeanX.DataBean record = records.get(position);
        ((TextView) holder.itemView).setText(record.getName() + " " + record.getDt());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped; NO_POSITION (row removed or update pending) drops the tap.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }
}
