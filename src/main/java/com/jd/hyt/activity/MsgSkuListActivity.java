/*
 * Shows the products attached to one message, identified by the mId extra that start() puts on the
 * intent, in a pull-to-refresh list. initView reads the id, starts the load through a lazily made
 * CollectPresenter, and wires row taps and collect taps. The list reply fills the skuList shared
 * with the adapter and toggles the no-data view. A row tap logs an event and opens either the
 * native product page or a web page, and a collect tap sends a delete or add request whose reply
 * flips the collect flag of clickedItem.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jd.hyt.R;
import com.jd.hyt.adapter.MsgListSkuAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.MsgSkuListDataBean;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.presenter.CollectPresenter;
import com.jd.hyt.utils.PriceUtils;
import com.jd.hyt.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgSkuListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Id taken from the mId extra; -1 when the activity was started without it.
     */
    private long messageId;
    private CollectPresenter presenter;
    private MsgListSkuAdapter adapter;
    /**
     * Backing list given to the adapter and refilled in place by onSkuListSuccess.
     */
    private ArrayList<MsgSkuListDataBean.DataBean> skuList = new ArrayList<>();
    /**
     * Row whose collect request is in flight. Its loading dialog holds off other taps until the
     * reply; backing out of the dialog drops the request, so the next tap takes over.
     */
    private MsgSkuListDataBean.DataBean clickedItem;
    /**
     * Creates the presenter once; each load and collect call runs this first, so the presenter
     * exists whichever of those paths runs first.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new CollectPresenter(this, new CollectPresenter.CollectCallback() {
                @Override
                public void onSkuListSuccess(MsgSkuListDataBean model) {
                    // Rows are replaced only when the reply carries some; an empty or null reply
                    // keeps the rows already shown, so the no-data view appears only while skuList
                    // is still empty.
                    if(model.getData() != null && model.getData() != null && model.getData().size() != 0){
                        skuList.clear();
                        skuList.addAll(model.getData());
                        adapter .setData(recyclerView,skuList);

                    }
                    if(skuList ==null || skuList.size()==0 ){
                        // The reply's own message is shown as the empty-state text.
                        showNoData(model.getMsg());
                    }else {
                        hideNoData();
                    }
                    refreshLayout.b();
                }

                @Override
                public void onSkuListFail(String msg) {
                    refreshLayout.g(false);
                }

                @Override
                public void onDeleteFail(String errorMsg) {
                    // On failure the row's collect flag stays as it was, and clearing clickedItem
                    // frees it for the next tap.
                    clickedItem = null;
                    ToastUtils.show(MsgSkuListActivity.this,"取消失败");
                }

                @Override
                public void onDeleteSuccess(CollectDeleteDataBean bean) {
                    // Updates the row from clickedItem, not from the response.
                    if (clickedItem != null) {
                        clickedItem.setCollect(false);
                    }
                    clickedItem = null;
                    // Only the item is held, not its position, so the whole list is rebound.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onUpdateFail(String errorMsg) {
                    clickedItem = null;
                    ToastUtils.show(MsgSkuListActivity.this,"收藏失败");
                }

                @Override
                public void onUpdateSuccess(CollectDeleteDataBean bean) {
                    if (clickedItem != null) {
                        clickedItem.setCollect(true);
                    }
                    clickedItem = null;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_sku_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("商品列表");
        recyclerView = findViewById(R.id.message_recycler_view);
        // Read once here; the same id is reused on every pull-to-refresh.
        messageId = getIntent().getLongExtra("mId",-1);
        initPresenter();
        presenter.loadMsgSkuList(messageId);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);

        refreshLayout.c(false);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        adapter = new MsgListSkuAdapter(this,skuList);
        // Refresh repeats the full load for messageId; the load-more handler is empty.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initPresenter();
                presenter.loadMsgSkuList(messageId);
            }
        });
        adapter.setOnItemClickListener(new MsgListSkuAdapter.GoodsClickListener() {
            @Override
            public void onItemViewClick(int section,int position) {
                // A range check against the adapter's own list makes a stale position do nothing.
                if (position >= 0 && adapter.getDataList() != null && position < adapter.getDataList().size()) {
                    MsgSkuListDataBean.DataBean item = adapter.getDataList().get(position);
                    HashMap<String,String> map = new HashMap<>();
                    if (item != null) {
                        map.put("skuId",item.getSku());
                        // The click event with the skuId is sent for every non-null row before
                        // choosing a destination, even when neither branch below applies.
                        sendClick("sx_1611717049171|1", UserUtils.getPin(), map);
                        //商品详情
                        if (item.isIfPurchase()) {
                            // Long.valueOf needs a numeric sku; a non-numeric one throws
                            // NumberFormatException.
                            ProductDetailsJump.jump(MsgSkuListActivity.this, Long.valueOf(item.getSku()));
                            //佣金商品
                        } else if (item.isIfCommission()) {
                            // Commission goods open a web product page instead, with sharing
                            // enabled and a product bean carrying id, image, name and parsed
                            // price.
                            String url = "https://item.jd.com/" + item.getSku() + ".html";
                            AppToH5Bean appToH5Bean = new AppToH5Bean();
                            appToH5Bean.setUrl(url);
                            appToH5Bean.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean bean = new CommissionGoodsModel.PageListBean();
                            bean.setSkuid(item.getSku());
                            bean.setImagePath(item.getImageUrl());
                            bean.setName(item.getGoodsName());
                            bean.setPrice(PriceUtils.parsePrice(item.getStationPrice()));
                            appToH5Bean.setListBean(bean);
                            appToH5Bean.setTitle(getString(R.string.product_detail));
                            // SINGLE_TOP together with CLEAR_TOP bring an existing WebViewActivity
                            // forward and drop activities above it, rather than stacking a new
                            // instance.
                            WebViewActivity.startIfHttp(MsgSkuListActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                }
            }

            @Override
            public void onCollectClick(int position) {
                // Collected rows send a delete by sku; uncollected rows send an add by user pin
                // and numeric sku, and only when the sku is non-empty.
                if(position < skuList.size()){
                    MsgSkuListDataBean.DataBean item = skuList.get(position);
                    // 判断是否已经收藏
                    if (item.isCollect()) {
                        initPresenter();
                        clickedItem = item;
                        presenter.deleteCollect(item.getSku());
                    } else {
                        initPresenter();
                                if (!TextUtils.isEmpty(item.getSku())){
                                    clickedItem = item;
                                    // Long.parseLong throws on a non-numeric sku; an empty sku
                                    // skips the request and leaves clickedItem unchanged.
                                    presenter.updateCollectByPin(UserUtils.getPin(),Long.parseLong(item.getSku()));
                                }

                    }

                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }
    /**
     * Puts the message id under mId, the key initView reads back.
     */
    public static void start(Context context,long mId) {
        Intent intent1 = new Intent(context, MsgSkuListActivity.class);
        intent1.putExtra("mId",mId);
        context.startActivity(intent1);
    }
}
