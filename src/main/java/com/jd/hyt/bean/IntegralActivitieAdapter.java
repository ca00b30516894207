/*
 * Binds a list of activity entries from IntegalActH5Data to a RecyclerView, with one image row per
 * entry. The list and the click listener are adapter fields shared with its inner holders.
 * setDataBeans swaps the list and redraws every row. setListener can be called at any time,
 * because holders read the listener only when a row is clicked. Binding loads the entry's image
 * URL, or shows the placeholder when that URL is empty.
 */
package com.jd.hyt.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.hyt.R;

import java.util.List;

import imageloader.ImageLoader2;

/**
 * A points campaign's web activities, one picture each; a tap hands the row's position on.
 */
public class IntegralActivitieAdapter extends RecyclerView.Adapter<IntegralActivitieAdapter.ActivityViewHolder> {
    private Context context;
    private List<IntegalActH5Data.DataBean.H5ListBean> activities;
    private IntegralActivitieAdapterListener listener;

    public IntegralActivitieAdapter(Context context, List<IntegalActH5Data.DataBean.H5ListBean> activities) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so later edits to that list show
        // only after setDataBeans or a notify call.
        this.activities = activities;
    }

    public void setDataBeans(List<IntegalActH5Data.DataBean.H5ListBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_activitie_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        IntegalActH5Data.DataBean.H5ListBean bean = activities.get(position);
        // TextUtils.isEmpty treats null and "" alike, so both go to the placeholder branch.
        if (!TextUtils.isEmpty(bean.getActImg())) {
            ImageLoader2.loadImage(context, bean.getActImg(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 4);
        } else {
            // Setting the image here also clears any picture left behind by a recycled holder.
            holder.imageView.setImageResource(R.drawable.placeholderid);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads from a null list.
        return activities == null ? 0 : activities.size();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ActivityViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.act_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while a row is being removed or
                    // waiting for a layout pass; without this check the listener could be handed
                    // -1.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onClickView(position);
                    }
                }
            });
        }
    }

    public void setListener(IntegralActivitieAdapterListener listener) {
        this.listener = listener;
    }

    public interface IntegralActivitieAdapterListener {
        void onClickView(int pos);
    }
}
