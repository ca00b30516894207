/*
 * Shows exchangeable goods in a RecyclerView. Each row gets an image, a name, remaining and
 * exchanged counts formatted from string resources, a struck-through cash price and the point
 * cost. setGoods swaps the list and redraws all rows. Taps on a row go to an optional
 * OnGoodsClickListener with the row position.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.jd.hyt.bean.ExchangeGoodsListData;

import java.util.ArrayList;

/**
 * 积分商城 商品 适配器
 */

public class IntegralMallMainAdapter extends RecyclerView.Adapter<IntegralMallMainAdapter.GoodsViewHolder> {
    private Context context;
    private ArrayList<ExchangeGoodsListData.DataBean> goods;

    public IntegralMallMainAdapter(Context context, ArrayList<ExchangeGoodsListData.DataBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setGoods(ArrayList<ExchangeGoodsListData.DataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_mall_main_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, final int position) {
        // There is no null check on the list here, but getItemCount returns 0 for a null list, so
        // binding only happens when a list is present.
        ExchangeGoodsListData.DataBean bean = goods.get(position);

        // Only photo URLs starting with "http" are loaded; other paths show the placeholder image.
        if (!TextUtils.isEmpty(bean.getPhotoUrl()) && bean.getPhotoUrl().startsWith("http")) {
            ImageLoader2.load(context, bean.getPhotoUrl(), holder.image, R.drawable.placeholderid, R.drawable.placeholderid, 2);
        } else {
            holder.image.setImageResource(R.drawable.placeholderid);
        }
        holder.nameText.setText(bean.getGoodName());
        // The residue_number and change_number resources are format strings, filled with the
        // remaining and exchanged counts.
        String residue = String.format(context.getResources().getString(R.string.residue_number), bean.getResidue());
        holder.numberText.setText(residue);
        holder.nameText.setText(bean.getGoodName());
        String exchanged = String.format(context.getResources().getString(R.string.change_number),bean.getExchanged());
        holder.convertedText.setText(exchanged);

        // For example, price 99 shows "¥99".
        holder.priceText.setText("¥" + bean.getPrice());
        // The strike-through flag is added to the paint's flags already set, rather than
        // replacing them.
        holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        // For example, point 300 shows "300积分".
        holder.integralText.setText(bean.getPoint() + "积分");
    }


    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;
        TextView numberText;
        TextView priceText;
        TextView integralText;
        TextView convertedText;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            nameText = itemView.findViewById(R.id.goods_name_view);
            numberText = itemView.findViewById(R.id.number_view);
            priceText = itemView.findViewById(R.id.price_view);
            integralText = itemView.findViewById(R.id.integral_number_view);
            convertedText = itemView.findViewById(R.id.converted_quantity_view);
            // The listener is set once per holder. Both the listener field and the position are
            // read when the tap happens, so later setOnGoodsClickListener calls and moved rows are
            // reflected.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGoodsClick(GoodsViewHolder.this.getPosition());
                    }
                }
            });
        }
    }

    public void setOnGoodsClickListener(OnGoodsClickListener l) {
        listener = l;
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }

    /**
     * This listener is optional. A null value means taps are ignored.
     */
    private OnGoodsClickListener listener;
}
