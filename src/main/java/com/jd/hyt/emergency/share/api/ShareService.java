package com.jd.hyt.emergency.share.api;

import com.jd.hyt.emergency.share.bean.ShareMiniAppIconBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Gateway calls of the share posters, like LiveApi: a function id and one JSON text of
 * parameters.
 */
public interface ShareService {

    /**
     * The shop's mini-program code ("shop_qrcode"), as a base64 PNG.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<ShareMiniAppIconBean.DataBean> request(@Query("functionId") String functionId, @Field("body") String body);
}
