/*
 * Six independent loads for the "我的" page, sharing only the activity and callback fields.
 * loadMeConfig, loadFaceToken and loadMemberCard report both success and failure through
 * NewMeCallback. loadFwsAppData and loadShopExtend report only a non-null success and drop null
 * answers and errors. loadInitConfig reports nothing and only stores its answer in UserUtils.
 * pinBody builds the body for the service-provider and member-card requests.
 */
package com.jd.hyt.presenter;

import android.app.Activity;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.api.LiveApi;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.FaceTokenDataBean;
import com.jd.hyt.bean.FwsAppDataBean;
import com.jd.hyt.bean.JoinShopExtendModel;
import com.jd.hyt.bean.MemberMeCardBean;
import com.jd.hyt.bean.NewMeDataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.LoginTypeProvider;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The "我的" page's data: its configured entries, the shop's details, the service-provider
 * figures, the face-check token and the member card, reported through {@link NewMeCallback}.
 */
public class NewMePresenter {
    /**
     * Passed to every BaseObserver as its first argument.
     */
    private Activity activity;
    private NewMeCallback callback;

    public interface NewMeCallback {
        void onMeConfig(NewMeDataBean mDataBean);

        void onMeConfigFailed(String msg);

        void onShopExtend(JoinShopExtendModel shopExtendModel);

        void onFwsAppData(FwsAppDataBean fwsAppDataBean);

        void onFaceToken(FaceTokenDataBean faceTokenDataBean);

        void onFaceTokenFailed(String msg);

        void onMemberCard(MemberMeCardBean bean);

        void onMemberCardFailed(String msg);
    }

    public NewMePresenter(Activity activity, NewMeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The page's configured entries (banner, service, cooperation ...).
     */
    public void loadMeConfig() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        // Without an ApiService the call ends silently, with no callback.
        if (api == null) {
            return;
        }
        api.getMyConfig()
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<NewMeDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(NewMeDataBean data) {
                        // Any non-null body is passed on as success, whatever its status.
                        if (data != null) {
                            callback.onMeConfig(data);
                        } else {
                            callback.onMeConfigFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onMeConfigFailed(e.getMessage());
                    }
                });
    }

    /**
     * The account's start-up settings (login init); kept as the JSON the page reads back through
     * UserUtils.getLoginInitData.
     */
    public void loadInitConfig() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.getLoginInit()
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<ConmmonLoginInitDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(ConmmonLoginInitDataBean data) {
                        // Only a 200 answer is stored, as the JSON string of the whole bean. A
                        // null or non-200 answer leaves whatever JSON was stored before.
                        if (data != null && data.getStatus() == 200) {
                            UserUtils.setLoginInitJson(JsonUtils.toJson(data));
                        }
                    }

                    // Failures are ignored; NewMeCallback has no method for this load.
                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * The service provider's figures (sales, customers, earnings); nothing is reported on failure.
     */
    public void loadFwsAppData() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        // The body carries only the current pin, from pinBody.
        api.getFwsAppEntrance(pinBody())
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<FwsAppDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(FwsAppDataBean data) {
                        // Neither a null answer nor a failure reaches the callback.
                        if (data != null) {
                            callback.onFwsAppData(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * The shop's details, from the same merchant query as MerchantPresenter.queryMerchantInfo.
     */
    public void loadShopExtend() {
        LiveApi liveApi = RetrofitManager.create3(LiveApi.class, "");
        if (liveApi == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The pin doubles as operator. Each call gets a fresh random UUID as requestId, so two
        // calls never share one.
        params.put("pin", UserUtils.getPin());
        params.put("operator", UserUtils.getPin());
        params.put("loginType", LoginTypeProvider.getLoginType());
        params.put("requestId", UUID.randomUUID().toString());
        params.put("source", "");
        params.put("version", "1.0");
        // The merchant query goes through LiveApi with its parameters as a JSON string, not a
        // RequestBody.
        liveApi.postSettleQuery("million_settle_merchant_query", JsonUtils.toJson(params))
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<JoinShopExtendModel>(activity, null, false, false) {
                    @Override
                    public void onSuccess(JoinShopExtendModel data) {
                        // As with the service-provider figures, only a non-null answer is
                        // reported.
                        if (data != null) {
                            callback.onShopExtend(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    public void loadFaceToken() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        // The face-check token request sends no body.
        api.getFaceVerificationToken()
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<FaceTokenDataBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(FaceTokenDataBean data) {
                        // Any non-null body is passed on; a null one becomes onFaceTokenFailed
                        // with an empty string.
                        if (data != null) {
                            callback.onFaceToken(data);
                        } else {
                            callback.onFaceTokenFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onFaceTokenFailed(e.getMessage());
                    }
                });
    }

    public void loadMemberCard() {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api == null) {
            return;
        }
        api.getMemberCard(pinBody())
                .compose(new NetTransformer<>())
                .subscribe(new BaseObserver<MemberMeCardBean>(activity, null, false, false) {
                    @Override
                    public void onSuccess(MemberMeCardBean data) {
                        // Any non-null body is passed on; a null one becomes onMemberCardFailed
                        // with an empty string.
                        if (data != null) {
                            callback.onMemberCard(data);
                        } else {
                            callback.onMemberCardFailed("");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onMemberCardFailed(e.getMessage());
                    }
                });
    }

    /**
     * The pin is read when the body is built, so each request carries the pin stored at that
     * moment.
     */
    private static RequestBody pinBody() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pin", UserUtils.getPin());
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new JSONObject(params).toString());
    }
}
