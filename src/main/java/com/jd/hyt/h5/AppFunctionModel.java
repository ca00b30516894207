/*
 * Bridges a hybrid web page to native features: the page calls the @JavascriptInterface methods by
 * name, and results go back by running JavaScript on the host's X5WebView. postMessage routes most
 * requests by "functionType" to native screens or pickers. Sharing takes two calls: setJdsxShare
 * or WeChartShare stores a JSON string, then prepareWeChatShare parses it and shares through
 * WeChatShareHelper, often from background threads. Location is a single fix: getNativeLbs
 * requests updates and onLocationChanged caches the coordinates and pushes them to the page's
 * getNativeLbs function. Most bridge methods cast the context to WebViewActivity or
 * MissionWebviewActivity, so the host must be one of those.
 */
package com.jd.hyt.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.boredream.bdcodehelper.utils.CommonUtils;
import com.boredream.bdcodehelper.utils.GsonUtils;
import com.boredream.bdcodehelper.utils.LogUtils;
import com.boredream.bdcodehelper.utils.PermissionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.hyt.R;
import com.jd.hyt.activity.LoginActivityNew;
import com.jd.hyt.activity.SelectPhotoActivity;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.JsToAppBean;
import com.jd.hyt.bean.JumpH5DataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.mall.CartKuCunActivity;
import com.jd.hyt.mall.CartPurchaseActivity;
import com.jd.hyt.mall.ProductDetailActivity;
import com.jd.hyt.mall.PurGoodsListActivity;
import com.jd.hyt.mall.SaleGoodsListActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.mission.MissionWebviewActivity;
import com.jd.hyt.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.jd.hyt.purchase.prototype.rn.PrototypeDetailActivity;
import com.jd.hyt.widget.X5WebView;
import com.jd.hyt.wxapi.WeChatShareHelper;
import com.jd.rx_net_login_lib.net.Logger;
import com.jd.rx_net_login_lib.toast.ToastHelper;
import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the Tencent location listener, so getNativeLbs can register this object for updates
 * and receive them in onLocationChanged.
 */
public class AppFunctionModel implements TencentLocationListener {
    /**
     * Host screen for the bridge; it is cast to WebViewActivity, MissionWebviewActivity or
     * Activity depending on the call, and a mismatched host throws ClassCastException.
     */
    private Context context;

    /**
     * Only the third constructor sets this; with the other two constructors, closeWebview does
     * nothing.
     */
    private CloseListener closeListener;
    /**
     * Stored by the second constructor and left null by the others; nothing shown here reads it.
     */
    private Handler handler;

    /**
     * Raw JSON last passed from the page; prepareWeChatShare reads it, and getShareParams hands it
     * to the host.
     */
    private String shareParams;
    private String shareScene;
    private String shareType;
    private String shareImgUrl;

    /**
     * Web-page share fields, filled from shareParams when "type" is not "2" and reused on later
     * shares if shareParams is null.
     */
    private String sharingImgFile;
    private String sharingIntro;
    private String sharingTitle;
    private String sharingUrl;
    private WeChatShareHelper wxShareHelper;
    private Bitmap shareImageBitmap;
    private Bitmap shareThumbBitmap;


    /**
     * 以下关于地理位置
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * 腾讯定位管理类
     */
    private TencentLocationManager locationManager;
    /**
     * Last known coordinates as strings, empty until the first fix; getNativeLbs sends these when
     * a location request cannot be started.
     */
    private String latitude = "";
    private String longitude = "";

    public AppFunctionModel(Context context) {
        this.context = context;
        this.closeListener = null;
        this.handler = null;
    }

    public AppFunctionModel(Context context, Handler h) {
        this.context = context;
        this.closeListener = null;
        this.handler = h;
    }

    /**
     * Fields not set here keep their Java default, so handler stays null.
     */
    public AppFunctionModel(Context context, CloseListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
    }

