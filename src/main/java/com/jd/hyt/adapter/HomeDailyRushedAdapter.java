/*
 * Binds a list of goods into rows showing an image, a corner tag, the current price, a
 * struck-through list price and, for purchase items, a forecast rebate. updateData swaps the list
 * and notifies, holding back the notify while the RecyclerView is computing a layout. A row tap
 * reports its position to the RushedItemListener given through setListener.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imageloader.ImageLoader2;
import com.jd.hyt.R;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.utils.UserUtils;

import java.util.List;

public class HomeDailyRushedAdapter extends RecyclerView.Adapter<HomeDailyRushedAdapter.RushedViewHolder> {

    private Context context;
    private List<HomeDataModelBean.DataBean.GoodsListBean> goodsList;
    private RushedItemListener listener;

    public HomeDailyRushedAdapter(Context context, List<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    /**
     * A null list keeps the current one; without a RecyclerView the notify happens immediately.
     */
    public void updateData(RecyclerView recyclerView, List<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {

        if (goodsList != null) {
            this.goodsList = goodsList;
        }

        if (recyclerView != null) {
            postRefresh(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }


    // 等待 RecyclerView 布局计算结束后再刷新
    private void postRefresh(final Handler handler, final RecyclerView recyclerView) {
        // Reposts itself on each message-loop pass until layout is done, because RecyclerView
        // throws when notified during layout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    postRefresh(handler, recyclerView);
                }
            }
        });
    }

    @Override
    public RushedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RushedViewHolder(LayoutInflater.from(context).inflate(R.layout.home_daily_rushed_adapter_layuot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RushedViewHolder holder, int position) {

        HomeDataModelBean.DataBean.GoodsListBean bean = goodsList.get(position);

        // 设置粗体
        TextPaint textPaint = holder.newPriceView.getPaint();
        textPaint.setFakeBoldText(true);

        holder.oldPriceView.setPaintFlags(holder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        Typeface typeFace = null;
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/JDzh.ttf");
            holder.newPriceView.setTypeface(typeFace);
            holder.oldPriceView.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // INVISIBLE keeps the view's space, so a missing price does not shift the row's layout.
        if(TextUtils.isEmpty(bean.getNowPrice())) {
            holder.newPriceView.setVisibility(View.INVISIBLE);
        }else {
            holder.newPriceView.setText("¥" + bean.getNowPrice());
            holder.newPriceView.setVisibility(View.VISIBLE);
        }

        //京东价格
        if (!TextUtils.isEmpty(bean.getStationPrice())&&!(0 > Double.valueOf(bean.getStationPrice()))) {
            holder.oldPriceView.setText(bean.getStationPrice());
            holder.oldPriceView.setVisibility(View.VISIBLE);
            holder.jingLeftView.setVisibility(View.VISIBLE);
        }else {
            holder.oldPriceView.setVisibility(View.INVISIBLE);
            holder.jingLeftView.setVisibility(View.INVISIBLE);
        }

        // 标签 
        if (bean.getCornerMark() != null && !bean.getCornerMark().equals("") && !"无".equals(bean.getCornerMark())) {
            holder.typeLayout.setVisibility(View.VISIBLE);
            holder.typeView.setText(bean.getCornerMark());  //类型
        } else {
            holder.typeLayout.setVisibility(View.GONE);
        }

        //图片加载
        if (bean.getImageUrl() != null && !bean.getImageUrl().equals("")) {
            ImageLoader2.loadImage(context, bean.getImageUrl(), holder.image, R.drawable.placeholderid, R.drawable.placeholderid, 2);
        } else {
            holder.image.setImageResource(R.drawable.placeholderid);
        }

        // The forecast shows only for purchase items whose rebate parses above 0; a rebate of
        // "0.00" hides it.
        if (bean.isIfPurchase() && !TextUtils.isEmpty(bean.getInRebate())&& 0 < Double.parseDouble(bean.getInRebate())) {
            holder.forecastLayout.setVisibility(View.VISIBLE);
            holder.forecastPriceView.setText("¥" + bean.getInRebate()); //折合时代价格
        } else {
            holder.forecastLayout.setVisibility(View.INVISIBLE);
        }

        // Only the current and forecast prices are masked; the list price stays visible.
        if (!UserUtils.canShowPrice()) {
            holder.newPriceView.setText("¥***");
            holder.forecastPriceView.setText("¥***");
        }

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class RushedViewHolder extends RecyclerView.ViewHolder {

        ImageView image; // 图片
        TextView typeView; // 类型
        TextView newPriceView; // 时代价格
        TextView oldPriceView; // 京东价格
        TextView jingLeftView;
        RelativeLayout typeLayout; // 标签布局
        RelativeLayout forecastLayout; // 预测布局
        TextView forecastPriceView; // 预测价格


        public RushedViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_view);
            typeView = (TextView) itemView.findViewById(R.id.type_view);
            newPriceView = (TextView) itemView.findViewById(R.id.new_price_view);
            oldPriceView = (TextView) itemView.findViewById(R.id.old_price_view);
            jingLeftView = (TextView) itemView.findViewById(R.id.jing_left_view);
            typeLayout = (RelativeLayout) itemView.findViewById(R.id.type_layout);
            forecastLayout = (RelativeLayout) itemView.findViewById(R.id.forecast_layout);
            forecastPriceView = (TextView) itemView.findViewById(R.id.forecast_price_tv);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() is read at tap time, so the reported position is the holder's
                    // current one. The listener must be set before any tap.
                    listener.onItemClick(getPosition());
                }
            });
        }
    }

    public void setListener(RushedItemListener l) {
        this.listener = l;
    }


    public interface RushedItemListener {
        void onItemClick(int position);
    }


}
