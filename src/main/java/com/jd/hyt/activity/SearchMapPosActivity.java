package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Picks a place on the map in the given city, for StoreCheckInActivity (request code of the
 * caller's choosing; the caller reads a PoiInfoBean under "poi"). The page opens with the city
 * and hands back no place.
 */
public class SearchMapPosActivity extends BaseActivity {

    public static void startForResult(Activity activity, String city, int requestCode) {
        Intent intent = new Intent(activity, SearchMapPosActivity.class);
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_plain;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
