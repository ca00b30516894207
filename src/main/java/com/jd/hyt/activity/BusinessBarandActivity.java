/*
 * Shows one brand's page: a header with background image, logo, title, subtitle and description, a
 * four-column grid of SKUs, and a two-column grid of videos that loads page by page. Callers
 * launch it with start, passing a bundle whose "bId" becomes brandId. initData creates a
 * BusinessPresenter and requests the brand and the first video page. The presenter's callbacks
 * refill skuList and videoList, the same list objects the adapters were built with, and hand them
 * back to the adapters. Pull-to-refresh reloads both, load-more asks for the next video page, and
 * a video posted on the event bus is marked as liked.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.boredream.bdcodehelper.b.e;
import com.jd.hyt.R;
import com.jd.hyt.adapter.BusinessBarandSkuAdapter;
import com.jd.hyt.adapter.BusinessVideoAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.BusinessBarandDataBean;
import com.jd.hyt.bean.BusinessVideoListDataBean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.presenter.BusinessPresenter;
import com.jd.hyt.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessBarandActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private ImageView topBgView;
    private RecyclerView skuRecyclerView;
    private RecyclerView videoRecyclerView;
    private BusinessBarandSkuAdapter skuAdapter;
    private BusinessVideoAdapter videoAdapter;
    private ImageView brandImageView;
    private TextView nameView;
    private TextView subTitleView;
    private TextView contentView;
    private BusinessPresenter presenter;
    /**
     * The same list object is given to BusinessVideoAdapter in initView and is changed in place by
     * the callbacks. The click handler and onEvent index into it, so adapter positions must match
     * its order.
     */
    private ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videoList = new ArrayList<>();
    /**
     * Shared with BusinessBarandSkuAdapter the same way videoList is shared with its adapter. The
     * SKU click handler reads it by adapter position.
     */
    private ArrayList<BusinessBarandDataBean.DataBean.SkuListBean> skuList = new ArrayList<>();
    /**
     * One-based video page. onLoadMore raises it before requesting, onRefresh resets it to 1, and
     * onVideoListLoaded reads it when the response arrives to choose between replacing and
     * appending.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set from the "bId" key of the launch bundle. It stays 0 when no bundle was passed and
     * becomes -1 when the bundle lacks the key. The same id is sent for both brand and video
     * requests.
     */
    private int brandId;
    public SmartRefreshLayout refreshLayout;

    /**
     * Creates the presenter only once, so a second call changes nothing. initData calls it before
     * the first requests, and the refresh listeners rely on that having happened.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new BusinessPresenter(BusinessBarandActivity.this, new BusinessPresenter.BusinessCallback() {
                @Override
                public void onBrandListLoaded(BusinessBarandDataBean brandDataBean) {
                    if (brandDataBean.getData() != null) {
                        // Only a non-empty SKU list replaces the current one. A null or empty list
                        // leaves the grid showing the previous SKUs.
                        if (brandDataBean.getData().getSkuList() != null && brandDataBean.getData().getSkuList().size() != 0) {
                            skuList.clear();
                            skuList.addAll(brandDataBean.getData().getSkuList());
                            skuAdapter.setData(skuList);
                        }
                        if (brandDataBean.getData().getBrand() != null) {
                            BusinessBarandDataBean.DataBean.BrandBean brandBean = brandDataBean.getData().getBrand();
                            // Each image is requested only when its URL is non-empty, so an empty
                            // URL leaves that view unchanged.
                            if (!TextUtils.isEmpty(brandBean.getBgimg())) {
                                ImageLoader2.loadImage(BusinessBarandActivity.this, brandBean.getBgimg(), topBgView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
                            }
                            if (!TextUtils.isEmpty(brandBean.getImg())) {
                                ImageLoader2.loadImage(BusinessBarandActivity.this, brandBean.getImg(), brandImageView, R.drawable.placeholderid, R.drawable.placeholderid, 20);
                            }
                            nameView.setText(brandBean.getTitle());
                            subTitleView.setText(brandBean.getSubtitle());
                            contentView.setText("" + brandBean.getDescription());
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void onVideoListLoaded(BusinessVideoListDataBean videoListData) {
                    // Page 1 means either the first load or a refresh, so the old videos are
                    // cleared even when the response carries no items.
                    if (page == 1) {
                        videoList.clear();
                    }
                    if (videoListData.getData() != null && videoListData.getData().getData() != null) {
                        // On page 1 the whole list goes to setData. On later pages the new items
                        // are added to videoList and the full list goes to appendData together
                        // with the recycler view. For example, 10 shown videos plus a second page
                        // of 10 gives a 20-item list.
                        if (page == 1) {
                            videoList.addAll(videoListData.getData().getData());
                            videoAdapter.setData(videoList);
                        } else {
                            videoList.addAll(videoListData.getData().getData());
                            videoAdapter.appendData(videoRecyclerView, videoList);
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_business_barand;
    }

    /**
     * Looks through videoList for the first video whose id matches the posted one, sets its isLike
     * to 1, and passes the list to the adapter again so the grid redraws. An id that isn't in the
     * list changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusinessVideoListDataBean.DataBeanX.DataBean dataBean) {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getId() == dataBean.getId()) {
                videoList.get(i).setIsLike(1);
                videoAdapter.setData(videoList);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so a destroyed activity no longer receives like
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        this.PAGE_ID = "Business_PP";
        EventBus.getDefault().register(BusinessBarandActivity.this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            brandId = bundle.getInt("bId", -1);
        }

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);

        subTitleView = (TextView) findViewById(R.id.sub_title_view);
        contentView = (TextView) findViewById(R.id.b_content_view);

        nameView = (TextView) findViewById(R.id.name_view);
        videoRecyclerView = (RecyclerView) findViewById(R.id.video_recyclerview);
        brandImageView = (ImageView) findViewById(R.id.barand_image);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        topBgView = (ImageView) findViewById(R.id.top_bg_view);
        skuRecyclerView = (RecyclerView) findViewById(R.id.sku_recyclerview);
        // Vertical scrolling is turned off for this grid's layout manager, so the grid doesn't
        // scroll on its own inside the page. The video grid below is set up the same way.
        skuRecyclerView.setLayoutManager(new GridLayoutManager(BusinessBarandActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        skuAdapter = new BusinessBarandSkuAdapter(BusinessBarandActivity.this, skuList);
        skuRecyclerView.setAdapter(skuAdapter);

        videoRecyclerView.setLayoutManager(new GridLayoutManager(BusinessBarandActivity.this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        videoRecyclerView.addItemDecoration(new SpacesGridItemDecoration(2, e.a(BusinessBarandActivity.this, 10.0F), e.a(BusinessBarandActivity.this, 0.0F)));
        videoAdapter = new BusinessVideoAdapter(BusinessBarandActivity.this, videoList);
        videoRecyclerView.setAdapter(videoAdapter);

        skuAdapter.setOnItemClickListener(new BusinessBarandSkuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes skuList, the list the adapter shows.
                BusinessBarandDataBean.DataBean.SkuListBean bean = skuList.get(position);
                HashMap param = new HashMap<>();
                param.put("skuId", "" + bean.getSkuid());
                // Every click is reported with the SKU id before the type is checked. A type other
                // than 1 or 2 is only reported and opens nothing.
                sendClick("sx_1611715361852|1", UserUtils.getPin(), param);
                int jumpType = bean.getType();
                if (1 == jumpType) {
                    // Type 1 parses the SKU id text with Long.valueOf and opens product details
                    // for that id.
                    long id = Long.valueOf(bean.getSkuid());
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    bundle.putInt("sourceType", 1);
                    bundle.putString("departNo", UserUtils.getDepartNo());
                    ProductDetailsJump.jump(BusinessBarandActivity.this, id);
                } else if (2 == jumpType) {
                    //h5
                    String h5Url = "https://item.jd.com/" + bean.getSkuid() + ".html";
                    // Type 2 opens the product page in the web view with a product-detail title
                    // and a share button. It also attaches a CommissionGoodsModel.PageListBean
                    // copied from the SKU's id, image, title and price, and passes the clear-top
                    // and single-top intent flags.
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(h5Url);
                    appToH5Bean.setShowShareBtn(true);
                    CommissionGoodsModel.PageListBean pageListBean = new CommissionGoodsModel.PageListBean();
                    pageListBean.setSkuid("" + bean.getSkuid());
                    pageListBean.setImagePath(bean.getImg());
                    pageListBean.setName(bean.getTitle());
                    pageListBean.setPrice(bean.getPrice());
                    appToH5Bean.setListBean(pageListBean);
                    appToH5Bean.setTitle(getString(R.string.product_detail));
                    WebViewActivity.startIfHttp(BusinessBarandActivity.this, appToH5Bean,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        });

        videoAdapter.setOnItemClickListener(new BusinessVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayVideoActivity.start(BusinessBarandActivity.this, videoList.get(position));
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The callback reads the raised page value when the response arrives, so the new
                // items are appended.
                page++;
                presenter.loadVideoList(brandId, page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The brand is reloaded, and page is reset to 1 before the video request. Because
                // of that order, onVideoListLoaded clears the list instead of appending to it.
                presenter.loadBrandList(brandId);
                page = 1;
                presenter.loadVideoList(brandId, page, pageSize);
            }
        });
    }

    @Override
    protected void initData() {
        initPresenter();
        presenter.loadBrandList(brandId);
        presenter.loadVideoList(brandId, page, pageSize);
    }

    /**
     * Adds the two HIDE_ flags and stores the given bundle under "bundle". initView reads "bId"
     * from that bundle.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BusinessBarandActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // back_layout is the only view that registers this activity as its click listener.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
