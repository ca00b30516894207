package com.jd.hyt.utils;

import android.app.Activity;

import com.jd.hyt.R;
import com.jd.hyt.emergency.share.bean.ShareToWebBean;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;

/**
 * Opens the share SDK's panel for a product (or the app) and tells the listener which channel
 * the user tapped ("Wxfriends", "Wxmoments", "QQfriends", "CopyURL", "QRCode", "MiniApp"), with
 * code CODE_CLICK.
 */
public class ShareDialogHelper {

    /** The code onClickBtn gets for a tap on a channel. */
    public static final int CODE_CLICK = 1;

    private static final int REQUEST_CODE = 1;

    public interface ShareClickListener {
        void onClickBtn(String type, int code);
    }

    /**
     * Shares a product: its name as the title and text, its picture, and the share picture info.
     */
    public void showShareDialog(Activity activity, String skuName, String skuId, boolean isZhuanLian,
                                WareBusinessShareImageInfo imageInfo, String imageUrl, boolean isCommission,
                                boolean isShop, ShareClickListener listener) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(skuName);
        shareInfo.setTitleTimeline(skuName);
        shareInfo.setWxcontent(skuName);
        shareInfo.setWxMomentsContent(skuName);
        shareInfo.setIconUrl(imageUrl);
        shareInfo.setWareBusinessShareImageInfo(imageInfo);
        open(activity, shareInfo, listener);
    }

    /** Shares a product of a web page: its name, picture and short link. */
    public void showShareDialog(Activity activity, ShareToWebBean bean, boolean isCommission,
                                ShareClickListener listener) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(bean.getSkuName());
        shareInfo.setTitleTimeline(bean.getSkuName());
        shareInfo.setWxcontent(bean.getSkuName());
        shareInfo.setWxMomentsContent(bean.getSkuName());
        shareInfo.setIconUrl(bean.getImgUrl());
        shareInfo.setUrl(bean.getShortUrl());
        shareInfo.setClipContent(bean.getShortUrl());
        open(activity, shareInfo, listener);
    }

    /** Shares the app itself (the home menu's share entry). */
    public void show(Activity activity) {
        ShareInfo shareInfo = new ShareInfo();
        String appName = activity.getString(R.string.app_name);
        shareInfo.setTitle(appName);
        shareInfo.setTitleTimeline(appName);
        open(activity, shareInfo, null);
    }

    private void open(Activity activity, ShareInfo shareInfo, final ShareClickListener listener) {
        ShareUtil.startShareActivityForCallback(activity, shareInfo, REQUEST_CODE, null, new ShareUtil.CallbackListener() {
            @Override
            public void onComplete(Object result) {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onCancel() {
            }
        }, new ShareUtil.ClickCallbackListener() {
            @Override
            public void onClick(String channel) {
                if (listener != null) {
                    listener.onClickBtn(channel, CODE_CLICK);
                }
            }
        });
    }
}
