/*
 * Gives a RecyclerView one row per shop order, each inflated from the shared plain layout. The row
 * count follows the held list, and a null list counts as zero. setData replaces that list and
 * redraws every row.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.hyt.R;
import com.jd.hyt.bean.ShopOrderDataBean;

import java.util.List;

/**
 * The shop's orders in the plan list (PlanListActivity), one row each; setData hands a new list.
 */
public class PlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ShopOrderDataBean.DataBeanX.DataBean> orders;

    public PlanListAdapter(Context context, List<ShopOrderDataBean.DataBeanX.DataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setData(List<ShopOrderDataBean.DataBeanX.DataBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_plain, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it adds
        // nothing.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }
}
