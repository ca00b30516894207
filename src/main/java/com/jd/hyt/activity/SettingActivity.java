/*
 * Settings screen: it shows the app version and an upgrade hint, opens policy and permission pages
 * in a web view, opens the privacy settings screen and handles sign-out. Sign-out takes three
 * steps. The confirm sheet's listener calls presenter.logout, the presenter answers through
 * presenterCallback, and logout(isSuccess) clears local data, posts two EventBus string events and
 * closes the screen. updateVersionBean is read once in initData and decides both the red-dot hint
 * and what a tap on the about row does.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.f;
import com.boredream.bdcodehelper.b.r;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.JoinShopExtendModel;
import com.jd.hyt.bean.StateBeanData;
import com.jd.hyt.bean.UpdateVersionBean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.presenter.MerchantPresenter;
import com.jd.hyt.utils.CacheUtils;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.UserManagerUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.dialog.WjActionSheetDialog;
import com.jd.push.lib.MixPushManager;
import com.weltetia.sdk.baseinfo.BaseInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout logoutLayout;
    private RelativeLayout aboutLayout;
    private TextView versionNumText,versionText;
    private View redDot;
    /**
     * Read from XstoreApp in initData and never refreshed here, so the about row acts on the state
     * from when the screen opened.
     */
    private UpdateVersionBean updateVersionBean;
    /**
     * The logout listener dereferences it, so initData must have run before any sign-out is
     * confirmed.
     */
    private MerchantPresenter presenter;
    private LinearLayout secretSettingLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setNavigationTitle("设置");
        setGrayDarkStatusbar();
        showNavigationBar();
        versionNumText = findViewById(R.id.app_config_version_num);
        logoutLayout = findViewById(R.id.app_config_logout);
        logoutLayout.setOnClickListener(this);
        versionNumText.setText("当前版本 " + BaseInfo.getAppVersionName());
        redDot =findViewById(R.id.red_dot);
        aboutLayout = findViewById(R.id.setting_about_rl);
        secretSettingLayout = findViewById(R.id.ly_secret_setting);
        secretSettingLayout.setOnClickListener(this);
        findViewById(R.id.ly_personal_information_sharing).setOnClickListener(this);
        versionText = findViewById(R.id.tv_version);
        versionText.setText("当前版本" + BaseInfo.getAppVersionName());
        ClickUtils.bindClick(aboutLayout, new ClickUtils.OnClickCallback() {
            @Override
            public void onClick(View v) {
                // Only a bean flagged as needing an upgrade starts the version check; a null bean
                // or one without the flag passes the latest-version string to r.a.
                if (updateVersionBean != null && updateVersionBean.getIsNeedUpgrade()) {
                    XstoreApp.checkVersion(true);
                } else {
                    r.a(SettingActivity.this, getString(R.string.upgrade_is_latest_version));
                }
            }
        });
        findViewById(R.id.ly_secret_setting_brief_version).setOnClickListener(this);
        findViewById(R.id.ly_information_collection).setOnClickListener(this);
        findViewById(R.id.ly_permission_description).setOnClickListener(this);
        findViewById(R.id.ly_personal_information_sharing).setOnClickListener(this);
        findViewById(R.id.ly_close_account).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        updateVersionBean = XstoreApp.getUpdateVersionBean();
        presenter = new MerchantPresenter(this, presenterCallback);
        // showUpgradeHint writes to versionText and redDot from initView, so initView must already
        // have run.
        if (updateVersionBean != null && updateVersionBean.getIsNeedUpgrade()) {
            showUpgradeHint();
        }
    }


    /**
     * Only index 0 leads to sign-out; any other index is ignored.
     */
    WjActionSheetDialog.ActionSheetListener logoutSheetListener = new WjActionSheetDialog.ActionSheetListener() {
        @Override
        public void onItemClick(int index) {
            if (index == 0) {
                // The push binding is removed here with the push id, and again in logout with a
                // user pin after the presenter answers.
                MixPushManager.unBindClientId(SettingActivity.this, UserUtils.getPushId());
                presenter.logout();
            }
        }
    };

    private MerchantPresenter.MerchantCallback presenterCallback = new MerchantPresenter.MerchantCallback() {
        @Override
        public void onStateLoaded(StateBeanData stateBeanData) {

        }

        @Override
        public void onMerchantInfoLoaded(JoinShopExtendModel joinShopExtendModel) {

        }

        // Only logs; nothing on this screen uses merchant info.
        @Override
        public void onMerchantInfoError(String message) {
            Log.i("WjAppconfig","获取门店入驻信息失败");
        }

        // Local sign-out runs whether or not the server call succeeded; isSuccess only decides
        // which pin unbinds push.
        @Override
        public void onLogoutResult(boolean isSuccess) {
            logout(isSuccess);
        }

        // Nothing is cleared here, and the screen stays open.
        @Override
        public void onLogoutFailed() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_config_logout:
                new WjActionSheetDialog(this, "您确认要退出该账号么？", "退出登录", "取消", logoutSheetListener)
                        .show();
                sendClick("hyt_1589249574360|13");
                break;
            case R.id.ly_secret_setting:
                SecretSettingActivity.start(this);
                break;
            case R.id.ly_close_account:
                // f.a receives the contact text, a button label, an icon and a listener that only
                // dismisses the dialog.
                f.a(this, "请您联系您的客户经理或拨打4000000000客服电话", false, "我知道了", getResources().getDrawable(R.mipmap.mine_phone_not_bind), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ly_secret_setting_brief_version:
                openWebPage("https://app.example/PrivacyPolicy", "隐私政策简要版");
                break;
            case R.id.ly_information_collection:
                openWebPage("https://app.example/Personainformation", "个人信息收集清单");
                break;
            case R.id.ly_permission_description:
                openWebPage("https://app.example/permissionList", "应用权限说明");
                break;
            case R.id.ly_personal_information_sharing:
                openWebPage("https://app.example/PersonalShareList", "个人信息共享清单");
                break;
        }

    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a web view already in the task and drops the screens above
     * it, instead of stacking a new one.
     */
    private void openWebPage(String url, String title) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setTitle(title);
        WebViewActivity.startIfHttp(this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void showUpgradeHint() {
        versionText.setText(getString(R.string.update_version));
        redDot.setVisibility(View.VISIBLE);
        versionText.setTextColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * The pin comes from UserManagerUtils on success and from UserUtils otherwise; the unbind runs
     * before the cache and user clearing calls, and the events are posted before finish.
     */
    private void logout(boolean isSuccess) {
        if (isSuccess) {
            MixPushManager.unBindClientId(this, UserManagerUtils.getInstance().getUserInfo().getUserpin());
        } else {
            MixPushManager.unBindClientId(this, UserUtils.getPin());
        }

        CacheUtils.clearCache();
        UserUtils.clearUser(this);
        // Subscribers receive plain String events, so these exact texts are the messages; changing
        // them cuts off any subscriber matching them.
        EventBus.getDefault().post("点击退出登录按钮");
        EventBus.getDefault().post("跳转到登录页面");
        finish();
    }


}
