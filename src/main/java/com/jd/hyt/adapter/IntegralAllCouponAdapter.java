/*
 * Shows coupon columns, each a titled block that holds a two-column grid of coupons. For every
 * column, onBindViewHolder copies each AllCouponDataBean coupon into a HomeCouponDataBean so that
 * a nested IntegralMallAdapter can render it. A coupon tap in that inner adapter is forwarded to
 * OnCouponChildClickListener together with the outer column position. The title text is chosen
 * from the column code and sized by setTitleStyle.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.d;
import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;

import java.util.ArrayList;

public class IntegralAllCouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<AllCouponDataBean.DataBean> couponList;
    private OnCouponChildClickListener childClickListener;

    public IntegralAllCouponAdapter(Context context, ArrayList<AllCouponDataBean.DataBean> couponList) {
        this.context = context;
        this.couponList = couponList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_all_adapter_layout_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        AllCouponDataBean.DataBean dataBean = couponList.get(position);
        // getCouponList must not return null; an empty list gives an empty grid.
        ArrayList<AllCouponDataBean.DataBean.CouponListBean> list = dataBean.getCouponList();
        ArrayList<HomeCouponDataBean.DataBean> dataBeans = new ArrayList<>();
        // Only the seven fields copied below reach the inner adapter; no other field of the source
        // coupon is carried over.
        for (int i = 0;i<list.size(); i++){
            HomeCouponDataBean.DataBean dataBeanDom = new HomeCouponDataBean.DataBean();
            AllCouponDataBean.DataBean.CouponListBean allCouponListDom = list.get(i);
            dataBeanDom.setIsReceive(allCouponListDom.getIsReceive());
            dataBeanDom.setPointsLimit(allCouponListDom.getPointsLimit());
            dataBeanDom.setThreshold(allCouponListDom.getThreshold());
            dataBeanDom.setCategoryPosition(allCouponListDom.getCategoryPosition());
            dataBeanDom.setExchangePoints(allCouponListDom.getExchangePoints());
            dataBeanDom.setCouponCode(allCouponListDom.getCouponCode());
            dataBeanDom.setEncryptedKey(allCouponListDom.getEncryptedKey());
            dataBeans.add(dataBeanDom);
        }
        // A fresh inner adapter is created on every bind, so the grid always reflects this
        // column's current coupons.
        IntegralMallAdapter mallAdapter = new IntegralMallAdapter(context,dataBeans);
        // With vertical scrolling off, the inner grid lays out every coupon and the outer list
        // does the scrolling; two columns fill row by row, so five coupons give three rows.
        viewHolder.couponRecyclerView.setLayoutManager(new GridLayoutManager(context,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mallAdapter.setOnCouponClickListener(new IntegralMallAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(int pos,View view,HomeCouponDataBean.DataBean dataBean) {
                // position is the column captured at bind time and pos is the coupon index inside
                // the grid; childClickListener is called without a null check, so it must be set
                // before any coupon is tapped.
                childClickListener.onChildClick(position, pos,view,dataBean);
            }
        });
        // Holders are recycled, so without this flag every bind would add another decoration and
        // the gaps would grow each time.
        if (!viewHolder.hasItemDecoration) {
            // Built for two columns to match the GridLayoutManager span, with spacing taken from
            // d.a(context, 7.0F).
            GridViewItemDecoration itemDecoration = new GridViewItemDecoration(2,d.a(context,7.0F),false);
            viewHolder.couponRecyclerView.addItemDecoration(itemDecoration);
            viewHolder.hasItemDecoration = true;
        }
        viewHolder.couponRecyclerView.setAdapter(mallAdapter);

        // Codes other than "0" and "1" leave the title as the recycled row last had it.
        switch (dataBean.getCouponColumn()){
            case "0": //天天兑换
                setTitleStyle(viewHolder.titleView,"天天兑换  每天可兑换一张");
                break;
            case "1": // 限量兑换
                setTitleStyle(viewHolder.titleView,"限量兑换  活动期间可兑换一张");
                break;
        }

    }


    public void setData(ArrayList<AllCouponDataBean.DataBean> couponList){
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    /**
     * The first four characters keep full size and everything from index 5 on is drawn at 70%.
     * With "天天兑换  每天可兑换一张" (13 characters) the small span runs from 5 to 13, so the column name
     * stays large and the hint after the two spaces shrinks. titleString needs at least five
     * characters, or setSpan throws.
     */
    private void setTitleStyle(TextView titleView,String titleString){
        SpannableString titleSPString = new SpannableString(titleString);
        titleSPString.setSpan(new RelativeSizeSpan(1.0f), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSPString.setSpan(new RelativeSizeSpan(0.7F), 5, titleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleView.setText(titleSPString);
    }

    @Override
    public int getItemCount() {
        return couponList == null ? 0 : couponList.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        RecyclerView couponRecyclerView;
        TextView titleView;
        /**
         * Records whether this holder's grid already has its spacing decoration; it lives with the
         * holder, so it persists across rebinding.
         */
        boolean hasItemDecoration;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            couponRecyclerView = (RecyclerView) itemView.findViewById(R.id.coupon_recycle_view);
            titleView = (TextView) itemView.findViewById(R.id.coupon_title_view);
        }
    }

    public void setChildClickListener(OnCouponChildClickListener listener){
        this.childClickListener = listener;
    }

    public interface OnCouponChildClickListener{
        void onChildClick(int position,int pos , View view,HomeCouponDataBean.DataBean dataBean);
    }
}
