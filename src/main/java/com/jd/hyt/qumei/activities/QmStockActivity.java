package com.jd.hyt.qumei.activities;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.qumei.fragments.QmStockFragment;

/**
 * Stock (menu code 1014): hosts the stock list. Its caller hands it no part, so the list is part 0's.
 */
public class QmStockActivity extends BaseActivity {

    private QmStockFragment stockFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QmStockActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_qm_stock;
    }

    @Override
    protected void initView() {
        stockFragment = (QmStockFragment) getSupportFragmentManager().findFragmentById(R.id.qm_stock_container);
        if (stockFragment == null) {
            stockFragment = QmStockFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.qm_stock_container, stockFragment).commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the page is in sight: its first load (the fragment loads only once)
        stockFragment.refreshData();
    }
}
