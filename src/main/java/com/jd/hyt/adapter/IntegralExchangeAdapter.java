/*
 * Shows exchange records grouped by month. Each outer row may carry a monthly summary line and
 * always holds a nested, non-scrolling list of that group's orders, rendered by
 * IntegralExchangeRecordAdapter. The summary is built from the month and the consumed points, and
 * highlightText colors only the points in red. setData replaces the groups and redraws all rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.ExchangeRecordListData;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;

import java.util.ArrayList;

public class IntegralExchangeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ExchangeRecordListData.DataBeanX.DataBean> recordList;

    public IntegralExchangeAdapter(Context context, ArrayList<ExchangeRecordListData.DataBeanX.DataBean> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_adapter_layout_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExchangeViewHolder exchangeViewHolder = (ExchangeViewHolder) holder;
        ExchangeRecordListData.DataBeanX.DataBean dataBeanX  = recordList.get(position);
        // A new inner adapter is made on every bind and is given the group's order list as it is.
        IntegralExchangeRecordAdapter recordAdapter = new IntegralExchangeRecordAdapter(context,dataBeanX.getOrderList());
        if(!dataBeanX.isSameMonth()){//不是同一个月时显示月度兑换汇总
            // Both branches set visibility because rows are recycled; without the GONE branch, a
            // summary from an earlier group could remain visible.
            exchangeViewHolder.numberView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(dataBeanX.getMonth()).append("已兑换").append(dataBeanX.getConsumePoints()).append("积分");
            // For points "120" the text ends in "已兑换120积分", and highlightText colors exactly
            // "120".
            highlightText(exchangeViewHolder.numberView,stringBuilder.toString(),dataBeanX.getConsumePoints());
        } else {
            exchangeViewHolder.numberView.setVisibility(View.GONE);
        }

        // With vertical scrolling off, the inner list lays out all orders and leaves the scrolling
        // to the outer list.
        exchangeViewHolder.recordListView.setLayoutManager(new LinearLayoutManagerWrapper(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        exchangeViewHolder.recordListView.setAdapter(recordAdapter);
    }


    public void setData(ArrayList<ExchangeRecordListData.DataBeanX.DataBean> recordList){
        this.recordList = recordList;
        notifyDataSetChanged();
    }

    private void highlightText(TextView view, String string,String highlightText){
        SpannableString spannableString = new SpannableString(string);
        // the points come right before the trailing two-character unit, so search from the end
        int start = string.lastIndexOf(highlightText);
        // End leaves out the final two characters, the unit 积分. For a string of length n ending in
        // "120积分", start is n-5 and end is n-2, which covers the three digits. highlightText must
        // occur in string; otherwise start is -1 and setSpan throws.
        int end = spannableString.length()-2;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E63535")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return recordList == null ? 0 : recordList.size();
    }

    class ExchangeViewHolder extends RecyclerView.ViewHolder{
        TextView numberView;
        RecyclerView recordListView;
        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number_all_view);
            recordListView = itemView.findViewById(R.id.recycle_view);

        }
    }
}
