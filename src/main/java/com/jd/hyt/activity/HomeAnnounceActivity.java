/*
 * Lists announcements with pull-to-refresh and paging, and opens a tapped one as a news detail web
 * page. start passes a first AnnounceModelBean whose rows seed dataList and whose city code goes
 * with every later request. initPresenter then wires AnnouncePresenter to a callback that replaces
 * or appends rows depending on pageIndex. The refresh listeners and the callback share pageIndex:
 * load more raises it before asking, and a failure or an empty later page lowers it back. The
 * no-data view and the list only swap visibility from first-page results.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.hyt.R;
import com.jd.hyt.adapter.HomeAnnounceAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.HomeBrandDataBean;
import com.jd.hyt.bean.HomeTextColorDataBean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.presenter.AnnouncePresenter;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.megabox.android.slide.e;

import java.util.ArrayList;
import java.util.List;

public class HomeAnnounceActivity extends BaseActivity {
    private AnnounceModelBean announceBean;
    private RecyclerView recyclerView;
    private com.jd.hyt.adapter.HomeAnnounceAdapter adapter;
    private int totalPage;
    private int pageSize = 10;
    private int pageIndex = 1;
    private String cityCode;
    private  TwinklingRefreshLayout refreshLayout;
    private ArrayList<AnnounceModelBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private  RelativeLayout noDataLayout;
    public static void start(Context context, AnnounceModelBean bean) {
        Intent starter = new Intent(context, HomeAnnounceActivity.class);
        starter.putExtra("bean",  bean);
        starter.putExtra("HIDE_TOP_NAVIGATION_BAR",true);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_announce;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start-up trace is recorded before super.onCreate, so it begins ahead of the rest of
        // creation.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.HomeAnnounceActivity");
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            e.a(this, 0, findViewById(R.id.msg_title_line));
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hideNavigationBar();
        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.message_refresh);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(true);
        refreshLayout.setOnRefreshListener( new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1; onAnnounceLoaded then clears the rows before
                // adding new ones.
                pageIndex = 1;
                presenter.requestAnnounce(pageIndex + "", pageSize + "", cityCode, 0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // There is no totalPage check here: the next page is always requested, and a
                // failed or empty answer lowers pageIndex again.
                pageIndex++;
                presenter.requestAnnounce(pageIndex + "", pageSize + "", cityCode, 0);
            }
        });
    }

    @Override
    protected void initData() {
        // Rows from the launching bean are shown at once without a request; if the bean or its
        // data is null, the list starts empty and cityCode stays null.
        announceBean = (AnnounceModelBean) getIntent().getSerializableExtra("bean");
        if(announceBean != null && announceBean.getData() != null){
            cityCode = announceBean.getCityCode();
            dataList.addAll(announceBean.getData().getData());
        }
        adapter = new HomeAnnounceAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        // The presenter is created here, after initView has set the refresh listeners, which read
        // it only when they fire.
        initPresenter();
        adapter.setOnItemClickListener(new HomeAnnounceAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(int position) {
                // The tapped item's id is appended to the detail URL; for example, id 42 ends it
                // with newsid=42.
                openWebView("https://news.shop.example/QuickNewsDetail?newsid=" + dataList.get(position).getId(), false, false, false);
            }
        });
    }

    private AnnouncePresenter presenter;

    private void initPresenter() {
        presenter = new AnnouncePresenter(this, new com.jd.hyt.mallnew.contract.AnnounceContract.AnnounceCallback() {
            @Override
            public void onAnnounceFailed(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
                // A first-page failure shows the no-data view; a later-page failure undoes the
                // load-more increment so that page can be requested again.
                if(pageIndex == 1){
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
            }



            @Override
            public void onTextColorLoaded(HomeTextColorDataBean bean) {


            }

            @Override
            public void onAnnounceLoaded(AnnounceModelBean bean) {
                // This local list shadows the field, so the field is reached through
                // HomeAnnounceActivity.this.
                List<AnnounceModelBean.DataBeanX.DataBean> dataList = bean.getData().getData();
                // Clearing happens before the empty check, so an empty first page also drops the
                // rows passed in by start.
                if(pageIndex == 1){
                    HomeAnnounceActivity.this.dataList.clear();
                }
                // A null or empty first page shows the no-data view; an empty later page keeps the
                // list shown. totalPage and the adapter update only when items arrive.
                if (dataList == null || dataList.size() == 0) {
                    if (pageIndex == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        pageIndex--;
                    }
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    HomeAnnounceActivity.this.dataList.addAll(dataList);
                    // totalPage is only updated when a page brings items.
                    totalPage = bean.getData().getTotalPage();
                    adapter.setData(recyclerView, HomeAnnounceActivity.this.dataList);
                }

                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
            }

            @Override
            public void onBrandLoaded(HomeBrandDataBean bean) {

            }

            @Override
            public void onBrandFailed(String msg) {


            }
        });
    }



    /**
     * 打开WebView
     */
    private void openWebView(String url, boolean isShowShare, boolean isTongTianTa, boolean isHideTopBar) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        // Every page opened here gets the same fixed title.
        appToH5Bean.setTitle("快讯详情");
        appToH5Bean.setShowShareBtn(isShowShare);
        appToH5Bean.setTongTianTa(isTongTianTa);
        // A sharetype parameter placed right after '?' overrides isShowShare: jdsxnoshare turns
        // the share button off and jdsxyesshare turns it on, while a URL with neither keeps
        // isShowShare.
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }
        // These are the same flags as in HelpCenterActivity: an existing WebViewActivity is reused
        // and the activities above it are cleared.
        WebViewActivity.startWithFlags(this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP,isHideTopBar);
    }
}
