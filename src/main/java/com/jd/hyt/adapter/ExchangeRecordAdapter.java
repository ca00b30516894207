/*
 * Shows invite exchange records one per row: order number, goods image, goods name, creation time,
 * medals spent with a leading minus, and a fixed success label. The list comes from the
 * constructor or setData, and each bind reads its row straight from that list. Rows have no click
 * handling.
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
import com.jd.hyt.bean.InviteExchangeRecordDataBean;

import java.util.ArrayList;

public class ExchangeRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null whenever RecyclerView asks for the count, because getItemCount reads its
     * size with no null check.
     */
    private ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> data;

    public ExchangeRecordAdapter(Context context, ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the reference and redraws every row through notifyDataSetChanged.
     */
    public void setData(ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecordViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.invite_record_adapter_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        RecordViewHolder recordViewHolder = (RecordViewHolder) viewHolder;
        InviteExchangeRecordDataBean.DataBeanX.DataBean dataBean = data.get(i);
        recordViewHolder.orderNumberView.setText("兑换单号:  " + dataBean.getOrderNum());
        // The image load is issued for every row, with no check on the URL, and uses the same
        // placeholder drawable for both loading and error.
        ImageLoader2.loadImage(context, dataBean.getGoodsImg(), recordViewHolder.goodsImageView,
                R.drawable.placeholderid, R.drawable.placeholderid, 0);
        recordViewHolder.nameView.setText(dataBean.getGoodsName());
        recordViewHolder.timeView.setText(dataBean.getCreateTime());
        // For example, a modal count of 5 renders as "-5" followed by the medal unit.
        recordViewHolder.integralView.setText("-" + dataBean.getModalNum() + "勋章");
        // The label is the same constant for every row, whatever the record holds.
        recordViewHolder.stateView.setText("兑换成功");
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {


        ImageView goodsImageView;

        TextView orderNumberView;

        TextView nameView;

        TextView timeView;


        TextView integralView;

        TextView stateView;

        /**
         * Views are found once per inflated row and reused on every rebind of this holder.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);
            goodsImageView = itemView.findViewById(R.id.imageView);
            orderNumberView = itemView.findViewById(R.id.order_number_view);
            nameView = itemView.findViewById(R.id.name_view);
            timeView = itemView.findViewById(R.id.time_view);
            integralView = itemView.findViewById(R.id.integral_number_view);
            stateView = itemView.findViewById(R.id.state_view);
        }
    }

}
