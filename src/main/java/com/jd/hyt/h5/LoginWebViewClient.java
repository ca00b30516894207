/*
 * Turns selected navigations inside an embedded web page into native actions: login redirects,
 * phone calls, clipboard copies, external-app intents, in-app product and purchase screens, and a
 * login-callback scheme. A callback that carries a token either binds an account or exchanges a
 * safeToken for an app login. The exchange then starts a chain of network calls: user base info,
 * whitelist check, shop config, join-shop audit and login validation, where each callback decides
 * the next step. The steps share the hosting activity, which most branches finish, and write their
 * results through UserUtils. Page-finished and load-error events are forwarded to a
 * WebPageListener.
 */
package com.jd.hyt.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.activity.LoginActivityNew;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CommonCheckWhiteDataBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.ConmmonLoginValDataBean;
import com.jd.hyt.bean.DiqinManagerInfo;
import com.jd.hyt.bean.JoinShopModel;
import com.jd.hyt.bean.ShopInfoByPinModel;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.goods.GoodsCartActivity;
import com.jd.hyt.live.LoginFailActivity;
import com.jd.hyt.mallnew.PurchaseGoodsActivity;
import com.jd.hyt.presenter.Presenter;
import com.jd.hyt.presenter.ShopPresenter;
import com.jd.hyt.utils.CacheUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.net.NetLogger;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.phone.PhoneCallHelper;
import com.jd.rx_net_login_lib.toast.ToastHelper;
import com.jd.sentry.performance.network.instrumentation.x5webview.ShooterX5WebViewClient;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.sdk.utils.devices.DeviceUtil;
import com.tencent.smtt.sdk.WebView;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public class LoginWebViewClient extends ShooterX5WebViewClient {
    private LifecycleProvider lifecycleProvider;
    private WebPageListener webPageListener;
    private Activity activity;
    private BaseObserver.Callback loginCallback;
    private ShopPresenter shopPresenter;
    /**
     * When true, product-page links are opened in a new in-app web screen by filterUrl instead of
     * loading in the current page.
     */
    private boolean productInAppEnabled = false;
    /**
     * Read only while productInAppEnabled is false, to decide whether an in-place product page
     * hides the right navigation button.
     */
    private boolean productPageFlag = false;
    /**
     * Holds the pin read just before exitLogin, so the push unbind call gets the pin of the
     * session being ended.
     */
    private String lastPin;
    /**
     * Chooses how the "orderDetail" jump is handled: open the order list screen and close, or
     * return orderId and orderPrice to the caller as an activity result.
     */
    boolean useOrderListPage = false;

    /**
     * Leaves useOrderListPage false, so "orderDetail" jumps return the order as an activity
     * result.
     */
    public LoginWebViewClient(Activity activity, LifecycleProvider lifecycleProvider, BaseObserver.Callback loginCallback, boolean productInAppEnabled, boolean productPageFlag, WebPageListener listener) {
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
        this.loginCallback = loginCallback;
        this.webPageListener = listener;
        this.productInAppEnabled = productInAppEnabled;
        this.productPageFlag = productPageFlag;
    }

    /**
     * Same wiring as the first constructor, plus the choice of order-detail handling.
     */
    public LoginWebViewClient(Activity activity, LifecycleProvider lifecycleProvider, BaseObserver.Callback loginCallback, boolean productInAppEnabled, boolean productPageFlag, WebPageListener listener,
                              boolean useOrderListPage) {
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
        this.loginCallback = loginCallback;
        this.webPageListener = listener;
        this.productInAppEnabled = productInAppEnabled;
        this.productPageFlag = productPageFlag;
        this.useOrderListPage = useOrderListPage;
    }

    /**
     * Only logs the URL, then defers to the base client.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        NetLogger.debug("MyWebViewClient", "========onPageStarted ==url==" + url);
    }


    /**
     * Returning true cancels the WebView load. The checks run in order: an empty URL is swallowed,
     * filterUrl handles login, phone, copy and jump links, and then the contains-based schemes are
     * tried. Anything left loads normally through the base client.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // filterUrl runs before the contains checks below, so a URL that matches both is handled
        // by filterUrl first.
        boolean HandleFilterUrl = filterUrl(url);
        if (HandleFilterUrl) {
            return true;
        }
        // A URL containing this text anywhere is swallowed. If the host is a WebViewActivity, that
        // screen is also closed.
        if (url.contains("openapp.jdmobile")) {
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).finish();
            }
            return true;
        }

        if (url.contains("opensxlive://jumpCart")) {
            GoodsCartActivity.start(activity);
            return true;
        }
        // Any URL containing "USERINFO" is answered by calling the page's systemInfoHandler
        // JavaScript function with a JSON object of the pin, the user name and two fixed tenant
        // fields. The navigation itself is cancelled.
        if(url.contains("USERINFO")){
            Map<String,String> userInfoMap = new HashMap<>();
            userInfoMap.put("userPin",UserUtils.getPin());
            userInfoMap.put("userName",UserUtils.getUserName());
            userInfoMap.put("tenantId","19");
            userInfoMap.put("tenantName","3c-供应链赋能业务部");
            webView.loadUrl("javascript:systemInfoHandler(" + JsonUtils.toJson(userInfoMap) + ")");
            return  true;
        }

        if (url.contains("opensxlive://jumpDetail")) {
            int type = 0;
            String id = null;
            String[] split = url.split("jumpDetail?");
            if (split != null && split.length >= 2) {
                String[] args = split[1].split("&");
                for (int i = 0; i < args.length; i++) {
                    // A non-numeric first value makes Integer.parseInt throw NumberFormatException
                    // out of this method.
                    if (i == 0)
                        type = Integer.parseInt(args[i].substring(args[i].indexOf("=") + 1));
                    if (i == 1)
                        id = args[i].substring(args[i].indexOf("=") + 1);
                }

                // Only type 1 with a non-empty id opens the native product detail. Other types
                // fall through to normal loading.
                if (!TextUtils.isEmpty(id) && type == 1) {
                    long activityId = Long.valueOf(id);
                    Bundle bundle = new Bundle();
                    bundle.putLong("", activityId);
                    bundle.putInt("sourceType", 1);
                    ProductDetailsJump.jump(activity, Long.parseLong(id));
                    return true;
                }
            }
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Applies native tweaks that depend on the loaded URL, notifies the listener, and then calls
     * the base client.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (url != null) {

            //商品详情 applet
            if (url.startsWith("https://item.m.jd.com/product") ||
                    url.startsWith("") ||
                    url.startsWith("https://jdstudy-mobile.jd.com")) {


                // The first loadUrl defines hideOther, which hides the element with id m_header,
                // and the second calls it. The definition has to run before the call.
                String js = "javascript:" +
                        "function hideOther() {" +
                        "document.getElementById('m_header').style.display='none';" +
                        "}";
                view.loadUrl(js);
                view.loadUrl("javascript:hideOther();");
            } else {
                // For pages outside the listed hosts, the page's document title becomes the native
                // navigation title and the right navigation button is hidden. This only happens
                // when the title is non-empty and the host is a WebViewActivity.
                if (!url.startsWith("") &&
                        !url.startsWith("https://standard.m.jd.com") &&
                        !url.startsWith("https://standardbeta.m.jd.com") &&
                        !url.startsWith("https://3.cn") &&
                        !url.startsWith("https://union-click.jd.com")) {
                    NetLogger.info("MyWebViewClient", "" + url);

                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title) && activity != null && activity instanceof WebViewActivity) {
                        ((WebViewActivity) activity).hideRightNav();
                        ((WebViewActivity) activity).setNavigationTitle(title);
                    }
                }
                // Activity detail pages also hide the right navigation button.
                String url1 = "https://jdsxace.jd.com/ActivityDetail?Activityid=";
                if(url.startsWith(url1) || url.startsWith("")){
                    ((WebViewActivity) activity).hideRightNav();
                }
            }
        }
        // The listener sees the page after the native tweaks above and before the base client's
        // own handling.
        if (webPageListener != null) {
            webPageListener.onPageFinished2(view, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webPageListener != null) {
            webPageListener.onReceivedError2(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 过滤url
     *
     * @param url
     */

    private boolean filterUrl(String url) {
        // Returns true when the URL was handled natively and false to let shouldOverrideUrlLoading
        // keep checking. A URL whose action is "login" opens the login screen and finishes the
        // host. Because that branch has no return, the prefix checks below still run, and the
        // method returns false unless one of them matches.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // the query may carry login tokens, so it is left out of the log
        NetLogger.debug("MyWebViewClient", "========filterUrl ==url==" + url.split("\\?")[0]);
        // The action parameter comes from the undecoded URL. A parse failure resets type to empty,
        // so the login branch is skipped.
        Uri uri = null;
        String type = "";
        try {
            uri = Uri.parse(url);
            type = uri.getQueryParameter("action");
        } catch (Exception e) {
            type = "";
        }
        // The decoded text replaces url, so later prefix checks and substrings see decoded
        // characters while uri keeps the raw query. For example, "copy:a%20b" copies "a b".
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String protocol = uri.getScheme();

        NetLogger.debug("webviewclient", "====filterUrl: " + url.split("\\?")[0]);
        if (!TextUtils.isEmpty(type) && "login".equals(type)) {
            LoginActivityNew.start((Context) activity);
            activity.finish();
        } else if ("jdlogin.safecheck.jdmobile".equals(protocol)) {
            if (null == uri) {
                return true;
            }
            // The callback counts as a login callback if the query contains typelogin_in=wjlogin,
            // either as a JSON fragment or as a plain parameter. A token (read only when status is
            // "true") is used first to bind an account. Otherwise safe_token is exchanged for an
            // app login. If neither is present, a bind-failure toast is shown. The branch always
            // returns true, so the WebView never loads this scheme.
            try {
                String query = uri.getQuery();
                if (TextUtils.isEmpty(query)) {
                    return true;
                }

                if (query.contains("\"typelogin_in\":\"wjlogin\"")
                        || "wjlogin".equals(uri.getQueryParameter("typelogin_in"))) {
                    String status = uri.getQueryParameter("status");
                    String safeToken = uri.getQueryParameter("safe_token");
                    String token = "";
                    // A missing status parameter makes this call throw, and the catch below turns
                    // that into the bind-failure toast.
                    if (status.equals("true")) {
                        token = uri.getQueryParameter("token");
                    }
                    if (!TextUtils.isEmpty(token)) {
                        bindAccount(token);
                    } else {
                        if (!TextUtils.isEmpty(safeToken)) {
                            loginBackToApp(safeToken);
                        } else {
                            ToastHelper.show(activity, activity.getString(R.string.accout_bind_fail));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.show(activity, activity.getString(R.string.accout_bind_fail));
            }
            return true;
        } else if ((url.startsWith("http://") || url.startsWith("https://"))
                && url.contains("passport.m.jd.com/user/login.action")) {
            // The web login page is never shown. The returnurl value is taken by skipping the 10
            // characters of "returnurl=" after its first occurrence, and indexOf(...) > 0 requires
            // that occurrence not to be at the very start.
            String exceptionUrl = "";
            if (url.indexOf("returnurl") > 0) {
                exceptionUrl = url.substring(url.indexOf("returnurl=") + 10);
            }
            try {
                URLDecoder.decode(exceptionUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Everything after the first colon is dialed. For example, "telephone:123" calls "123".
        if (url.startsWith("telephone:") ||
                url.startsWith("")) {
            String telPhone = url.substring(url.indexOf(":") + 1);
            PhoneCallHelper.call(activity, telPhone);
            return true;
        } else if (url.startsWith("copy:")) {
            // Everything after the first colon is copied, already URL-decoded.
            copyText(url.substring(url.indexOf(":") + 1));
            return true;
        } else if (url.startsWith("weixin:")) {
            // Hands the link to the system with ACTION_VIEW. If no installed app handles it,
            // startActivity throws, and the catch shows a toast instead.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.show(activity, "");
            }
            return true;
        } else if (productInAppEnabled && url.startsWith("https://item.m.jd.com/product")) {
            // Opens the product page in a new WebViewActivity with an empty title, and the current
            // page does not navigate.
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            appToH5Bean.setUrl(url);
            appToH5Bean.setTitle("");

            WebViewActivity.start(activity, appToH5Bean);
            return true;
        } else {
            // With both flags off, an in-place product page only hides the right navigation
            // button. The URL is not consumed and continues to the jump routing below.
            if (!productInAppEnabled && !productPageFlag && url.startsWith("https://item.m.jd.com/product")
                    && (url.contains("ptag") || !url.contains(""))) {
                NetLogger.info("MyWebViewClient","");
                if (activity != null && activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).hideRightNav();
                }
            }
            // Links whose category parameter is "jump" are routed by their des parameter.
            if (null != uri && null != uri.getScheme() && uri.getScheme().equals("")) {
                String authority = uri.getAuthority();
                String valueBean = uri.getQueryParameter("category");
                if (null != authority && authority.equals("") && null != valueBean && valueBean.equals("jump")) {
                    String des = uri.getQueryParameter("des");
                    String option = "";
                    NetLogger.debug("webviewclient", "des: " + des);
                    // A des value matching no case leaves the switch, and the method returns
                    // false.
                    switch (des) {
                        case "orderDetail":
                            // Opens the order list component by class name with a functionId
                            // extra, then closes this screen.
                            if (useOrderListPage) {
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName(activity, "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity");
                                intent.setComponent(comp);
                                Bundle bundle = new Bundle();
                                bundle.putString("functionId", "dingdanchaxun");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                // Stores orderId and orderPrice as result code 100 for the caller.
                                // The activity is not finished here, so the caller receives the
                                // result only when this screen later closes. Nothing is set if
                                // either parameter is missing.
                                String orderId = uri.getQueryParameter("orderId");
                                String price = uri.getQueryParameter("orderPrice");
                                if (null != orderId && null != price && activity != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("orderPrice", price);
                                    activity.setResult(100, intent);
                                }
                            }
                            return true;

                        // The purchase list opens in mode 0 and the commission list in mode 1.
                        // Both pass searchText, which may be null.
                        case "productList_purchase":
                            option = uri.getQueryParameter("searchText");
                            PurchaseGoodsActivity.start(activity, 0, option);
                            return true;

                        case "productList_commission":
                            option = uri.getQueryParameter("searchText");
                            PurchaseGoodsActivity.start(activity, 1, option);
                            return true;

                        // The option must parse as a long to open the native product detail. A
                        // parse failure is logged, and the navigation is consumed either way.
                        case "productDetail_purchase":
                            option = uri.getQueryParameter("");
                            NetLogger.debug("webviewclient",
                                    "" + option);
                            if (!TextUtils.isEmpty(option)) {
                                try {
                                    long activityId = Long.parseLong(option);
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("", activityId);
                                    bundle.putInt("sourceType", 1);
                                    ProductDetailsJump.jump(activity, Long.parseLong(option));
                                } catch (Exception e) {
                                    NetLogger.debug("webviewclient", "======有exception===: ");
                                    e.printStackTrace();
                                }
                            }
                            return true;

                        // Builds a product page address from the parsed id and hands it to the
                        // listener. A non-numeric id or a missing listener ends in the catch, and
                        // the navigation is still consumed.
                        case "productDetail_commission":
                            option = uri.getQueryParameter("");
                            NetLogger.debug("webviewclient", "" + option);
                            if (!TextUtils.isEmpty(option)) {
                                try {
                                    long activityId = Long.parseLong(option);
                                    webPageListener.openProductDetail("https://item.jd.com/" + activityId + ".html");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                    }
                }
            }
        }
        // Not handled here, so shouldOverrideUrlLoading continues with its own checks.
        return false;
    }

    /**
     * After the helper call returns, shows the copy-success toast.
     */
    private void copyText(String text) {
        com.boredream.bdcodehelper.b.a_2.a(activity, text);
        ToastHelper.show(activity, activity.getString(R.string.copy_data_success));
    }

    /**
     * 绑定账号
     *
     * @param tokena
     */
    private void bindAccount(String tokena) {

        // Asks the login SDK to bind the account with the callback token. Unlike loginBackToApp,
        // this only shows toasts: it neither finishes the host nor starts the shop checks.
        LoginHelper.getInstance().bindAccountLogin(tokena, new OnCommonCallback() {
            @Override
            public void onSuccess() {

                ToastHelper.show(activity, activity.getString(R.string.login_success));
            }

            @Override
            public void onError(ErrorResult error) {
                // Shows a toast only when the error message is non-empty. Otherwise the failure is
                // silent.
                if (!TextUtils.isEmpty(error.getErrorMsg())) {
                    ToastHelper.show(activity, error.getErrorMsg());
                }
            }

            @Override
            public void onFail(FailResult fail) {
                if (null != fail && !TextUtils.isEmpty(fail.getMessage())) {
                    ToastHelper.show(activity, fail.getMessage());
                }
            }
        });

    }


    /**
     * Exchanges the safeToken for an app login. On success, a BaseActivity host then requests the
     * user's base info, and that result drives the rest of the chain. A host of any other type is
     * simply finished.
     */
    private void loginBackToApp(String tokenSecond) {
        LoginHelper.getInstance().h5BackToApp(tokenSecond, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                if (activity instanceof BaseActivity) {


                    LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
                    if (null != liveApi) {
                        Map<String, String> params = new HashMap<>(3);
                        params.put("pin", UserUtils.getPin());
                        params.put("source", "");
                        params.put("version", "1.0");
                        params.put("appType", "3");
                        String json = JsonUtils.toJson(params);
                        Log.i("cpin", "requestUserBaseInfo: json = " + json);
                        // The base-info request is bound to the activity lifecycle. The later
                        // calls in the chain (whitelist, shop config, validation) are not bound
                        // and keep running after the activity finishes.
                        liveApi.getUserBaseInfo("diqin_gw_user_baseinfo_new", json)
                                .compose(new NetTransformer<>())
                                .compose(((BaseActivity) activity).<DiqinManagerInfo>bindToLifecycle())
                                .subscribe(new BaseObserver<DiqinManagerInfo>((BaseActivity) activity, (BaseActivity) activity, false, true, true) {
                                    @Override
                                    public void onSuccess(DiqinManagerInfo diqinManagerInfo) {
                                        handleUserInfo(diqinManagerInfo);
                                    }

                                    // Finishes the host first, then chooses a branch. An
                                    // unsuccessful reply with a matching message only shows a
                                    // toast. Data with a manager list and a user type starts the
                                    // whitelist check and refreshes the shop cache. Anything else
                                    // falls back to the login-validity check, but only while the
                                    // SDK still reports a login.
                                    public void handleUserInfo(final DiqinManagerInfo diqinManagerInfo) {
                                        activity.finish();
                                        if (!diqinManagerInfo.getData().isSuccess() && diqinManagerInfo.getData().getMsg() != null
                                                && diqinManagerInfo.getData().getMsg().contains("")) {
                                            ToastHelper.show(activity, "");
                                        } else if (diqinManagerInfo != null && diqinManagerInfo.getData().getDiqinManagerList() != null
                                                && diqinManagerInfo.getData().getHasUserType() != null) {
                                            Log.i("", "onSuccess: " + new Gson().toJson(diqinManagerInfo));
                                            checkWhiteList(activity, DeviceUtil.getUuid());  //检查商户是否在白名单内
                                            Presenter.clearShopCache(activity);
                                            Presenter.refreshShopCache(activity);
                                            // With a user type present, the first manager's
                                            // department number is saved, and the style flag for
                                            // that department is looked up in the newStyleFlag map
                                            // and saved.
                                            if (diqinManagerInfo.getData().getHasUserType()) {

                                                if (diqinManagerInfo.getData().getDiqinManagerList().size() > 0 &&
                                                        !TextUtils.isEmpty(diqinManagerInfo.getData().getDiqinManagerList().get(0).getDepartNo())) {
                                                    UserUtils.saveDepartNo(diqinManagerInfo.getData().getDiqinManagerList().get(0).getDepartNo());
                                                }

                                                if (diqinManagerInfo.getData().getNewStyleFlag() != null &&
                                                        diqinManagerInfo.getData().getDiqinManagerList().size() > 0 &&
                                                        null != diqinManagerInfo.getData().getNewStyleFlag().get(diqinManagerInfo.getData().getDiqinManagerList().get(0).getDepartNo())) {
                                                    UserUtils.saveNewStyleFlag(diqinManagerInfo.getData().getNewStyleFlag().get(diqinManagerInfo.getData().getDiqinManagerList().get(0).getDepartNo()));
                                                }

                                                // Records the role combination before the audit
                                                // override below.
                                                saveCpinState(diqinManagerInfo);

                                                // An already-approved shop always gets style flag 1,
                                                // overriding the value stored from the map.
                                                if (UserUtils.isAuditPassed()) { //商铺审核通过时设置
                                                    UserUtils.saveNewStyleFlag(1);
                                                }

                                            }
                                        } else {
                                            if (LoginHelper.isLogin()) {
                                                checkLoginValid(); //检查商户登录有效性
                                            }
                                        }
                                    }

                                    // On a failed base-info request, the host is closed and the
                                    // session is logged out. The pin is captured before exitLogin
                                    // so the push unbind uses the pin of the session being ended.
                                    @Override
                                    public void onFail(Throwable e) {
                                        activity.finish();
                                        if (LoginHelper.isLogin()) {
                                            lastPin = LoginHelper.getInstance().getPin();
                                            LoginHelper.getInstance().exitLogin();
                                            MixPushManager.unBindClientId(activity, lastPin);
                                        }
                                    }
                                });

                    }


                } else {
                    activity.finish();
                }
            }

            // Closes the host only when an error message exists. Otherwise the screen stays open
            // without feedback.
            @Override
            public void onError(ErrorResult errorResult) {
                if (errorResult.getErrorMsg() != null) {
                    ToastHelper.show(activity, errorResult.getErrorMsg());
                    activity.finish();
                }
            }

            // Shows the failure message and closes the host. A null failResult does nothing.
            @Override
            public void onFail(FailResult failResult) {
                if (failResult != null) {
                    ToastHelper.show(activity, "" + failResult.getMessage());
                    activity.finish();
                }
            }
        });


    }

    /**
     * 检查商户是否在白名单
     *
     * @param activity
     * @param pin
     */
    public void checkWhiteList(final Activity activity, String pin) {
        // The pin argument receives the device UUID from handleUserInfo. Status 200 or 500, or a
        // network failure, continue to loadShopConfig. Any other status clears the cache and the
        // user and opens the login-failure screen.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            apiService.checkWhiteList(pin).compose(new NetTransformer<>()).subscribe(new BaseObserver<CommonCheckWhiteDataBean>(activity, null, false, true, false) {
                @Override
                public void onSuccess(CommonCheckWhiteDataBean o) {
                    handleCheckResult((CommonCheckWhiteDataBean) o);
                }

                public void handleCheckResult(CommonCheckWhiteDataBean bean) {
                    if ((bean != null && bean.getStatus() == 200)||(bean.getStatus() == 500)) {//在白名单再加载其他接口
                        loadShopConfig(activity);
                    } else {
                        CacheUtils.clearCache();
                        UserUtils.clearUser(activity);
                        LoginFailActivity.startActivity(activity);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    loadShopConfig(activity);
                }
            });
        }
    }

    /**
     * 店铺的配置信息
     *
     * @param activity
     */
    public void loadShopConfig(final Activity activity) {
        // Status 200 with shop_state 0 means the shop is disabled: its close message is shown and
        // the user is cleared. Otherwise shop and merchant identifiers are saved along with the
        // raw JSON. A shop not yet approved triggers checkJoinShop and queryShopInfo, two
        // independent asynchronous calls with no ordering between them. An approved shop finishes
        // login. Any other status only shows a toast, and the chain stops.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            apiService.getLoginInit().compose(new NetTransformer<>()).subscribe(new BaseObserver<ConmmonLoginInitDataBean>(activity, null, false, true, false) {
                @Override
                public void onSuccess(ConmmonLoginInitDataBean o) {
                    handleLoginInit((ConmmonLoginInitDataBean) o);
                }

                public void handleLoginInit(ConmmonLoginInitDataBean bean) {
                    if (bean != null && bean.getStatus() == 200) {
                        //1 启用，0 禁用
                        if (bean.getData() != null && bean.getData().getShop_state() == 0) {
                            ToastUtils.show(activity, bean.getData().getClose_msg());
                            CacheUtils.clearCache();
                            UserUtils.clearUser(activity);
                        } else {
                            UserUtils.saveShopId(bean.getData().getShopId());//保存商铺ID
                            UserUtils.saveShopName(bean.getData().getShopName());//保存商铺名称
                            UserUtils.saveMerchantId(bean.getData().getMearchantId());//保存商户ID
                            UserUtils.saveMerchantName(bean.getData().getMerchantName());//保存商户名称
                            UserUtils.setLoginInitJson(JsonUtils.toJson(bean));
                            UserUtils.saveFUtag(bean.getData().getIsFUtag());
                            UserUtils.saveSUtag(bean.getData().getIsSUtag());
                            // The permission value is stored as text, so 5 becomes "5".
                            UserUtils.savePermission(bean.getData().getPermission() + "");

                            //如果未进件 则查询是否已进件
                            if (!UserUtils.isAuditPassed()) {
                                checkJoinShop(); //查询店铺是否进件
                                queryShopInfo();
                            } else {
                                onLoginSuccess();
                            }
                        }

                    } else {
                        ToastUtils.show(activity, "账号存在问题,暂不允许登录");
                    }
                }

                // A network failure skips saving shop data and goes straight to the audit-based
                // branch.
                @Override
                public void onFail(Throwable e) {
                    if (!UserUtils.isAuditPassed()) {
                        checkJoinShop(); //查询店铺是否进件
                        queryShopInfo();
                    } else {
                        onLoginSuccess();
                    }

                }
            });
        }
    }

    /**
     * Saves the shop id found for the current pin. A non-zero code, a missing result or an error
     * stores an empty string, which replaces any previously saved id. This observer is not tied to
     * the activity lifecycle.
     */
    private void queryShopInfo() {
        LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
        if (null != liveApi) {
            String functionId = "wjmerchantapp.shop.queryForShopOrMerchantByPin";
            liveApi.queryShopOrMerchant(functionId, "")
                    .compose(new NetTransformer<>())
                    .subscribe(new Observer<BaseResponse<ShopInfoByPinModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse<ShopInfoByPinModel> response) {
                            handleShopInfo(response);
                        }

                        public void handleShopInfo(BaseResponse<ShopInfoByPinModel> response) {
                            if (null != response && response.getCode() == 0) {
                                ShopInfoByPinModel model = response.getData();
                                if (null != model && null != model.getResult()) {
                                    UserUtils.saveShopIdByPin(model.getResult().getId());
                                } else {
                                    UserUtils.saveShopIdByPin("");
                                }
                            } else {
                                UserUtils.saveShopIdByPin("");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            UserUtils.saveShopIdByPin("");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * 查询进件信息
     */
    private void checkJoinShop() {
        // A new presenter is created on each call. The JoinShopCallback reply decides between
        // finishing login, checking login validity, or logging out on failure.
        shopPresenter = new ShopPresenter((BaseActivity) activity);
        shopPresenter.requestJoinShopInfo(new ShopPresenter.JoinShopCallback() {
            @Override
            public void onJoinShopInfo(JoinShopModel response) {
                if (null != response && null != response.getResult()) {
                    JoinShopModel.ResultBean.MarketShopBean marketShop = response.getResult().getMarketShop();
                    JoinShopModel.ResultBean.MarketMerchantBean marketMerchant = response.getResult().getMarketMerchant();
                    // Both statuses stay 0 when their block is missing, and 0 never counts as
                    // approved below.
                    int shopAuditStatus = 0, merchantAuditStatus = 0;
                    if (marketShop != null) {
                        shopAuditStatus = response.getResult().getMarketShop().getAuditStatus();
                        // The non-empty address parts are concatenated with no separator, in the
                        // order province, city, county, detail, street. For example, "A", "B",
                        // empty, "D", "E" is stored as "ABDE".
                        StringBuilder addressSb = new StringBuilder();
                        String provinceName = marketShop.getShopAddressProvinceName();
                        if (!TextUtils.isEmpty(provinceName)) {
                            addressSb.append(provinceName);
                        }
                        String cityName = marketShop.getShopAddressCityName();
                        if (!TextUtils.isEmpty(cityName)) {
                            addressSb.append(cityName);
                        }
                        String countyName = marketShop.getShopAddressCountryName();
                        if (!TextUtils.isEmpty(countyName)) {
                            addressSb.append(countyName);
                        }

                        String townName = marketShop.getShopAddressDetail();
                        if (!TextUtils.isEmpty(townName)) {
                            addressSb.append(townName);
                        }

                        String addressName = marketShop.getShopAddressStreetName();
                        if (!TextUtils.isEmpty(addressName)) {
                            addressSb.append(addressName);
                        }
                        String address = addressSb.toString();
                        UserUtils.saveShopAddress(TextUtils.isEmpty(address) ? "" : address);
                        UserUtils.saveDepartId(marketShop.getDepartId());
                        UserUtils.saveJdpayDesKey(marketShop.getJdpayDesKey());
                        UserUtils.saveJdpayRsaKey(marketShop.getJdpayRsaKey());
                        UserUtils.saveDepartName(marketShop.getDepartName());
                        UserUtils.saveDepartNo(marketShop.getDepartNo());
                    }

                    // This block runs after the shop block, so when both are present the
                    // merchant's department id, name and number overwrite the shop's.
                    if (marketMerchant != null) {
                        merchantAuditStatus = marketMerchant.getAudit();
                        UserUtils.saveDepartId(marketMerchant.getDepartId());
                        UserUtils.saveDepartName(marketMerchant.getDepartName());
                        UserUtils.saveDepartNo(marketMerchant.getDepartNo());
                    }

                    // A shop status of 1, 3 or 5, or a merchant audit of 3, counts as approved.
                    // For example, shop 2 with merchant 3 finishes login, while shop 2 with
                    // merchant 0 goes to checkLoginValid.
                    if (1 != shopAuditStatus && 3 != shopAuditStatus && 5 != shopAuditStatus && 3 != merchantAuditStatus) {
                        checkLoginValid(); //检查商户登录有效性
                    } else {
                        UserUtils.setAuditPassed(true);
                        onLoginSuccess();
                    }
                } else {
                    checkLoginValid(); //检查商户登录有效性
                }
            }

            // A failed lookup clears the approval flag, shows the error and logs out, capturing
            // the pin first for the push unbind.
            @Override
            public void onJoinShopFail(String errorMsg) {
                UserUtils.setAuditPassed(false);
                ToastHelper.show(activity, errorMsg);
                if (LoginHelper.isLogin()) {
                    lastPin = LoginHelper.getInstance().getPin();
                    LoginHelper.getInstance().exitLogin();
                    MixPushManager.unBindClientId(activity, lastPin);
                }
            }
        });
    }


    private void onLoginSuccess() {
        // Binds push to the current pin. The broadcast reaches only receivers that hold the named
        // permission. Then the host closes.
        MixPushManager.bindClientId(activity, LoginHelper.getInstance().getPin());
        Intent intent = new Intent("JD_LOGIN_SUCCESS");
        activity.sendBroadcast(intent, "com.jd.hyt.APP_LOCAL_BROADCAST");
        activity.finish();
    }

    /**
     * 检查商户登录有效性
     */
    private void checkLoginValid() {
        // A registered user (is_reg 1) whose shop is closed (shop_state 0) only sees the close
        // message. Any other reply, or a network failure, opens the web onboarding page and clears
        // the approval flag.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            apiService.getLoginValidation().compose(new NetTransformer<>()).subscribe(new BaseObserver<ConmmonLoginValDataBean>(activity, null, false, true, false) {
                @Override
                public void onSuccess(ConmmonLoginValDataBean o) {
                    handleLoginValidation((ConmmonLoginValDataBean) o);
                }

                public void handleLoginValidation(ConmmonLoginValDataBean bean) {

                    if (bean != null && bean.getStatus() == 200 &&
                            bean.getData() != null && bean.getData().getIs_reg() == 1 && bean.getData().getShop_state() == 0) {
                        ToastUtils.show(activity, bean.getData().getClose_msg());
                    } else {
                        openWebPage("https://jdsx.jd.com/#/?fissionType=noPage");
                        UserUtils.setAuditPassed(false);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    openWebPage("https://jdsx.jd.com/#/?fissionType=noPage");
                    UserUtils.setAuditPassed(false);
                }
            });
        }
    }

    /**
     * 打开webview页面
     *
     * @param url
     */
    private void openWebPage(String url) {
        AppToH5Bean hytH5 = new AppToH5Bean();
        hytH5.setUrl(url);
        hytH5.setTitle("");
        hytH5.setRefresh(false);
        // CLEAR_TOP with SINGLE_TOP reuses an existing WebViewActivity in the task, closing the
        // screens above it, instead of stacking a new one. The current host is then finished.
        WebViewActivity.startWithFlags(activity, hytH5, Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP, false);

        activity.finish();
    }

    /**
     * 保存标志值
     *
     * @param diqinManagerInfo
     */
    private void saveCpinState(DiqinManagerInfo diqinManagerInfo) {
        // Expects a non-null manager list, which handleUserInfo checks before calling. A single
        // manager of type 7 sets the single-role flag and leaves hasCpin untouched. Two managers
        // of types 7 and 2, in either order, set hasCpin. Every other combination clears hasCpin,
        // for example [7, 7] or three managers.
        String status1 = null, status2 = null;
        int managerListSize = diqinManagerInfo.getData().getDiqinManagerList().size();
        if (1 == managerListSize && diqinManagerInfo.getData().getDiqinManagerList().get(0) != null) {
            // The user type is converted to text by concatenation, so the comparisons below use
            // string equality; a type of 7 becomes "7".
            status1 = "" + diqinManagerInfo.getData().getDiqinManagerList().get(0).getUserType();
        }

        // Entries that are null leave their status null, and a null status never matches in the
        // checks below.
        if (2 == managerListSize) {
            if (diqinManagerInfo.getData().getDiqinManagerList().get(0) != null)
                status1 = "" + diqinManagerInfo.getData().getDiqinManagerList().get(0).getUserType();
            if (diqinManagerInfo.getData().getDiqinManagerList().get(1) != null)
                status2 = "" + diqinManagerInfo.getData().getDiqinManagerList().get(1).getUserType();
        }

        if (1 == managerListSize && "7".equals(status1)) {
            LogUtil.i("", "saveCpinState: 1");
            UserUtils.setSingleDiqinRole(true);
        } else if (2 == managerListSize && "7".equals(status1) && "2".equals(status2)) {
            LogUtil.i("", "saveCpinState: 2");
            UserUtils.setHasCpin(true);
        } else if (2 == managerListSize && "7".equals(status2) && "2".equals(status1)) {
            LogUtil.i("", "saveCpinState: 3");
            UserUtils.setHasCpin(true);
        } else {
            LogUtil.i("", "saveCpinState: 4");
            UserUtils.setHasCpin(false);
        }
    }

    /**
     * Lets the host react to page events. onPageFinished2 is called after the native tweaks in
     * onPageFinished, and openProductDetail receives product addresses from the commission jump.
     */
    public interface WebPageListener {

        /**
         * 加载错误
         */
        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);

        /**
         * 加载结束
         */
        void onPageFinished2(WebView webView, String url);

        /**
         * Called with a product page address built from a numeric id.
         */
        void openProductDetail(String url);
    }
}
