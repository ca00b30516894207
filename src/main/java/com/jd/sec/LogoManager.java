/*
 * Keeps a lazily created, double-checked singleton that initialises LogoContext once with the
 * application context and forwards to the LogoClient singleton. refresh records the chosen server
 * location in the static serverLocationValue and asks LogoClient to refresh, but returns at once
 * on the main thread. Code on the UI thread therefore uses refreshAsync, which runs the same
 * refresh on a new thread. getLogoInfo reads the current value from LogoClient, or returns an
 * empty string when no context is held.
 */
package com.jd.sec;

import android.content.Context;
import android.os.Looper;

import logo.LogoClient;
import logo.LogoContext;

/**
 * desc 商陆花管理类
 **/
public class LogoManager {


    /**
     * volatile, so a thread passing the unsynchronized first check sees a fully constructed
     * instance.
     */
    private static volatile LogoManager instance;
    private Context appContext;
    //参考 {@link ServerLocation}
    public static int serverLocationValue = ServerLocation.CHA.getLocationValue();

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static LogoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoManager.class) {
                if (instance == null) {
                    instance = new LogoManager(context);
                }
            }
        }
        return instance;
    }


    private LogoManager(Context context) {
        // Holding the application context keeps the singleton from retaining an Activity passed by
        // the first caller.
        this.appContext = context.getApplicationContext();
        LogoContext.init(appContext);
    }


    public void refreshDefault() {
        this.refresh(ServerLocation.CHA);
    }


    public void refresh(ServerLocation location) {
        Looper mainLooper = Looper.getMainLooper();
        // Returns without refreshing, and without updating serverLocationValue, when called on the
        // main thread.
        if (appContext == null || mainLooper == null || Thread.currentThread() == mainLooper.getThread()) {
            return;
        }
        // A null location resets the value to CHA, which is 1.
        if (location != null) {
            serverLocationValue = location.getLocationValue();
        } else {
            serverLocationValue = ServerLocation.CHA.getLocationValue();
        }
        LogoClient logoClient = LogoClient.getInstance(appContext);
        logoClient.refresh();
    }


    /**
     * 刷新对商陆花的获取
     */
    public void refreshAsync(final ServerLocation location) {
        // Each call starts a new, unpooled thread. Overlapping calls each write
        // serverLocationValue, and the last one to run wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refresh(location);
            }
        }).start();
    }


    public String getLogoInfo() {
        String logo = "";
        if (appContext != null) {
            LogoClient logoClient = LogoClient.getInstance(appContext);
            logo = logoClient.getLogoInfo();
        }
        return logo;
    }

    public static enum ServerLocation {
        //国内CHA
        CHA(1),
        //东南亚IDA
        IDA(2),
        //泰国TH
        TH(3);

        private int locationValue;

        private ServerLocation(int value) {
            this.locationValue = value;
        }

        public int getLocationValue() {
            return this.locationValue;
        }
    }


}
