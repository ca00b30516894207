/*
 * Binds a list of product search results to recycled RecyclerView rows and reports row actions
 * back through OnItemActionListener. bindGoods fills a row in full when there are no payloads, and
 * only refreshes the quantity controls when the first payload is a known Integer code. The row's
 * layout, labels and prices depend on whether the item is a purchase item or a commission item,
 * and a presale flag then overrides part of that. GoodsViewHolder, QuantityWatcher and the click
 * callbacks all read the adapter's shared listener, so setCountListener must be called before
 * users can tap or type in rows.
 */
package com.jd.hyt.goods.adapter;

import imageloader.ImageLoader2;

import android.content.Context;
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
import com.jd.hyt.bean.SearchDataBean;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapterNew extends RecyclerView.Adapter {

    /**
     * Used for inflation, image loading and resource lookups in every bind.
     */
    private Context context;
    /**
     * Backing rows; may be null, in which case getItemCount reports zero and bindGoods returns
     * early.
     */
    private List<SearchDataBean.DataBeanX.DataBean> dataList;
    /**
     * Set only through setCountListener; several click handlers and the quantity watcher call it
     * without a null check, while the collect and generic view clicks do check.
     */
    private OnItemActionListener listener;


    public GoodsListAdapterNew(Context context, List<SearchDataBean.DataBeanX.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<SearchDataBean.DataBeanX.DataBean> getDataList() {
        synchronized (dataList) {
            return dataList;
        }
    }

    /**
     * A null list keeps the current data, but the full refresh is still requested, so every
     * visible row is rebound either way.
     */
    public void updateData(RecyclerView rv, ArrayList<SearchDataBean.DataBeanX.DataBean> list) {
        if (list != null) {
            dataList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindGoodsItem((GoodsViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindGoods((GoodsViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_new, parent, false));
    }

    /**
     * Empty here; because bindGoods reaches it through the super call, a subclass override runs
     * before the rest of bindGoods.
     */
    public void onBindGoodsItem(GoodsViewHolder holder, int position) {
    }

    public void bindGoods(final GoodsViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An out-of-range position or a null item leaves the recycled holder showing whatever it
        // last bound.
        if (position < 0 || dataList == null || position >= dataList.size()) {
            return;
        }
        SearchDataBean.DataBeanX.DataBean item = dataList.get(position);
        if (item == null) {
            return;
        }
        // An empty payload list means a full bind; otherwise only the quantity widgets are
        // touched, so the rest of the row keeps its earlier state.
        if (payloads.isEmpty()) {
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                // Relative image paths are prefixed with a fixed CDN base, while values already
                // starting with "http" are used unchanged.
                String url = item.getImageUrl().startsWith("http") ? item.getImageUrl() : "https://img.cdn.example/vip/" + item.getImageUrl();
                ImageLoader2.display(context, url, holder.goodsImage, R.drawable.placeholderid,
                        R.drawable.placeholderid, 8);
            } else {
                holder.goodsImage.setImageResource(R.drawable.placeholderid);
            }
            if (!TextUtils.isEmpty(item.getSkuName())) {
                TextViewUtils.setTagAndTitle(holder.goodsTag, holder.goodsTitle, item.getSkuName());
            } else {
                holder.goodsTitle.setText("");
            }
            // Purchase items show the add-to-cart controls and the collect icon; addCardLayout and
            // appendLayout are mutually exclusive, chosen by isShowLayout.
            if (item.isIfPurchase()){
                if (item.isShowLayout()){
                    holder.addCardLayout.setVisibility(View.VISIBLE);
                    holder.appendLayout.setVisibility(View.GONE);
                }else {
                    holder.addCardLayout.setVisibility(View.GONE);
                    holder.appendLayout.setVisibility(View.VISIBLE);
                }
                holder.collectImage.setVisibility(View.VISIBLE);
                if (item.isCollect()){
                    holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_ture));
                }else {
                    holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_false));
                }
                holder.goodsPriceLing.setVisibility(View.GONE);
                holder.goodsJdPriceLine.setVisibility(View.GONE);
                holder.goodsTag.setText("采购");
                holder.goodsTag.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                // The purchase price is hidden when it is empty, the literal text "null", or
                // parses to zero or less.
                if (TextUtils.isEmpty(item.getWjPurchasePrice()) || item.getWjPurchasePrice().equals("null") || PriceUtils.parsePrice(item.getWjPurchasePrice()) <= 0){
                    holder.goodsPrice.setVisibility(View.GONE);
                }else {
                    holder.goodsPrice.setVisibility(View.VISIBLE);
                    l.a(holder.goodsPrice, item.getWjPurchasePrice());
                }
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftKey.setText("京东价");
                // The left price appears only when the list price exceeds the purchase price; for
                // example, jdPrice "99" with purchase price "80" shows "¥99", while "80" against
                // "80" hides it.
                if (PriceUtils.parsePrice(item.getJdPrice()) < 0) {
                    holder.leftLayout.setVisibility(View.GONE);
                } else if (PriceUtils.parsePrice(item.getJdPrice()) <= PriceUtils.parsePrice(item.getWjPurchasePrice())) {
                    holder.leftLayout.setVisibility(View.GONE);
                } else {
                    holder.leftValue.setText("¥" + item.getJdPrice());
                }

               holder.rightKey.setText("预估盈利");
                // A rebate of zero or less hides the right column; its text is still reset, since
                // the holder may be recycled.
                if (0.00 >= PriceUtils.parsePrice(item.getInRebate())) {
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.rightValue.setText("¥0.00");
                } else {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightValue.setText("¥" + item.getInRebate());
                }
                // A list price below the purchase price hides both columns even if the branches
                // above showed them; for example, jdPrice "70" with purchase price "80" leaves
                // neither visible.
                if (PriceUtils.parsePrice(item.getJdPrice()) < PriceUtils.parsePrice(item.getWjPurchasePrice())){
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.GONE);
                }

            }else {
                holder.collectImage.setVisibility(View.GONE);
                holder.appendLayout.setVisibility(View.GONE);
                holder.addCardLayout.setVisibility(View.GONE);
                holder.goodsTag.setText("佣金");
                holder.leftLayout.setVisibility(View.GONE);
                holder.goodsTag.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                holder.goodsPrice.setVisibility(View.VISIBLE);
                // A positive price goes through l.a, a negative one also goes through l.a after
                // hiding the extra price lines, and exactly zero shows the no-quote text instead.
                if (PriceUtils.parsePrice(item.getJdPrice()) > 0) {
                    l.a(holder.goodsPrice, item.getJdPrice());
                } else {
                    holder.goodsPriceLing.setVisibility(View.GONE);
                    holder.goodsJdPriceLine.setVisibility(View.GONE);
                    if (PriceUtils.parsePrice(item.getJdPrice()) < 0) {
                        l.a(holder.goodsPrice, item.getJdPrice());
                    } else {
                        holder.goodsPrice.setText("暂无报价");
                    }
                }
                // Both branches hide the right column, so a commission row never shows it here;
                // only the presale block below can show it again.
                if (PriceUtils.parsePrice(item.getComRebate()) > 0) {
                    holder.rightKey.setText("预估盈利");
                    holder.rightLayout.setVisibility(View.GONE);
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            }

            // Tags are rebuilt on every full bind, after the purchase and commission branches have
            // set the main labels.
            addTags(holder, item);

            String evaluateNum = item.getFollows();
            String evaluate = "100";
            // The positive-review rate defaults to "100" unless a usable positive value is
            // present; for example, follows "12" and no rate gives "12条评价  100%好评", and follows
            // "0" gives "100%好评".
            if (item.getGoodReviewRate() != null && !item.getGoodReviewRate().equals("null") && PriceUtils.parsePrice(item.getGoodReviewRate()) > 0){
                evaluate = item.getGoodReviewRate();
            }
            if (TextUtils.isEmpty(evaluateNum) || evaluateNum.equals("0")){
                holder.goodsEvaluate.setText(evaluate + "%好评");
            }else {
                holder.goodsEvaluate.setText(evaluateNum + "条评价  " + evaluate + "%好评");
            }
            // The divider is hidden only under the last row and is set explicitly either way,
            // because holders move between positions.
            if (position == getItemCount() - 1) {
                holder.partingLine.setVisibility(View.GONE);
            } else {
                holder.partingLine.setVisibility(View.VISIBLE);
            }
            // Presale runs after the purchase and commission branches and overrides them: the cart
            // button is hidden, the right column is forced on with the presale profit, and the
            // price text is replaced.
            if("1".equals(item.getPreSales())){
                holder.appendLayout.setVisibility(View.GONE);
                holder.presellView.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightValue.setText("¥"+item.getPreSaleProfit());
                holder.goodsPrice.setText("¥"+item.getPreSalePrice());
                holder.rightKey.setText("预估盈利");
            }else{
                holder.presellView.setVisibility(View.GONE);
            }
            // The count badge shows only for a non-zero quantity, while the editable field always
            // receives the number, including "0".
            if (item.getSkuNum() != 0){
                holder.numberCartView.setVisibility(View.VISIBLE);
                holder.numberCartView.setText(item.getSkuNum()+"");
            }else {
                holder.numberCartView.setVisibility(View.GONE);
            }

            holder.numberCart.setText(item.getSkuNum() + "");

        } else if (payloads.size() > 0){
            // Only the first payload is examined, and only Integer values with the two codes below
            // have any effect.
            if (payloads.get(0) instanceof Integer){
                switch ((Integer) payloads.get(0)){
                    // Refreshes just the editable count.
                    case 10086:
                        holder.numberCart.setText(item.getSkuNum() + "");
                        break;
                    // Refreshes the cart layout choice, the badge and the editable count, the same
                    // way as the full bind.
                    case 10087:
                        if (item.isShowLayout()){
                            holder.addCardLayout.setVisibility(View.VISIBLE);
                            holder.appendLayout.setVisibility(View.GONE);
                        }else {
                            holder.addCardLayout.setVisibility(View.GONE);
                            holder.appendLayout.setVisibility(View.VISIBLE);
                        }
                        if (item.getSkuNum() != 0){
                            holder.numberCartView.setVisibility(View.VISIBLE);
                            holder.numberCartView.setText(item.getSkuNum()+"");
                        }else {
                            holder.numberCartView.setVisibility(View.GONE);
                        }

                        holder.numberCart.setText(item.getSkuNum() + "");
                        break;
                }
            }
        }
        // Click handlers are reattached on every bind, including payload binds, so the captured
        // final position matches the row's current position.
        holder.appendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlusClick(position, holder.appendLayout);
            }
        });
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMinusViewClick(position, holder.addLayout);
            }
        });
        // With a quantity of zero the minus button has no handler, so tapping it does nothing.
        if (item.getSkuNum() > 0){
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMinusClick(position);
                }
            });
        } else {
            holder.minusLayout.setOnClickListener(null);
        }

        // The holder owns one watcher; only its position changes per bind.
        holder.quantityWatcher.setPosition(position);
        // The watcher is attached only while the field has focus, so setText calls during binding
        // do not report a quantity change.
        holder.numberCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.numberCart.addTextChangedListener(holder.quantityWatcher);
                }  else {
                    holder.numberCart.removeTextChangedListener(holder.quantityWatcher);
                }
            }
        });
        holder.numberCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the keyboard action never runs
                // its default handling.
                return true;
            }
        });
    }


    private void addTags(GoodsViewHolder holder, SearchDataBean.DataBeanX.DataBean item) {
        // Tags are cleared first because the holder may still hold tags from a previously bound
        // item.
        holder.tagsLayout.removeAllViews();
        if (item.isIfPurchase()){
            // Purchase items get the self-run tag for source codes "0", "1" and "3", and
            // commission items get it for "1", "2" and "4"; any other code adds no tag.
            switch (item.getProdSource()){
                case "0":
                case "1":
                case "3":
                    holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
                    break;
            }
        }else if (item.isIfCommission()){
            switch (item.getProdSource()){
                case "1":
                case "2":
                case "4":
                    holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
                    break;
            }
        }
        // The exclusive tag is independent of the source tag, so a row can show both, one, or
        // none.
        if (item.isInExclusive()){
            holder.tagsLayout.addView(createTagView("专供", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
    }

    /**
     * Builds a small 9dp label with the given color and background, spaced to its right and
     * centered within the tag row.
     */
    private TextView createTagView(String text, int textColor, int backgroundDrawable) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tv.setTextColor(context.getResources().getColor(textColor));
        tv.setBackground(context.getResources().getDrawable(backgroundDrawable));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin and the padding sizes come from e.a with the context.
        layoutParams.setMargins(0, 0, e.a(context, 5), 0);
        layoutParams.gravity = Gravity.CENTER;

        tv.setPadding(e.a(context, 2), 0, e.a(context, 2), e.a(context, 1));

        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * Looks up every row view once and routes clicks: the collect icon has its own handler, and
     * the views registered through ClickUtils.bindClick go to onClick.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.OnClickCallback {

        private ImageView goodsImage;
        private ImageView collectImage;
        private TextView goodsTag;
        private TextView goodsTitle;
        private TextView goodsPrice;
        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;
        private LinearLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;
        private LinearLayout tagsLayout;
        private TextView goodsEvaluate;
        /**
         * Hidden under the last row only.
         */
        private View partingLine;//分类线
        private TextView goodsPriceLing;
        private LinearLayout goodsJdPriceLine;
        private TextView goodsJdPrice;
        private TextView presellView;
        private RelativeLayout addCardLayout;
        private RelativeLayout minusLayout;
        private EditText numberCart;
        private RelativeLayout addLayout;
        private ImageView addView;
        private RelativeLayout appendLayout;
        private TextView numberCartView;
        /**
         * Reports edits of numberCart for the position set in the latest bind.
         */
        private QuantityWatcher quantityWatcher;

        public GoodsViewHolder(View view) {
            super(view);
            goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            collectImage = (ImageView) view.findViewById(R.id.collect_image);
            goodsTag = (TextView) view.findViewById(R.id.goods_tag);
            goodsTitle = (TextView) view.findViewById(R.id.goods_title);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            leftKey = (TextView) view.findViewById(R.id.left_key);
            leftValue = (TextView) view.findViewById(R.id.left_value);
            rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
            rightKey = (TextView) view.findViewById(R.id.right_key);
            rightValue = (TextView) view.findViewById(R.id.right_value);
            tagsLayout = (LinearLayout) view.findViewById(R.id.tags_layout);
            goodsEvaluate = (TextView) view.findViewById(R.id.goods_evaluate);
            partingLine = (View) view.findViewById(R.id.parting_line);
            goodsPriceLing = (TextView) view.findViewById(R.id.goods_price_ling);
            goodsJdPriceLine = (LinearLayout)view.findViewById(R.id.goods_jd_price_line);
            goodsJdPrice = (TextView) view.findViewById(R.id.goods_jd_price);
            presellView = (TextView) view.findViewById(R.id.presell_view);
            addCardLayout = (RelativeLayout) view.findViewById(R.id.add_card_layout);
            minusLayout = (RelativeLayout) view.findViewById(R.id.minus_layout);
            numberCart = (EditText) view.findViewById(R.id.number_cart);
            addLayout = (RelativeLayout) view.findViewById(R.id.add_layout);
            addView = (ImageView) view.findViewById(R.id.add_view);
            appendLayout = (RelativeLayout) view.findViewById(R.id.append_layout);
            numberCartView = (TextView) view.findViewById(R.id.number_cart_view);
            ClickUtils.bindClick(view, this);
            quantityWatcher = new QuantityWatcher();

            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // getPosition is read at click time, so the reported position reflects the
                        // holder's current place.
                        listener.onCollectClick(getPosition());
                    }

                }
            });
        }

        @Override
        public void onClick(View v) {
            int position = getPosition();

            // The bounds check drops clicks made while the holder has no valid position, for
            // example during removal.
            if (listener != null && v != null && position >= 0 && position < getItemCount()) {
                listener.onViewClick(v.getId(), position);
            }
        }

    }

    /**
     * Must be set before rows are tapped or edited, since several handlers call the listener
     * without checking it.
     */
    public void setCountListener(OnItemActionListener countListener) {
        this.listener = countListener;
    }

    /**
     * Forwards each finished edit of a quantity field as a whole number for the row it was last
     * bound to.
     */
    public class QuantityWatcher implements TextWatcher {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int count = 0;
            // An empty field is reported as zero; any other text goes to Integer.parseInt, which
            // throws on non-digit input.
            if (!TextUtils.isEmpty(s)) {
                count = Integer.parseInt(s.toString());
            }
            listener.onQuantityChange(position, count);
        }
    }

    /**
     * Callbacks for row actions; all of them receive the adapter position that was captured at
     * bind time or read at click time.
     */
    public interface OnItemActionListener {
        void onViewClick(int id, int position);

        void onCollectClick(int position);

        void onPlusClick(int position,View view);

        void onQuantityChange(int position, int count);
        void onMinusClick(int position);
        void onMinusViewClick(int position,View view);
    }

}
