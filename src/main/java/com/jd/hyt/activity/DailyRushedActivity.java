/*
 * Shows a daily rush-sale screen: a product list with the tapped product first, a countdown, a
 * coupon grid, a floating banner and a share button. Products and the countdown come either from
 * the extras that start() packs or from a HomePresenter query. Coupons come from a
 * CouponPresenter2. Both presenters are created lazily and reused by the first load and by
 * pull-to-refresh. The countdown is a chain of main-thread handler messages, each subtracting one
 * second from remainingTime. The chain ends when the time runs out or the activity is destroyed.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.d;
import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.adapter.CouponRecycleViewAdapter;
import com.jd.hyt.adapter.HomeDailyRushedAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CouponListDataBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.ManySkuCouponDataBean;
import com.jd.hyt.bean.MsgConstans;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.presenter.CouponPresenter2;
import com.jd.hyt.presenter.HomePresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.RecyclerPositionHelper;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.HomeView;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;
import com.megabox.android.slide.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyRushedActivity extends BaseActivity {

    private LinearLayout navigationLeftView;
    private LinearLayout timeLayout;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    private HomePresenter homeDataPresenter;
    private HomeDailyRushedAdapter dailyAdapter;
    /**
     * Product rows shown by dailyAdapter, with the tapped product moved to index 0. The share
     * button, the exposure listener and item clicks all read this list. onHomeData replaces it
     * with the server list.
     */
    private ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList;
    /**
     * Index of the tapped product in the list as the caller passed it, or -1 when the intent has
     * no "pos" extra.
     */
    private int position;
    /**
     * Countdown in milliseconds. -1 means no time was given; 0 means none is left. The handler
     * lowers it by 1000 per tick, and onHomeData refills it from the server only when it is 0 or
     * -1.
     */
    private long remainingTime = -1;
    private HomeView floatingView;
    private RecyclerView couponRecyclerView;
    private ImageView shareBtn;
    private CouponRecycleViewAdapter couponAdapter;
    private CouponPresenter2 couponPresenter;
    /**
     * Position and button text view of the last coupon whose receive request was sent.
     * onCouponReceived uses both to mark that coupon, so a second tap before the reply replaces
     * the first.
     */
    private int clickedPosition;
    private TextView clickedTextView;
    private GridViewItemDecoration itemDecoration;
    /**
     * Put id from the latest coupon list response, sent back with every receive request.
     */
    private long couponPutId;
    private boolean hasGridStyle = false;
    /**
     * Coupons shown in the grid. onCouponList fills it and hands it to the adapter through
     * setCoupons, and onReceive indexes into it by adapter position.
     */
    private ArrayList<CouponListDataBean.DataBean.CouponListBean> couponList = new ArrayList<>();


    /**
     * Packs the extras that initView reads back under the same keys: "pos", "time", "data" and
     * "mId". The goods list travels as a Serializable ArrayList.
     */
    public static void start(Context context, long remainingTime, int position,
                             ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList, int mId) {
        Intent intent = new Intent(context, DailyRushedActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("time", remainingTime);
        intent.putExtra("data", goodsList);
        intent.putExtra("mId", mId);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_daily_rushed;
    }

    @Override
    protected void initView() {
        // Page id that the exposure and page-view events in the scroll listener report under.
        PAGE_ID="hyt_dailyRushed";
        timeLayout = findViewById(R.id.time_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        floatingView = findViewById(R.id.floating_view);
        couponRecyclerView = findViewById(R.id.coupon_recycle_view);
        // Six spans per row, so a coupon can take a full, half or third row. Vertical scrolling is
        // turned off for this grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Span per coupon view type, out of six: type 2 gets 3 spans (two per row), type 3 gets 2
        // spans (three per row), any other type gets the whole row. couponAdapter is read only
        // when layout runs, after it has been assigned below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 6;
                switch (couponAdapter.getItemViewType(position)) {
                    case 2:
                        spanCount = 3;
                        break;
                    case 3:
                        spanCount = 2;
                        break;
                    default:
                        break;
                }
                return spanCount;
            }
        });
        couponAdapter = new CouponRecycleViewAdapter(this, couponList);
        couponRecyclerView.setAdapter(couponAdapter);
        couponRecyclerView.setLayoutManager(layoutManager);
        couponAdapter.setReceiveListener(new CouponRecycleViewAdapter.OnReceiveListener() {
            @Override
            public void onReceive(int position, TextView couponBtnText) {
                // The receive request is sent only when ClickUtils.canClick() returns true.
                if (ClickUtils.canClick()) {
                    CouponListDataBean.DataBean.CouponListBean couponListBean = couponList.get(position);
                    // Kept in fields because the receive reply arrives later in onCouponReceived,
                    // which has no position of its own.
                    clickedPosition = position;
                    clickedTextView = couponBtnText;
                    initCouponPresenter();
                    couponPresenter.receiveCoupon(couponListBean.getCkey(), couponListBean.getCname(), couponPutId, couponListBean.getCpCode());
                }
            }
        });
        floatingView.setListener(new HomeView.HomeViewListener() {
            @Override
            public void onClose() {
                floatingView.setVisibility(View.GONE);
            }
        });
        shareBtn = findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs at least one product. It shares the image of the first item,
                // where the tapped product is placed.
                if (goodsList.size() >= 1) {
                    WareBusinessShareImageInfo wareBusinessShareImageInfo = new WareBusinessShareImageInfo();
                    HomeDataModelBean.DataBean.GoodsListBean goodsListBean = goodsList.get(0);
                    wareBusinessShareImageInfo.productUrl = goodsListBean.getImageUrl();
                    wareBusinessShareImageInfo.appIconRes = R.mipmap.app_logo;
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle("每日疯抢");
                    shareInfo.setIconUrl("https://assets.example/static/share_icon.png");
                    shareInfo.setTitleTimeline("每日疯抢");
                    shareInfo.setWxcontent("正在秒杀中，抢到赚到");
                    shareInfo.setWxMomentsContent("正在秒杀中，抢到赚到");
                    shareInfo.setClipContent("https://web.example/#/share/DailyRobbery");
                    shareInfo.setUrl("https://web.example/#/share/DailyRobbery");
                    shareInfo.setWareBusinessShareImageInfo(wareBusinessShareImageInfo);
                    ShareUtil.startShareActivityForCallback(DailyRushedActivity.this, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                        @Override
                        public void onComplete(Object data) {

                        }

                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }, new ShareUtil.ClickCallbackListener() {
                        @Override
                        public void onClick(String textViewTag) {

                        }
                    });
                }
            }
        });
        hideNavigationBar();
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(this, Color.TRANSPARENT, null);//设置状态栏颜色
        }
        refreshLayout.e(true);
        refreshLayout.b(false);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Pull-to-refresh reloads both the products and the coupon list. The presenters are
        // created first in case this is their first use.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initHomeDataPresenter();
                homeDataPresenter.queryHomeData(false, "1", SplashActivity.pendingUrl, "");
                initCouponPresenter();
                couponPresenter.queryCouponList(2);
            }
        });
        // Needed before the branch below, since both paths call homeDataPresenter.
        initHomeDataPresenter();
        navigationLeftView = findViewById(R.id.navigation_left_view);
        hourText = findViewById(R.id.tv_miaosha_shi);
        minuteText = findViewById(R.id.tv_miaosha_minter);
        secondText = findViewById(R.id.tv_miaosha_second);
        navigationLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager1);
        position = getIntent().getIntExtra("pos", -1);
        remainingTime = getIntent().getLongExtra("time", -1);
        // The list from the caller. When it is null or has one item, the else branch replaces it
        // and fetches from the server instead.
        goodsList = (ArrayList<HomeDataModelBean.DataBean.GoodsListBean>) getIntent().getSerializableExtra("data");
        // With two or more items, the tapped one moves to the front. For example, [A, B, C] with
        // pos 2 becomes [C, A, B]. Only the banner is then queried, using the caller's mId.
        // Position is not bounds-checked here.
        if (goodsList != null && goodsList.size() > 1) {
            HomeDataModelBean.DataBean.GoodsListBean goodsListBean = goodsList.remove(position);
            goodsList.add(0, goodsListBean);
            homeDataPresenter.queryManySkuCoupons(getIntent().getIntExtra("mId", -1));
        } else {
            // Empty list until onHomeData arrives. There, the item at position, if in range, is
            // moved to the front the same way.
            goodsList = new ArrayList<>();
            initHomeDataPresenter();
            homeDataPresenter.queryHomeData(false, "1", SplashActivity.pendingUrl, "");
        }
        dailyAdapter = new HomeDailyRushedAdapter(this, goodsList);
        recyclerView.setAdapter(dailyAdapter);
        //曝光
        RecyclerPositionHelper helper = new RecyclerPositionHelper();
        // When scrolling settles, each index in the visible range reports one exposure event and
        // one page view keyed by its sku.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (helper.getVisibleRange(DailyRushedActivity.this.recyclerView) != null) {
                        int[] position = helper.getVisibleRange(DailyRushedActivity.this.recyclerView);//获取展示可见item的position范围
                        //遍历position获取数据
                        for (int i = position[0]; i < position[1] && (i < goodsList.size() || i >= 0); i++) {
                            HomeDataModelBean.DataBean.GoodsListBean goodsListBean = goodsList.get(i);
                            String sku = goodsListBean.getSku();
                            HashMap<String, String> attrMap = new HashMap<>();
                            attrMap.put("skuId", goodsListBean.getSku());
                            sendExposureData(PAGE_ID,sku,attrMap);
                            sendPv(PAGE_ID,sku,attrMap);
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Sends a click event with the sku, then opens the product. Purchasable items take
        // precedence over commission items, and items with neither flag or with an empty sku only
        // send the event.
        dailyAdapter.setListener(new HomeDailyRushedAdapter.RushedItemListener() {
            @Override
            public void onItemClick(int position) {
                HomeDataModelBean.DataBean.GoodsListBean goodsListBean = goodsList.get(position);
                HashMap<String,String> attrParams = new HashMap<>();
                attrParams.put("skuId",goodsListBean.getSku());
                sendClick("hyt_1610527894994|1",UserUtils.getPin(),attrParams);
                if (goodsListBean.isIfPurchase()) {
                    if (goodsListBean.getSku() != null && !goodsListBean.getSku().equals("")) {
                        // Long.valueOf needs the sku to be numeric text, or it throws
                        // NumberFormatException.
                        long sku = Long.valueOf(goodsListBean.getSku());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", sku);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(DailyRushedActivity.this, sku);
                    }
                } else if (goodsListBean.isIfCommission()) {
                    if (goodsListBean.getSku() != null && !goodsListBean.getSku().equals("")) {
                        // Commission items open in a web page. The page carries the product data
                        // as a PageListBean and has its share button enabled.
                        String url = "https://item.example/" + goodsListBean.getSku() + ".html";
                        AppToH5Bean shareBean = new AppToH5Bean();
                        shareBean.setUrl(url);
                        shareBean.setShowShareBtn(true);
                        CommissionGoodsModel.PageListBean pageListBean = new CommissionGoodsModel.PageListBean();
                        pageListBean.setSkuid(goodsListBean.getSku());
                        pageListBean.setImagePath(goodsListBean.getImageUrl());
                        pageListBean.setName(goodsListBean.getGoodsName());
                        pageListBean.setPrice(Double.valueOf(goodsListBean.getStationPrice()));
                        shareBean.setListBean(pageListBean);
                        shareBean.setTitle(getString(R.string.product_detail));
                        // With CLEAR_TOP and SINGLE_TOP, an existing WebViewActivity in the task
                        // is brought forward and the activities above it are closed, instead of a
                        // new copy being stacked.
                        WebViewActivity.startIfHttp(DailyRushedActivity.this, shareBean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }
            }
        });
        // The coupon list is always queried on first load, whichever product path was taken above.
        initCouponPresenter();
        couponPresenter.queryCouponList(2);
    }

    /**
     * Creates the coupon presenter once. Its callbacks update couponList, the grid decoration and
     * the tapped coupon's button.
     */
    private void initCouponPresenter() {
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter2(this, new CouponPresenter2.CouponView() {
                @Override
                public void showError(String error) {
                    ToastUtils.show(DailyRushedActivity.this, error);
                }

                @Override
                public void showMessage(String msg) {
                    // Any message from the coupon presenter empties the grid, both the views and
                    // the list.
                    couponRecyclerView.removeAllViews();
                    couponList.clear();
                    couponAdapter.setCoupons(couponList);
                }

                @Override
                public void onCouponList(CouponListDataBean couponListDataBean) {
                    // The stored coupons are replaced only when the response has a non-empty list.
                    // An empty or null list keeps whatever was shown before.
                    if (couponListDataBean.getData().getCouponList() != null && couponListDataBean.getData().getCouponList().size() != 0) {
                        couponList.clear();
                        couponList.addAll(couponListDataBean.getData().getCouponList());
                    }
                    couponPutId = couponListDataBean.getData().getCouponPutId();
                    // The previous decoration is removed first, so repeated refreshes do not stack
                    // spacing decorations.
                    if (itemDecoration != null) {
                        couponRecyclerView.removeItemDecoration(itemDecoration);
                    }
                    // crStyle 2 or 3 adds a grid decoration with that many columns. Any other
                    // style leaves the grid without one.
                    if (couponListDataBean.getData().getCrStyle() == 2) {
                        hasGridStyle = true;
                        itemDecoration = new GridViewItemDecoration(2, d.a(DailyRushedActivity.this, 5.0F), false);

                        couponRecyclerView.addItemDecoration(itemDecoration);
                    } else if (couponListDataBean.getData().getCrStyle() == 3) {
                        hasGridStyle = true;
                        itemDecoration = new GridViewItemDecoration(3, d.a(DailyRushedActivity.this, 5.0F), false);
                        couponRecyclerView.addItemDecoration(itemDecoration);
                    }
                    couponRecyclerView.removeAllViews();
                    couponAdapter.setCoupons(couponList);
                }

                @Override
                public void onCouponReceived(ReceiveCouponDataBean receiveCouponDataBean) {
                    // Marks the remembered coupon as received in the data, then updates its button
                    // through the adapter and sets the button's text directly.
                    couponList.get(clickedPosition).setIsReceive(1);
                    couponAdapter.updateReceiveState(clickedTextView, couponList.get(clickedPosition));
                    clickedTextView.setText("已领取");
                    ToastUtils.show(DailyRushedActivity.this, receiveCouponDataBean.getMsg());
                }
            });
        }
    }

    /**
     * Creates the home presenter once. onHomeData rebuilds the product list and may start the
     * countdown, and onManySkuCoupons shows or hides the floating banner.
     */
    private void initHomeDataPresenter() {
        if (homeDataPresenter == null) {
            homeDataPresenter = new HomePresenter(this, new HomePresenter.HomeView2() {
                @Override
                public void onHomeData(final HomeDataModelBean homeData) {
                    // The old list is cleared even when the response has no data, in which case
                    // the adapter is not updated.
                    goodsList.clear();
                    if (homeData.getData() != null) {
                        goodsList = homeData.getData().getGoodsList();
                        if (goodsList == null) {
                            goodsList = new ArrayList<>();
                        }
                        // Unlike the intent path, position is bounds-checked here. For example,
                        // position 3 with a two-item list leaves the server order unchanged.
                        if (position >= 0 && position < goodsList.size()) {
                            HomeDataModelBean.DataBean.GoodsListBean goodsListBean = goodsList.remove(position);
                            goodsList.add(0, goodsListBean);
                        }
                        dailyAdapter.updateData(recyclerView, goodsList);
                        // Server time is used only when no positive time is held, so a running
                        // tick chain is never given a second one. A server value of 0 hides the
                        // timer.
                        if (remainingTime == 0 || remainingTime == -1) {
                            remainingTime = homeData.getData().getRemainingTime();
                            if (remainingTime != 0) {
                                updateCountdown(remainingTime);
                                sendCountdownMessage();
                                timeLayout.setVisibility(View.VISIBLE);
                            } else {
                                timeLayout.setVisibility(View.GONE);
                            }
                        }
                        //获取活动浮层
                        homeDataPresenter.queryManySkuCoupons(homeData.getData().getId());
                    }
                    // The refresh layout is finished on every response, with or without data, so a
                    // pull-to-refresh always ends.
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void showError(String error) {

                }

                @Override
                public void showMessage(String msg) {
                }

                @Override
                public void onManySkuCoupons(final ManySkuCouponDataBean manySkuCouponDataBean) {
                    // The banner uses only the first entry's image and click URL. An empty or
                    // missing list hides it.
                    if (manySkuCouponDataBean.getData() != null && manySkuCouponDataBean.getData().size() != 0) {
                        floatingView.setImageStr(manySkuCouponDataBean.getData().get(0).getImg());
                        floatingView.setVisibility(View.VISIBLE);
                        floatingView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendClick("hyt_1610527894994|2");
                                MsgConstans.toDetailH5(manySkuCouponDataBean.getData().get(0).getUrl(), true, true, DailyRushedActivity.this);
                            }
                        });
                    } else {
                        floatingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Starts the timer from the intent's time. With -1, the layout is still shown:
        // updateCountdown(-1) fills every field with zeros, and the handler does not tick because
        // it skips -1.
        if (remainingTime != 0) {
            updateCountdown(remainingTime);
            sendCountdownMessage();
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }

    private void updateCountdown(long remainingTime) {
        // Splits milliseconds into fields, with the hour counted within the current day. For
        // example, 3723400 ms gives day 0, hour 3723400 / 3600000 = 1, and minute (3723400 -
        // 3600000) / 60000 = 2.
        long day = remainingTime / 86400000L;//天
        long hour = (remainingTime - day * 86400000L) / 3600000L;//时
        long minute = (remainingTime - day * 86400000L - hour * 3600000L) / 60000L;//分
        // Seconds are truncated, not rounded. 3723400 ms leaves 3400 ms in the current minute,
        // which is 3.4 s and shows as "03".
        long second = (remainingTime % 60000L) / 1000L;//秒
        // Each field is padded to two digits, so 1 shows as "01" and 12 as "12". Hours of 100 or
        // more show all their digits.
        if (hour >= 10) {
            hourText.setText(hour + "");
        } else {
            hourText.setText("0" + hour);
        }
        if (minute >= 10) {
            minuteText.setText(minute + "");
        } else {
            minuteText.setText("0" + minute);
        }
        if (second >= 10) {
            secondText.setText(second + "");
        } else {
            secondText.setText("0" + second);
        }
    }

    /**
     * Bound to the main looper, so the view updates in updateCountdown run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101://倒计时
                    // Each tick subtracts one second and schedules the next. For example, 2500 ms
                    // goes to 1500, then 500, then -500; at -500 the fields show "00" and the
                    // chain stops, since the time is no longer positive.
                    if (remainingTime != -1 && remainingTime > 0) {
                        remainingTime -= 1000;
                        updateCountdown(remainingTime);
                        sendEmptyMessageDelayed(101, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Sends the first tick at once. Later ticks reschedule themselves from handleMessage.
     */
    private void sendCountdownMessage() {
        handler.sendEmptyMessage(101);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the chain cannot update views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
