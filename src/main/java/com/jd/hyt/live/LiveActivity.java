/*
 * Plays one live room, either as an authenticated live stream or as a recorded video, shows the
 * host's details, and lets the viewer open the room's product list, claim coupons pushed as room
 * messages, and share the room. startActivity puts a LiveData, and optionally a floor DataBean,
 * into the intent. initData reads them, requests the room token that the share button needs, and
 * fills the header from the DataBean, or from LiveData plus a SKU-list request when no DataBean
 * was passed. A live state of 0 shows only the state panel; otherwise isLive picks initLive or
 * initOndemand, and onResume and onPause act on the player the same way.
 */
package com.jd.hyt.live;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.i;
import com.boredream.bdcodehelper.b.j;
import com.jd.hyt.R;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CartPurchaseModel;
import com.jd.hyt.bean.LiveDataBeanToken;
import com.jd.hyt.bean.LiveFloorDataBean;
import com.jd.hyt.bean.VideoUrlDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.lib.arvrlib.simplevideoplayer.unification.a.a_2;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.VideoPlayView;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.b;
import com.jd.library.adview.view.IXView;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

import org.json.JSONObject;

public class LiveActivity extends BaseActivity {

    private TextView liveIdTv;
    private ImageView share_btn;
    private VideoPlayView mVideoPlayView;
    /**
     * mUrl is the playback url taken from LiveData. mGroupId is the room id; it is parsed with
     * Long.parseLong for the token and SKU requests, so a non-numeric id throws in initData.
     */
    private String mUrl, mGroupId;
    private long mLiveVid;
    /**
     * Set only by a successful getLiveToken response; while it is empty, the share button shows a
     * toast and stops.
     */
    private String liveTokenData;
    /**
     * Count passed to the player's product button. It comes from the floor bean's SKU list, or
     * from the size of the SKU-list response.
     */
    private int mLiveProductNum = 0;
    /**
     * True for a live stream and false for on-demand playback. It is read from LiveData only when
     * the live state is not 0, so it stays true for state-0 rooms. It chooses the share link
     * format and what onResume restarts.
     */
    private boolean mMode = true;
    private boolean mLiveShowProduct = true;
    private LiveData liveData;
    /**
     * Read by the product-button listeners and passed to LiveGoodsActivity. When the intent has
     * none, initData creates an empty one that the SKU-list callback fills.
     */
    private LiveFloorDataBean.DataBeanX.DataBean dataBean;
    /**
     * Host and cover details for the header and the share sheet, filled from whichever source
     * initData uses.
     */
    private String liveImgUrl, liveTitle, nickName, headImageUrl;
    /**
     * Created at the end of initData with loginIntercept; the room-message handler creates it
     * again if it is still null.
     */
    private com.jd.library.adview.view.a_2 jdViewController;
    private LinearLayout layoutLiveState;
    private TextView liveStateView;
    private TextView timeview;
    private RelativeLayout baseLayout;

    private TextView titleTvView;
    private TextView nameTvView;
    private ImageView livePersonImg;
    private PurchaseLiveCartPresenter purchaseLiveCartPresenter;

