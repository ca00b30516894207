/*
 * Shows the points mall screen: the user's avatar, name and available points, a non-scrolling list
 * of coupon groups that can be redeemed for points, and a two-column grid of bean exchange
 * options. One lazily built CouponPresenter makes every network call. Its anonymous view callbacks
 * write results into the shared couponList and beanList fields and into the views. A redemption
 * runs in steps: a click stores the item's position (and, for coupons, its row view), a
 * ConfirmDialog asks for consent, confirming calls the presenter, and the result callback reloads
 * the points and, for coupons, that coupon's state so the stored row can be restyled. initData
 * does the first load, onResume reloads the points, and pull-to-refresh repeats all three loads.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.homepageconfig.utils.GridViewItemDecoration;
import com.jd.hyt.R;
import com.jd.hyt.adapter.IntegralAllCouponAdapter;
import com.jd.hyt.adapter.IntegralBeanAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.CouponStateDataBean;
import com.jd.hyt.bean.ExchangeBeanRecordData;
import com.jd.hyt.bean.ExchangeConfigDataBean;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.ExchangeSxBeanDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.CouponPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.hyt.widget.dialog.ExchangeSuccessDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * description：积分商城界面 /
 */
public class IntegralMallActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 刷新控件
     */
    public SmartRefreshLayout refreshLayout;

    /*--------------优惠卷相关-----------------*/

    private RecyclerView couponRecyclerView;
    // 列表数据
    private ArrayList<AllCouponDataBean.DataBean> couponList = new ArrayList<>();
    // 优惠卷适配器
    private IntegralAllCouponAdapter couponAdapter;

    /*-------------------------------------------------------------------*/

    private RecyclerView beanRecyclerView;
    // 豆数据
    private ArrayList<ExchangeConfigDataBean.DataBean> beanList = new ArrayList<>();
    // 适配器
    private IntegralBeanAdapter beanAdapter;
    // 网络请求层
    private CouponPresenter presenter;
    /**
     * Decoration for the bean grid, created in initView with 2 as its first argument to match the
     * grid's two columns.
     */
    private GridViewItemDecoration itemDecoration;

    // 优惠卷领取的id
    private String couponCode;

    /**
     * Row view of the coupon last clicked. It is set just before the confirm dialog opens, and
     * showCouponState restyles this one row from the state response without rebinding the whole
     * list.
     */
    private View couponItemView;

    // 积分
    private String integral;

    private TextView moreBeanView;
    private TextView userNameView;

    /**
     * Shows "可用积分:  " followed by the points string from showEnterPoints.
     */
    private TextView integralNumberView;
    private ImageView userImageView;

    /**
     * Container for the bean section; showExchangeConfig makes it visible when config data
     * arrives.
     */
    private LinearLayout beanViewLayout;
    // 选中的位置
    private int selectedPosition;

    /**
     * Holds the dialog returned by the last ConfirmDialog.show call; the confirm and cancel
     * handlers close the dialog through this field.
     */
    private Dialog dialog;

    // 父位置
    private int groupPosition = -1;
    // 子位置
    private int childPosition = -1;

    /**
     * Launches the screen with the HIDE_TOP_NAVIGATION_BAR and HIDE_TOP_MAIN_BAR extras set to
     * true.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, IntegralMallActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * Creates the presenter once and then keeps it. Every caller runs this before touching
     * presenter, so initData, onResume, refresh and the result callbacks can run in any order
     * without meeting a null presenter. The callbacks below write to adapters and views, so they
     * rely on initView having assigned those fields.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new CouponPresenter(this, new CouponPresenter.CouponView(){

                @Override
                public void showRecordError(String msg) {
                    
                }

                @Override
                public void showEnterPointsError(String msg) {
                    
                }

                @Override
                public void showConfigError(String msg) {
                    
                }

                @Override
                public void showStateError(String msg) {
                    
                }

                @Override
                public void showHomeCoupons(HomeCouponDataBean bean) {
                    
                }

                @Override
                public void showError(String msg) {
                    // Generic request failures are only shown as a toast.
                    ToastUtils.show(IntegralMallActivity.this, msg);
                }

                @Override
                public void showAllCoupons(AllCouponDataBean bean) {
                    // The list is cleared first, so a refresh replaces the coupon groups instead
                    // of appending to them. setData is reached only when the response holds at
                    // least one group.
                    couponList.clear();
                    if (bean.getData() != null && bean.getData().size() != 0) {
                        couponList.addAll(bean.getData());
                        couponAdapter.setData(couponList);
                    }
                    // b() is called on the refresh layout both here and in the error callback
                    // below, so both outcomes of loadAllCoupons end with the same call. The null
                    // check covers a response that arrives before refreshLayout is assigned.
                    if (refreshLayout != null) {
                        refreshLayout.b();
                    }
                }

                @Override
                public void showAllCouponsError(String msg) {
                    ToastUtils.show(IntegralMallActivity.this, msg);
                    if (refreshLayout != null) {
                        refreshLayout.b();
                    }
                }

                @Override
                public void showEnterPoints(IntegalEnterPointData data) {
                    // Stores the points string and displays it. For example, data "350" gives the
                    // text "可用积分:  350".
                    integral = data.getData();
                    integralNumberView.setText("可用积分:  " + integral);
                }

                @Override
                public void showReceiveError(String msg) {
                    ToastUtils.show(IntegralMallActivity.this, msg);
                }

                @Override
                public void showReceiveResult(ReceiveCouponDataBean bean) {
                    // After a successful coupon redemption, the server message is shown. The
                    // coupon's state is then requested with couponCode, which was saved in
                    // onConfirm, and the points are reloaded because redemption spends them.
                    // showCouponState handles the state response.
                    ToastUtils.show(IntegralMallActivity.this, bean.getMsg());
                    // 兑换
                    initPresenter();
                    presenter.loadCouponState(couponCode);
                    presenter.loadEnterPoints();
                }

                @Override
                public void showSxError(String msg) {
                    ToastUtils.show(IntegralMallActivity.this, msg);
                }

                @Override
                public void showSxBeanExchange(ExchangeSxBeanDataBean bean) {
                    // selectedPosition is the index stored when the exchange button was clicked,
                    // so the success dialog shows that item's beanNum. The points are then
                    // reloaded.
                    ExchangeSuccessDialog.show(IntegralMallActivity.this, beanList.get(selectedPosition).getBeanNum());
                    initPresenter();
                    presenter.loadEnterPoints();

                }

                @Override
                public void showCouponState(CouponStateDataBean bean) {
                    // Writes the new isReceive flag back into the model only when a click has set
                    // both positions and both still fall inside the current lists, so a refresh
                    // that shortened couponList between the click and the response cannot throw.
                    // This keeps the "已兑换过" check in onChildClick in step with the server.
                    if (groupPosition != -1 && childPosition != -1 && groupPosition < couponList.size() && childPosition < couponList.get(groupPosition).getCouponList().size()) {
                        couponList.get(groupPosition).getCouponList().get(childPosition).setIsReceive(bean.getData().getIsReceive());
                    }
                    // 更新所点击优惠券的显示
                    if (couponItemView != null) {
                        // These ids are looked up on the stored row every time, so the coupon item
                        // layout must contain all of them.
                        ImageView imgVIew = couponItemView.findViewById(R.id.img_view);
                        TextView priceView = couponItemView.findViewById(R.id.price_view);
                        TextView text1 = couponItemView.findViewById(R.id.text1);
                        TextView text2 = couponItemView.findViewById(R.id.text2);

                        TextView receiveBtn = couponItemView.findViewById(R.id.receive_btn);

                        // The button is styled first, then the background image and text colors
                        // are chosen by state. For example, state "2" gives
                        // coupon_background_false, the button text "<points>积分兑换" and color_BEBEBE
                        // on all three texts. State "3" and unknown states keep the row's current
                        // look.
                        setReceiveButtonStyle(receiveBtn, bean.getData().getIsReceive());

                        switch (bean.getData().getIsReceive()) {
                            case "0":
                                imgVIew.setImageResource(R.mipmap.coupon_background);
                                receiveBtn.setText(bean.getData().getExchangePoints() + "积分兑换");
                                priceView.setTextColor(getResources().getColor(R.color.user_title_color));
                                text1.setTextColor(getResources().getColor(R.color.color_262626));
                                text2.setTextColor(getResources().getColor(R.color.color_C26011));
                                break;
                            case "1":
                                imgVIew.setImageResource(R.mipmap.coupon_background);
                                receiveBtn.setText("已兑换");
                                priceView.setTextColor(getResources().getColor(R.color.user_title_color));
                                text1.setTextColor(getResources().getColor(R.color.color_262626));
                                text2.setTextColor(getResources().getColor(R.color.color_C26011));
                                break;
                            case "2":
                                imgVIew.setImageResource(R.mipmap.coupon_background_false);
                                receiveBtn.setText(bean.getData().getExchangePoints() + "积分兑换");
                                priceView.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                text1.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                text2.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                break;
                            case "3":
                                // 还是老样式
                                break;
                            default:
                                break;
                        }
                        // These three texts are overwritten for every state, including "3" and
                        // unknown values.
                        priceView.setText(bean.getData().getPointsLimit());
                        text1.setText(bean.getData().getThreshold());
                        text2.setText(bean.getData().getCategoryPosition());
                    }
                }

                @Override
                public void showExchangeConfig(ExchangeConfigDataBean bean) {
                    beanList.clear();
                    // The bean section is made visible only when data is non-null. Otherwise its
                    // visibility stays as it was, while the adapter shows the cleared beanList.
                    if (bean.getData() != null) {
                        beanViewLayout.setVisibility(View.VISIBLE);
                        beanList.addAll(bean.getData());
                    }
                    beanAdapter.setData(beanList);

                }

                @Override
                public void showExchangeBeanRecords(ExchangeBeanRecordData data) {
                    
                }

                @Override
                public void showExchangeGoods(ExchangeGoodsListData data) {
                    
                }

                @Override
                public void showGoodsError(String msg) {
                    
                }
            });
        }
    }

    /**
     * Recolors the button's background in place when it is a GradientDrawable: "0" gets a
     * color_DC3322 fill with white text, "1" gets a color_B88451 fill with white text, and "2"
     * gets a transparent fill with color_BEBEBE text. Each of these sets a zero-width stroke. With
     * any other drawable, or a state outside "0" to "2", neither the background nor the text color
     * changes.
     */
    public void setReceiveButtonStyle(TextView textView, String couponState) {
        Drawable drawable = textView.getBackground();
        switch (couponState) {
            case "0":
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.color_DC3322));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    ((GradientDrawable) drawable).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "1":
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.color_B88451));

                    textView.setTextColor(getResources().getColor(R.color.white));
                    ((GradientDrawable) drawable).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "2":
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.transparent));
                    textView.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                    ((GradientDrawable) drawable).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initView() {

        // Assigns the inherited PAGE_ID for this screen.
        PAGE_ID = "sxIntegralMall";

        userImageView = findViewById(R.id.user_image);
        userNameView = findViewById(R.id.user_name);

        integralNumberView = findViewById(R.id.integral_number_view);

        couponRecyclerView = findViewById(R.id.coupon_recycle_view);

        moreBeanView = findViewById(R.id.more_bean_view);
        beanRecyclerView = findViewById(R.id.bean_list_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        beanViewLayout = findViewById(R.id.bean_view_layout);

        // The left navigation view closes the screen.
        findViewById(R.id.navigation_left_views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 登录信息
        try {
            // Reads the saved login-init JSON and loads the avatar from head_img only when it is
            // non-empty. Any exception from parsing or loading is printed, and the screen carries
            // on with the avatar view unchanged.
            ConmmonLoginInitDataBean dataBean = JsonUtils.fromJson(UserUtils.getLoginInitData(), ConmmonLoginInitDataBean.class);
            if(dataBean != null && dataBean.getData() != null){
                String userImage = dataBean.getData().getHead_img();
                if (!TextUtils.isEmpty(userImage)) {
                    ImageLoader2.loadImage(this, userImage, userImageView, 0, 0, 30);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 名称
        userNameView.setText(UserUtils.getUserName());
        // These three views share onClick below, which dispatches on the view id.
        moreBeanView.setOnClickListener(this);

        findViewById(R.id.exchange_record_layout).setOnClickListener(this);

        findViewById(R.id.integral_view_layout).setOnClickListener(this);

        // These calls on refreshLayout run before its listener is attached. onRefresh repeats the
        // loads from initData and onResume, while onLoadMore does nothing.
        refreshLayout.e(true);
        refreshLayout.b(false);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initPresenter();
                presenter.loadAllCoupons();
                presenter.loadExchangeConfig();
                presenter.loadEnterPoints();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉加载
            }
        });
        itemDecoration = new GridViewItemDecoration(2, com.boredream.bdcodehelper.b.d.a(this, 7.0F), false);
        beanRecyclerView.addItemDecoration(itemDecoration);

        // Two-column grid that reports it cannot scroll vertically, so the grid itself never
        // scrolls.
        beanRecyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter starts with the beanList reference, and showExchangeConfig later refills
        // that list and passes it to setData.
        beanAdapter = new IntegralBeanAdapter(this, beanList);
        beanRecyclerView.setAdapter(beanAdapter);
        beanAdapter.setExchangeClickListener(new IntegralBeanAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(int position) {
                // Proceeds only when ClickUtils.canClick() returns true. The position is stored
                // because onConfirm and showSxBeanExchange both read it later. For example,
                // pointNum "100" and beanNum "10" give the prompt "是否确认花费100积分兑换10商选豆".
                if (ClickUtils.canClick()) {
                    // 兑换商选项
                    selectedPosition = position;
                    String pointNum = beanList.get(selectedPosition).getPointNum();
                    String beanNum = beanList.get(selectedPosition).getBeanNum();
                    dialog = ConfirmDialog.show(false, IntegralMallActivity.this, "是否确认花费" + pointNum + "积分兑换" + beanNum + "商选豆", "取消", "确定", new ConfirmDialog.ConfirmListener(){

                        @Override
                        public void onConfirm() {
                            initPresenter();
                            // Passes the item's beanNum and true to loadSxBeanExchange, then
                            // closes the dialog. The result arrives in showSxBeanExchange.
                            presenter.loadSxBeanExchange(beanList.get(selectedPosition).getBeanNum(), true);
                            if (dialog != null) {
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (dialog != null) {
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        }
                    });
                }

            }
        });


        couponRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this) {
            /**
             * 禁止RecyclerView滚动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        couponAdapter = new IntegralAllCouponAdapter(this, couponList);
        couponRecyclerView.setAdapter(couponAdapter);
        couponAdapter.setChildClickListener(new IntegralAllCouponAdapter.OnCouponChildClickListener() {
            @Override
            public void onChildClick(int groupPos, int childPos, View v, HomeCouponDataBean.DataBean couponBean) {
                if (ClickUtils.canClick()) {
                    // 优惠卷
                    groupPosition = groupPos;
                    childPosition = childPos;
                    if (groupPosition != -1 && childPosition != -1 && groupPosition < couponList.size() && childPosition < couponList.get(groupPosition).getCouponList().size()) {
                        if ("1".equals(couponList.get(groupPosition).getCouponList().get(childPosition).getIsReceive())) {
                            ToastUtils.show(IntegralMallActivity.this, "已兑换过");
                            return;
                        }
                    }
                    // The row view is stored only when the dialog is about to open, so a rejected
                    // click keeps the previous row.
                    couponItemView = v;
                    dialog = ConfirmDialog.show(false, IntegralMallActivity.this, "是否确认花费" + couponBean.getExchangePoints() + "积分兑换优惠券", "取消", "确定", new ConfirmDialog.ConfirmListener(){

                        @Override
                        public void onConfirm() {

                            // couponCode is saved so that showReceiveResult can request this
                            // coupon's state. receiveCoupon gets the code and the encrypted key
                            // from the clicked bean.
                            couponCode = couponBean.getCouponCode();
                            initPresenter();
                            presenter.receiveCoupon(couponBean.getCouponCode(), couponBean.getEncryptedKey());
                            if(dialog != null){
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (dialog != null) {
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load of the coupons and the bean config; the points are loaded in onResume
        // instead.
        initPresenter();
        presenter.loadAllCoupons();
        presenter.loadExchangeConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground, so points spent on screens
        // opened from here are shown on return.
        initPresenter();
        presenter.loadEnterPoints();
    }

    @Override
    public void onClick(View v) {
        // Each registered view opens its own screen; MyIntegralActivity receives an empty string
        // as its second argument.
        switch (v.getId()) {
            case R.id.more_bean_view:
                ExchangeBeanActivity.start(IntegralMallActivity.this);
                break;
            case R.id.exchange_record_layout:
                IntegralExchangeRecordActivity.start(IntegralMallActivity.this);
                break;
            case R.id.integral_view_layout:
                MyIntegralActivity.start(IntegralMallActivity.this, "");
                break;
            default:
                break;
        }
    }

}
