/*
 * Shows one ranking's goods and a strip of coupons above them, for the RankDataBean.DataBean
 * passed in through newInstance. RankPresenter fills goodsList page by page and CouponPresenter2
 * fills couponList; each adapter holds the same list that its click handler indexes into. Neither
 * RecyclerView scrolls by itself, and the rank callbacks update the host TopGrossingActivity's
 * refreshLayout. A coupon query goes out at view setup and again with every goods load. Claiming a
 * coupon records the tapped row so that the answer can mark it.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.d;
import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.activity.TopGrossingActivity;
import com.jd.hyt.adapter.CouponRecycleViewAdapter;
import com.jd.hyt.adapter.TopGrossingAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CouponListDataBean;
import com.jd.hyt.bean.RankDataBean;
import com.jd.hyt.bean.RankListDataBean;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.presenter.CouponPresenter2;
import com.jd.hyt.presenter.RankPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TopGrossingFragment extends BaseFragment {

    private RankPresenter rankPresenter;
    public RecyclerView goodsRecyclerView;
    private TopGrossingAdapter goodsAdapter;
    private CouponRecycleViewAdapter couponAdapter;
    public RecyclerView couponRecyclerView;
    /**
     * Written in onReceive just before receiveCoupon and read in onCouponReceived, so they
     * describe the most recent claim tap.
     */
    private int selectedIndex;
    private TextView selectedView;
    private RankDataBean.DataBean rankBean;
    private View noDataView;
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise each
     * coupon query would stack another spacing.
     */
    private GridViewItemDecoration itemDecoration;
    private CouponPresenter2 couponPresenter;
    /**
     * Taken from the latest coupon list response and sent with every claim.
     */
    private long couponPutId;
    private ArrayList<CouponListDataBean.DataBean.CouponListBean> couponList = new ArrayList<>();
    /**
     * Next rank page to request: reset to 1 by loadGoods(…, 1) and advanced by one after each rank
     * response that has data.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ArrayList<RankListDataBean.DataBeanX.DataBean> goodsList = new ArrayList<>();

    /**
     * True only for the first refreshData call; the value goes to loadRankList as its first
     * argument.
     */
    private boolean firstLoad = true;

    public static TopGrossingFragment newInstance(RankDataBean.DataBean dataBean) {

        TopGrossingFragment topGrossingFragment = new TopGrossingFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataBean", dataBean);
        topGrossingFragment.setArguments(args);
        return topGrossingFragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_top_grossing;
    }

    private void initCouponPresenter() {
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter2(activity, new CouponPresenter2.CouponView() {
                @Override
                public void onCouponList(CouponListDataBean data) {

                    // Only a non-empty result replaces couponList; a null or empty one leaves the
                    // previous coupons in place.
                    if (data.getData().getCouponList() != null && data.getData().getCouponList().size() != 0) {

                        couponList.clear();
                        couponList.addAll(data.getData().getCouponList());

                    }
                    couponPutId = data.getData().getCouponPutId();

                    if(itemDecoration != null) {

                        couponRecyclerView.removeItemDecoration(itemDecoration);
                    }
                    // Style 2 adds a two-column spacing decoration and style 3 a three-column one.
                    // Any other style leaves the list without one, since the old one was already
                    // removed.
                    if(data.getData().getCrStyle() == 2) {

                        itemDecoration = new GridViewItemDecoration(2, d.a(activity, 5), false);
                        couponRecyclerView.addItemDecoration(itemDecoration);
                    }else if(data.getData().getCrStyle() == 3) {

                        itemDecoration = new GridViewItemDecoration(3, d.a(activity, 5), false);
                        couponRecyclerView.addItemDecoration(itemDecoration);
                    }

                    couponRecyclerView.removeAllViews();
                    couponAdapter.setCoupons(couponList);
                }

                @Override
                public void showMessage(String msg) {
                    // On a message callback the coupon strip is emptied, and the message text
                    // itself is not shown.
                    couponRecyclerView.removeAllViews();
                    couponList.clear();
                    couponAdapter.setCoupons(couponList);
                }

                @Override
                public void onCouponReceived(ReceiveCouponDataBean data) {

                    // The bean is marked received first so that the adapter's update reads the new
                    // state; the button text then changes as well.
                    couponList.get(selectedIndex).setIsReceive(1);
                    couponAdapter.updateReceiveState(selectedView, couponList.get(selectedIndex));
                    selectedView.setText("已领取");

                    ToastUtils.show(activity, data.getMsg());

                }

                @Override
                public void showError(String error) {

                    ToastUtils.show(activity, error);
                }
            });
        }
    }

    @Override
    protected void initView() {

        // rankBean comes only from the arguments set in newInstance; a fragment built any other
        // way has no "dataBean".
        rankBean = (RankDataBean.DataBean) getArguments().getSerializable("dataBean");

        goodsRecyclerView = mainView.findViewById(R.id.home_goods_lists);
        couponRecyclerView = findViewById(R.id.coupon_recycle_view);


        // Six columns is a common multiple of the two-per-row and three-per-row coupon styles, and
        // vertical scrolling is turned off for this list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6) {
            public boolean canScrollVertically() {
                return false;
            }
        };

        // 按券的展示类型占用 6 列中的列数
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 2 takes 3 of 6 spans, so two coupons share a row; type 3 takes 2, so
                // three share a row; any other type fills the row alone.
                int type = couponAdapter.getItemViewType(position);
                switch (type) {
                    case 2:
                        return 3;
                    case 3:
                        return 2;
                    default:
                        return 6;
                }
            }
        });
        // The span lookup refers to couponAdapter, which is only set here, but the lookup runs
        // during layout, after setAdapter.
        couponAdapter =
                new CouponRecycleViewAdapter(activity, couponList);
        couponRecyclerView.setAdapter(couponAdapter);
        couponRecyclerView.setLayoutManager(gridLayoutManager);

        couponAdapter.setReceiveListener(new CouponRecycleViewAdapter.OnReceiveListener() {
            @Override
            public void onReceive(int position, TextView view) {

                // A claim is sent only when ClickUtils.canClick() allows it, and only then are the
                // row and its button remembered.
                if (ClickUtils.canClick()) {
                    CouponListDataBean.DataBean.CouponListBean bean = couponList.get(position);
                    selectedIndex = position;
                    selectedView = view;
                    initCouponPresenter();
                    couponPresenter.receiveCoupon(bean.getCkey(), bean.getCname(), couponPutId, bean.getCpCode());
                }


            }
        });


        noDataView = mainView.findViewById(R.id.no_data);
        // Setting a listener makes the view clickable, so taps on it are consumed instead of
        // reaching views behind it.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        goodsAdapter = new TopGrossingAdapter(activity, goodsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new TopGrossingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (ClickUtils.canClick()) {
                    RankListDataBean.DataBeanX.DataBean bean = goodsList.get(position);
                    // A click event with the skuId is sent for every allowed tap, before deciding
                    // which page to open.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("skuId", bean.getSku());
                    sendClick("hyt_1610529595857|1", UserUtils.getPin(), param);
                    // Purchasable goods open native product details; the sku string is parsed to a
                    // long, so a non-numeric sku throws NumberFormatException.
                    if (bean.isIfPurchase()) {
                        long skuId = Long.valueOf(bean.getSku());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", skuId);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(activity, skuId);
                        //佣金商品
                    } else if (bean.isIfCommission()) {
                        // Commission goods open a web page for the sku with sharing on, carrying
                        // the name, image and price. Goods that are neither purchasable nor
                        // commission open nothing.
                        String url = "https://goods.mall.example/" + bean.getSku() + ".html";
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(url);
                        appToH5Bean.setShowShareBtn(true);
                        CommissionGoodsModel.PageListBean goodsInfoBean = new CommissionGoodsModel.PageListBean();
                        goodsInfoBean.setSkuid(bean.getSku());
                        goodsInfoBean.setImagePath(bean.getImageUrl());
                        goodsInfoBean.setName(bean.getGoodsName());
                        // The price is set only when stationPrice is non-empty; Double.valueOf
                        // then parses it.
                        if (!TextUtils.isEmpty(bean.getStationPrice())) {
                            goodsInfoBean.setPrice(Double.valueOf(bean.getStationPrice()));
                        }
                        appToH5Bean.setListBean(goodsInfoBean);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                        WebViewActivity.startIfHttp(activity, appToH5Bean, 603979776);
                    }
                }
            }
        });


        // The first coupon query goes out as soon as the views exist; loadGoods repeats it with
        // the same argument, 4.
        initCouponPresenter();
        couponPresenter.queryCouponList(4);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        // firstLoad is passed before being cleared, so only the first call sends true.
        loadGoods(firstLoad,1);
        firstLoad = false;
    }

    /**
     * A pageIndex argument other than 1 is ignored and the field's value is used instead. After
     * two loaded pages the field is 3, so loadGoods(false, 5) requests page 3.
     */
    public void loadGoods(boolean firstLoad,int pageIndex) {

        initRankPresenter();
        if (pageIndex == 1) {
            this.pageIndex = pageIndex;
        }
        rankPresenter.loadRankList(firstLoad,rankBean.getRankId(), this.pageIndex, pageSize, rankBean.getCategory(), rankBean.getId());
        initCouponPresenter();
        couponPresenter.queryCouponList(4);

    }

    private void initRankPresenter() {
        if (rankPresenter == null) {
            rankPresenter = new RankPresenter(activity, new RankPresenter.RankCallback() {
                @Override
                public void onRankDataLoaded(RankDataBean data) {

                }

                @Override
                public void onRankDataError(String error) {

                }

                @Override
                public void onRankListLoaded(RankListDataBean data) {

                    // A response missing any level of data changes nothing and leaves pageIndex as
                    // it was; page 1 replaces goodsList, and later pages append to it.
                    if (data != null && data.getData() != null && data.getData().getData() != null) {

                        if (pageIndex == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(data.getData().getData());
                        goodsAdapter.setData(goodsList);
                        pageIndex++;
                    }


                    // Runs after every rank response, with or without data, and only while the
                    // fragment is attached; the cast expects the host to be TopGrossingActivity.
                    if(getActivity() != null && ((TopGrossingActivity)getActivity()).refreshLayout != null) {

                        ((TopGrossingActivity)getActivity()).refreshLayout.b();
                        ((TopGrossingActivity)getActivity()).refreshLayout.c();
                    }
                }

                @Override
                public void onRankListError(String error) {

                    // The error path also updates the host's refreshLayout, with different calls,
                    // under the same attached check.
                    if(getActivity() != null && ((TopGrossingActivity)getActivity()).refreshLayout != null) {

                        ((TopGrossingActivity)getActivity()).refreshLayout.g(false);
                        ((TopGrossingActivity)getActivity()).refreshLayout.h(false);
                    }
                }
            });
        }
    }
}
