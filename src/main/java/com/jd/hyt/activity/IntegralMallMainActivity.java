/*
 * Runs the points mall home screen. It shows the user's available points, a grid of coupons to
 * redeem, bean exchange options and a paged, sortable grid of exchangeable goods. initView binds
 * the views, adapters and listeners, and initData then calls loadData, which sends four requests
 * through one lazily created CouponPresenter. Its CouponView callbacks refill the shared lists the
 * adapters were built on and hand them back to the adapters. Click handlers store the chosen
 * position and row view in fields before confirming, because the presenter's answers arrive later
 * and read those fields, while pageNum, sortType and sortOrder go with every goods request.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.adapter.IntegralBeanAdapter;
import com.jd.hyt.adapter.IntegralMallAdapter;
import com.jd.hyt.adapter.IntegralMallMainAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.CouponStateDataBean;
import com.jd.hyt.bean.ExchangeBeanRecordData;
import com.jd.hyt.bean.ExchangeConfigDataBean;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.ExchangeSxBeanDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.CouponPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.hyt.widget.dialog.ExchangeSuccessDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 功能描述:积分商城
 */

public class IntegralMallMainActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView commodityExchangeView;
    private IntegralMallMainAdapter commodityAdapter;

    private TextView userNameView;
    private RecyclerView beanListView;
    private IntegralBeanAdapter beanAdapter;
    private IntegralMallAdapter couponAdapter;
    private GridViewItemDecoration beanItemDecoration;//商选兑换（区域包裹）
    private GridViewItemDecoration gridItemDecoration;//通用（区域包裹）
    private TextView moreCouponView;
    private RecyclerView couponRecycleView;
    private TextView moreBeanView;
    private LinearLayout orderLayout;
    private LinearLayout exchangeRecordLayout;
    private LinearLayout integralViewLayout;

    private ArrayList<HomeCouponDataBean.DataBean> couponList = new ArrayList<>();//优惠券
    private ArrayList<ExchangeConfigDataBean.DataBean> beanConfigs = new ArrayList<>();//配置的商选
    private ArrayList<ExchangeGoodsListData.DataBean> goodsList = new ArrayList<>();//商品兑换

    private TextView volumeTextView;
    private ImageView userImageView;
    private ImageView volumeImageView;
    /**
     * -1 means no coupon has been tapped yet; showCouponState skips the list update while it is -1
     * or points past the end of couponList.
     */
    private int selectedCouponPosition = -1;
    /**
     * Holds the dialog opened by the latest coupon or bean click, so that dialog's own buttons can
     * close it.
     */
    private Dialog confirmDialog;
    private ImageView integralImageView;
    private LinearLayout beanViewLayout;
    private LinearLayout couponViewLayout;
    private LinearLayout exchangeViewLayout;
    /**
     * Row view of the last tapped coupon, restyled directly by showCouponState once the new state
     * arrives.
     */
    private View selectedCouponView;
    private TextView integralTextView;
    /**
     * Goods page to request; page 1 replaces goodsList, any higher page appends to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Sort state used by onClick: 1 and 2 are sales descending and ascending, 3 and 4 are points
     * descending and ascending.
     */
    private String sortState = "1";
    /**
     * 1 sorts goods by sales and 2 by points; sent with every goods request, including refresh and
     * load more.
     */
    private String sortType = "1";
    private String sortOrder = "descend";
    /**
     * Index into beanConfigs of the last tapped bean option, read again on confirm and when the
     * exchange succeeds.
     */
    private int selectedBeanPosition;
    public SmartRefreshLayout refreshLayout;//刷新控件
    /**
     * Code of the coupon being redeemed, kept so the success callback can ask for that coupon's
     * new state.
     */
    private String couponCode;
    private CouponPresenter mallPresenter;
    private TextView integralNumberView;
    private String integralPoints;

    /**
     * Creates the presenter on the first call only. Every request site in this class calls this
     * method first, so mallPresenter is set whenever it is used, and all responses come back
     * through the CouponView below.
     */
    private void initPresenter() {
        if (mallPresenter == null)
            mallPresenter = new CouponPresenter(this, new CouponPresenter.CouponView() {
                @Override
                public void showHomeCoupons(HomeCouponDataBean dataBean) {//待领取优惠券
                    // The list is cleared before the null check, so an empty or missing response
                    // empties the coupon grid; the section is only made visible when coupons
                    // arrive and is never hidden here.
                    couponList.clear();
                    if (dataBean.getData() != null && dataBean.getData().size() != 0) {
                        couponViewLayout.setVisibility(View.VISIBLE);
                        couponList.addAll(dataBean.getData());
                    }
                    // couponAdapter was built on couponList, and the same list object is passed
                    // back after each refill.
                    couponAdapter.setCoupons(couponList);
                    //成功即停止刷新
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void showError(String msg) {//待领取优惠券
                    ToastUtils.show(IntegralMallMainActivity.this, msg);
                    //失败即停止刷新
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }

                }

                @Override
                public void showAllCoupons(AllCouponDataBean dataBean) {//所有优惠券

                }

                @Override
                public void showAllCouponsError(String msg) {

                }

                @Override
                public void showReceiveResult(ReceiveCouponDataBean dataBean) {//领取优惠券
                    // Redeeming spends points, so both this coupon's state and the balance are
                    // requested again; couponCode was set in onConfirm before receiveCoupon ran,
                    // so it names the redeemed coupon.
                    ToastUtils.show(IntegralMallMainActivity.this, dataBean.getMsg());
                    initPresenter();
                    mallPresenter.loadCouponState(couponCode);
                    mallPresenter.loadEnterPoints();
                }

                @Override
                public void showReceiveError(String msg) {//领取优惠券
                    ToastUtils.show(IntegralMallMainActivity.this, msg);
                }

                @Override
                public void showSxError(String msg) {
                    ToastUtils.show(IntegralMallMainActivity.this, msg);
                }


                @Override
                public void showSxBeanExchange(ExchangeSxBeanDataBean dataBean) {//商选兑换
                    // selectedBeanPosition still holds the option confirmed in the dialog, so the
                    // success dialog shows that option's bean count; points are then reloaded to
                    // show the new balance.
                    ExchangeSuccessDialog.show(IntegralMallMainActivity.this, beanConfigs.get(selectedBeanPosition).getBeanNum());
                    initPresenter();
                    mallPresenter.loadEnterPoints();
                }


                @Override
                public void showExchangeGoods(ExchangeGoodsListData dataBean) {//商品兑换
                    // A refresh or a sort change resets pageNum to 1, which replaces the list.
                    // Later pages append, so with pageSize 10, page 3 adds items 21 to 30. An
                    // empty page appends nothing and leaves the section as it was.
                    if (pageNum == 1)
                        goodsList.clear();
                    if (dataBean.getData() != null && dataBean.getData().size() != 0) {
                        exchangeViewLayout.setVisibility(View.VISIBLE);
                        goodsList.addAll(dataBean.getData());
                    }
                    // setGoods gets the same list object every time; a non-empty page makes the
                    // section visible, but an empty result never hides it.
                    commodityAdapter.setGoods(goodsList);
                    //成功即停止刷新
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void showGoodsError(String msg) {
                    // Undoes the increment from onLoadMore so the failed page is asked for again:
                    // if page 3 fails, pageNum drops back to 2 and the next load more requests 3
                    // again. Page 1 is never lowered to 0.
                    if (pageNum > 1)
                        pageNum--;
                    //失败停止刷新
                    if (refreshLayout != null) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void showExchangeBeanRecords(ExchangeBeanRecordData dataBean) {

                }

                @Override
                public void showRecordError(String msg) {

                }

                @Override
                public void showEnterPoints(IntegalEnterPointData dataBean) {//可用积分
                    // Kept as the string the server sent; the shown code only displays it after a
                    // label.
                    integralPoints = dataBean.getData();
                    integralNumberView.setText("可用积分:  " + integralPoints);
                }

                @Override
                public void showEnterPointsError(String msg) {

                }

                @Override
                public void showExchangeConfig(ExchangeConfigDataBean dataBean) {//商选兑换选项
                    // Cleared and refilled in place because beanAdapter holds beanConfigs; a null
                    // payload leaves the list cleared without calling setData or changing the
                    // section's visibility.
                    beanConfigs.clear();
                    if (dataBean.getData() != null) {
                        beanViewLayout.setVisibility(View.VISIBLE);
                        beanConfigs.addAll(dataBean.getData());
                        beanAdapter.setData(beanConfigs);
                    }
                }

                @Override
                public void showConfigError(String msg) {
                }

                @Override
                public void showCouponState(CouponStateDataBean dataBean) {//优惠券领取状态
                    // Writes the new status into the cached coupon so a later rebind by the
                    // adapter shows it; the bound check covers a coupon list that was reloaded to
                    // fewer items since the tap.
                    if (selectedCouponPosition != -1 && selectedCouponPosition < couponList.size())
                        couponList.get(selectedCouponPosition).setIsReceive(dataBean.getData().getIsReceive());
                    // The row view saved at tap time is restyled directly, not through the
                    // adapter. Status 0 shows the points price, 1 shows the exchanged label, 2
                    // swaps the background image and greys the texts, and 3 keeps the current
                    // image and colours.
                    if (selectedCouponView != null) {
                        ImageView imgView = (ImageView) selectedCouponView.findViewById(R.id.img_view);
                        TextView priceView = (TextView) selectedCouponView.findViewById(R.id.price_view);
                        TextView levelView = (TextView) selectedCouponView.findViewById(R.id.text1);
                        TextView explainView = (TextView) selectedCouponView.findViewById(R.id.text2);
                        TextView butView = (TextView) selectedCouponView.findViewById(R.id.receive_btn);
                        // Button colours are set before the switch; for status 3 updateButtonStyle
                        // changes nothing.
                        updateButtonStyle(butView, dataBean.getData().getIsReceive());
                        switch (dataBean.getData().getIsReceive()) {
                            case "0"://未领取
                                imgView.setImageResource(R.mipmap.coupon_background);
                                butView.setText(dataBean.getData().getExchangePoints() + "积分兑换");
                                priceView.setTextColor(getResources().getColor(R.color.user_title_color));
                                levelView.setTextColor(getResources().getColor(R.color.color_262626));
                                explainView.setTextColor(getResources().getColor(R.color.color_C26011));
                                break;
                            case "1"://已领取
                                imgView.setImageResource(R.mipmap.coupon_background);
                                butView.setText("已兑换");
                                priceView.setTextColor(getResources().getColor(R.color.user_title_color));
                                levelView.setTextColor(getResources().getColor(R.color.color_262626));
                                explainView.setTextColor(getResources().getColor(R.color.color_C26011));
                                break;
                            case "2"://领完
                                imgView.setImageResource(R.mipmap.coupon_background_false);
                                butView.setText(dataBean.getData().getExchangePoints() + "积分兑换");
                                priceView.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                levelView.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                explainView.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                break;
                            case "3"://失效
                                break;
                        }
                        // These three texts come from the state response and overwrite the row
                        // whatever the status is.
                        priceView.setText(dataBean.getData().getPointsLimit());
                        levelView.setText(dataBean.getData().getThreshold());
                        explainView.setText(dataBean.getData().getCategoryPosition());
                    }
                }

                @Override
                public void showStateError(String msg) {
                }
            });
    }

    /**
     * Recolours the button's own background only when it is a GradientDrawable; otherwise neither
     * the fill nor the text colour changes. Status 0 uses color_DC3322 with white text, 1 uses
     * color_B88451 with white text, 2 a transparent fill with color_BEBEBE text, and each of these
     * sets a zero-width stroke; 3 changes nothing. str must not be null, because a switch on a
     * null String throws a NullPointerException.
     */
    public void updateButtonStyle(TextView mButView, String str) {
        Drawable drawable = mButView.getBackground();
        switch (str) {
            case "0"://未领取
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.color_DC3322));
                    mButView.setTextColor(getResources().getColor(R.color.white));
                    ((GradientDrawable) drawable).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "1"://已领取
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.color_B88451));
                    mButView.setTextColor(getResources().getColor(R.color.white));
                    ((GradientDrawable) drawable).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "2"://领完，抢完了
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.transparent));
                    mButView.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                    ((GradientDrawable) drawable).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "3":
                break;
        }
    }

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralMallMainActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_integral_mall_main;
    }

    @Override
    protected void initView() {
        // Sets the inherited PAGE_ID field for this screen before any views are bound.
        PAGE_ID = "sxIntegralMallAll";
        volumeTextView = (TextView) findViewById(R.id.volume_tv_view);
        volumeImageView = (ImageView) findViewById(R.id.volume_image_view);
        integralTextView = (TextView) findViewById(R.id.integral_tv_view);
        integralImageView = (ImageView) findViewById(R.id.integral_image_view);
        // Turns the sales arrow to 180 degrees at start, matching the initial state: sortState 1,
        // sales sort, descending.
        startRotateAnimation(volumeImageView);
        volumeTextView.setOnClickListener(this);
        integralTextView.setOnClickListener(this);
        userImageView = (ImageView) findViewById(R.id.user_image);
        exchangeViewLayout = (LinearLayout) findViewById(R.id.exchange_view_layout);
        couponViewLayout = (LinearLayout) findViewById(R.id.coupon_view_layout);


        findViewById(R.id.navigation_left_views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置头像和姓名
        try {
            // Any exception while parsing the stored login data or starting the image load is
            // caught and printed, so the avatar stays unset and the screen still opens.
            ConmmonLoginInitDataBean initDataBean = JsonUtils.fromJson(UserUtils.getLoginInitData(), ConmmonLoginInitDataBean.class);
            if (initDataBean != null && initDataBean.getData() != null) {
                String imageUrl = initDataBean.getData().getHead_img();
                if (!TextUtils.isEmpty(imageUrl))
                    ImageLoader2.loadImage(IntegralMallMainActivity.this, imageUrl, userImageView, 0, 0, 30);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commodityExchangeView = (RecyclerView) findViewById(R.id.commodity_exchange_view);
        beanViewLayout = (LinearLayout) findViewById(R.id.bean_view_layout);
        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(UserUtils.getUserName());
        integralNumberView = (TextView) findViewById(R.id.integral_number_view);
        beanListView = (RecyclerView) findViewById(R.id.bean_list_view);
        moreCouponView = (TextView) findViewById(R.id.more_coupon_view);
        couponRecycleView = (RecyclerView) findViewById(R.id.coupon_recycle_view);
        moreBeanView = (TextView) findViewById(R.id.more_bean_view);
        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        exchangeRecordLayout = (LinearLayout) findViewById(R.id.exchange_record_layout);
        integralViewLayout = (LinearLayout) findViewById(R.id.integral_view_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //刷新与加载配置
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more goes through loadData, so points, coupons and bean options are fetched
                // again too, while only the goods request uses the new page.
                pageNum = pageNum + 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so showExchangeGoods replaces the goods list rather than
                // appending to it.
                pageNum = 1;
                loadData();
            }
        });
        orderLayout.setOnClickListener(this);
        moreCouponView.setOnClickListener(this);
        moreBeanView.setOnClickListener(this);
        exchangeRecordLayout.setOnClickListener(this);
        integralViewLayout.setOnClickListener(this);
        // Shared by the goods and coupon grids, both with two columns; the bean grid gets its own
        // decoration below.
        gridItemDecoration = new GridViewItemDecoration(2, com.boredream.bdcodehelper.b.d.a(this, 7.0F), false);

        /**
         * 兑换商品
         */
        commodityExchangeView.setLayoutManager(new GridLayoutManager(IntegralMallMainActivity.this, 2) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off inside the grid, so it never takes vertical
                // drags for itself; the bean and coupon grids do the same.
                return false;
            }
        });
        // The adapter keeps goodsList, which showExchangeGoods clears and fills in place.
        commodityAdapter = new IntegralMallMainAdapter(IntegralMallMainActivity.this, goodsList);
        commodityExchangeView.setAdapter(commodityAdapter);
        commodityExchangeView.addItemDecoration(gridItemDecoration);
        /**
         * 积分兑换商选
         */
        beanItemDecoration = new GridViewItemDecoration(2, com.boredream.bdcodehelper.b.d.a(this, 7.0F), false);
        beanListView.addItemDecoration(beanItemDecoration);
        beanListView.setLayoutManager(new GridLayoutManager(IntegralMallMainActivity.this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        beanAdapter = new IntegralBeanAdapter(IntegralMallMainActivity.this, beanConfigs);
        beanListView.setAdapter(beanAdapter);

        /**
         * 优惠券
         */
        couponRecycleView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        couponRecycleView.addItemDecoration(gridItemDecoration);
        couponAdapter = new IntegralMallAdapter(this, couponList);
        couponRecycleView.setAdapter(couponAdapter);
        couponAdapter.setOnCouponClickListener(new IntegralMallAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(int position, View view, HomeCouponDataBean.DataBean dataBean) {
                if (ClickUtils.canClick()) {
                    // Position and row view are stored before the dialog opens, so
                    // showCouponState, which runs after the network answer, updates that coupon.
                    selectedCouponPosition = position;
                    selectedCouponView = view;
                    StringBuilder builder = new StringBuilder();
                    builder.append("是否确认花费" + dataBean.getExchangePoints() + "积分兑换优惠券");
                    // The returned dialog is kept in confirmDialog so both buttons below can
                    // cancel and dismiss it.
                    confirmDialog = ConfirmDialog.show(false, IntegralMallMainActivity.this, builder.toString(), "取消", "确定", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Stored before the request so showReceiveResult can ask for this
                            // coupon's state.
                            couponCode = dataBean.getCouponCode();
                            initPresenter();
                            mallPresenter.receiveCoupon(dataBean.getCouponCode(), dataBean.getEncryptedKey());
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        beanAdapter.setExchangeClickListener(new IntegralBeanAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(int position) {//配置商选兑换
                if (ClickUtils.canClick()) {
                    // Stored for onConfirm and for showSxBeanExchange, which both read beanConfigs
                    // through this index later.
                    selectedBeanPosition = position;
                    String pointNum = beanConfigs.get(selectedBeanPosition).getPointNum();
                    String beanNum = beanConfigs.get(selectedBeanPosition).getBeanNum();
                    confirmDialog = ConfirmDialog.show(false, IntegralMallMainActivity.this, "是否确认花费" + pointNum + "积分兑换" + beanNum + "商选豆", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            initPresenter();
                            // Reads beanConfigs again at confirm time through selectedBeanPosition
                            // instead of the beanNum captured when the dialog opened.
                            mallPresenter.loadSxBeanExchange(beanConfigs.get(selectedBeanPosition).getBeanNum(), true);
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        commodityAdapter.setOnGoodsClickListener(new IntegralMallMainAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {//跳转商品明细
                if (ClickUtils.canClick()) {
                    // Opens the detail screen with the tapped goods item taken from goodsList by
                    // position.
                    IntegraMallDetailsActivity.startByBean(IntegralMallMainActivity.this, goodsList.get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load requests page 1 with the default sort, sales descending.
        loadData();
    }

    private void loadData() {
        // Four separate requests; each callback above fills only its own section, and pageNum
        // affects only the goods request.
        initPresenter();
        mallPresenter.loadEnterPoints();//查询我的积分
        mallPresenter.loadHomeCoupons();//优惠券列表
        mallPresenter.loadExchangeConfig();//商选兑换选项
        mallPresenter.loadExchangeGoods(pageNum, pageSize, true, sortType, sortOrder);//商品兑换
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points are requested on every resume, so the balance is refreshed whenever the user
        // returns to this screen.
        initPresenter();
        mallPresenter.loadEnterPoints();//查询我的积分
    }

    @Override
    public void onClick(View view) {
        // Every tap goes through ClickUtils.canClick() first; when it returns false, the tap is
        // ignored.
        if (ClickUtils.canClick()) {
            switch (view.getId()) {
                case R.id.volume_tv_view://销量排序
                    // Sales sort cycles: state 1 becomes 2, ascending, with the arrow turning from
                    // 180 to 360; state 2 becomes 1, descending; states 3 and 4 fall into the else
                    // branch and start at 1, descending. The points label and arrow are reset.
                    pageNum = 1;
                    sortType = "1";
                    integralTextView.setText("积分排序");
                    volumeImageView.setVisibility(View.VISIBLE);
                    integralImageView.setVisibility(View.INVISIBLE);
                    if (sortState.equals("1")) {
                        sortState = "2";
                        sortOrder = "ascend";
                        startReverseRotateAnimation(volumeImageView);
                        volumeTextView.setText("销量升序");
                    } else if (sortState.equals("2")) {
                        sortState = "1";
                        sortOrder = "descend";
                        volumeTextView.setText("销量降序");
                        startRotateAnimation(volumeImageView);
                    } else {
                        sortState = "1";
                        volumeTextView.setText("销量降序");
                        sortOrder = "descend";
                        startRotateAnimation(volumeImageView);
                    }
                    // pageNum was reset to 1, so the response replaces the goods list in the new
                    // order.
                    initPresenter();
                    mallPresenter.loadExchangeGoods(pageNum, pageSize, true, sortType, sortOrder);//商品兑换
                    break;
                case R.id.integral_tv_view://积分排序
                    // Mirror of the sales case with states 3 and 4: the first tap from a sales
                    // state gives 3, descending, and each further tap alternates between 4
                    // ascending and 3 descending.
                    pageNum = 1;
                    sortType = "2";
                    volumeTextView.setText("销量排序");
                    volumeImageView.setVisibility(View.INVISIBLE);
                    integralImageView.setVisibility(View.VISIBLE);
                    if (sortState.equals("3")) {
                        sortState = "4";
                        sortOrder = "ascend";
                        integralTextView.setText("积分升序");
                        startReverseRotateAnimation(integralImageView);
                    } else if (sortState.equals("4")) {
                        sortState = "3";
                        integralTextView.setText("积分降序");
                        sortOrder = "descend";
                        startRotateAnimation(integralImageView);
                    } else {
                        sortState = "3";
                        integralTextView.setText("积分降序");
                        sortOrder = "descend";
                        startRotateAnimation(integralImageView);
                    }
                    initPresenter();
                    mallPresenter.loadExchangeGoods(pageNum, pageSize, true, sortType, sortOrder);//商品兑换
                    break;
                case R.id.integral_view_layout://积分
                    MyIntegralActivity.start(this, "");
                    break;
                case R.id.order_layout://我的订单
                    ExchangeMallOrderActivity.start(this);
                    break;
                case R.id.exchange_record_layout://兑换记录
                    IntegralExchangeRecordActivity.start(this);
                    break;
                case R.id.more_coupon_view://更多优惠券
                    sendClick("sx_1642667492811|1");
                    MoreCouponActivity.start(this);
                    break;
                case R.id.more_bean_view://更多商选豆
                    sendClick("sx_1642667324241|1");
                    ExchangeBeanActivity.start(this);
                    break;
            }
        }
    }


    /**
     * 旋转动画（从0到180度）
     */
    private void startRotateAnimation(ImageView imageView) {
        // Always starts from 0 degrees, so the arrow snaps to 0 and turns to 180 over 500 ms; used
        // for every descending state.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f);
        rotation.setDuration(500);
        rotation.start();
    }


    /**
     * 旋转动画（从180到360度）
     */
    private void startReverseRotateAnimation(ImageView imageView) {
        // Runs from 180 to 360, and 360 looks the same as 0, so a following descending animation,
        // which starts at 0, begins without a visible jump; used for ascending states.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 180f, 360f);
        rotation.setDuration(500);
        rotation.start();
    }
}
