/*
 * Shows a list of point records, one row each, with an optional type label, source text, time, a
 * signed amount and a details link. The list reference passed in is kept, not copied, and setData
 * swaps it and redraws. A tap on the details link is passed to the registered
 * IntegralClickListener with the row's position.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.IntegalPointListData;

import java.util.ArrayList;

public class MyIntegralAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<IntegalPointListData.DataBeanX.DataBean> dataList;
    private IntegralClickListener listener;

    public MyIntegralAdapter(Context context, ArrayList<IntegalPointListData.DataBeanX.DataBean> dataBeans) {
        this.context = context;
        this.dataList = dataBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIntegralViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIntegralItem((IntegralViewHolder) holder, position);
    }

    public IntegralViewHolder createIntegralViewHolder(ViewGroup parent, int viewType) {

        return new IntegralViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_list_adapter_layout_item, parent, false));
    }

    /**
     * Binds one record. The list must hold an entry at position, since there is no range or null
     * check here.
     */
    public void bindIntegralItem(IntegralViewHolder holder, final int position) {
        IntegalPointListData.DataBeanX.DataBean bean = dataList.get(position);
        if (TextUtils.isEmpty(bean.getTypeStr())) {
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            // typeStr is treated as HTML markup and rendered as styled text. An empty value hides
            // the label, so recycled rows do not keep an old one.
            holder.typeView.setText(Html.fromHtml(bean.getTypeStr()));
        }
        holder.titleView.setText(bean.getSourcePoint());
        holder.timeView.setText(bean.getCreateTime());
        // Type "1" shows a green "+" amount and "2" a red "-" one. Any other type clears the
        // amount text.
        if ("1".equals(bean.getType())) {
            holder.numberView.setTextColor(context.getResources().getColor(com.jd.hyt.R.color.color_3CBC77));
            holder.numberView.setText("+" + bean.getNum());
        } else if ("2".equals(bean.getType())) {
            holder.numberView.setTextColor(context.getResources().getColor(com.jd.hyt.R.color.color_F43806));
            holder.numberView.setText("-" + bean.getNum());
        } else {
            holder.numberView.setText("");
        }

        // Only records whose getQudao value is "3" show the details link; other rows hide it. The
        // listener is set on each bind and captures the position it was bound with, so a click
        // reports that position.
        if ("3".equals(bean.getQudao())) {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.detailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(position);
                    }
                }
            });
        } else {
            holder.detailsView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null-safe count: a null list simply shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(ArrayList<IntegalPointListData.DataBeanX.DataBean> dataBeans) {
        this.dataList = dataBeans;
        notifyDataSetChanged();
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView titleView;
        TextView timeView;
        TextView detailsView;
        TextView typeView;

        public IntegralViewHolder(View view) {
            super(view);
            typeView = (TextView) view.findViewById(R.id.type_view);
            titleView = (TextView) view.findViewById(R.id.titleView);
            numberView = (TextView) view.findViewById(R.id.numberView);
            timeView = (TextView) view.findViewById(R.id.timeView);
            detailsView = (TextView) view.findViewById(R.id.details_view);
        }
    }

    public void setOnItemClickListener(IntegralClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the row whose details link was tapped, and is called only while a
     * listener is set.
     */
    public interface IntegralClickListener {
        public abstract void onDetailClick(int position);
    }
}
