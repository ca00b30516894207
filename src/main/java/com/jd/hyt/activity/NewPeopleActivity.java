/*
 * Shows a full-screen promotional image passed in the launching intent, and turns a tap on it into
 * navigation elsewhere in the app. onCreate reads the serialized banner bean from the
 * "newPeopleData" extra, loads its image and wires two listeners: the close icon only finishes,
 * while the image finishes and then hands the same bean to handleBannerClick. handleBannerClick
 * dispatches on the bean's activity-type string and, for in-app targets, on its link string, then
 * builds filter or web-page beans and starts the matching screen. openWebPage and
 * openInviteWebPage both assemble an AppToH5Bean whose share button a sharetype marker in the URL
 * can force on or off.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.R;
import com.jd.hyt.aura.productdetails.ProductDetailsJump;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.HomeBannerModel;
import com.jd.hyt.bean.MsgConstans;
import com.jd.hyt.coupon.MyCouponRnActivity;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.feedback.FeedbackLauncher;
import com.jd.hyt.fragment.HomeNewFragment;
import com.jd.hyt.frequentlist.FrequentPurchaseGoodsActivity;
import com.jd.hyt.goods.GoodsListActivity;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.live.LiveClassifyActivity;
import com.jd.hyt.mallnew.ProductInfoActivity;
import com.jd.hyt.mallnew.bean.CommissionGoodsModel;
import com.jd.hyt.mallnew.bean.GoodsFilterBean;
import com.jd.hyt.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.jd.hyt.sell.order.SellOrderRNActivity;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

/**
 * Has no state beyond the banner bean and two views, and all of them are set once in onCreate.
 */
public class NewPeopleActivity extends Activity {


