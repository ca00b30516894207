package com.jd.hyt.goods.api;

import com.jd.hyt.goods.bean.GoodsCategoryListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Goods gateway calls, in LiveApi's form: the function id (GoodsApiPaths) and the parameters as one
 * JSON text (body), sent as a form POST.
 */
public interface GoodsApi {

    @FormUrlEncoded
    @POST("/")
    Observable<GoodsCategoryListBean> post(@Query("functionId") String functionId, @Field("body") String body);
}
