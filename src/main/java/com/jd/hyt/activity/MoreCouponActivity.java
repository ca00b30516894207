/*
 * Lists the coupons that can be exchanged for points, lets the user exchange one after a confirm
 * dialog, then restyles only the tapped row from a follow-up state query. initData asks the
 * presenter for the full list, which fills the coupons list shared with the adapter. A child tap
 * stores the group index, the child index and the row view; confirming stores the coupon code and
 * sends the exchange. The exchange reply queries that code's state, and the state reply writes the
 * new flag at the stored indexes and repaints the stored view, so those fields must still match
 * the tapped row.
 */
package com.jd.hyt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.IntegralAllCouponAdapter;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.CouponStateDataBean;
import com.jd.hyt.bean.ExchangeBeanRecordData;
import com.jd.hyt.bean.ExchangeConfigDataBean;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.ExchangeSxBeanDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.diqin.utils.LinearLayoutManagerWrapper;
import com.jd.hyt.presenter.CouponPresenter;
import com.jd.hyt.utils.ClickUtils;
import com.jd.hyt.utils.ToastUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.hyt.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreCouponActivity extends BaseActivity {
    private RecyclerView couponRecyclerView;
    private IntegralAllCouponAdapter couponAdapter;
    private CouponPresenter couponPresenter;
    /**
     * Group index of the last tapped coupon (couponPosition holds the child index); -1 until the
     * first tap, and the state reply only writes to the model while both are set and in range.
     */
    private int groupPosition = -1;
    private int couponPosition = -1;
    /**
     * Row view of the last tapped coupon, repainted in place by the state reply instead of
     * rebinding the whole list.
     */
    private View  selectedView;
    /**
     * Code of the coupon last sent for exchange; it is set before receiveCoupon so the exchange
     * reply can ask for that coupon's state.
     */
    private String pendingCouponCode;

    /**
     * Dialog shown for the pending exchange, kept so either dialog button can close it.
     */
    private Dialog confirmDialog;

    public static void start(Context context){
        Intent intent = new Intent(context,MoreCouponActivity.class);
        context.startActivity(intent);
    }
    /**
     * Backing list handed to the adapter in initView; reloads clear and refill this same instance
     * rather than replacing it.
     */
    private ArrayList<AllCouponDataBean.DataBean> coupons = new ArrayList<>();

    /**
     * Creates the presenter once and then reuses it; every use of couponPresenter in this class
     * runs this first, so no path depends on initData having run before it.
     */
    private void initPresenter(){
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter(this, new CouponPresenter.CouponView() {
                @Override
                public void showHomeCoupons(HomeCouponDataBean data) {
                }

                @Override
                public void showError(String msg) {

                }
                @Override
                public void showAllCoupons(AllCouponDataBean data) {
                    // Clears first so a reload replaces rather than appends; a null or empty data
                    // list leaves coupons empty and skips setData.
                    coupons.clear();
                    if(data.getData() != null && data.getData().size() != 0){
                        coupons.addAll(data.getData());
                        couponAdapter.setData(coupons);
                    }

                }

                @Override
                public void showAllCouponsError(String msg) {
                    com.jd.hyt.diqin.utils.ToastUtils.show(MoreCouponActivity.this,msg);
                }

                @Override
                public void showReceiveResult(ReceiveCouponDataBean data) {
                    com.jd.hyt.diqin.utils.ToastUtils.show(MoreCouponActivity.this,data.getMsg());
                    // Refreshes only the exchanged coupon: pendingCouponCode was set in onConfirm
                    // just before receiveCoupon.
                    initPresenter();
                    couponPresenter.loadCouponState(pendingCouponCode);
                }

                @Override
                public void showReceiveError(String msg) {
                    com.jd.hyt.diqin.utils.ToastUtils.show(MoreCouponActivity.this,msg);
                }

                @Override
                public void showSxError(String errorMsg) {

                }

                @Override
                public void showSxBeanExchange(ExchangeSxBeanDataBean sxExchangeBeanDatas) {

                }

                @Override
                public void showExchangeGoods(ExchangeGoodsListData data) {

                }

                @Override
                public void showGoodsError(String msg) {

                }

                @Override
                public void showExchangeBeanRecords(ExchangeBeanRecordData data) {

                }

                @Override
                public void showRecordError(String error) {

                }

                @Override
                public void showEnterPoints(IntegalEnterPointData data) {

                }

                @Override
                public void showEnterPointsError(String error) {

                }

                @Override
                public void showExchangeConfig(ExchangeConfigDataBean data) {

                }

                @Override
                public void showConfigError(String error) {

                }

                @Override
                public void showCouponState(CouponStateDataBean data) {
                    // Guards against stale indexes: with 2 groups where group 1 holds 3 coupons,
                    // indexes (1,2) pass and the flag is copied, while (2,0) or the initial
                    // (-1,-1) skip the model update instead of throwing IndexOutOfBoundsException.
                    if (groupPosition != -1 && couponPosition != -1 &&
                            groupPosition < coupons.size() &&
                            couponPosition < coupons.get(groupPosition).getCouponList().size()) {
                        AllCouponDataBean.DataBean.CouponListBean couponData =
                                coupons.get(groupPosition).getCouponList().get(couponPosition);
                        couponData.setIsReceive(data.getData().getIsReceive());
                    }

                    // Repaints the tapped row directly, so the change shows without notifying the
                    // adapter.
                    if (selectedView != null) {
                        ImageView imgView = selectedView.findViewById(R.id.img_view);
                        TextView price = selectedView.findViewById(R.id.price_view);
                        TextView threshold = selectedView.findViewById(R.id.text1);
                        TextView categoryPosition = selectedView.findViewById(R.id.text2);
                        TextView receiveBtn = selectedView.findViewById(R.id.receive_btn);
                        // Recolours the button background for the new state before the switch
                        // below sets its label.
                        updateReceiveButton( receiveBtn, data.getData().getIsReceive());
                        // "0" and "2" put the exchange points on the button (200 points gives
                        // "200积分兑换"), "1" shows a fixed exchanged label, and only "2" switches to
                        // the alternate background image and grey texts; any other value leaves
                        // image, label and colours as they were.
                        switch (data.getData().getIsReceive()){
                            case "0":
                                imgView.setImageResource(R.mipmap.coupon_background);
                                receiveBtn.setText(data.getData().getExchangePoints() + "积分兑换");
                                price.setTextColor(getResources().getColor(R.color.user_title_color));
                                threshold.setTextColor(getResources().getColor(R.color.color_262626));
                                categoryPosition.setTextColor(getResources().getColor(R.color.color_C26011));
                                break;
                            case "1":
                                imgView.setImageResource(R.mipmap.coupon_background);
                                receiveBtn.setText("已兑换");
                                price.setTextColor(getResources().getColor(R.color.user_title_color));
                                threshold.setTextColor(getResources().getColor(R.color.color_262626));
                                categoryPosition.setTextColor(getResources().getColor(R.color.color_C26011));
                                break;
                            case "2":
                                imgView.setImageResource(R.mipmap.coupon_background_false);
                                receiveBtn.setText(data.getData().getExchangePoints() + "积分兑换");
                                price.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                threshold.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                categoryPosition.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                                break;
                        }
                        // 更新UI显示
                        price .setText(data.getData().getPointsLimit());
                        threshold.setText(data.getData().getThreshold());
                        categoryPosition.setText(data.getData().getCategoryPosition());
                    }
                }

                @Override
                public void showStateError(String msg) {

                }
            });
        }
    }
    /**
     * Gives the receive button a different fill per state "0", "1" or "2", with white text for the
     * first two, grey text for "2" and no stroke in each case. Only GradientDrawable backgrounds
     * change; any other background, or none, leaves the button untouched, and unknown states do
     * nothing. isReceive must be non-null because a switch on a String dereferences it.
     */
    public void updateReceiveButton( TextView receiveButton, String isReceive) {
        // mutate() gives this view its own drawable state, so recolouring does not spill onto
        // other views built from the same background resource.
        Drawable background = receiveButton.getBackground() != null ? receiveButton.getBackground().mutate() : null;

        switch (isReceive) {
            case "0":
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(getResources().getColor(R.color.color_DC3322));
                    receiveButton.setTextColor(getResources().getColor(R.color.white));
                    ((GradientDrawable) background).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "1":
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(getResources().getColor(R.color.color_B88451));
                    receiveButton.setTextColor(getResources().getColor(R.color.white));
                    ((GradientDrawable) background).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
            case "2":
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(getResources().getColor(R.color.transparent));
                    receiveButton.setTextColor(getResources().getColor(R.color.color_BEBEBE));
                    ((GradientDrawable) background).setStroke(0, getResources().getColor(R.color.transparent));
                }
                break;
        }
    }



    @Override
        protected int setLayoutId() {
            return R.layout.activity_more_coupon;
        }

        @Override
        protected void initView() {
            PAGE_ID = "sxIntegralCoupous";
            setNavigationTitle("兑换优惠券");
            couponRecyclerView = findViewById(R.id.coupon_recycle_view);
            couponRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
            // The adapter gets the same coupons instance that the presenter callbacks refill.
            couponAdapter = new IntegralAllCouponAdapter(this, coupons);
            couponRecyclerView.setAdapter(couponAdapter);
            couponAdapter.setChildClickListener(new IntegralAllCouponAdapter.OnCouponChildClickListener() {
                @Override
                public void onChildClick(int groupIndex, int childIndex, View view, HomeCouponDataBean.DataBean data) {
                    // Taps are ignored unless ClickUtils.canClick() allows them and data is
                    // present; data supplies the code, key and points used below.
                    if (ClickUtils.canClick() && data != null) {
                        groupPosition = groupIndex;
                        couponPosition = childIndex;
                        if (groupPosition != -1 && couponPosition != -1 &&
                                groupPosition < coupons.size() &&
                                couponPosition < coupons.get(groupPosition).getCouponList().size()) {
                            AllCouponDataBean.DataBean.CouponListBean couponData =
                                    coupons.get(groupPosition).getCouponList().get(couponPosition);
                            // A coupon already marked exchanged ("1") is refused with a toast and
                            // no dialog or request; out-of-range indexes skip this check and still
                            // go on to the dialog.
                            if ("1".equals(couponData.getIsReceive())) {
                                ToastUtils.show(MoreCouponActivity.this,"已兑换过");
                                return;
                            }
                        }
                            // Stored before the dialog opens; it stays even if the user cancels,
                            // and the next tap replaces it.
                            selectedView = view;
                        // Builds the prompt from the coupon's points: 300 points gives
                        // "是否确认花费300积分兑换优惠券".
                        StringBuilder sb=new StringBuilder();
                        sb.append("是否确认花费");
                        sb.append(data.getExchangePoints());
                        sb.append("积分兑换优惠券");
                            // The returned dialog is stored so the listener below, which runs
                            // later, can close it.
                            confirmDialog = ConfirmDialog.show(false, MoreCouponActivity.this, sb.toString(), "取消", "确定",
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("couponCode", data.getCouponCode());
                                            // Logs the confirm click with the coupon code attached
                                            // before the exchange request goes out.
                                            sendClick("sx_1642667492811|2", UserUtils.getPin(), map);
                                            // Must be set before receiveCoupon, because
                                            // showReceiveResult reads it to ask for this coupon's
                                            // state.
                                            pendingCouponCode = data.getCouponCode();
                                            initPresenter();
                                            // The exchange request sends both the coupon code and
                                            // the encrypted key from the tapped item.
                                            couponPresenter.receiveCoupon(data.getCouponCode(), data.getEncryptedKey());

                                            // The dialog closes right after the request is sent,
                                            // without waiting for the reply; the toast from the
                                            // presenter callback reports the outcome.
                                            if (confirmDialog != null) {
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
            });
        }


    @Override
    protected void initData() {
            initPresenter();
            // Loads the full coupon list; showAllCoupons fills the adapter and showAllCouponsError
            // shows the message as a toast.
            couponPresenter.loadAllCoupons();

    }
}