    private ImageView close_img_view;
    private HomeBannerModel.DataBean newPeopleData;//新人专享广告数据
    private ImageView dialogImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.NewPeopleActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout_home_mew_people_dialog);
        // The extra must be present and hold a HomeBannerModel.DataBean, because the image load
        // below and the click handler both dereference it without a null check.
        newPeopleData = (HomeBannerModel.DataBean) getIntent().getSerializableExtra("newPeopleData");
        // Stretches the activity window to match the parent in both directions, whatever size the
        // window theme would give it.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        dialogImage = findViewById(R.id.main_home_new_dialog_image_iv);
        ImageLoader2.load(this,newPeopleData.getImageUrl(),dialogImage,0,0,0);
        dialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish() only schedules the close, so handleBannerClick still runs with this
                // activity as its Context and the new screen opens as this one goes away.
                finish();
                handleBannerClick(newPeopleData);
            }
        });

        close_img_view = findViewById(R.id.close_img_view);
        close_img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




    }



    /**
     * 处理Banner点击事件
     */
    public void handleBannerClick(HomeBannerModel.DataBean bannerData) {
        // Switching on a String throws NullPointerException when the activity type is null. "7" is
        // a no-op, and any value without a case shows the upgrade toast.
        switch (bannerData.getActivityType()) {
            case "1": // 跳转H5
                // A null or empty link does nothing. The invite URL gets the invite page with its
                // record button, links containing "BestsellerList" open the ranking screen, and
                // every other link opens a web page with the share and tongTianTa flags on and
                // background and title off.
                if (bannerData.getLinkUrl() != null && !bannerData.getLinkUrl().equals("")) {
                    if (bannerData.getLinkUrl().equals(HomeNewFragment.INVITE_URL)) {
                        openInviteWebPage(HomeNewFragment.INVITE_URL);
                    } else if (bannerData.getLinkUrl().contains("BestsellerList")) {
                        TopGrossingActivity.start(this);
                    } else {
                        openWebPage(bannerData.getLinkUrl(), true, true, false, false);
                    }
                }
                break;
            case "2":// 一级/二级/三级分类
                GoodsFilterBean goodsFilterBean = new GoodsFilterBean();
                if (!TextUtils.isEmpty(bannerData.getLinkUrl())) {
                    // Both '|' and ',' act as separators: "12|34,56" becomes "12,34,56" and then
                    // ["12","34","56"], which fill the first, second and third category. Elements
                    // past the third are ignored, and split drops trailing empty strings, so
                    // "12||" sets only the first category.
                    String[] strArray = bannerData.getLinkUrl().replace("|", ",").split(",");
                    for (int i = 0; i < strArray.length; i++) {
                        if (i == 0) {
                            goodsFilterBean.setFirstCategoryId(strArray[0]);
                        }
                        if (i == 1) {
                            goodsFilterBean.setSecondCategoryId(strArray[1]);
                        }
                        if (i == 2) {
                            goodsFilterBean.setThirdCategoryId(strArray[2]);
                        }
                    }
                    goodsFilterBean.setHide(false);
                    GoodsListActivity.start(this, goodsFilterBean);
                }
                break;
            case "3":// 商品详情
                if (bannerData.getSku() != null && !bannerData.getSku().equals("")) {
                    // The purchase flag is checked first, so it takes precedence over the
                    // commission flag; when neither is set nothing opens. Long.valueOf throws
                    // NumberFormatException if the SKU is not numeric.
                    if (bannerData.isIfPurchase()) {
                        long id = Long.valueOf(bannerData.getSku());
                        Bundle args = new Bundle();
                        args.putLong("id", id);
                        args.putInt("sourceType", 1);
                        ProductDetailsJump.jump(this, id);
                    } else if (bannerData.isIfCommission()) {
                        // Builds a product page URL from the SKU and shows it in the web view with
                        // the share button on.
                        String url = "https://item.jd.com/" + bannerData.getSku() + ".html";
                        AppToH5Bean bean = new AppToH5Bean();
                        bean.setUrl(url);
                        bean.setShowShareBtn(true);

                        CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                        listBean.setSkuid(bannerData.getSku());
                        listBean.setImagePath(bannerData.getImageUrl());
                        listBean.setName(bannerData.getGoodsName());
                        // Double.valueOf throws NullPointerException on a null station price and
                        // NumberFormatException on non-numeric text.
                        listBean.setPrice(Double.valueOf(bannerData.getStationPrice()));
                        bean.setListBean(listBean);

                        bean.setTitle(getString(R.string.product_detail));
                        WebViewActivity.startIfHttp(this, bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                break;
            case "4":// 关键字搜索
                GoodsFilterBean keyworfilter = new GoodsFilterBean();
                // The search keyword comes from the bean's image-name field, not from the link.
                keyworfilter.setKeyword(bannerData.getImageName());
                keyworfilter.setHide(false);
                GoodsListActivity.start(this, keyworfilter);
                break;
            case "6":
                if (bannerData.getLinkUrl() != null && !bannerData.getLinkUrl().equals("")) {
                    // Only a non-empty link is passed on.
                    o.a(this, bannerData.getLinkUrl());
                }
                break;
            case "7":
                // Type "7" does nothing and, unlike an unknown type, shows no toast.
                break;
            case "8":
                // The link must hold a numeric id: Long.parseLong throws NumberFormatException on
                // null or non-numeric text.
                MsgConstans.getMarketpopLive(UserUtils.getPin(), Long.parseLong(bannerData.getLinkUrl()), this);
                break;
            case "5":// 跳转到应用内页面
                // A null link does nothing here, while an unrecognised one falls to the upgrade
                // toast. Both "1" and "mygoods" open ProductInfoActivity, but only "mygoods" is
                // gated by ClickUtils.canClick.
                if (bannerData.getLinkUrl() != null) {
                    switch (bannerData.getLinkUrl()) {
                        case "1":
                            ProductInfoActivity.start(this);
                            break;
                        case "mycollect":// 收藏
                            // Several targets are gated by ClickUtils.canClick, while "1",
                            // helpcenter, demandtrack, myinvite, feedback, OriginDirect, coupons,
                            // Bestseller and JDSXLIVE start without that check.
                            if (ClickUtils.canClick()) {
                                CollectActivity.start(this);
                            }
                            break;
                        case "keeplist":// 常购清单
                            if (ClickUtils.canClick()) {
                                Intent intent = new Intent();
                                intent.setClass(this, FrequentPurchaseGoodsActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "helpcenter":// 帮助中心
                            // The help center receives the bean's image name as its argument.
                            HelpCenterActivity.start(this, bannerData.getImageName());
                            break;
                        case "myorder":// 我的订单
                            if (ClickUtils.canClick()) {
                                Intent intent = new Intent();
                                // The target is named by a class-name string, so it resolves only
                                // at run time; startActivity throws ActivityNotFoundException if
                                // no such activity is registered.
                                intent.setComponent(new ComponentName(this, "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity"));
                                startActivity(intent);
                            }
                            break;
                        case "mygoods":// 我要卖
                            if (ClickUtils.canClick()) {
                                ProductInfoActivity.start(this);
                            }
                            break;
                        case "mymarket":
                            if (ClickUtils.canClick()) {
                                SellOrderRNActivity.start(this);
                            }
                            break;
                        case "myaddress":// 我的地址
                            if (ClickUtils.canClick()) {
                                MAddressListActivity.start(this);
                            }
                            break;
                        case "myservice":// 客户服务
                            if (ClickUtils.canClick()) {
                                MyServiceActivity.start(this);
                            }
                            break;
                        case "myprototype":// 我的原型机
                            if (ClickUtils.canClick()) {
                                PrototypeManageWebViewActivity.start(this, true);
                            }
                            break;
                        case "demandtrack":// 需求通道
                            DemandThroughTrainActivity.start(this);
                            break;
                        case "myinvite":// 我的邀请
                            openInviteWebPage(HomeNewFragment.INVITE_URL);
                            break;
                        case "feedback":// 意见反馈（问题上报）
                            FeedbackLauncher.start(this);
                            break;
                        case "OriginDirect":// 掘产源直
                            OriginDirectMiningActivity.start(this);
                            break;
                        case "coupons"://我的优惠券
                            MyCouponRnActivity.start(this);
                            break;
                        case "Bestseller":// 畅销榜
                            TopGrossingActivity.start(this);
                            break;
                        case "JDSXLIVE":
                            LiveClassifyActivity.startActivity(this);
                            break;
                        default:
                            ToastUtils.show(this, "请升级最新版本谢谢");
                            break;
                    }
                }
                break;
            default:
                ToastUtils.show(this, "请升级最新版本谢谢");
                break;
        }
    }

    /**
     * 新的web跳转（可以加分享等功能）
     */
    private void openWebPage(String url, boolean isReFresh, boolean isRefreshFlag, boolean isBg, boolean isShowTitle) {
        // The parameter names do not match their use: isReFresh sets the share button,
        // isRefreshFlag sets tongTianTa, and refresh is always false.
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(isReFresh);
        bean.setTongTianTa(isRefreshFlag);
        if (isShowTitle) {
            bean.setTitle("快讯详情");
        }
        // isBg is applied to the bean here and also passed separately to startWithFlags.
        if (isBg) {
            bean.setBg(true);
        } else {
            bean.setBg(false);
        }
        // The marker is matched with its leading '?', so it overrides the caller's share choice
        // only when it is the first query parameter; "...?a=1&sharetype=jdsxnoshare" keeps the
        // share button as requested.
        if (url.contains("?sharetype=jdsxnoshare")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            bean.setShowShareBtn(true);
        }
        WebViewActivity.startWithFlags(this, bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, isBg);
    }

    /**
     * Unlike openWebPage, sharing is off by default, tongTianTa is always on and a right-hand
     * "邀请记录" button is added; the same sharetype marker can then override sharing.
     */
    private void openInviteWebPage(String url) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(false);
        bean.setTongTianTa(true);
        bean.setRight(true);
        bean.setRightStr("邀请记录");
        if (url.contains("?sharetype=jdsxnoshare")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttp(this, bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
