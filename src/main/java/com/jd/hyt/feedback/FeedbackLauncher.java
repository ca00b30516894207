package com.jd.hyt.feedback;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;

/**
 * Opens the feedback (意见反馈) pages.
 */
public class FeedbackLauncher {

    /** Address of the feedback form: empty. */
    public static final String FEEDBACK_URL = "";

    /**
     * Opens the feedback form (a banner key or a menu entry).
     */
    public static void start(Activity activity) {
        open(activity, FEEDBACK_URL);
    }

    /**
     * Opens a feedback page the server linked to (a message or a push), as it is: the web screen
     * keeps its own title and shows no share button.
     */
    public static void open(Activity activity, String url) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(false);
        WebViewActivity.startIfHttp(activity, bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
