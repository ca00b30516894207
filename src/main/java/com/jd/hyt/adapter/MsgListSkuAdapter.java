/*
 * Shows a list of goods records in a RecyclerView, one inflated row per entry, each drawn by
 * bindGoodsItem from the adapter's own list. setData copies a new batch into that list and
 * triggers a full redraw, while onCreateViewHolder and onBindViewHolder only forward to
 * createGoodsViewHolder and bindGoodsItem. Each row takes one of two layouts, chosen by the
 * purchase flag. Purchase rows show the current price with optional side figures. Other rows show
 * the station price or a no-quote text. Taps on a row and on its collect icon reach the registered
 * GoodsClickListener with the row's position, and nothing happens while no listener is set.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.e;
import com.boredream.bdcodehelper.b.l;
import com.jd.hyt.R;
import com.jd.hyt.bean.MsgSkuListDataBean;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;

public class MsgListSkuAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list that every bind and count reads. setData copies entries into it rather than keeping
     * the caller's list, so later edits to the caller's list are not shown until setData runs
     * again.
     */
    private ArrayList<MsgSkuListDataBean.DataBean> dataList = new ArrayList<>();

    /**
     * May stay null; both click paths in the holder check it before calling.
     */
    private GoodsClickListener listener;

    public MsgListSkuAdapter(Context context, ArrayList<MsgSkuListDataBean.DataBean> data) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsItem((GoodsViewHolder) holder, position);
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_new, parent, false));
    }

    /**
     * Fills every view of a recycled row from the entry at position. Out-of-range positions and
     * null entries return early and leave the row as it was last bound.
     */
    public void bindGoodsItem(GoodsViewHolder holder, int position) {
        if (position < 0 || dataList == null || position >= dataList.size()) {
            return;
        }
        MsgSkuListDataBean.DataBean data = dataList.get(position);
        if (data == null) {
            return;
        }

        // An image path starting with "http" is used as it is, and any other non-empty path is
        // joined to a fixed image-host prefix. An empty path shows the placeholder directly, so a
        // recycled row does not keep the previous row's image.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            String imageOrginUrl = null;
            if (data.getImageUrl().startsWith("http")){
                imageOrginUrl = data.getImageUrl();
            } else {
                imageOrginUrl = "https://img30.360buyimg.com/vip/" + data.getImageUrl();
            }

            ImageLoader2.loadImage(context, imageOrginUrl, holder.goodsImage, R.drawable.placeholderid, R.drawable.placeholderid, 8);

        } else {
            holder.goodsImage.setImageResource(R.drawable.placeholderid);
        }

        // 设置标题
        if (!TextUtils.isEmpty(data.getGoodsName())) {
            TextViewUtils.setTagAndTitle(holder.tagView, holder.titleView, data.getGoodsName());
        } else {
            holder.titleView.setText("");
        }

        //data.isIfPurchase 是否是加采购

        if (data.isIfPurchase()) {
            holder.collectImage.setVisibility(View.VISIBLE);

            if (data.isCollect()) {
                holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_ture));
            } else {
                holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_false));
            }
            holder.priceLingView.setVisibility(View.GONE);
            holder.jdPriceLine.setVisibility(View.GONE);

            // Both branches set tagView's text after setTagAndTitle ran above, so the label
            // written here is the one that remains.
            holder.tagView.setText("采购");
            holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));

            if (!TextUtils.isEmpty(data.getNowPrice()) && !data.getNowPrice().equals("null") && PriceUtils.parsePrice(data.getNowPrice()) > 0) {
                holder.priceView.setVisibility(View.VISIBLE);
                l.a(holder.priceView, data.getNowPrice());
            } else {
                holder.priceView.setVisibility(View.GONE);
            }

            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            holder.leftKeyView.setText("京东价");

            // The left figure shows the station price only when it parses to zero or more and is
            // not below the current price. Example: with now 99.00 and station 129.00 it shows
            // ¥129.00, and with station 89.00 it is hidden.
            if (PriceUtils.parsePrice(data.getStationPrice()) < 0) {
                holder.leftLayout.setVisibility(View.GONE);
            } else if (PriceUtils.parsePrice(data.getStationPrice()) < PriceUtils.parsePrice(data.getNowPrice())) {
                holder.leftLayout.setVisibility(View.GONE);
            } else {
                holder.leftValueView.setText("¥" + data.getStationPrice());
            }

            holder.rightKeyView.setText("预估盈利");

            // A rebate that parses to zero or less hides the right layout; otherwise its value is
            // shown with a ¥ prefix.
            if (0 >= PriceUtils.parsePrice(data.getInRebate())) {
                holder.rightLayout.setVisibility(View.GONE);
                holder.rightValueView.setText("¥0.00");
            } else {
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightValueView.setText("¥" + data.getInRebate());
            }

            // This runs after the rebate block on purpose. When the station price is below the
            // current price, both side layouts end up hidden, which overrides the visibility set
            // just above.
            if (PriceUtils.parsePrice(data.getStationPrice()) < PriceUtils.parsePrice(data.getNowPrice())) {
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.GONE);
            }

        } else {
            holder.collectImage.setVisibility(View.GONE);

            holder.tagView.setText("佣金");

            holder.leftLayout.setVisibility(View.GONE);

            holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));

            holder.priceView.setVisibility(View.VISIBLE);
            // Non-purchase rows: a station price above zero is shown as the price. A price below
            // zero is still shown, but the two extra price views are hidden. A price of exactly
            // zero shows the no-quote text instead.
            if (PriceUtils.parsePrice(data.getStationPrice()) > 0) {
                l.a(holder.priceView, data.getStationPrice());
            } else {
                holder.priceLingView.setVisibility(View.GONE);
                holder.jdPriceLine.setVisibility(View.GONE);
                if (PriceUtils.parsePrice(data.getStationPrice()) < 0) {
                    l.a(holder.priceView, data.getStationPrice());
                } else {
                    holder.priceView.setText("暂无报价");
                }
            }

            if (PriceUtils.parsePrice(data.getComRebate()) > 0) {
                holder.rightKeyView.setText("预估盈利");
                holder.rightValueView.setText("¥0.00");
                holder.rightLayout.setVisibility(View.GONE);
            } else {
                holder.rightLayout.setVisibility(View.GONE);
            }

        }

        // Runs for both row kinds and rebuilds the small tag strip from scratch.
        addTags(holder, data);

        // 评论数
        String eludateString = null;
        String followsNum = data.getFollows();
        // The positive-review percentage defaults to 100 when the value is null, is the text
        // "null", or parses to zero or less.
        String goodRate = "100";

        if (data.getGoodReviewRate() != null && !data.getGoodReviewRate().equals("null") && PriceUtils.parsePrice(data.getGoodReviewRate()) > 0) {
            goodRate = data.getGoodReviewRate();
        }

        // An empty or "0" follow count shows only the percentage; otherwise the count comes first.
        // Example: follows "120" and rate "98" give "120条评价  98%好评", while follows "0" gives
        // "98%好评".
        if (TextUtils.isEmpty(followsNum) || followsNum.equals("0")) {
            eludateString = goodRate + "%好评";
            holder.evaluateView.setText(eludateString);
        } else {
            eludateString = followsNum + "条评价" + "  " + goodRate + "%好评";
            holder.evaluateView.setText(eludateString);
        }

        // 分隔线
        if (position == getItemCount() - 1) {
            holder.partingLine.setVisibility(View.GONE);
        } else {
            holder.partingLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 添加标签
     */
    private void addTags(GoodsViewHolder holder, MsgSkuListDataBean.DataBean data) {
        // Clearing first matters because holders are recycled; without it, tags from earlier rows
        // would pile up.
        holder.tagsLayout.removeAllViews();

        TextView jdTepView;
        TextView domViews;

        // Commission rows with source "1", "2" or "4" get the red tag, and so do purchase rows
        // with source "0", "1" or "3". A row with both flags and source "1" gets two tags.
        if (data.isIfCommission() && !TextUtils.isEmpty(data.getProdSource()) && (data.getProdSource().equals("1") || data.getProdSource().equals("2") || data.getProdSource().equals("4"))) {
            jdTepView = createTag("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red);
            holder.tagsLayout.addView(jdTepView);
        }

        if (data.isIfPurchase() && !TextUtils.isEmpty(data.getProdSource()) && (data.getProdSource().equals("0") || data.getProdSource().equals("1") || data.getProdSource().equals("3"))) {
            domViews = createTag("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red);
            holder.tagsLayout.addView(domViews);
        }

    }


    /**
     * Builds one tag chip in code: 9dp text with the given text color and background, centered in
     * the strip, with a right margin that separates it from the next chip.
     */
    private TextView createTag(String str, int colorId, int bgId) {
        TextView tagView = new TextView(context);
        tagView.setText(str);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tagView.setTextColor(context.getResources().getColor(colorId));
        tagView.setBackground(context.getResources().getDrawable(bgId));
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.setMargins(0, 0, e.a(context, 5), 0);
        tagParams.gravity = Gravity.CENTER;
        tagView.setPadding(e.a(context, 2), 0, e.a(context, 2), e.a(context, 1));
        tagView.setLayoutParams(tagParams);
        return tagView;
    }

    /**
     * Returns the adapter's own list, not a copy; the lock is held only while the reference is
     * read.
     */
    public List<MsgSkuListDataBean.DataBean> getDataList() {
        synchronized (dataList) {
            return dataList;
        }
    }

    /**
     * A null list keeps the current entries but still triggers a full redraw.
     */
    public void setData(RecyclerView recyclerView, ArrayList<MsgSkuListDataBean.DataBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    public interface GoodsClickListener {
        public abstract void onItemViewClick(int viewId, int position);

        void onCollectClick(int layoutPosition);
    }

    /**
     * Looks up all row views once per holder. ClickUtils routes taps on the row back to onClick
     * below, and the collect icon gets its own listener.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.OnClickCallback {

        private ImageView goodsImage;
        private TextView tagView;
        private TextView titleView;
        private TextView priceView;
        private LinearLayout jdPriceLine;
        private TextView jdPriceView;
        private LinearLayout tagsLayout;
        private TextView evaluateView;
        private View partingLine;
        private ImageView collectImage;
        private TextView priceLingView;

        private LinearLayout leftLayout;
        private TextView leftKeyView;
        private TextView leftValueView;
        private LinearLayout rightLayout;
        private TextView rightKeyView;
        private TextView rightValueView;

        public GoodsViewHolder(View view) {
            super(view);
            goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            collectImage = (ImageView) view.findViewById(R.id.collect_image);
            tagView = (TextView) view.findViewById(R.id.goods_tag);
            titleView = (TextView) view.findViewById(R.id.goods_title);
            priceView = (TextView) view.findViewById(R.id.goods_price);
            leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            leftKeyView = (TextView) view.findViewById(R.id.left_key);
            leftValueView = (TextView) view.findViewById(R.id.left_value);
            rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
            rightKeyView = (TextView) view.findViewById(R.id.right_key);
            rightValueView = (TextView) view.findViewById(R.id.right_value);
            tagsLayout = (LinearLayout) view.findViewById(R.id.tags_layout);
            evaluateView = (TextView) view.findViewById(R.id.goods_evaluate);
            partingLine = view.findViewById(R.id.parting_line);
            priceLingView = (TextView) view.findViewById(R.id.goods_price_ling);
            jdPriceLine = (LinearLayout) view.findViewById(R.id.goods_jd_price_line);
            jdPriceView = (TextView) view.findViewById(R.id.goods_jd_price);

            ClickUtils.bindClick(view, this);

            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCollectClick(getPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getPosition can be -1 or stale while the row is being laid out or removed. Only
            // positions inside the current list reach the listener, together with the id of the
            // tapped view.
            int position = getPosition();
            if (listener != null && v != null && position >= 0 && position < getItemCount()) {
                listener.onItemViewClick(v.getId(), position);
            }
        }
    }
}
