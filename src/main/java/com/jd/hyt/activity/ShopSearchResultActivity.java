/*
 * Shows the paged shop list for one keyword passed in by start(). initData reads the keyword, puts
 * it in the read-only search box and loads page 1. Pulling up loads the next page and appends its
 * rows to shopList, the list the adapter draws. The refresh callbacks and loadShops share
 * pageIndex: it is raised before a load-more request and lowered again if that request fails.
 * Tapping the search box or the back arrow closes the screen.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.ShopListAdapter;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ShopInfoBean;
import com.jd.hyt.bean.ShopModel;
import com.jd.hyt.widget.EditCancelView;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.utils.JsonUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ShopSearchResultActivity
 * @Description 店铺搜索结果
 */
public class ShopSearchResultActivity extends BaseActivity implements View.OnClickListener {
    private TwinklingRefreshLayout refreshLayout;
    private EditCancelView searchView;
    private ImageView backButton;

    private RecyclerView recyclerView;
    private ShopListAdapter adapter;
    private List<ShopInfoBean> shopList;

    private String keywords;
    /**
     * Page number of the latest request, starting at 1. It drops back by one after a failed later
     * page, so the next pull asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static void start(Activity activity, String keywords) {
        Intent intent = new Intent(activity, ShopSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.ShopSearchResultActivity");
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_search_result;
    }

    @Override
    protected void initView() {
        View navigationView = getLayoutInflater().inflate(R.layout.view_navigation_input_2, null);
        setNavigationBar(navigationView);

        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        // The box is not focusable, and tapping it finishes this screen, returning to whatever
        // started it.
        searchView.setFocusable(false);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton = (ImageView) findViewById(R.id.imv_back_btn);
        backButton.setOnClickListener(this);

        shopList = new ArrayList<>();
        adapter = new ShopListAdapter(this, shopList);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-down refresh is turned off, so after the first load only load-more starts new
        // requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);//取消越界底部
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadShops();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                loadShops();
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on searchView having been set in initView. A missing or empty keyword means
        // loadShops sends no request.
        keywords = getIntent().getStringExtra("keywords");
        searchView.setContent(keywords);

        loadShops();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadShops(){
        // Empty keywords skip the request entirely, including the onComplete handling below.
        if(!TextUtils.isEmpty(keywords)) {
            Map<String, String> params = new HashMap<>();
            params.put("keywords", keywords);
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
            RetrofitManager.create3(LiveApi.class, "")
                    .request("diqinGw.listShopByKeyword", JsonUtils.toJsonObject(params).toString())
                    .compose(new NetTransformer<>())
                    .compose(new LoadingTransformer<>(this, true))
                    .compose(this.<ShopModel>bindToLifecycle())
                    .subscribe(new BaseObserver<ShopModel>(this, this, true, true) {
                        @Override
                        public void onSuccess(ShopModel o) {
                            // Rows are appended and never replace earlier pages. An empty or null
                            // page leaves the list as it is, keeping what earlier pages loaded.
                            if(o != null && o.getPage() != null && o.getPage().getRows() != null && o.getPage().getRows().size()>0) {
                                shopList.addAll(o.getPage().getRows());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            // Page 1 is never decremented, so pageIndex stays at least 1.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The empty-state check looks at the whole list, not this page, so an
                            // empty later page still leaves the loaded rows visible.
                            if(shopList.size()<1){
                                showNoData(R.mipmap.icon_search_no_data, "" , "");
                            }else{
                                hideNoData();
                            }
                            refreshLayout.f();
                            refreshLayout.g();
                        }
                    });
        }
    }

}
