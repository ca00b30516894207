/*
 * Binds a list of goods beans into RecyclerView rows, each showing an image, title, tags, a price
 * block, a review line and a cart quantity control. Callers fill the list with setGoods or
 * appendGoods, and both trigger a full refresh; when a RecyclerView is passed in, that refresh is
 * re-posted until the view is no longer mid-layout. RecyclerView binds through the payload
 * overload. An empty payload list redraws the whole row, while an Integer payload refreshes only
 * the cart quantity or cart-state views. Clicks, collect taps and quantity edits are all reported
 * to the single GoodsActionListener by row position, and each holder owns one QuantityWatcher that
 * is repositioned on every bind.
 */
package com.jd.hyt.goods.adapter;

import imageloader.ImageLoader2;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.e;
import com.boredream.bdcodehelper.b.l;
import com.jd.hyt.R;
import com.jd.hyt.goods.bean.GoodsBean;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表Adapter
 */
public class GoodsListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and non-null. setGoods refills this same list in place, but appendGoods swaps
     * in a new list, so a reference taken from getGoods before an append no longer matches the
     * adapter's contents.
     */
    private List<GoodsBean> goods = new ArrayList<>();
    /**
     * Used to inflate rows, load images and resolve colors and drawables, and held for the
     * adapter's whole lifetime.
     */
    private Context context;
    private GoodsActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder. This two-argument
        // bind is reached through super in bindGoodsView; it only range-checks and changes no
        // views.
        GoodsViewHolder ogoodsVH =(GoodsViewHolder)holder;
        validatePosition(ogoodsVH,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type.
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView calls this overload for every bind and passes an empty payload list for
        // full binds, so all drawing happens in bindGoodsView.
        GoodsViewHolder ogoodsVH =(GoodsViewHolder)holder;
        bindGoodsView(ogoodsVH,position, payloads);
    }

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    public List<GoodsBean> getGoods() {
        // The lock covers only the read of the field. Callers get the live backing list, and
        // changes made through it are not shown until a notify call.
        synchronized (goods) {
            return goods;
        }
    }

    public void setGoods(RecyclerView recyclerView, ArrayList<GoodsBean> list) {
        // A null list keeps the current items but still triggers a refresh.
        if (list != null) {
            goods.clear();
            goods.addAll(list);
        }

        // The no-argument Handler binds to the calling thread's Looper, so this path must run on a
        // thread that has one, normally the main thread.
        if (recyclerView != null) {
            postNotifyDataSetChanged(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    public void appendGoods(RecyclerView recyclerView, ArrayList<GoodsBean> list) {
        // Concatenates into a fresh list instead of adding in place. For example, 20 loaded items
        // plus a page of 10 gives a 30-element list in which positions 0 to 19 are unchanged. A
        // null page still triggers the refresh below, which rebinds every row.
        if (goods != null && list != null) {
            ArrayList<GoodsBean> goodsList = new ArrayList<>();
            goodsList.addAll(goods);
            goodsList.addAll(list);
            goods = goodsList;
        }

        if (recyclerView != null) {
            postNotifyDataSetChanged(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // 等待RecyclerView布局计算结束后再刷新
    private void postNotifyDataSetChanged(final Handler handler, final RecyclerView recyclerView) {
        // RecyclerView throws IllegalStateException if notified while it computes layout. Each run
        // therefore checks first and re-posts itself to the end of the queue until the layout pass
        // ends; there is no retry limit.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    postNotifyDataSetChanged(handler, recyclerView);
                }
            }
        });
    }

    public GoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
        // so the layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_new, parent, false);
        return new GoodsViewHolder(view);
    }

    /**
     * 绑定商品View
     *
     * @param holder   Holder
     * @param position 位置
     * @param payloads 局部刷新标记
     */
    public void bindGoodsView(final GoodsViewHolder holder, final int position, List<Object> payloads) {
        // Goes through the base class to the two-argument bind. The checks below drop stale
        // positions, such as one past the end after the list shrank, and null entries, before any
        // view or listener is touched.
        super.onBindViewHolder(holder, position, payloads);
        if (position < 0 || goods == null || position >= goods.size()) {
            return;
        }
        final GoodsBean bean = goods.get(position);
        if (bean == null) {
            return;
        }

        // Partial refresh: only the first payload is read, and a non-Integer value maps to 0,
        // which the switch ignores. The listeners at the end are still reset. For example,
        // notifyItemChanged(3, 10087) redraws row 3's cart state and counts without reloading its
        // image or prices.
        if (!payloads.isEmpty()) {
            // 将payloads根据类型转为对应类型并取出其值
            int type = payloads.size() > 0 && payloads.get(0) instanceof Integer ? (int) payloads.get(0) : 0;
            switch (type) {
                case 10086: {
                    //数量记载
                    holder.cartNumberEdit.setText(bean.getSkuNum() + "");
                    break;
                }
                case 10087: {
                    //显示不同的加购状态
                    if (bean.isShowLayout()) {
                        holder.addCardLayout.setVisibility(View.VISIBLE);
                        holder.appendLayout.setVisibility(View.GONE);
                    } else {
                        holder.addCardLayout.setVisibility(View.GONE);
                        holder.appendLayout.setVisibility(View.VISIBLE);
                    }
                    // A count of zero hides the badge, while the edit field still shows "0".
                    if (bean.getSkuNum() != 0) {
                        holder.cartNumberView.setVisibility(View.VISIBLE);
                        holder.cartNumberView.setText(bean.getSkuNum() + "");
                    } else {
                        holder.cartNumberView.setVisibility(View.GONE);
                    }
                    holder.cartNumberEdit.setText(bean.getSkuNum() + "");
                    break;
                }
                default:
                    break;
            }

        } else {
            //商品图片
            if (!TextUtils.isEmpty(bean.getSkuImgUrl())) {
                String imgUrl;
                // Paths starting with "http" (which includes https) are used as given; any other
                // value gets the fixed host prefix.
                if (bean.getSkuImgUrl().startsWith("http")) {
                    imgUrl = bean.getSkuImgUrl();
                } else {
                    imgUrl = "https://img30.shop.example/vip/" + bean.getSkuImgUrl();
                }
                ImageLoader2.loadImage(context, imgUrl, holder.goodsImage, R.drawable.placeholderid, R.drawable
                    .placeholderid, 8);
            } else {
                // An empty path sets the placeholder directly, so a recycled row does not keep the
                // previous item's image.
                holder.goodsImage.setImageResource(R.drawable.placeholderid);
            }

            //商品标题
            if (!TextUtils.isEmpty(bean.getSkuName())) {
                TextViewUtils.setTagAndTitle(holder.tagView, holder.titleView, bean.getSkuName());
            } else {
                // Clearing the title keeps a recycled holder from showing the previous item's
                // title.
                holder.titleView.setText("");
            }

            //采购商品
            if (bean.getProductType() == 1) {
                if (bean.isShowLayout()) {
                    holder.addCardLayout.setVisibility(View.VISIBLE);
                    holder.appendLayout.setVisibility(View.GONE);
                } else {
                    holder.addCardLayout.setVisibility(View.GONE);
                    holder.appendLayout.setVisibility(View.VISIBLE);
                }

                //采购商品才开放收藏入口
                holder.collectImage.setVisibility(View.VISIBLE);
                if (bean.isCollect()) {
                    holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_ture));
                } else {
                    holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_false));
                }
                // 不显示划线价
                holder.priceLingView.setVisibility(View.GONE);
                holder.referencePriceLine.setVisibility(View.GONE);
                //商品标签
                holder.tagView.setText("采购");
                holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                //商品价格
                l.a(holder.priceView, PriceUtils.formatPrice(bean.getPurchasePrice().doubleValue()));

                //参考价和预估盈利
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftKey.setText("商城价");
                // Left column: a missing or non-positive mall price hides it, a mall price equal
                // to the purchase price hides it, and otherwise it shows with a yuan sign. For
                // example, a purchase price of 80 with a mall price of 100 shows the 100.
                if (bean.getJdPrice() == null || 0.0 >= bean.getJdPrice().doubleValue()) {
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.leftValue.setText("暂无报价");
                } else {
                    if (bean.getPurchasePrice().compareTo(bean.getJdPrice()) == 0) {
                        holder.leftLayout.setVisibility(View.GONE);
                    } else {
                        holder.leftValue.setText("¥" + l.a(bean.getJdPrice().doubleValue()));
                    }
                }

                //预计盈利
                holder.rightKey.setText("预估盈利");
                // A non-positive inRebate hides the right column; the "¥0.00" text is set anyway.
                if (0.0 >= bean.getInRebate().doubleValue()) {
                    // 暂时不显示预计盈利
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.rightValue.setText("¥0.00");
                } else {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightValue.setText("¥" + l.a(bean.getInRebate().doubleValue()));
                }

                // This runs last, so it overrides both column decisions above. When compareTo
                // returns -1, meaning the mall price is below the purchase price (for example 70
                // against 80), both columns are hidden.
                if (bean.getJdPrice() != null && bean.getJdPrice().compareTo(bean.getPurchasePrice()) == -1) {
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.GONE);
                }
            } else {

                holder.appendLayout.setVisibility(View.GONE);
                holder.addCardLayout.setVisibility(View.GONE);
                holder.collectImage.setVisibility(View.GONE);
                holder.tagView.setText("佣金");
                holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                //返佣商品价格
                try {
                    // A positive tokenPrice becomes the main price, shows the extra label, and
                    // shows a positive mall price struck through; for example, token 59 and mall
                    // 69 give a main price of 59 and a struck "¥69". Otherwise both extras hide,
                    // and the mall price or "暂无报价" becomes the main price.
                    if (bean.getTokenPrice() != null && 0.0 < bean.getTokenPrice().doubleValue()) {
                        l.a(holder.priceView, PriceUtils.formatPrice(bean.getTokenPrice().doubleValue()));
                        holder.priceLingView.setVisibility(View.VISIBLE);
                        if (bean.getJdPrice() != null && 0.0 < bean.getJdPrice().doubleValue()) {
                            holder.referencePriceLine.setVisibility(View.VISIBLE);
                            holder.referencePriceView.setText("¥" + bean.getJdPrice());
                            // OR-ing keeps the view's existing paint flags and adds strikethrough.
                            holder.referencePriceView.setPaintFlags(holder.referencePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            holder.referencePriceLine.setVisibility(View.GONE);
                        }
                    } else {
                        holder.priceLingView.setVisibility(View.GONE);
                        holder.referencePriceLine.setVisibility(View.GONE);
                        if (bean.getJdPrice() != null && 0.0 < bean.getJdPrice().doubleValue()) {
                            l.a(holder.priceView, PriceUtils.formatPrice(bean.getJdPrice().doubleValue()));
                        } else {
                            holder.priceView.setText("暂无报价");
                        }

                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                //返佣比例和预计盈利
                if (bean.getRebateSettingType() == 1) {//返佣比例
                    holder.leftKey.setText("返佣比例");
                    holder.leftValue.setText(l.a(bean.getRebateSettingValue().doubleValue()) + "%");
                    if (bean.getRebateSettingValue().doubleValue() > 0.0) {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftLayout.setVisibility(View.GONE);
                    }
                } else {//其他返佣类型不显示返佣比例
                    holder.leftLayout.setVisibility(View.GONE);
                }

                // A positive comRebate shows in the right column with a yuan sign. Anything else
                // hides the column, leaving "¥0.00" as its text.
                if (0.0 < bean.getComRebate().doubleValue() || 0.0 >= bean.getComRebate().doubleValue()) {
                    holder.rightKey.setText("预估盈利");
                    if (0.0 < bean.getComRebate().doubleValue()) {
                        holder.rightValue.setText("¥" + l.a(bean.getComRebate().doubleValue()));
                        holder.rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightValue.setText("¥0.00");
                        holder.rightLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            }

            //商品标签
            addTagViews(holder,bean);
            int follow = bean.getFollows();
            //商品评价
            String goodReviewRate;
            // A null review rate displays as 100. For example, 12 follows and a rate of 98 give
            // "12条评价  98%好评".
            if (bean.getGoodReviewRate()==null) {
                goodReviewRate="100";
            } else {
                goodReviewRate = String.valueOf(bean.getGoodReviewRate().intValue());
            }
            holder.evaluateView.setText(follow + "条评价  " + goodReviewRate + "%好评");
            //最后一行不显示下面的分割线
            if (position == getItemCount() - 1) {
                holder.partingLine.setVisibility(View.GONE);
            } else {
                holder.partingLine.setVisibility(View.VISIBLE);
            }

            //数量记载
            if (bean.getSkuNum() != 0) {
                holder.cartNumberView.setVisibility(View.VISIBLE);
                holder.cartNumberView.setText(bean.getSkuNum() + "");
            } else {
                holder.cartNumberView.setVisibility(View.GONE);
            }
            holder.cartNumberEdit.setText(bean.getSkuNum() + "");
        }

        // 默认加购状态
        holder.appendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppendClick(position, holder.appendLayout);
            }
        });

        // 加购状态+号
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick(position, holder.addLayout);
            }
        });

        // 加购状态-号
        if (bean.getSkuNum() > 0) {
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMinusClick(position);
                }
            });
        } else {
            holder.minusLayout.setOnClickListener(null);
        }

        // This must run on every bind so edits report the row now shown. It resets the watcher's
        // last value whenever the row changes.
        holder.quantityWatcher.setPosition(position);

        // 加购状态数量
        holder.cartNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.cartNumberEdit.addTextChangedListener(holder.quantityWatcher);
                } else {
                    holder.cartNumberEdit.removeTextChangedListener(holder.quantityWatcher);
                }
            }
        });

        //点击软键盘完成按钮
        holder.cartNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // 消费该动作，不做其他处理
                return true;
            }
        });
    }
    public void validatePosition(final GoodsViewHolder holder, final int position){
        // Uses the same range and null checks as bindGoodsView and then returns without touching
        // the holder.
        if (position < 0 || goods == null || position >= goods.size()) {
            return;
        }
        final GoodsBean bean = goods.get(position);
        if (bean == null) {
            return;
        }
    }

    private void addTagViews(GoodsViewHolder holder, GoodsBean bean) {
        // Clearing first matters because holders are reused and tags would otherwise pile up. The
        // order is fixed: the red source and exclusive tags, then the blue flag tags, then
        // tagNames in list order. For example, prodSource 1, a coupon and tagNames ["新品"] give 自营,
        // 优惠券, 新品.
        holder.tagsLayout.removeAllViews();
        // 商品来源类型为1时是自营
        if (bean.getProdSource() == 1) {
            holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
        // 是否为独占商品 true为独占商品
        if (bean.isExclusive()) {
            holder.tagsLayout.addView(createTagView("专供", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
        // 是否有优惠券
        if (bean.isDiscountCoupon()) {
            holder.tagsLayout.addView(createTagView("优惠券", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        // 是否有返台活动
        if (bean.isTask()) {
            holder.tagsLayout.addView(createTagView("返台活动", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        // 是否是促销商品 true为促销
        if (bean.isPromotion()) {
            holder.tagsLayout.addView(createTagView("促销", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        // 是否是样机
        if (bean.isPrototype()) {
            holder.tagsLayout.addView(createTagView("样机", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        // 是否是阶梯价
        if (bean.isLadderPrice()) {
            holder.tagsLayout.addView(createTagView("多买优惠", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        List<String> tagNames = bean.getTagNames();
        if (tagNames != null && tagNames.size() > 0) {
            for (String tagName : tagNames) {
                holder.tagsLayout.addView(createTagView(tagName, R.color.color_1084E6, R.drawable.bg_small_corner_blue));
            }
        }
    }

    private TextView createTagView(String tagName, int color, int bg) {
        // Creates a new TextView for each tag on each bind. color and bg are resource ids resolved
        // through context, and the text is 9dip.
        TextView tagView = new TextView(context);
        tagView.setText(tagName);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
        tagView.setTextColor(context.getResources().getColor(color));
        tagView.setBackground(context.getResources().getDrawable(bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right margin is set, so tags are spaced after each one, including the last.
        params.setMargins(0, 0, e.a(context, 5.0F), 0);
        params.gravity = Gravity.CENTER;
        tagView.setPadding(e.a(context, 2.0F), 0, e.a(context, 2.0F), e.a(context, 1.0F));
        tagView.setLayoutParams(params);
        return tagView;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list; otherwise the count matches the current goods list.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row. onClick below is the OnClickCallback
     * passed to ClickUtils.bindClick together with the item view.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.OnClickCallback{

        private ImageView goodsImage;
        private ImageView collectImage;
        private TextView titleView;
        private TextView evaluateView;
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;
        private TextView leftKey, leftValue, rightKey, rightValue;
        private LinearLayout tagsLayout;
        private TextView tagView, priceView;
        private View partingLine;
        private TextView priceLingView, referencePriceView;
        private LinearLayout referencePriceLine;

        /**
         * Each holder has one watcher, created with the holder and repositioned on every bind
         * instead of being replaced.
         */
        private QuantityWatcher quantityWatcher;
        private RelativeLayout addCardLayout, minusLayout, addLayout, appendLayout;
        private TextView cartNumberView;
        private EditText cartNumberEdit;
        private ImageView addView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            collectImage = (ImageView) itemView.findViewById(R.id.collect_image);
            tagView = (TextView) itemView.findViewById(R.id.goods_tag);
            titleView = (TextView) itemView.findViewById(R.id.goods_title);
            priceView = (TextView) itemView.findViewById(R.id.goods_price);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            leftKey = (TextView) itemView.findViewById(R.id.left_key);
            leftValue = (TextView) itemView.findViewById(R.id.left_value);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            rightKey = (TextView) itemView.findViewById(R.id.right_key);
            rightValue = (TextView) itemView.findViewById(R.id.right_value);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            evaluateView = (TextView) itemView.findViewById(R.id.goods_evaluate);
            partingLine = itemView.findViewById(R.id.parting_line);
            priceLingView = (TextView) itemView.findViewById(R.id.goods_price_ling);
            referencePriceLine = (LinearLayout) itemView.findViewById(R.id.goods_jd_price_line);
            referencePriceView = (TextView) itemView.findViewById(R.id.goods_jd_price);
            quantityWatcher = new QuantityWatcher();
            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout);
            minusLayout = (RelativeLayout) itemView.findViewById(R.id.minus_layout);
            cartNumberEdit = (EditText) itemView.findViewById(R.id.number_cart);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout);
            addView = (ImageView) itemView.findViewById(R.id.add_view);
            appendLayout = (RelativeLayout) itemView.findViewById(R.id.append_layout);
            cartNumberView = (TextView) itemView.findViewById(R.id.number_cart_view);

            ClickUtils.bindClick(itemView,this);
            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collect taps check the listener for null and report getPosition without a
                    // range check.
                    if (listener != null) {
                        listener.onCollectClick(getPosition());
                    }
                }
            });
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 while an update is pending, and the range check below
            // drops that case. The clicked view's id is passed through so the listener can tell
            // which sub-view was tapped.
            int position=getAdapterPosition();
            if (listener == null || v == null) {
                return;
            }
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            listener.onItemViewClick(v.getId(), position);
        }
    }

    /**
     * Turns edits in a row's quantity field into onQuantityChanged calls for the row last set by
     * setPosition, reporting only values that differ from the previous one.
     */
    public class QuantityWatcher implements TextWatcher {
        private int position;
        /**
         * Starts at 0, and is 0 again once the holder moves to another row, so typing 0 or
         * clearing the field before any other value reports nothing.
         */
        private int lastValue;

        public void setPosition(int position) {
            // For example, a holder moving from row 2 to row 5 resets lastValue to 0, while
            // rebinding row 2 keeps it.
            if (this.position != position) {
                this.lastValue = 0;
            }
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field counts as 0. Text that does not parse, such as a value above
            // Integer.MAX_VALUE, is caught and reports nothing. For example, with lastValue 3,
            // clearing the field reports 0, and typing 3 again reports 3.
            try {
                int quantity;
                if (TextUtils.isEmpty(editable)) {
                    quantity = 0;
                } else {
                    quantity = Integer.parseInt(editable.toString());
                }
                if (lastValue != quantity) {
                    lastValue = quantity;
                    listener.onQuantityChanged(position, quantity);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback receives the row position captured at bind time or click time.
     * onItemViewClick also receives the id of the clicked view.
     */
    public interface GoodsActionListener {
        void onCollectClick(int position);

        void onAppendClick(int position, View v);

        void onAddClick(int position, View v);

        void onMinusClick(int position);

        void onQuantityChanged(int position, int quantity);
        void onItemViewClick(int viewId,int position);
    }

    /**
     * The append, add, minus and quantity paths call the listener without a null check, so it has
     * to be set before the list takes input; only the item-click and collect paths check for null.
     */
    public void setListener(GoodsActionListener mListener) {
        listener = mListener;
    }
}
