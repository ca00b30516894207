/*
 * Searches shops by name as the user types: each change to the search text sends a keyword query
 * to the diqinGw.listShopByKeyword gateway method and shows the replies as a suggestion list.
 * shopList is the one list the adapter draws. currentKeywords records the latest text so that
 * replies to older text are dropped. Submitting a search, or tapping a suggestion, opens
 * ShopSearchResultActivity with that keyword. The cancel text hides the keyboard and closes the
 * screen.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.OnItemClickListener;
import com.jd.hyt.R;
import com.jd.hyt.adapter.ShopSearchAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ShopSearchActivity
 * @Description 店铺搜索
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView editCancelView;
    private TextView cancelTv;

    private RecyclerView recyclerView;
    private ShopSearchAdapter adapter;
    private List<ShopInfoBean> shopList;

    /**
     * pageIndex and pageSize never change here, so every suggestion request asks for page 1 with a
     * page size of 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Latest text seen in onTextChanged; each callback in searchShops compares its own keywords
     * against it.
     */
    private String currentKeywords;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShopSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initView() {
        setGrayDarkStatusbar();
        View navigationView = getLayoutInflater().inflate(R.layout.view_navigation_input, null);
        setNavigationBar(navigationView);

        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.setEditHintText("店铺名");
        editCancelView.bindActivity(this);

        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String s) {
                currentKeywords = s;
                if(!TextUtils.isEmpty(s)) {
                    searchShops(s);
                }else{
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(String content) {

            }
        });
        // An empty submission does nothing; otherwise the typed text, not a chosen row, becomes
        // the result screen's keyword.
        editCancelView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String keywords) {
                if(!TextUtils.isEmpty(keywords)) {
                    ShopSearchResultActivity.start(ShopSearchActivity.this, keywords);
                }
            }
        });

        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);

        shopList = new ArrayList<>();
        adapter = new ShopSearchAdapter(this, shopList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The tapped row's shop name becomes the keyword, so the result screen runs the
                // search again for that name.
                ShopSearchResultActivity.start(ShopSearchActivity.this, shopList.get(pos).getName());
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                editCancelView.hideSoftInput();
                finish();
                break;
            default:
                break;
        }
    }

    private void searchShops(final String keywords){
        if(!TextUtils.isEmpty(keywords)) {
            Map<String, String> params = new HashMap<>();
            params.put("keywords", keywords);
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
            // The params map is sent as one JSON string. The chain is bound to this activity's
            // lifecycle, so the request stops with the screen.
            RetrofitManager.create3(LiveApi.class, "")
                    .request("diqinGw.listShopByKeyword", JsonUtils.toJsonObject(params).toString())
                    .compose(new NetTransformer<>())
                    .compose(new LoadingTransformer<>(this, true))
                    .compose(this.<ShopModel>bindToLifecycle())
                    .subscribe(new BaseObserver<ShopModel>(this, this, false, true) {
                        @Override
                        public void onSuccess(ShopModel o) {
                            // Each response for the current text replaces the whole list; replies
                            // for older text are ignored. A null page or null rows give an empty list.
                            if(!keywords.equals(currentKeywords)) {
                                return;
                            }
                            shopList.clear();
                            if(o != null && o.getPage() != null && o.getPage().getRows() != null && o.getPage().getRows().size()>0) {
                                shopList.addAll(o.getPage().getRows());
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // When a request for the current text fails, the list is emptied, so
                            // old suggestions are not left showing next to a failed search.
                            e.printStackTrace();
                            if(!keywords.equals(currentKeywords)) {
                                return;
                            }
                            shopList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The same stale check applies here, so the empty-state view reflects
                            // only the latest text: zero rows shows the no-data image, otherwise
                            // it is hidden.
                            if(!keywords.equals(currentKeywords)) {
                                return;
                            }
                            if(shopList.size()<1){
                                showNoData(R.mipmap.icon_search_no_data, "" , "");
                            }else{
                                hideNoData();
                            }
                        }
                    });
        }
    }

}
