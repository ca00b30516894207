package com.jd.hyt.mallnew.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a WeChat mini program from a share panel, through WeChat's public mini-program link.
 */
public class MiniProgramLauncher {
    private final Activity activity;

    public MiniProgramLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without WeChat on the phone the user is told so and nothing opens.
     */
    public void launch(String miniAppId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?appid=" + Uri.encode(miniAppId)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
