/*
 * Hosts four child pages in a pager that changes page when one of four header blocks is tapped.
 * initView builds the child fragments and their adapter once, collects the title and subtitle
 * views, and registers the blocks with onClick. onClick passes the tapped view's id to selectTab.
 * selectTab turns all eight labels gray and not bold, then highlights the tapped block's title and
 * subtitle, shows one underline image and moves the pager to the matching page.
 */
package com.jd.hyt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.MyFragmentPagerAdapter;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.bean.PlayTypeBarBean;
import com.jd.hyt.live.view.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewBusinessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tap targets for pages 0 to 3, in that order.
     */
    private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;
    /**
     * Indexes 0 to 3 hold the titles and 4 to 7 the subtitles, so tab i's subtitle sits at i + 4;
     * selectTab depends on this order.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();
    /**
     * Three underline images serve four tabs; the third and fourth tabs both show line3.
     */
    private ImageView line1, line2, line3;
    private SuperViewPager viewPager;
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;

    public static NewBusinessFragment newInstance() {
        Bundle args = new Bundle();

        NewBusinessFragment fragment = new NewBusinessFragment();
        // PAGE_ID is a field inherited from BaseFragment and is set on the instance before it is
        // returned.
        fragment.PAGE_ID = "hyt_businessCircle";
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_business;
    }

    @Override
    protected void initView() {
        activity.setTransparentBar();
        layoutOne =  (RelativeLayout)findViewById(R.id.layout_one);
        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);
        line3 = (ImageView) findViewById(R.id.line3);
        layoutTwo =  (RelativeLayout)findViewById(R.id.layout_two);
        layoutThree =  (RelativeLayout)findViewById(R.id.layout_three);
        layoutFour =  (RelativeLayout)findViewById(R.id.layout_four);

        viewPager =  (SuperViewPager)findViewById(R.id.viewpager);
        TextView tv1 = (TextView) findViewById(R.id.title_1);
        TextView tv2 = (TextView) findViewById(R.id.title_2);
        TextView tv3 = (TextView) findViewById(R.id.title_3);
        TextView tv4 = (TextView) findViewById(R.id.title_4);
        TextView sub_tv1 = (TextView) findViewById(R.id.sub_title_1);
        TextView sub_tv2 = (TextView) findViewById(R.id.sub_title_2);
        TextView sub_tv3 = (TextView) findViewById(R.id.sub_title_3);
        TextView sub_tv4 = (TextView) findViewById(R.id.sub_title_4);

        titleViews.clear();
        titleViews.add(tv1);
        titleViews.add(tv2);
        titleViews.add(tv3);
        titleViews.add(tv4);
        titleViews.add(sub_tv1);
        titleViews.add(sub_tv2);
        titleViews.add(sub_tv3);
        titleViews.add(sub_tv4);
        // Only the first title starts out bold. Its color stays as the layout sets it until
        // selectTab runs.
        titleViews.get(0).getPaint().setFakeBoldText(true);

        // The children and adapter are created once per fragment instance. If the view is rebuilt,
        // the same adapter is set on the new pager.
        if (fragments == null) {
            fragments = new ArrayList<>();
            // The second page gets a type bean with id 0.
            PlayTypeBarBean.DataBean type=new PlayTypeBarBean.DataBean();
            type.setId(0);
            type.setTypeName("全部");
            fragments.add(0, BusinessSubFragment.newInstance(1));
            fragments.add(1, PlayFragment.newInstance(type));
            fragments.add(2, BusinessSubListFragment2.newInstance(3));
            fragments.add(3, BusinessSubListFragment2.newInstance(4));
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        }
        viewPager.setCanScroll(false);
        // A limit of 4 covers the at most three other pages any page has, so all four children
        // stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        // Each block passes its own id on to selectTab; any other view id does nothing.
        switch (v.getId()) {
            case R.id.layout_four:
                selectTab(R.id.layout_four);
                break;
            case R.id.layout_one:
                selectTab(R.id.layout_one);
                break;
            case R.id.layout_three:
                selectTab(R.id.layout_three);
                break;
            case R.id.layout_two:
                selectTab(R.id.layout_two);
                break;
        }
    }

    /**
     * Expects one of the four block ids. Any other id still turns every label gray and not bold,
     * but leaves the page and underlines as they were.
     */
    public void selectTab(int id) {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(getResources().getColor(R.color.text_gray_66666));
            titleViews.get(i).getPaint().setFakeBoldText(false);
        }
        switch (id) {
            case R.id.layout_one:
                viewPager.setCurrentItem(0);
                titleViews.get(0).setTextColor(getResources().getColor(R.color.user_title_color));
                titleViews.get(0).getPaint().setFakeBoldText(true);
                line1.setVisibility(View.VISIBLE);
                line3.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                titleViews.get(4).setTextColor(getResources().getColor(R.color.user_title_color));
                break;
            case R.id.layout_two:
                viewPager.setCurrentItem(1);
                titleViews.get(1).setTextColor(getResources().getColor(R.color.user_title_color));
                titleViews.get(1).getPaint().setFakeBoldText(true);
                titleViews.get(5).setTextColor(getResources().getColor(R.color.user_title_color));
                line1.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_three:
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                titleViews.get(2).getPaint().setFakeBoldText(true);
                titleViews.get(2).setTextColor(getResources().getColor(R.color.user_title_color));
                titleViews.get(6).setTextColor(getResources().getColor(R.color.user_title_color));
                break;
            case R.id.layout_four:
                viewPager.setCurrentItem(3);
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                // The fourth tab shows line3, the same underline as the third tab.
                line3.setVisibility(View.VISIBLE);
                titleViews.get(3).setTextColor(getResources().getColor(R.color.user_title_color));
                titleViews.get(3).getPaint().setFakeBoldText(true);
                titleViews.get(7).setTextColor(getResources().getColor(R.color.user_title_color));
                break;
        }

    }
}
