/*
 * Pages through a replaceable list of fragments with optional titles; setPagerData swaps both
 * lists at once and redraws.
 */
package com.jd.hyt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> views) {
        super(fm);
        this.fragments = views;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and re-create every current page on each
        // notifyDataSetChanged, so fragments swapped in by setPagerData actually appear.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && titles.size() > position ? titles.get(position) : super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int arg0) {
        // Positions past the end of the list give null instead of throwing.
        return arg0 >= fragments.size()?null:fragments.get(arg0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public void setPagerData(List<String> titles,List<Fragment> views) {
        this.titles = titles;
        this.fragments = views;
        notifyDataSetChanged();
    }
}
