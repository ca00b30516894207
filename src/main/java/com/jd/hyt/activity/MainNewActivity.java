/*
 * Hosts the bottom-tab home screen. It can first play a timed splash cover built from image files
 * passed in the intent, then builds a ViewPager of fragments and a matching TabLayout. The set and
 * order of tabs come from a nav list supplied by HomeDataLoader, or from a built-in default.
 * Incoming intents arrive two ways: notification extras are handled in onResume, and share links
 * in the interNetString extra or the intent's data URI are parsed by handleShareIntent, gated by
 * intentHandled and resumeEnabled. One main-thread Handler drives both the splash countdown (what
 * 10) and a polling loop (what 1), while String events on EventBus switch tabs or tab-bar
 * visibility.
 */
package com.jd.hyt.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.core.b;
import com.app.hubert.guide.model.d;
import com.boredream.bdcodehelper.utils.ClickUtils;
import com.boredream.bdcodehelper.utils.LogUtils;
import com.boredream.bdcodehelper.utils.PermissionUtils;
import com.jd.hyt.R;
import com.jd.hyt.adapter.HomeFragmentPagerAdapter;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.aura.order.AuraOrderConfig;
import com.jd.hyt.aura.productdetails.AuraProductDetailsConfig;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.aura.settlement.AuraSettlementConfig;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.BottomTabListBean;
import com.jd.hyt.bean.ClickDataBean;
import com.jd.hyt.bean.CommonCheckWhiteDataBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.HomePageFloatingWinBean;
import com.jd.hyt.bean.HomePagePopWinBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.bean.MainTabDataBean;
import com.jd.hyt.bean.MarkPopDataBean;
import com.jd.hyt.bean.MarkPopLiveDataBean;
import com.jd.hyt.bean.MsgConstans;
import com.jd.hyt.config.AppConfig;
import com.jd.hyt.coupon.MyCouponRnActivity;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.fragment.FanyongFragment;
import com.jd.hyt.fragment.HomeNewFragment;
import com.jd.hyt.fragment.LinkageNewClassFragment;
import com.jd.hyt.fragment.MessageListFragment;
import com.jd.hyt.fragment.NewBusinessFragment;
import com.jd.hyt.fragment.NewMeFragment;
import com.jd.hyt.fragment.PurchaseCartFragment;
import com.jd.hyt.fragment.UserMenusFragment;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.live.view.SuperViewPager;
import com.jd.hyt.mallnew.utils.HomeDataLoader;
import com.jd.hyt.presenter.MainNewPresenter;
import com.jd.hyt.presenter.MarkPopPresenter;
import com.jd.hyt.purchasecar.bean.PurchaseCarListBean;
import com.jd.hyt.receiver.NetChangeReceiver;
import com.jd.hyt.token.TokenManager;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.HomeCouponDialog;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.jd.rx_net_login_lib.util.PreferenceHelper;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBaseFragment;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.megabox.android.slide.StatusBarUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.utils.Constant;
import tv.danmaku.ijk.media.example.utils.HttpsUtil;
import tv.danmaku.ijk.media.example.utils.NtpClient;
import tv.danmaku.ijk.media.example.utils.ReporterStrategy;
import tv.danmaku.ijk.media.example.utils.StrategyBean;

/**
 * Acts as the TabLayout's selection listener, attached in setupBottomNav, and as the click
 * listener for the two guide buttons, attached in initView. Both callbacks index into fragments,
 * so setupFragments must have filled that list before they fire.
 */
