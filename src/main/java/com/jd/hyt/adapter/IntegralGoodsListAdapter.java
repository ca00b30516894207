/*
 * Binds goods rows for a RecyclerView. Each row gets an image, a title with a tag, a price, left
 * and right price cells, source tags and a review summary, and the content depends on whether the
 * item is a purchase item or a commission item. RecyclerView calls the payload overload of
 * onBindViewHolder, which does the full bind when payloads are empty. Its super call first goes to
 * the two-argument overload, which delegates to bindGoods. setGoods swaps the list and redraws all
 * rows, and clicks go through GoodsViewHolder.onClick to an optional OnItemClickListener with the
 * clicked view's id and the row position.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imageloader.ImageLoader2;

import com.boredream.bdcodehelper.b.e;
import com.boredream.bdcodehelper.b.l;
import com.jd.hyt.R;
import com.jd.hyt.bean.IntegalSkuListData;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 适配器
 */
public class IntegralGoodsListAdapter extends RecyclerView.Adapter<IntegralGoodsListAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * This field is read at click time, so it can be set or replaced after rows exist. A null
     * value means clicks are ignored.
     */
    private OnItemClickListener listener;

    /**
     * Swaps the list reference and redraws every row. A null list shows no rows because
     * getItemCount then returns 0.
     */
    public void setGoods(ArrayList<IntegalSkuListData.DataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    private ArrayList<IntegalSkuListData.DataBean> goods;

    public IntegralGoodsListAdapter(Context context, ArrayList<IntegalSkuListData.DataBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_new, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, final int position, List<Object> payloads) {
        // The default super implementation forwards to the two-argument overload below, so
        // bindGoods runs before the full bind that follows.
        super.onBindViewHolder(holder, position, payloads);
        // Guards against a null list, a stale position or a null bean. In those cases the row's
        // views keep whatever they last showed.
        if (position >= 0 && goods != null && position < goods.size()) {
            IntegalSkuListData.DataBean bean = goods.get(position);
            if (bean != null) {
                // Empty payloads mean a full bind. A non-empty payload list leaves the row's views
                // as they are.
                if (payloads.isEmpty()) {
                    if (!TextUtils.isEmpty(bean.getImageUrl())) {
                        String imageUrl;
                        // An absolute URL is used as is. Any other non-empty value is appended to
                        // a fixed image-host base URL.
                        if (bean.getImageUrl().startsWith("http")) {
                            imageUrl = bean.getImageUrl();
                        } else {
                            imageUrl = "https://img30.360buyimg.com/vip/" + bean.getImageUrl();
                        }
                        ImageLoader2.load(context, imageUrl, holder.goodsImage, R.drawable.placeholderid, R.drawable.placeholderid, 8);
                    } else {
                        holder.goodsImage.setImageResource(R.drawable.placeholderid);
                    }
                    if (!TextUtils.isEmpty(bean.getGoodsName())) {
                        // With no name only the title is cleared. tagText is set further down in
                        // both branches anyway.
                        TextViewUtils.setTagAndTitle(holder.tagText, holder.titleText, bean.getGoodsName());
                    } else {
                        holder.titleText.setText("");
                    }

                    // Purchase items show the price only if nowPrice parses above zero. The left
                    // cell compares station price with now price, and the right cell shows the
                    // inRebate value.
                    if (bean.isIfPurchase()) {
                        if (bean.isCollect()) {
                            holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_ture));
                        } else {
                            holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_false));
                        }

                        holder.priceLine.setVisibility(View.GONE);
                        holder.jdPriceLayout.setVisibility(View.GONE);
                        holder.tagText.setText("采购");
                        holder.tagText.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                        // 采购
                        String price;
                        // An empty value, the literal text "null" or a price not above zero hides
                        // priceText. For example, "0", "" or "null" hide it, while "89.00" shows
                        // it.
                        if (!TextUtils.isEmpty(bean.getNowPrice()) && !bean.getNowPrice().equals("null") && PriceUtils.parsePrice(bean.getNowPrice()) > 0) {
                            price = bean.getNowPrice();
                            holder.priceText.setVisibility(View.VISIBLE);
                            l.a(holder.priceText, price);
                        } else {
                            holder.priceText.setVisibility(View.GONE);
                        }
                        holder.leftLayout.setVisibility(View.VISIBLE);
                        holder.rightLayout.setVisibility(View.VISIBLE);
                        holder.leftKeyText.setText("京东价");
                        // The left cell is hidden when the station price parses below zero or
                        // below nowPrice. For example, station 99 against now 89 shows "¥99",
                        // while station 80 against now 89 hides it.
                        if (PriceUtils.parsePrice(bean.getStationPrice()) < 0.00d) {
                            holder.leftLayout.setVisibility(View.GONE);
                        } else if (PriceUtils.parsePrice(bean.getStationPrice()) < PriceUtils.parsePrice(bean.getNowPrice())) {
                            holder.leftLayout.setVisibility(View.GONE);
                        } else {
                            holder.leftValueText.setText("¥" + bean.getStationPrice());
                        }

                        holder.rightKeyText.setText("预估盈利");

                        // A rebate that parses to zero or less hides the right cell. For example,
                        // inRebate "5.5" shows "¥5.5" in it.
                        if (0.00 >= PriceUtils.parsePrice(bean.getInRebate())) {
                            holder.rightLayout.setVisibility(View.GONE);
                            holder.rightValueText.setText("¥" + "0.00");
                        } else {
                            holder.rightLayout.setVisibility(View.VISIBLE);
                            holder.rightValueText.setText("¥" + bean.getInRebate());
                        }

                        // This check runs after the rebate check, so when the station price is
                        // below the now price both cells end up hidden, even with a positive
                        // rebate.
                        if (PriceUtils.parsePrice(bean.getStationPrice()) < PriceUtils.parsePrice(bean.getNowPrice())) {
                            holder.leftLayout.setVisibility(View.GONE);
                            holder.rightLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Commission items always hide the left cell and take their price from
                        // stationPrice.
                        holder.tagText.setText("佣金");
                        holder.leftLayout.setVisibility(View.GONE);
                        holder.tagText.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                        String commission = bean.getStationPrice();
                        holder.priceText.setVisibility(View.VISIBLE);
                        // A positive commission is shown. A negative one is still shown but hides
                        // priceLine and jdPriceLayout. Zero also hides them and shows the no-quote
                        // text.
                        if (PriceUtils.parsePrice(commission) > 0) {
                            l.a(holder.priceText, commission);
                        } else {
                            holder.priceLine.setVisibility(View.GONE);
                            holder.jdPriceLayout.setVisibility(View.GONE);
                            if (PriceUtils.parsePrice(commission) < 0.00d) {
                                l.a(holder.priceText, commission);
                            } else {
                                holder.priceText.setText("暂无报价");
                            }
                        }
                        // Both outcomes hide the right cell. Only a positive comRebate also fills
                        // its key and value texts.
                        if (PriceUtils.parsePrice(bean.getComRebate()) > 0d) {
                            holder.rightKeyText.setText("预估盈利");
                            holder.rightValueText.setText("¥" + "0.00");
                            holder.rightLayout.setVisibility(View.GONE);
                        } else {
                            holder.rightLayout.setVisibility(View.GONE);
                        }
                    }
                    // These two views are hidden on every full bind, after either branch has run.
                    holder.appendLayout.setVisibility(View.GONE);
                    holder.collectImage.setVisibility(View.GONE);

                    // Source tags are rebuilt on each full bind.
                    bindTags(holder, bean);

                    // The rating defaults to 100 unless goodReviewRate parses above zero. For
                    // example, follows "12" with rate "98" gives "12条评价  98%好评", while follows "0"
                    // or empty gives only "98%好评".
                    String score = "100";
                    String commentCount = bean.getFollows();
                    if (bean.getGoodReviewRate() != null && !bean.getGoodReviewRate().equals("null") && PriceUtils.parsePrice(bean.getGoodReviewRate()) > 0) {
                        score = bean.getGoodReviewRate();
                    }
                    if (TextUtils.isEmpty(commentCount) || commentCount.equals("0")) {
                        holder.evaluateText.setText(score + "%好评");
                    } else {
                        holder.evaluateText.setText(commentCount + "条评价  " + score + "%好评");
                    }

                    // Only the last row hides its divider. For example, with 5 items only position
                    // 4 does.
                    if (position == getItemCount() - 1) {
                        holder.partingLine.setVisibility(View.GONE);
                    } else {
                        holder.partingLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (payloads.size() > 0) {
                        Object payload = payloads.get(0);
                        if (payload instanceof Integer) {
                            int change = (int) payload;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // bindGoods is public and has no body here, so any overriding code runs before the full
        // bind in the payload overload.
        bindGoods(holder, position);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    /**
     * Builds a 9dp tag label from the given color and background resource ids, with a right margin
     * separating it from the next tag in tagsLayout.
     */
    private TextView createTagView(String text, int textColor, int background) {
        TextView issue = new TextView(context);
        issue.setText(text);
        issue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        issue.setTextColor(context.getResources().getColor(textColor));
        issue.setBackground(context.getResources().getDrawable(background));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, e.a(context, 5), 0);
        params.gravity = Gravity.CENTER;
        issue.setPadding(e.a(context, 2), 0, e.a(context, 2), e.a(context, 1));
        issue.setLayoutParams(params);

        return issue;
    }

    private void bindTags(GoodsViewHolder holder, IntegalSkuListData.DataBean bean) {
        // The layout is cleared first because holders are recycled, and otherwise tags from an
        // earlier row would remain. A bean that is both commission and purchase with source "1"
        // gets two identical labels.
        holder.tagsLayout.removeAllViews();
        if (bean.isIfCommission()) {
            if (!TextUtils.isEmpty(bean.getProdSource()) && (bean.getProdSource().equals("1") || bean.getProdSource().equals("2") || bean.getProdSource().equals("4"))) {
                TextView issue = createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red);
                holder.tagsLayout.addView(issue);
            }
        }
        if (bean.isIfPurchase()) {
            if (!TextUtils.isEmpty(bean.getProdSource()) && (bean.getProdSource().equals("0") || bean.getProdSource().equals("1") || bean.getProdSource().equals("3"))) {
                TextView issue = createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red);
                holder.tagsLayout.addView(issue);
            }
        }
    }

    public void bindGoods(GoodsViewHolder holder, int position) {
    }

    /**
     * Clicks on the row arrive here through ClickUtils.bindClick.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.OnClickCallback {
        private ImageView goodsImage;
        private ImageView collectImage;
        private TextView tagText;
        private TextView titleText;
        private TextView priceText;
        private LinearLayout leftLayout;
        private TextView leftKeyText;
        private TextView leftValueText;
        private LinearLayout rightLayout;
        private TextView rightKeyText;
        private TextView rightValueText;
        private LinearLayout tagsLayout;
        private TextView evaluateText;
        private View partingLine;
        private TextView priceLine;
        private LinearLayout jdPriceLayout;
        private TextView jdPriceText;

        private RelativeLayout addCardLayout;
        private RelativeLayout minusLayout;
        private EditText numberEdit;
        private RelativeLayout addLayout;
        private ImageView addImage;
        private RelativeLayout appendLayout;
        private TextView numberText;

        /**
         * Each holder creates its own watcher instance in this constructor.
         */
        private PriceTextWatcher watcher;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            collectImage = (ImageView) itemView.findViewById(R.id.collect_image);
            tagText = (TextView) itemView.findViewById(R.id.goods_tag);
            titleText = (TextView) itemView.findViewById(R.id.goods_title);
            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            leftKeyText = (TextView) itemView.findViewById(R.id.left_key);
            leftValueText = (TextView) itemView.findViewById(R.id.left_value);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            rightKeyText = (TextView) itemView.findViewById(R.id.right_key);
            rightValueText = (TextView) itemView.findViewById(R.id.right_value);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            evaluateText = (TextView) itemView.findViewById(R.id.goods_evaluate);
            partingLine = itemView.findViewById(R.id.parting_line);
            priceLine = (TextView) itemView.findViewById(R.id.goods_price_ling);
            jdPriceLayout = (LinearLayout) itemView.findViewById(R.id.goods_jd_price_line);
            jdPriceText = (TextView) itemView.findViewById(R.id.goods_jd_price);

            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout);
            minusLayout = (RelativeLayout) itemView.findViewById(R.id.minus_layout);
            numberEdit = (EditText) itemView.findViewById(R.id.number_cart);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout);
            addImage = (ImageView) itemView.findViewById(R.id.add_view);
            appendLayout = (RelativeLayout) itemView.findViewById(R.id.append_layout);
            numberText = (TextView) itemView.findViewById(R.id.number_cart_view);

            ClickUtils.bindClick(itemView, this);

            watcher = new PriceTextWatcher();
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens and checked against the current item
            // count, so a click on a removed or stale row is dropped.
            int position = getPosition();
            if (listener != null && view != null && position >= 0 && position < getItemCount()) {
                // Passing the clicked view's id lets one listener tell which part of the row was
                // tapped.
                listener.onItemClick(view.getId(), position);
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class PriceTextWatcher implements TextWatcher {
        /**
         * Holds the last successfully parsed number and starts at 0.
         */
        private int value;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as 0 and "12" stores 12. Input like "1a", or a number beyond int
            // range, throws NumberFormatException, which is printed and leaves value unchanged.
            try {
                int v;
                if (TextUtils.isEmpty(s)) {
                    v = 0;
                } else {
                    v = Integer.parseInt(s.toString());
                }
                if (value != v) {
                    value = v;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * resId receives the id of the clicked view, as passed by GoodsViewHolder.onClick.
         */
        void onItemClick(int resId, int position);
    }
}
