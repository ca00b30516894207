package com.jd.hyt.diqin.visit.view;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Shop picking screen of the visit plan. It reads no extras and shows nothing; the shop adapter
 * only tells it that a selection changed.
 */
public class VisitShopActivity extends BaseActivity {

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

    /** A shop was (de)selected in mode 0; the screen shows no selection. */
    public void onShopSelectionChanged() {
    }

    /** An assign row was (de)selected in mode 1; the screen shows no selection. */
    public void onAssignSelectionChanged() {
    }
}
