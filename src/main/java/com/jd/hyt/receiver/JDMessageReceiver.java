/*
 * Receives MixPush messages and turns each into a system notification that opens
 * MessageListActivity. On a tap, it opens MainNewActivity, with message details only when the user
 * is logged in. Both paths call perseMsgString, which parses the JSON text into instance fields
 * (title, content, message id, url, expiry, mark type, flowId). The callers then read those
 * fields, so parsing must come first. On API 26 and above, a channel with the package name as id
 * is created before each notification is built; older versions use the plain Notification.Builder.
 */
package com.jd.hyt.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.boredream.bdcodehelper.b.e;
import com.jd.hyt.R;
import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.activity.MessageListActivity;
import com.jd.hyt.utils.UserUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.push.lib.MixPushMessageReceiver;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JDMessageReceiver extends MixPushMessageReceiver {
    private static final String TAG = "MyReceiver";
    String deviceTokenSrc;
    String echo;
    String bannerUrl;
    String msgType;
    /**
     * Filled by perseMsgString. A failed or partial parse leaves values from an earlier parse on
     * the same instance in place.
     */
    private String mTitle;
    private String mContent;
    private int mMarkType;
    private String url;
    private long mMsgId;
    private String overDate;
    /**
     * Starts as empty text rather than null; optString also yields empty text when flowId is
     * absent.
     */
    private String flowId = "";
    private static final String CHANNEL_ID = "jdwanjia";
    private static final String CHANNEL_NAME = "京东商选消息通知";

    @Override
    public void onPushMessage(Context context, String message) {
        Log.e(TAG, "====onPushMessage===msg==" + message);
        showNotification(context, message);
    }

    @Override
    public void onClickMessage(Context context, String message, int customContentString) {
        Log.i(TAG, "======onClickMessage===" + message + "-----" + customContentString);
        MixPushManager.openPushInfo(context, message);
        Intent intent = new Intent(context, MainNewActivity.class);
        if (UserUtils.isLogin()) {
            perseMsgString(message);
            intent.putExtra("msgId", mMsgId);
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            if (!TextUtils.isEmpty(overDate)) {
                intent.putExtra("overDate", overDate);
            }
            intent.putExtra("flowId", flowId);
            intent.putExtra("isMsg", true);
            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
            // Sets the same component the constructor gave, so the target remains MainNewActivity.
            intent.setClass(context, MainNewActivity.class);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity;
        // CLEAR_TOP clears any activities above an existing MainNewActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onToken(Context context, String token, int errorCode) {
        // Asks MixPushManager for the device token again; the token passed in is only logged.
        MixPushManager.getDeviceToken(context);
        Log.e(TAG, token + "--" + errorCode);
    }

    /**
     * Null input changes nothing. title, payload and extras use optString, which gives empty text
     * when a key is missing. Inside extras, getString throws on a missing sxmsgId, sxcontent or
     * markType and jumps to the catch. For example, a message with no extras makes new
     * JSONObject("") throw, so mMsgId, url, overDate and mMarkType keep their earlier values.
     */
    private void perseMsgString(String message) {
        if (message != null) {
            JSONObject messageJson;
            try {
                messageJson = new JSONObject(message);
                mTitle = messageJson.optString("title");
                mContent = messageJson.optString("payload");
                String supplementExtrasString = messageJson.optString("extras");
                flowId = messageJson.optString("flowId");
                JSONObject supplementExtrasJson = new JSONObject(supplementExtrasString);
                if (supplementExtrasJson != null) {
                    // parseLong and parseInt throw NumberFormatException on non-numeric text, and
                    // that exception stops parsing like a JSONException.
                    mMsgId = Long.parseLong(supplementExtrasJson.getString("sxmsgId"));
                    url = supplementExtrasJson.getString("sxcontent");
                    // overDate is replaced only when expiryTime is present, so a message without
                    // it keeps any earlier overDate.
                    if (url != null && supplementExtrasJson.has("expiryTime")) {
                        overDate = supplementExtrasJson.optString("expiryTime");
                    }
                    mMarkType = Integer.parseInt(supplementExtrasJson.getString("markType"));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the package name as the channel id, matching setChannelId and the builder in
     * showNotification. On API 26 and above, the channel's settings decide vibration and lights,
     * not the builder's defaults.
     */
    private void createNotificationChannel(Context context) {
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel); // 创建渠道
            Log.i(TAG, "====createChannel=====success=====");

        }
    }

    private void showNotification(Context context, String msgJson) {
        Log.e(TAG, "====showNotification====msgJson==" + msgJson);
        // One random int serves as both the PendingIntent request code and the notification id, so
        // separate messages normally get separate notifications and intents; a repeated value
        // would replace the earlier notification.
        int msgId = new Random().nextInt();
        // Parses before any of the fields are read below.
        perseMsgString(msgJson);
        Intent intent = null;
        intent = new Intent(context, MessageListActivity.class);
        Log.i(TAG, "====showNotification=====url===" + url + "====msgId==" + mMsgId);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        intent.putExtra("msgId", mMsgId);
        if (!TextUtils.isEmpty(overDate)) {
            intent.putExtra("overDate", overDate);
        }
        PendingIntent show = null;

        if (TextUtils.isEmpty(mTitle)) {
            // A missing or empty title falls back to e.c(context).
            mTitle = e.c(context);
        }
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent that matches this one before
            // a new one is created.
            show = PendingIntent.getActivity(context, msgId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            Log.i(TAG, "=======show is null======");
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            Log.i(TAG, "=======8.0以上=========");
            // Runs for every message; creating a channel with an id that already exists keeps a
            // single channel for that id.
            createNotificationChannel(context);
            notification = new NotificationCompat.Builder(context, context.getPackageName())
                    .setSmallIcon(R.mipmap.app_logo)
                    .setContentTitle(mTitle != null ? mTitle : null) // 设置下拉列表里的标题
                    .setContentText(mContent != null ? mContent : null) // 设置上下文内容
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setChannelId(context.getPackageName()) // 集成8.0，必须要设置
                    .setContentIntent(show)
                    .setWhen(System.currentTimeMillis())
                .build();
        } else {
            Log.i(TAG, "=======8.0以下=========");
            Notification.Builder mBuilder = new Notification.Builder(context);
            mBuilder.setSmallIcon(R.mipmap.app_logo);
            if (mTitle != null) {
                mBuilder.setContentTitle(mTitle);
            }
            if (mContent != null) {
                mBuilder.setContentText(mContent);
            }
            if (show != null) {
                mBuilder.setContentIntent(show);
            }
            mBuilder.setAutoCancel(true);
            notification = mBuilder.build();
            // Below API 26, the light, auto-cancel, sound and time settings are written straight
            // into the built Notification, and defaults is set to DEFAULT_SOUND only.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.when = System.currentTimeMillis();
        }
        ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).notify(msgId,
                notification);
        Log.i(TAG, "=======发送完成========");

    }
}
