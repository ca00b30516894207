/*
 * Retrofit builds the implementation of this interface. Every path is "/", so the host comes from
 * the base URL given to Retrofit, and functionId alone picks the operation. Values passed through
 * @Query are URL-encoded, so a JSON body is escaped into the URL; POST methods need
 * @FormUrlEncoded to send a @Field. Each call returns an RxJava Observable that sends its request
 * only when subscribed and emits the bean named in its return type. getLiveAuthToken adds each map
 * entry as a separate query value instead of a single body.
 */
package com.jd.hyt.api;

import com.jd.hyt.bean.AddressListDateBean;
import com.jd.hyt.bean.DeleteAddressBean;
import com.jd.hyt.bean.DiqinManagerInfo;
import com.jd.hyt.bean.JoinShopExtendModel;
import com.jd.hyt.bean.LiveDataBeanToken;
import com.jd.hyt.bean.LoginOutBean;
import com.jd.hyt.bean.SalerInfoBean;
import com.jd.hyt.bean.ShopInfoByPinModel;
import com.jd.hyt.bean.ShopDetailReportBean;
import com.jd.hyt.bean.ShopModel;
import com.jd.hyt.bean.ShopReportListBean;
import com.jd.hyt.bean.TaskReportListBean;
import com.jd.hyt.bean.TaskModel;
import com.jd.hyt.bean.TokenBean;
import com.jd.hyt.bean.UpdateAddressBean;
import com.jd.hyt.live.TokenLiveBean;
import com.jd.rx_net_login_lib.bean.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Gateway calls: each names its function id and sends its parameters as one JSON text (body),
 * like ApiService.querySettlementList. Reads go as GET, the post* calls as a form POST.
 */
public interface LiveApi {

    /**
     * 登录后的用户基本信息（地勤角色）
     */
    @GET("/")
    Observable<DiqinManagerInfo> getUserBaseInfo(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 按pin查询店铺或商户
     */
    @GET("/")
    Observable<BaseResponse<ShopInfoByPinModel>> queryShopOrMerchant(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 获取Token
     */
    @GET("/")
    Observable<TokenBean> callGateway(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 商户信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<JoinShopExtendModel> postSettleQuery(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * 店员信息
     */
    @FormUrlEncoded
    @POST("/")
    Observable<SalerInfoBean> postClerkQuery(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/")
    Observable<LoginOutBean> postGateway(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * Loads the shop addresses, parsed into AddressListDateBean, whose DataListBean rows are what
     * ToAuditAdapter shows.
     */
    @GET("/")
    Observable<AddressListDateBean> queryAddressList(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * Deletion also goes as a GET, with the address to delete identified inside the JSON body; the
     * reply is parsed into DeleteAddressBean.
     */
    @GET("/")
    Observable<DeleteAddressBean> deleteAddress(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * Updates an address, again as a GET with the changed values carried in the body text; the
     * reply is parsed into UpdateAddressBean.
     */
    @GET("/")
    Observable<UpdateAddressBean> updateAddress(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 直播Token (LiveAuth: appid, time, sign and body as query values)
     */
    @GET("/")
    Observable<TokenLiveBean> getLiveAuthToken(@Query("functionId") String functionId, @QueryMap Map<String, String> query);

    /**
     * 直播间Token (LiveActivity: livesoa_room_token with {liveId})
     */
    @GET("/")
    Observable<LiveDataBeanToken> getRoomToken(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 按关键词查店铺、我的任务等网关查询（functionId 指明查询）
     */
    @GET("/")
    Observable<ShopModel> request(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 我的任务（diqinGw.task.myTaskList）
     */
    @GET("/")
    Observable<TaskModel> requestTask(@Query("functionId") String functionId, @Query("body") String body);

    /** 任务报表 */
    @GET("/")
    Observable<TaskReportListBean> getTaskReport(@Query("functionId") String functionId, @Query("body") String body);

    /** 门店报表 */
    @GET("/")
    Observable<ShopReportListBean> getShopReport(@Query("functionId") String functionId, @Query("body") String body);

    /** 单个门店的报表 */
    @GET("/")
    Observable<ShopDetailReportBean> getShopDetailReport(@Query("functionId") String functionId, @Query("body") String body);
}
