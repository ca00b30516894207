/*
 * Lists shops in four tabs by review state, each tab a ShopFragment given a status code, with a
 * search button in the title bar. The tab strip drives the pager. A RESULT_OK with request code 1
 * jumps back to the first tab and asks its fragment to refresh.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.boredream.bdcodehelper.b.e;
import com.jd.hyt.R;
import com.jd.hyt.adapter.MyFragmentPagerAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.fragment.ShopFragment;
import com.jd.hyt.widget.PagerSlidingTabStrip;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * A null or empty title falls back to the default title in onCreate.
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.ShopActivity");
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            setNavigationTitle(title);
        }else {
            setNavigationTitle("我的店铺");
        }
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
        setNavigationRightButton(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSearchActivity.start(ShopActivity.this);
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("未审核");
        titles.add("审核中");
        titles.add("已通过");
        titles.add("被驳回");
        fragments = new ArrayList<>();
        // Fragments pair with titles by index, and the codes are not in tab order: the third tab,
        // "已通过", gets "3", and the fourth, "被驳回", gets "2".
        fragments.add(ShopFragment.newInstance("0"));
        fragments.add(ShopFragment.newInstance("1"));
        fragments.add(ShopFragment.newInstance("3"));
        fragments.add(ShopFragment.newInstance("2"));
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);

        // Selected and unselected tabs get the same e.a(14, this) size, so only the colour marks
        // the selected tab.
        tabStrip.setTextSize(e.a(14, this));
        tabStrip.setSelectTabTextSize(e.a(14, this));

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is given to the strip rather than the pager, and it moves the pager
                // to the page the strip reports.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes. After setCurrentItem(0) the current item
        // is 0, so the ShopFragment made with code "0" is refreshed.
        if (RESULT_OK == resultCode && requestCode == 1) {
            // The jump and refresh run only while the pager holds more than one child view.
            if (viewPager.getChildCount() > 1) {
                viewPager.setCurrentItem(0);
                if (fragments.get(viewPager.getCurrentItem()) instanceof BaseFragment) {
                    ((BaseFragment) fragments.get(viewPager.getCurrentItem())).refreshData();
                }
            }
        }
    }
}
