/*
 * Binds StockBean sku rows into item_qm_stock views, putting the description and source sku id in
 * two TextViews. A tap on a row hands its parCode, locCode, sourceSkuId and description to the
 * StockItemListener, if one is set. These are the same four values, in the same order, that
 * QmStockDetailsActivity.start takes.
 */
package com.jd.hyt.qumei.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.BaseRecyclerAdapter;
import com.jd.hyt.R;
import com.jd.hyt.qumei.bean.StockBean;

/**
 * Stock rows (description and sku); a tap hands the row's codes to the listener.
 */
public class StockAdapter extends BaseRecyclerAdapter<StockBean.ResultBean.SkuDtoListBean> {

    private final Context context;
    private StockItemListener listener;

    public StockAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(StockItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params, but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_qm_stock, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // datas is the list held by BaseRecyclerAdapter. The item is final so that the click
        // handler reports this row's values.
        final StockBean.ResultBean.SkuDtoListBean item = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.stock_description)).setText(item.getDescription());
        ((TextView) holder.itemView.findViewById(R.id.stock_sku)).setText(item.getSourceSkuId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still takes effect.
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(item.getParCode(), item.getLocCode(), item.getSourceSkuId(), item.getDescription());
                }
            }
        });
    }
}
