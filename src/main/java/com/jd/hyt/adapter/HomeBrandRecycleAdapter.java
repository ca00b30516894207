/*
 * Shows a brand's goods as cells with a picture, a name and a price, reading each SkuRespsBean
 * from the list given to the constructor or to setData. Pictures load through ImageLoader2 with a
 * placeholder. The price text depends on UserUtils.canShowPrice, checked at bind time, so a change
 * in that permission shows only after the rows are rebound, for instance by setData. Clicks go to
 * a listener registered once per holder.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.HomeBrandDetailDataBean;
import com.jd.hyt.utils.UserUtils;

import java.util.List;

import imageloader.ImageLoader2;

/**
 * A brand's goods: picture, name and price per cell; the price is masked when the user may not
 * see prices. A tap hands the cell's position on.
 */
public class HomeBrandRecycleAdapter extends RecyclerView.Adapter<HomeBrandRecycleAdapter.BrandGoodsViewHolder> {
    private Context context;
    private List<HomeBrandDetailDataBean.DataBean.SkuRespsBean> goodsList;
    private OnBrandItemClickListener listener;

    public HomeBrandRecycleAdapter(Context context, List<HomeBrandDetailDataBean.DataBean.SkuRespsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setData(List<HomeBrandDetailDataBean.DataBean.SkuRespsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public BrandGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.home_brand_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandGoodsViewHolder holder, int position) {
        HomeBrandDetailDataBean.DataBean.SkuRespsBean bean = goodsList.get(position);
        // With no url, the placeholder is set directly, which also replaces the image a recycled
        // cell showed for another item.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            ImageLoader2.loadImage(context, bean.getImageUrl(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 4);
        } else {
            holder.imageView.setImageResource(R.drawable.placeholderid);
        }
        holder.nameView.setText(bean.getGoodsName());
        // Example: a station price of 12.5 reads "¥12.5" when prices may be shown; otherwise
        // "¥***" hides the number.
        holder.priceView.setText(UserUtils.canShowPrice() ? "¥" + bean.getStationPrice() : "¥***");
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    class BrandGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;

        BrandGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.goods_image);
            nameView = (TextView) itemView.findViewById(R.id.goods_name);
            priceView = (TextView) itemView.findViewById(R.id.goods_price);
            // Set once in the constructor. The index is read when the cell is tapped, so it tracks
            // insertions and removals made after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps on a row being removed (NO_POSITION), or made while no listener is set,
                    // are ignored.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setOnBrandItemClickListener(OnBrandItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBrandItemClickListener {
        void onItemClick(int position);
    }
}
