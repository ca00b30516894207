package com.jd.hyt.diqin.visit.view.template;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * Review page of an electrics visit summary. It reads no extras and shows nothing; the examine
 * adapter only needs it as the photo grids' context.
 */
public class VisitElecSumyExamineActivity extends BaseActivity {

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
