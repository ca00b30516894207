/*
 * Runs the order-confirmation screen for redeeming one item with points. It reads the item from
 * the launching intent, shows its image, name, struck-through price and count, and keeps a points
 * total in step as the count changes through the minus and plus buttons or by typing. A presenter,
 * created once in initPresenter, loads the default address and the point balance. Its callbacks
 * fill the address block, and when the total exceeds the balance they grey the submit button and
 * detach its listener; later count changes can reattach it. An address picked in the list screen
 * overwrites the contact fields, and submit asks for confirmation before calling exchangeGoods.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.ExchangeGoodsData;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.GoodsDetailsDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.UserAddressDataBean;
import com.jd.hyt.presenter.ExchangePresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.ToastUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private ConstraintLayout addressContainer;
    private TextView nameView;
    private TextView addressView;
    private TextView addressDetailsView;
    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView tasteView;
    private TextView numberView;
    private TextView integralView;
    private TextView payIntegralView;
    private TextView hintView;
    private TextView totalPriceView;
    private RelativeLayout reduceButton;
    private RelativeLayout addButton;
    private Button submitButton;
    private RelativeLayout addressLayout;
    private EditText countEditText;
    /**
     * The item being redeemed. Its goods number and total point strings are rewritten in place as
     * the count changes, and submit sends those stored values.
     */
    private ExchangeGoodsListData.DataBean exchangeGoods;
    /**
     * Point balance as a string. It starts from the intent item in initView and is replaced by
     * onEnterPoint.
     */
    private String userIntegral;
    private ExchangePresenter orderPresenter;

    private Dialog confirmDialog;

    private AddressListDateBean.DataListBean selectedAddress;
    /**
     * Contact and address values filled by either onUserAddresses or onActivityResult. An empty
     * fullAddress blocks submit.
     */
    private String contactName;
    private String contactPhone;
    private String regionName;
    private String fullAddress;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    /**
     * Created lazily so that both initData and the confirm dialog can call this without replacing
     * the presenter or its callback.
     */
    private void initPresenter(){
        if (orderPresenter == null){
            orderPresenter = new ExchangePresenter(ConfirmOrderActivity.this, new ExchangePresenter.ExchangeCallback() {
                @Override
                public void onUserAddresses(UserAddressDataBean addresses) {
                    // With no address data the block is hidden and the contact fields keep their
                    // earlier values, which are empty at first, so submit asks the user to choose
                    // an address.
                    if (addresses.getData() != null){
                        addressContainer.setVisibility(View.VISIBLE);

                        contactName = addresses.getData().getName();
                        contactPhone = addresses.getData().getPhone();
                        regionName = addresses.getData().getAddress();
                        fullAddress = addresses.getData().getAddressStreet();

                        // Two spaces separate name and phone, and setStyledNameText uses the
                        // name's length as the boundary between the two text sizes.
                        String s = addresses.getData().getName() + "  "
                                +addresses.getData().getPhone();

                        setStyledNameText(nameView,addresses.getData().getName(),s);
                        addressDetailsView.setText(addresses.getData().getAddressStreet());
                        addressView.setText(addresses.getData().getAddress());
                    }else {
                        addressContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAddressError(String errMsg) {
                    addressContainer.setVisibility(View.GONE);
                }

                @Override
                public void onGoodsDetails(GoodsDetailsDataBean details) {

                }

                @Override
                public void onGoodsError(String errMsg) {

                }

                @Override
                public void onExchangeGoods(ExchangeGoodsData dataBean) {
                    // Finishing first keeps this screen out of the back stack, so going back from
                    // the success screen does not return here.
                    finish();
                    CommodityExchangeSuccessActivity.start(ConfirmOrderActivity.this,dataBean.getData());
                }

                @Override
                public void onExchangeError(String errMsg) {
                    ToastUtils.show(ConfirmOrderActivity.this,errMsg);
                }

                @Override
                public void onEnterPoint(IntegalEnterPointData integalEnterPointData) {
                    // The balance is stored even when there is no item, so later count checks use
                    // it.
                    userIntegral = integalEnterPointData.getData();
                    if (exchangeGoods == null){
                        return;
                    }
                    String confirmBtnStr = getResources().getString(R.string.confirm_order_str);
                    // The hint takes the required points (point × count) and the balance. For
                    // example, point 50 and count 3 give "150" with the balance.
                    String hintStr = String.format(confirmBtnStr, String.valueOf(Integer.valueOf(exchangeGoods.getPoint()) * Integer.parseInt(exchangeGoods.getGoodsNumber())), userIntegral);
                    hintView.setText(hintStr);

                    // Example: point 50, count 3, balance 120 gives 150 > 120, so the button is
                    // greyed and its listener removed, and taps do nothing until a count change
                    // reattaches it. A total equal to the balance leaves the button active here.
                    if (!TextUtils.isEmpty(userIntegral) && Integer.valueOf(exchangeGoods.getPoint()) * Integer.parseInt(exchangeGoods.getGoodsNumber()) > Integer.parseInt(userIntegral) ){
                        Drawable drawable = submitButton.getBackground();
                        // Only a GradientDrawable background is recoloured; the listener is
                        // removed whatever the background is.
                        if(drawable instanceof GradientDrawable){
                            GradientDrawable myGrad = (GradientDrawable)drawable;
                            myGrad.setColor(getResources().getColor(R.color.color_BEBEBE));
                            submitButton.setTextColor(getResources().getColor(R.color.white));
                            myGrad.setStroke(0, getResources().getColor(R.color.transparent));
                        }
                        submitButton.setOnClickListener(null);
                    }
                    // The button is made visible here, once the balance has arrived.
                    submitButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPointError(String errMsg) {

                }
            });
        }

    }

    /**
     * The item travels as a serializable extra under "dataBean", which initView reads back.
     */
    public static void start(Context context, ExchangeGoodsListData.DataBean model) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("dataBean", model);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        this.PAGE_ID = "sxIntegralGoodsOrder";
        setNavigationTitle("确认订单");
        // If the extra is missing this is null: the item setup below is skipped and onClick
        // ignores every tap.
        exchangeGoods = (ExchangeGoodsListData.DataBean) getIntent().getSerializableExtra("dataBean");

        submitButton = findViewById(R.id.btn_submit);
        countEditText = findViewById(R.id.et_count);
        reduceButton = findViewById(R.id.iv_reduce_counts);
        addButton = findViewById(R.id.iv_add_counts);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        addressContainer = findViewById(R.id.addres_view_layout);
        addressLayout = findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);

        addressContainer.setOnClickListener(this);
        nameView = findViewById(R.id.name_view);
        addressView = findViewById(R.id.addres_view);
        addressDetailsView = findViewById(R.id.addres_view_details);
        goodsImageView = findViewById(R.id.goods_imageview);
        goodsNameView = findViewById(R.id.goods_name_view);
        tasteView = findViewById(R.id.taste_view);
        numberView = findViewById(R.id.number_view);
        integralView = findViewById(R.id.integral_view_number);
        payIntegralView = findViewById(R.id.pay_integral_view);
        hintView = findViewById(R.id.hint_view);
        totalPriceView = findViewById(R.id.total_price_view);
        countEditText = findViewById(R.id.et_count);

        if (exchangeGoods != null){
            // The intent's balance is used until onEnterPoint replaces it.
            userIntegral = exchangeGoods.getmIntegralNumber();
            // The image loads only for a URL starting with "http"; otherwise the view keeps what
            // the layout gives it.
            if (!TextUtils.isEmpty(exchangeGoods.getPhotoUrl()) && exchangeGoods.getPhotoUrl().startsWith("http")) {
                ImageLoader2.load(ConfirmOrderActivity.this, exchangeGoods.getPhotoUrl(), goodsImageView, R.drawable.placeholderid, R.drawable.placeholderid, 2);

            }
            goodsNameView.setText(exchangeGoods.getGoodName());
            numberView.setText("¥"+exchangeGoods.getPrice());
            numberView.setPaintFlags(numberView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线 加上删除线

            // The count is set before the watcher is added, so this first fill is not clamped; the
            // total is refreshed explicitly just after.
            countEditText.setText(exchangeGoods.getGoodsNumber());

            refreshTotalPoints();

            // The watcher also fires when the minus and plus buttons call setText, and again from
            // its own clamping setText, which re-enters with the clamped value.
            countEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int num;
                    // An empty field counts as 0 and is stored as "0".
                    if (TextUtils.isEmpty(editable)){
                        num = 0;
                    }else {
                        num = Integer.parseInt(editable.toString());
                    }

                    int limitNum;
                    // The limit comes from the item, with an empty value read as 0, and is then
                    // capped by what the balance can pay for.
                    if (TextUtils.isEmpty(exchangeGoods.getLimitNum())){
                        limitNum = 0;
                    }else {
                        limitNum = Integer.parseInt(exchangeGoods.getLimitNum());
                    }

                    int userPointCount;
                    if (TextUtils.isEmpty(userIntegral)){
                        userPointCount = 0;
                    }else {
                        // Integer division rounds down. Example: balance 120 and point 50 give 2
                        // affordable items.
                        userPointCount = Integer.parseInt(userIntegral)/Integer.valueOf(exchangeGoods.getPoint());
                    }

                    // the limit is also capped by how many items the user's points can pay for
                    if ( (userPointCount != 0 && limitNum > userPointCount)){
                        limitNum = userPointCount;
                    }

                    // Example: limit 5 capped to 2, and the user types 4, so the text becomes "2".
                    // That setText runs this watcher again with 2, which then passes the check.
                    if (num > limitNum){
                        num = limitNum;
                        countEditText.setText(""+num);
                        countEditText.setSelection(1);
                    }

                    // The clamped count from this edit is compared, before setGoodsNumber stores
                    // it below. The button and listener come back only when that total is strictly
                    // below the balance.
                    if (!TextUtils.isEmpty(userIntegral) && Integer.valueOf(exchangeGoods.getPoint()) * num < Integer.parseInt(userIntegral) ){
                        Drawable drawable = submitButton.getBackground();
                        if(drawable instanceof GradientDrawable){
                            GradientDrawable myGrad = (GradientDrawable)drawable;
                            myGrad.setColor(getResources().getColor(R.color.color_F46944));
                            submitButton.setTextColor(getResources().getColor(R.color.white));
                            myGrad.setStroke(0, getResources().getColor(R.color.transparent));
                        }
                        submitButton.setOnClickListener(ConfirmOrderActivity.this);
                    }
                    exchangeGoods.setGoodsNumber(""+num);
                    refreshTotalPoints();
                }
            });
        }
    }

    /**
     * The total is point × count, stored on the item and shown in three views. Example: point 50
     * and count 2 give "100" and "合计：100 积分". The stored count must parse as a number; the watcher
     * stores "0" for an empty field.
     */
    private void refreshTotalPoints() {
        exchangeGoods.setTotalPoint(String.valueOf(Integer.parseInt(exchangeGoods.getPoint()) * Integer.parseInt(exchangeGoods.getGoodsNumber())));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("合计").append("：").append(exchangeGoods.getTotalPoint()).append(" 积分");
        setStyledTotalText(totalPriceView,stringBuilder.toString());
        integralView.setText(exchangeGoods.getTotalPoint() + "积分");
        payIntegralView.setText(exchangeGoods.getTotalPoint()+"积分");
    }

    /**
     * 设置订单合计积分文本
     */
    private void setStyledTotalText(TextView textView, String wholeText) {
        // The prefix "合计：" is three characters, so the span starts at 3 and stops two characters
        // before the end. Example: "合计：100 积分" has length 9, so the span 3..7 covers "100 ".
        SpannableString spannableString = new SpannableString(wholeText);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E63535")), 3, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 3, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Shows the name at normal size and the rest, the spaces and the phone, at 0.7 times that
     * size.
     */
    private void setStyledNameText(TextView textView, String startText,String wholeText) {
        SpannableString spannableString = new SpannableString(wholeText);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, startText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), startText.length(), wholeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected void initData() {
        // The presenter must exist before the address and balance loads that follow.
        initPresenter();
        orderPresenter.loadUserAddresses();
        orderPresenter.loadEnterPoint();
    }

    @Override
    public void onClick(View view) {
        // Without an item every tap is ignored.
        if (exchangeGoods == null){
            return;
        }
        switch (view.getId()){
            case R.id.addres_view_layout:
                // The address list opens only when canClick returns true.
                if (ClickUtils.canClick()){
                    MAddressListActivity.startForResult(this);
                }
                break;
            case R.id.address_layout:
                if (ClickUtils.canClick()){
                    MAddressListActivity.startForResult(this);
                }
                break;
            case R.id.iv_reduce_counts:
                // This check uses the count before the decrement. Example: point 50, count 3,
                // balance 120 gives 150, which is not below 120, so nothing changes here. The
                // setText below then runs the watcher with 2, and 100 < 120 re-enables the button.
                if (!TextUtils.isEmpty(userIntegral) && Integer.valueOf(exchangeGoods.getPoint()) * Integer.parseInt(exchangeGoods.getGoodsNumber()) < Integer.parseInt(userIntegral) ){
                    Drawable drawable = submitButton.getBackground();
                    if(drawable instanceof GradientDrawable){
                        GradientDrawable myGrad = (GradientDrawable)drawable;
                        myGrad.setColor(getResources().getColor(R.color.color_F46944));
                        submitButton.setTextColor(getResources().getColor(R.color.white));
                        myGrad.setStroke(0, getResources().getColor(R.color.transparent));
                    }
                    submitButton.setOnClickListener(ConfirmOrderActivity.this);
                }

                int num;
                if (TextUtils.isEmpty(exchangeGoods.getGoodsNumber())){
                    num = 0;
                }else {
                    num = Integer.parseInt(exchangeGoods.getGoodsNumber());
                }

                // The count never goes below 1. An empty count reads as 0 and is also stopped.
                if (num <= 1){
                    ToastUtils.show(ConfirmOrderActivity.this,"最少兑换1件商品");
                    break;
                }

                // The new count is stored before setText so the watcher sees the same value.
                exchangeGoods.setGoodsNumber(String.valueOf(--num));
                countEditText.setText(exchangeGoods.getGoodsNumber());
                refreshTotalPoints();

                // The hint is refreshed with the new count, in the same format as in onEnterPoint.
                String confirmBtnStr = getResources().getString(R.string.confirm_order_str);
                String hintStr = String.format(confirmBtnStr, String.valueOf(Integer.valueOf(exchangeGoods.getPoint()) * Integer.parseInt(exchangeGoods.getGoodsNumber())), userIntegral);
                hintView.setText(hintStr);
                break;
            // The limit is worked out the same way as in the watcher. Example: limit 5, balance
            // 120, point 50 gives 2, so at count 2 a tap shows "最多兑换2件". With a limit of 0 every
            // tap is refused.
            case R.id.iv_add_counts:
                int curCount;
                if (TextUtils.isEmpty(exchangeGoods.getGoodsNumber())){
                    curCount = 0;
                }else {
                    curCount = Integer.parseInt(exchangeGoods.getGoodsNumber());
                }

                int limitCount;
                if (TextUtils.isEmpty(exchangeGoods.getLimitNum())){
                    limitCount = 0;
                }else {
                    limitCount = Integer.parseInt(exchangeGoods.getLimitNum());
                }

                int userPointCount;
                if (TextUtils.isEmpty(userIntegral)){
                    userPointCount = 0;
                }else {
                    userPointCount = Integer.parseInt(userIntegral)/Integer.valueOf(exchangeGoods.getPoint());
                }

                if ( (userPointCount != 0 && limitCount > userPointCount)){
                    limitCount = userPointCount;
                }

                if (curCount >= limitCount){
                    ToastUtils.show(ConfirmOrderActivity.this,"最多兑换"+limitCount+"件");
                    break;
                }


                // The plus button does not touch the submit button's state; the watcher triggered
                // by setText can only re-enable it.
                exchangeGoods.setGoodsNumber(String.valueOf(++curCount));
                countEditText.setText(exchangeGoods.getGoodsNumber());
                refreshTotalPoints();

                String confirmBtnStr2 = getResources().getString(R.string.confirm_order_str);
                String hintStr2 = String.format(confirmBtnStr2, String.valueOf(Integer.valueOf(exchangeGoods.getPoint()) * Integer.parseInt(exchangeGoods.getGoodsNumber())), userIntegral);

                hintView.setText(hintStr2);
                break;
            case R.id.btn_submit:
                if (ClickUtils.canClick()){
                    // Either address source can fill fullAddress, whether the default load or a
                    // pick from the list.
                    if (TextUtils.isEmpty(fullAddress)){
                        ToastUtils.show(ConfirmOrderActivity.this,"请先选择地址");
                        return;
                    }
                    if (TextUtils.isEmpty(exchangeGoods.getGoodsNumber()) || Integer.parseInt(exchangeGoods.getGoodsNumber()) < 1){
                        ToastUtils.show(ConfirmOrderActivity.this,"购买数量不能小于1");
                    }else {
                        sendClick("sx_1642667931495|1");

                        // The dialog text uses the stored total, which refreshTotalPoints keeps in
                        // step with the count.
                        confirmDialog = ConfirmDialog.show(false, this, "确认要花费" + exchangeGoods.getTotalPoint() + "积分兑换商品吗?", "取消", "确定", new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // This does nothing when the presenter already exists, and only
                                // ensures there is one before exchangeGoods.
                                initPresenter();
                                orderPresenter.exchangeGoods(regionName, fullAddress, exchangeGoods.getGoodsNumber(), exchangeGoods.getTotalPoint(), exchangeGoods.getGoodName(), exchangeGoods.getSku(), contactName, contactPhone, true);
                                // The dialog closes right after the request call. The result comes
                                // back through onExchangeGoods or onExchangeError.
                                if (confirmDialog != null){
                                    confirmDialog.cancel();
                                    confirmDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (confirmDialog != null) {
                                    confirmDialog.cancel();
                                    confirmDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address list screen is used; its address comes back under
        // "addressData".
        if (requestCode == MAddressListActivity.requestCode && resultCode == Activity.RESULT_OK){
            selectedAddress = (AddressListDateBean.DataListBean)data.getSerializableExtra("addressData");
            if (selectedAddress != null){
                contactName = selectedAddress.getContact();
                contactPhone = selectedAddress.getPhone();

                // Province, city and country names are joined with no separator.
                regionName = selectedAddress.getProvinceName()+selectedAddress.getCityName()+selectedAddress.getCountryName();
                fullAddress = selectedAddress.getFullAddress();

                String s = selectedAddress.getContact() + "  "
                        +selectedAddress.getPhone();

                setStyledNameText(nameView,selectedAddress.getContact(),s);
                addressDetailsView.setText(selectedAddress.getFullAddress());
                addressView.setText(selectedAddress.getProvinceName()+selectedAddress.getCityName() +selectedAddress.getCountryName());
                // The block is shown even if the earlier address load hid it.
                addressContainer.setVisibility(View.VISIBLE);
            }
        }
    }

}
