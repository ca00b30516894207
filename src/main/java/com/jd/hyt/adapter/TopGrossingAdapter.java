/*
 * Binds ranking beans to rows of rank, picture, name and price. The rank is worked out from the
 * row's place, so the list's order is the ranking. Pictures load through ImageLoader2 with the
 * placeholder drawable, or show the placeholder alone when there is no URL. Each holder wires its
 * click once when it is created and reads the adapter's current listener on each tap, so the
 * listener can be set at any time.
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
import com.jd.hyt.bean.RankListDataBean;
import com.jd.hyt.utils.UserUtils;

import java.util.List;

import imageloader.ImageLoader2;

/**
 * A best-seller ranking (畅销榜): rank, picture, name and price per row; the price is masked
 * when the user may not see prices. A tap hands the row's position on.
 */
public class TopGrossingAdapter extends RecyclerView.Adapter<TopGrossingAdapter.RankViewHolder> {
    private Context context;
    /**
     * Held by reference; setData replaces it, and null shows no rows.
     */
    private List<RankListDataBean.DataBeanX.DataBean> goodsList;
    private OnItemClickListener listener;

    public TopGrossingAdapter(Context context, List<RankListDataBean.DataBeanX.DataBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setData(List<RankListDataBean.DataBeanX.DataBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.top_grossing_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        RankListDataBean.DataBeanX.DataBean bean = goodsList.get(position);
        // Rank is the position plus one: the row at position 0 shows "1", and position 10 shows
        // "11".
        holder.rankView.setText(String.valueOf(position + 1));
        // The else branch matters for recycled rows: without it, a row whose item has no URL would
        // keep the previous item's picture.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            ImageLoader2.loadImage(context, bean.getImageUrl(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 4);
        } else {
            holder.imageView.setImageResource(R.drawable.placeholderid);
        }
        holder.nameView.setText(bean.getGoodsName());
        // The "¥" sign is joined to whatever getStationPrice returns. When UserUtils.canShowPrice
        // is false, "¥***" shows instead, so the price never reaches the view.
        holder.priceView.setText(UserUtils.canShowPrice() ? "¥" + bean.getStationPrice() : "¥***");
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Not static, so the click handler can read the adapter's listener field. It is set once here
     * rather than on every bind.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
        TextView rankView;
        ImageView imageView;
        TextView nameView;
        TextView priceView;

        RankViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.rank_view);
            imageView = (ImageView) itemView.findViewById(R.id.goods_image);
            nameView = (TextView) itemView.findViewById(R.id.goods_name);
            priceView = (TextView) itemView.findViewById(R.id.goods_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken when the tap happens, so it matches the row's current place.
                    // NO_POSITION, a row being removed, is ignored.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
