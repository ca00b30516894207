/*
 * Hosts a FanyongFragment on a transparent screen. initView hides the navigation bar and makes the
 * base layouts' backgrounds transparent, and initData adds the fragment to the
 * checkout_address_manager_content container.
 */
package com.jd.hyt.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.fragment.FanyongFragment;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

public class CheckoutAddressManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start-up trace is recorded before super.onCreate, so it also covers the base class's
        // setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.CheckoutAddressManagerActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_checkout_address_manager;
    }


    @Override
    protected void initView() {
        mNavigationBar.setVisibility(View.GONE);

        llContent.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        mContentView.setBackgroundColor(getResources().getColor(R.color.transparent_background));
    }


    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.checkout_address_manager_content, FanyongFragment.newInstance());
        // Commits even if the activity state has already been saved, at the risk of losing this
        // transaction on restore.
        transaction.commitAllowingStateLoss();
    }

}
