/*
 * Home screen: it sets up a navigation bar with scan and profile buttons, places HomeFragment in
 * the container and binds the push client id to the user's pin. onCreate and onWindowFocusChanged
 * are wrapped in SentryTimeWatcher start and end calls, and the focus handler uploads the recorded
 * times. Each onResume reads a component class name through a_2 and, unless it is the web view
 * activity, sends a logged-out user to login. A network-change receiver is registered in onStart
 * and unregistered in onStop.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.boredream.bdcodehelper.a_2;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.fragment.HomeFragment;
import com.jd.hyt.receiver.NetChangeReceiver;
import com.jd.hyt.utils.FragmentUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.sentry.SentryTimeWatcher;
import com.jd.sentry.annotation.StartupMainActivity;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

@StartupMainActivity
public class MainActivity extends BaseActivity{

    /**
     * Created anew on every onStart, so onStop unregisters the instance registered by the matching
     * onStart.
     */
    private NetChangeReceiver netChangeReceiver = null;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SentryTimeWatcher.recordMethodTimeStart();
        // Recorded before super.onCreate, so the measured startup span covers the base class setup
        // too.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.MainActivity");
        super.onCreate(savedInstanceState);

        /**
         * 检测更新
         */
        XstoreApp.checkVersion(false);
        SentryTimeWatcher.recordMethodTimeEnd();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setIsDarkStatusbar(false);
        setNavigationTitle("首页");
        setNavigationBarBg(R.color.white);
        setNavigationLeftButton(R.mipmap.ic_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanCodeActivity.start(MainActivity.this, 2, "扫一扫", "扫描考试二维码");
            }
        });
        setNavigationRightButton(R.mipmap.ic_profile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalMeActivity.start(MainActivity.this);
            }
        });
        setCouldDoubleBackExit(true);
    }

    @Override
    protected void initData() {

        FragmentUtils.add(getSupportFragmentManager(), HomeFragment.newInstance(), R.id.main_fragment_container);

        //绑定clientid
        MixPushManager.bindClientId(this, UserUtils.getPin());
    }

    @Override
    protected void onResume() {
        super.onResume();

        String name = a_2.a().b().getComponentName().getClassName();
        Log.i(TAG,"====onResume===name====="+ name);
        // When the reported component is WebViewActivity, the login check is skipped and onPause
        // is invoked directly.
        if("com.jd.hyt.h5.WebViewActivity".equals(name)){
            onPause();
        }else {
            if (!UserUtils.isLogin()) {
                Log.i(TAG,"====onResume====检测到未登录=====");
                LoginActivityNew.start(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver,intentFilter);
    }

    @Override
    protected void onStop() {
        try {
            // super.onStop is wrapped so an exception from it is printed and the receiver is still
            // unregistered.
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterReceiver(netChangeReceiver);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SentryTimeWatcher.recordMethodTimeStart();
        super.onWindowFocusChanged(hasFocus);
        SentryTimeWatcher.recordMethodTimeEnd();
        // Upload runs on every focus change, both gaining and losing focus, after the timed span
        // closes.
        SentryTimeWatcher.upload();
    }
}
