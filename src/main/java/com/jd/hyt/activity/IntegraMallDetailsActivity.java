/*
 * Shows one points-mall item and lets the user choose a quantity before handing the item to
 * ConfirmOrderActivity. The item comes either as a serialized bean from startByBean or, when
 * startBySku passes only a sku, from ExchangePresenter, whose details callback copies the fields
 * into a new bean and fills the views. initData also asks the presenter for the user's point
 * balance, which is kept in integralNumber and copied onto the bean whenever one exists. The
 * quantity is held both in the EditText and in the bean's goodsNumber. The text watcher and the
 * plus and minus buttons keep the two in step and cap the quantity at the purchase limit, lowered
 * to the number of items the balance can pay for when that number is nonzero.
 */
package com.jd.hyt.activity;

import imageloader.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.ExchangeGoodsData;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.GoodsDetailsDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.UserAddressDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.presenter.ExchangePresenter;

/*
积分商城商品详情
 */
public class IntegraMallDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily by initPresenter, which both the sku path of initView and initData call, so
     * the null check keeps one presenter for both requests.
     */
    private ExchangePresenter presenter;
    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView priceView;
    private TextView integralNumberView;
    private TextView convertedQuantityView;
    private TextView addressView;
    private TextView changeButton;
    private TextView purchasingNumberView;
    private TextView descView;
    private EditText countEditText;
    private RelativeLayout reduceCountsView;
    private RelativeLayout addCountsView;
    /**
     * Read from the "skuid" extra and used only when no bean was passed.
     */
    private String skuId;

    /**
     * The bean being shown and edited. It is null until the intent supplies it or onGoodsDetails
     * arrives, and onClick and the text watcher do nothing while it is null.
     */
    private ExchangeGoodsListData.DataBean goodsData;
    /**
     * The point balance as text, set by onEnterPoint. While it is null or empty, no balance cap is
     * applied to the quantity.
     */
    private String integralNumber;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ExchangePresenter(this, new ExchangePresenter.ExchangeCallback() {
                @Override
                public void onExchangeGoods(ExchangeGoodsData obj) {

                }

                @Override
                public void onExchangeError(String str) {

                }

                @Override
                public void onUserAddresses(UserAddressDataBean bean) {
                    String addreString;
                    if (bean.getData() != null) {
                        addreString = bean.getData().getName()+"  "+bean.getData().getPhone();
                    }
                }

                @Override
                public void onAddressError(String str) {

                }

                @Override
                public void onGoodsDetails(GoodsDetailsDataBean bean) {
                    if (bean.getData() != null) {
                        // A new bean is built here because this path runs only when no bean came
                        // with the intent. The copied fields are the ones fillGoodsInfo and the
                        // quantity logic read.
                        goodsData = new ExchangeGoodsListData.DataBean();
                        goodsData.setPhotoUrl(bean.getData().getPhotoUrl());
                        goodsData.setExchanged(bean.getData().getExchanged());
                        goodsData.setGoodDesc(bean.getData().getGoodDesc());
                        goodsData.setGoodName(bean.getData().getGoodName());
                        goodsData.setLimitNum(bean.getData().getLimitNum());
                        goodsData.setPoint(bean.getData().getPoint());
                        goodsData.setPrice(bean.getData().getPrice());
                        goodsData.setSku(bean.getData().getSku());
                        goodsData.setResidue(bean.getData().getResidue());
                        // The balance may arrive before the details, so it is copied here as well;
                        // onEnterPoint covers the opposite order.
                        goodsData.setmIntegralNumber(integralNumber);
                        fillGoodsInfo();
                    }
                }

                @Override
                public void onGoodsError(String str) {
                    ToastUtils.show(IntegraMallDetailsActivity.this, str);
                }

                @Override
                public void onEnterPoint(IntegalEnterPointData bean) {
                    // Stores the balance for later details, and updates the bean if the details
                    // already arrived.
                    integralNumber = bean.getData();
                    if (goodsData != null) {
                        goodsData.setmIntegralNumber(integralNumber);
                    }
                }

                @Override
                public void onPointError(String msg) {

                }
            });
        }
    }

    /**
     * Passes the whole bean as the serializable extra "dataBean", so initView fills the page
     * directly and requests no details. It also sets the two HIDE_TOP_ extras to true.
     */
    public static  void startByBean(Context context, ExchangeGoodsListData.DataBean bean) {
        Intent intent = new Intent(context, IntegraMallDetailsActivity.class);
        intent.putExtra("dataBean", bean);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR",true);
        intent.putExtra("HIDE_TOP_MAIN_BAR",true);

        context.startActivity(intent);
    }

    /**
     * Passes only the sku under "skuid", which makes initView load the details through the
     * presenter.
     */
    public static  void startBySku(Context context, String sku) {
        Intent intent = new Intent(context, IntegraMallDetailsActivity.class);
        intent.putExtra("skuid", sku);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR",true);
        intent.putExtra("HIDE_TOP_MAIN_BAR",true);

        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_integra_mall_details;
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxIntegralGoodsDetai";
        // A bean extra takes priority; when one is present, the sku is read but not used.
        goodsData = (ExchangeGoodsListData.DataBean) getIntent().getSerializableExtra("dataBean");
        skuId = getIntent().getStringExtra("skuid");

        findViewById(R.id.navigation_left_view_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countEditText = (EditText) findViewById(R.id.et_count);
        reduceCountsView = (RelativeLayout)findViewById(R.id.iv_reduce_counts);
        addCountsView = (RelativeLayout)findViewById(R.id.iv_add_counts);
        reduceCountsView.setOnClickListener(this);
        addCountsView.setOnClickListener(this);

        goodsImageView = (ImageView) findViewById(R.id.goods_imageview);
        goodsNameView = (TextView) findViewById(R.id.goods_name_view);
        priceView = (TextView) findViewById(R.id.price_view);
        integralNumberView = (TextView) findViewById(R.id.integral_number_view);
        convertedQuantityView = (TextView) findViewById(R.id.converted_quantity_view);
        addressView = (TextView) findViewById(R.id.addres_view);
        changeButton = (TextView) findViewById(R.id.immediately_change_view);
        purchasingNumberView = (TextView)findViewById(R.id.purchasing_number_view);
        descView = (TextView)findViewById(R.id.dec_view);

        changeButton.setOnClickListener(this);


        if (goodsData != null) {
            fillGoodsInfo();
        } else {

            // With neither a bean nor a sku, nothing is loaded and every button returns early
            // because goodsData stays null.
            if (!TextUtils.isEmpty(skuId)) {


                initPresenter();
                presenter.loadGoodsDetails(skuId );



            }
        }
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Edits are ignored until the goods data exists, so nothing is clamped or stored
                // before then.
                if(null != goodsData){
                    int editGoodsNum = 0;
                    if(TextUtils.isEmpty(s)){
                        editGoodsNum = 0;
                    }else{
                        // The text is parsed as an int, so the field is expected to hold digits
                        // only; empty text counts as 0.
                        editGoodsNum = Integer.parseInt(s.toString());
                    }
                    int limitNumber = 0;
                    // An empty limit counts as 0, so any positive entry is then clamped down to 0.
                    if(TextUtils.isEmpty(goodsData.getLimitNum())){
                        limitNumber = 0;
                    }else{
                        limitNumber = Integer.parseInt(goodsData.getLimitNum());
                    }
                    int totalIntegralNumber = 0;
                    if(!TextUtils.isEmpty(integralNumber)){
                        // Integer division gives how many items the balance covers. For example,
                        // 250 points at 100 per item gives 2.
                        totalIntegralNumber = Integer.parseInt(integralNumber)/Integer.valueOf(goodsData.getPoint());
                    }
                    //限购数量不超过积分可兑换的数量
                    if (totalIntegralNumber != 0){
                        // For example, a limit of 5 with 2 affordable becomes 2. When the
                        // affordable count is 0, because the balance is unknown or below one
                        // item's price, the plain limit is kept.
                        limitNumber = limitNumber > totalIntegralNumber ? totalIntegralNumber : limitNumber;
                    }

                    // An over-limit entry is replaced with the limit. setText fires this watcher
                    // again, but the new value equals the limit, so the second pass takes the else
                    // branch and the recursion stops.
                    if(editGoodsNum > limitNumber){
                        countEditText.setText(""+limitNumber);
                        // Places the cursor at index 1, which is the end of the text only when the
                        // limit has one digit.
                        countEditText.setSelection(1);
                        goodsData.setGoodsNumber(""+limitNumber);
                    }else{
                        // goodsNumber mirrors the typed value, and the plus and minus buttons read
                        // it.
                        goodsData.setGoodsNumber(""+editGoodsNum);
                    }

                }

            }
        });

    }

    /**
     * Needs goodsData to be non-null and the views to be bound, so it runs after initView's
     * findViewById calls. The image is loaded only when the URL starts with "http"; otherwise the
     * image view keeps what the layout gives it.
     */
    private void fillGoodsInfo() {
        if(!TextUtils.isEmpty(goodsData.getPhotoUrl()) && goodsData.getPhotoUrl().startsWith("http")){
            ImageLoader2.loadImage(this,goodsData.getPhotoUrl(), goodsImageView, R.drawable.placeholderid, R.drawable.placeholderid, 2);
        }

        goodsNameView.setText(goodsData.getGoodName());
        String exchanged = String.format(getResources().getString(R.string.change_number),goodsData.getExchanged());

        convertedQuantityView.setText(exchanged);
        priceView.setText("¥"+goodsData.getPrice());
        // OR-ing in the strike-through flag keeps the existing paint flags and draws the cash
        // price crossed out next to the points price.
        priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        integralNumberView.setText(goodsData.getPoint()+"积分");
        descView.setText("商品介绍\n\n"+goodsData.getGoodDesc());
        String limitNum = String.format(getResources().getString(R.string.purchasing_number_str),goodsData.getLimitNum());

        purchasingNumberView.setText(limitNum);
        // Shows "无" when the bean carries no address text.
        addressView.setText("送至: " + (TextUtils.isEmpty(goodsData.getAddress()) ? "无" : goodsData.getAddress()));
    }

    @Override
    protected void initData() {
        // On the bean path initView never creates the presenter, so it is created here before the
        // balance request.
        initPresenter();
        presenter.loadEnterPoint();
    }

    @Override
    public void onClick(View v) {
        // Without goods data, no button works, including the exchange button.
        if(null == goodsData){
            return;
        }
        switch (v.getId()){
            case R.id.iv_reduce_counts://减号
                int cur = 0;
                if(TextUtils.isEmpty(goodsData.getGoodsNumber())){
                    cur = 0;
                }else{
                    cur = Integer.parseInt(goodsData.getGoodsNumber());
                }
                // The count never goes below 1. At 1 or with an empty count, this shows a toast
                // and leaves the count unchanged.
                if(cur <= 1){
                    com.jd.hyt.utils.ToastUtils.show(this,"最少兑换1件商品");
                    return;
                }
                goodsData.setGoodsNumber(String.valueOf(cur - 1));
                // setText triggers the text watcher, which stores the same number into the bean
                // again.
                countEditText.setText(goodsData.getGoodsNumber());
                break;
            case R.id.iv_add_counts://加号
                int currentGoodsNumber = 0;
                if(TextUtils.isEmpty(goodsData.getGoodsNumber())){
                    currentGoodsNumber = 0;
                }else{
                    currentGoodsNumber = Integer.parseInt(goodsData.getGoodsNumber());
                }
                int limit = 0;
                if(TextUtils.isEmpty(goodsData.getLimitNum())){
                    limit = 0;
                }else{
                    limit = Integer.parseInt(goodsData.getLimitNum());
                }

                int totalIntegralNumber = 0;
                if(!TextUtils.isEmpty(integralNumber)){
                    // This is the same cap the text watcher applies, so typing and the buttons
                    // agree. For example, a limit of 10 with a balance of 300 at 100 points gives
                    // 3, and pressing plus at 3 shows "最多兑换3件".
                    totalIntegralNumber = Integer.parseInt(integralNumber)/Integer.valueOf(goodsData.getPoint());
                }
                if (totalIntegralNumber != 0){
                    limit = limit > totalIntegralNumber ? totalIntegralNumber : limit;
                }

                int limitNumber = limit;
                boolean isLimit = false;
                // When the limit is 0, for example because limitNum is empty, the count is always
                // at least 0, so plus always refuses.
                if(currentGoodsNumber >= limitNumber){
                    isLimit = true;
                }
                if(isLimit){
                    com.jd.hyt.utils.ToastUtils.show(this,"最多兑换"+limitNumber+"件");
                    return;
                }
                goodsData.setGoodsNumber(String.valueOf(currentGoodsNumber + 1));
                countEditText.setText(goodsData.getGoodsNumber());
                break;
            case R.id.immediately_change_view:
                //立即兑换
                if(TextUtils.isEmpty(countEditText.getText().toString())){
                    com.jd.hyt.utils.ToastUtils.show(this,"请输入要兑换商品数量");
                    return;
                }
                sendClick("sx_1642667854874|1");//点击立即兑换
                // The visible text is copied into the bean right before the bean is passed on, so
                // ConfirmOrderActivity receives the count shown on screen.
                goodsData.setGoodsNumber(countEditText.getText().toString());
                ConfirmOrderActivity.start(this,goodsData);
                break;
        }
    }
}
