/*
 * Fetches coupon, point-exchange and exchange-record data from ApiService and hands each result to
 * a CouponView, or in one case writes it straight into a TextView. Each public method creates an
 * ApiService through RetrofitManager.create3 and skips the request when that returns null.
 * Otherwise it runs the call through NetTransformer and subscribes a BaseObserver whose success
 * handler checks for a status of 200. A 200 response goes to the matching show method, and any
 * other status sends the response's msg to the paired error method. Request bodies that need
 * fields are built as JSONObjects and wrapped in an okhttp RequestBody.
 */
package com.jd.hyt.presenter;

import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.BeanHintDataBean;
import com.jd.hyt.bean.CouponStateDataBean;
import com.jd.hyt.bean.ExchangeBeanRecordData;
import com.jd.hyt.bean.ExchangeConfigDataBean;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.ExchangeSxBeanDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter {
    /**
     * Passed to every observer, and used in showBeanHint to read the format string resource.
     */
    private BaseActivity activity;
    private CouponView view;

    public CouponPresenter(BaseActivity activity, CouponView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Queries the state of a coupon, passing the ssu value to the API unchanged.
     */
    public void loadCouponState(String ssu) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        // Every method here checks create3 for null; with null, the call does nothing and no view
        // method is called.
        if (apiService!=null){
            apiService.getPointCouponDetail(ssu)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<CouponStateDataBean>(activity, null,false,true,false) {
                        @Override
                        public void onSuccess(CouponStateDataBean data) {
                            handleCouponState(data);
                        }

                        // A failed call reaches no view method; only completed responses are
                        // routed to the view.
                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleCouponState(CouponStateDataBean data) {
                            // Only status 200 counts as success; for example, a response with
                            // status 500 goes to showStateError with its msg.
                            if (data != null && data.getStatus() == 200) {
                                view.showCouponState(data);
                            } else {
                                view.showStateError(data.getMsg());
                            }
                        }
                    });
        }
    }
    
    /**
     * Loads the coupons for the home page; the request takes no arguments.
     */
    public void loadHomeCoupons() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.getHomePageCoupons()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<HomeCouponDataBean>(activity, null,false,true,false) {
                        @Override
                        public void onSuccess(HomeCouponDataBean data) {
                            handleHomeCoupons(data);
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleHomeCoupons(HomeCouponDataBean data) {
                            if (data != null && data.getStatus() == 200){
                                view.showHomeCoupons(data);
                            } else {
                                view.showError(data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Claims a coupon by sending the code and key as couponCode and encryptedKey in a JSON body.
     */
    public void receiveCoupon(String code, String key) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            // The try also wraps the API call, so a JSONException from put skips sending
            // altogether and only prints the trace.
            try {

                JSONObject json = new JSONObject();
                json.put("couponCode", code);
                json.put("encryptedKey", key);
                apiService.receiveCoupon(RequestBody.create(MediaType.parse("Content-Type, application/json"),json.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<ReceiveCouponDataBean>(activity, null, false,true,false) {
                            @Override
                            public void onSuccess(ReceiveCouponDataBean data) {
                                handleReceiveResult(data);
                            }

                            @Override
                            public void onFail(Throwable e) {

                            }

                            private void handleReceiveResult(ReceiveCouponDataBean data) {
                                if (data != null && data.getStatus() == 200) {
                                    view.showReceiveResult(data);
                                } else {
                                    view.showReceiveError(data.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the full coupon list and reports to showAllCoupons or showAllCouponsError.
     */
    public void loadAllCoupons() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.getAllCoupons()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<AllCouponDataBean>(activity, null, false,true,false) {
                        @Override
                        public void onSuccess(AllCouponDataBean data) {
                            handleAllCoupons(data);
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleAllCoupons(AllCouponDataBean data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showAllCoupons(data);
                            } else {
                                view.showAllCouponsError(data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Loads the bean exchange configuration; the request has no parameters.
     */
    public void loadExchangeConfig() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.getSxBeanExchangeConfig()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<ExchangeConfigDataBean>(activity, null,false, true,false) {
                        @Override
                        public void onSuccess(ExchangeConfigDataBean data) {
                            handleExchangeConfig(data);
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleExchangeConfig(ExchangeConfigDataBean data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showExchangeConfig(data);
                            } else {
                                view.showConfigError(data.getMsg());
                            }

                        }
                    });
        }
    }

    /**
     * Exchanges points for beans, passing pointValue through unchanged; isLoading goes to
     * BaseObserver in the position the argument-less loads fill with false.
     */
    public void loadSxBeanExchange(String pointValue, boolean isLoading) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.exchangeSxBean(pointValue)
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<ExchangeSxBeanDataBean>(activity, null, isLoading,true,false) {
                        @Override
                        public void onSuccess(ExchangeSxBeanDataBean data) {
                            handleSxBeanExchange(data);
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleSxBeanExchange(ExchangeSxBeanDataBean data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showSxBeanExchange(data);
                            } else {
                                view.showSxError(data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Loads a page of exchangeable goods; for example, (1, 10, ...) gives a body starting
     * {"pageNo":1,"pageSize":10}, followed by sort and order under their own names.
     */
    public void loadExchangeGoods(int pageNo, int pageSize, boolean isLoading,String sort,String order) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            try {
                JSONObject json = new JSONObject();
                json.put("pageNo", pageNo);
                json.put("pageSize", pageSize);
                json.put("sort",sort);
                json.put("order",order);

                apiService.getAllExchangedGoods(RequestBody.create(MediaType.parse("Content-Type, application/json"),json.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<ExchangeGoodsListData>(activity, null, isLoading,true,false) {
                            @Override
                            public void onSuccess(ExchangeGoodsListData data) {
                                handleExchangeGoods(data);
                            }

                            @Override
                            public void onFail(Throwable e) {

                            }

                            private void handleExchangeGoods(ExchangeGoodsListData data) {
                                if (data != null && data.getStatus() == 200) {
                                    view.showExchangeGoods(data);
                                } else {
                                    view.showGoodsError(data.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a page of bean exchange records; isShow goes to BaseObserver in the same position as
     * isLoading in loadExchangeGoods.
     */
    public void loadExchangeBeanRecords(int pageNo, int pageSize, boolean isShow) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            try {
                JSONObject json = new JSONObject();
                json.put("pageNo", pageNo);
                json.put("pageSize", pageSize);
                apiService.getBeanExchangeRecord(RequestBody.create(MediaType.parse("Content-Type, application/json"),json.toString()))
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<ExchangeBeanRecordData>(activity, null, isShow,true,false) {
                            @Override
                            public void onSuccess(ExchangeBeanRecordData data) {
                                handleExchangeBeanRecords(data);
                            }

                            @Override
                            public void onFail(Throwable e) {

                            }

                            private void handleExchangeBeanRecords(ExchangeBeanRecordData data) {
                                if (data != null && data.getStatus() == 200) {
                                    view.showExchangeBeanRecords(data);
                                } else {
                                    view.showRecordError(data.getMsg());
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends an empty JSON object as the body; since nothing is put into it, no JSONException can
     * arise and no try block is needed.
     */
    public void loadEnterPoints() {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            JSONObject json = new JSONObject();

            apiService.enterIntegralPoint(RequestBody.create(MediaType.parse("Content-Type, application/json"),json.toString()))
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<IntegalEnterPointData>(activity, null, false,true,false) {
                        @Override
                        public void onSuccess(IntegalEnterPointData data) {
                            handleEnterPoints(data);
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleEnterPoints(IntegalEnterPointData data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showEnterPoints(data);
                            } else {
                                view.showEnterPointsError(data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Instead of a view callback, writes the formatted hint directly into the given TextView.
     */
    public void showBeanHint(TextView tvBeanHint) {
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService!=null){
            apiService.checkSxBeanExchange()
                    .compose(new NetTransformer<>())
                    .subscribe(new BaseObserver<BeanHintDataBean>(activity, null,false,true,false) {
                        @Override
                        public void onSuccess(BeanHintDataBean data) {
                            handleBeanHint(data);
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }

                        private void handleBeanHint(BeanHintDataBean data) {
                            // On status 200, the rate, the exchangeable bean count and the
                            // exchangeable times from data.getData() fill bean_hint_str in that
                            // order; any other status leaves the TextView unchanged.
                            if (data != null && data.getStatus() == 200){
                                String s = String.format(activity.getString(R.string.bean_hint_str), data.getData().getPointToBeanRate(),
                                        data.getData().getCanExchangeBeanNum(), data.getData().getCanExchangeBeanTimes());
                                tvBeanHint.setText(s);
                            }
                        }
                    });
        }
    }


    /**
     * Callbacks come in success and error pairs, one pair for each load method; showBeanHint needs
     * none because it sets its TextView itself.
     */
    public interface CouponView {
        void showEnterPoints(IntegalEnterPointData data);
        void showEnterPointsError(String msg);

        void showHomeCoupons(HomeCouponDataBean data);
        void showError(String msg);

        void showReceiveResult(ReceiveCouponDataBean data);
        void showReceiveError(String msg);

        void showAllCoupons(AllCouponDataBean data);
        void showAllCouponsError(String msg);

        void showExchangeConfig(ExchangeConfigDataBean data);
        void showConfigError(String msg);

        void showExchangeGoods(ExchangeGoodsListData data);
        void showGoodsError(String msg);

        void showSxBeanExchange(ExchangeSxBeanDataBean data);
        void showSxError(String msg);

        void showExchangeBeanRecords(ExchangeBeanRecordData data);
        void showRecordError(String msg);


        void showCouponState(CouponStateDataBean data);
        void showStateError(String msg);
    }
}
