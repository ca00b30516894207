/*
 * Shows home-page goods in a RecyclerView and lets the user add to or reduce a cart quantity for
 * each item. A full bind (empty payloads) fills the image, indented title, type tag, prices and
 * cart controls from a GoodsListBean, while an Integer payload redraws only the quantity parts.
 * Taps, plus and minus presses and typed quantities go by list position to the CartActionListener
 * given through setListener. updateData swaps the backing list and holds back notifyDataSetChanged
 * until the RecyclerView is not computing a layout.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import imageloader.ImageLoader2;
import com.jd.hyt.R;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.KeyboardUtils;
import com.jd.hyt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCommodityAdapter extends RecyclerView.Adapter<HomeCommodityAdapter.HomeCommodityViewHolder> {

    /**
     * Receives every item action and is called without a null check, so it must be set before the
     * user can tap a row.
     */
    private CartActionListener listener;


    private Context context;
    /**
     * Backing list read by position during binding and counting; updateData replaces the reference
     * rather than copying the list.
     */
    private ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList;

    public HomeCommodityAdapter(Context context, ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setListener(CartActionListener l) {
        this.listener = l;
    }

    /**
     * Callbacks from item views, each carrying the adapter position captured when the row was
     * bound; the View and ImageView arguments are the pressed button and the goods picture.
     */
    public interface CartActionListener {
        void onItemClicked(int position);

        void onCountChanged(int position, int count);

        void onAddClicked(int position, View layout, ImageView image);

        void onQuantityEdited(int position, int quantity);

        void onMinusClicked(int position, View layout, ImageView image);
    }

    /**
     * A null list keeps the current one. Without a RecyclerView the list is still swapped, but
     * nothing is notified here.
     */
    public void updateData(RecyclerView recyclerView, ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {
        if (goodsList != null) {
            this.goodsList = goodsList;
        }
        if (recyclerView != null) {
            postRefresh(new Handler(), recyclerView);
        }
    }

    // 等待 RecyclerView 布局计算结束后再刷新
    private void postRefresh(final Handler handler, final RecyclerView recyclerView) {
        // The Handler built in updateData binds to the calling thread's Looper, so updateData must
        // run on a thread that has one. Each retry posts again, so the refresh waits one
        // message-loop pass at a time until layout ends, because RecyclerView throws when notified
        // mid-layout.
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
    public HomeCommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeCommodityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_home, parent, false));
    }

    /**
     * Does nothing: all binding lives in the payload overload below, whose super call lands here.
     */
    @Override
    public void onBindViewHolder(HomeCommodityViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final HomeCommodityViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


        HomeDataModelBean.DataBean.GoodsListBean bean = goodsList.get(position);
        // The price font is loaded from assets on every bind; if loading fails, the stack trace is
        // printed and the default font stays.
        Typeface typeFace = null;
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/JDzh.ttf");
            holder.goodsPrice.setTypeface(typeFace);
            holder.rightValue.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty payloads mean a full bind. The steps below run in order and later steps overwrite
        // earlier ones, so their order decides what is finally shown.
        if (payloads.isEmpty()) {
            holder.leftValue.setPaintFlags(holder.leftValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            //图片加载
            if (bean.getImageUrl() != null && !bean.getImageUrl().equals("")) {
                holder.goodsImage.setDrawingCacheEnabled(true);
                ImageLoader2.loadImage(context, bean.getImageUrl(), holder.goodsImage, R.drawable.placeholderid, R.drawable.placeholderid, 2);
            } else {
                holder.goodsImage.setImageResource(R.drawable.placeholderid);
            }
            //商品标题
            holder.goodsTitle.setText(indentTitle(bean.getGoodsName()));
            //商品类型 采购 佣金
            if (bean.isIfCommission()) {
                holder.appendLayout.setVisibility(View.GONE);
                holder.goodsType.setText("佣金");
                holder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                holder.rightKey.setText("预估盈利: ");
                holder.leftKey.setText("返佣比例");
                holder.goodsPrice.setText("¥" + bean.getNowPrice());
                //返佣比例
                if (!TextUtils.isEmpty(bean.getComProfitRate())) {
                    if (Double.valueOf(bean.getComProfitRate()) > 0) {
                        // The rate is formatted by l.a before the percent sign is added.
                        String commissionPercentage = com.boredream.bdcodehelper.b.l.a(Double.valueOf(bean.getComProfitRate()));
                        holder.leftValue.setText(commissionPercentage + "%");
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftLayout.setVisibility(View.GONE);
                }

                //预估盈利
                if (!TextUtils.isEmpty(bean.getComRebate())) {
                    if (Double.valueOf(bean.getComRebate()) > 0) {
                        //预估盈利
                        holder.rightValue.setText("¥" + bean.getComRebate());
                        holder.rightLayouts.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightLayouts.setVisibility(View.GONE);
                    }
                } else {
                    holder.rightLayouts.setVisibility(View.GONE);
                }

            }

            // Runs after the commission block, so an item that is both a commission and a purchase
            // item ends up with the purchase labels, prices and blue tag.
            if (bean.isIfPurchase()) {
                holder.appendLayout.setVisibility(View.VISIBLE);
                holder.goodsType.setText("采购");
                holder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                holder.rightKey.setText("预估盈利: ");
                holder.leftKey.setText("京东价: ");
                holder.goodsPrice.setText("¥" + bean.getNowPrice()); // nowPrice  时代价格
                holder.leftValue.setText("¥" + bean.getStationPrice()); //京东价格
                //预估盈利
                holder.rightValue.setText("¥" + bean.getInRebate());
                //京东价格
                if (!TextUtils.isEmpty(bean.getStationPrice())) {
                    // The list price shows only when it is above 0 and above nowPrice: a list
                    // price of 99 against a nowPrice of 89 shows, while 89 against 89 hides.
                    if (Double.valueOf(bean.getStationPrice()) > 0 && Double.valueOf(bean.getStationPrice()) > Double.valueOf(bean.getNowPrice())) {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftLayout.setVisibility(View.GONE);
                }

                //预估盈利
                if (!TextUtils.isEmpty(bean.getInRebate())) {
                    if (Double.valueOf(bean.getInRebate()) > 0) {
                        holder.rightLayouts.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightLayouts.setVisibility(View.GONE);
                    }
                } else {
                    holder.rightLayouts.setVisibility(View.GONE);
                }
            }


            //判断预售商品
            if (bean.getPreSales() == 1) { //预先销售
                holder.appendLayout.setVisibility(View.GONE);
                holder.presellView.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);
                holder.goodsPrice.setText("¥" + bean.getPreSalePrice());//预售价
                holder.rightKey.setText("预估盈利: ");
                holder.rightValue.setText("¥" + bean.getPreSaleProfit());
                holder.rightLayouts.setVisibility(View.VISIBLE);
            } else {
                holder.presellView.setVisibility(View.GONE);
            }

            //购物车数量
            if (bean.getSkuNum() != 0) {
                holder.numberCartView.setVisibility(View.VISIBLE);
                holder.numberCartView.setText("" + bean.getSkuNum());
            } else {
                holder.numberCartView.setVisibility(View.GONE);
            }

            //显示加减按钮
            if (bean.isShowLayout()) { //加减按钮
                holder.addCardLayout.setVisibility(View.VISIBLE);
                holder.appendLayout.setVisibility(View.GONE); //加号
            } else {
                holder.addCardLayout.setVisibility(View.GONE);
                holder.appendLayout.setVisibility(View.VISIBLE); //加号
            }
            holder.numberCart.setText("" + bean.getSkuNum());
        } else if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {

            int payloadType = (int) payloads.get(0);
            switch (payloadType) {
                // Refreshes only the editable quantity field; the badge and buttons stay as they
                // are.
                case 10086://操作数量不刷新购物车
                    holder.numberCart.setText("" + bean.getSkuNum());
                    break;
                // Refreshes the plus/stepper toggle, the badge and the quantity field, using the
                // same steps as the end of a full bind.
                case 10087:
                    //显示加减按钮
                    if (bean.isShowLayout()) { //加减按钮
                        holder.addCardLayout.setVisibility(View.VISIBLE);
                        holder.appendLayout.setVisibility(View.GONE); //加号
                    } else {
                        holder.addCardLayout.setVisibility(View.GONE);
                        holder.appendLayout.setVisibility(View.VISIBLE); //加号
                    }

                    //购物车数量
                    if (bean.getSkuNum() != 0) {
                        holder.numberCartView.setVisibility(View.VISIBLE);
                        holder.numberCartView.setText("" + bean.getSkuNum());
                    } else {
                        holder.numberCartView.setVisibility(View.GONE);
                    }
                    holder.numberCart.setText("" + bean.getSkuNum());
                    break;
                default:
                    break;
            }
        }


        // Runs after both bind paths, so partial binds are masked too; the left value is not
        // masked.
        if (!UserUtils.canShowPrice()) {
            holder.rightValue.setText("¥***");
            holder.goodsPrice.setText("¥***");
        }


        // Listeners are set again on every bind, so each one captures the position from this bind.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position);
            }
        });


        holder.appendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClicked(position, holder.appendLayout, holder.goodsImage);
            }
        });

        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClicked(position, holder.addLayout, holder.goodsImage);
            }
        });

        // The minus listener is only attached when the item's cart count is above zero.
        if (bean.getSkuNum() > 0) {
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMinusClicked(position, holder.minusLayout, holder.goodsImage);
                }
            });
        }

        // Keeps the watcher's reported position in step with the item now bound to this holder.
        holder.quantityWatcher.setPosition(position);

        // Enter is consumed on both key down and key up. On key up the soft keyboard is hidden and
        // the field loses focus.
        holder.numberCart.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            KeyboardUtils.hideSoftInput(context, v);
                            holder.numberCart.clearFocus();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Looks up all row views once per inflated row. Its own onClick does nothing; item actions
     * come from the listeners set during binding.
     */
    public class HomeCommodityViewHolder extends RecyclerView.ViewHolder implements ClickUtils.OnClickCallback {

        private View rootView;
        private ImageView goodsImage; // 商品图片
        private TextView goodsTitle;// 商品标题
        private TextView goodsPrice;// 商品价格

        private LinearLayout leftLayout; // 返现布局
        private TextView leftKey; // 哪一个字段
        private TextView leftValue; // 对应的值

        private RelativeLayout rightLayouts; // 返现布局
        private TextView rightKey; // 哪一个字段
        private TextView rightValue; // 对应的值

        private LinearLayout tagsLayout;
        private TextView goodsType;
        private TextView presellView; // 预售
        private RelativeLayout addCardLayout;
        private RelativeLayout minusLayout; //减号
        private EditText numberCart; // 数量
        private RelativeLayout addLayout; //加号
        private ImageView addView;

        private RelativeLayout appendLayout; // 加号
        private TextView numberCartView; // 购物车数量

        private LinearLayout itemLayout;
        private ScrollView scrollView;
        /**
         * One watcher per holder, pointed at a new position on every bind.
         */
        private QuantityTextWatcher quantityWatcher;

        public HomeCommodityViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            goodsTitle = (TextView) itemView.findViewById(R.id.goods_title);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);

            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            leftKey = (TextView) itemView.findViewById(R.id.left_key);
            leftValue = (TextView) itemView.findViewById(R.id.left_value);

            rightLayouts = (RelativeLayout) itemView.findViewById(R.id.right_layouts);
            rightKey = (TextView) itemView.findViewById(R.id.right_key);
            rightValue = (TextView) itemView.findViewById(R.id.right_value);

            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            goodsType = (TextView) itemView.findViewById(R.id.goods_type); // 商品类型
            presellView = (TextView) itemView.findViewById(R.id.presell_view); // 预售

            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout); // 数量布局
            minusLayout = (RelativeLayout) itemView.findViewById(R.id.minus_layout); // 减号 布局
            numberCart = (EditText) itemView.findViewById(R.id.number_cart); // 数量
            addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout); //加号 布局
            addView = (ImageView) itemView.findViewById(R.id.add_view);


            appendLayout = (RelativeLayout) itemView.findViewById(R.id.append_layout); //加号 布局
            numberCartView = (TextView) itemView.findViewById(R.id.number_cart_view); //购物车数量

            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_view);
            scrollView = (ScrollView) itemView.findViewById(R.id.scroll_view);


            ClickUtils.bindClick(itemLayout, this);
            ClickUtils.bindClick(appendLayout, this);

            quantityWatcher = new QuantityTextWatcher();

            ClickUtils.bindClick(minusLayout, this);
            ClickUtils.bindClick(addLayout, this);


        }


        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Turns the quantity text into a number and reports it only when it differs from the last
     * reported value.
     */
    public class QuantityTextWatcher implements TextWatcher {

        private int position;
        /**
         * Last value reported. It starts at 0, so text that parses to 0 reports nothing until some
         * other value has been seen.
         */
        private int lastValue;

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
            try {
                // Empty text counts as 0. With lastValue 0, the text "3" calls
                // onQuantityEdited(position, 3) once, and a repeated "3" calls nothing.
                // Non-numeric or out-of-range text throws NumberFormatException, which is printed,
                // and lastValue stays unchanged.
                int value = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                if (lastValue != value) {
                    lastValue = value;
                    listener.onQuantityEdited(position, value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    // 标题首行缩进，给类型标签留出位置
    private SpannableString indentTitle(String title) {
        // getDimension returns pixels, which the cast truncates. The span indents only the first
        // line by that width, with 0 for the following lines, and covers the whole title.
        SpannableString contents = new SpannableString(title);
        int indentBytmp = (int) context.getResources().getDimension(R.dimen.dp_30);
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(indentBytmp, 0);
        contents.setSpan(leadingMarginSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return contents;
    }
}
