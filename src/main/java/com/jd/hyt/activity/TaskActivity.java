/*
 * Shows the user's tasks on two ViewPager pages, each a TaskFragment whose "status" argument is
 * "1" for unfinished or "2" for finished, with a tab strip bound to the pager. The initial page
 * comes from the launching Intent's "status" extra. A successful activity result also switches
 * pages by request code. Each onResume asks the fragment on the current page to reload, and the
 * toolbar search button opens TaskSearchActivity.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.boredream.bdcodehelper.b.e;
import com.jd.hyt.R;
import com.jd.hyt.adapter.MyFragmentPagerAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.fragment.TaskFragment;
import com.jd.hyt.widget.PagerSlidingTabStrip;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class TaskActivity extends BaseActivity {
    //TAB
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Order matches the titles list: index 0 is unfinished and index 1 is finished. onResume and
     * the page-switching code rely on these indexes.
     */
    private List<Fragment> fragments;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TaskActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only a status of "2" opens the finished page in initData; any other value, or none, shows
     * the unfinished page.
     */
    public static void startWithStatus(Activity activity, String status) {
        Intent intent = new Intent(activity, TaskActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is recorded before super.onCreate; the toolbar calls come after it.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.TaskActivity");
        super.onCreate(savedInstanceState);
        setNavigationTitle("我的任务");
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
        setNavigationRightButton(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskSearchActivity.start(TaskActivity.this);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("未完成");
        titles.add("已完成");

        //未完成任务
        Bundle unfinishBundle = new Bundle();
        // Each fragment is told which task status to show through this argument.
        unfinishBundle.putString("status", "1");
        TaskFragment unfinishFragment = new TaskFragment();
        unfinishFragment.setArguments(unfinishBundle);
        //已完成任务
        Bundle finishedBundle = new Bundle();
        finishedBundle.putString("status", "2");
        TaskFragment finishedFragment = new TaskFragment();
        finishedFragment.setArguments(finishedBundle);

        fragments = new ArrayList<>();
        fragments.add(unfinishFragment);
        fragments.add(finishedFragment);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises a limit below 1 to its default of 1, so the neighbouring page is still
        // created ahead of time.
        viewPager.setOffscreenPageLimit(0);

        tabs = findViewById(R.id.tabsview);
        tabs.setShouldExpand(true);
        tabs.setLineSizeByText(true);
        tabs.setTextColorResource(R.color.text_black);
        tabs.setSelectTabTextColorResource(R.color.text_red);
        tabs.setTextSize(e.a(14f, this));
        tabs.setSelectTabTextSize(e.a(14f, this));

        // The pager is bound before the listener is set. onPageSelected then moves the pager to
        // the tab's index.
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initData() {
        String status = getIntent().getStringExtra("status");
        // Example: status "2" with two pages moves to index 1. The count check keeps index 1 from
        // being used if the adapter had fewer than two pages.
        if ("2".equals(status) && pagerAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到页面，刷新当前页数据
        if (fragments.get(viewPager.getCurrentItem()) instanceof BaseFragment) {
            ((BaseFragment) fragments.get(viewPager.getCurrentItem())).refreshData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // On RESULT_OK, request code 1 selects the finished page and any other code selects
            // the unfinished page. Other result codes leave the page as it is.
            if (requestCode == 1 && pagerAdapter.getCount() > 1) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }


}
