/*
 * Binds exchange-mall order records to list rows. Each row shows the product image, name, price,
 * points and quantity, and the order status code picks the status label and the action buttons.
 * The caller supplies the list through the constructor or setData. Each full bind hides all four
 * action buttons and then shows those that fit the status: status 1 shows details, 2 shows receipt
 * and delivery, and 3 or 4 shows re-exchange. Clicks on the row or on a button pass the holder's
 * position to the single OnOrderActionListener set through setListener, and are dropped while none
 * is set.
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
import com.jd.hyt.bean.OrderListData;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMallOrderAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and as the context for image loading.
     */
    private Context context;
    /**
     * Held by reference, not copied. getItemCount treats null as empty, but both bind methods
     * index into it directly.
     */
    private ArrayList<OrderListData.DataBeanX.DataBean> data;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnOrderActionListener listener;


    public ExchangeMallOrderAdapter(Context context, ArrayList<OrderListData.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound.
     * Passing null leaves an empty list, because getItemCount then returns 0.
     */
    public void setData(ArrayList<OrderListData.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView does the
        // attaching itself.
        return new OrderViewHolder(LayoutInflater.from(context).
                inflate(R.layout.exchang_mall_order_adapter_layout_item, viewGroup, false));
    }

    /**
     * RecyclerView calls this payload-aware overload. The super call lands in the base adapter's
     * default, which runs the two-argument onBindViewHolder below, so the row is fully bound
     * before any of the steps here run.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List payloads) {
        super.onBindViewHolder(viewHolder, i, payloads);
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        OrderListData.DataBeanX.DataBean dataBean = this.data.get(i);

        // Empty payloads mean a plain bind request, so every field is filled again.
        if (payloads.isEmpty()) {
            // The image is requested only when the URL is non-empty and starts with "http".
            // Otherwise no load call is made for this row.
            if (!TextUtils.isEmpty(dataBean.getPhotoUrl()) && dataBean.getPhotoUrl().startsWith("http"))
                ImageLoader2.loadImage(context, dataBean.getPhotoUrl(), orderViewHolder.photoView
                        , R.drawable.placeholderid, R.drawable.placeholderid, 2);
            orderViewHolder.nameView.setText(dataBean.getSkuName());
            orderViewHolder.priceView.setText("原价: " + dataBean.getSkuPrice() + "元");
            orderViewHolder.numberView.setText("抵扣积分: " + dataBean.getPayPoint());
            orderViewHolder.goodsNumberView.setText("x  " + dataBean.getOrderNum());
            // All four buttons are hidden first, so a recycled holder does not keep buttons from a
            // previous order. Only the matching case below shows buttons again.
            orderViewHolder.detailsView.setVisibility(View.GONE);
            orderViewHolder.changeAgainView.setVisibility(View.GONE);
            orderViewHolder.receiptView.setVisibility(View.GONE);
            orderViewHolder.deliveryView.setVisibility(View.GONE);
            /*订单状态1待发货，2-已经发货，3-已完成，4-已取消*/
            switch (dataBean.getOrderStatus()) {
                // The status is matched as a string. A value outside "1" to "4" matches no case,
                // which leaves every button hidden and stateView with its earlier text. A null
                // status throws NullPointerException from the string switch.
                case "1":
                    orderViewHolder.stateView.setText("待发货");
                    orderViewHolder.detailsView.setVisibility(View.VISIBLE);
                    break;
                // For example, status "2" ends with the receipt and delivery buttons visible,
                // details and re-exchange hidden, and the shipped label set.
                case "2":
                    orderViewHolder.receiptView.setVisibility(View.VISIBLE);
                    orderViewHolder.deliveryView.setVisibility(View.VISIBLE);
                    orderViewHolder.stateView.setText("已发货");
                    break;
                case "3":
                    orderViewHolder.changeAgainView.setVisibility(View.VISIBLE);
                    orderViewHolder.stateView.setText("已完成");
                    break;
                case "4":
                    orderViewHolder.changeAgainView.setVisibility(View.VISIBLE);
                    orderViewHolder.stateView.setText("已取消");
                    break;

            }
        } else {
            // A partial update acts only when the first payload is an Integer, and the Integer's
            // value is never read. It only reapplies the label and buttons for the current status.
            // The hide-all step was already run by the full bind that super triggered.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                switch (dataBean.getOrderStatus()) {
                    case "1":
                        orderViewHolder.stateView.setText("待发货");
                        orderViewHolder.detailsView.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        orderViewHolder.receiptView.setVisibility(View.VISIBLE);
                        orderViewHolder.deliveryView.setVisibility(View.VISIBLE);
                        orderViewHolder.stateView.setText("已发货");
                        break;
                    case "3":
                        orderViewHolder.changeAgainView.setVisibility(View.VISIBLE);
                        orderViewHolder.stateView.setText("已完成");
                        break;
                    case "4":
                        orderViewHolder.changeAgainView.setVisibility(View.VISIBLE);
                        orderViewHolder.stateView.setText("已取消");
                        break;

                }
            }
        }

    }

    /**
     * Full bind. RecyclerView calls it directly, and the payload overload above reaches it through
     * its super call.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        OrderListData.DataBeanX.DataBean dataBean = this.data.get(i);
        if (!TextUtils.isEmpty(dataBean.getPhotoUrl()) && dataBean.getPhotoUrl().startsWith("http"))
            ImageLoader2.loadImage(context, dataBean.getPhotoUrl(), orderViewHolder.photoView
                    , R.drawable.placeholderid, R.drawable.placeholderid, 2);
        orderViewHolder.nameView.setText(dataBean.getSkuName());
        orderViewHolder.priceView.setText("原价: " + dataBean.getSkuPrice() + "元");
        orderViewHolder.numberView.setText("抵扣积分: " + dataBean.getPayPoint());
        orderViewHolder.goodsNumberView.setText("x  " + dataBean.getOrderNum());
        // Same reset as in the payload path: hide every button so that only the status case below
        // decides what shows.
        orderViewHolder.detailsView.setVisibility(View.GONE);
        orderViewHolder.changeAgainView.setVisibility(View.GONE);
        orderViewHolder.receiptView.setVisibility(View.GONE);
        orderViewHolder.deliveryView.setVisibility(View.GONE);
        /*订单状态1待发货，2-已经发货，3-已完成，4-已取消*/
        switch (dataBean.getOrderStatus()) {
            case "1":
                orderViewHolder.stateView.setText("待发货");
                orderViewHolder.detailsView.setVisibility(View.VISIBLE);
                break;
            case "2":
                orderViewHolder.receiptView.setVisibility(View.VISIBLE);
                orderViewHolder.deliveryView.setVisibility(View.VISIBLE);
                orderViewHolder.stateView.setText("已发货");
                break;
            case "3":
                orderViewHolder.changeAgainView.setVisibility(View.VISIBLE);
                orderViewHolder.stateView.setText("已完成");
                break;
            case "4":
                orderViewHolder.changeAgainView.setVisibility(View.VISIBLE);
                orderViewHolder.stateView.setText("已取消");
                break;

        }
    }


    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    /**
     * An inner class, not a static one, so its click handlers read the adapter's current listener
     * field at click time. A listener set after holders were built still receives clicks.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;

        TextView nameView;

        TextView priceView;

        TextView numberView;

        TextView goodsNumberView;

        TextView stateView;

        TextView detailsView;//详情

        TextView deliveryView;//配送详情

        TextView changeAgainView;//再次兑换

        TextView receiptView;//收货

        /**
         * Views are looked up once per inflated row. The click handlers are also attached once and
         * read the holder's position when a click happens, so rebinding a recycled holder needs no
         * new listeners.
         */
        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.imageview);
            nameView = itemView.findViewById(R.id.name_view);
            priceView = itemView.findViewById(R.id.price_view);
            numberView = itemView.findViewById(R.id.number_view);
            stateView = itemView.findViewById(R.id.state_view);
            changeAgainView = itemView.findViewById(R.id.to_change_again);
            detailsView = itemView.findViewById(R.id.see_details_view);
            deliveryView = itemView.findViewById(R.id.see_delivery_details);
            receiptView = itemView.findViewById(R.id.receipt_confirm);
            goodsNumberView = itemView.findViewById(R.id.goods_number_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so it reflects the row this holder
                    // currently shows.
                    if (listener != null)
                        listener.onItemClick(getPosition());
                }
            });
            detailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onDetailsClick(getPosition());
                }
            });
            deliveryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onDeliveryClick(getPosition());
                }
            });
            changeAgainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onChangeAgainClick(getPosition());
                }
            });
            receiptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onReceiptClick(getPosition());
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off all click callbacks.
     */
    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the clicked row's position, which indexes the adapter's data list.
     */
    public interface OnOrderActionListener {
        void onItemClick(int index);

        void onDetailsClick(int index);

        void onDeliveryClick(int index);

        void onChangeAgainClick(int index);

        void onReceiptClick(int index);
    }

}