public class MainNewActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Nav configuration taken from HomeDataLoader, or a built-in default set up in initData when
     * that is missing. setupFragments reads it for the cart sub-tabs, the me tab and the fws flag,
     * so it must be assigned before setupBottomNav runs.
     */
    private MainTabBean mainTabBean;
    private LinearLayout mainLayout;
    private RelativeLayout spLayout;
    private TextView titleTv;
    private RelativeLayout titleTvLayout;
    private ImageView openDisImage;
    private ImageView openDisImage2;
    private RelativeLayout mainBaseLayout;

    /**
     * Built once by setupFragments in nav-list order. A tab's index, its pager page and its entry
     * here all line up, and every lookup that finds a tab by fragment type relies on that.
     */
    private List<Fragment> fragments;
    private HomeFragmentPagerAdapter pagerAdapter;

    private SuperViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Replaced on each addToCart call; pathPosition receives the x,y point for the current
     * animation frame.
     */
    private PathMeasure pathMeasure;
    private float[] pathPosition = new float[2];

    private RelativeLayout guideLayout;
    private View guideMeLayout;

    private TextView timeView;
    private ImageView enterImage;
    /**
     * Number currently shown on the splash countdown; the what-10 handler message decrements it
     * until it reaches 1.
     */
    private int countdown;
    private final int countdownLimit = 10;

    /**
     * Created lazily by showCouponDialog and then reused.
     */
    private HomeCouponDialog couponDialog;

    /**
     * Controller of the most recent me-tab guide built by showMeGuide or selectTab; that guide's
     * click listener reads it.
     */
    private b meGuide;

    /**
     * Registered for connectivity changes in initData, then unregistered and nulled in onDestroy
     * so it is unregistered only once.
     */
    private NetChangeReceiver netChangeReceiver = null;
    /**
     * Splash length. It is set to 5 only when both splash image files were present, and onResume
     * hands it to startCountdown.
     */
    private int countdownSeconds;
    private String uuid;
    private int pendingIndex = -1;
    private boolean splashDone = false;
    /**
     * Set false when a share link has opened another screen, and set true again by onNewIntent and
     * by a home refresh.
     */
    private boolean resumeEnabled = true;
    private boolean countdownDone = false;
    /**
     * True only between initView finding both splash images and the first startCountdown call.
     * startCountdown clears it, so later onResume calls don't restart the countdown.
     */
    private boolean showSplashCover = false;
    public List<PurchaseCarListBean> purchaseCarList = new ArrayList<>();

    /**
     * Read from the cached login-init JSON in initView and refreshed after login. The value 1
     * suppresses the purchase and me-tab guides and, after login, hides the tab bar.
     */
    private int isFws;

    /**
     * Handed to the home fragment in setupFragments. Each home refresh reprocesses any share link
     * still on the current intent and, 800 ms later, starts the what-1 polling cycle.
     */
    private RefreshCallback homeRefreshCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            resumeEnabled = true;
            if (resumeEnabled) {
                // Clearing intentHandled is what lets handleShareIntent run again. Passing null
                // makes it read the activity's current intent.
                intentHandled = false;
                handleShareIntent(null);
            }
            uiHandler.sendEmptyMessageDelayed(1, 800);
        }
    };

    /**
     * 首页tablayout选中
     */
    private int selectedTabPos;

    /**
     * Created lazily by initPresenter, which both showMainContent and initData call.
     */
    private MainNewPresenter mainPresenter;

    /**
     * Bound to the main looper so countdown and polling messages run on the UI thread. Pending
     * what-1 messages are removed by onStop, onDestroy and leaving tab 0. Each skip path cancels
     * the countdown with removeMessages(10).
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // Trace with countdownSeconds 5: the screen shows 5, then 4, 3, 2 and 1 at
                    // one-second steps. The message that arrives while 1 is shown ends the splash,
                    // so the cover lasts about five seconds.
                    if (countdown == 1) {
                        countdownDone = true;
                        showMainContent();
                        uiHandler.removeMessages(10);
                    } else {
                        // Each step re-enters startCountdown, which updates the text and posts the
                        // next what-10 message one second later.
                        countdown--;
                        startCountdown(countdown);
                    }
                    break;
                case 1:
                    dispatchSplashDelay();
                    break;
            }
        }
    };
    /**
     * Guard for handleShareIntent, set true on entry so one intent is parsed once. It is reset by
     * onNewIntent, homeRefreshCallback, openWebViewNoRefresh and openProductDetail.
     */
    private boolean intentHandled = false;
    /**
     * Splash data from the launching intent; it is also passed to HomeNewFragment.newInstance when
     * the home tab is built.
     */
    private DisPlayDataBean displayData;
    /**
     * One entry per created fragment, in the same order; its size sets the number of tabs added.
     */
    private ArrayList<MainTabDataBean> tabDataList = new ArrayList<>();
    /**
     * Last position given to selectTab; getCurrentFragment uses it to route back presses.
     */
    private int currentPosition;
    /**
     * flowId of the last notification intent handled, so that repeated onResume calls with the
     * same intent don't reopen its target.
     */
    private String lastFlowId = "";
    private View topView;
    private MarkPopPresenter markPopPresenter;

    public static String currentTabName = "";
    /**
     * Static flag consumed in onPause: when it is set, the home widget manager is reset once and
     * the flag is cleared.
     */
    private static boolean pendingHomeReset = false;

    /**
     * Returns null until setupBottomNav has run.
     */
    public SuperViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Puts the splash data under the disPlayDataBean key that initView reads back; without it the
     * splash cover is skipped.
     */
    public static void startWithDisplay(Activity context, DisPlayDataBean dis) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("disPlayDataBean", dis);
        context.startActivity(intent);
    }

    /**
     * Starts without display data, so initView goes straight to the main content.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * Ends the splash. It returns at once unless countdownDone is set, so every caller sets that
     * flag first. Each call that gets past the guard requests coupon, tenant and below-image data
     * again and swaps the splash layout for the main layout. It shows the purchase guide only to
     * logged-in, non-fws users whose lead flag is set, and the login entry image only to
     * logged-out users.
     */
    private void showMainContent() {
        if (!countdownDone) return;
        // initPresenter creates the presenter only when none exists, so this works whether or not
        // initData has already run.
        initPresenter();
        refreshHomeData();
        mainPresenter.getHomeBelowImageList(false, "", SplashActivity.pendingUrl);
        mainLayout.setVisibility(View.VISIBLE);
        spLayout.setVisibility(View.GONE);
        if (isCoupleLeadShown() && isFws != 1) {
            if (UserUtils.isLogin()) guideLayout.setVisibility(View.VISIBLE);
        }
        if (!UserUtils.isLogin()) {
            enterImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the splash layout on the first call only, because showSplashCover is cleared right
     * after. Later calls just update the number and schedule the next tick.
     */
    private void startCountdown(int second) {
        countdown = second;
        if (showSplashCover) spLayout.setVisibility(View.VISIBLE);
        showSplashCover = false;
        timeView.setText(countdown + "");
        uiHandler.sendEmptyMessageDelayed(10, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup tracing is recorded before super.onCreate, so the trace also covers the base
        // class's setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.MainNewActivity");
        setSlideable(false);
        super.onCreate(savedInstanceState);
        Log.i("", "onResume");
        // The push client is bound to the user pin only when a user is logged in.
        if (UserUtils.isLogin()) {
            MixPushManager.bindClientId(this, UserUtils.getPin());
        }
        hideNavigationBar();
        hideProgeress();
        // Registered here and unregistered in onDestroy. Both onEvent and onEvents receive every
        // String posted on the default bus.
        EventBus.getDefault().register(this);
        setCouldDoubleBackExit(true);
        // The translucent status bar is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setTranslucentStatus(this, 0, null);
        }
        XstoreApp.checkVersion(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initView() {
        guideLayout = findViewById(R.id.guide_layout_base);
        findViewById(R.id.start_explore_btn).setOnClickListener(this);

        findViewById(R.id.skip_btn).setOnClickListener(this);
        // The empty click listener makes the guide overlay consume taps, so views beneath it don't
        // receive them.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.start_procurement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideMeLayout.setVisibility(View.GONE);
            }
        });
        spLayout = findViewById(R.id.sp_layout);
        mainLayout = findViewById(R.id.main_layout);
        timeView = findViewById(R.id.time_view);
        enterImage = findViewById(R.id.enter_image);
        mainBaseLayout = findViewById(R.id.main_base_layout);
        // Login entry image. showMainContent shows it to logged-out users, and onResume hides it
        // once a user is logged in.
        enterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivityNew.start(MainNewActivity.this, "跳转到登录页面");
            }
        });
        // The splash cover plays only when the intent carries display data with a non-empty image
        // URL and both cached image files exist. Every other case sets countdownDone and goes
        // straight to showMainContent.
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("disPlayDataBean");
        if (null != displayData) {
            CoopenDisPlayBean coopenDisPlayBean = displayData.getCoopenDisPlayBean();
            File file = displayData.getBitmapFile();
            File file2 = displayData.getBitmapFile2();
            if (null != coopenDisPlayBean && null != coopenDisPlayBean.getData() && !TextUtils.isEmpty(coopenDisPlayBean.getData().getImageUrl())) {
                openDisImage = findViewById(R.id.open_dis_img);
                openDisImage2 = findViewById(R.id.open_dis_img2);
                titleTvLayout = findViewById(R.id.tv_title_tv_layout);
                titleTvLayout.setVisibility(View.GONE);
                // The hint bar appears only when the hint is non-empty. Tapping it ends the
                // splash, opens the promo target through openCoopenDisplay and cancels the pending
                // countdown tick.
                if (!TextUtils.isEmpty(coopenDisPlayBean.getData().getHint())) {
                    titleTvLayout.setVisibility(View.VISIBLE);
                    titleTv = findViewById(R.id.tv_title_tv);
                    titleTv.setText(coopenDisPlayBean.getData().getHint());
                    titleTvLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countdownDone = true;
                            showMainContent();
                            openCoopenDisplay(coopenDisPlayBean);
                            uiHandler.removeMessages(10);
                        }
                    });
                }
                String url = coopenDisPlayBean.getData().getImageUrl();
                // Both files are decoded on the UI thread here. The countdown itself starts later,
                // in onResume, because this branch only sets showSplashCover.
                if (null != file && null != file2) {
                    Bitmap b1 = BitmapFactory.decodeFile(file.getPath());
                    openDisImage.setImageBitmap(b1);
                    Bitmap b2 = BitmapFactory.decodeFile(file2.getPath());
                    openDisImage2.setImageBitmap(b2);
                    countdownSeconds = 5;
                    showSplashCover = true;
                } else {
                    countdownDone = true;
                    showMainContent();
                }
            } else {
                countdownDone = true;
                showMainContent();
            }
        } else {
            countdownDone = true;
            showMainContent();
        }

        // Tapping the countdown number skips the rest of the splash. Removing what 10 stops the
        // tick that would otherwise call showMainContent again.
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdownDone = true;
                showMainContent();
                uiHandler.removeMessages(10);
            }
        });
        // isFws comes from the cached login-init JSON. If the parsed bean or its data is null,
        // isFws keeps its default of 0.
        String loginInitCache = UserUtils.getLoginInitData();
        try {
            ConmmonLoginInitDataBean ConmmonLoginInitDataBean = JsonUtils.fromJson(loginInitCache, ConmmonLoginInitDataBean.class);
            if (ConmmonLoginInitDataBean != null && ConmmonLoginInitDataBean.getData() != null) {
                isFws = ConmmonLoginInitDataBean.getData().getIs_fws();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        PAGE_ID = "";

        // Me-tab guide overlay. onEvent shows it; tapping the overlay or the start-procurement
        // button hides it.
        guideMeLayout = findViewById(R.id.guide_layout_me);
        guideMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideMeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the me guide only to a logged-in user when the matching event arrives. It then clears
     * the stored lead flag that showMainContent, showMeGuide and selectTab check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if ("开始采购引导".equals(msg) && UserUtils.isLogin()) {
            guideMeLayout.setVisibility(View.VISIBLE);
            setCoupleLeadShown(false);
        }
    }

    /**
     * Swiping is disabled so pages change only through tab selection. The selection listener is
     * attached after setupFragments, so the initial tab selection made there does not reach
     * onTabSelected.
     */
    private void setupBottomNav(MainTabBean mainTabBean) {
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        viewPager.setCanScroll(false);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        topView = findViewById(R.id.top_view);
        setupFragments(mainTabBean.getData().getBottomNavShow());
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Creates a new presenter on every call. Only a successful response with a non-empty activity
     * image opens MarkPopActivity; the other callbacks do nothing.
     */
    private void initMarkPop() {
        markPopPresenter = new MarkPopPresenter(this, new MarkPopPresenter.RequestCallback() {

            @Override
            public void onRequestSuccess(MarkPopDataBean markPopDataBean) {
                if (markPopDataBean != null && markPopDataBean.getData() != null && !TextUtils.isEmpty(markPopDataBean.getData().getActImg())) {
                    MarkPopActivity.start(MainNewActivity.this, markPopDataBean.getData());
                }
            }

            @Override
            public void onRequestFailed(String msg) {

            }

            @Override
            public void onRequestLiveStateSuccess(MarkPopLiveDataBean markPopLiveDataBean) {

            }

            @Override
            public void onRequestLiveStateFailed(String msg) {

            }
        });
    }

    public void onFloatingWin(HomePageFloatingWinBean bean) {
    }

    //通知过来的监听的消息跳转 后台运营消息打开指定的h5等页面(图文和打开h5)
    private void handleMessageIntent() {
        // Extras come from the notification intent, and missing numeric extras default to 0.
        String url = getIntent().getStringExtra("url");
        long msgId = getIntent().getLongExtra("msgId", 0);
        String overDate = getIntent().getStringExtra("overDate");
        int source = getIntent().getIntExtra("source", 0);
        Log.i("MainNewActivity", "====overDate is ==" + overDate);
        // Marking intentHandled stops handleShareIntent from acting until onNewIntent, a home
        // refresh or an opened share target resets the flag.
        intentHandled = true;
        // A zero msgId or an empty url sends the user to the message list, passing url and
        // overDate along only when url is non-null. Otherwise each fixed msgId value picks a
        // target, and any other msgId does nothing. Several of those targets need url to hold a
        // decimal long.
        if (0 == msgId || TextUtils.isEmpty(url)) {
            Intent intent1 = new Intent(this, MessageListActivity.class);
            intent1.putExtra("msgId", msgId);
            intent1.putExtra("source", source);
            if (url != null) {
                intent1.putExtra("url", url);
                intent1.putExtra("overDate", overDate);
            }
            startActivity(intent1);
        } else {
            if (msgId == 7758) {
                openWebView(url, false, false, false);
            } else if (msgId == 7759) {
                openWebView(url, false, false, false);
            } else if (msgId == 7760) {
                ProductDetailsJump.jump(MainNewActivity.this, Long.parseLong(url));
            } else if (msgId == 7761) {
                MsgSkuListActivity.start(MainNewActivity.this, Long.parseLong(url));
            } else if (msgId == 7762) {
                // The url is parsed as a long and turned back into text before it is opened.
                openWebView("" + Long.parseLong(url), false, false, false);
            } else if (msgId == 7763) {
                MsgConstans.jump(MainNewActivity.this, url);
            } else if (msgId == 7764) {
                MsgConstans.getMarketpopLive(UserUtils.getPin(), Long.parseLong(url), this);
            }
        }
    }

    /**
     * setIntent makes later getIntent calls, including those in handleShareIntent and onResume,
     * see the new extras. Clearing intentHandled lets the new share link be parsed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        resumeEnabled = true;
        intentHandled = false;
        if (resumeEnabled) {
            handleShareIntent(intent);
        }
    }


    /**
     * Reads the share link from the interNetString extra of the given intent, or of the current
     * intent when null is passed, and falls back to the current intent's data URI. A logged-out
     * user is sent to login and the link stays on the intent. Because intentHandled is already
     * true by then, the link is retried only after onNewIntent or a home refresh resets the flag.
     */
    private void handleShareIntent(Intent intent) {
        if (!intentHandled) {
            intentHandled = true;
            String interNetString;
            if (intent == null) {
                interNetString = getIntent().getStringExtra("interNetString");
            } else {
                interNetString = intent.getStringExtra("interNetString");
            }
            if (interNetString == null) {
                interNetString = getIntent().getDataString();
            }
            if (interNetString != null) {
                if (!UserUtils.isLogin()) {
                    LoginActivityNew.start(MainNewActivity.this);
                    return;
                }
                // Removing the extra and the data means a later pass finds nothing to reopen.
                getIntent().removeExtra("interNetString");
                getIntent().setData(null);
                // split takes a regular expression. For text like
                // host/splash?shareType=4&gameUrl=x the match is the word splash, which gives two
                // parts; the second begins with ?shareType=4&gameUrl=x.
                String[] split = interNetString.split("splash?");
                if (2 == split.length) {
                    String splitUrl = split[1];
                    if (splitUrl != null) {
                        String[] split1 = splitUrl.split("&");
                        // Exactly two &-separated fields means a type field plus one value.
                        // Example: ?shareType=5&brandId=12 strips both prefixes and opens the
                        // brand screen for 12.
                        if (2 == split1.length) {
                            String shareType = split1[0];
                            String afterShareTypeText = split1[1];
                            if (!TextUtils.isEmpty(shareType) && shareType.contains("?shareType=")) {
                                String replaceTypeData = shareType.replace("?shareType=", "");
                                // Type 4 carries a URL-encoded game address, which is decoded as
                                // UTF-8 before being opened without refresh.
                                if (replaceTypeData != null && replaceTypeData.equals("4")) {
                                    if (!TextUtils.isEmpty(afterShareTypeText)) {
                                        String afterRepleacedData = afterShareTypeText.replace("gameUrl=", "");
                                        try {
                                            afterRepleacedData = URLDecoder.decode(afterRepleacedData, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        openWebViewNoRefresh(afterRepleacedData, true, true);
                                    }
                                } else if (replaceTypeData != null && replaceTypeData.equals("5")) {
                                    if (!TextUtils.isEmpty(afterShareTypeText)) {
                                        String ss = afterShareTypeText.replace("brandId=", "");
                                        if (!TextUtils.isEmpty(ss)) {
                                            HomeBrandActivity.start(this, Integer.parseInt(ss));
                                        }
                                    }
                                } else if (replaceTypeData != null && replaceTypeData.equals("6")) {
                                    DailyRushedActivity.start(this, 0, 0, null, -1);
                                } else if (replaceTypeData != null && replaceTypeData.equals("7")) {
                                    TopGrossingActivity.start(this);
                                } else if (replaceTypeData != null && replaceTypeData.equals("3")) {
                                    String ss = afterShareTypeText.replace("liveId=", "");
                                    MsgConstans.getMarketpopLive(UserUtils.getPin(), Long.parseLong(ss), this);
                                }
                            } else {
                                // Without a shareType key, both fields are read as key=value
                                // pairs. For example, ?a=1&b=123 gives 1 and 123, and
                                // openProductDetail opens product 123 because the first value is
                                // 1.
                                if (shareType != null && afterShareTypeText != null) {
                                    String realSkuId = shareType.substring(shareType.indexOf("=") + 1);
                                    String afterShareId = afterShareTypeText.substring(afterShareTypeText.indexOf("=") + 1);
                                    openProductDetail(realSkuId, afterShareId);
                                }
                            }
                        } else {
                            // Any other field count: field 0 sets the type, and the later fields
                            // are read by position according to that type.
                            String replaceTypeData = null;
                            String shareTypeData;
                            String disposeDataGoods = null;
                            String jumpUrl = null;
                            String imgUrl = null;
                            String afterParseTextUrl = null;
                            String gameJumpUrl = null;

                            for (int i = 0; i < split1.length; i++) {
                                if (i == 0) {
                                    shareTypeData = split1[0];
                                    replaceTypeData = shareTypeData.replace("?shareType=", "");
                                } else if (replaceTypeData != null && replaceTypeData.equals("3")) {
                                    if (i == 1) {
                                        //直播标题
                                        String liveTitle = split1[1];
                                        String displayTitle = liveTitle.replace("liveTitle=", "");
                                    }
                                    if (i == 2) {
                                        //主播名称
                                        String hostName = split1[2];
                                        String displayHostName = hostName.replace("hostName=", "");
                                    }
                                    if (i == 3) {
                                        //直播id
                                        String liveId = split1[3];
                                        String displayLiveId = liveId.replace("liveId=", "");
                                        // For type 3, field 3 carries the live id that is used
                                        // after the loop.
                                        afterParseTextUrl = displayLiveId;
                                    }
                                    if (i == 4) {
                                        //主播头像
                                        String hostAvatar = split1[4];
                                        String displayHostAvatar = hostAvatar.replace("hostAvatar=", "");
                                    }
                                    if (i == 5) {
                                        //直播分享图地址
                                        String liveImgUrl = split1[5];
                                        String displayLiveImgUrl = liveImgUrl.replace("liveImgUrl=", "");
                                    }
                                } else if (replaceTypeData != null && replaceTypeData.equals("4")) {
                                    if (i == 1) {
                                        String gameUrl = split1[1];
                                        String resuleGameUrl = gameUrl.replace("gameUrl=", "");
                                        try {
                                            resuleGameUrl = URLDecoder.decode(resuleGameUrl, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        gameJumpUrl = resuleGameUrl;
                                    }
                                    // Type 4 opens the decoded game URL from inside the loop.
                                    openWebViewNoRefresh(gameJumpUrl, true, true);
                                } else if (replaceTypeData != null && replaceTypeData.equals("5")) {
                                    //类型5在此不处理
                                } else if (replaceTypeData != null && replaceTypeData.equals("6")) {
                                    DailyRushedActivity.start(this, 0, 0, null, -1);
                                } else if (replaceTypeData != null && replaceTypeData.equals("7")) {
                                    TopGrossingActivity.start(this);
                                } else {
                                    // Other types take fields 1, 2 and 3 by position, and field 2
                                    // loses its jumpUrl= prefix.
                                    if (i == 1) {
                                        disposeDataGoods = split1[1].replace("", "");
                                    }
                                    if (i == 2) {
                                        jumpUrl = split1[2].replace("jumpUrl=", "");
                                    }
                                    if (i == 3) {
                                        imgUrl = split1[3];
                                    }
                                }
                            }
                            if (jumpUrl != null && jumpUrl.contains("")) {
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    jumpUrl = jumpUrl.replace("", "wanjia");
                                }
                            }
                            if (replaceTypeData != null && replaceTypeData.equals("2")) {
                                if (jumpUrl.startsWith("https://")) {
                                    openWebViewNoRefresh(jumpUrl, true, true);
                                } else {
                                    openWebViewNoRefresh("https://" + jumpUrl, true, true);
                                }
                            } else if (replaceTypeData != null && replaceTypeData.equals("3")) {
                                LogUtils.log("", interNetString);
                                if (!TextUtils.isEmpty(afterParseTextUrl)) {
                                    MsgConstans.getMarketpopLive(UserUtils.getPin(), Long.parseLong(afterParseTextUrl), this);
                                }
                            } else {
                                openProductDetail(replaceTypeData, disposeDataGoods);
                            }
                        }
                    }
                }
            }
            Log.i("MainNewActivity", "====openShareGoodsDetail finish ==");
        }
    }

    /**
     * A ?sharetype=jdsxnoshare or ?sharetype=jdsxyesshare marker in the url overrides the shareBtn
     * argument. The clear-top and single-top flags bring an existing WebViewActivity in the task
     * to the front instead of stacking a new one.
     */
    private void openWebView(String url, boolean shareBtn, boolean showToolbar, boolean needOriginTitle) {
        AppToH5Bean open_name_bean = new AppToH5Bean();
        open_name_bean.setUrl(url);
        open_name_bean.setRefresh(false);
        open_name_bean.setShowShareBtn(shareBtn);
        if (url.contains("?sharetype=jdsxnoshare")) {
            open_name_bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            open_name_bean.setShowShareBtn(true);
        }
        open_name_bean.setTongTianTa(showToolbar);
        if (needOriginTitle) {
            open_name_bean.setTitle("");
        }
        WebViewActivity.startIfHttp(this, open_name_bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Launches the page the same way as openWebView, but first sets resumeEnabled false and
     * re-arms intentHandled, so the next onNewIntent or home refresh can parse another share link.
     * It never sets a title.
     */
    private void openWebViewNoRefresh(String url, boolean shareBtn, boolean showToolbar) {
        resumeEnabled = false;
        intentHandled = false;
        AppToH5Bean open_name_bean = new AppToH5Bean();
        open_name_bean.setUrl(url);
        open_name_bean.setRefresh(false);
        open_name_bean.setShowShareBtn(shareBtn);
        if (url.contains("?sharetype=jdsxnoshare")) {
            open_name_bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            open_name_bean.setShowShareBtn(true);
        }
        open_name_bean.setTongTianTa(showToolbar);

        WebViewActivity.startIfHttp(MainNewActivity.this, open_name_bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }

    /**
     * Does nothing when either value is null. Otherwise it re-arms share handling and opens
     * product details only when the first value parses to 1; both values must be decimal numbers.
     */
    private void openProductDetail(String realSkuId, String afterShareId) {
        if (realSkuId != null && afterShareId != null) {
            resumeEnabled = false;
            intentHandled = false;
            hideProgeress();
            if (1 == Integer.valueOf(realSkuId)) {
                ProductDetailsJump.jump(this, Long.valueOf(afterShareId),new SourceEntityInfo("",""));
            }
        }
    }

    /**
     * The layout is inflated without a parent, so the tab container that later hosts the view
     * decides its size.
     */
    private View createTabView(String tabStr, int tabImg) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
        TextView tabTv = (TextView) view.findViewById(R.id.tv_name);
        tabTv.setText(tabStr);

        ImageView tabIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tabIcon.setImageResource(tabImg);
        return view;
    }

    /**
     * The body runs only while fragments is null, so any later call is ignored. Each nav code adds
     * one fragment and one tab entry in list order, and unknown codes add neither. Example:
     * [0,1,3,4] gives home, class, cart and me at tabs 0 to 3.
     */
    public void setupFragments(List<Integer> navList) {
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < navList.size(); i++) {
                switch (navList.get(i)) {
                    case 0:
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_home, 0, i));
                        fragments.add(HomeNewFragment.newInstance(displayData));
                        break;
                    case 1:
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_class, 1, i));
                        fragments.add(LinkageNewClassFragment.newInstance());
                        break;
                    case 2://消息
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_message, 2, i));
                        fragments.add(MessageListFragment.newInstance());
                        break;
                    case 3://购物车
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_cart, 3, i));
                        // Cart sub-tabs come from the nav config, with [1,2] as the fallback.
                        List<Integer> carNavList = null;
                        if (mainTabBean != null && mainTabBean.getData() != null && mainTabBean.getData().getShoppingCartShow() != null) {
                            carNavList = mainTabBean.getData().getShoppingCartShow();
                        } else {
                            carNavList = new ArrayList<>();
                            carNavList.add(1);
                            carNavList.add(2);
                        }
                        fragments.add(PurchaseCartFragment.newInstance(carNavList));
                        break;
                    case 4://我的
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_my, 4, i));
                        // The me tab receives the messageShow value, or 0 when the config has no
                        // data.
                        if (mainTabBean.getData() == null) {
                            fragments.add(NewMeFragment.newInstance(0));
                        } else {
                            fragments.add(NewMeFragment.newInstance(mainTabBean.getData().getMessageShow()));
                        }
                        break;
                    case 6:
                        fragments.add(FanyongFragment.newInstance());
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_fanyong, 6, i));
                        break;
                    case 11:
                        fragments.add(NewBusinessFragment.newInstance());
                        tabDataList.add(new MainTabDataBean("", R.drawable.selector_main_fanyong, 11, i));
                        break;
                }
            }
            //首页有这个回调
            if (fragments != null && fragments.size() > 0) {
                // Only a home fragment at index 0 receives the refresh callback.
                Fragment homeFragment = fragments.get(0);
                if (homeFragment instanceof HomeNewFragment) {
                    ((HomeNewFragment) homeFragment).setRefreshCallback(homeRefreshCallback);
                }
            }

            // fws accounts never see the tab bar.
            if (mainTabBean.getData().isFws()) {
                tabLayout.setVisibility(View.GONE);
            }

            pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // The offscreen limit equals the page count, so every fragment stays alive while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);

            // Tabs are removed and rebuilt from tabDataList so that their count and order match
            // the fragments.
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabDataList.size(); i++) {
                MainTabDataBean mainBean = tabDataList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                tab.setCustomView(createTabView(mainBean.getName(), mainBean.getResId()));
                tab.setTag(mainBean);
                // The click listener sits on the tab's container view, the custom view's parent.
                // The tab data is stored on both the tab and that view so the listener can read it
                // back from v.getTag().
                View viewById = (View) tab.getCustomView().getParent();
                viewById.setTag(mainBean);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getPos serves as both the tab index and the page index for the selection
                        // that follows.
                        final MainTabDataBean clickBean = (MainTabDataBean) v.getTag();
                        switch (clickBean.getPos()) {
                            case 0:
                                sendClick("");
                                break;
                            case 1:
                                sendClick("");
                                break;
                            case 2:
                                sendClick("");
                                break;
                            case 3:
                                sendClick("");
                                break;
                            case 4:
                                sendClick("");
                                break;
                            default:
                                break;
                        }
                        if (clickBean.getName().equals("") || clickBean.getName().equals("")) {

                            //跳登录页
                            if (!UserUtils.isLogin()) {
                                LogUtils.log("MainNewActivity", "====检测到未登录====");
                                LoginActivityNew.start(MainNewActivity.this, "");
                            } else {
                                if ("".equals(clickBean.getName()))
                                    currentTabName = "";
                                //普通的点击
                                selectedTabPos = clickBean.getPos();
                                final TabLayout.Tab tab1 = tabLayout.getTabAt(clickBean.getPos());
                                if (tab1 != null)
                                    tab1.select();
                                viewPager.setCurrentItem(clickBean.getPos());
                            }
                        } else {
                            selectedTabPos = clickBean.getPos();
                            final TabLayout.Tab tab1 = tabLayout.getTabAt(clickBean.getPos());
                            if (tab1 != null)
                                tab1.select();
                            viewPager.setCurrentItem(clickBean.getPos());
                        }
                    }
                });
            }
            // The initial tab is the last one for fws accounts and the first otherwise. Example: a
            // nav list of five codes selects index 4 for fws.
            if (mainTabBean.getData().isFws()) {
                final TabLayout.Tab tabAt = tabLayout.getTabAt(mainTabBean.getData().getBottomNavShow().size() - 1);
                if (tabAt != null)
                    tabAt.select();
                viewPager.setCurrentItem(mainTabBean.getData().getBottomNavShow().size() - 1);
            } else {
                final TabLayout.Tab tab1 = tabLayout.getTabAt(0);
                if (tab1 != null)
                    tab1.select();
                viewPager.setCurrentItem(0);
            }

        }
    }


    /**
     * Reacts to String events. One pair of events reselects the remembered tab; the login event
     * re-fetches login-init data to decide tab-bar visibility; the logout event returns to tab 0
     * with the bar shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvents(String msg) {
        final TabLayout.Tab tab1;
        if ("".equals(msg) || "".equals(msg)) {
            tab1 = tabLayout.getTabAt(selectedTabPos);
            if (tab1 != null)
                tab1.select();
        } else if ("跳转到登录页面".equals(msg)) {
            // After login the fws flag is fetched again. A failed request falls back to the
            // visible bar and tab 0.
            ApiService apiService = RetrofitManager.create3(ApiService.class, "");
            if (null != apiService) {
                apiService.getLoginInit()
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver(this, null, false, true, false) {
                            @Override
                            public void onSuccess(Object result) {
                                handleLoginInit((ConmmonLoginInitDataBean) result);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                tabLayout.setVisibility(View.VISIBLE);
                                final TabLayout.Tab tab1 = tabLayout.getTabAt(0);
                                if (tab1 != null)
                                    tab1.select();
                                viewPager.setCurrentItem(0);
                            }

                            public void handleLoginInit(ConmmonLoginInitDataBean data) {
                                if (null != data && 200 == data.getStatus()) {
                                    isFws = data.getData().getIs_fws();
                                    // An fws value of 1 hides the bar and moves to the last tab;
                                    // any other value shows the bar on tab 0. A response whose
                                    // status isn't 200 changes nothing.
                                    if (isFws == 1) {
                                        tabLayout.setVisibility(View.GONE);
                                        final TabLayout.Tab tabAt = tabLayout.getTabAt(fragments.size() - 1);
                                        if (tabAt != null)
                                            tabAt.select();
                                        viewPager.setCurrentItem(fragments.size());
                                    } else {
                                        tabLayout.setVisibility(View.VISIBLE);
                                        final TabLayout.Tab tab1 = tabLayout.getTabAt(0);
                                        if (tab1 != null)
                                            tab1.select();
                                        viewPager.setCurrentItem(0);
                                    }
                                }
                            }
                        });
            }
        } else if ("点击退出登录按钮".equals(msg)) {
            selectedTabPos = 0;
            tabLayout.setVisibility(View.VISIBLE);
            tab1 = tabLayout.getTabAt(0);
            if (tab1 != null)
                tab1.select();
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * One polling step. While AppConfig.pollEnabled is true, it schedules itself again a second
     * later. Once the flag is false, it drops any pending step and, unless splashDone is set,
     * posts message 2 to the same handler.
     */
    private void dispatchSplashDelay() {
        if (AppConfig.pollEnabled) {
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            if (uiHandler.hasMessages(1)) {
                uiHandler.removeMessages(1);
            }
            if (!splashDone) {
                uiHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Logged-out users are sent to login instead. For a logged-in user with a non-empty image url,
     * the promo's type, image and link are copied into a ClickDataBean and routed by
     * MsgConstans.jumpBase.
     */
    public void openCoopenDisplay(CoopenDisPlayBean coopenDisPlayBean) {
        if (!UserUtils.isLogin()) {
            LoginActivityNew.start(MainNewActivity.this);

        } else {
            if (coopenDisPlayBean != null) {
                if (coopenDisPlayBean.getData() != null) {
                    if (!TextUtils.isEmpty(coopenDisPlayBean.getData().getImageUrl())) {
                        CoopenDisPlayBean.DataBean bean = coopenDisPlayBean.getData();
                        ClickDataBean clickDataBean = new ClickDataBean();
                        String activityType = bean.getActivityType();
                        clickDataBean.setActivityType(activityType);
                        String imageUrl = bean.getImageUrl();
                        clickDataBean.setImageUrl(imageUrl);
                        String linkUrl = bean.getLinkUrl();
                        clickDataBean.setLinkUrl(linkUrl);
                        MsgConstans.jumpBase(clickDataBean, MainNewActivity.this);
                    }
                }
            }
        }
    }

    /**
     * Order matters here: the presenter and the nav config must exist before setupBottomNav builds
     * the tabs, because setupFragments reads mainTabBean.
     */
    @Override
    protected void initData() {
        checkWhiteList(this, getUuid());
        initPresenter();
        mainTabBean = HomeDataLoader.getHomeData();

        // Default config when HomeDataLoader has none: nav codes 0 to 4 (home, class, message,
        // cart, me), messages shown and cart sub-tabs [1,2].
        if (mainTabBean == null || mainTabBean.getData() == null) {
            mainTabBean = new MainTabBean();
            MainTabBean.DataBean dataBean = new MainTabBean.DataBean();
            ArrayList<Integer> bottomNavShow = new ArrayList<>();
            bottomNavShow.add(0);
            bottomNavShow.add(1);
            bottomNavShow.add(2);
            bottomNavShow.add(3);
            bottomNavShow.add(4);
            dataBean.setBottomNavShow(bottomNavShow);
            dataBean.setMessageShow(1);
            ArrayList<Integer> shoppingCartShow = new ArrayList<>();
            shoppingCartShow.add(1);
            shoppingCartShow.add(2);
            dataBean.setShoppingCartShow(shoppingCartShow);
            dataBean.setTopNavShow(null);
            mainTabBean.setData(dataBean);
            setupBottomNav(mainTabBean);
        } else {
            setupBottomNav(mainTabBean);
        }


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver, intentFilter);
        // The three Aura configs run on a plain background thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuraProductDetailsConfig.config(MainNewActivity.this);
                AuraOrderConfig.config(MainNewActivity.this);
                AuraSettlementConfig.config(MainNewActivity.this);
            }
        }).start();
        // Policy and reporter setup runs only once the stored agreement flag is true. The callback
        // stores the strategy and then starts the services that follow it, while sysTimeStamp is
        // recorded right away.
        if (PreferenceHelper.getBooleanOr("isAgreement", false)) {
            new HttpsUtil(new HttpsUtil.PolicyCallback() {
                @Override
                public void getPolicyInfo(StrategyBean strategyBean) {
                    Constant.strategyBean = strategyBean;
                    //开启时间校准服务
                    NtpClient.getInstance().getNTPAsync();
                    //启动请求服务
                    ReporterStrategy strategy = new ReporterStrategy(MainNewActivity.this);
                    strategy.commonInfoStrategy();
                }
            }, MainNewActivity.this);
            Constant.sysTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * Creates the presenter once, and later calls reuse it. Only onShowCoupon and onShowMarkPop
     * act; the other callbacks are empty.
     */
    public void initPresenter() {
        if (mainPresenter == null)
            mainPresenter = new MainNewPresenter(this, new MainNewPresenter.PresenterCallback() {
                @Override
                public void onPopWin(HomePagePopWinBean bean) {
                }

                @Override
                public void onUpImages(HomeUpImageListModel bean) {
                }

                @Override
                public void onShowCoupon() {
                    //优惠券弹框
                    showCouponDialog();
                }

                @Override
                public void onBottomTabs(BottomTabListBean bean) {
                }

                @Override
                public void onMessage(String msg) {
                }

                @Override
                public void onShowMarkPop() {
                    // initMarkPop must run first because it creates the markPopPresenter used on
                    // the next line.
                    initMarkPop();
                    markPopPresenter.requestMarkPop(1, SplashActivity.pendingUrl);
                }
            });
    }

    /**
     * Reads the device uuid on first use and caches it. An empty result is read again on the next
     * call.
     */
    @Override
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUuid.readDeviceUuid(NetApplication.getInstance().getApplicationContext());
        }
        return uuid;
    }

    /**
     * Sends the device uuid to the whitelist endpoint. The service is created on each call, and
     * nothing is sent when create3 returns null.
     */
    public void checkWhiteList(Activity activity, String uuId) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (null != apiService) {
            apiService.checkWhiteList(uuId)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object result) {
                            handleWhiteList((CommonCheckWhiteDataBean) result);
                        }

                        @Override
                        public void onFail(Throwable e) {
                        }

                        public void handleWhiteList(CommonCheckWhiteDataBean data) {
                        }
                    });
        }
    }

    /**
     * Notification intents (isMsg) are handled once per flowId. Login state decides the login
     * entry image and the watermark, and the entry image appears only after the splash. A pending
     * splash cover starts its countdown here, so it begins only once the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("", "onResume");
        hideProgeress();
        if (getIntent().getBooleanExtra("isMsg", false)) {
            // Example: two resumes with flowId abc handle it once, and a new intent with flowId
            // def is handled again.
            if (!lastFlowId.equals(getIntent().getStringExtra("flowId"))) {
                lastFlowId = getIntent().getStringExtra("flowId");
                handleMessageIntent();
            }
        }
        if (UserUtils.isLogin()) {
            enterImage.setVisibility(View.GONE);
            addWatermark();
        } else {
            if (countdownDone)
                enterImage.setVisibility(View.VISIBLE);
            removeWatermark();
        }
        TokenManager.getInstance().addListener(this);
        if (showSplashCover) {
            startCountdown(countdownSeconds);
        }
    }

    /**
     * Hides any progress indicator and performs the one-time home widget reset when
     * pendingHomeReset is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideProgeress();
        if (pendingHomeReset) {
            pendingHomeReset = false;
            com.homepageconfig.widgets.HomeWidgetManager.getInstance().reset();
        }
    }

    /**
     * Stops the polling loop while the activity is not visible; nothing in this method restarts
     * it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (uiHandler.hasMessages(1)) {
            uiHandler.removeMessages(1);
        }
    }

    /**
     * Undoes the bus and receiver registrations made in onCreate and initData, and drops any
     * pending polling step.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        if (uiHandler.hasMessages(1)) {
            uiHandler.removeMessages(1);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.start_explore_btn:
                // Start exploring: hides the purchase guide and, for a logged-in user, switches to
                // each home fragment found and refreshes it.
                guideLayout.setVisibility(View.GONE);
                if (UserUtils.isLogin()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof HomeNewFragment) {
                            viewPager.setCurrentItem(i);
                            final TabLayout.Tab tabAt1 = tabLayout.getTabAt(i);
                            if (tabAt1 != null)
                                tabAt1.select();
                            ((HomeNewFragment) fragments.get(i)).refresh();
                        }
                    }
                }
                break;
            case R.id.skip_btn:
                // Skip: hides the guide, clears the lead flag, and asks for coarse location when
                // shouldShowPermissionDialog allows it and the permission is not already granted.
                guideLayout.setVisibility(View.GONE);
                setCoupleLeadShown(false);
                if (!isCoupleLeadShown() && shouldShowPermissionDialog()) {
                    //定位申请
                    if (!PermissionUtils.hasPermissions(this, permissions)) {
                        PermissionUtils.requestPermissions(this, permissions, "", "");
                    }
                }
                break;
            default:
                LogUtils.log("msg", "------------------");
                break;
        }
    }

    /**
     * Selects the me tab. When the lead flag is set and the user isn't fws, it also builds a
     * highlight guide over that tab's custom view under the key meTab. meGuide is assigned before
     * the overlay can be clicked, so the overlay's click listener can reach it.
     */
    public void showMeGuide() {
        if (null != fragments) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof NewMeFragment) {
                    viewPager.setCurrentItem(i);
                    final TabLayout.Tab tabAt1 = tabLayout.getTabAt(i);
                    if (tabAt1 != null)
                        tabAt1.select();
                    if (isCoupleLeadShown() && isFws != 1) {
                        com.app.hubert.guide.model.b component = new com.app.hubert.guide.model.b.a_2()
                                .a(new d(R.layout.view_me_guide, 51, 0) {
                                    @Override
                                    protected void a(View view, b controller) {

                                    }
                                })
                                .a(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        meGuide.b();
                                    }
                                })
                                .a();
                        com.app.hubert.guide.model.a_2 highlight = com.app.hubert.guide.model.a_2.a()
                                .a(tabLayout.getTabAt(i).getCustomView(), component);
                        meGuide = com.app.hubert.guide.a_2.a(MainNewActivity.this)
                                .a("meTab")
                                .a(true)
                                .a(new com.app.hubert.guide.a.b() {
                                    @Override
                                    public void a(b controller) {

                                    }

                                    @Override
                                    public void b(b controller) {
                                        //引导结束后，发送消息
                                        EventBus.getDefault().post("");
                                    }
                                })
                                .a(highlight)
                                .a();
                        meGuide.a();
                    }
                }
            }
        }
    }

    /**
     * Fires for user selection and for programmatic tab.select() calls, but only once
     * setupBottomNav has attached the listener.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectTab(tab.getPosition());
    }

    /**
     * Keeps the pager, top view, status bar and tab bar in step with the chosen position. It
     * refreshes BaseFragment pages and records a page view for them, and sends a click event for
     * each fragment type.
     */
    public void selectTab(final int position) {
        currentPosition = position;
        viewPager.setCurrentItem(position);

        // topView is shown only above the fanyong page. fragments must already be built, and
        // position must be within it.
        if (fragments.get(position) instanceof FanyongFragment) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        // Positions 1 and 3 get the gray dark status bar; 0, 2 and anything from 4 up get a
        // transparent one. With the default nav, that means class and cart are gray.
        if ((position < 4 && position > 0 && position != 2)) {
            setGrayDarkStatusbar();
        } else {
            setTransparentBar();
        }
        if (fragments.get(position) instanceof BaseFragment) {
            ((BaseFragment) fragments.get(position)).refreshData();
            ((BaseFragment) fragments.get(position)).sendPv();
        }
        if (fragments.get(position) instanceof HomeNewFragment) {
            sendClick("");
        } else if (fragments.get(position) instanceof UserMenusFragment) {
            sendClick("");
        } else if (fragments.get(position) instanceof MessageListFragment) {
            sendClick("");
        } else if (fragments.get(position) instanceof PurchaseCartFragment) {
            sendClick("");
        } else if (fragments.get(position) instanceof NewMeFragment) {
            sendClick("");
            // Builds the same me-tab guide as showMeGuide, anchored on the selected position's
            // tab.
            if (isCoupleLeadShown() && isFws != 1) {
                com.app.hubert.guide.model.b component = new com.app.hubert.guide.model.b.a_2()
                        .a(new d(R.layout.view_me_guide, 51, 0) {
                            @Override
                            protected void a(View view, b controller) {

                            }
                        })
                        .a(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                meGuide.b();
                            }
                        })
                        .a();
                com.app.hubert.guide.model.a_2 highlight = com.app.hubert.guide.model.a_2.a()
                        .a(tabLayout.getTabAt(position).getCustomView(), component);
                meGuide = com.app.hubert.guide.a_2.a(this)
                        .a("meTab")
                        .a(true)
                        .a(new com.app.hubert.guide.a.b() {
                            @Override
                            public void a(b controller) {

                            }

                            @Override
                            public void b(b controller) {
                                //引导结束后，发送消息
                                EventBus.getDefault().post("");
                            }
                        })
                        .a(highlight)
                        .a();
                meGuide.a();
            }
        } else if (fragments.get(position) instanceof FanyongFragment) {
            sendClick("");
        } else if (fragments.get(position) instanceof LinkageNewClassFragment) {
            sendClick("");
        } else if (fragments.get(position) instanceof NewBusinessFragment) {
        }
        // Every page except fanyong forces the tab bar visible and swiping off, which undoes
        // setTabLayoutHidden.
        if (!(fragments.get(position) instanceof FanyongFragment)) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setCanScroll(false);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clears the selected state on the tab's ly_tab view.
        tab.getCustomView().findViewById(R.id.ly_tab).setSelected(false);
        //不在首页暂停轮询
        if (tab.getPosition() == 0) {//首页
            if (uiHandler.hasMessages(1)) {
                uiHandler.removeMessages(1);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * With the tab bar visible, back follows the base class, which has double-back exit enabled in
     * onCreate. With the bar hidden, back goes only to the current page if it is a React Native
     * fragment; any other page ignores it.
     */
    @Override
    public void onBackPressed() {
        if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            final Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof JDReactNativeBaseFragment) {
                ((JDReactNativeBaseFragment) currentFragment).onBackPressed();
            }
        }
    }

    /**
     * A null argument or a missing tab layout leaves everything unchanged. Hiding the bar enables
     * swiping, and showing it disables swiping.
     */
    public void setTabLayoutHidden(Boolean hidden) {
        if (tabLayout != null && hidden != null) {
            tabLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
            viewPager.setCanScroll(!hidden);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Returns null when fragments isn't built yet or currentPosition is out of range.
     */
    private Fragment getCurrentFragment() {
        if (fragments != null && fragments.size() > currentPosition) {
            return fragments.get(currentPosition);
        }
        return null;
    }

    /**
     * Results arrive through the presenter callback; for example, onShowCoupon opens the coupon
     * dialog.
     */
    public void refreshHomeData() {
        initPresenter();
        mainPresenter.queryCoupon();
        mainPresenter.getTenantInfo();
    }

    /**
     * The dialog is created once and reused, and show is skipped while it is already resumed, so
     * repeated triggers don't stack copies.
     */
    private void showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = HomeCouponDialog.newInstance(new HomeCouponDialog.DialogCallback() {
                @Override
                public void onViewCoupons() {
                    MyCouponRnActivity.start(MainNewActivity.this);
                    if (couponDialog != null)
                        couponDialog.dismissAllowingStateLoss();
                }
            });
        }
        // Shown through the framework fragment manager. Viewing coupons opens the coupon screen
        // and dismisses the dialog with state loss allowed.
        if (!couponDialog.isResumed()) {
            couponDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Stored flag read by the guide checks. onEvent and the skip button clear it.
     */
    public static boolean isCoupleLeadShown() {
        return PreferenceHelper.getBoolean("thecouplelead");
    }

    public static void setCoupleLeadShown(boolean show) {
        PreferenceHelper.putBoolean("thecouplelead", show);
    }

    /**
     * Date of the last allowed permission prompt, stored as yyyy-MM-dd.
     */
    public static String getPermissionsLastShowData() {
        return PreferenceHelper.getString("newPermissionsLastShowData");
    }

    public static void setPermissionsLastShowData(String time) {
        PreferenceHelper.putString("newPermissionsLastShowData", time);
    }

    //按照周来弹出
    public static boolean shouldShowPermissionDialog() {
        // Returns true and stores today's date when nothing is stored, when the stored text won't
        // parse, or when the stored date falls in a different WEEK_OF_YEAR than now. It returns
        // false only when the two week numbers match, and leaves the stored date as it is in that
        // case.
        boolean timesValues = true;
        String permissionsLastData = getPermissionsLastShowData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(permissionsLastData)) {
            //显示对话框并且记录时间
            setPermissionsLastShowData(sdf.format(new Date()));
        } else {
            Date date = null;
            try {
                date = sdf.parse(permissionsLastData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null) {
                setPermissionsLastShowData(sdf.format(new Date()));
            } else {
                long time = date.getTime();
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c1.setTime(new Date());
                c2.setTime(date);

                if (c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)) {
                    return false;
                } else {
                    setPermissionsLastShowData(sdf.format(new Date()));
                }
            }

            return true;
        }
        return timesValues;
    }

    /**
     * Coarse location only; it is requested from the skip button.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Implemented by homeRefreshCallback and handed to the home fragment.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Animates a 25-pixel red dot from the centre of the given view to the tab at index 3, which
     * is the cart in the default nav, and removes the dot when the animation ends. Both points are
     * converted to mainBaseLayout coordinates by subtracting its window location, and the dot
     * moves by translation from the layout's top-left.
     */
    public void addToCart(View view) {
        final ImageView fly = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(25, 25);
        fly.setLayoutParams(params);
        fly.setImageResource(R.drawable.red_dian);
        mainBaseLayout.addView(fly,params);

        int[] rootLoc = new int[2];
        mainBaseLayout.getLocationInWindow(rootLoc);
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        // A tab at index 3 must exist.
        tabLayout.getTabAt(3).getCustomView().getLocationInWindow(endLoc);
        //起点
        float startX = startLoc[0] - rootLoc[0] + view.getWidth() / 2;
        float startY = startLoc[1] - rootLoc[1] + view.getHeight() / 2;
        //终点
        float endX = endLoc[0] - rootLoc[0] + tabLayout.getTabAt(3).getCustomView().getWidth() / 5;
        float endY = endLoc[1] - rootLoc[1];

        //三阶贝塞尔曲线
        Path path = new Path();
        //起始点
        path.moveTo(startX, startY);
        //控制点
        path.cubicTo((startX + endX) / 2, startY, startX + 100, startY - 200, endX, endY);
        // With the example, the cubicTo control points are (370,520) and (220,320). PathMeasure
        // then supplies the curve length and lets each frame look up a point by distance.
        pathMeasure = new PathMeasure(path, false);
        //属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // The animator runs the distance from 0 to the curve length over 1000 ms, slowing near the
        // end.
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the point at this distance into pathPosition; no tangent is
                // requested.
                pathMeasure.getPosTan(value, pathPosition, null);
                fly.setTranslationX(pathPosition[0]);
                fly.setTranslationY(pathPosition[1]);
            }
        });
        valueAnimator.start();
        // The end listener is added after start, which still works because the animation ends on a
        // later frame.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot at the end keeps repeated calls from leaving views behind.
                mainBaseLayout.removeView(fly);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

}
