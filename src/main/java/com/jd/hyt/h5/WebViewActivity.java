/*
 * Shows a web page in an X5 WebView inside the app's base activity, and connects that page to
 * sharing, image upload, login cookies and back navigation. The static start helpers put an
 * AppToH5Bean and flag extras into an Intent. initView configures the WebView, the chrome client
 * and the two JavaScript bridges. initData then reads the extras, rewrites the URL, picks a share
 * button and loads the page directly, through a token redirect, or after syncing cookies. Because
 * initData uses webView, initView must run before it. Camera and chooser results come back through
 * onActivityResult and are sent to the page through the stored file callbacks or
 * AppFunctionModel.callJs. The share fields are shared between the chrome client and the share
 * click handlers.
 */
package com.jd.hyt.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.boredream.bdcodehelper.utils.AppUtils;
import com.boredream.bdcodehelper.utils.BitmapUtils;
import com.boredream.bdcodehelper.utils.LogUtils;
import com.boredream.bdcodehelper.utils.PermissionUtils;
import com.boredream.bdcodehelper.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jarek.library.bean.ImageFolderBean;
import com.jarek.library.utils.FileUtils;
import com.jarek.library.utils.SdCardUtils;
import com.jd.hyt.R;
import com.jd.hyt.activity.SelectPhotoActivity;
import com.jd.hyt.api.ApiHost;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.api.ImageUploader;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.CancelTipBean;
import com.jd.hyt.bean.TokenBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.emergency.share.bean.ShareToWebBean;
import com.jd.hyt.emergency.share.dialog.ShareImageDialog;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.mallnew.bean.colorbean.ComissionGoodsNewBean;
import com.jd.hyt.mallnew.contract.MallView;
import com.jd.hyt.mallnew.helper.MiniProgramLauncher;
import com.jd.hyt.mallnew.ui.QrCodeDialog;
import com.jd.hyt.mallnew.util.ImageUrlUtil;
import com.jd.hyt.presenter.TokenPresenter;
import com.jd.hyt.utils.ImageCompressor;
import com.jd.hyt.utils.ShareDialogHelper;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.X5WebView;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.rx_net_login_lib.toast.ToastHelper;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetCookieProvider;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.sentry.performance.network.instrumentation.x5webview.ShooterX5WebviewInstrumentation;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;
import com.megabox.android.slide.StatusBarUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own upload listener (onUploadSuccess/onUploadFailed) and as the receiver of the
 * page-client and mall-view callbacks overridden near the end, so results from those helpers come
 * back to this activity instead of to separate objects.
 */
public class WebViewActivity extends BaseActivity implements ImageUploader.ImageUploadListener, LoginWebViewClient.WebPageListener, MallView.MallViewListener {
    /**
     * Assigned only in initView. Every later use (initData, onBackPressed, onResume,
     * onActivityResult) relies on initView having already run.
     */
    protected X5WebView webView;
    protected AppToH5Bean appToH5Bean;
    /**
     * Callback from the single-file chooser path (openFileChooser). It is held until a picker
     * result arrives in onActivityResult, answered once and then cleared.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Callback from onShowFileChooser. onActivityResult checks it before uploadCallback, so when
     * both are set this one gets the result.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Created in initView only when the overdue layout is not shown, and exposed to page script as
     * "AppFunctionModel". It supplies share parameters for setShareRightButton and delivers upload
     * results back to the page. It is null otherwise, which onUploadSuccess checks.
     */
    private AppFunctionModel functionModel;
    //分享信息
    private String shareImgFile;
    private String shareTitle;
    private String shareIntro;
    private String shareUrl;
    /**
     * Copied from the bean in initData. Together with isTongTianTa it decides in onPageFinished2
     * whether the right button shares from page parameters or shows the bean's text button.
     */
    private boolean isRight;

