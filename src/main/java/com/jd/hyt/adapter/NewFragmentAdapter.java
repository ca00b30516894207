/*
 * Fills a grid with the page's configured entries, each cell showing an icon loaded from the
 * bean's url and the entry's name. The entries come from the constructor or from setData, which
 * replaces the list and redraws all cells. A tap hands the tapped cell's view and its current
 * position to the OnItemClickListener, whose parameters put the view first.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.NewMeDataBean;

import java.util.List;

import imageloader.ImageLoader2;

/**
 * The "我的" page's configured entries (icon and name) in a grid; a tap hands the cell's view and
 * position on.
 */
public class NewFragmentAdapter extends RecyclerView.Adapter<NewFragmentAdapter.EntryViewHolder> {
    private Context context;
    private List<NewMeDataBean.DataBean.ConfigInfoRespsBean> entries;
    private OnItemClickListener listener;

    public NewFragmentAdapter(Context context, List<NewMeDataBean.DataBean.ConfigInfoRespsBean> entries) {
        this.context = context;
        this.entries = entries;
    }

    public void setData(List<NewMeDataBean.DataBean.ConfigInfoRespsBean> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(LayoutInflater.from(context).inflate(R.layout.new_fragment_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        NewMeDataBean.DataBean.ConfigInfoRespsBean bean = entries.get(position);
        // An empty or null url skips the loader and shows the placeholder, which also replaces any
        // icon a recycled cell still held.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            // The same placeholder covers loading and failure; the last argument here is 0, where
            // the brand goods adapter passes 4.
            ImageLoader2.loadImage(context, bean.getImageUrl(), holder.iconView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
        } else {
            holder.iconView.setImageResource(R.drawable.placeholderid);
        }
        holder.nameView.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    class EntryViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        EntryViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            // Registered once per holder. The listener field is read on each tap, so a listener
            // set after the cells exist still applies.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the adapter at tap time, so a cell shifted by setData
                    // reports its new place; NO_POSITION drops the tap.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
