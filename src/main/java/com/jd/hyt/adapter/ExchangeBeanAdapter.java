/*
 * Lists the selectable bean amounts, one row per IntegralBeanDataBean showing its number. The
 * options list given to the constructor is kept as is, and no method replaces it. Taps go to the
 * OnItemClickListener set after construction; while none is set, they are ignored.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.IntegralBeanDataBean;

import java.util.ArrayList;

/**
 * Quick-pick bean amounts of the bean exchange page; a tap hands the row's position on.
 */
public class ExchangeBeanAdapter extends RecyclerView.Adapter<ExchangeBeanAdapter.BeanViewHolder> {

    private Context context;
    private ArrayList<IntegralBeanDataBean> options;
    private OnItemClickListener listener;

    public ExchangeBeanAdapter(Context context, ArrayList<IntegralBeanDataBean> options) {
        this.context = context;
        this.options = options;
    }

    @NonNull
    @Override
    public BeanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeanViewHolder(LayoutInflater.from(context).inflate(R.layout.exchange_bean_adapter_layout_item, parent, false));
    }

    /**
     * The position argument is captured for the click handler, so the index handed on is the one
     * the row was bound at; each rebind replaces the handler.
     */
    @Override
    public void onBindViewHolder(@NonNull BeanViewHolder holder, final int position) {
        holder.numberView.setText(options.get(position).getNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null options list counts as empty.
        return options == null ? 0 : options.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Finds the number view once, when the row is inflated, so binding does no view lookup.
     */
    static class BeanViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;

        BeanViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number_view);
        }
    }
}
