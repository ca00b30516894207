/*
 * Screen with two tabs, "我的门店" and "拜访计划", plus a back button and one action button whose job
 * follows the current page. initView wires the views and registers for EventBus; initData fills
 * titles and then calls setupTabs. setupTabs builds the fragments and replaces TabLayout's tabs
 * with custom views holding a RadioButton that tracks selection. The action button either opens
 * the visit records or posts an event and returns to the first tab; a "查看打卡记录" event moves the
 * pager to the second tab.
 */
package com.jd.hyt.activity;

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
import com.jd.hyt.fragment.MyStoreFragment;
import com.jd.hyt.fragment.ShopCardPlanFragment;
import com.jd.hyt.live.view.SuperViewPager;
import com.megabox.android.slide.e;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public SuperViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled in initData. setupTabs reads indexes 0 and 1, so both titles must be added first.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private TextView actionButton;


    /**
     * Guarded by fragments being null, so a second call changes nothing.
     */
    public void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(MyStoreFragment.newInstance(titles.get(0)));
            fragments.add(ShopCardPlanFragment.newInstance(titles.get(1)));
            pagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
            // A limit of 2 with two pages keeps both fragments alive when switching.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            //绑定下标数据
            tabLayout.removeAllTabs();

            // The default tabs made by setupWithViewPager are removed and rebuilt, so each tab
            // carries the RadioButton view and its title as its tag.
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                View customView = createTabView(title);
                tab.setCustomView(customView);
                tab.setTag(title);
            }
            TabLayout.Tab tabAt = 0 == 0 ? tabLayout.getTabAt(0) : null;
            // The first tab's radio is checked here so the starting state matches the selected
            // tab; the listener checks and unchecks radios on later changes.
            setTabChecked(tabAt, true);
        }
    }

    private View createTabView(String title) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_shop_card_tab_item, null);
        RadioButton rb = v.findViewById(R.id.bottom);
        rb.setText(title);
        return v;
    }

    /**
     * Does nothing when the tab has no custom view.
     */
    private void setTabChecked(TabLayout.Tab tab, boolean isChecked) {
        View customView = tab.getCustomView();
        if (customView != null) {
            RadioButton rb = customView.findViewById(R.id.bottom);
            rb.setChecked(isChecked);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_card;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it, the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxClockInstores";
        EventBus.getDefault().register(this);
        hideNavigationBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            e.a(this, 0, null);
        }
        viewPager =  findViewById(R.id.viewpager);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.home_recommend_tab_tl);
        // Page changes update the action button's text through onPageSelected.
        viewPager.setOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabChecked(tab, true);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabChecked(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        actionButton = findViewById(R.id.go_to_card_view);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's job is read from its own text, which onPageSelected sets; on page 0
                // it opens the visit records.
                if (actionButton.getText().toString().equals("拜访记录")) {
                    CardRecordActivity.start(ShopCardActivity.this);
                } else {
                    // On the plan page, the event is posted first, and then both the tab and the
                    // pager are moved to the first page.
                    EventBus.getDefault().post("地勤打卡添加计划");
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.select();
                    }
                    viewPager.setCurrentItem(0);
                }
            }
        });

    }

    @Override
    protected void initData() {
        titles.add("我的门店");
        titles.add("拜访计划");
        setupTabs();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCardActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows "拜访记录"; any other page, here only page 1, shows "新增计划".
        if (position == 0) {
            actionButton.setText("拜访记录");
        } else {
            actionButton.setText("新增计划");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives every String posted on the bus, on the main thread; only "查看打卡记录" is acted on,
     * moving to the plan tab at index 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(String tab) {
        if (tab.equals("查看打卡记录")) {
            viewPager.setCurrentItem(1);
        }
    }
}
