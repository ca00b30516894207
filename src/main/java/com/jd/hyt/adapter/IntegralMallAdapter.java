/*
 * Shows points-exchange coupons in a RecyclerView and styles each row from the coupon's receive
 * status string. onBindViewHolder first recolors the receive button through styleReceiveButton. It
 * then sets the background image, button text and text colors for statuses "0", "1" and "2", and
 * fills the coupon texts. Tapping the button notifies the listener for status "0" and shows a
 * toast for "1". setCoupons swaps the list and redraws all rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 积分商城 优惠券 适配器
 */

public class IntegralMallAdapter extends RecyclerView.Adapter<IntegralMallAdapter.CouponViewHolder> {
    private Context context;
    /**
     * This list may be null. getItemCount then returns 0, so no row is bound.
     */
    private ArrayList<HomeCouponDataBean.DataBean> coupons;

    public IntegralMallAdapter(Context context, ArrayList<HomeCouponDataBean.DataBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setCoupons(ArrayList<HomeCouponDataBean.DataBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_mall_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, final int position) {
        // The click listener below captures bean and position, so a click reports the values from
        // this bind.
        final HomeCouponDataBean.DataBean bean = coupons.get(position);
        // Both styleReceiveButton and the switch below switch on getIsReceive. That value must not
        // be null, because a switch on a null String throws NullPointerException.
        styleReceiveButton(holder.receiveButton, bean);

        /**优惠券是否可使用*/
        switch (bean.getIsReceive()){
            // Statuses "0" and "2" label the button with the point cost, so 500 gives "500积分兑换".
            // Status "2" also uses the greyed background and grey texts.
            case "0":
                holder.image.setImageResource(R.mipmap.coupon_background);
                holder.receiveButton.setText(bean.getExchangePoints()+"积分兑换");
                holder.pointsText.setTextColor(context.getResources().getColor(R.color.user_title_color));
                holder.thresholdText.setTextColor(context.getResources().getColor(R.color.color_262626));
                holder.categoryText.setTextColor(context.getResources().getColor(R.color.color_C26011));
                break;
            case "1":
                holder.image.setImageResource(R.mipmap.coupon_background);
                holder.receiveButton.setText("已兑换");
                holder.pointsText.setTextColor(context.getResources().getColor(R.color.user_title_color));
                holder.thresholdText.setTextColor(context.getResources().getColor(R.color.color_262626));
                holder.categoryText.setTextColor(context.getResources().getColor(R.color.color_C26011));
                break;
            case "2":
                holder.image.setImageResource(R.mipmap.coupon_background_false);
                holder.receiveButton.setText(bean.getExchangePoints()+"积分兑换");
                holder.pointsText.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
                holder.thresholdText.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
                holder.categoryText.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
                break;
            // Status "3" and unknown values leave the image, button text and text colors as the
            // recycled holder last had them.
            case "3":
                break;
            default:
                break;

        }
        // The coupon texts are set for every status.
        holder.pointsText.setText(bean.getPointsLimit());
        holder.thresholdText.setText(bean.getThreshold());
        holder.categoryText.setText(bean.getCategoryPosition());

        holder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener nothing happens, not even the toast. Statuses other than "0"
                // and "1" are ignored.
                if (listener != null) {
                    if ("0".equals(bean.getIsReceive())) {
                        listener.onCouponClick(position, holder.itemView, bean);
                    } else if("1".equals(bean.getIsReceive())){
                        ToastUtils.show(context, "已兑换过");
                    }
                }
            }
        });
    }

    /**
     * Recolors only when the background is a GradientDrawable. For any other background, the text
     * color is left unchanged too.
     */
    public void styleReceiveButton(TextView receiveButton, HomeCouponDataBean.DataBean bean) {
        Drawable receiveDrawable = receiveButton.getBackground();
        if (receiveDrawable != null) {
            // mutate() gives this button its own drawable state, so the color change does not
            // spread to other views that share the same background resource.
            receiveDrawable = receiveDrawable.mutate();
        }
        switch (bean.getIsReceive()) {
            case "0":
                if (receiveDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) receiveDrawable).setColor(context.getResources().getColor(R.color.color_DC3322));
                    receiveButton.setTextColor(context.getResources().getColor(R.color.white));
                    ((GradientDrawable) receiveDrawable).setStroke(0, context.getResources().getColor(R.color.transparent));
                }
                break;
            case "1":
                if (receiveDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) receiveDrawable).setColor(context.getResources().getColor(R.color.color_B88451));
                    receiveButton.setTextColor(context.getResources().getColor(R.color.white));
                    ((GradientDrawable) receiveDrawable).setStroke(0, context.getResources().getColor(R.color.transparent));
                }
                break;
            case "2":
                if (receiveDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) receiveDrawable).setColor(context.getResources().getColor(R.color.transparent));
                    receiveButton.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
                    ((GradientDrawable) receiveDrawable).setStroke(0, context.getResources().getColor(R.color.transparent));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        if(coupons==null) {
            return 0;
        }
        return coupons.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field.
         */
        private View itemView;
        ImageView image;
        TextView pointsText;
        TextView thresholdText;
        TextView categoryText;
        TextView receiveButton;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView=itemView;
            image = itemView.findViewById(R.id.img_view);
            pointsText = itemView.findViewById(R.id.price_view);
            thresholdText = itemView.findViewById(R.id.text1);
            categoryText = itemView.findViewById(R.id.text2);
            receiveButton = itemView.findViewById(R.id.receive_btn);
        }
    }

    public void setOnCouponClickListener(OnCouponClickListener l) {
        listener = l;
    }

    public interface OnCouponClickListener {
        void onCouponClick(int position, View itemView, HomeCouponDataBean.DataBean bean);
    }
    /**
     * Read when the button is clicked, so setting it after binding still takes effect.
     */
    private OnCouponClickListener listener;
}
