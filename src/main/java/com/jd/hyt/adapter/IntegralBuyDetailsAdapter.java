/*
 * Lists the products of an activity detail, one row per ProdListBean, showing its sku name and a
 * purchase line built as "购买: ¥" plus getGmv(). For example, a value of 25 shows "购买: ¥25".
 * setData swaps the list and redraws every row, and a null list shows no rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.IntegalActDetailData;

import java.util.ArrayList;

public class IntegralBuyDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<IntegalActDetailData.DataBean.ProdListBean> prodList;

    public IntegralBuyDetailsAdapter(Context context, ArrayList<IntegalActDetailData.DataBean.ProdListBean> prodList) {
        this.context = context;
        this.prodList = prodList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_buy_details_adapter_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyDetailsViewHolder detailsViewHolder = (BuyDetailsViewHolder) holder;
        IntegalActDetailData.DataBean.ProdListBean prodListBean = prodList.get(position);
        // The amount is concatenated as given, with no rounding or number formatting applied here.
        detailsViewHolder.priceView.setText("购买: ¥"+prodListBean.getGmv());
        detailsViewHolder.titleView.setText(prodListBean.getSku_name());
    }

    @Override
    public int getItemCount() {
        return prodList == null ? 0 : prodList.size();
    }

    public void setData(ArrayList<IntegalActDetailData.DataBean.ProdListBean> prodList){
        this.prodList = prodList;
        notifyDataSetChanged();
    }

    class BuyDetailsViewHolder extends RecyclerView.ViewHolder{

        TextView titleView,priceView;

        public BuyDetailsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            priceView = itemView.findViewById(R.id.price_tv);
        }
    }
}
