/*
 * Binds a brand's videos, each an image and a title, into item_image_title rows and reports taps
 * by position. setData replaces the list and redraws at once. appendData swaps in the whole list
 * so far and defers the redraw. Each bind sets a fresh click listener that reads the row's current
 * position.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader2;
import com.jd.hyt.R;
import com.jd.hyt.bean.BusinessVideoListDataBean;

import java.util.List;

/**
 * Videos of a brand page (BusinessBarandActivity), two to a row; a tap hands on the row's position.
 */
public class BusinessVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<BusinessVideoListDataBean.DataBeanX.DataBean> list;
    private OnItemClickListener listener;

    public BusinessVideoAdapter(Context context, List<BusinessVideoListDataBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<BusinessVideoListDataBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Later pages: the whole list so far, redrawn once the grid has finished its layout.
     */
    public void appendData(RecyclerView recyclerView, List<BusinessVideoListDataBean.DataBeanX.DataBean> list) {
        // The list passed in must already hold the earlier pages, since it replaces the old list
        // rather than being added to it.
        this.list = list;
        // RecyclerView rejects change notices while it is laying out or scrolling; posting the
        // notice past the current pass avoids that.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare anonymous holder, so the image and title views are found again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_title, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BusinessVideoListDataBean.DataBeanX.DataBean bean = list.get(position);
        ImageLoader2.loadImage(context, bean.getImg(), (ImageView) holder.itemView.findViewById(R.id.item_image), R.drawable.placeholderid, R.drawable.placeholderid, 0);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // A position read at tap time stays correct after the list changes; taps at
                // NO_POSITION are dropped.
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
