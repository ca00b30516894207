/*
 * Entry screen with two choices. One starts MerchantToActivity and the other loads the fixed
 * shopUrl in WebViewActivity.
 */
package com.jd.hyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;

public class ShopRegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView newUserTv;//新用户入驻
    private TextView addShopTv;//新增店铺

    private String shopUrl = "https://instore.example/shopSecond.html?departId=100071&projectId=100072&departName=3C电器全品类&projectName=3C电器全品类";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_register;
    }

    @Override
    protected void initView() {
        setNavigationTitle("示例商城");
        newUserTv = (TextView) findViewById(R.id.new_user_tv);
        addShopTv = (TextView) findViewById(R.id.add_shop_tv);
        newUserTv.setOnClickListener(this);
        addShopTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setGrayDarkStatusbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_user_tv:
                MerchantToActivity.start(ShopRegisterActivity.this);
                break;
            case R.id.add_shop_tv:
                openShopUrl(shopUrl);
                break;
        }
    }

    /**
     * Builds the bean WebViewActivity reads: the URL, no refresh, and a share-button flag. The
     * flag is set only when the URL carries one of the two sharetype markers. With neither marker,
     * setShowShareBtn is not called and the bean keeps its own default. The markers are matched
     * with a leading "?", so they are found only when sharetype is the first query parameter.
     */
    private void openShopUrl(String shopUrl) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(shopUrl);
        appToH5Bean.setRefresh(false);
        //屏蔽分享入口
        if (shopUrl.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (shopUrl.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }

        // CLEAR_TOP together with SINGLE_TOP brings an existing WebViewActivity in the task to the
        // top and delivers the intent to it, rather than stacking a second copy.
        WebViewActivity.startIfHttp(ShopRegisterActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
