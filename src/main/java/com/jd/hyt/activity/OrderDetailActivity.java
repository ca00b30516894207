/*
 * Shows the details of one points order and the actions its status allows. The order arrives
 * either as a serialized bean in the "dataBean" extra or, when that is absent, as a number in the
 * "mOrderNo" extra, which OrderDetailPresenter loads; the presenter listener copies the loaded
 * fields into the same bean type and calls bindOrderData. bindOrderData fills the views and
 * decides which of the four action buttons are visible. onClick handles those buttons: it opens
 * the product screen again, shows a receipt-confirmation dialog that goes through the presenter,
 * or shows a courier dialog that copies the tracking number.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.OrderDetailData;
import com.jd.hyt.bean.OrderListData;
import com.jd.hyt.diqin.utils.ClipboardUtils;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.OrderDetailPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;
import com.jd.hyt.widget.dialog.DialogFactory;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView orderStateView;//订单状态
    private TextView logisticsStateView;//物流状态
    private TextView nameView;//收货人名字
    private TextView addressView;//收货人地址
    private ImageView goodsImageView;//商品图片
    private TextView goodsNameView;//商品名称
    private TextView tasteView;//商品积分
    private TextView numberView;//商品价格
    private TextView goodsNumberView;//商品数量
    private TextView priceView;//价格
    private TextView integralNumberView;//积分数量
    private TextView paymentView;//支付
    private TextView distributionView;//配送
    private TextView orderNoView;//订单编号
    private TextView trackingNoView;//物流单号
    private TextView orderTimeView;//下单时间

    private TextView toChangeAgainView;//再来一单
    private TextView goBackButton;//返回
    private TextView seeDeliveryDetailsView;//查看物流详情
    private TextView receiptConfirmView;//确认收货

    /**
     * Bean on display. It is null until the intent extra or the presenter supplies it, and each
     * successful load replaces it.
     */
    private OrderListData.DataBeanX.DataBean order;
    /**
     * Created lazily by initPresenter, so it exists only after a load by number or a receipt
     * confirmation.
     */
    private OrderDetailPresenter presenter;
    /**
     * Read only when no bean was passed; it is the key for loadOrderDetail.
     */
    private String orderNo;
    private ConstraintLayout goodsImageLayout;
    /**
     * Kept in a field so the dialog's own callbacks can close it.
     */
    private Dialog deliveryDialog;
    private Dialog receiptDialog;

    /**
     * Safe to call repeatedly: the presenter and its listener are built only once, and both the
     * load path and the receipt path rely on it.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new OrderDetailPresenter(this, new OrderDetailPresenter.OrderDataListener() {
                @Override
                public void onDataLoaded(OrderDetailData orderDetailData) {

                    // When the response carries no data the screen is left as it was. The empty
                    // onError below likewise leaves every action button hidden.
                    if (orderDetailData.getData() != null) {
                        OrderDetailData.DataBean data = orderDetailData.getData();
                        // A fresh bean is built field by field, so any field not copied here stays
                        // at its default after a reload.
                        order = new OrderListData.DataBeanX.DataBean();
                        order.setOrderStatus(data.getOrderStatus());
                        order.setAddress(data.getAddress());
                        order.setContactsMan(data.getContactsMan());
                        order.setContactsPhone(data.getContactsPhone());
                        order.setCouponConfigId(data.getCouponConfigId());
                        order.setCouponName(data.getCouponName());
                        order.setCouponNo(data.getCouponNo());
                        order.setCouponType(data.getCouponType());
                        order.setDeptId(data.getDeptId());
                        order.setFastMailCompany(data.getFastMailCompany());
                        order.setFastMailFee(data.getFastMailFee());
                        order.setSkuPrice(data.getSkuPrice());
                        order.setPhotoUrl(data.getPhotoUrl());
                        order.setPayPoint(data.getPayPoint());
                        order.setOrderNum(data.getOrderNum());
                        order.setSkuName(data.getSkuName());
                        order.setSkuId(data.getSkuId());
                        order.setOrderNo(data.getOrderNo());
                        order.setGmtCreate(data.getGmtCreate());
                        order.setFastMailNumber(data.getFastMailNumber());
                        //绑定数据
                        bindOrderData();
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
    }

    /**
     * Opens the screen with an already loaded order, so no network load happens.
     */
    public static void startWithOrder(Context context, OrderListData.DataBeanX.DataBean order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("dataBean", order);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with only an order number; initView then loads the detail through the
     * presenter.
     */
    public static void startWithOrderNo(Context context, String mOrderNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("mOrderNo", mOrderNo);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxIntegralOrderDetail";
        setNavigationTitle("订单详情");
        // Both extras are read, and the bean wins: orderNo is used only when "dataBean" is
        // missing.
        order = (OrderListData.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        orderNo = getIntent().getStringExtra("mOrderNo");

        orderStateView = findViewById(R.id.order_state_view);//订单状态
        logisticsStateView = findViewById(R.id.logistics_state_view);//物流状态
        nameView = findViewById(R.id.name_view);//收货人名字
        addressView = findViewById(R.id.addres_view);//收货人地址
        goodsImageView = findViewById(R.id.goods_imageview);//商品图片
        goodsNameView = findViewById(R.id.goods_name_view);//商品名称
        tasteView = findViewById(R.id.taste_view);//商品积分
        numberView = findViewById(R.id.number_view);//商品价格
        goodsNumberView = findViewById(R.id.goods_number_view);//商品数量
        priceView = findViewById(R.id.price_view);//价格
        integralNumberView = findViewById(R.id.integral_number_view);//积分数量
        paymentView = findViewById(R.id.payment_view);//支付
        distributionView = findViewById(R.id.distribution_view);//配送
        orderNoView = findViewById(R.id.order_no_view);//订单编号
        trackingNoView = findViewById(R.id.tracking_no_view);//物流单号
        orderTimeView = findViewById(R.id.order_time_view);//下单时间

        toChangeAgainView = findViewById(R.id.to_change_again);//再来一单
        goBackButton = findViewById(R.id.go_back_btn);//返回
        seeDeliveryDetailsView = findViewById(R.id.see_delivery_details);//查看物流详情
        receiptConfirmView = findViewById(R.id.receipt_confirm);//确认收货

        goodsImageLayout = findViewById(R.id.goods_imageview_layout);//商品image

        toChangeAgainView.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        seeDeliveryDetailsView.setOnClickListener(this);
        receiptConfirmView.setOnClickListener(this);
        goodsImageLayout.setOnClickListener(this);

        // All buttons start hidden, and bindOrderData hides them again before every bind.
        // Each status then shows just its own actions.
        toChangeAgainView.setVisibility(View.GONE);
        goBackButton.setVisibility(View.GONE);
        seeDeliveryDetailsView.setVisibility(View.GONE);
        receiptConfirmView.setVisibility(View.GONE);

        // With no bean the views stay unfilled, and the buttons stay hidden, until the presenter's
        // listener binds the loaded data.
        if (order == null) {
            initPresenter();
            presenter.loadOrderDetail(orderNo, true);
        } else {
            bindOrderData();//绑定数据
        }


    }

    /**
     * Requires order to be non-null. The status switch throws NullPointerException on a null
     * status. Status "1" shows only the back button, "2" shows receipt and delivery, "3" and "4"
     * show order-again, and an unknown status leaves the state texts unchanged with every button
     * hidden.
     */
    private void bindOrderData() {
        toChangeAgainView.setVisibility(View.GONE);
        goBackButton.setVisibility(View.GONE);
        seeDeliveryDetailsView.setVisibility(View.GONE);
        receiptConfirmView.setVisibility(View.GONE);
        //订单状态orderStatus
        //包含状态包括 1：待发货，2:已发货，3:完成，4：已取消
        switch (order.getOrderStatus()) {
            case "1"://待发货
                orderStateView.setText("待发货");
                goBackButton.setVisibility(View.VISIBLE);
                logisticsStateView.setText("订单已提交");
                break;
            case "2"://已发货
                receiptConfirmView.setVisibility(View.VISIBLE);
                seeDeliveryDetailsView.setVisibility(View.VISIBLE);
                orderStateView.setText("已发货");
                logisticsStateView.setText("商品正在运输中");
                break;
            case "3"://已完成
                toChangeAgainView.setVisibility(View.VISIBLE);
                orderStateView.setText("已完成");
                logisticsStateView.setText("商品已到货");
                break;
            case "4"://已取消
                toChangeAgainView.setVisibility(View.VISIBLE);
                orderStateView.setText("已取消");
                logisticsStateView.setText("商品订单已取消");
                break;
        }

        // The plain name set here is replaced a few lines down by the styled name-and-phone text.
        nameView.setText(order.getContactsMan());
        String first = order.getContactsMan() == null ? "" : order.getContactsMan();
        // A null phone is not guarded, so string concatenation renders it as "null".
        String second = order.getContactsPhone();
        // Name and phone are joined with two spaces, for example "Li" and "138" give "Li  138". A
        // null name is treated as empty here.
        String nameStr = first + "  " + second;
        // The name keeps full size and the phone part is drawn at 70%.
        setTextWithSmallSuffix(nameView, first, nameStr);

        addressView.setText(order.getAddress());
        //图片
        if (!TextUtils.isEmpty(order.getPhotoUrl()) && order.getPhotoUrl().startsWith("http")) {
            ImageLoader2.load(this, order.getPhotoUrl(), goodsImageView, R.drawable.placeholderid, R.drawable.placeholderid, 2);
        }
        // The SKU price fills both the item price and the total, and the pay points fill three
        // fields. The shipping text is fixed and does not depend on the order.
        numberView.setText("¥" + order.getSkuPrice());//商品价格
        tasteView.setText(order.getPayPoint() + " 积分");//商品积分
        goodsNumberView.setText("x" + order.getOrderNum());//商品数量
        goodsNameView.setText(order.getSkuName());//商品名
        priceView.setText("¥" + order.getSkuPrice());//商品总额
        integralNumberView.setText(order.getPayPoint() + "积分");//积分
        paymentView.setText(order.getPayPoint() + "积分");
        distributionView.setText("快递:0元");//运费
        trackingNoView.setText(order.getFastMailNumber());//物流单号
        orderNoView.setText(order.getOrderNo());//订单号
        orderTimeView.setText(order.getGmtCreate());//下单时间
    }

    @Override
    protected void initData() {

    }

    //第一个textview，前面的字体大，后面的字体小
    public static void setTextWithSmallSuffix(TextView textView, String main, String fullText) {
        SpannableString spannableString = new SpannableString(fullText);

        RelativeSizeSpan largeSize = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan smallSize = new RelativeSizeSpan(0.7f);

        spannableString.setSpan(largeSize, 0, main.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSize, main.length() + 1, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        // Every case except back requires ClickUtils.canClick, a non-null order and a non-empty
        // SKU, including receipt and delivery, which do not use the SKU.
        switch (view.getId()) {
            //返回
            case R.id.go_back_btn:
                finish();
                break;
            // Tapping the goods image and "order again" both open the product screen by SKU.
            case R.id.goods_imageview_layout:
                if (ClickUtils.canClick() && order != null && !TextUtils.isEmpty(order.getSkuId())) {
                    IntegraMallDetailsActivity.startBySku(OrderDetailActivity.this, order.getSkuId());
                }
                break;
            case R.id.receipt_confirm://确认收货
                if (ClickUtils.canClick() && order != null && !TextUtils.isEmpty(order.getSkuId())) {
                    // The dialog is kept in a field so its callbacks can close it. Confirming
                    // sends the receipt for this order's number, then the reloaded detail is
                    // rebound through the presenter listener.
                    receiptDialog = DialogFactory.showDialog(OrderDetailActivity.this, "温馨提示", "确认收到货了吗?\n为保证您的权益请收到商品确认无误后再确认收货", "取消", "确定"
                            , new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Needed because an order passed as a bean never created the
                                    // presenter.
                                    initPresenter();
                                    presenter.confirmReceipt(order.getOrderNo());
                                    if (receiptDialog != null) {
                                        receiptDialog.cancel();
                                        receiptDialog.dismiss();
                                    }

                                }

                                @Override
                                public void onCancel() {
                                    if (receiptDialog != null) {
                                        receiptDialog.cancel();
                                        receiptDialog.dismiss();
                                    }
                                }
                            });
                }
                break;
            case R.id.see_delivery_details://查看物流
                if (ClickUtils.canClick() && order != null && !TextUtils.isEmpty(order.getSkuId())) {
                    // Captured as a local so the dialog callback copies the number shown when the
                    // dialog opened. A null company or number appears as "null" in the message.
                    String trackingNo = order.getFastMailNumber();
                    String message = "快递公司: " + order.getFastMailCompany() + "\n\n" + "快递单号: " + trackingNo;
                    deliveryDialog = DialogFactory.showDialog(OrderDetailActivity.this, "快递详情", message
                            , "", "复制快递单号"
                            , new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Copies the captured number and confirms with a toast before
                                    // closing the dialog.
                                    ClipboardUtils.copy(OrderDetailActivity.this, trackingNo);
                                    ToastUtils.show(OrderDetailActivity.this, "复制成功");
                                    if (deliveryDialog != null) {
                                        deliveryDialog.cancel();
                                        deliveryDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (deliveryDialog != null) {
                                        deliveryDialog.cancel();
                                        deliveryDialog.dismiss();
                                    }
                                }
                            });
                }
                break;
            case R.id.to_change_again://再来一单
                if (ClickUtils.canClick() && order != null && !TextUtils.isEmpty(order.getSkuId())) {
                    IntegraMallDetailsActivity.startBySku(OrderDetailActivity.this, order.getSkuId());
                }
                break;
        }
    }
}
