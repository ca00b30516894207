/*
 * Application base class that keeps a static reference to itself for getInstance and gives its
 * context to PreferenceHelper in attachBaseContext, which runs before onCreate, so preferences
 * work during startup. getInstance returns null until onCreate has stored the instance.
 */
package com.jd.rx_net_login_lib.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.jd.rx_net_login_lib.util.PreferenceHelper;

import java.util.concurrent.ConcurrentHashMap;

public class NetApplication extends MultiDexApplication {
    private static NetApplication application;

    public ConcurrentHashMap<String, Object> dnsCacheMap = new ConcurrentHashMap<>();
    public boolean isdns = true;

    public static NetApplication getInstance() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PreferenceHelper.setAppContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    //退出登录
    public void cleanLoginStatus() {

    }

    //登录成功后的状态
    public boolean isLogin() {
        return false;
    }

    //启动登录界面
    public void startLoginActivity() {

    }
}
