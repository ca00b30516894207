/*
 * Hosts a tabbed pager of ranking lists, one TopGrossingFragment for each rank entry that
 * RankPresenter.loadRankData returns. initData creates the presenter and requests the ranks, and
 * onRankDataLoaded appends them to rankData and calls loadFragments, which builds the fragments,
 * pager adapter and custom tabs once. Tab changes restyle tab views through updateTabStyle, which
 * also records the selected entry's rankId, and the share button builds its link from that rankId.
 * Pull-to-refresh and load-more gestures on the single refresh layout are forwarded to the
 * fragment on the current page.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.HomeFragmentPagerAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.RankDataBean;
import com.jd.hyt.bean.RankListDataBean;
import com.jd.hyt.fragment.TopGrossingFragment;
import com.jd.hyt.live.view.SuperViewPager;
import com.jd.hyt.presenter.RankPresenter;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;
import com.megabox.android.slide.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopGrossingActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView topBgImage;
    private TabLayout tabLayout;
    private SuperViewPager viewPager;
    private HomeFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private RankPresenter presenter;
    /**
     * Filled only by onRankDataLoaded; index i here matches fragment i and tab i.
     */
    private ArrayList<RankDataBean.DataBean> rankData = new ArrayList<>();
    /**
     * Public, unlike the other fields, so code outside this class can reach the refresh layout.
     */
    public SmartRefreshLayout refreshLayout;
    private ImageView shareButton;
    /**
     * Written only by updateTabStyle when a tab takes the selected style; null until the first tab
     * is styled.
     */
    private String rankId;

    /**
     * Starts the screen with the same two boolean extras, both true, that UserLabelActivity.start
     * sets.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TopGrossingActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_top_grossing;
    }

    @Override
    protected void initView() {
        // PAGE_ID is inherited from BaseActivity and is assigned here for this screen.
        PAGE_ID = "hyt_estseller";
        hideNavigationBar();
        // The status bar call is made only on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBar(this, 0, null);
        }
        toolbar = findViewById(R.id.toolbar);
        topBgImage = findViewById(R.id.top_bg_img);
        shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link uses whatever rankId the last selected tab stored, so it follows the
                // tab the user is viewing.
                String url = "https://share.store.example/?rankId=" + rankId + "#/share/bestsellerList";
                WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
                shareImageInfo.productUrl = "https://cdn.store.example/static/share_icon.png";
                shareImageInfo.appIconRes = R.mipmap.app_logo;
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle("门店畅销榜");
                shareInfo.setIconUrl("https://cdn.store.example/static/share_icon.png");
                shareInfo.setTitleTimeline("门店畅销榜");
                shareInfo.setWxcontent("今日热销榜单，看看别的老板在卖什么");
                shareInfo.setWxMomentsContent("今日热销榜单，看看别的老板在卖什么");
                shareInfo.setClipContent(url);
                shareInfo.setUrl(url);
                shareInfo.setWareBusinessShareImageInfo(shareImageInfo);
                // All the share callbacks are empty, so the outcome of sharing does not change
                // this screen; 1 is passed as the request argument.
                ShareUtil.startShareActivityForCallback(TopGrossingActivity.this, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                    @Override
                    public void onComplete(Object obj) {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, new ShareUtil.ClickCallbackListener() {
                    @Override
                    public void onClick(String platformName) {
                    }
                });
            }
        });
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.top_grossing_tab);
        // Each selection change restyles both the old and the new tab, and through updateTabStyle
        // moves rankId to the new tab's entry.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0f);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before loadFragments has run there is no page to forward to, so the layout's own
                // call is made and the handler returns.
                if (fragments == null || fragments.size() == 0) {
                    refreshLayout.c();
                    return;
                }

                // Load-more passes 0 and refresh passes 1 as loadGoods' second argument, in both
                // cases to the fragment at the pager's current index.
                if (fragments.get(viewPager.getCurrentItem()) instanceof TopGrossingFragment) {
                    ((TopGrossingFragment) fragments.get(viewPager.getCurrentItem())).loadGoods(false, 0);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (fragments == null || fragments.size() == 0) {
                    refreshLayout.b();
                    return;
                }

                if (fragments.get(viewPager.getCurrentItem()) instanceof TopGrossingFragment) {
                    ((TopGrossingFragment) fragments.get(viewPager.getCurrentItem())).loadGoods(false, 1);
                }
            }
        });

    }

    /**
     * The null check makes the fragments, adapter and tabs get built only on the first call; a
     * later call only re-checks whether the tab bar should hide.
     */
    public void loadFragments() {
        Fragment fragment;
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < rankData.size(); i++) {
                fragment = TopGrossingFragment.newInstance(rankData.get(i));
                fragments.add(fragment);
            }

            pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // Setting the limit to the fragment count keeps every page alive, so switching tabs
            // does not recreate them.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // setupWithViewPager makes tabs from the adapter; they are removed so each can be
            // replaced by a custom view whose tag is its rank entry, which updateTabStyle reads.
            tabLayout.removeAllTabs();
            for (int i = 0; i < rankData.size(); i++) {
                RankDataBean.DataBean data = rankData.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                View tabView = createTabView(data.getCategory(), "");
                tab.setCustomView(tabView);
                tab.setTag(data);
            }

            // The first tab is selected as it is added, before its custom view and tag exist, so
            // the listener's updateTabStyle found no view. This explicit call applies the selected
            // style and sets rankId; with no ranks, firstTab is null and the call returns.
            int initSelectedPosition = 0;
            TabLayout.Tab firstTab = (0 == initSelectedPosition ? tabLayout.getTabAt(0) : null);
            updateTabStyle(firstTab, true);
        }

        // With zero or one rank there is nothing to switch between, so the tab bar is hidden.
        if (rankData.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        initPresenter();
        presenter.loadRankData();
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new RankPresenter(this, new RankPresenter.RankCallback() {
                @Override
                public void onRankDataLoaded(RankDataBean data) {
                    // Appends without clearing, so loadFragments sees every entry received.
                    rankData.addAll(data.getData());
                    loadFragments();
                }

                // Errors are ignored; the screen stays without pages.
                @Override
                public void onRankDataError(String msg) {
                }

                @Override
                public void onRankListLoaded(RankListDataBean data) {

                }

                @Override
                public void onRankListError(String msg) {

                }
            });
        }
    }

    /**
     * Inflates the tab layout with no parent, so the tab applies its own layout params, and sets
     * only the title text.
     */
    private View createTabView(String title, String icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_top_grossing_layout, null);
        TextView tabTitleTextView = view.findViewById(R.id.item_home_recommend_tab_title);
        tabTitleTextView.setText(title);
        return view;
    }

    /**
     * Restyles one tab: selected tabs show the indicator in black bold 16sp text and store the
     * tab's rankId, while others hide the indicator and use 14sp normal text in the 717171 colour.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        // no tab exists when the rank list is empty
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view != null) {
            View tabSelectView = view.findViewById(R.id.item_home_recommend_tab_select_icon);
            TextView tabTitleTextView = view.findViewById(R.id.item_home_recommend_tab_title);
            // The tag is the RankDataBean.DataBean attached in loadFragments.
            RankDataBean.DataBean dataBean = (RankDataBean.DataBean) tab.getTag();
            if (isSelect && tabSelectView != null) {
                tabSelectView.setVisibility(View.VISIBLE);
                tabTitleTextView.setTextColor(getResources().getColor(R.color.black));
                tabTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTitleTextView.setTextSize(16f);
                rankId = dataBean.getRankId();
            } else {
                tabSelectView.setVisibility(View.INVISIBLE);
                tabTitleTextView.setTextColor(getResources().getColor(R.color.color_717171));
                tabTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitleTextView.setTextSize(14f);
            }
        }
    }
}
