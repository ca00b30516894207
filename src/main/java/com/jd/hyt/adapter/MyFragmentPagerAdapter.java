/*
 * Pages through a fixed list of fragments, using an optional title list, set after construction,
 * for tab labels.
 */
package com.jd.hyt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> views) {
        super(fm);
        this.fragments = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title is used only when the list has an entry at that position. Otherwise the base
        // class title is returned, which is null by default.
        return titles != null && titles.size() > position ? titles.get(position) : super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }
}
