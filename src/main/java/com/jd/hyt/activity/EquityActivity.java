/*
 * Shows a swipeable set of member-right pages, one EquityFragment per DataBean passed in through
 * the intent, with a custom tab strip and a row of dot indicators kept in step with the pager.
 * start() packs the list and a starting index into the intent. initView() reads them, wires a tab
 * listener that restyles tabs and a page listener that moves the highlighted dot, and builds the
 * dots. initData() then builds fragments and tabs and jumps to the starting page. The dataList
 * field drives fragments, tabs and dots alike, so all three have the same count.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.g;
import com.jd.hyt.R;
import com.jd.hyt.adapter.HomeFragmentPagerAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.MemberRightLevelBean;
import com.jd.hyt.fragment.EquityFragment;
import com.jd.hyt.live.view.SuperViewPager;

import java.util.ArrayList;

public class EquityActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private SuperViewPager viewPager;
    private HomeFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private LinearLayout indexLayout;
    private ImageView backView;
    /**
     * Filled once in initView from the "datas" extra; its size sets the number of pages, tabs and
     * dots.
     */
    private ArrayList<MemberRightLevelBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page to show first, from the "pos" extra, defaulting to 0 when the extra is absent.
     */
    private int initialPosition;

    @Override
    protected boolean shouldAddWaterMark() {
        return false;
    }

    public void setupTabs() {
        // The null check makes this a one-time build: a second call finds fragments set and does
        // nothing.
        if (this.fragments == null) {
            this.fragments = new ArrayList();
            this.tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataList.size(); i++) {
                EquityFragment EquityFragment = com.jd.hyt.fragment.EquityFragment.newInstance(dataList.get(i));
                this.fragments.add(EquityFragment);
            }
            this.pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), this.fragments);
            // The limit equals the page count, so every fragment stays alive while swiping instead
            // of being destroyed and recreated.
            this.viewPager.setOffscreenPageLimit(this.fragments.size());
            this.viewPager.setAdapter(this.pagerAdapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            // setupWithViewPager fills the strip with tabs from the adapter's page titles; they
            // are cleared here so only the custom tabs below remain.
            this.tabLayout.removeAllTabs();
            for (int i = 0; i < dataList.size(); i++) {
                MemberRightLevelBean.DataBean TypeContentBean = dataList.get(i);
                TabLayout.Tab tab = this.tabLayout.newTab();
                this.tabLayout.addTab(tab);
                View tabView = createTabView(TypeContentBean);
                // The custom view is attached after addTab, so any selection callback fired during
                // addTab sees no custom view yet.
                tab.setCustomView(tabView);
                tab.setTag(TypeContentBean);
            }

            // The first tab becomes selected when it is added to the empty strip, before its
            // custom view exists, so the listener's restyle found nothing to change; it is styled
            // by hand here.
            TabLayout.Tab firstTab = this.tabLayout.getTabAt(0);
            this.updateTabSelection(firstTab, true);
        }
    }

    /**
     * Inflates a tab with no parent, so the layout's root params are not applied; the icon is
     * loaded only when the bean has a non-empty icon URL, otherwise the layout's default image
     * stays.
     */
    private View createTabView(MemberRightLevelBean.DataBean dataBean) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.activity_equity_tab_layout, null);
        ImageView iconView = tabView.findViewById(R.id.icon_view);
        TextView titleView = tabView.findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(dataBean.getIcon())) {
            ImageLoader2.loadImage(this, dataBean.getIcon(), iconView, 0, 0, 0);
        }
        titleView.setText(dataBean.getName());

        return tabView;
    }

    /**
     * Selected tabs show the index marker and white text; unselected ones hide the marker and use
     * color_302C2C. INVISIBLE rather than GONE keeps the marker's space so tab width does not
     * change on selection.
     */
    private void updateTabSelection(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView titleView = customView.findViewById(R.id.title_view);
            View indexView = customView.findViewById(R.id.index_view);
            if (selected) {
                indexView.setVisibility(View.VISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.white));
            } else {
                indexView.setVisibility(View.INVISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.color_302C2C));
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_equity;
    }

    @Override
    protected void initView() {
        // The extra is read as a raw ArrayList and copied into the typed field; the local name
        // shadows the field, so the dot count at the end of this method comes from this local
        // list.
        ArrayList dataList = (ArrayList) getIntent().getSerializableExtra("datas");
        initialPosition = getIntent().getIntExtra("pos", 0);
        this.dataList.addAll(dataList);
        PAGE_ID = "sxMemberTaskIntroduce";
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        indexLayout = (LinearLayout) findViewById(R.id.index_layout);
        viewPager = findViewById(R.id.viewpager);
        // 设置页间距
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // Drives all tab restyling after setup; reselecting the current tab needs no change, so
        // that callback is empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabSelection(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabSelection(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // One dot per page; dot 0 starts highlighted to match the pager's first page.
        addIndexDots(dataList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to index_bg_t and only the dot at the new position gets
                // index_bg, so exactly one dot is highlighted; e.g. moving to page 2 of 4 leaves
                // dots 0, 1 and 3 dim.
                for (int i = 0; i < indexLayout.getChildCount(); i++) {
                    indexLayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.index_bg_t));
                    if (i == position) {
                        indexLayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.index_bg));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        setupTabs();
        // Must follow setupTabs, since the pager has no adapter before it. With a start index of 0
        // there is no page change, and the dots and first tab are already styled for page 0.
        viewPager.setCurrentItem(initialPosition);

    }

    /**
     * pos is the page index opened first; the list travels as a Serializable extra and is read
     * back in initView.
     */
    public static void start(Context context, ArrayList<MemberRightLevelBean.DataBean> datas, int pos) {
        Intent intent = new Intent(context, EquityActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("datas", datas);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the indicator row from scratch, so calling it again does not stack extra dots.
     */
    private void addIndexDots(int size) {
        indexLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Width and height come from the same call with the same value, so each dot is square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(g.b(this, 7.0f), g.b(this, 7.0f));
            View newView = LayoutInflater.from(this).inflate(R.layout.layout, null);
            if (i == 0) {
                newView.setBackground(getResources().getDrawable(R.drawable.index_bg));
            } else {
                newView.setBackground(getResources().getDrawable(R.drawable.index_bg_t));
            }
            // A 10dp gap to the right of each dot, converted to pixels for the current screen
            // density.
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            newView.setLayoutParams(layoutParams);
            indexLayout.addView(newView);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
