/*
 * Lists name and content pairs in a RecyclerView, one inflated row per item, with a divider under
 * every row except the last. The list reference given to the constructor or to setData is kept,
 * not copied. It must not be null, because getItemCount reads its size.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.MyActivityDialogBean;

import java.util.ArrayList;
import java.util.List;

public class MyActivityDialogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyActivityDialogBean> items;

    public MyActivityDialogAdapter(Context context, List<MyActivityDialogBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
       TextView contentView;
       TextView titleView;
       View lineView;

        public MyViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.content_view);
            titleView = (TextView) view.findViewById(R.id.title_view);
            lineView = view.findViewById(R.id.line1);

        }
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_dialog_adapter_layout_item, parent, false));
    }

    /**
     * Divider rule: with three items, positions 0 and 1 show the line and position 2 hides it.
     * Setting it in both cases keeps recycled rows correct.
     */
    public void bindItem(MyViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());
        holder.contentView.setText(items.get(position).getContent());
        if (position < items.size() - 1) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the kept reference and redraws every row; later changes to the passed list show up
     * at the next redraw.
     */
    public void setData(ArrayList<MyActivityDialogBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
