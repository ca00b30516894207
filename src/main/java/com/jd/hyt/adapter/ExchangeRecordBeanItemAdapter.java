/*
 * Lists the single exchange records of one group inside a row of ExchangeRecordBeanAdapter. Each
 * record shows the exchanged amount, the points paid with a minus sign, and the creation time. The
 * list is fixed when the adapter is built and there is no setData, so new data needs a new
 * adapter, which the outer adapter creates on each bind.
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
import com.jd.hyt.bean.ExchangeBeanRecordData;

import java.util.ArrayList;

public class ExchangeRecordBeanItemAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list passed in by the outer adapter, held by reference. It may be null, which
     * getItemCount reports as zero rows.
     */
    private ArrayList<ExchangeBeanRecordData.DataBeanX.DataBean.RecordRespBean> data;

    public ExchangeRecordBeanItemAdapter(Context context,
                                          ArrayList<ExchangeBeanRecordData.DataBeanX.DataBean.RecordRespBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecordBeanItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RecordBeanItemViewHolder(LayoutInflater.from(context).
                inflate(R.layout.exchange_record_bean_item_adapter_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RecordBeanItemViewHolder itemViewHolder = (RecordBeanItemViewHolder) viewHolder;
        ExchangeBeanRecordData.DataBeanX.DataBean.RecordRespBean dataBean = data.get(i);
        // The order count sits between the exchange prefix and the unit. For example, a count of
        // 100 renders as the prefix, then 100, then the unit.
        itemViewHolder.numberView.setText("(兑换) " + dataBean.getOrderNum() + "商选豆");
        // The minus is plain text, so a payPoint of 20 shows as "-20".
        itemViewHolder.integralView.setText("-" + dataBean.getPayPoint());
        itemViewHolder.timeView.setText(dataBean.getGmtCreate());
    }

    @Override
    public int getItemCount() {
        // A null record list shows no rows.
        return this.data == null ? 0 : this.data.size();
    }

    class RecordBeanItemViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;

        TextView integralView;

        TextView timeView;

        /**
         * Three text views, looked up once per inflated row.
         */
        public RecordBeanItemViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number_view);
            integralView = itemView.findViewById(R.id.integral_number_view);
            timeView = itemView.findViewById(R.id.time_view);
        }
    }

}
