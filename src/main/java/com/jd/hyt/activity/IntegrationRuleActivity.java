/*
 * Shows the points rule screen. initView makes the back view close the activity. initData lazily
 * creates an IntegralRulePresenter and calls loadRule, whose result goes to the RuleView callbacks
 * set up in initPresenter.
 */
package com.jd.hyt.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.IntegalRuleData;
import com.jd.hyt.presenter.IntegralRulePresenter;
import com.jd.hyt.utils.ClickUtils;

/**
 * 功能描述: 积分规则
 */

public class IntegrationRuleActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout navigationLeftView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_integration_rule;
    }

    @Override
    protected void initView() {
        navigationLeftView = (LinearLayout) findViewById(R.id.navigation_left_view);
        navigationLeftView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initPresenter();
        rulePresenter.loadRule();
    }

    /**
     * Created on first use by initPresenter, which initData calls before loadRule so the field is
     * set there.
     */
    private IntegralRulePresenter rulePresenter;

    private void initPresenter() {
        if (rulePresenter == null)
            rulePresenter = new IntegralRulePresenter(this, new IntegralRulePresenter.RuleView() {
                @Override
                public void onRuleSuccess(IntegalRuleData dataBean) {
                }

                @Override
                public void onRuleFail(String msg) {
                }
            });
    }


    @Override
    public void onClick(View view) {
        // Taps pass through ClickUtils.canClick() before the back view finishes the screen.
        if (ClickUtils.canClick())
            switch (view.getId()) {
                case R.id.navigation_left_view:
                    finish();
                    break;
            }
    }
}