    /**
     * 检测地理位置是否打开
     *
     * @param context
     * @return
     */
    public boolean isLocationEnabled(Context context) {
        // Counts location as on if either the GPS or the network provider is enabled; one is
        // enough.
        LocationManager systemLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = systemLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = systemLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    /**
     * 尝试获取定位数据
     * 如果定位功能未启动,则跳转至启动界面
     *
     * @param data
     */
    @JavascriptInterface
    public void getNativeLbs(String data) {
        // Only one of three things happens per call: a permission request, a jump to system
        // location settings, or a location request; the page has to call again after the first
        // two.
        LogUtils.i("门店入驻定位信息获取", data);
        // 检测权限
        if (!PermissionUtils.hasPermissions((WebViewActivity) context,
                locationPermissions)) {
            // Returns right after asking, because the permission result arrives later in the
            // activity, not here.
            PermissionUtils.requestPermissions((WebViewActivity) context,
                    locationPermissions,
                    "为了更好的使用示例商城的门店服务功能需要获取您的位置信息",
                    "");
            return;
        } else {
            if (!isLocationEnabled(context)) {//定位服务未开启
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                return;
            }
        }

        // The coordinate type and request level constants are passed as given; indoor positioning
        // is turned off on the request.
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);

        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        request.setIndoorLocationMode(false); // disable indoor location

        // A return of 0 means updates were registered and the result will come through
        // onLocationChanged with this object as listener.
        int error = locationManager.requestLocationUpdates(request, this);

        // On failure the page still gets a reply with the cached values, e.g. {"lat":"","lng":""}
        // if no fix has ever arrived.
        if (error != 0) {// 请求失败时返回已有的坐标
            final X5WebView wv = ((WebViewActivity) context).getWebView();
            final JSONObject obj = new JSONObject();
            try {
                obj.put("lat", latitude);
                obj.put("lng", longitude);

                // Posted to the web view so that loadUrl runs on the view's thread, since bridge
                // methods are not called on the UI thread.
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl("javascript:getNativeLbs(" + obj.toString() + ")");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 分享的实现
     */
    private void prepareWeChatShare() {
        // Creates a fresh helper on every share request, so settings from an earlier share are not
        // carried over.
        wxShareHelper = new WeChatShareHelper();
        wxShareHelper.init(context);
        // When shareParams is null the parse is skipped and the share uses whatever fields an
        // earlier call left behind.
        if (null != shareParams) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonObject root = jsonParser.parse(shareParams).getAsJsonObject();
                shareScene = root.get("sharetype").getAsString();
                shareType = root.get("type").getAsString();
                // Type "2" is an image share; other types set the web-page fields, and only type
                // "1" is acted on below.
                if (shareType.equals("2")) {
                    shareImgUrl = root.get("shareImgUrl").getAsString();
                    // Image shares always call setShareScene(1), whatever "sharetype" says.
                    Thread gifShareImg =
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    shareImageBitmap = downloadBitmap(shareImgUrl);
                                }
                            });
                    gifShareImg.start();
                    // If no bitmap is held yet, a second thread downloads the image itself and
                    // shares it once decoded; if the download fails (null), nothing is shared.
                    if (shareImageBitmap == null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                shareImageBitmap = downloadBitmap(shareImgUrl);
                                if (shareImageBitmap != null) {
                                    wxShareHelper.setShareScene(1);
                                    wxShareHelper.shareImage(context, shareImageBitmap);
                                }
                            }
                        }).start();

                    } else {
                        wxShareHelper.setShareScene(1);
                        wxShareHelper.shareImage(context, shareImageBitmap);
                    }
                } else {
                    // These four keys must be present; a missing key makes get() return null, and
                    // the following getAsString throws.
                    sharingImgFile = root.get("sharingImgFile").getAsString();
                    sharingIntro = root.get("sharingIntro").getAsString();
                    sharingTitle = root.get("sharingTitle").getAsString();
                    sharingUrl = root.get("sharingUrl").getAsString();

                    // Cleared before the download starts, so a thumbnail from an earlier share is
                    // not reused.
                    shareThumbBitmap = null;
                    Thread getImageBitmap;
                    getImageBitmap = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            shareThumbBitmap = CommonUtils.getBitmapFromUrl("https:" + sharingImgFile);

                        }
                    });
                    getImageBitmap.start();
                }

                if (root == null) {
                    return;
                }
            } catch (IllegalStateException localIllegalStateException) {
                Logger.e("AppFunctionModel", "AppFunctionModel Message Exception:" + localIllegalStateException.toString());
                return;
            }
        }
        // Rewrites the first host fragment to the second in the shared link before it reaches the
        // helper.
        if (sharingUrl != null && sharingUrl.contains("wanjia")) {
            sharingUrl = sharingUrl.replace("wanjia", "jdsx");
        }

        // Only web-page shares are sent from here; sharetype "1" and "2" pick the share scene, and
        // "3", "4" and any other value do nothing.
        if ("1".equals(shareType)) {
            switch (shareScene) {
                case "1":
                    // Thumbnail choice, in order: a bitmap already downloaded, the app logo when
                    // no image address was given, or a fresh download that shares only if it
                    // decodes.
                    if (shareThumbBitmap != null) {
                        if (shareThumbBitmap != null) {
                            wxShareHelper.setShareScene(1);
                            wxShareHelper.setImageUrl("https:" + sharingImgFile);
                            wxShareHelper.setTitle(sharingTitle);
                            wxShareHelper.setDescription(sharingIntro);
                            wxShareHelper.setWebUrl(sharingUrl);
                            wxShareHelper.shareWebPage(context, shareThumbBitmap);
                        }
                    } else {
                        // With no image address, the bundled app logo is used as the thumbnail.
                        if (TextUtils.isEmpty(sharingImgFile)) {
                            shareThumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
                            if (shareThumbBitmap != null) {
                                wxShareHelper.setShareScene(1);
                                wxShareHelper.setImageUrl("https:" + sharingImgFile);
                                wxShareHelper.setTitle(sharingTitle);
                                wxShareHelper.setDescription(sharingIntro);
                                wxShareHelper.setWebUrl(sharingUrl);
                                wxShareHelper.shareWebPage(context, shareThumbBitmap);
                            }
                        } else {
                            // Downloads on a worker thread, and the share runs on that same thread
                            // once the thumbnail is ready.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    shareThumbBitmap = CommonUtils.getBitmapFromUrl("https:" + sharingImgFile);
                                    if (shareThumbBitmap != null) {
                                        wxShareHelper.setShareScene(1);
                                        wxShareHelper.setImageUrl("https:" + sharingImgFile);
                                        wxShareHelper.setTitle(sharingTitle);
                                        wxShareHelper.setDescription(sharingIntro);
                                        wxShareHelper.setWebUrl(sharingUrl);
                                        wxShareHelper.shareWebPage(context, shareThumbBitmap);
                                    }
                                }
                            }).start();
                        }
                    }
                    break;
                // Same three-step thumbnail choice as scene "1", but shared with scene 2.
                case "2":
                    if (shareThumbBitmap != null) {
                        wxShareHelper.setShareScene(2);
                        wxShareHelper.setImageUrl("https:" + sharingImgFile);
                        wxShareHelper.setTitle(sharingTitle);
                        wxShareHelper.setDescription(sharingIntro);
                        wxShareHelper.setWebUrl(sharingUrl);
                        wxShareHelper.shareWebPage(context, shareThumbBitmap);
                    } else {
                        if (TextUtils.isEmpty(sharingImgFile)) {
                            shareThumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
                            if (shareThumbBitmap != null) {
                                wxShareHelper.setShareScene(2);
                                wxShareHelper.setImageUrl("https:" + sharingImgFile);
                                wxShareHelper.setTitle(sharingTitle);
                                wxShareHelper.setDescription(sharingIntro);
                                wxShareHelper.setWebUrl(sharingUrl);
                                wxShareHelper.shareWebPage(context, shareThumbBitmap);
                            }
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    shareThumbBitmap = CommonUtils.getBitmapFromUrl("https:" + sharingImgFile);
                                    if (shareThumbBitmap != null) {
                                        wxShareHelper.setShareScene(2);
                                        wxShareHelper.setImageUrl("https:" + sharingImgFile);
                                        wxShareHelper.setTitle(sharingTitle);
                                        wxShareHelper.setDescription(sharingIntro);
                                        wxShareHelper.setWebUrl(sharingUrl);
                                        wxShareHelper.shareWebPage(context, shareThumbBitmap);
                                    }
                                }
                            }).start();
                        }
                    }
                    break;
                // Scenes "3" and "4" are recognised but no share is performed for them.
                case "3":
                    break;
                case "4":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下载h5的分享图片
     *
     * @param url
     * @return
     */
    public Bitmap downloadBitmap(String url) {
        // Makes a blocking network call on the caller's thread; in this class it is only called
        // from background threads.
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            try {
                // The connection is wrapped by the performance instrumentation before use, so this
                // traffic is also seen by that monitor.
                urlConnection = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(new URL(url).openConnection());
                inputStream = urlConnection.getInputStream();
                final BitmapFactory.Options options = new BitmapFactory.Options();

                // Returns null when the stream is not a decodable image; any exception (bad URL,
                // I/O error) is logged and also gives null.
                return BitmapFactory.decodeStream(inputStream, null, options);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        } finally {
            // Runs on every path, including after an early return, so the stream is closed and the
            // connection released; a failure while closing is ignored.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                }
            }
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

    }

    /**
     * 设置分享信息
     * H5页面调用
     *
     * @param data
     */
    @JavascriptInterface
    public void setJdsxShare(String data) {
        // Only stores the data; nothing is shared until WeChartShare, which replaces this value
        // with its own argument.
        shareParams = data;
        LogUtils.i("AppFunctionModelsetJdsxShare", shareParams.toString());
    }

    /**
     * H5返回登录页
     *
     * @param data
     */
    @JavascriptInterface
    public void goBackLogin(String data) {
        ((WebViewActivity) context).finish();
        // Finishes the host web screen and then opens the login screen; the argument is not read.
        LoginActivityNew.start(context);
    }

    /**
     * h5调用关闭当前界面
     *
     * @param data
     */
    @JavascriptInterface
    public void closeWebview(String data) {
        // Page-requested close is left to the owner through CloseListener; without a listener the
        // request is dropped.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * 返回上一页面，
     *
     * @param data
     */
    @JavascriptInterface
    public void BackPev(String data) {
        ((WebViewActivity) context).finish();
    }

    /**
     * 显示导航条按钮
     * 参数0，隐藏
     *
     * @param data
     */
    @JavascriptInterface
    public void showNativeShare(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only "0" hides the right navigation button; any other value, or a missing key
            // (optString gives ""), leaves it as it is.
            if (jsonObject.optString("isShow").equals("0")) {
                ((WebViewActivity) context).hideRightNav();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用分享功能
     *
     * @param data
     */
    @JavascriptInterface
    public void WeChartShare(String data) {
        // Replaces any stored share data with this call's payload and starts the share at once.
        shareParams = data;
        prepareWeChatShare();
    }

    /**
     * 跳转到商品库商品详情页
     *
     * @param data
     */
    @JavascriptInterface
    public void jumpSkuDetail(String data) {
        Logger.i("点击H5", data);
        try {
            // JSON parsing, the number conversion and the casts below are all inside one
            // catch-all, so a bad payload is logged and nothing opens.
            JumpH5DataBean jumpH5DataBean = JsonUtils.fromJson(data, JumpH5DataBean.class);
            // The purchase flag is checked first; when both flags are false, nothing happens.
            if (jumpH5DataBean.isIfPurchase()) {
                if (jumpH5DataBean.getSku() == null || jumpH5DataBean.getSku().equals("")) {
                    return;
                }
                // The sku must be numeric here; e.g. "100" becomes 100L, while "abc" throws and is
                // caught below.
                long skuId = Long.valueOf(jumpH5DataBean.getSku());
                Bundle bundle = new Bundle();
                bundle.putLong("id", skuId);
                bundle.putInt("sourceType", 1);
                ProductDetailsJump.jump((Activity) context, skuId);
            } else if (jumpH5DataBean.isIfCommission()) {
                if (jumpH5DataBean.getSku() == null || jumpH5DataBean.getSku().equals("")) {
                    return;
                }
                String url = "https://item.shop.example/" + jumpH5DataBean.getSku() + ".html";
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl(url);
                appToH5Bean.setShowShareBtn(true);

                CommissionGoodsModel.PageListBean item = new CommissionGoodsModel.PageListBean();
                item.setSkuid(jumpH5DataBean.getSku());
                // Image, name and price are copied only when a station price is given; otherwise
                // the item carries just the sku.
                if (!TextUtils.isEmpty(jumpH5DataBean.getStationPrice())) {
                    item.setImagePath(jumpH5DataBean.getImageUrl());
                    item.setName(jumpH5DataBean.getGoodsName());
                    item.setPrice(Double.valueOf(jumpH5DataBean.getStationPrice()));
                }
                appToH5Bean.setListBean(item);
                appToH5Bean.setTitle("商品详情");

                WebViewActivity.start((Activity) context, appToH5Bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host read the most recent share payload sent by the page.
     */
    public String getShareParams() {
        return shareParams;
    }

    /**
     * Main dispatcher for page requests; the JSON "functionType" picks the native action, and some
     * cases also use an "index" taken from the raw text.
     */
    @JavascriptInterface
    public void postMessage(String data) {
        int index = 0;
        LogUtils.i("AppFunctionModel", "AppFunctionModel postMessage:" + data);
        JsonObject root;
        try {
            JsonParser jsonParser = new JsonParser();
            // A payload that is a JSON array or primitive makes getAsJsonObject throw, and the
            // call ends after logging.
            root = jsonParser.parse(data).getAsJsonObject();

            if (root == null) {
                return;
            }
        } catch (IllegalStateException localIllegalStateException) {
            Logger.e("AppFunctionModel", "AppFunctionModel Message Exception:" + localIllegalStateException.toString());
            return;
        }
        String functionType = root.get("functionType").getAsString();
        // The index is read from the raw string, not through the parsed JSON, by taking the first
        // comma-separated piece that contains "index".
        if (data != null && data.contains("index")) {
            String[] strs = data.split(",");
            for (int i = 0; i < strs.length; i++) {
                if (strs[i].contains("index")) {
                    // Keeps only digits and minus signs after the first colon, e.g. piece
                    // "\"index\":3}" gives "3}" and then 3; it stays 0 when the payload has no
                    // index.
                    index = Integer.parseInt(strs[i].substring(strs[i].indexOf(":") + 1, strs[i].length()).replaceAll("[^0-9-]", ""));
                    Logger.i("AppFunctionModel", "=====data非空=index==" + index);
                    break;
                }
            }
        } else {
            Logger.i("AppFunctionModel", "=====index 不存在===");
        }

        if (TextUtils.isEmpty(functionType)) {
            Logger.e("AppFunctionModel", "functionType is null");
        } else {

            Logger.e("AppFunctionModel", "functionType :" + functionType);
            switch (functionType) {
                case "5":
                    // 商品详情
                    JsToAppBean jsToAppBeanSkuDetail = GsonUtils.fromJson(data, JsToAppBean.class);
                    // Types "5" and "1" open the same detail screen with source "200" and "100"
                    // respectively, using the sku and serial code from the "data" object.
                    ProductDetailActivity.start((Activity) context, "200", jsToAppBeanSkuDetail.getData().getSkuId(), jsToAppBeanSkuDetail.getData().getSerialCode());
                    break;
                case "1":
                    JsToAppBean jsToAppBeanPurchaseSkuDetail = GsonUtils.fromJson(data, JsToAppBean.class);
                    ProductDetailActivity.start((Activity) context, "100", jsToAppBeanPurchaseSkuDetail.getData().getSkuId(), jsToAppBeanPurchaseSkuDetail.getData().getSerialCode());
                    break;
                case "2":
                    // 进货车
                    CartPurchaseActivity.start((Activity) context);
                    break;
                case "3":
                    // 库存车
                    CartKuCunActivity.start((Activity) context);
                    break;
                case "4":
                    break;
                case "6":
                    // 跳转到WebView界面，并显示web网页
                    JsToAppBean appToH5 = GsonUtils.fromJson(data, JsToAppBean.class);
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(appToH5.getData().getSkuUrl());
                    appToH5Bean.setShowCloseBtn(true);
                    // Opens only through startIfHttp, with SINGLE_TOP | CLEAR_TOP so an existing
                    // instance on the back stack is reused rather than stacked.
                    WebViewActivity.startIfHttp((Activity) context, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "7":
                    JsToAppBean appToH5Bean1 = GsonUtils.fromJson(data, JsToAppBean.class);
                    AppToH5Bean appToH5Bean2 = new AppToH5Bean();
                    appToH5Bean2.setUrl(appToH5Bean1.getData().getH5Url());
                    appToH5Bean2.setShowCloseBtn(true);
                    // Opens the H5 URL with the watermark variant and passes false as its flag.
                    WebViewActivity.startWithWaterMark((Activity) context, appToH5Bean2, false);
                    break;
                case "8":
                    //进货招商列表
                    PurGoodsListActivity.start((Activity) context);
                    ((WebViewActivity) context).finish();
                    // The new list screen is started before the current web screen finishes, so
                    // the user lands on the list when going back.
                    break;
                case "9":
                    //销售招商列表
                    SaleGoodsListActivity.start((Activity) context);
                    ((WebViewActivity) context).finish();
                    break;
                case "10":
                    Logger.i("AppFunctionModel", "FUNCTION_TYPE_SELECT_PHOTO");
                    // Opens the photo picker with false and 2 as given; the result returns through
                    // the activity, not this method.
                    SelectPhotoActivity.start((Activity) context, false, 2);
                    break;
                case "11":
                    LogUtils.d("AppFunctionModel", "JS调用相册选择");
                    // Types "11" and "13" work only inside MissionWebviewActivity; on other hosts
                    // the request is silently dropped.
                    if (context instanceof MissionWebviewActivity) {
                        ((MissionWebviewActivity) context).openAlbum(index);
                    }
                    break;
                case "12":
                    //打开摄像头
                    LogUtils.d("AppFunctionModel", "JS调用拍照");
                    if (context != null) {
                        // The camera request is routed by host type, and the parsed index goes
                        // with it so the photo can be matched when callJs sends it back.
                        if (context instanceof WebViewActivity) {
                            ((WebViewActivity) context).checkCameraPermission(index);
                        } else if (context instanceof MissionWebviewActivity) {
                            ((MissionWebviewActivity) context).openCamera(index);
                        }
                    }
                    break;
                case "13":
                    LogUtils.d("AppFunctionModel", "JS调用获取Gps");
                    if (context instanceof MissionWebviewActivity) {
                        ((MissionWebviewActivity) context).fetchGps();
                    }
                    break;
                case "14":
                    LogUtils.d("AppFunctionModel", "跳样机核销页");
                    JsToAppBean mJsToAppBean = GsonUtils.fromJson(data, JsToAppBean.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append("https://standard.shop.example");
                    builder.append("/prototypeWriteNew.html");
                    builder.append("?ids=");
                    builder.append(mJsToAppBean.getData().getId());
                    AppToH5Bean appToH5BeanMachineWriteOff = new AppToH5Bean();
                    appToH5BeanMachineWriteOff.setUrl(builder.toString());
                    appToH5BeanMachineWriteOff.setRefresh(false);
                    appToH5BeanMachineWriteOff.setShowCloseBtn(false);
                    LogUtils.d("AppFunctionModel", builder.toString());
                    if (context instanceof Activity) {
                        WebViewActivity.start((Activity) context, appToH5BeanMachineWriteOff);
                    }
                    break;
                case "15":
                    LogUtils.d("AppFunctionModel", "=========跳样机详情页");
                    final JsToAppBean mJsToAppBeanDetail = GsonUtils.fromJson(data, JsToAppBean.class);
                    if (context instanceof Activity) {
                        PrototypeDetailActivity.start((Activity) context, mJsToAppBeanDetail.getData().getSkuId());
                    }
                    break;
                case "16":
                    LogUtils.d("AppFunctionModel", "=========跳样机列表页");
                    PrototypeManageWebViewActivity.start((Activity) context, true);
                    break;

                default:
                    // Unknown function types show a toast that includes the raw payload.
                    ToastHelper.show(context, "暂时不支持该功能" + data);
                    return;
            }


        }
        return;
    }

    /**
     * Lets the page tell which native platform it runs in.
     */
    @JavascriptInterface
    public String getDeviceType() {
        return "Android";
    }

    /**
     * Reports the installed app's version code, read through the application instance rather than
     * the host screen.
     */
    @JavascriptInterface
    public int getVersionCode() {
        return CommonUtils.getVersionCode(XstoreApp.getInstance());
    }

    /**
     * Sends a native result back to the page; type 1 goes to fetchPhotoCallBack and type 2 to
     * fetchGpsCallBack on a MissionWebviewActivity, and type 3 calls the named callback on a
     * WebViewActivity.
     */
    public void callJs(int type, String nativeCallback, Object data, int index) {
        X5WebView x5webView = null;
        StringBuilder builder = new StringBuilder();
        switch (type) {
            case 1:
                if (data instanceof String) {
                    String records = (String) data;
                    if(index>0){
                        // JSONObject.quote turns the text into a JS string literal; the index is
                        // added only when positive, e.g. records "a" with index 2 gives
                        // javascript:fetchPhotoCallBack("a",'2').
                        builder.append("javascript:fetchPhotoCallBack(" + JSONObject.quote(records) + ",'" + index + "')");
                    }else{
                        builder.append("javascript:fetchPhotoCallBack(" + JSONObject.quote(records) + ")");
                    }
                }
                x5webView = ((MissionWebviewActivity) this.context).getWebView();
                break;
            case 2:
                if (data instanceof JSONObject) {
                    // The JSONObject's string form is put in as an object literal, without
                    // quoting.
                    builder.append("javascript:fetchGpsCallBack(" + data + ")");
                }
                x5webView = ((MissionWebviewActivity) this.context).getWebView();
                break;
            case 3:
                if (data instanceof String) {
                    // Without a callback name there is nothing to call, so the method returns
                    // before touching the web view.
                    if(TextUtils.isEmpty(nativeCallback))return;
                    String records = (String) data;
                    builder.append("javascript:");
                    builder.append(nativeCallback);
                    builder.append("(");
                    builder.append(JSONObject.quote(records));
                    if(index>0){
                        builder.append(",'");
                        builder.append(index);
                        builder.append("'");
                    }
                    builder.append(")");
                }
                Logger.i("AppFunctionModel","=====url=callJs==nativeCallback=1="+builder.toString());
                x5webView = ((WebViewActivity) this.context).getWebView();
                break;
            default:
                break;
        }

        Logger.v("AppFunctionModel","callJs："+builder.toString());
        // If the data had the wrong type for its case, or the type was unknown, the builder is
        // empty and no script runs.
        if (!TextUtils.isEmpty(builder)) {
            // Below API level 19 the script runs as a javascript: URL; from 19 on it uses
            // evaluateJavascript and ignores the result. Both are posted to the view's thread.
            if (Build.VERSION.SDK_INT < 19) {
                final X5WebView webView = x5webView;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(builder.toString());
                    }
                });
            } else {
                final X5WebView webView = x5webView;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(builder.toString(), null);
                    }
                });

            }

        }
    }

    /**
     * Receives each fix requested by getNativeLbs; the error code and reason arguments are not
     * checked, and only a non-null location is used.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int i, String s) {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            // Unregisters right away, so each getNativeLbs call yields at most one fix sent to the
            // page.
            locationManager.removeUpdates(this);

            ((WebViewActivity) context).getWebView().post(new Runnable() {
                @Override
                public void run() {
                    final X5WebView wv = ((WebViewActivity) context).getWebView();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("lat", latitude);
                        obj.put("lng", longitude);

                        wv.loadUrl("javascript:getNativeLbs(" + obj.toString() + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Provider status changes are required by the listener interface but ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Implemented by the owner to close the web screen when the page calls closeWebview.
     */
    public interface CloseListener {
        void onClose();
    }
}
