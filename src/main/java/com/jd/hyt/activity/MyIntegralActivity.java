/*
 * Shows the user's points screen. It has a header with the point balance, a collapsible list of
 * ways to earn points, and three tabbed fragments of point records, all inside a pull-to-refresh
 * layout. An IntegralPresenter, created lazily by initPresenter, fetches the balance, a remind
 * record and the earn list. Its callback writes into integralNumber, pointList and the views, so
 * those views must already be looked up and awardAdapter must exist before results arrive.
 * Pull-to-refresh reloads all three presenter requests and the current fragment, while load-more
 * goes only to the current fragment. The expanded flag ties together the "more" toggle, the list
 * height and the touch handling that decides whether the app bar may scroll.
 */
package com.jd.hyt.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.AwardListAdapter;
import com.jd.hyt.adapter.HomeFragmentPagerAdapter;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.IntegalEarnPointListBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.IntegalRemindData;
import com.jd.hyt.bean.IntegralDataBean;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.fragment.MyIntegralFragment;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.live.view.SuperViewPager;
import com.jd.hyt.presenter.IntegralPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back view, the sign view, the rule view and the "more" toggle through one
 * onClick.
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout moreLayout;
    private ImageView moreIcon;
    /**
     * False keeps the earn list at most 4 rows tall and true at most 6. It is flipped only at the
     * end of the more_layout click, after the list has been resized.
     */
    private boolean expanded = false;
    private RecyclerView awardListView;
    private AwardListAdapter awardAdapter;

    private TabLayout tabLayout;
    private SuperViewPager viewPager;
    public SmartRefreshLayout refreshLayout;
    private IntegralPresenter presenter;
    private LinearLayoutManager layoutManager;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private TextView ruleView;
    private TextView signView;
    private TextView integralNumberView;
    private String integralNumber;
    private LinearLayout navigationLeftView;
    /**
     * The same list instance is passed to AwardListAdapter and to its setData call. Positions from
     * adapter callbacks index into it, so it is cleared and filled in place rather than replaced.
     */
    private ArrayList<IntegalEarnPointListBean.DataBeanX.DataBean> pointList = new ArrayList<>();
    private TextView emptyView;

    /**
     * fragment
     */
    private List<Fragment> fragments;
    private HomeFragmentPagerAdapter pagerAdapter;
    /**
     * Defines the three tabs. initFragments builds fragments and tabs from it in the same order,
     * so tab index matches fragment index.
     */
    private ArrayList<IntegralDataBean> tabDataList = new ArrayList<>();

    /**
     * 分页参数
     */
    private int pageIndex = 1;
    /**
     * The earn list is always requested as page pageIndex with this size. While pageIndex is 1, a
     * successful response replaces pointList instead of appending.
     */
    private int pageSize = 100;

    /**
     * Launches the screen with a balance string that initData shows directly when it is non-empty,
     * plus two boolean extras set to true.
     */
    public static void start(Context context, String integration) {
        Intent intent = new Intent(context, MyIntegralActivity.class);
        intent.putExtra("mIntegralNumber", integration);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * Creates the presenter only once. onRefresh, onResume and initData all call this before using
     * presenter, so any of them may run first.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new IntegralPresenter(this, new IntegralPresenter.IntegralCallback() {

                @Override
                public void onEnterPointSuccess(IntegalEnterPointData result) {
                    // The fetched balance overwrites both the cached string and the header text.
                    integralNumber = result.getData();
                    integralNumberView.setText(integralNumber);
                }

                @Override
                public void onRemindSuccess(IntegalRemindData bean) {
                    // Opens the earned-points screen only when data is present, the point string
                    // is non-empty and it parses to more than zero. For example, "0" or "0.00"
                    // does nothing and "5" opens it.
                    if (null != bean.getData() && !TextUtils.isEmpty(bean.getData().getPoint()) && Double.parseDouble(bean.getData().getPoint()) > 0.00) {
                        EarnedIntegralActivty.start(MyIntegralActivity.this, bean.getData());
                    }
                }

                @Override
                public void onRemindFail(String message) {
                    // Failures make the same refresh-layout calls as the success path, so the
                    // layout is handled alike whichever way a request ends.
                    if (null != refreshLayout) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void onEnterPointFail(String message) {
                    if (null != refreshLayout) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void onEarnPointListFail(String message) {
                    // Switches to the empty state only if nothing was loaded earlier, so a failed
                    // refresh keeps showing the previous list.
                    if (pointList.size() == 0) {
                        moreLayout.setVisibility(View.INVISIBLE);
                        awardListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (null != refreshLayout) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }

                @Override
                public void onEarnPointListSuccess(IntegalEarnPointListBean result) {
                    // Page 1 means a fresh load, so old entries are dropped before the new ones
                    // are added.
                    if (pageIndex == 1) {
                        pointList.clear();
                    }
                    // Missing or empty data shows the empty view. On page 1 the list is now empty,
                    // so the size check below also hides the more toggle.
                    if (result.getData() == null || result.getData().getData() == null || result.getData().getData().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        awardListView.setVisibility(View.GONE);
                    } else {
                        awardListView.setVisibility(View.VISIBLE);
                        pointList.addAll(result.getData().getData());

                        // Relabels every entry, including ones appended earlier. pointType "0" and
                        // "1" each get a grouping label, and other types keep whatever label they
                        // had.
                        for (int i = 0; i < pointList.size(); i++) {
                            if ("0".equals(pointList.get(i).getPointType())) {
                                pointList.get(i).setGroupingStr("购买");
                            }
                            if ("1".equals(pointList.get(i).getPointType())) {
                                pointList.get(i).setGroupingStr("培训");
                            }
                        }
                        awardAdapter.setData(pointList);
                        emptyView.setVisibility(View.GONE);
                        // Height is min(size, maxRows) rows of dp_60 each. For example, 5 items
                        // collapsed gives 4 rows, 3 items gives 3 rows, and 9 items expanded gives
                        // 6 rows.
                        int maxRows = expanded ? 6 : 4;
                        int lengthOfList = pointList.size() <= maxRows ? pointList.size() : maxRows;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (lengthOfList * getResources().getDimension(R.dimen.dp_60)));
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_17), 0,(int)getResources().getDimension(R.dimen.dp_10));
                        awardListView.setLayoutParams(layoutParams);
                    }
                    // The toggle is only useful when there are more entries than the 4 rows shown
                    // collapsed.
                    if (pointList.size() > 4) {
                        moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreLayout.setVisibility(View.INVISIBLE);
                    }
                    if (null != refreshLayout) {
                        refreshLayout.b();
                        refreshLayout.c();
                    }
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxIntegralFunction";
        moreLayout = findViewById(R.id.more_layout);
        moreIcon = findViewById(R.id.more_icon_view);
        awardListView = findViewById(R.id.award_list_view);
        tabLayout = findViewById(R.id.integral_tab_layout);
        viewPager = findViewById(R.id.viewpager);
        appBarLayout = findViewById(R.id.home_content_layout_abl);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        ruleView = findViewById(R.id.integration_rule_view);
        signView = findViewById(R.id.sign_get_points);
        integralNumberView = findViewById(R.id.integral_number_view);
        navigationLeftView = findViewById(R.id.navigation_left_view);
        emptyView = findViewById(R.id.jifen_view);

        moreLayout.setOnClickListener(this);
        signView.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        navigationLeftView.setOnClickListener(this);

        // The collapsed list never scrolls by itself, so it shows only the rows its height allows.
        // The more_layout click swaps this manager when expanding.
        layoutManager = new LinearLayoutManagerWrapper(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        viewPager.setCanScroll(false);
        awardListView.setLayoutManager(layoutManager);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no fragments there is nothing to page, so the load-more state is ended at
                // once.
                if (null == fragments || fragments.size() == 0) {
                    if (null != MyIntegralActivity.this.refreshLayout) {
                        MyIntegralActivity.this.refreshLayout.c();
                    }
                    return;
                }

                // Paging belongs to the visible fragment; load-more passes false and refresh
                // passes true to loadData.
                if (null != viewPager && fragments.get(viewPager.getCurrentItem()) instanceof MyIntegralFragment) {
                    MyIntegralFragment myIntegralFragment = (MyIntegralFragment) fragments.get(viewPager.getCurrentItem());
                    myIntegralFragment.loadData(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts the earn list from page 1 and refetches the balance and the
                // remind record, before handling fragments.
                pageIndex = 1;
                initPresenter();
                presenter.loadIntegralNumber();
                presenter.loadRemindData();
                presenter.loadEarnPointList(pageIndex, pageSize);

                // The header requests above are still sent even when there are no fragments to
                // reload.
                if (null == fragments || fragments.size() == 0) {
                    if (null != MyIntegralActivity.this.refreshLayout) {
                        MyIntegralActivity.this.refreshLayout.b();
                    }
                    return;
                }

                if (null != viewPager && fragments.get(viewPager.getCurrentItem()) instanceof MyIntegralFragment) {
                    MyIntegralFragment homeRecommendListFragment = (MyIntegralFragment) fragments.get(viewPager.getCurrentItem());
                    homeRecommendListFragment.loadData(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the balance every time the screen is resumed, so a balance changed on screens
        // opened from here shows on return.
        initPresenter();
        presenter.loadIntegralNumber();
    }

    @Override
    protected void initData() {
        // Tab ids 0, 1 and 2 are passed to each MyIntegralFragment through its bean.
        tabDataList.add(new IntegralDataBean("全部", 0));
        tabDataList.add(new IntegralDataBean("已获取", 1));
        tabDataList.add(new IntegralDataBean("已使用", 2));

        integralNumber = getIntent().getStringExtra("mIntegralNumber");

        initPresenter();
        // A non-empty balance from the launching intent is shown without a request; otherwise one
        // is fetched.
        if (!TextUtils.isEmpty(integralNumber)) {
            integralNumberView.setText(integralNumber);
        } else {
            presenter.loadIntegralNumber();
        }
        presenter.loadRemindData();
        presenter.loadEarnPointList(pageIndex, pageSize);
        // The listener always returns false, so the list still receives every touch. It only
        // adjusts parent interception and the toolbar scroll flags.
        awardListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 父控件不拦截滑动事件
                        if (expanded && pointList.size() > 6) {
                            awardListView.getParent().requestDisallowInterceptTouchEvent(true);
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

                            collapsingToolbar.setElevation(0);
                            appBarLayout.setElevation(0);
                            collapsingToolbar.setBackgroundResource(R.color.transparent);
                            collapsingToolbar.setLayoutParams(layoutParams);
                        } else {
                            // Otherwise the toolbar keeps SCROLL plus EXIT_UNTIL_COLLAPSED, so
                            // dragging over the list moves the app bar instead.
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                            collapsingToolbar.setElevation(0);
                            appBarLayout.setElevation(0);
                            collapsingToolbar.setBackgroundResource(R.color.transparent);
                            collapsingToolbar.setLayoutParams(layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 父控件重新获取对滑动事件的拦截权
                        collapsingToolbar.setBackgroundResource(R.color.transparent);
                        awardListView.getParent().requestDisallowInterceptTouchEvent(false);
                        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                        collapsingToolbar.setLayoutParams(layoutParams);
                        collapsingToolbar.setElevation(0);
                        break;
                }
                return false;
            }
        });
        // Tabs are built before the selection listener is added, so initFragments styles the first
        // tab by hand.
        initFragments();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The adapter gets the shared pointList, so later in-place changes to it are what the
        // adapter positions refer to.
        awardAdapter = new AwardListAdapter(this, pointList);
        awardListView.setAdapter(awardAdapter);
        awardAdapter.setAwardItemListener(new AwardListAdapter.AwardItemListener() {
            @Override
            public void onItemClick(int position) {
                // Acts only when ClickUtils.canClick() returns true, the same guard used by every
                // click handler here.
                if (ClickUtils.canClick()) {
                    IntegalEarnPointListBean.DataBeanX.DataBean bean = pointList.get(position);
                    // Routing depends on pointType: "1" opens the store class list by id. For "0",
                    // type "1" goes to goods or product details, and type "2" branches on
                    // prodActType.
                    if ("1".equals(bean.getPointType())) {
                        StoreClassListActivity.start(MyIntegralActivity.this, bean.getId());
                    } else if ("0".equals(bean.getPointType())) {
                        switch (bean.getType()) {
                            case "1":
                                if (TextUtils.isEmpty(bean.getSkipInfo())) {
                                    IntegralGoodsListActivity.start(MyIntegralActivity.this, bean.getId());
                                } else {
                                    // skipInfo is parsed as a long product id here, so it must
                                    // hold digits only.
                                    ProductDetailsJump.jump(MyIntegralActivity.this, Long.parseLong(bean.getSkipInfo()));
                                }
                                break;
                            case "2":
                                if ("1".equals(bean.getProdActType())) {
                                    if (TextUtils.isEmpty(bean.getSkipInfo())) {
                                        IntegralActivitieActivity.start(MyIntegralActivity.this, bean.getId());
                                    } else {
                                        openWebView(bean.getSkipInfo(), true, false, MyIntegralActivity.this);
                                    }
                                } else if ("2".equals(bean.getProdActType())) {//秒杀
                                    // The rush screen is opened with fixed arguments, regardless
                                    // of the entry's id or skipInfo.
                                    DailyRushedActivity.start(MyIntegralActivity.this, -1L, 0, null, -1);
                                } else if ("3".equals(bean.getProdActType())) {//品牌馆
                                    if (!TextUtils.isEmpty(bean.getSkipInfo())) {
                                        // The brand screen takes skipInfo parsed as an int, and it
                                        // is skipped when skipInfo is empty.
                                        HomeBrandActivity.start(MyIntegralActivity.this, Integer.parseInt(bean.getSkipInfo()));
                                    }
                                }
                                break;
                        }
                    }
                }

            }

            @Override
            public void onDescriptionClick(int position) {
                if (ClickUtils.canClick()) {
                    // Passes the entry's activity description text to the description screen.
                    IntegralDescriptionActivity.start(MyIntegralActivity.this, pointList.get(position).getActDesc());
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.canClick()) {
            switch (view.getId()) {
                case R.id.navigation_left_view:
                    finish();
                    break;
                case R.id.sign_get_points:
                    sendClick("sx_1639113706415|1");
                    SignActivity.start(this, null);
                    break;
                case R.id.more_layout:
                    // Row height in pixels, used to size the list to a whole number of rows.
                    float state = getResources().getDimension(R.dimen.dp_60);
                    // Expanding sizes the list to at most 6 rows. The new manager allows scrolling
                    // only with 7 or more entries: 10 entries give a 6-row list that scrolls, and
                    // 5 entries give a 5-row list that does not.
                    if (!expanded) {
                        expandArrow();
                        int lengthOfList = pointList.size() <= 6 ? pointList.size() : 6;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (lengthOfList * state));
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_17), 0,(int)getResources().getDimension(R.dimen.dp_10));
                        awardListView.setLayoutParams(layoutParams);
                        layoutManager = new LinearLayoutManagerWrapper(this) {
                            @Override
                            public boolean canScrollVertically() {
                                return pointList.size() >= 7;
                            }
                        };
                        awardListView.setLayoutManager(layoutManager);
                    } else {
                        // Collapsing returns to at most 4 rows. The list is scrolled back to the
                        // top before the non-scrolling manager is set, so the first rows are the
                        // ones left visible.
                        collapseArrow();
                        int lengthOfList = pointList.size() <= 4 ? pointList.size() : 4;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (lengthOfList * state));
                        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_17), 0,(int)getResources().getDimension(R.dimen.dp_10));
                        awardListView.setLayoutParams(layoutParams);
                        layoutManager = new LinearLayoutManagerWrapper(this) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        awardListView.scrollTo(0, 0);
                        awardListView.setLayoutManager(layoutManager);

                    }
                    // Flipped after resizing, so both branches above read the state from before
                    // the click.
                    expanded = !expanded;
                    break;
                case R.id.integration_rule_view:
                    openWebView("https://points.example/IntegralRole", false, false, this);
                    break;
            }
        }
    }

    private void expandArrow() {
        // The arrow turns 0→180 on expand and 180→360 on collapse. 360 looks the same as 0, so the
        // next expand starts from a matching pose.
        ObjectAnimator animator = ObjectAnimator.ofFloat(moreIcon, "rotation", 0, 180);
        animator.setDuration(500);
        animator.start();
    }

    private void collapseArrow() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(moreIcon, "rotation", 180, 360);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 创建TabLayout的view
     */
    private View createTabView(String titleStr) {
        // Inflated with no parent, so the tab sizes the view when it is set as the custom view.
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_integral_tab, null);
        TextView title_view = tabView.findViewById(R.id.title_view);
        title_view.setText(titleStr);
        return tabView;
    }

    /**
     * A selected tab shows its indicator image and the selected colour, and an unselected tab
     * hides the indicator and uses the grey colour.
     */
    private void updateTabState(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        if (null != customView) {
            TextView titleView = customView.findViewById(R.id.title_view);
            View index_view = customView.findViewById(R.id.index_view_img);
            if (isSelect && null != titleView && null != index_view) {
                index_view.setVisibility(View.VISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.item_home_recommend_tab_title_select));
            } else {
                index_view.setVisibility(View.INVISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.home_time_label_text_grad));
            }
        }
    }


    public void initFragments() {
        // Builds everything only once. Later calls do nothing while fragments holds entries.
        if (null == fragments || fragments.size() == 0) {
            fragments = new ArrayList<>();
            for (int ai = 0; ai < tabDataList.size(); ai++) {
                IntegralDataBean bean = tabDataList.get(ai);
                fragments.add(MyIntegralFragment.newInstance(bean));
            }

            pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // Keeping as many offscreen pages as there are fragments keeps all three alive while
            // switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Tabs created by setupWithViewPager are replaced with custom-view tabs in tabDataList
            // order, each tagged with its bean.
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabDataList.size(); i++) {
                IntegralDataBean bean = tabDataList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                View v = createTabView(bean.getStr());
                tab.setCustomView(v);
                tab.setTag(bean);
            }
            int location = 0;
            // The first tab is styled as selected here because the tab listener is only added
            // after this method returns.
            updateTabState(tabLayout.getTabAt(location), true);
        }

    }

    /**
     * The share button follows isShareBtn unless the URL carries a share marker. The no-share
     * marker always hides it, and the yes-share marker shows it. For example, a URL with the
     * yes-share marker and isShareBtn false still shows the button.
     */
    public static void openWebView(String url, boolean isShareBtn, boolean isTongTianTa, BaseActivity activity) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);//是否刷新
        appToH5Bean.setShowShareBtn(isShareBtn);//是否显示分享
        appToH5Bean.setTongTianTa(isTongTianTa);

        appToH5Bean.setBg(false);
        if (!url.contains("?sharetype=jdsxnoshare")) {
            if (url.contains("?sharetype=jdsxyesshare")) {
                appToH5Bean.setShowShareBtn(true);
            }
        } else {
            appToH5Bean.setShowShareBtn(false);
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing web view activity in the task and clears
        // those above it, instead of stacking a new one.
        WebViewActivity.startIfHttp(activity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }
}
