/*
 * Drives the account tab: initView binds every view, then loadHomeData and the presenters fill
 * them from cached login-init data, remote menu config, shop details, member card, asset amount
 * and points, each presenter callback writing straight into the views. configMap keeps the config
 * lists by code so that grid and banner clicks can find the same bean the adapter shows, and
 * handleConfigClick routes that bean by its type to a web page, a goods list, an in-app jump or
 * o.a. The cached is_fws flag splits the screen into two layouts, and refreshLayoutByRole adjusts
 * margins and sections by account type before that split is applied. Registration on the default
 * EventBus in initView is undone in onDestroyView. String events can reload the page or start the
 * onboarding chain, which runs the dou highlight, then the order highlight, then posts a further
 * event.
 */
package com.jd.hyt.fragment;

import imageloader.ImageLoader2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.core.b;
import com.app.hubert.guide.model.d;
import com.boredream.bdcodehelper.b.e;
import com.boredream.bdcodehelper.b.k;
import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.R;
import com.jd.hyt.activity.AfterActivity;
import com.jd.hyt.activity.FwsListActivity;
import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.activity.MembershipCenterActivity;
import com.jd.hyt.activity.MessageListActivity;
import com.jd.hyt.activity.MyActivityDialog;
import com.jd.hyt.activity.MyIntegralActivity;
import com.jd.hyt.activity.SettingActivity;
import com.jd.hyt.adapter.NewFragmentAdapter;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseFragment;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.AccountShoBean;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.DelMsgDataBean;
import com.jd.hyt.bean.FaceTokenDataBean;
import com.jd.hyt.bean.FwsAppDataBean;
import com.jd.hyt.bean.FwsArticleGetByIdDataBean;
import com.jd.hyt.bean.FwsListDataBean;
import com.jd.hyt.bean.IntegalEarnPointListBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.IntegalRemindData;
import com.jd.hyt.bean.JoinShopExtendModel;
import com.jd.hyt.bean.MemberMeCardBean;
import com.jd.hyt.bean.MsgConstans;
import com.jd.hyt.bean.MsgListDataBean;
import com.jd.hyt.bean.NewMeDataBean;
import com.jd.hyt.bean.UpdateVersionBean;
import com.jd.hyt.contract.MessageContract;
import com.jd.hyt.coupon.MyCouponRnActivity;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.emergency.share.core.helper.EmergencyShareHelper;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.presenter.AccountPresenter;
import com.jd.hyt.presenter.FwsListPresenter;
import com.jd.hyt.presenter.IntegralPresenter;
import com.jd.hyt.presenter.NewMePresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.VerticalMarqueeView;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class NewMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Order shortcut rows and the coupon and points entries; each is given this fragment as click
     * listener in initView and is told apart in onClick by view id.
     */
    private RelativeLayout pendingPaymentLayout, completedLayout, afterSalesLayout, allOrderLayout, couponLayout, integralLayout;
    private LinearLayout groundLayout, newsLayout, cooperationLayout, serviceLayout, orderOutLayout, douLayout, messageLayout,
            userInfoLayout, serviceClassLayout;
    private View memberLayout;
    /**
     * Text views filled by presenter callbacks; the four bolded ones (priceNumberView,
     * userNumberView, earningsView, rewardView) are written only by onFwsAppData.
     */
    private TextView shopNameView, userNameView, userRoleView, addressView, shopView, rewardView, integralView, shopDouHintView,
            douAmountView, versionNumView, userNumberView, priceNumberView, earningsView;
    private VerticalMarqueeView newsMarqueeView;
    private ImageView settingView, userImage, memberIcon;
    private Banner adBanner;
    private CardView dataCard;
    /**
     * Held in fields, not locals, because each guide's own click listener calls b() on it; the
     * listener is created before the assignment finishes and reads the field only when clicked.
     */
    private b douGuide, orderGuide;
    private LinearLayout bottomLayout, orderInnerLayout, shopDetailLayout;
    private NestedScrollView scrollView;

    /**
     * Replaced by every initNewMePresenter call; the load methods null-check it and create one on
     * demand, so it can be used before initView has run.
     */
    private NewMePresenter newMePresenter;

    private RecyclerView cooperationRecycler, serviceRecycler, groundRecycler, serviceClassRecycler;
    private UpdateVersionBean updateVersionBean;

    private TextView redBubbleView;
    private View redDotView;

    private TextView memberNameView, memberDayView, memberResidueDayView, equityView;

    /**
     * headImgUrl comes from cached login-init data, faceToken from onFaceToken, fwsUrl from
     * onFwsAppData (opened by the data card click) and integralPoints from onEnterPointSuccess
     * (passed to the points screen).
     */
    private String headImgUrl, faceToken, fwsUrl, integralPoints;
    /**
     * pageType is the "type" argument given to newInstance; isFws, isStaff and isGround come from
     * cached login-init data, where 1 means the flag is set and any other value means not set.
     */
    private int pageType, isFws, isStaff, isGround;

    /**
     * True only while the notice icon was made visible by initNotice; every path that hides the
     * icon resets it.
     */
    private boolean isNoticeShown = false;


    /**
     * Config lists keyed by the response bean code, such as "banner", "service" or "cooperation".
     * A later response overwrites a key it contains and leaves the others as they were. Grid item
     * clicks index into these lists by adapter position, so the list given to an adapter and the
     * list under its key must be the same one.
     */
    private HashMap<String, ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean>> configMap = new HashMap<>();
    /**
     * Reused across responses: cleared and refilled from configMap rather than replaced, so the
     * banner keeps holding this one instance.
     */
    ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> bannerList = new ArrayList<>();
    private FwsListPresenter fwsListPresenter;
    /**
     * Articles behind the marquee, in the same order as the titles handed to it, so a marquee
     * position indexes straight into this list.
     */
    private ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> serviceList = new ArrayList<>();
    /**
     * Fixed entries for the fws-only knowledge grid, rebuilt by loadHomeData.
     */
    private ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> knowledgeList = new ArrayList<>();
    /**
     * Locally built entries for the ground grid; its click listener reads positions from this
     * list.
     */
    private ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> groundList = new ArrayList<>();

    /**
     * groundAdapter is built only when the ground or staff flag is set, and a new one is made on
     * every such loadHomeData call.
     */
    private NewFragmentAdapter cooperationAdapter, serviceAdapter, serviceClassAdapter, groundAdapter;
    private ImageView noticeIcon;

    /**
     * Created once by initIntegralPresenter and kept; later calls reuse it.
     */
    private IntegralPresenter integralPresenter;


    /**
     * 账号详细信息
     */
    private AccountPresenter accountPresenter;

    /**
     * Builds a new presenter whose callbacks write into views bound by initView, so responses must
     * arrive after binding. Each call discards the earlier presenter but the callback code is the
     * same, so a request still pending on the old instance lands in the same views.
     */
    private void initNewMePresenter() {
        newMePresenter = new NewMePresenter(activity, new NewMePresenter.NewMeCallback() {

            @Override
            public void onMeConfig(NewMeDataBean mDataBean) {
                // Null, null data or an empty list skips the whole update, so the banner and both
                // grids keep their previous content and visibility.
                if (mDataBean != null && mDataBean.getData() != null && mDataBean.getData().size() != 0) {
                    for (int i = 0; i < mDataBean.getData().size(); i++) {
                        NewMeDataBean.DataBean bean = mDataBean.getData().get(i);
                        // Each data bean adds or overwrites one key; for example beans coded
                        // "banner" and "service" give those two keys, while an older "cooperation"
                        // entry stays in the map.
                        configMap.put(bean.getCode(), bean.getConfigInfoResps());
                    }

                    // The banner is touched only when this response carries a "banner" bean;
                    // without one it keeps its earlier items.
                    if (configMap.containsKey("banner")) {
                        bannerList.clear();
                        bannerList.addAll(configMap.get("banner"));
                        if (bannerList == null || bannerList.size() == 0) {
                            if (adBanner != null) {
                                adBanner.setVisibility(View.GONE);
                            }
                        } else {
                            if (adBanner != null) {
                                adBanner.setVisibility(View.VISIBLE);
                                // An empty list hides the banner instead of loading it; a
                                // non-empty one shows it and passes the shared bannerList as its
                                // data.
                                adBanner.a(bannerList);
                            }
                        }
                    }

                    if (configMap.containsKey("service")) {
                        // The service section is hidden for an empty list or for an fws user
                        // (isFws 1), but the adapter still receives the list, so its positions
                        // stay in line with configMap for clicks.
                        if (configMap.get("service") == null || configMap.get("service").size() == 0 || isFws == 1) {
                            serviceLayout.setVisibility(View.GONE);
                        } else {
                            serviceLayout.setVisibility(View.VISIBLE);
                        }
                        serviceAdapter.setData(configMap.get("service"));
                    }

                    if (configMap.containsKey("cooperation")) {
                        if (configMap.get("cooperation") == null || configMap.get("cooperation").size() == 0) {
                            cooperationLayout.setVisibility(View.GONE);
                        } else {
                            cooperationLayout.setVisibility(View.VISIBLE);
                        }
                        // Same pattern as the service section, but without the fws condition.
                        cooperationAdapter.setData(configMap.get("cooperation"));
                    }
                }
            }

            @Override
            public void onFaceTokenFailed(String msg) {

            }

            @Override
            public void onMemberCardFailed(String msg) {

            }

            @Override
            public void onMeConfigFailed(String msg) {

            }

            @Override
            public void onShopExtend(JoinShopExtendModel shopExtendModel) {
                // Each text field is stored only when non-empty, so a blank value in the response
                // keeps the earlier stored value; roleId is always written. refreshUserInfo then
                // reads everything back from UserUtils, not from this model.
                if (!TextUtils.isEmpty(shopExtendModel.getAddress())) {
                    UserUtils.saveShopAddress(shopExtendModel.getAddress());
                }

                if (!TextUtils.isEmpty(shopExtendModel.getContact())) {
                    UserUtils.setContact(shopExtendModel.getContact());
                }

                if (!TextUtils.isEmpty(shopExtendModel.getRoleName())) {
                    UserUtils.setRoleName(shopExtendModel.getRoleName());
                }

                if (!TextUtils.isEmpty(shopExtendModel.getShopName())) {
                    UserUtils.saveShopName(shopExtendModel.getShopName());
                }

                if (!TextUtils.isEmpty(shopExtendModel.getMerchantName())) {
                    UserUtils.saveMerchantName(shopExtendModel.getMerchantName());
                }

                UserUtils.setRoleId(shopExtendModel.getRoleId());
                refreshUserInfo();
            }

            @Override
            public void onFwsAppData(FwsAppDataBean fwsAppDataBean) {
                // Without data the statistics keep their old text and fwsUrl is not changed, so
                // the data card click stays inert until a valid response arrives.
                if (fwsAppDataBean == null || fwsAppDataBean.getData() == null) {
                    return;
                }
                priceNumberView.getPaint().setFakeBoldText(true);
                userNumberView.getPaint().setFakeBoldText(true);
                earningsView.getPaint().setFakeBoldText(true);
                rewardView.getPaint().setFakeBoldText(true);

                priceNumberView.setText(fwsAppDataBean.getData().getMsellMoney());
                userNumberView.setText(fwsAppDataBean.getData().getCustomerNum());
                earningsView.setText(fwsAppDataBean.getData().getBrandMoney());
                rewardView.setText(fwsAppDataBean.getData().getProfitMoney());
                // Read by the data card click; an empty value there means no page opens.
                fwsUrl = fwsAppDataBean.getData().getFwsUrl();
            }

            @Override
            public void onFaceToken(FaceTokenDataBean faceTokenDataBean) {
                // A response without a token keeps the previously stored one.
                if (faceTokenDataBean.getData() != null && faceTokenDataBean.getData().getToken() != null) {
                    faceToken = faceTokenDataBean.getData().getToken();
                }
            }

            @Override
            public void onMemberCard(MemberMeCardBean bean) {
                // Only the data part is checked; the image loads only for a non-empty URL, while
                // the name, day count, description and rights text are set even when empty. The
                // day count is appended to the label, e.g. 12 gives the label followed by "12".
                if (bean.getData() != null) {
                    MemberMeCardBean.DataBean data = bean.getData();
                    if (!TextUtils.isEmpty(data.getImg())) {
                        ImageLoader2.load(activity, data.getImg(), memberIcon, 0, 0, 15);
                    }
                    memberNameView.setText(data.getEname() + " " + data.getName());
                    memberDayView.setText("累计登录天数 " + data.getLoginCount() + "");
                    memberResidueDayView.setText(data.getDesc());
                    equityView.setText(data.getRights());
                }
            }
        });
    }

    /**
     * Creates the presenter only once; onResume and refreshData call this before every points
     * request, so the same callbacks serve all of them.
     */
    private void initIntegralPresenter() {
        if (integralPresenter == null) {
            integralPresenter = new IntegralPresenter(activity, new IntegralPresenter.IntegralCallback() {


                @Override
                public void onEarnPointListSuccess(IntegalEarnPointListBean integalEarnPointListBean) {

                }

                @Override
                public void onEnterPointSuccess(IntegalEnterPointData integalEnterPointData) {
                    // The points string is shown and also kept for onClick, which passes it to
                    // MyIntegralActivity; before the first response that value is null.
                    integralPoints = integalEnterPointData.getData();
                    integralView.setText(integralPoints + "");
                }

                @Override
                public void onRemindSuccess(IntegalRemindData integalRemindData) {

                }

                @Override
                public void onEarnPointListFail(String msg) {

                }

                @Override
                public void onEnterPointFail(String msg) {

                }

                @Override
                public void onRemindFail(String msg) {

                }
            });
        }
    }

    /**
     * The "type" argument is read back in initView as pageType and given to initNotice, so 1 shows
     * the notice icon and any other value hides it. initView reads the arguments without a null
     * check, so the fragment must be created here.
     */
    public static NewMeFragment newInstance(int type) {
        Bundle args = new Bundle();
        NewMeFragment fragment = new NewMeFragment();
        fragment.PAGE_ID = "mine";
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_me;
    }

    /**
     * Account type "0" shows the dou section and places the bottom block with a top margin of
     * e.a(activity, 10); any other type hides the notice icon, makes the dou section INVISIBLE (it
     * keeps its space) and uses e.a(activity, -50), which pulls the block upward over the space
     * above it. The null checks let this run before initView has bound the views.
     */
    public void refreshLayoutByRole() {
        switch (UserUtils.getAccountType()) {
            case "0":
                if (douLayout != null) {
                    douLayout.setVisibility(View.VISIBLE);
                }
                if (bottomLayout != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = e.a(activity, 10.0F);
                    bottomLayout.setLayoutParams(layoutParams);
                }
                break;
            default:
                if (noticeIcon != null) {
                    isNoticeShown = false;
                    noticeIcon.setVisibility(View.GONE);
                }
                if (bottomLayout != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = e.a(activity, -50.0F);
                    bottomLayout.setLayoutParams(layoutParams);
                }
                if (douLayout != null) {
                    douLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Binds its own views because initView calls it before those fields are used elsewhere. Value
     * 1 shows the icon and loads the message list through a fresh AccountPresenter; any other
     * value hides it.
     */
    public void initNotice(int visible) {
        noticeIcon = (ImageView) findViewById(R.id.app_config_notice);
        redBubbleView = (TextView) findViewById(R.id.red_bubble);
        if (1 == visible) {
            isNoticeShown = true;
            noticeIcon.setVisibility(View.VISIBLE);
            initAccountPresenter();
            accountPresenter.loadMsgList();
        } else {
            isNoticeShown = false;
            noticeIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Pairs the registration in initView; without it the bus would keep delivering events to this
     * fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests login-init data through a manager-built service; a null service skips the request,
     * and failures are ignored. On success the data is stored as JSON, the two tags are saved and
     * the member card visibility is recomputed.
     */
    public void loadLoginInit(Activity context) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            apiService.getLoginInit()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(context, null, false, true, false) {

                        @Override
                        public void onSuccess(Object data) {
                            onLoginInit((ConmmonLoginInitDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable t) {

                        }

                        public void onLoginInit(ConmmonLoginInitDataBean data) {
                            // Null data or any status other than 200 leaves the stored values and
                            // the member card untouched.
                            if (data == null || data.getStatus() != 200) {
                                return;
                            }
                            UserUtils.setLoginInitJson(JsonUtils.toJson(data));
                            UserUtils.saveFUtag(data.getData().getIsFUtag());
                            UserUtils.saveSUtag(data.getData().getIsSUtag());

                            // Same rule as loadHomeData: hidden when is_member is 0 or is_fws is
                            // 1; for example is_member 1 with is_fws 0 shows the card.
                            if (data.getData().getIs_member() == 0 || data.getData().getIs_fws() == 1) {
                                memberLayout.setVisibility(View.GONE);
                            } else {
                                memberLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Order matters: EventBus registration, view binding and listeners come first, then the
     * arguments, grids and adapters, and only then loadHomeData, which writes into those views and
     * adapters.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        memberIcon = (ImageView) findViewById(R.id.icon_member);
        userInfoLayout = (LinearLayout) findViewById(R.id.app_config_user_layout);
        integralLayout = (RelativeLayout) findViewById(R.id.integral_layout);
        memberNameView = (TextView) findViewById(R.id.member_name_view);
        memberDayView = (TextView) findViewById(R.id.member_day_view);
        memberResidueDayView = (TextView) findViewById(R.id.member_residue_day_view);
        equityView = (TextView) findViewById(R.id.equity_view);
        memberLayout = findViewById(R.id.member_layout);
        memberLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        douLayout = (LinearLayout) findViewById(R.id.dou_layout);
        adBanner = (Banner) findViewById(R.id.me_ad_banner);
        userImage = (ImageView) findViewById(R.id.user_image);
        groundLayout = (LinearLayout) findViewById(R.id.ground_layout);
        newsLayout = (LinearLayout) findViewById(R.id.news_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        TextView tvNewsMore = (TextView) findViewById(R.id.tv_news_more);
        newsMarqueeView = (VerticalMarqueeView) findViewById(R.id.tv_news_view);
        userNumberView = (TextView) findViewById(R.id.user_number_tv);
        priceNumberView = (TextView) findViewById(R.id.price_number_tv);
        earningsView = (TextView) findViewById(R.id.earnings_tv);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        cooperationLayout = (LinearLayout) findViewById(R.id.attract_layout);
        orderOutLayout = (LinearLayout) findViewById(R.id.order_out_layout);
        integralView = (TextView) findViewById(R.id.integral_view);
        douAmountView = (TextView) findViewById(R.id.dou_view);
        serviceLayout = (LinearLayout) findViewById(R.id.serve_layout);
        shopDouHintView = (TextView) findViewById(R.id.shang_dou);
        versionNumView = (TextView) findViewById(R.id.app_config_version_num);
        couponLayout = (RelativeLayout) findViewById(R.id.quan_layut);
        messageLayout = (LinearLayout) findViewById(R.id.app_config_notice_layout);
        settingView = (ImageView) findViewById(R.id.app_config_setting);
        shopNameView = (TextView) findViewById(R.id.app_config_shop_name);
        rewardView = (TextView) findViewById(R.id.reward_statistics_tv);
        userNameView = (TextView) findViewById(R.id.app_config_user_name);
        userRoleView = (TextView) findViewById(R.id.app_config_user_role);
        shopView = (TextView) findViewById(R.id.shop_view);
        addressView = (TextView) findViewById(R.id.app_config_user_address);
        pendingPaymentLayout = (RelativeLayout) findViewById(R.id.daifukuan_layout);
        completedLayout = (RelativeLayout) findViewById(R.id.yiwancheng_layout);
        dataCard = (CardView) findViewById(R.id.data_layout_base);
        serviceClassLayout = (LinearLayout) findViewById(R.id.serve_classs_layout);
        afterSalesLayout = (RelativeLayout) findViewById(R.id.shouhou_layout);
        allOrderLayout = (RelativeLayout) findViewById(R.id.all_order);
        redDotView = findViewById(R.id.red_dot);
        redBubbleView = (TextView) findViewById(R.id.red_bubble);
        cooperationRecycler = (RecyclerView) findViewById(R.id.attract_recyclerView);
        groundRecycler = (RecyclerView) findViewById(R.id.ground_recyclerView);
        serviceRecycler = (RecyclerView) findViewById(R.id.serve_recyclerView);
        serviceClassRecycler = (RecyclerView) findViewById(R.id.serve_class_recyclerView);
        orderInnerLayout = (LinearLayout) findViewById(R.id.order_inner_layout);
        shopDetailLayout = (LinearLayout) findViewById(R.id.shop_detail_layout);


        // These three views are not kept in fields; onClick tells them apart by id alone.
        findViewById(R.id.dou_layout_view).setOnClickListener(this);
        findViewById(R.id.user_image).setOnClickListener(this);
        findViewById(R.id.user_msg_layout).setOnClickListener(this);
        // Arguments must be present, which newInstance ensures; pageType drives the notice icon.
        Bundle arguments = getArguments();
        pageType = arguments.getInt("type");
        initNotice(pageType);
        tvNewsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FwsListActivity.start(activity, 2);
            }
        });

        shopDouHintView.setText("用于自营商品");
        versionNumView.setText(BaseInfo.getAppVersionName() + "");
        versionNumView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        settingView.setOnClickListener(this);
        pendingPaymentLayout.setOnClickListener(this);
        completedLayout.setOnClickListener(this);
        afterSalesLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);

        // Each grid has four columns and cannot scroll vertically, so it lays out all its rows and
        // the outer scroll view does the scrolling.
        groundRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        cooperationRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        serviceRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        serviceClassRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The service and cooperation adapters start on bannerList only until onMeConfig passes
        // their own lists through setData; their click listeners read configMap, not the adapter
        // data.
        cooperationAdapter = new NewFragmentAdapter(activity, bannerList);
        serviceAdapter = new NewFragmentAdapter(activity, bannerList);
        serviceClassAdapter = new NewFragmentAdapter(activity, knowledgeList);
        cooperationRecycler.setAdapter(cooperationAdapter);
        serviceRecycler.setAdapter(serviceAdapter);
        serviceClassRecycler.setAdapter(serviceClassAdapter);

        cooperationAdapter.setOnItemClickListener(new NewFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The position is read from configMap's list under the code whose list was passed
                // to setData, so the clicked bean matches the cell shown; web pages opened from
                // here show the share button.
                NewMeDataBean.DataBean.ConfigInfoRespsBean click_configInfoRespsBean = configMap.get("cooperation").get(pos);
                handleConfigClick(click_configInfoRespsBean, true);
            }
        });

        serviceAdapter.setOnItemClickListener(new NewFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                NewMeDataBean.DataBean.ConfigInfoRespsBean click_configInfoRespsBean = configMap.get("service").get(pos);
                handleConfigClick(click_configInfoRespsBean, true);
            }
        });

        serviceClassAdapter.setOnItemClickListener(new NewFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Knowledge entries pass false, so web pages opened from this grid do not show the
                // share button unless the URL asks for it.
                NewMeDataBean.DataBean.ConfigInfoRespsBean configInfoRespsBean = knowledgeList.get(pos);
                handleConfigClick(configInfoRespsBean, false);
            }
        });

        // loadHomeData creates a presenter itself when none exists, and the next line then
        // replaces it with a new one before loadInitConfig is sent; both carry the same callbacks.
        loadHomeData();
        initNewMePresenter();
        newMePresenter.loadInitConfig();

        // Remote switch "integralEntrance": "1" hides the points entry, any other value shows it,
        // and a missing key or null map leaves the layout's own visibility.
        HashMap<String, String> configs = (HashMap<String, String>) JDMobileConfig.getInstance().getConfigs("", "config");
        if (configs != null && configs.containsKey("integralEntrance")) {
            if ("1".equals(configs.get("integralEntrance"))) {
                if (integralLayout != null) {
                    integralLayout.setVisibility(View.GONE);
                }
            } else {
                if (integralLayout != null) {
                    integralLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies cached login-init data and the fixed parts of the screen, then branches on isFws:
     * the fws branch builds the news marquee, knowledge grid and data card and hides the order,
     * notice and dou sections, while the other branch does the reverse. It also requests the menu
     * config, and runs again on the reload event.
     */
    private void loadHomeData() {
        if (newMePresenter == null) {
            initNewMePresenter();
        }
        newMePresenter.loadMeConfig();

        String data = UserUtils.getLoginInitData();
        try {
            // A parse failure is caught and printed, and the flags keep their previous values (0
            // before the first success), which puts the screen in the non-fws layout.
            ConmmonLoginInitDataBean bean = JsonUtils.fromJson(data, ConmmonLoginInitDataBean.class);
            if (bean != null && bean.getData() != null) {
                ConmmonLoginInitDataBean.DataBean dataBean = bean.getData();
                headImgUrl = dataBean.getHead_img();
                isFws = dataBean.getIs_fws();
                isGround = dataBean.getIs_ground();
                isStaff = dataBean.getIs_staff();

                if (dataBean.getIs_member() == 0 || isFws == 1) {
                    memberLayout.setVisibility(View.GONE);
                } else {
                    memberLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header image loads only when a URL was cached; otherwise the image view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(headImgUrl)) {
            ImageLoader2.load(activity, headImgUrl, userImage, 0, 0, 30);
        }

        // The shop detail block depends only on whether shop info is stored, not on the response
        // data.
        if (TextUtils.isEmpty(UserUtils.getShopInfo())) {
            shopDetailLayout.setVisibility(View.GONE);
        } else {
            shopDetailLayout.setVisibility(View.VISIBLE);
        }

        adBanner.a(6);
        // BannerImageLoader draws each banner item from its ConfigInfoRespsBean, so the banner's
        // data must be those beans, as onMeConfig passes them.
        adBanner.a(new BannerImageLoader()).a();

        adBanner.a(new com.youth.banner.a.b() {
            @Override
            public void a(Object data, int position) {
                // Only items with a non-empty link are routed, with the share button on, and a
                // click event is sent with that link under "meBanner".
                if (data == null) {
                    return;
                }
                NewMeDataBean.DataBean.ConfigInfoRespsBean click_configInfoRespsBean = null;
                if (data instanceof NewMeDataBean.DataBean.ConfigInfoRespsBean) {
                    click_configInfoRespsBean = (NewMeDataBean.DataBean.ConfigInfoRespsBean) data;
                }
                if (!TextUtils.isEmpty(click_configInfoRespsBean.getLinkUrl())) {
                    handleConfigClick(click_configInfoRespsBean, true);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("meBanner", click_configInfoRespsBean.getLinkUrl());
                    sendClick("", UserUtils.getPin(), map);
                }
            }
        });

        // Ground users get three locally built entries and staff get one; for example both flags 1
        // give four cells, only staff gives one, and neither hides the section. The entries carry
        // type "5", so handleConfigClick sends their clicks through MsgConstans.jump.
        if (isGround == 1 || isStaff == 1) {
            groundList.clear();
            if (isGround == 1) {
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "InTheAudit"));
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "ClockInStores"));
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "MyInvitationCode"));
            }
            if (isStaff == 1) {
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "EmployeesInStores"));
            }

            groundAdapter = new NewFragmentAdapter(activity, groundList);
            groundRecycler.setAdapter(groundAdapter);
            groundAdapter.setOnItemClickListener(new NewFragmentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> configInfoRespsBeans = configMap.get("groundClass");
                    NewMeDataBean.DataBean.ConfigInfoRespsBean click_configInfoRespsBean = groundList.get(pos);
                    handleConfigClick(click_configInfoRespsBean, true);
                }
            });
            groundLayout.setVisibility(View.VISIBLE);
        } else {
            groundLayout.setVisibility(View.GONE);
        }

        // Runs before the fws branch so that the branch's margin of e.a(activity, -70) and its
        // hidden notice and dou sections win; in the other order refreshLayoutByRole would
        // overwrite them.
        refreshLayoutByRole();
        if (isFws == 1) {
            serviceLayout.setVisibility(View.GONE);

            if (bottomLayout != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = e.a(activity, -70.0F);
                bottomLayout.setLayoutParams(layoutParams);
            }

            if (newMePresenter == null) {
                initNewMePresenter();
            }

            initFwsPresenter();
            // Requests the article list; the result fills serviceList and starts the marquee in
            // the callback set up by initFwsPresenter.
            fwsListPresenter.loadFwsList(1, 3, 2);
            newsLayout.setVisibility(View.VISIBLE);


            // Rebuilt on every call with three fixed entries, so the empty check that follows
            // always takes the visible branch here.
            knowledgeList.clear();
            knowledgeList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "cooperation"));
            knowledgeList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "knowledge"));
            knowledgeList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "QueryMaterials"));

            dataCard.setVisibility(View.VISIBLE);
            dataCard.setOnClickListener(this);

            serviceClassLayout.setVisibility(View.VISIBLE);

            if (knowledgeList == null || knowledgeList.size() == 0) {
                serviceClassLayout.setVisibility(View.GONE);
            } else {
                serviceClassLayout.setVisibility(View.VISIBLE);
                serviceClassAdapter.setData(knowledgeList);
            }

            if (noticeIcon != null) {
                isNoticeShown = false;
                noticeIcon.setVisibility(View.GONE);
            }

            if (orderOutLayout != null) {
                orderOutLayout.setVisibility(View.GONE);
            }

            if (douLayout != null) {
                douLayout.setVisibility(View.INVISIBLE);
            }

            if (newMePresenter != null) {
                // The statistics response fills the data card and sets fwsUrl, which the card's
                // click needs.
                newMePresenter.loadFwsAppData();
            }
        } else {
            // The non-fws branch shows the notice icon without setting isNoticeShown, and hides
            // the fws-only sections: data card, news and knowledge grid.
            if (serviceLayout != null) {
                serviceLayout.setVisibility(View.VISIBLE);
            }

            if (noticeIcon != null) {
                noticeIcon.setVisibility(View.VISIBLE);
            }

            if (orderOutLayout != null) {
                orderOutLayout.setVisibility(View.VISIBLE);
            }

            if (dataCard != null) {
                dataCard.setVisibility(View.GONE);
            }

            if (newsLayout != null) {
                newsLayout.setVisibility(View.GONE);
            }

            if (serviceClassLayout != null) {
                serviceClassLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivered on the main thread because both branches change views. The empty string starts the
     * onboarding chain and "跳转到登录页面" reruns loadHomeData; the two checks are independent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("".equals(event)) {
            showDouGuide();
        }
        if ("跳转到登录页面".equals(event)) {
            loadHomeData();
        }
    }

    /**
     * Scrolls to the top first so the highlighted section is on screen. The dou highlight is built
     * only when that section is visible and MainNewActivity.isCoupleLeadShown() is true; otherwise
     * the chain moves straight to the order step, so that step is always reached.
     */
    public void showDouGuide() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (douLayout.getVisibility() == View.VISIBLE && MainNewActivity.isCoupleLeadShown()) {
            com.app.hubert.guide.model.b guidePage = new com.app.hubert.guide.model.b.a_2()
                    .a(new d(R.layout.view_guide_medou, Gravity.BOTTOM, 10) {
                        @Override
                        protected void a(View view, b controller) {

                        }
                    })
                    .a(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the field at click time, after the assignment below has
                            // completed.
                            douGuide.b();
                        }
                    })
                    .a();
            com.app.hubert.guide.model.a_2 highLight = com.app.hubert.guide.model.a_2.a()
                    .a(douLayout, guidePage);
            douGuide = com.app.hubert.guide.a_2.a(activity)
                    .a("")
                    .a(new com.app.hubert.guide.a.b() {
                        @Override
                        public void a(b controller) {

                        }

                        // The listener's b callback moves the chain on to the order highlight, so
                        // the two highlights appear one after the other.
                        @Override
                        public void b(b controller) {
                            showOrderGuide();
                        }

                    })
                    .a(true)
                    .a(highLight)
                    .a();
            douGuide.a();
        } else {
            showOrderGuide();
        }
    }

    /**
     * Same pattern over the order block: when it is visible and isCoupleLeadShown() is true, the
     * highlight's b callback posts "开始采购引导" on the bus; when the block is not visible the event is
     * posted directly under the same condition, so the chain continues either way.
     */
    public void showOrderGuide() {
        if (orderInnerLayout.getVisibility() == View.VISIBLE && MainNewActivity.isCoupleLeadShown()) {
            com.app.hubert.guide.model.b guidePage = new com.app.hubert.guide.model.b.a_2()
                    .a(new d(R.layout.view_guide_ord, Gravity.BOTTOM, 10) {
                        @Override
                        protected void a(View view, b controller) {

                        }
                    })
                    .a(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderGuide.b();
                        }
                    })
                    .a();
            com.app.hubert.guide.model.a_2 highLight = com.app.hubert.guide.model.a_2.a()
                    .a(orderInnerLayout, guidePage);
            orderGuide = com.app.hubert.guide.a_2.a(activity)
                    .a("")
                    .a(true)
                    .a(new com.app.hubert.guide.a.b() {
                        @Override
                        public void a(b controller) {

                        }

                        @Override
                        public void b(b controller) {
                            EventBus.getDefault().post("开始采购引导");
                        }
                    })
                    .a(highLight)
                    .a();
            orderGuide.a();
        } else {
            if (MainNewActivity.isCoupleLeadShown()) {
                EventBus.getDefault().post("开始采购引导");
            }
        }
    }

    /**
     * Created once. Each list response clears and refills serviceList and collects the titles in
     * the same order, so a marquee position indexes straight into serviceList.
     */
    private void initFwsPresenter() {
        if (fwsListPresenter == null) {
            fwsListPresenter = new FwsListPresenter(activity, new FwsListPresenter.FwsListCallback() {
                @Override
                public void onFwsList(FwsListDataBean bean) {
                    serviceList.clear();
                    if (bean.getData() != null && bean.getData().getData() != null) {
                        serviceList.addAll(bean.getData().getData().getData());
                    }
                    List<String> contentViews = new ArrayList<>();
                    if (bean.getData() != null && bean.getData().getData() != null) {
                        for (int i = 0; i < bean.getData().getData().getData().size(); i++) {
                            String pname = bean.getData().getData().getData().get(i).getTitle();
                            contentViews.add(pname);
                        }
                    }
                    // Starting the marquee is posted to the view's queue, so it runs after the
                    // view has been laid out.
                    newsMarqueeView.post(new Runnable() {
                        @Override
                        public void run() {
                            newsMarqueeView.startWithList(contentViews, "");
                        }
                    });
                    newsMarqueeView.setOnItemClickListener(new VerticalMarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, TextView textView) {
                            // Clicks are gated by ClickUtils.canClick; the page opens with the
                            // share button off and the flag after it false.
                            if (ClickUtils.canClick()) {
                                openWebPage("https://ace.example/ServiceDetails?Serviceid=" + serviceList.get(pos).getId(), false, false);
                            }
                        }
                    });
                }

                @Override
                public void onArticle(FwsArticleGetByIdDataBean response) {

                }

                @Override
                public void onFwsListFailed(String msg) {

                }

                @Override
                public void onArticleFailed(String msg) {

                }
            });
        }
    }

    /**
     * Routes a config bean by its type string: "1" opens a web page (DOU_URL full screen, anything
     * else with the given share choice), "2" opens a goods list by category ids, "5" hands the
     * link to MsgConstans.jump, "6" hands it to o.a, and any other type shows a toast. A null bean
     * does nothing.
     */
    public void handleConfigClick(NewMeDataBean.DataBean.ConfigInfoRespsBean click_configInfoRespsBean, boolean isWebViewShare) {
        if (click_configInfoRespsBean != null) {
            switch (click_configInfoRespsBean.getType()) {
                case "1":
                    if (ClickUtils.canClick() && click_configInfoRespsBean.getLinkUrl() != null && !click_configInfoRespsBean.getLinkUrl().equals("")) {
                        // The DOU_URL link is matched exactly, so the same link with any extra
                        // query text opens as a normal web page.
                        if (click_configInfoRespsBean.getLinkUrl().equals(HomeNewFragment.DOU_URL)) {
                            openWebPageFullScreen(HomeNewFragment.DOU_URL);
                        } else {
                            openWebPage(click_configInfoRespsBean.getLinkUrl(), isWebViewShare, true);
                        }
                    }
                    break;
                case "2":
                    if (ClickUtils.canClick()) {
                        GoodsFilterBean goodsFilterBean = new GoodsFilterBean();
                        if (!TextUtils.isEmpty(click_configInfoRespsBean.getLinkUrl())) {
                            String linkUrl = click_configInfoRespsBean.getLinkUrl();
                            // The link holds up to three category ids; for example "12|34,56"
                            // becomes "12,34,56" and sets first 12, second 34 and third 56, a
                            // single "12" sets only the first, and ids past the third are ignored.
                            // An empty link skips the launch entirely.
                            linkUrl = linkUrl.replace("|", ",");
                            String[] ids = linkUrl.split(",");
                            for (int i = 0; i < ids.length; i++) {
                                if (i == 0) {
                                    goodsFilterBean.setFirstCategoryId(ids[0]);
                                }
                                if (i == 1) {
                                    goodsFilterBean.setSecondCategoryId(ids[1]);
                                }
                                if (i == 2) {
                                    goodsFilterBean.setThirdCategoryId(ids[2]);
                                }
                            }
                            goodsFilterBean.setHide(false);
                            GoodsListActivity.start(activity, goodsFilterBean);
                        }
                    }
                    break;
                case "5":
                    // Unlike types "1" and "6", this branch is not gated by ClickUtils.canClick
                    // and accepts an empty link.
                    if (click_configInfoRespsBean.getLinkUrl() != null) {
                        MsgConstans.jump(activity, click_configInfoRespsBean.getLinkUrl());
                    }
                    break;
                case "6":
                    if (ClickUtils.canClick() && click_configInfoRespsBean.getLinkUrl() != null && !click_configInfoRespsBean.getLinkUrl().equals("")) {
                        o.a(activity, click_configInfoRespsBean.getLinkUrl());
                    }
                    break;
                default:
                    ToastUtils.show(activity, "升级至最新版本");
                    break;
            }
        }

    }

    /**
     * Reloads the per-visit data on every resume: update red dot, shop details (which then refresh
     * the header text), face token, member card, shared-content check, asset amount and points.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (newMePresenter == null) {
            initNewMePresenter();
        }
        refreshUpdateRedDot();
        newMePresenter.loadShopExtend();
        newMePresenter.loadFaceToken();
        newMePresenter.loadMemberCard();
        EmergencyShareHelper.checkShare(activity);

        initAccountPresenter();
        accountPresenter.loadAccountInfo();

        initIntegralPresenter();
        integralPresenter.loadIntegralNumber();
    }


    /**
     * Unlike initIntegralPresenter, this builds a new presenter on every call, so each caller gets
     * fresh callbacks; only onAccountLoaded acts.
     */
    private void initAccountPresenter() {
        accountPresenter = new AccountPresenter(activity, new MessageContract.Callback() {
            @Override
            public void onMessageListLoaded(MsgListDataBean data) {

            }

            @Override
            public void onDeleteFailed(String msg) {

            }

            @Override
            public void onAccountLoaded(AccountShoBean accountShoBean) {
                // A missing amount or a negative fee leaves the dou amount text unchanged;
                // otherwise it is truncated toward zero, e.g. 12.9 shows "12".
                if (accountShoBean.getData() == null || accountShoBean.getData().getAssetFee() < 0) {
                    return;
                }
                int assetFree = new Double(accountShoBean.getData().getAssetFee()).intValue();
                douAmountView.setText(assetFree + "");
            }

            @Override
            public void onMessageListFailed(String msg) {

            }

            @Override
            public void onDeleteSuccess(DelMsgDataBean data) {

            }
        });
    }

    /**
     * Reads the update bean kept by XstoreApp; the dot shows only when it exists and asks for an
     * upgrade.
     */
    private void refreshUpdateRedDot() {
        updateVersionBean = XstoreApp.getUpdateVersionBean();
        if (updateVersionBean != null && updateVersionBean.getIsNeedUpgrade()) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Called when the tab is refreshed: reloads the menu config, scrolls back to the top, fetches
     * login-init data again and reloads the asset amount and points. Shop details and member card
     * are left to onResume.
     */
    @Override
    public void refreshData() {
        if (newMePresenter == null) {
            initNewMePresenter();
        }
        newMePresenter.loadMeConfig();
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        loadLoginInit(activity);

        initAccountPresenter();
        accountPresenter.loadAccountInfo();

        initIntegralPresenter();
        integralPresenter.loadIntegralNumber();
    }

    /**
     * Reads only from UserUtils, so it shows whatever onShopExtend stored. An empty user name
     * hides the whole user block, an empty address hides only the address line, and the shop view
     * takes the stored shop info as it is.
     */
    private void refreshUserInfo() {
        shopNameView.setText(UserUtils.getShopName());
        if (TextUtils.isEmpty(UserUtils.getUserName())) {
            userInfoLayout.setVisibility(View.GONE);
        } else {
            userNameView.setText(UserUtils.getUserName().trim());
            userInfoLayout.setVisibility(View.VISIBLE);
            if (UserUtils.getRoleId() == 3 || UserUtils.getRoleId() == 4) {
                userRoleView.setText(UserUtils.getRoleId() == 3 ? "" : "");
            }
        }
        if (!TextUtils.isEmpty(UserUtils.getShopAddress())) {
            addressView.setText(UserUtils.getShopAddress());
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }
        shopView.setText(UserUtils.getShopInfo());
    }

    /**
     * The URL markers override the caller's share choice: "?sharetype=jdsxnoshare" turns the
     * button off and "?sharetype=jdsxyesshare" turns it on. SINGLE_TOP with CLEAR_TOP reuses a web
     * view activity already in the task and clears those above it. The URL must not be null, since
     * contains is called on it.
     */
    private void openWebPage(String url, boolean isShowShareBtn, boolean isTongTian) {
        AppToH5Bean appToH5 = new AppToH5Bean();
        appToH5.setUrl(url);
        appToH5.setRefresh(false);
        appToH5.setShowShareBtn(isShowShareBtn);
        appToH5.setTongTianTa(isTongTian);
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5.setShowShareBtn(true);
        }
        WebViewActivity.startWithFlags(activity, appToH5, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, false);
    }

    /**
     * Nothing happens unless k.a() returns false. The three order rows share one intent that names
     * the order list activity by class name, and differ only in the functionId and state extras;
     * the bundle is built on every click but used only by those rows.
     */
    @Override
    public void onClick(View view) {
        if (!k.a()) {
            Intent first = new Intent();
            first.setComponent(new ComponentName(activity, "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity"));
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.member_layout:
                    sendClick("");
                    MembershipCenterActivity.start(activity);
                    break;
                case R.id.daifukuan_layout:
                    bundle.putString("functionId", "daifukuan");
                    bundle.putString("state", "1");
                    first.putExtras(bundle);
                    startActivity(first);
                    break;
                case R.id.yiwancheng_layout:
                    bundle.putString("functionId", "yiwancheng");
                    bundle.putString("state", "2");
                    first.putExtras(bundle);
                    startActivity(first);
                    break;
                case R.id.shouhou_layout:
                    AfterActivity.start(activity);
                    break;
                case R.id.all_order:
                    bundle.putString("functionId", "dingdanchaxun");
                    first.putExtras(bundle);
                    startActivity(first);
                    break;
                case R.id.quan_layut:
                    MyCouponRnActivity.start(activity);
                    break;
                case R.id.integral_layout:
                    MyIntegralActivity.start(activity,integralPoints);
                    sendClick("");
                    break;
                case R.id.dou_layout_view:
                    openWebPageFullScreen(HomeNewFragment.DOU_URL);
                    sendClick("");
                    break;
                case R.id.app_config_notice_layout:
                    MessageListActivity.launch(activity);
                    sendClick("");
                    break;
                case R.id.app_config_setting:
                    SettingActivity.start(activity);
                    sendClick("");
                    break;
                // Inert until onFwsAppData has set fwsUrl, so the data card does nothing before
                // its statistics arrive.
                case R.id.data_layout_base:
                    if (!TextUtils.isEmpty(fwsUrl)) {
                        sendClick("");
                        openWebPage(fwsUrl, false, false);
                    }
                    break;
                case R.id.user_image:
                case R.id.user_msg_layout:
                    MyActivityDialog.start(activity);
                    break;
            }
        }
    }

    /**
     * Full-screen variant of openWebPage: share off unless the URL marker turns it on, with the
     * right-side button on and its text empty.
     */
    private void openWebPageFullScreen(String url) {
        AppToH5Bean appToH5 = new AppToH5Bean();
        appToH5.setUrl(url);
        appToH5.setRefresh(false);
        appToH5.setShowShareBtn(false);
        appToH5.setTongTianTa(true);
        appToH5.setRight(true);
        appToH5.setRightStr("");
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5.setShowShareBtn(true);
        }
        WebViewActivity.startWithFlags(activity, appToH5, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, false);
    }

    /**
     * Banner items are ConfigInfoRespsBean objects, so this loader takes the image URL from the
     * bean instead of treating the item as a path.
     */
    class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadBannerImage(context, path, (ImageView) imageView);
        }

        public void loadBannerImage(Context context, Object data, ImageView imageView) {
            if (data == null) {
                return;
            }
            NewMeDataBean.DataBean.ConfigInfoRespsBean click_configInfoRespsBean = null;
            if (data instanceof NewMeDataBean.DataBean.ConfigInfoRespsBean) {
                click_configInfoRespsBean = (NewMeDataBean.DataBean.ConfigInfoRespsBean) data;
            }
            // Only a non-empty image URL is loaded, with the same placeholder for both loading and
            // error.
            if (!TextUtils.isEmpty(click_configInfoRespsBean.getImageUrl())) {
                ImageLoader2.load(context, click_configInfoRespsBean.getImageUrl(), imageView, R.drawable.placeholderid, R.drawable.placeholderid, 3);
            }
        }

        /**
         * Keeps the default image view.
         */
        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }
    }
}
