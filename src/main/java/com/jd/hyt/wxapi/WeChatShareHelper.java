package com.jd.hyt.wxapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shares a picture or a web page to WeChat through the system share intent: scene 1 is a chat
 * (好友), scene 2 the moments (朋友圈). The web page is set piece by piece before shareWebPage.
 * Callers may share from a background thread, so the notice for a missing WeChat is posted to
 * the main thread.
 */
public class WeChatShareHelper {
    private static final String WECHAT = "com.tencent.mm";
    private static final String SCENE_SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String SCENE_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private Context appContext;
    private int shareScene = 1;
    private String imageUrl;
    private String title;
    private String description;
    private String webUrl;

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setShareScene(int shareScene) {
        this.shareScene = shareScene;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void shareImage(Context context, Bitmap bitmap) {
        Intent intent = newShareIntent();
        putImage(context, intent, bitmap);
        send(context, intent);
    }

    /**
     * The page goes as its title, description and address; the thumbnail (downloaded from the
     * image address) goes with it when there is one.
     */
    public void shareWebPage(Context context, Bitmap thumb) {
        Intent intent = newShareIntent();
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, webUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putExtra("Kdescription", text.toString());
        if (thumb != null) {
            putImage(context, intent, thumb);
        } else {
            intent.setType("text/plain");
        }
        send(context, intent);
    }

    private Intent newShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT, shareScene == 2 ? SCENE_TIMELINE_UI : SCENE_SESSION_UI));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void putImage(Context context, Intent intent, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", imageUrl);
        intent.setType("image/*");
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        }
    }

    private void send(Context context, Intent intent) {
        final Context target = appContext != null ? appContext : context.getApplicationContext();
        try {
            target.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(target, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
