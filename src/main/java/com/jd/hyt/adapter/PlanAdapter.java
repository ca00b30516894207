/*
 * Lists planned shops with a name and an address, and routes three different taps per row to one
 * OnItemClickListener. onBindViewHolder attaches listeners built by click to the row and to its
 * two buttons, each tagged with a code: 0 for the row, 1 for clock-in, 2 for records. At tap time
 * the listener reads the holder's current position and calls the matching interface method. Views
 * are looked up on every bind, because the holder is a plain anonymous ViewHolder that caches
 * nothing.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.PlanListDataBean;

import java.util.List;

/**
 * The day's planned shops, one row each (name and address): a tap on the row opens the shop's
 * plan, its clock-in button starts a clock-in, its record button opens the shop's clock-in records.
 */
public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PlanListDataBean.DataBean.ShopListBean> shops;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onShopClick(int position);

        void onClockInClick(int position);

        void onRecordClick(int position);
    }

    public PlanAdapter(Context context, List<PlanListDataBean.DataBean.ShopListBean> shops) {
        this.context = context;
        this.shops = shops;
    }

    public void setData(List<PlanListDataBean.DataBean.ShopListBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_shop, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PlanListDataBean.DataBean.ShopListBean shop = shops.get(position);
        ((TextView) holder.itemView.findViewById(R.id.plan_shop_name)).setText(shop.getName());
        ((TextView) holder.itemView.findViewById(R.id.plan_shop_address)).setText(shop.getShopaddressdetail());
        // New listeners are made on every bind, replacing the ones left from the item a recycled
        // row showed before.
        holder.itemView.setOnClickListener(click(holder, 0));
        holder.itemView.findViewById(R.id.plan_clock_in).setOnClickListener(click(holder, 1));
        holder.itemView.findViewById(R.id.plan_record).setOnClickListener(click(holder, 2));
    }

    /**
     * which picks the callback: 0 for the shop, 1 for clock-in, anything else for records. For
     * example, which 2 at position 3 calls onRecordClick(3).
     */
    private View.OnClickListener click(final RecyclerView.ViewHolder holder, final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still receives taps.
                if (onItemClickListener == null) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // The row may be gone or waiting for an update, so its tap is dropped rather than
                // reporting a stale index.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (which == 0) {
                    onItemClickListener.onShopClick(position);
                } else if (which == 1) {
                    onItemClickListener.onClockInClick(position);
                } else {
                    onItemClickListener.onRecordClick(position);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return shops == null ? 0 : shops.size();
    }
}
