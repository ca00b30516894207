/*
 * Shows one brand's page: a header of images and texts, a coupon grid and a two-column product
 * list, each filled by one of two presenters. initView wires views, adapters and listeners and
 * sends the first coupon query; initData then asks for the brand detail using the id from the
 * launching intent. Replies come back through presenter callbacks, which refill the shared
 * couponList and skuList and hand them to the adapters, and pull-to-refresh repeats both requests.
 * A coupon tap stores the coupon and its row's text view in fields that the receive reply reads,
 * and the brand reply caches header texts for the share sheet.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.boredream.bdcodehelper.b.d;
import com.boredream.bdcodehelper.b.e;
import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.adapter.CouponRecycleViewAdapter;
import com.jd.hyt.adapter.HomeBrandRecycleAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CouponListDataBean;
import com.jd.hyt.bean.HomeBrandDetailDataBean;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.presenter.BrandDetailPresenter;
import com.jd.hyt.presenter.CouponPresenter2;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.RecyclerPositionHelper;
import com.jd.hyt.utils.UserUtils;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeBrandActivity extends BaseActivity {

    private ImageView bgImage, brandImage, shareButton;
    private HomeBrandRecycleAdapter brandAdapter;
    private TextView nameView, addressView, subTitleView, activityView, selectedCouponView;
    private RecyclerView brandRecyclerView, couponRecyclerView;
    /**
     * Mirrors the product adapter's data so that scroll exposure and item clicks can turn an
     * adapter position back into a product; it is cleared and refilled on each brand-detail reply.
     */
    private ArrayList<HomeBrandDetailDataBean.DataBean.SkuRespsBean> skuList = new ArrayList();
    /**
     * This same list object is given to the coupon adapter's constructor and to every setCoupons
     * call, and tap positions index into it.
     */
    private ArrayList<CouponListDataBean.DataBean.CouponListBean> couponList = new ArrayList<>();
    private int brandId;
    private CouponListDataBean.DataBean.CouponListBean selectedCoupon;
    /**
     * Set from each coupon-list reply and sent with every receive request, so a receive sent
     * before the first reply carries 0.
     */
    private long couponPutId;
    private BrandDetailPresenter brandPresenter;
    private CouponPresenter2 couponPresenter;
    private CouponRecycleViewAdapter couponAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Kept so the old grid spacing can be removed before a new one is added; without that, each
     * coupon reply would stack another decoration.
     */
    private GridViewItemDecoration couponDecoration;
    private String shopFigureUrl, shopTitle, shopSlogan;


    /**
     * Callers pass the brand id, which initView reads back from the "id" extra; the two boolean
     * extras are read outside this class.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, HomeBrandActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_brand;
    }

    /**
     * Builds the presenter and its callbacks lazily, once; every request site calls this first and
     * then reuses the same instance.
     */
    private void initCouponPresenter() {
        if (couponPresenter == null)
            couponPresenter = new CouponPresenter2(this, new CouponPresenter2.CouponView() {
                @Override
                public void onCouponList(CouponListDataBean bean) {


                    // Only a non-empty list replaces couponList; a null or empty one keeps the
                    // coupons already held, though couponPutId below is still updated.
                    if (bean.getData().getCouponList() != null && bean.getData().getCouponList().size() != 0) {
                        couponList.clear();
                        couponList.addAll(bean.getData().getCouponList());
                    }
                    couponPutId = bean.getData().getCouponPutId();

                    if (couponDecoration != null) {
                        couponRecyclerView.removeItemDecoration(couponDecoration);
                    }

                    // crStyle 2 or 3 picks a two- or three-column spacing, matching the span
                    // lookup in initView (6 spans / 3 = 2 columns, 6 / 2 = 3 columns); any other
                    // value ends with no decoration, since the old one was removed above.
                    if (bean.getData().getCrStyle() == 2) {
                        couponDecoration = new GridViewItemDecoration(2, d.a(HomeBrandActivity.this, 5.0F), false);
                        couponRecyclerView.addItemDecoration(couponDecoration);

                    } else if (bean.getData().getCrStyle() == 3) {
                        couponDecoration = new GridViewItemDecoration(3, d.a(HomeBrandActivity.this, 5.0F), false);
                        couponRecyclerView.addItemDecoration(couponDecoration);
                    }


                    couponRecyclerView.removeAllViews();
                    couponAdapter.setCoupons(couponList);


                }

                @Override
                public void showMessage(String message) {
                    // A message reply empties both the held list and the grid.
                    couponRecyclerView.removeAllViews();
                    couponList.clear();
                    couponAdapter.setCoupons(couponList);

                }

                @Override
                public void onCouponReceived(ReceiveCouponDataBean bean) {
                    // Relies on selectedCoupon and selectedCouponView stored by onReceive
                    // before the request; a second tap before the reply overwrites them.
                    selectedCoupon.setIsReceive(1);
                    // Only a coupon still found in couponList gets its row updated; the toast is
                    // shown either way.
                    if (couponList.contains(selectedCoupon)) {
                        couponAdapter.updateReceiveState(selectedCouponView, selectedCoupon);
                        selectedCouponView.setText("已领取");
                    }
                    ToastUtils.show(HomeBrandActivity.this, bean.getMsg());
                }

                @Override
                public void showError(String message) {
                    ToastUtils.show(HomeBrandActivity.this, message);
                }
            });
    }

    @Override
    protected void initView() {
        PAGE_ID = "hyt_brand";
        // Falls back to -1 when the intent carries no "id" extra.
        brandId = getIntent().getIntExtra("id", -1);

        brandRecyclerView = findViewById(R.id.brand_recyclerview);


        couponRecyclerView = findViewById(R.id.coupon_recycle_view);

        // Six spans let one grid mix full-width, half-width and third-width cells; vertical
        // scrolling is turned off for this grid.
        final GridLayoutManager manager = new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // View type 2 takes 3 of 6 spans (two per row), type 3 takes 2 (three per row), and any
        // other type fills the row. The lookup reads couponAdapter, which is assigned below before
        // the manager is attached, so it is set by the time layout asks.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 6;
                //获取一个itemView的类型
                switch (couponAdapter.getItemViewType(position)) {

                    case 2:
                        spanSize = 3;
                        break;
                    case 3:
                        spanSize = 2;
                        break;
                    default:
                        break;
                }
                return spanSize;
            }
        });

        couponAdapter = new CouponRecycleViewAdapter(this, couponList);
        couponRecyclerView.setAdapter(couponAdapter);
        couponRecyclerView.setLayoutManager(manager);
        // The tap handler stores the coupon and its text view for onCouponReceived before sending
        // the request.
        couponAdapter.setReceiveListener(new CouponRecycleViewAdapter.OnReceiveListener() {
            @Override
            public void onReceive(int position, TextView textView) {
                // The receive request is sent only when ClickUtils.canClick() returns true.
                if (ClickUtils.canClick()) {
                    CouponListDataBean.DataBean.CouponListBean data = couponList.get(position);
                    selectedCoupon = data;
                    selectedCouponView = textView;
                    initCouponPresenter();
                    couponPresenter.receiveCoupon(data.getCkey(), data.getCname(), couponPutId, data.getCpCode());
                }
            }
        });

        bgImage = findViewById(R.id.bg_view);
        brandImage = findViewById(R.id.brand_img);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView = findViewById(R.id.name_view);
        addressView = findViewById(R.id.address_view);
        subTitleView = findViewById(R.id.sub_title);
        activityView = findViewById(R.id.activity_view);
        shareButton = findViewById(R.id.share_btn);

        brandAdapter = new HomeBrandRecycleAdapter(this, skuList);
        // Two vertical columns, with vertical scrolling disabled on the manager itself.
        final StaggeredGridLayoutManager staggeredLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        brandRecyclerView.addItemDecoration(new SpacesGridItemDecoration(2, e.a(this, 10.0F), e.a(this, 0.0F)));
        brandRecyclerView.setLayoutManager(staggeredLayoutManager);

        brandRecyclerView.setAdapter(brandAdapter);
        hideNavigationBar();


        final RecyclerPositionHelper positionHelper = new RecyclerPositionHelper();
        brandRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //停止滚动且回到顶部时重新分配列，解决Item切换
                int[] first = new int[2];
                // Fills first with the first fully visible position in each of the two columns.
                staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (first[0] == 1 || first[1] == 1) {
                        staggeredLayoutManager.invalidateSpanAssignments();
                    }
                }
                // On each scroll stop, every position from the helper's start up to, but not
                // including, its end that is non-negative and inside skuList sends one exposure
                // and one page-view event keyed by sku. Example: a range of [-1, 4] with 3
                // products reports positions 0, 1 and 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (positionHelper.getVisibleRange(brandRecyclerView) != null) {
                        int[] positions = positionHelper.getVisibleRange(brandRecyclerView);
                        for (int i = positions[0]; i < positions[1]; i++) {
                            //当前显示的图片item的位置值
                            if (skuList.size() > i) {
                                if (i < 0){
                                    continue;
                                }
                                HomeBrandDetailDataBean.DataBean.SkuRespsBean skusBean = skuList.get(i);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("skuId", skusBean.getSku());
                                sendExposureData("hyt_brand", skusBean.getSku(), map);
                                sendPv("hyt_brand", skusBean.getSku(), map);
                            }
                        }
                    }
                }
            }
        });
        brandAdapter.setOnBrandItemClickListener(new HomeBrandRecycleAdapter.OnBrandItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // The adapter position indexes skuList directly, which relies on both holding the
                // same items in the same order.
                HomeBrandDetailDataBean.DataBean.SkuRespsBean skuRespsBean = skuList.get(position);

                HashMap<String, String> map = new HashMap<>();
                map.put("skuId",skuRespsBean.getSku());

                // The click event is sent for every tapped item, before any navigation.
                sendClick("hyt_1608023510565|1", UserUtils.getPin(),map);



                // Purchasable items open native product details; otherwise commission items open a
                // web product page; items with neither flag only send the click event. A
                // non-numeric sku would throw NumberFormatException from Long.valueOf.
                if (skuRespsBean.isIfPurchase()) {
                    if (skuRespsBean.getSku() != null && !skuRespsBean.getSku().equals("")) {
                        long skuId = Long.valueOf(skuRespsBean.getSku());

                        Bundle bundle = new Bundle();
                        bundle.putLong("id", skuId);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(HomeBrandActivity.this, skuId);


                    }
                } else if (skuRespsBean.isIfCommission()) {
                    if (skuRespsBean.getSku() != null && !skuRespsBean.getSku().equals("")) {
                        // The page address is built from the sku, and the goods object carries the
                        // item's id, image, name and price along with the share button flag.
                        String url = "https://item.jd.com/" + skuRespsBean.getSku() + ".html";
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(url);
                        appToH5Bean.setShowShareBtn(true);
                        CommissionGoodsModel.PageListBean goods = new CommissionGoodsModel.PageListBean();
                        goods.setSkuid(skuRespsBean.getSku());
                        goods.setImagePath(skuRespsBean.getImageUrl());
                        goods.setName(skuRespsBean.getGoodsName());
                        // Double.valueOf throws on a null or non-numeric station price.
                        goods.setPrice(Double.valueOf(skuRespsBean.getStationPrice()));
                        appToH5Bean.setListBean(goods);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        // CLEAR_TOP with SINGLE_TOP reuses a WebViewActivity already in the task,
                        // removing the activities above it, instead of stacking a new one.
                        WebViewActivity.startIfHttp(HomeBrandActivity.this, appToH5Bean,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                }
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // 刷新布局配置
        refreshLayout.e(true);
        refreshLayout.b(false);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Load-more does nothing; a refresh re-sends both the brand-detail and the coupon-list
        // requests, with the same argument 3 as the first coupon load.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                initBrandPresenter();
                brandPresenter.loadBrandDetail(brandId);

                initCouponPresenter();
                couponPresenter.queryCouponList(3);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from brandId; title, slogan and image come from fields set by
                // the last brand-detail reply, so they are null if sharing is tapped before it
                // arrives.
                final String url = "https://share-web.example/?brandId=" + brandId + "#/share/BrandPaviLion";
                WareBusinessShareImageInfo imageInfo = new WareBusinessShareImageInfo();
                imageInfo.productUrl = shopFigureUrl;
                imageInfo.appIconRes = R.mipmap.app_logo;
                final ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(shopTitle);
                shareInfo.setIconUrl("https://static-assets.example/static/share_icon.png");
                shareInfo.setTitleTimeline(shopTitle);
                shareInfo.setWxcontent(shopSlogan);
                shareInfo.setWxMomentsContent(shopSlogan);
                shareInfo.setClipContent(url);
                shareInfo.setUrl(url);
                shareInfo.setWareBusinessShareImageInfo(imageInfo);

                ShareUtil.startShareActivityForCallback(HomeBrandActivity.this, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                    @Override
                    public void onComplete(Object obj) {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, new ShareUtil.ClickCallbackListener() {
                    @Override
                    public void onClick(String channel) {

                    }
                });
            }
        });

        // 加载优惠券列表
        initCouponPresenter();
        // The first coupon request goes out from initView and the first brand request from
        // initData.
        couponPresenter.queryCouponList(3);

    }

    @Override
    protected void initData() {
        initBrandPresenter();
        brandPresenter.loadBrandDetail(brandId);
    }


    /**
     * Creates the brand presenter and its callbacks once; both initData and refresh call it before
     * loadBrandDetail.
     */
    public void initBrandPresenter() {
        if (brandPresenter == null) {
            brandPresenter = new BrandDetailPresenter(this, new BrandDetailPresenter.BrandDetailCallback() {
                @Override
                public void onBrandDetail(HomeBrandDetailDataBean bean) {
                    // The list and adapter are emptied before the null checks, so a reply without
                    // data leaves an empty product grid while the header keeps its old texts and
                    // images.
                    skuList.clear();
                    brandAdapter.setData(new ArrayList<HomeBrandDetailDataBean.DataBean.SkuRespsBean>());
                    if (bean != null && bean.getData() != null) {
                        HomeBrandDetailDataBean.DataBean data = bean.getData();
                        shopFigureUrl = data.getShopFigure();
                        /**
                         * 背景图片
                         */
                        ImageLoader2.load(HomeBrandActivity.this, data.getBackgroundImage(), bgImage, R.drawable.placeholderid, R.drawable.placeholderid, 0);
                        /**
                         * 品牌图片
                         */
                        ImageLoader2.load(HomeBrandActivity.this, data.getShopFigure(), brandImage, R.drawable.placeholderid, R.drawable.placeholderid, 2);
                        nameView.setText(data.getShopName());
                        shopTitle = data.getShopName();
                        addressView.setText(data.getAddress());
                        subTitleView.setText(data.getAdvertisingSlogan());
                        shopSlogan = data.getAdvertisingSlogan();
                        activityView.setText(data.getActivitySlogan());
                        // skuList and the adapter receive the same items, keeping positions
                        // aligned for the click and exposure handlers.
                        if (data != null && data.getSkuResps() != null && data.getSkuResps().size() != 0) {

                            skuList.addAll(data.getSkuResps());
                            brandAdapter.setData(data.getSkuResps());
                        }
                    }
                    // The success and error paths make the same two refreshLayout calls.
                    refreshLayout.c();
                    refreshLayout.b();
                }

                @Override
                public void onBrandError(String message) {
                    refreshLayout.c();
                    refreshLayout.b();
                }
            });
        }
    }
}
