package com.jd.hyt.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.activity.HelpCenterActivity;
import com.jd.hyt.activity.TopGrossingActivity;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.coupon.MyCouponRnActivity;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.live.LiveActivity;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.jd.hyt.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

/**
 * Where the server's links lead. A link is a type (activityType) and a value (linkUrl), as in
 * pushes, the launch advertisement and the configured entries of the "我的" page:
 * 1 a web page, 2 a goods category ("first|second,third" ids), 3 a product (sku), 4 a keyword
 * search, 5 an in-app page key (see {@link #jump}), 6 a phone number, 7 nothing, 8 a live room.
 * Anything else asks the user to update the app.
 */
public class MsgConstans {
    static final String UPGRADE = "请升级最新版本谢谢";

    public static void jumpBase(ClickDataBean bean, Activity activity) {
        String link = bean.getLinkUrl();
        String type = bean.getActivityType() == null ? "" : bean.getActivityType();
        switch (type) {
            case "1":
                if (!TextUtils.isEmpty(link)) {
                    if (link.contains("BestsellerList")) {
                        TopGrossingActivity.start(activity);
                    } else {
                        toDetailH5(link, true, true, activity);
                    }
                }
                break;
            case "2":
                if (!TextUtils.isEmpty(link)) {
                    GoodsFilterBean filter = new GoodsFilterBean();
                    String[] ids = link.replace("|", ",").split(",");
                    if (ids.length > 0) {
                        filter.setFirstCategoryId(ids[0]);
                    }
                    if (ids.length > 1) {
                        filter.setSecondCategoryId(ids[1]);
                    }
                    if (ids.length > 2) {
                        filter.setThirdCategoryId(ids[2]);
                    }
                    filter.setHide(false);
                    GoodsListActivity.start(activity, filter);
                }
                break;
            case "3":
                if (!TextUtils.isEmpty(link)) {
                    ProductDetailsJump.jump(activity, Long.parseLong(link.trim()));
                }
                break;
            case "4":
                GoodsFilterBean keywordFilter = new GoodsFilterBean();
                keywordFilter.setKeyword(link);
                keywordFilter.setHide(false);
                GoodsListActivity.start(activity, keywordFilter);
                break;
            case "5":
                if (link != null) {
                    jump(activity, link);
                }
                break;
            case "6":
                if (!TextUtils.isEmpty(link)) {
                    o.a(activity, link);
                }
                break;
            case "7":
                break;
            case "8":
                if (!TextUtils.isEmpty(link)) {
                    getMarketpopLive(com.jd.hyt.utils.UserUtils.getPin(), Long.parseLong(link.trim()), activity);
                }
                break;
            default:
                ToastUtils.show(activity, UPGRADE);
                break;
        }
    }

    /**
     * Opens the in-app page a key names: helpcenter, Bestseller, coupons, myprototype. Other keys
     * name pages this build does not hold, and the user is asked to update the app.
     */
    public static void jump(Activity activity, String key) {
        switch (key.trim()) {
            case "helpcenter":// 帮助中心
                HelpCenterActivity.start(activity, "帮助中心");
                break;
            case "Bestseller":// 畅销榜
                TopGrossingActivity.start(activity);
                break;
            case "coupons":// 我的优惠券
                MyCouponRnActivity.start(activity);
                break;
            case "myprototype":// 我的样机
                PrototypeManageWebViewActivity.start(activity, true);
                break;
            default:
                ToastUtils.show(activity, UPGRADE);
                break;
        }
    }

    /**
     * Opens a web page. A "?sharetype=jdsxnoshare" or "?sharetype=jdsxyesshare" marker in the
     * address decides the share button instead of showShare; an address that is not http(s)
     * opens nothing.
     */
    public static void toDetailH5(String url, boolean showShare, boolean isTongTianTa, Activity activity) {
        if (url == null) {
            return;
        }
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(showShare);
        bean.setTongTianTa(isTongTianTa);
        if (url.contains("?sharetype=jdsxnoshare")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttp(activity, bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Asks the server about a live room for this user and opens the room it answers; a failed
     * request is shown as a toast.
     */
    public static void getMarketpopLive(String pin, long liveId, final Activity activity) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.getMarketPopLiveInfo(pin, liveId)
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<MarkPopLiveDataBean>(activity, null, true, true) {
                    @Override
                    public void onSuccess(MarkPopLiveDataBean data) {
                        if (data.getData() != null) {
                            LiveActivity.startActivity(activity, data.getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