    /**
     * Creates the presenter used only when no floor bean was passed; initData calls this right
     * before requestSkuList. Every callback except loadLiveSkuListSucess is empty, so failures
     * leave the product list unset.
     */
    public void initPurchaseLiveCartPresenter() {
        purchaseLiveCartPresenter = new PurchaseLiveCartPresenter(this, new PurchaseLiveCartPresenter.RequestCartListener() {

            @Override
            public void queryCarInfoSuccess(CartPurchaseModel response) {

            }

            @Override
            public void queryCarInfoFail(String message) {

            }

            @Override
            public void loadAaddCartSucess(CartPurchaseModel cartPurchaseModel, LinearLayout layoutAddCart, ImageView closeAddcartView) {

            }

            @Override
            public void loadLiveSkuListFail(String message) {

            }

            @Override
            public void loadLiveSkuListSucess(LiveSkuListDataBean liveSkuListDataBean) {
                // Copies each response item field by field into the floor bean's SKU type, so
                // LiveGoodsActivity receives the same shape as when it is launched with a floor
                // bean.
                mLiveProductNum = liveSkuListDataBean.getData().size();
                List<LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean> skuInfoListBeans = new ArrayList<>();
                for (int i = 0; i < liveSkuListDataBean.getData().size(); i++) {
                    LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean skuInfoListBean = new LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean();
                    LiveSkuListDataBean.DataBean dataBean = liveSkuListDataBean.getData().get(i);
                    skuInfoListBean.setComProfitRate(dataBean.getComProfitRate());
                    skuInfoListBean.setComRebate(dataBean.getComRebate());
                    skuInfoListBean.setComRebateSettingType(dataBean.getComRebateSettingType());
                    skuInfoListBean.setCornerMark(dataBean.getCornerMark());
                    skuInfoListBean.setFirstCategory(dataBean.getFirstCategory());
                    skuInfoListBean.setFollows(dataBean.getFollows());
                    skuInfoListBean.setGoodsName(dataBean.getGoodsName());
                    skuInfoListBean.setGoodReviewRate(dataBean.getGoodReviewRate());
                    skuInfoListBean.setIfCommission(dataBean.isIfCommission());
                    skuInfoListBean.setIfPurchase(dataBean.isIfPurchase());
                    skuInfoListBean.setImageUrl(dataBean.getImageUrl());
                    skuInfoListBean.setInExclusive(dataBean.getInExclusive());
                    skuInfoListBean.setInProfitRate(dataBean.getInProfitRate());
                    skuInfoListBean.setNowPrice(dataBean.getNowPrice());
                    skuInfoListBean.setProdSource(dataBean.getProdSource());
                    skuInfoListBean.setSecondCategory(dataBean.getSecondCategory());
                    skuInfoListBean.setSku(dataBean.getSku());
                    skuInfoListBean.setStationPrice(dataBean.getStationPrice());
                    skuInfoListBean.setThirdCategory(dataBean.getThirdCategory());
                    skuInfoListBeans.add(skuInfoListBean);
                }
                LiveFloorDataBean.DataBeanX.DataBean.LiveBean liveBean = new LiveFloorDataBean.DataBeanX.DataBean.LiveBean();
                liveBean.setSkuInfoList(skuInfoListBeans);
                // This refers to the field, because the loop's local dataBean is out of scope
                // here. The new LiveBean replaces whatever live data the field held before.
                dataBean.setLive(liveBean);
                // The response may arrive after initLive or initOndemand registered the product
                // button, so the button is registered again here with the new count.
                mVideoPlayView.a(mLiveShowProduct, mLiveProductNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or missing list shows a toast instead of opening the goods
                        // page.
                        if (dataBean.getLive().getSkuInfoList() == null || dataBean.getLive().getSkuInfoList().size() == 0) {
                            ToastUtils.show(LiveActivity.this, "主播正在备货中~");
                        } else {
                            LiveGoodsActivity.startActivity(LiveActivity.this, dataBean);
                        }
                    }
                });
            }

            @Override
            public void loadAaddCartFail(String message) {

            }
        });
    }

    /**
     * Passes a floor bean as well, so initData takes the header and SKU list from it and makes no
     * SKU request. Both extras are read back with getSerializableExtra.
     */
    public static void startActivity(Context context, LiveData vid, LiveFloorDataBean.DataBeanX.DataBean dataBean1) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("liveData", vid);
        intent.putExtra("dataBean", dataBean1);
        context.startActivity(intent);
    }

    /**
     * Without a floor bean, initData falls back to the LiveData fields and requests the SKU list
     * itself.
     */
    public static void startActivity(Context context, LiveData vid) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("liveData", vid);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Binds the views and the share handler; initData writes into these views, so they must be
     * bound first.
     */
    @Override
    protected void initView() {
        layoutLiveState = findViewById(R.id.layout_live_state);
        liveStateView = findViewById(R.id.live_state_view);
        timeview = findViewById(R.id.time_view);
        mVideoPlayView = findViewById(R.id.video_view_new);
        baseLayout = findViewById(R.id.quan_layout);
        liveIdTv = findViewById(R.id.live_id_tv);
        share_btn = findViewById(R.id.share_btns);
        titleTvView = findViewById(R.id.title_tv_view);
        nameTvView = findViewById(R.id.name_tv_view);
        livePersonImg = findViewById(R.id.live_person_img);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(liveTokenData)) {
                    ToastUtils.show(LiveActivity.this, "数据异常 ,稍后重试");
                    return;
                }
                WareBusinessShareImageInfo imageInfo = new WareBusinessShareImageInfo();
                StringBuilder urlBuilder = new StringBuilder().append("");
                try {
                    String encodeAvatar = URLEncoder.encode(headImageUrl == null ? "" : headImageUrl, "UTF-8");
                    String encodeLiveTitle = URLEncoder.encode(liveTitle == null ? "" : liveTitle, "UTF-8");
                    String encodeliveImgUrl = URLEncoder.encode(liveImgUrl == null ? "" : liveImgUrl, "UTF-8");
                    URLEncoder.encode(mUrl == null ? "" : mUrl, "UTF-8");
                    // In live mode the link is the room token followed by a fragment route.
                    // Otherwise it is a query string: host name and room id are appended as they
                    // are, and title, avatar and cover are URL-encoded. For example, nickName
                    // "Amy" and room "123" give "hostName=Amy&liveId=123&liveTitle=…#/ShareLive".
                    if (mMode) {
                        urlBuilder.append(liveTokenData + "#/share/daysActive");
                    } else {
                        urlBuilder.append("");
                        urlBuilder.append("hostName=" + nickName);
                        urlBuilder.append("&liveId=" + mGroupId);
                        urlBuilder.append("&liveTitle=" + encodeLiveTitle);
                        urlBuilder.append("&hostAvatar=" + encodeAvatar);
                        urlBuilder.append("&liveImgUrl=" + encodeliveImgUrl);
                        urlBuilder.append("#/ShareLive");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Sharing goes ahead only when a cover url exists; without one the click does
                // nothing after building the link. The same link is used for the clipboard text
                // and the shared url.
                if (liveImgUrl != null) {
                    imageInfo.productUrl = liveImgUrl;
                    imageInfo.productBg = R.mipmap.share_shop_bg;
                    imageInfo.appIconRes = R.mipmap.app_logo;
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle("来京东商选直播看【" + liveTitle + "");
                    shareInfo.setIconUrl(liveImgUrl);
                    shareInfo.setTitleTimeline(liveTitle);
                    shareInfo.setWxcontent("" + nickName + "】正在直播,邀请你速来看看");
                    shareInfo.setWxMomentsContent("" + nickName + "】正在直播,邀请你速来看看");
                    shareInfo.setClipContent(urlBuilder.toString());
                    shareInfo.setUrl(urlBuilder.toString());
                    shareInfo.setWareBusinessShareImageInfo(imageInfo);
                    // All share result callbacks are empty, so the outcome of sharing is ignored.
                    ShareUtil.startShareActivityForCallback(LiveActivity.this, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                        @Override
                        public void onComplete(Object obj) {
                        }

                        @Override
                        public void onError(String errorInfo) {
                        }

                        @Override
                        public void onCancel() {
                        }

                    }, new ShareUtil.ClickCallbackListener() {
                        @Override
                        public void onClick(String qrCodeTitle) {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        PAGE_ID = "hyt_liveing";
        // liveData is dereferenced without a check, so the activity must be started through one of
        // the startActivity methods.
        liveData = (LiveData) getIntent().getSerializableExtra("liveData");
        dataBean = (LiveFloorDataBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        mUrl = liveData.getmUrl();
        mGroupId = liveData.getmLiveRoomId();
        HashMap<String, String> mCurClickParam = new HashMap<>();
        mCurClickParam.put("liveId", mGroupId);
        sendClick("", UserUtils.getPin(), mCurClickParam);
        liveIdTv.setText("" + mGroupId);
        // The token request runs for both data sources; its result arrives asynchronously and is
        // used only by the share button.
        getLiveToken(Long.parseLong(mGroupId));
        // A floor bean that carries live data is preferred. Note that the title goes into
        // nameTvView and the nickname into titleTvView.
        if (dataBean != null && dataBean.getLive() != null) {
            liveImgUrl = dataBean.getLive().getImgurl();
            liveTitle = dataBean.getLive().getTitle();
            nickName = dataBean.getLive().getNickName();
            headImageUrl = dataBean.getLive().getHeadImg();
            nameTvView.setText(dataBean.getLive().getTitle());
            titleTvView.setText(dataBean.getLive().getNickName());
            ImageLoader2.loadImage(this, dataBean.getLive().getHeadImg(), livePersonImg, R.drawable.placeholderid, R.drawable.placeholderid, 15);
            if (dataBean.getLive().getSkuInfoList() != null) {
                mLiveProductNum = dataBean.getLive().getSkuInfoList().size();
            }
        } else {
            mLiveVid = liveData.getVid();
            liveImgUrl = liveData.getImgUrl();
            liveTitle = liveData.getTitle();
            nickName = liveData.getName();
            headImageUrl = liveData.getHostImg();
            nameTvView.setText(liveData.getTitle());
            titleTvView.setText(liveData.getName());
            ImageLoader2.loadImage(this, liveData.getHostImg(), livePersonImg, R.drawable.placeholderid, R.drawable.placeholderid, 15);
            // An empty bean gives the product-button listeners a non-null target until the
            // SKU-list callback sets its live data.
            dataBean = new LiveFloorDataBean.DataBeanX.DataBean();
            initPurchaseLiveCartPresenter();
            purchaseLiveCartPresenter.requestSkuList(Long.parseLong(mGroupId));
        }
        // The state panel is shown only for state 0, together with the scheduled time. In that
        // case neither initLive nor initOndemand runs, so the player is never configured.
        layoutLiveState.setVisibility(View.GONE);
        if (liveData.getLiveState() == 0) {
            layoutLiveState.setVisibility(View.VISIBLE);
            timeview.setText(liveData.getLiveTime());
        } else {
            mMode = liveData.isLive();
            if (mMode) {
                initLive();
            } else {
                initOndemand();
            }
        }
        jdViewController = new com.jd.library.adview.view.a_2(LiveActivity.this, loginIntercept);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the startup trace and sets a black status bar before super.onCreate; the
        // navigation bar is hidden afterwards.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.live.LiveActivity");
        getWindow().setStatusBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
    }

    /**
     * Sets up the live player with the room id and user pin, installs the room-message listener,
     * and turns on authentication through mStartAuthListener. dataBean is always non-null by the
     * time initData calls this, so the product button is registered.
     */
    private void initLive() {
        mVideoPlayView.a(mGroupId, UserUtils.getPin(), "", "1.0");
        mVideoPlayView.c("fillParent");
        mVideoPlayView.setMessageListener(new com.jd.lib.arvrlib.simplevideoplayer.unification.a.c_2() {
            @Override
            public void onConnected() {
            }

            public void connectedTimeOut() {

            }

            @Override
            public void handleMessage(JSONObject paramJSONObject) {
                j.c("", paramJSONObject.toString());
                // Only messages whose body type is the coupon type are handled. The coupon view is
                // then given the host name, the message body, the room id and baseLayout as its
                // container.
                JSONObject jsonObject = paramJSONObject.optJSONObject("body");
                if (jsonObject.optString("type").equals("zt_live_get_coupon")) {
                    String couponKey = jsonObject.optString("");
                    if (jdViewController == null) {
                        jdViewController = new com.jd.library.adview.view.a_2(LiveActivity.this, loginIntercept);
                    }
                    jdViewController.a(false);
                    jdViewController.a(nickName);
                    jdViewController.b("");
                    jdViewController.a(jsonObject);
                    jdViewController.a(couponKey, mGroupId, baseLayout);
                }
            }

            @Override
            public void onClosed(int code, String message) {

            }
        });
        mVideoPlayView.a(true, mStartAuthListener);
        mVideoPlayView.setPeopleNumBackgroundRes(R.drawable.live_tv_bg);
        mVideoPlayView.a(0);

        if (dataBean != null) {
            mVideoPlayView.a(mLiveShowProduct, mLiveProductNum, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check also covers a bean that has no live data yet, which is the state
                    // of the empty bean until the SKU-list callback fills it.
                    if (dataBean.getLive() == null || dataBean.getLive().getSkuInfoList() == null || dataBean.getLive().getSkuInfoList().size() == 0) {
                        ToastUtils.show(LiveActivity.this, "主播正在备货中~");
                    } else {
                        LiveGoodsActivity.startActivity(LiveActivity.this, dataBean);
                    }
                }
            });
        }

    }

    /**
     * Plays mUrl once without looping. The completion override only calls the default behaviour.
     * The product guard also accepts a null dataBean.
     */
    private void initOndemand() {
        mVideoPlayView.a(new b() {
            @Override
            public void onCompletion() {
                super.onCompletion();
            }
        });
        mVideoPlayView.setLoop(false);
        mVideoPlayView.a(mLiveShowProduct, mLiveProductNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean == null || dataBean.getLive() == null || dataBean.getLive().getSkuInfoList() == null || dataBean.getLive().getSkuInfoList().size() == 0) {
                    ToastUtils.show(LiveActivity.this, "主播正在备货中~");
                } else {
                    LiveGoodsActivity.startActivity(LiveActivity.this, dataBean);
                }
            }
        });

        mVideoPlayView.b(mUrl);
    }

    /**
     * The player calls startAuth when it needs credentials; customAuth answers later through the
     * listener it receives.
     */
    private com.jd.lib.arvrlib.simplevideoplayer.unification.a.e mStartAuthListener = new com.jd.lib.arvrlib.simplevideoplayer.unification.a.e() {
        @Override
        public void startAuth(a_2 listener) {
            customAuth(listener);
        }
    };

    /**
     * Exchanges the link for a jump-token url and gives that url to the callback. On an error or
     * failure the callback is never called.
     */
    private IXView.c_2 loginIntercept = new IXView.c_2() {
        @Override
        public void intercept(String linkUrl, IXView.b loginCallBack) {
            LoginHelper.getInstance().reqJumpToken(linkUrl, new OnDataCallback<ReqJumpTokenResp>() {
                @Override
                public void onSuccess(ReqJumpTokenResp resp) {
                    loginCallBack.a(resp.getUrl());
                }

                @Override
                public void onError(ErrorResult errorResult) {

                }

                @Override
                public void onFail(FailResult failResult) {

                }
            });
        }
    };

    /**
     * Runs LiveAuth on a new thread. On success LiveAuth only calls back when the bean's data is
     * non-null, so getData() is safe there. On failure the bean is null, and the url and token are
     * passed as empty strings.
     */
    private void customAuth(final a_2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LiveAuth auth = new LiveAuth(UserUtils.getPin(), LiveActivity.this);
                auth.getTokenForSimple(mGroupId, new LiveAuth.GetTokenCallback() {
                    @Override
                    public void onResult(boolean result, String message, TokenLiveBean tokenLiveBean) {
                        listener.a(result, message, tokenLiveBean == null ? "" : tokenLiveBean.getData().getLiveUrl(), tokenLiveBean == null ? "" : tokenLiveBean.getData().getToken());
                    }
                });
            }
        }).start();
    }


    /**
     * Used by onResume in live mode; it sets mUrl on the player again.
     */
    private void initLiveForUrl() {
        mVideoPlayView.b(mUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayView.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped for state 0, because initData never set the player up in that case.
        if (liveData.getLiveState() != 0) {
            if (mMode) {
                initLiveForUrl();
            } else {
                mVideoPlayView.b();
            }
            if (mVideoPlayView != null) {
                mVideoPlayView.f();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayView.c();
    }

    /**
     * Builds a one-entry liveId map, serializes it with i.b and sends it as the room-token
     * function. liveTokenData is stored only for a non-null, successful response with non-empty
     * data; a failure leaves it unset, so sharing stays blocked.
     */
    public void getLiveToken(long liveId) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("liveId", liveId);
        String strParams = i.b(params);
        RetrofitManager.create3(LiveApi.class, "")
                .getRoomToken("livesoa_room_token", strParams)
                .compose(new NetTransformer<LiveDataBeanToken>())
                .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<LiveDataBeanToken>(this, null, false, true, true) {
                    @Override
                    public void onSuccess(LiveDataBeanToken liveDataBeanToken) {
                        if (liveDataBeanToken != null && !TextUtils.isEmpty(liveDataBeanToken.getData()) && liveDataBeanToken.isSuccess()) {
                            liveTokenData = liveDataBeanToken.getData();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * Requests the video url for a video id, but only when create3 returned a service instance.
     */
    public void getLiveVideoUlr(long vid) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            apiService.getLiveVideoUrl(vid)
                    .compose(new NetTransformer<VideoUrlDataBean>())
                    .subscribe(new com.jd.rx_net_login_lib.net.BaseObserver<VideoUrlDataBean>(this, null, false, true, false) {
                        @Override
                        public void onSuccess(VideoUrlDataBean bean) {
                            if (bean != null && bean.getStatus() == 200) {

                            }
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }
                    });
        }
    }

}
