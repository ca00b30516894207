/*
 * Lists exchange options from ExchangeConfigDataBean, each showing a bean amount and a button
 * labelled with the points it costs. For example, a point number of 100 gives the label "100积分兑换".
 * A tap on that button reports the row position to an optional OnExchangeClickListener, and
 * setData replaces the list and redraws all rows.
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
import com.jd.hyt.bean.ExchangeConfigDataBean;

import java.util.ArrayList;

public class IntegralBeanAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ExchangeConfigDataBean.DataBean> beanList;
    private OnExchangeClickListener exchangeClickListener;
    public IntegralBeanAdapter(Context context, ArrayList<ExchangeConfigDataBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeanViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_bean_adapter_layout_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanViewHolder beanViewHolder = (BeanViewHolder) holder;
        ExchangeConfigDataBean.DataBean dataBean = beanList.get(position);
        beanViewHolder.numberView.setText(dataBean.getBeanNum());
        beanViewHolder.changeView.setText(dataBean.getPointNum()+"积分兑换");


    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setData, gives zero rows.
        return beanList == null ? 0 : beanList.size();
    }


    public void setData(ArrayList<ExchangeConfigDataBean.DataBean> dataBeans){
        this.beanList = dataBeans;
        notifyDataSetChanged();
    }

    class BeanViewHolder extends RecyclerView.ViewHolder{

        TextView numberView , changeView;

        public BeanViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number_view);
            changeView = itemView.findViewById(R.id.immediately_change_view);
            // Attached once per holder; exchangeClickListener is read at tap time, so it may be
            // set after rows are created, and a tap with no listener set is dropped.
            changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(exchangeClickListener != null)
                        exchangeClickListener.onExchangeClick(getPosition());
                }
            });
        }

    }

    public void setExchangeClickListener(OnExchangeClickListener listener){
        this.exchangeClickListener = listener;
    }

    public interface OnExchangeClickListener{
        void onExchangeClick(int position);
    }
}
