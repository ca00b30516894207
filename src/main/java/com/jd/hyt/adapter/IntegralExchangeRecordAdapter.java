/*
 * Binds points-exchange order records to RecyclerView rows, each showing an image, a name, the
 * points paid and the order time. The list comes in once through the constructor, and getItemCount
 * treats a null list as empty.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader2;

import com.jd.hyt.R;
import com.jd.hyt.bean.ExchangeRecordListData;

import java.util.ArrayList;

/**
 * 积分兑换记录 适配器
 */

public class IntegralExchangeRecordAdapter extends RecyclerView.Adapter<IntegralExchangeRecordAdapter.ExchangeRecordViewHolder> {
    private Context context;
    private ArrayList<ExchangeRecordListData.DataBeanX.DataBean.OrderListBean> records;

    public IntegralExchangeRecordAdapter(Context context, ArrayList<ExchangeRecordListData.DataBeanX.DataBean.OrderListBean> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public ExchangeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_record_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeRecordViewHolder holder, int position) {
        ExchangeRecordListData.DataBeanX.DataBean.OrderListBean bean = records.get(position);
        // Only photo URLs starting with "http" are loaded; empty or other paths show the
        // placeholder.
        holder.image.setImageResource(R.drawable.placeholderid);
        // The placeholder is set first on every bind because holders are recycled. Without it, a
        // row whose URL is skipped would keep the previous row's image.
        if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
            if (bean.getPhotoUrl().startsWith("http")) {
                ImageLoader2.load(context, bean.getPhotoUrl(), holder.image, R.drawable.placeholderid, R.drawable.placeholderid, 2);
            }
        }
        holder.nameText.setText(bean.getName());
        // For example, payPoint 300 shows "积分: 300积分".
        holder.priceText.setText("积分: " + bean.getPayPoint() + "积分");
        // The view named numberText holds the order time, not a count.
        holder.numberText.setText(bean.getOrderTime());

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never reads records in that case.
        return records == null ? 0 : records.size();
    }

    class ExchangeRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;
        TextView priceText;
        TextView numberText;

        public ExchangeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageview);
            nameText = itemView.findViewById(R.id.name_view);
            priceText = itemView.findViewById(R.id.price_view);
            numberText = itemView.findViewById(R.id.number_view);
        }
    }
}
