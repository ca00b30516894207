/*
 * Binds a brand's goods, each an image and a title, into item_image_title rows and reports taps by
 * position. The view holder is a bare anonymous subclass, so each bind looks up the image and
 * title views again. setData replaces the list and redraws everything.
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
import com.jd.hyt.bean.BusinessBarandDataBean;

import java.util.List;

/**
 * Goods of a brand page (BusinessBarandActivity), four to a row; a tap hands on the row's position.
 */
public class BusinessBarandSkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<BusinessBarandDataBean.DataBean.SkuListBean> list;
    private OnItemClickListener listener;

    public BusinessBarandSkuAdapter(Context context, List<BusinessBarandDataBean.DataBean.SkuListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the caller's list as given; a null list shows no rows, since getItemCount returns 0
     * for it.
     */
    public void setData(List<BusinessBarandDataBean.DataBean.SkuListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder adds no fields; the empty body is needed only because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_title, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BusinessBarandDataBean.DataBean.SkuListBean bean = list.get(position);
        ImageLoader2.loadImage(context, bean.getImg(), (ImageView) holder.itemView.findViewById(R.id.item_image), R.drawable.placeholderid, R.drawable.placeholderid, 0);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(bean.getTitle());
        // A new click listener replaces the old one on every bind. It reads the holder's current
        // position at tap time and ignores NO_POSITION, so a row tapped mid-change reports nothing
        // rather than a stale index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
