/*
 * Shows exchange records grouped by month. Each outer row may show a month title with the monthly
 * total, and holds a nested list of that row's individual records. The row's isSameMonth flag
 * decides the title: when it is true the title is hidden, so the row reads as a continuation of
 * the row above. Each bind builds a fresh ExchangeRecordBeanItemAdapter for the row's records,
 * plus a layout manager that refuses vertical scrolling, so scrolling is left to the outer list.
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
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;

import java.util.ArrayList;

public class ExchangeRecordBeanAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Both onBindViewHolder and getItemCount read this list, and getItemCount treats null as
     * empty.
     */
    private ArrayList<ExchangeBeanRecordData.DataBeanX.DataBean> data;

    public ExchangeRecordBeanAdapter(Context context, ArrayList<ExchangeBeanRecordData.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<ExchangeBeanRecordData.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordBeanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RecordBeanViewHolder(LayoutInflater.from(context).
                inflate(R.layout.exchange_record_bean_adapter_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final RecordBeanViewHolder recordViewHolder = (RecordBeanViewHolder) viewHolder;
        final ExchangeBeanRecordData.DataBeanX.DataBean recordData = this.data.get(i);
        // When the flag is false, the title joins the year-month and the total. For example, a
        // total of 300 gives the year-month text, the exchange wording, then 300 and the points
        // unit.
        if (recordData.isSameMonth()) {
            recordViewHolder.titleView.setVisibility(View.GONE);
        } else {
            recordViewHolder.titleView.setText(recordData.getYearMonth() + "一共兑换" + recordData.getTotal()
                    + "积分");
            recordViewHolder.titleView.setVisibility(View.VISIBLE);
        }
        // A new item adapter is built on every bind, so a recycled holder never keeps the previous
        // row's records.
        ExchangeRecordBeanItemAdapter adapter = new ExchangeRecordBeanItemAdapter(context, recordData.getRecordResp());
        // An anonymous subclass that returns false from canScrollVertically, so drags on the
        // nested list scroll the outer list instead.
        recordViewHolder.recycleView.setLayoutManager(new LinearLayoutManagerWrapper(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recordViewHolder.recycleView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.data == null ? 0 : this.data.size();
    }

    class RecordBeanViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        RecyclerView recycleView;

        public RecordBeanViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title_view);
            recycleView = itemView.findViewById(R.id.recycle_view);

        }
    }
}