    /**
     * Sets isDestroy, which makes onBackPressed ask the server for a cancel-confirmation tip
     * instead of navigating history. It also sets IsPurchasePay, which initView passes on to
     * LoginWebViewClient.
     */
    public static void startPurchasePay(Activity activity, AppToH5Bean bean) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("isDestroy", true);
        intent.putExtra("IsPurchasePay", true);
        activity.startActivity(intent);
    }

    /**
     * Plain launch. Only the bean is passed, so every flag read in initView and initData falls
     * back to its default.
     */
    public static void start(Activity activity, AppToH5Bean bean) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    public static void startWithFlags(Activity activity, AppToH5Bean bean, int flags, boolean isFullScreen) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        // The fullscreen flag goes under the same extra key that onCreate reads as needHideNavBar.
        // A true value hides the navigation bar and makes the status bar transparent.
        intent.putExtra("", isFullScreen);
        if (isFullScreen) {
            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        }
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * @param isFromFanYong 来自返佣界面
     */
    public static void startFromFanYong(Activity activity, AppToH5Bean bean, boolean isFromFanYong, boolean isAddWaterMark) {
        NetLog.debug("WebViewActivity", "~~~~~~~~~~~~fanyong:" + isFromFanYong);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        // Read twice, by initView and by readFanYongIntent. When true and the bean asks for a
        // share button, initData installs setShareToWebButton, and the flag is also passed to
        // LoginWebViewClient.
        intent.putExtra("isFromFanYong", isFromFanYong);
        // The watermark is added by initData at most once per instance, guarded by watermarkAdded.
        intent.putExtra("shouldAddWaterMark", isAddWaterMark);
        activity.startActivity(intent);
    }

    /**
     * @param isShopEntry 来自店铺
     * @param shopId      店铺ID
     */
    public static void startWithShop(Activity activity,
                                     AppToH5Bean bean,
                                     boolean isShopEntry,
                                     String shopId,
                                     String miniAppId) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        // These extras are read back by readShopIntent. miniAppId is what the "MiniApp" share
        // option launches in setNewCommissionShareButton.
        intent.putExtra(KEY_IS_SHOP_ENTRY, isShopEntry);
        intent.putExtra(KEY_SHOP_ID, shopId);
        intent.putExtra(KEY_MINI_APP_ID, miniAppId);
        activity.startActivity(intent);
    }

    public static void startIfHttp(Activity activity, AppToH5Bean bean, int flags) {
        if (TextUtils.isEmpty(bean.getUrl()) || !bean.getUrl().startsWith("http"))
            return;

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        intent.setFlags(flags);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, AppToH5Bean bean, int flags, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        intent.setFlags(flags);
        // The caller receives the result through its own onActivityResult with requestCode. This
        // activity never calls setResult, so the caller sees whatever the default result is.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithWaterMark(Activity activity, AppToH5Bean bean, boolean shouldAddWaterMark) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("shouldAddWaterMark", shouldAddWaterMark);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already at the top of the task. In
        // that case the existing instance gets onNewIntent, which only reacts to a "fishCode"
        // extra, so the new bean and watermark flag are not applied to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so that the startup trace also covers the base activity's
        // own setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.h5.WebViewActivity");
        super.onCreate(savedInstanceState);
        // Set through startWithFlags when isFullScreen is true. Any other launch gets false and a
        // gray, dark status bar.
        boolean needHideNavBar = getIntent().getBooleanExtra("", false);
        if (needHideNavBar) {
            hideNavigationBar();
            // The transparent status bar needs API 21 or later. Below that, only the navigation
            // bar is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setTransparent(this, 0, null);//沉浸式
            }
        } else
            setGrayDarkStatusbar();
        // The toolbar's left button goes through onBackPressed, so it gets the same
        // purchase-cancel and history handling as the hardware back key.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Takes one of four routes. A purchase-pay launch asks the server for a cancel tip. No
        // history finishes normally. A payment page asks the page which sub-page it is on.
        // Anything else steps back in WebView history.
        if (isDestroy) {
            // When no service instance is returned, this back press does nothing and the activity
            // stays.
            ApiService apiService = RetrofitManager.create3(ApiService.class, "");
            if (apiService != null)
                apiService.getPayCancelTips().compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<CancelTipBean>(this, null, false, true, false) {
                            @Override
                            public void onSuccess(CancelTipBean data) {
                                handleCancelTip(data);
                            }

                            public void handleCancelTip(final CancelTipBean data) {
                                // A null body or any status other than 200 leaves the user on the
                                // page without a dialog.
                                if (data == null || data.getStatus() != 200) return;
                                // Posted through the WebView so that finishing and showing the
                                // dialog happen on the main thread, whatever thread delivered the
                                // response.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (data.getData() == null || "".equals(data.getData())) {
                                            isDestroy = false;
                                            finish();
                                        } else {
                                            // The dialog is kept in the dialog field so the
                                            // confirm handler can dismiss it. Cancel leaves
                                            // isDestroy set, so the next back press fetches the
                                            // tip again.
                                            dialog = ConfirmDialog.show(false, WebViewActivity.this, data.getData(), "", "", new ConfirmDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    isDestroy = false;
                                                    finish();
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // If the tip request fails, the activity still closes, so a
                                // network error never traps the user on the payment page.
                                isDestroy = false;
                                finish();
                            }
                        });
        } else if (!webView.canGoBack())
            super.onBackPressed();
        else if (webView.copyBackForwardList().getCurrentItem().getUrl().contains(PAYMENT_URL.substring(0, 19))) {
            // Runs the page's getFormPage() and receives its return value as JSON text. A
            // currentPage of "shopPage" or "storePage" steps back in history, and any other value
            // closes the activity. Text that is not a JSON object only prints the exception, so
            // the back press has no effect.
            webView.evaluateJavascript("getFormPage()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    parseFormPage((String) value);
                }

                public void parseFormPage(String formPage) {
                    try {
                        JSONObject jsonObject = new JSONObject(formPage);
                        String currentPage = jsonObject.optString("currentPage");
                        if (currentPage.equals("shopPage") || currentPage.equals("storePage"))
                            webView.goBack();
                        else finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Ordinary case: the WebView has history and the page is not the payment page, so one
            // history entry is popped.
            webView.goBack();
        }
    }

    String shopId = "";
    String miniAppId = "";
    boolean isShopEntry = false;
    boolean isFromFanYong = false;
    boolean isPurchasePay = false;
    /**
     * The initializer only matters before initData runs. initData replaces it with the extra,
     * which defaults to false when absent.
     */
    private boolean shouldAddWaterMark = true;//default add watermark
    /**
     * Keeps a second initData pass on the same instance from stacking another watermark.
     */
    private boolean watermarkAdded = false;

    private static final String KEY_IS_SHOP_ENTRY = "";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_MINI_APP_ID = "";

    /**
     * Reads launch extras and prepares the page. It optionally wipes web state, adds the watermark
     * and sets the title, then either shows the overdue layout or normalises the URL, chooses the
     * share button and loads the page by the login-dependent route.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            readShopIntent(getIntent());
            readFanYongIntent(getIntent());
            // Absent means false, so only launches that pass the extra explicitly
            // (startFromFanYong, startWithWaterMark) get a watermark.
            shouldAddWaterMark = intent.getBooleanExtra("shouldAddWaterMark", false);
            appToH5Bean = (AppToH5Bean) intent.getSerializableExtra("data");
            isDestroy = intent.getBooleanExtra("isDestroy", false);
            // When this condition matches, the WebView cache, history, form data and every cookie
            // are removed before anything loads, so the page starts without the previous session's
            // state.
            if (appToH5Bean != null && appToH5Bean.getUrl().contains("")) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();
            }
            if (shouldAddWaterMark && !watermarkAdded) {
                watermarkAdded = true;
                addWatermark();
            }
            // The watermark step runs before this check, so even a launch without a bean can get a
            // watermark, but nothing is loaded.
            if (appToH5Bean == null) return;
            if (appToH5Bean.getUrl().contains("study-mobile.shop.example")) {
                // With an empty bean title, onReceivedTitle fills the toolbar with the page's own
                // title for this host.
                appToH5Bean.setTitle("");
            }
            if (!TextUtils.isEmpty(appToH5Bean.getTitle())) {
                NetLog.info("WebViewActivity", "=====appToH5Bean.getTitle()====" + appToH5Bean.getTitle());
                setNavigationTitle(appToH5Bean.getTitle());
            } else
                NetLog.info("WebViewActivity", "=====appToH5Bean.getTitle()==is null==");

            if (!appToH5Bean.isShowCloseBtn())
                hideCloseBtn();

            // Overdue mode shows the overdue layout and loads no URL, so the share button and
            // login routing below are skipped.
            if (appToH5Bean.isShowOverDue()) {
                showOverDue = true;
                NetLog.info("WebViewActivity", "=====show OverDue=======");
                showOverDueLayout();
            } else {
                if (TextUtils.isEmpty(appToH5Bean.getUrl())) {
                    ToastHelper.show(this, getString(R.string.waring_url_is_null));
                    return;
                }
                if (!appToH5Bean.getUrl().startsWith("http")
                        && !appToH5Bean.getUrl().startsWith("http://")) {
                    appToH5Bean.setUrl("https://" + appToH5Bean.getUrl());
                }
                if (appToH5Bean.getUrl().contains("million-m-person.shop.example/#/")
                        || appToH5Bean.getUrl().contains("million-testm-person.shop.example/#/")) {
                    String loginParam = null;
                    if ("4".equals(LoginTypeProvider.getLoginType())) {
                        loginParam = "2";
                    } else if ("7".equals(LoginTypeProvider.getLoginType())) {
                        loginParam = "7";
                    }
                    if (!TextUtils.isEmpty(loginParam)) {
                        appToH5Bean.setUrl(appToH5Bean.getUrl().replace("/#/", "/?loginType=" + loginParam + "#/"));
                    }
                    LogUtils.debug("", "" + appToH5Bean.getUrl());
                }

                showShareBtn = appToH5Bean.isShowShareBtn();
                isTongTianTa = appToH5Bean.isTongTianTa();
                isRight = appToH5Bean.isRight();
                NetLog.debug("WebViewActivity", "=====shouldShowShareBtn====" + showShareBtn);
                // Only one right-button behaviour is installed, in this order of priority: shop
                // entry, then isFromFanYong, then isTongTianTa (long-press image save instead of a
                // button), and otherwise the commission share button without commission.
                if (showShareBtn) {
                    showRightNav();
                    NetLog.debug("isFromFanYong:", String.valueOf(isFromFanYong));
                    NetLog.debug("", String.valueOf(isShopEntry));
                    if (isShopEntry) {
                        setNewCommissionShareButton(UserUtils.isCommissionShare());
                    } else if (isFromFanYong) {
                        setShareToWebButton(UserUtils.isCommissionShare());
                    } else if (isTongTianTa) {
                        //长按保存图片
                        webView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Without storage and camera permissions, the first long press
                                // only requests them and returns false. The user has to long-press
                                // again after granting.
                                if (!PermissionUtils.hasPermissions(WebViewActivity.this, permissions)) {
                                    PermissionUtils.requestPermissions(WebViewActivity.this, permissions);
                                } else {
                                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                                    // Only presses on an image or an image link continue.
                                    // Returning false for anything else lets the WebView's default
                                    // long-press handling run.
                                    if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                                            hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                        return false;
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                                    builder.setTitle("");
                                    builder.setMessage("保存图片到本地");
                                    builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The image URL is stored in imageUrl because
                                            // saveBitmap reads it for the file name. Loading and
                                            // writing run on a new thread because they do network
                                            // and disk work off the main thread.
                                            imageUrl = hitTestResult.getExtra();
                                            showProgeress();
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Bitmap finalBitmap = BitmapUtils.loadBitmap(imageUrl);
                                                    saveBitmap(finalBitmap, "");
                                                }
                                            }).start();
                                        }
                                    });
                                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.create().show();
                                    // Returning true consumes the long press once the dialog is
                                    // shown.
                                    return true;
                                }
                                return false;
                            }
                        });
                    } else
                        setCommissionShareButton(false);
                }
                // Logged-in users open non-internal hosts directly. Internal hosts go through a
                // jump token, except "QuickNewsDetail" pages, which get gateway cookies instead.
                // Logged-out users load directly, with a cookie sync first only for login type
                // "7".
                if (LoginHelper.isLogin()) {
                    if (!isInternalHost(appToH5Bean.getUrl())) {//不需要跳转的链接
                        loadUrl(appToH5Bean.getUrl());
                    } else {
                        if (appToH5Bean.getUrl().contains("QuickNewsDetail")) {
                            try {
                                // Copies the cookies the app's HTTP client holds for the gateway
                                // URL into the WebView store under the page URL, so the page's own
                                // requests carry the same session.
                                URL url = new URL("https://retail-gw.shop.example/mwp/mobileDispatch");
                                syncCookies(appToH5Bean.getUrl(), NetCookieProvider.getCookieJar().loadForRequest(HttpUrl.get(url)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadUrl(appToH5Bean.getUrl());
                            // This return skips openShareGoodsDetail for the QuickNewsDetail route
                            // only.
                            return;
                        } else {
                            loadJumpUrl(appToH5Bean.getUrl());
                        }
                    }
                } else {
                    try {
                        if ("7".equals(LoginTypeProvider.getLoginType())) {
                            URL url = new URL("https://retail-gw.shop.example/mwp/mobileDispatch");
                            syncCookies(appToH5Bean.getUrl(), NetCookieProvider.getCookieJar().loadForRequest(HttpUrl.get(url)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadUrl(appToH5Bean.getUrl());
                }
                // Runs after the page load has been started. It may open a product detail or a
                // second web page on top of this one.
                openShareGoodsDetail();
            }
        }
    }

    /**
     * 保存图片到本地
     *
     * @param finalBitmap 图片源
     */
    private void saveBitmap(Bitmap finalBitmap, String filename) {

        // The target folder sits directly under the external storage root. mkdir creates only one
        // level, which is enough because the parent is the root.
        File file = new File(Environment.getExternalStorageDirectory(), "");
        if (!file.exists()) {
            file.mkdir();
        }

        if (imageUrl.contains("")) {
            imageUrl = imageUrl.replace("", "");
        }

        String[] names = imageUrl.split("/");
        String name = names[names.length - 1];
        File avaterFile = new File(file, name);
        try {
            FileOutputStream out = new FileOutputStream(avaterFile);
            // Saved as JPEG at quality 100 whatever the source format was. This runs on the worker
            // thread started by the long-press dialog, so failures post their toast back to the UI
            // thread.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            shareFileToWeChat(avaterFile);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgeress();
                    ToastUtils.show(WebViewActivity.this, "");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * 到微信加入照片
     */
    private void shareFileToWeChat(final File avaterFile) {
        // Called from the worker thread, so all UI work is posted. An external app is launched by
        // package name only when it is installed. The media-scan broadcast is sent in every case
        // so the saved file shows up in the gallery.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgeress();
                //打开微信
                PackageManager packageManager = getPackageManager();
                Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                if (it != null) {
                    it.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    startActivity(it);
                }

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(avaterFile));
                sendBroadcast(intent);
                ToastUtils.show(WebViewActivity.this, "");
            }
        });
    }

    /**
     * Builds the share from JSON that the page supplies through AppFunctionModel. Without
     * parameters, it uses a fixed intro, the bean URL and the last page title. A key missing from
     * the JSON makes get(...) return null, which ends in the caught NullPointerException, and no
     * share opens.
     */
    private void setShareRightButton(boolean isCommission) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String params = functionModel.getShareParams();
                if (params == null) {
                    shareIntro = "采购活动火热进行中，进入好物汇APP立即订货！";
                    shareUrl = appToH5Bean.getUrl();
                    shareImgFile = "";
                } else {
                    JsonObject obj = null;
                    try {
                        obj = new JsonParser().parse(params).getAsJsonObject();
                        if (obj == null) return;
                        shareImgFile = obj.get("sharingImgFile").getAsString();
                        shareIntro = obj.get("sharingIntro").getAsString();
                        shareTitle = obj.get("sharingTitle").getAsString();
                        shareUrl = obj.get("sharingUrl").getAsString();
                    } catch (IllegalStateException | JsonParseException | NullPointerException e) {
                        NetLog.debug("WebViewActivity", "AppFunctionModel Message Exception:" + e.toString());
                        return;
                    }
                }

                if (shareUrl.contains("wanjia")) {
                    // String.replace removes every occurrence of "wanjia" from the share URL, not
                    // only the first one.
                    shareUrl = shareUrl.replace("wanjia", "");
                }

                WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
                //有图片链接
                if (shareImgFile != null) {
                    shareImageInfo.productUrl = "https:" + shareImgFile;
                    shareImageInfo.productBg = R.mipmap.share_shop_bg;
                    shareImageInfo.appIconRes = R.mipmap.app_logo;

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(shareTitle);
                    shareInfo.setIconUrl(shareImageInfo.productUrl);
                    shareInfo.setTitleTimeline(shareTitle);

                    shareInfo.setWxcontent(shareIntro);
                    shareInfo.setWxMomentsContent(shareIntro);
                    shareInfo.setClipContent(shareUrl);
                    shareInfo.setUrl(shareUrl);
                    shareInfo.setWareBusinessShareImageInfo(shareImageInfo);

                    // Opens the share sheet with the assembled ShareInfo. The outcome listeners
                    // have empty bodies, so completion, errors and cancel change nothing here.
                    ShareUtil.startShareActivityForCallback(WebViewActivity.this, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                        @Override
                        public void onComplete(Object response) {
                        }

                        @Override
                        public void onError(String errorMsg) {
                        }

                        @Override
                        public void onCancel() {
                        }

                    }, new ShareUtil.ClickCallbackListener() {
                        @Override
                        public void onClick(String clickMsg) {
                        }
                    });
                }
            }

        });

    }

    /**
     * Shares the product carried in the bean's listBean. A missing listBean makes the click do
     * nothing after the first sendClick.
     */
    private void setCommissionShareButton(boolean isCommission) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClick("");
                WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
                CommissionGoodsModel.PageListBean listBean = appToH5Bean.getListBean();
                if (listBean == null) return;

                // 商品图片地址
                shareImageInfo.productUrl = ImageUrlUtil.getImageUrl(listBean.getImagePath());
                // 商品价格
                if (listBean.getPrice() < 0) {
                    shareImageInfo.jprice = null;
                } else {
                    shareImageInfo.jprice = Double.toString(listBean.getPrice());
                }

                shareImageInfo.priceDes = "价格具有时效性";
                // 背景
                shareImageInfo.productBg = R.mipmap.share_shop_bg;
                // 应用图标
                shareImageInfo.appIconRes = R.mipmap.app_logo;
                // 分享二维码下的文字描述
                shareImageInfo.shareLanguage = "";
                // 预留字段为推广标识
                shareImageInfo.promotionStr = "";
                shareImageInfo.isCps = false;
                ShareDialogHelper helper = new ShareDialogHelper();
                // The sku id is read through appToH5Bean.getListBean() again, which is the same
                // object already held in listBean.
                helper.showShareDialog(WebViewActivity.this, listBean.getName(), appToH5Bean.getListBean().getSkuid(), false, shareImageInfo,
                        shareImageInfo.productUrl,
                        isCommission,
                        false,
                        new ShareDialogHelper.ShareClickListener() {
                            @Override
                            public void onClickBtn(String type, int code) {
                                // Only code 1 is treated as a handled click. The type strings then
                                // pick which click event is reported, and "MiniApp" reports
                                // nothing here.
                                if (1 == code) {
                                    if ("Wxfriends".equals(type)) {//微信好友
                                        sendClick("");

                                    } else if ("Wxmoments".equals(type)) {//微信朋友圈
                                        sendClick("");

                                    } else if ("QQfriends".equals(type)) {//QQ好友
                                        sendClick("");

                                    } else if ("CopyURL".equals(type)) {//复制链接
                                        sendClick("");

                                    } else if ("QRCode".equals(type)) {//二维码
                                        sendClick("");

                                    } else if ("MiniApp".equals(type)) {//小程序朋友圈
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Created when the activity instance is constructed, with this activity as its context. It is
     * used only by the "MiniApp" option of the shop-entry share.
     */
    MiniProgramLauncher miniProgramLauncher = new MiniProgramLauncher(this);

    /**
     * Shares the product in the bean's newListBean. Commission is passed only when both
     * isCommission and isShopEntry are true.
     */
    private void setNewCommissionShareButton(boolean isCommission) {

        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClick("");
                WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
                ComissionGoodsNewBean.DataListBean newListBean = appToH5Bean.getNewListBean();
                if (newListBean == null) return;

                // 商品图片地址
                shareImageInfo.productUrl = ImageUrlUtil.getImageUrl(newListBean.getImageUrl());
                // 商品价格
                if (newListBean.getJdPrice() != null && !"null".equals(newListBean.getJdPrice()) && newListBean.getJdPrice().trim().length() > 0) {
                    shareImageInfo.jprice = newListBean.getJdPrice();
                } else {
                    shareImageInfo.jprice = null;
                }
                shareImageInfo.priceDes = "价格具有时效性";
                // 二维码中心图片
                shareImageInfo.appIconRes = R.mipmap.app_logo;
                // 分享二维码下的文字描述
                shareImageInfo.shareLanguage = "";
                // 预留字段为推广标识
                shareImageInfo.promotionStr = "";
                // isCps is forced false only for pool types 2 and 3. Other pool types keep
                // whatever default WareBusinessShareImageInfo gives the field.
                if (newListBean.getPoolType() == 2 || newListBean.getPoolType() == 3) {
                    shareImageInfo.isCps = false;
                }
                // With a coupon (hasCoupon == 1), the second price and a coupon text built from
                // quota and discount are shown, and markingOff is set.
                if (newListBean.getHasCoupon() == 1) {
                    shareImageInfo.secondPrice = newListBean.getCouponPrice();
                    shareImageInfo.coupon = "" + newListBean.getQuota() + "" + newListBean.getDiscount();
                    shareImageInfo.markingOff = true;
                } else {
                    shareImageInfo.markingOff = false;
                }
                ShareDialogHelper helper = new ShareDialogHelper();
                helper.showShareDialog(WebViewActivity.this, newListBean.getSkuName(), newListBean.getSkuId(), false, shareImageInfo,
                        shareImageInfo.productUrl,
                        (isCommission) && isShopEntry,
                        isShopEntry,
                        new ShareDialogHelper.ShareClickListener() {
                            @Override
                            public void onClickBtn(String type, int code) {
                                if (1 == code) {
                                    if ("Wxfriends".equals(type)) {//微信好友
                                        sendClick("");

                                    } else if ("Wxmoments".equals(type)) {//微信朋友圈
                                        sendClick("");

                                    } else if ("QQfriends".equals(type)) {//QQ好友
                                        sendClick("");

                                    } else if ("CopyURL".equals(type)) {//复制链接
                                        sendClick("");

                                    } else if ("QRCode".equals(type)) {//二维码
                                        sendClick("");

                                    } else if ("MiniApp".equals(type)) {//小程序朋友圈
                                        // The mini program can only be launched when the shop
                                        // launch supplied a miniAppId. Otherwise a toast is shown.
                                        if (!TextUtils.isEmpty(miniAppId)) {
                                            miniProgramLauncher.launch(miniAppId);
                                        } else {
                                            ToastHelper.show(WebViewActivity.this, "");
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Shares the ShareToWebBean carried by the bean. Unlike the other two product shares, the
     * whole bean is handed to the dialog helper.
     */
    private void setShareToWebButton(boolean isCommission) {

        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClick("");
                WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
                ShareToWebBean shareToWebBean = appToH5Bean.getShareToWebBean();
                if (shareToWebBean == null) return;

                // 商品图片地址
                shareImageInfo.productUrl = ImageUrlUtil.getImageUrl(shareToWebBean.getImgUrl());
                NetLog.debug("WebViewActivity", shareImageInfo.productUrl);
                // 商品价格
                if (shareToWebBean.getJdPrice() > 0.0) {
                    shareImageInfo.jprice = String.valueOf(shareToWebBean.getJdPrice());
                } else {
                    shareImageInfo.jprice = null;
                }
                shareImageInfo.priceDes = "价格具有时效性";
                // 背景
                shareImageInfo.productBg = R.mipmap.share_shop_bg;
                // 应用图标
                shareImageInfo.appIconRes = R.mipmap.app_logo;
                // 分享二维码下的文字描述
                shareImageInfo.shareLanguage = "";
                // 预留字段为推广标识
                shareImageInfo.promotionStr = "";
                if (shareToWebBean.getSkuType() == 2 || shareToWebBean.getSkuType() == 3) {
                    shareImageInfo.isCps = false;
                }
                // This assignment decides the final value, so isCps ends true only for skuType 1.
                // For example, skuType 1 gives true, and 2, 3 or 4 give false.
                shareImageInfo.isCps = (shareToWebBean.getSkuType() == 1);
                if (shareToWebBean.getHasCoupon() == 1) {
                    shareImageInfo.secondPrice = String.valueOf(shareToWebBean.getCouponPrice());
                    shareImageInfo.markingOff = true;
                } else {
                    shareImageInfo.markingOff = false;
                }

                ShareDialogHelper helper = new ShareDialogHelper();
                helper.showShareDialog(WebViewActivity.this, shareToWebBean, isCommission,
                        new ShareDialogHelper.ShareClickListener() {
                            @Override
                            public void onClickBtn(String type, int code) {
                                if (1 == code) {
                                    if ("Wxfriends".equals(type)) {//微信好友
                                        sendClick("");

                                    } else if ("Wxmoments".equals(type)) {//微信朋友圈
                                        sendClick("");

                                    } else if ("QQfriends".equals(type)) {//QQ好友
                                        sendClick("");

                                    } else if ("CopyURL".equals(type)) {//复制链接
                                        sendClick("");

                                    } else if ("QRCode".equals(type)) {//二维码
                                        sendClick("");

                                    } else if ("MiniApp".equals(type)) {//小程序朋友圈
                                        // Here "MiniApp" opens a ShareImageDialog for the same
                                        // bean instead of launching a mini program.
                                        ShareImageDialog dialog = new ShareImageDialog(WebViewActivity.this, shareToWebBean);
                                        dialog.show();
                                    }
                                }
                            }
                        });
            }
        });

    }

    private void readShopIntent(@NonNull Intent intent) {
        // Called from initData after initView has already read the shop-entry extra. These values
        // replace what initView set.
        isShopEntry = intent.getBooleanExtra(KEY_IS_SHOP_ENTRY, false);
        shopId = intent.getStringExtra(KEY_SHOP_ID);
        miniAppId = intent.getStringExtra(KEY_MINI_APP_ID);
    }

    private void readFanYongIntent(@NonNull Intent intent) {
        // The same extra is read in initView. Both reads come from one Intent, so they agree.
        isFromFanYong = intent.getBooleanExtra("isFromFanYong", false);
        NetLog.debug("WebViewActivity", "~~~~~~~~~~~~fanyong2" + isFromFanYong);

    }

    private LinearLayout overdueLayout;
    private boolean showOverDue = false;

    /**
     * Does nothing until initView has found both views. initView itself also checks showOverDue
     * when the views are first laid out.
     */
    private void showOverDueLayout() {
        NetLog.info("WebViewActivity", "========showOverDueLayout======");
        if (webView == null || overdueLayout == null)
            return;
        webView.setVisibility(View.GONE);
        overdueLayout.setVisibility(View.VISIBLE);
    }


    private boolean isDestroy = false;

    public X5WebView getWebView() {
        return webView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a "fishCode" extra is handled. JSONObject.quote turns the value into a quoted,
        // escaped JavaScript string literal, so it cannot break out of the call. For example, ab"c
        // becomes "ab\"c".
        if (intent != null && intent.getStringExtra("fishCode") != null) {
            webView.loadUrl("javascript:app.callback.parsingCoding(" + JSONObject.quote(intent.getStringExtra("fishCode")) + ")");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Reads the flags that the web client needs, finds the views, and, unless the overdue layout
     * is showing, configures the WebView, the clients and the JavaScript bridges.
     */
    @Override
    @JavascriptInterface
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void initView() {
        if (getIntent().hasExtra("IsPurchasePay")) {
            isPurchasePay = getIntent().getBooleanExtra("IsPurchasePay", false);
        }
        // isFromFanYong wins. The shop-entry flag is read here only when the isFromFanYong extra
        // is absent, although readShopIntent reads it again later in initData.
        if (getIntent().hasExtra("isFromFanYong"))
            isFromFanYong = getIntent().getBooleanExtra("isFromFanYong", false);
        else if (getIntent().hasExtra(KEY_IS_SHOP_ENTRY))
            isShopEntry = getIntent().getBooleanExtra(KEY_IS_SHOP_ENTRY, false);
        NetLog.debug("WebViewActivity", "========isFromFanYong====" + isFromFanYong + "" + isShopEntry);
        webView = (X5WebView) findViewById(R.id.webview);
        overdueLayout = (LinearLayout) findViewById(R.id.overdue_layout);
        if (showOverDue) {
            webView.setVisibility(View.GONE);
            overdueLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            overdueLayout.setVisibility(View.GONE);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);//水平不显示
            webView.setVerticalScrollBarEnabled(false); //垂直不显示
            // The client goes through the performance instrumentation wrapper. It receives this
            // activity as its listeners, so page-finished, error and product-detail events come
            // back here. Its boolean arguments are the fan-yong/shop-entry and purchase-pay flags.
            ShooterX5WebviewInstrumentation.setWebViewClient(webView, new LoginWebViewClient(this, this, this, false, isFromFanYong || isShopEntry, this, isPurchasePay));
            webView.setWebChromeClient(chromeClient);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSavePassword(false);

            // The version name and fixed tokens are appended to the default user agent so that
            // pages can recognise they are running inside this app.
            String userAgent = webView.getSettings().getUserAgentString();
            String versionCode = AppUtils.getVersionName(this);
            webView.getSettings().setUserAgentString(userAgent + ";diqinGw;jdsx_android;"
                    + versionCode + ";JDOA_ANDROID  ; jdapp");

            LogUtils.info("WebView", "" + webView.getSettings().getUserAgentString());
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
            // No caching together with clearCache means each load fetches fresh content instead of
            // reusing stored responses.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, HTTP subresources are never loaded into an HTTPS page.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // The page can close this activity through AppFunctionModel, which calls onClose and
            // so finish.
            functionModel = new AppFunctionModel(this, new AppFunctionModel.CloseListener() {
                @Override
                public void onClose() {
                    finish();
                }
            });
            // Two objects are exposed to page script: VerifyBridge under the name "IvepNative" and
            // functionModel under the name "AppFunctionModel".
            webView.addJavascriptInterface(new VerifyBridge(this), "IvepNative");
            webView.addJavascriptInterface(functionModel, "AppFunctionModel");
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.clearCache(true);
        }
        LogUtils.info("WebViewActivity", "" + webView.getSettings().getUserAgentString());
    }

    private boolean isDisplayed = false;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads a deep link from the "interNetString" extra, or else from the intent's data, and acts
     * on what follows "splash". Two &-separated pieces open a product detail. Three pieces open a
     * share page when the first piece is exactly "2".
     */
    private void openShareGoodsDetail() {
        String string = getIntent().getStringExtra("interNetString");
        if (string == null) {
            string = getIntent().getDataString();
        }
        if (string != null) {
            String[] strs = string.split("splash?");
            if (2 == strs.length) {
                String param = strs[1];
                if (param != null) {
                    strs = param.split("&");
                    if (2 == strs.length) {
                        String type = strs[0];
                        String id = strs[1];
                        if (type != null && id != null) {
                            // Keeps the text after the first "=". For example, "?type=1" becomes
                            // "1" and "id=123" becomes "123". A piece without "=" is kept whole
                            // because indexOf returns -1.
                            id = id.substring(id.indexOf("=") + 1);
                            type = type.substring(type.indexOf("=") + 1);
                            jumpToProductDetail(type, id);
                        }
                    } else if (3 == strs.length) {
                        String isCommission = strs[0];
                        String type = strs[1];
                        String id = strs[2];
                        if (isCommission != null && isCommission.equals("2")) {
                            // The third piece is passed unchanged as the URL of a new share page
                            // with TongTianTa and the share button enabled.
                            openShareDetail(id, true, true);
                        }
                    }
                }
            }
        }
        Log.i("WebViewActivity", "====openShareGoodsDetail finish ==");
    }

    /**
     * Starts a new instance of this activity on top of the current one, with refresh on resume
     * switched off.
     */
    private void openShareDetail(String url, boolean isTongTianTa, boolean showShareButton) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(showShareButton);
        bean.setTongTianTa(isTongTianTa);
        WebViewActivity.start(this, bean);
    }

    private void jumpToProductDetail(String type, String id) {
        if (type != null && id != null) {
            hideProgeress();
            // Only type 1 opens a product detail. A type or id that is not numeric throws
            // NumberFormatException, and nothing here catches it.
            if (Integer.valueOf(type) == 1) {
                ProductDetailsJump.jump(this, Long.valueOf(id), new SourceEntityInfo("", ""));
            }
        }
    }

    private String imageUrl;
    private boolean isTongTianTa = false;
    private boolean showShareBtn = false;

    /**
     * Reloads the page on return only when the bean asks for refresh and the current host does not
     * match the two listed hosts. Before any URL has been loaded, getUrl is empty and nothing
     * happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(webView.getUrl())) {
            Uri uri = Uri.parse(webView.getUrl());
            if (uri != null && ("".equals(uri.getHost()) || "".equals(uri.getHost())))
            {

            } else {
                if (appToH5Bean.isRefresh())
                    webView.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing before initView sets webView. Depending on the URL check, it either loads the
     * URL directly or fetches a token and loads the redirect URL built below.
     */
    public void loadUrl(String url) {
        if (this.webView != null) {
            Log.i("WebViewActivity", "========url==" + url);
            if (!"".equals(url) && !"".equals(url)) {
                LogUtils.debug("WebViewActivity", "" + url);
                webView.loadUrl(url);
            } else {
                new TokenPresenter(this).loadToken(true, new TokenPresenter.TokenCallback() {
                    @Override
                    public void onTokenLoaded(TokenBean token) {
                        String finalUrlA = ApiHost.getBaseUrl() + "/mwp/redirectByToken?url=" + url + "&token=" + token.getToken();
                        LogUtils.debug("WebViewActivity", "finalUrlA:" + ApiHost.getBaseUrl() + "/mwp/redirectByToken?url=" + url);
                        WebViewActivity.this.webView.loadUrl(finalUrlA);
                    }

                    @Override
                    public void onTokenError(String msg) {
                        // If the token cannot be obtained, the original URL is loaded unchanged,
                        // so the user still reaches the page.
                        String finalUrlB = url;
                        LogUtils.debug("WebViewActivity", "finalUrlB:" + finalUrlB);
                        webView.loadUrl(finalUrlB);
                    }
                });
            }
        }
    }

    /**
     * Asks the login SDK for a jump token and loads the signed URL. Both error and failure fall
     * back to the plain URL. A JSONException while building the request loads nothing.
     */
    public void loadJumpUrl(final String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "");
            jsonObject.put("", url);
            LoginHelper.getInstance().reqJumpToken(jsonObject.toString(), new OnDataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    parseJumpToken((ReqJumpTokenResp) obj);
                }

                public void parseJumpToken(ReqJumpTokenResp resp) {
                    try {
                        String finalUrl = resp.getUrl() + "" + resp.getToken() + "" + URLEncoder.encode(url, "utf-8");
                        loadUrl(finalUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    loadUrl(url);
                }

                @Override
                public void onFail(FailResult failResult) {
                    loadUrl(url);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty or malformed URL gives false, so such URLs take the direct-load routes in initData
     * and onActivityResult.
     */
    private boolean isInternalHost(String url) {
        boolean matched = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                URL url1 = new URL(url);
                String host = url1.getHost();
                if (host.contains("")) {
                    matched = true;
                } else if (host.contains("")) {
                    matched = true;
                } else {
                    matched = false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return matched;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - html5 upload picture - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private static final String PAYMENT_URL = "";
    /**
     * These are the request codes that onActivityResult switches on. photoFile links openCamera to
     * the REQUEST_CAMERA result, which reads the captured file back from it.
     */
    private static final int CAMARA_CAPTURE_PIC = 2;
    private static final int REQUEST_CAMERA = 258;
    private static final int REQUEST_CROP_PHOTO = 259;
    private static final int FILECHOOSER_RESULTCODE = 10000;
    private static final int REQUEST_CODE_QRCODE = 11113;
    private File photoFile;

    private void openImageChooser() {
        LogUtils.info("WebViewActivity", "------------openImageChooserActivity--------------------");
        // Opens the in-app picker limited to a single image. Its result is handled in
        // onActivityResult, which answers whichever file callback is stored.
        SelectPhotoActivity.startWithMaxCount(this, false, 1, 1);
    }

    /**
     * Created when the activity instance is constructed, so it already exists when initView
     * attaches it. Its callbacks update the toolbar title and shareTitle, and store the page's
     * file-chooser callbacks.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {


        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every title the page reports replaces shareTitle. A share built without page
            // parameters uses the latest one.
            shareTitle = title;

            // The page title is shown only when the bean gave none, so a bean title takes
            // precedence.
            if (!TextUtils.isEmpty(title)&& TextUtils.isEmpty(appToH5Bean.getTitle())) {
                setNavigationTitle(shareTitle);
            }
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(appToH5Bean.getTitle())) {
                if (title.contains("") && "".equals(appToH5Bean.getTitle())) {
                    setNavigationTitle("");
                }
                else if ("".equals(title) && "".equals(appToH5Bean.getTitle())) {
                    setNavigationTitle("");
                    hideRightNav();
                }
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }

        //For Android 4.1
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            LogUtils.info("WebViewActivity", "------------openFileChooser---------------------4.1");
            uploadCallback = valueCallback;
            openImageChooser();
        }

        //For Android 5.0+
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            LogUtils.info("WebViewActivity", "------------openFileChooser---------------------5.0");
            WebViewActivity.this.filePathCallback = filePathCallback;
            openImageChooser();
            return true;
        }
    };

    private boolean pendingFlag = false;
    /**
     * Checked and requested by the long-press image save before the save dialog is offered.
     */
    private String[] permissions = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Sends each result by request code to the matching action: upload, answering the page's file
     * callback, or a reload after a QR scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info("WebViewActivity", "------------onActivityResult--------------------" + "requestCode:" + requestCode + "  resultCode" + resultCode);
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // resultCode is not checked here. Upload starts whenever the camera left a file at
                // photoFile.
                if (photoFile != null && photoFile.exists())
                    compressAndUpload(photoFile.getPath());
            }
            break;
            case REQUEST_CROP_PHOTO: {
                if (data != null) {
                    compressAndUpload(data.getStringExtra("image_path"));
                }
            }
            break;

            //来自图片选择器
            case 1: {
                // Takes the "path" extra when it is not empty, and otherwise the first entry of
                // the "list" extra. A cancelled pick leaves path as "", and the page callback then
                // receives null.
                String path = "";
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                        path = data.getStringExtra("path");
                    } else {
                        List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                        if (list != null) {
                            path = list.get(0).getPath();
                        }
                    }
                }
                if (path == null) {
                    ToastUtil.show(WebViewActivity.this, "返回的图片路径为空");
                    return;
                }
                LogUtils.info("WebViewActivity", "" + path);
                //判断上传文件地址是否为空，不为空调用回调函数
                Uri result = null;
                if (!TextUtils.isEmpty(path))
                    result = Uri.parse(path);
                if (result != null) {
                    try {
                        // Converts the picked URI to a file path through FileUtils. A failure or a
                        // null path leaves result null, so the page receives null instead of an
                        // unusable URI.
                        String picPath = FileUtils.getPathFromUri(WebViewActivity.this, result);
                        result = null;
                        if (picPath != null) {
                            result = Uri.parse(picPath);
                        }
                    } catch (Exception e) {
                        result = null;
                        e.toString();
                    }
                }
                if (filePathCallback != null) {// for android 5.0+
                    if (result != null)
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    else
                        filePathCallback.onReceiveValue(null);
                } else if (uploadCallback != null) { //for android 4.1 ==
                    // The single-file callback receives the URI parsed from the original path, not
                    // the converted one, and is cleared after one use.
                    if (result != null)
                        uploadCallback.onReceiveValue(Uri.parse(path));
                    else
                        uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                LogUtils.info("WebViewActivity", "" + path);
            }
            break;

            case CAMARA_CAPTURE_PIC:
                String filePath = "";
                if (resultCode == Activity.RESULT_OK && data != null) {
                    filePath = data.getStringExtra("path");
                }
                if (TextUtils.isEmpty(filePath)) {
                    ToastHelper.show(this, "");
                } else {
                    // A non-empty path from the capture screen is compressed and uploaded. An
                    // empty one only shows a toast.
                    compressAndUploadPicked(filePath);
                }
                break;
            //系统文件选择器
            case FILECHOOSER_RESULTCODE: {
                Uri result = null;
                if (resultCode == RESULT_OK && null != data) {
                    // The chosen URI is taken only when the result is OK and data is present. This
                    // value is used only for the single-file callback, because the multi-file
                    // callback reads the intent itself.
                    result = data.getData();
                }
                if (filePathCallback != null) {// for android 5.0+
                    handleMultiFileResult(requestCode, resultCode, data);
                } else if (uploadCallback != null) { //for android 4.1 ==
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }

            }
            break;
            case REQUEST_CODE_QRCODE:
            {
                // After a QR scan, the page is reloaded only for logged-in users on an internal
                // host, so the page picks up any session change.
                if (LoginHelper.isLogin() && isInternalHost(webView.getUrl())) {
                   webView.reload();
                    if (webView != null) {
                        webView.onResume();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Compresses one image and passes it to uploadImage. The progress indicator shown here is
     * hidden by the upload result callbacks, or by the compression error.
     */
    private void compressAndUpload(String path) {
        LogUtils.debug("WebViewActivity", "" + path);
        showProgeress();
        if (!TextUtils.isEmpty(path)) {
            ArrayList<String> fileList = new ArrayList<>();
            fileList.add(path);
            ImageCompressor.with(this).compress(fileList, new ImageCompressor.ImageCompressCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompressed(File file) {
                    LogUtils.debug("WebViewActivity", "图片压缩完成path：" + file.getPath());
                    uploadImage(file.getPath());
                }

                @Override
                public void onError(Throwable e) {
                    hideProgeress();
                }
            });
        }
    }

    /**
     * Builds the array for the multi-file callback. A cancelled result gives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleMultiFileResult(int requestCode, int resultCode,
                                       Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || filePathCallback == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData carries several picks. For example, three items give a three-element
                // array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data URI replaces the ClipData array when both are present.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        // Cleared after answering, because each chooser request expects exactly one reply.
        filePathCallback = null;
    }


    /**
     * Called after each page load. It resets the right-side toolbar item, adjusts certain pages,
     * and finally hides or replaces that item according to the URL and the bean's flags.
     */
    @Override
    public void onPageFinished2(WebView view, String url) {
        //设置右上角
        if (isTongTianTa && !isRight) {
            // TongTianTa pages without isRight get the share button driven by page parameters.
            // Every other page gets the bean's text button, which only reacts to the one matching
            // text.
            setShareRightButton(false);
        } else {
            setNavigationRightButton(appToH5Bean.getRightStr(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appToH5Bean != null && appToH5Bean.getRightStr() != null) {
                        if (appToH5Bean.getRightStr().equals("")) {
                            openShareDetail("", false, false);
                        }
                    }
                }
            });
        }
        if (url.contains("coupon.m.shop.example/coupons")) {
            //隐藏优惠券页底部元素
            webView.loadUrl("javascript:function hideBottom(){var\u00a0tag2\u00a0=\u00a0document.querySelector('.center_link');tag2.setAttribute('style', 'display: none');var\u00a0tag\u00a0=\u00a0document.querySelector('.btn1.white');tag.setAttribute('style', 'display: none');}");
            webView.loadUrl("javascript:hideBottom();");
        }
        if (url.contains("study-mobile") || url.startsWith("https://sxace.shop.example/ActivityDetail?Activityid=") || url.startsWith("")) {
            hideRightNav();
        }
        // Without a share flag on the bean, the right item is hidden whatever was set above.
        if (!showShareBtn) {
            hideRightNav();
        }
        if (url.contains("")) {
            setRedPacketShareButton(url);
        }
    }

    /**
     * Sets a fixed title and intro according to the type in the page URL, and shares a URL built
     * from the encoded page URL plus the matching type and the "#/shareGames" fragment.
     */
    private void setRedPacketShareButton(String url) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "";
                // The checks run in order on substrings. A URL with "type=12" therefore matches
                // "type=1" first, and a URL with no type falls through to "type=3".
                if (url.contains("type=1")) {
                    shareTitle = "全民拼手气,抢牛年牛气好礼!";
                    shareIntro = "好物汇喊你拆红包啦!牛年锦鲤非你莫属!";
                    type = "type=1";
                    shareImgFile = "";
                } else if (url.contains("type=2")) {
                    shareTitle = "天降好运,一起领红包!";
                    shareIntro = "财神来敲门,红包拿到你手软!好物汇邀你一起过福年!";
                    type = "type=2";
                    shareImgFile = "";
                } else {
                    shareTitle = "红包雨倒计时!百元红包手慢无!";
                    shareIntro = "好物汇下红包雨啦!牛年运气到,手气爆棚拿大奖!";
                    type = "type=3";
                    shareImgFile = "";
                }
                try {
                    shareUrl = "" + URLEncoder.encode(url, "utf-8") + "&" + type + "#/shareGames";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
                //有图片链接
                if (shareImgFile != null) {
                    shareImageInfo.productUrl = "https:" + shareImgFile;
                    shareImageInfo.appIconRes = R.mipmap.app_logo;

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(shareTitle);
                    shareInfo.setIconUrl(shareImageInfo.productUrl);
                    shareInfo.setTitleTimeline(shareTitle);

                    shareInfo.setWxcontent(shareIntro);
                    shareInfo.setWxMomentsContent(shareIntro);
                    shareInfo.setClipContent(shareUrl);
                    shareInfo.setUrl(shareUrl);
                    shareInfo.setWareBusinessShareImageInfo(shareImageInfo);

                    ShareUtil.startShareActivityForCallback(WebViewActivity.this, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                        @Override
                        public void onComplete(Object response) {
                        }

                        @Override
                        public void onError(String errorMsg) {
                        }

                        @Override
                        public void onCancel() {
                        }

                    }, new ShareUtil.ClickCallbackListener() {
                        @Override
                        public void onClick(String clickMsg) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void openProductDetail(String url) {
        // Product-detail requests from the web client open in this same WebView through loadUrl,
        // so they take its direct-or-token routing.
        loadUrl(url);
    }

    /**
     * Camera capture is offered only when external storage is mounted. The photo is written to
     * photoFile through a URI from FileUtils, and the REQUEST_CAMERA result reads it back from
     * there.
     */
    private void openCamera() {
        if (SdCardUtils.isMounted()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = FileUtils.createImageFile();
            Uri uri = FileUtils.getUriForFile(WebViewActivity.this, photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastHelper.show(this, "请确认已经插入SD卡");
        }

    }

    private void uploadImage(String path) {
        NetLog.info("WebViewActivity", "========uploadImage ==path=" + path);
        // The result comes back to this activity through onUploadSuccess or onUploadFailed, which
        // both hide the progress indicator.
        ImageUploader.upload(path, this);
    }

    /**
     * Works like compressAndUpload, except that it also shows a toast when the path is empty or
     * compression fails.
     */
    private void compressAndUploadPicked(String filePath) {
        NetLog.verbose("WebViewActivity", "" + filePath);
        showProgeress();
        if (!TextUtils.isEmpty(filePath)) {
            ArrayList<String> fileList = new ArrayList<>();
            fileList.add(filePath);
            ImageCompressor.with(this).compress(fileList, new ImageCompressor.ImageCompressCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompressed(File file) {
                    LogUtils.debug("WebViewActivity", "图片压缩完成path：" + file.getPath());
                    uploadImage(file.getPath());
                }

                @Override
                public void onError(Throwable e) {
                    hideProgeress();
                    ToastHelper.show(getApplicationContext(), "");
                }
            });
        } else {
            ToastHelper.show(this, "");
        }
    }

    /**
     * Sends the uploaded URL back to the page's upLoadCallback through AppFunctionModel.
     * callbackType is the value saved by the last checkCameraPermission call. If splitting the URL
     * gives fewer than two pieces, the page gets no callback.
     */
    @Override
    public void onUploadSuccess(String url) {
        hideProgeress();
        LogUtils.debug("WebViewActivity", "" + url);
        if (TextUtils.isEmpty(url)) {
            ToastHelper.show(this, "图片上传异常");
        } else if (functionModel != null) {
            String[] urls = url.split("");
            if (urls.length > 1) {
                functionModel.callJs(3, "upLoadCallback", "" + urls[1], callbackType);
            }
        }
    }

    @Override
    public void onUploadFailed(String errMsg) {
        hideProgeress();
        LogUtils.debug("WebViewActivity", "图片上传失败：" + errMsg);
        ToastHelper.show(this, "图片上传失败");
    }

    /**
     * Saved so that the asynchronous upload result can be matched to the page request that started
     * the camera.
     */
    private int callbackType = 0;

    /**
     * Without the permissions, this only requests them, and the page has to call again after they
     * are granted. With them, it opens the camera, whose result is compressed and uploaded.
     */
    public void checkCameraPermission(int type) {
        callbackType = type;
        if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            openCamera();
        }
    }

    /**
     * A null or empty list leaves the WebView store untouched. Otherwise every existing WebView
     * cookie is removed, then each cookie with a non-empty name and value, plus shopId, is set for
     * url.
     */
    public void syncCookies(final String url, List<Cookie> cookies) {
        if (cookies == null || cookies.size() == 0) {
            return;
        }

        // sync cookies
        String key;
        String value;
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.removeAllCookie();
        StringBuffer buffer = new StringBuffer();
        for (Cookie cookie : cookies) {
            key = cookie.name();
            value = cookie.value();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                buffer.append(key + "=");
                buffer.append(value + ";");
            }
        }
        buffer.append("shopId=").append(UserUtils.getShopId() + ";");
        // For example, cookies a=1 and b with an empty value give "a=1;shopId=S;". Splitting that
        // gives "a=1" and "shopId=S", because the trailing empty piece is dropped.
        String[] list = buffer.toString().split(";");
        for (int i = 0; i < list.length; i++) {
            // only the cookie name is logged, never its value
            int separator = list[i].indexOf('=');
            NetLog.info("WebViewActivity", "cookie:" + (separator >= 0 ? list[i].substring(0, separator) : list[i]));
            instance.setCookie(url, list[i]);
        }
        // Flushes the cookies just written to persistent storage so that the page's next request
        // sees them.
        CookieSyncManager.createInstance(WebViewActivity.this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Holds the purchase-cancel confirmation so that its own confirm handler can dismiss it.
     */
    private Dialog dialog;

    @Override
    public void showQrCodeDialog(String base64String) {
        // The bare base64 payload is wrapped as a PNG data URI before it is handed to the dialog.
        QrCodeDialog qrCodeDialog = new QrCodeDialog(this, true, "data:image/png;base64,"+base64String);
        qrCodeDialog.show();
    }

    @Override
    public void showError(String error) {
        // Shows a fixed toast. The error text passed in is not displayed.
        ToastHelper.show(this, "");
    }
}
