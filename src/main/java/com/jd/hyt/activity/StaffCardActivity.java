/*
 * A two-page screen with a tab bar: a store list and a visit-plan page. An action label in the top
 * bar changes with the current page. initView finds the views, registers with EventBus and wires
 * the listeners. initData fills the tab titles and calls initTabs, which needs those views and
 * both titles in place. Page changes rewrite the action label, and the label text then decides
 * what a click does. A String event "查看打卡记录" from elsewhere switches to the plan page, and the
 * registration is dropped in onDestroy.
 */
package com.jd.hyt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.MyFragmentPagerAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.fragment.StaffCardPlanFragment;
import com.jd.hyt.fragment.StaffStoreFragment;
import com.jd.hyt.live.view.SuperViewPager;
import com.megabox.android.slide.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffCardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    public SuperViewPager viewPager;
    private TextView actionText;
    /**
     * Filled by initData before initTabs reads indices 0 and 1. With fewer than two titles,
     * initTabs would throw.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    public void initTabs() {
        // The null check makes tab setup run once. A later call keeps the existing fragments and
        // adapter.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(StaffStoreFragment.newInstance(tabTitles.get(0)));
            fragments.add(StaffCardPlanFragment.newInstance(tabTitles.get(1)));
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // A limit equal to the page count (2) keeps both fragments alive, so switching pages
            // does not recreate them.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager links tab selection to the pager. The tabs it generates are then
            // removed and rebuilt with custom radio-button views.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.removeAllTabs();
            TabLayout.Tab tab;
            for (int i = 0; i < tabTitles.size(); i++) {
                String tabTitle = tabTitles.get(i);
                tab = tabLayout.newTab();
                // The tab is added before its custom view is set, so a selection callback fired by
                // adding the first tab finds no view. The explicit selectTab call below checks it
                // once the view exists.
                tabLayout.addTab(tab);
                tab.setCustomView(createTabView(tabTitle));
                tab.setTag(tabTitle);
            }
            tab = null;
            if (0 == 0) {
                tab = tabLayout.getTabAt(0);
            }
            // Marks the first tab's radio button as checked. selectTab would throw if getTabAt
            // returned null, which cannot happen here with two tabs added.
            selectTab(tab, true);
        }
    }

    private View createTabView(String tabName) {
        @SuppressLint("InflateParams") View view;
        // Inflated with no parent, so the tab layout attaches it later. The annotation silences
        // the lint warning about that.
        view = LayoutInflater.from(this).inflate(R.layout.layout_shop_card_tab_item, null);
        RadioButton tabRb = view.findViewById(R.id.bottom);
        tabRb.setText(tabName);
        return view;
    }

    /**
     * Only the radio button's checked state changes. A tab without a custom view is ignored, but a
     * null tab would throw.
     */
    private void selectTab(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        if (view != null) {
            RadioButton tabRb = view.findViewById(R.id.bottom);
            tabRb.setChecked(isSelected);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_card;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so this activity stops receiving String
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.checkout_counter_app_bar_title_tv)).setText("员工拜访");
        // PAGE_ID is a field inherited from BaseActivity.
        PAGE_ID = "sxClockInstores";
        EventBus.getDefault().register(this);

        hideNavigationBar();
        // A translucent status bar is applied only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setTranslucent(this, 0, null);
        }

        viewPager = findViewById(R.id.viewpager);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.home_recommend_tab_tl);
        viewPager.setOnPageChangeListener(this);

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                selectTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);


        actionText = findViewById(R.id.go_to_card_view);
        findViewById(R.id.go_to_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set by onPageSelected acts as the state. On the store page it opens
                // the visit records. On the plan page it posts the add-plan String event and jumps
                // back to page 0.
                if (actionText.getText().toString().equals("拜访记录")) {
                    StaffCardRecordActivity.start(StaffCardActivity.this);

                } else {
                    //新增计划
                    EventBus.getDefault().post("员工打卡添加计划");
                    TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                    if (firstTab != null) {
                        firstTab.select();
                    }
                    viewPager.setCurrentItem(0);
                }
            }
        });


    }

    @Override
    protected void initData() {
        tabTitles.add("我的门店");
        tabTitles.add("拜访计划");
        initTabs();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, StaffCardActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 sets the label to the visit-records text, and any other page sets it to the
        // add-plan text that the click handler checks for.
        if (position == 0) {
            actionText.setText("拜访记录");
        } else {
            actionText.setText("新增计划");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Runs on the main thread for every String posted on the default bus. Only "查看打卡记录" acts,
     * moving to page 1, which in turn updates the action label through onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(String msg) {
        if (msg.equals("查看打卡记录")) {
            viewPager.setCurrentItem(1);
        }
    }


}
