/*
 * Declares the HTTP contract the app uses to reach its backend, as a Retrofit service interface
 * with no state of its own. Each abstract method binds one verb and path to an RxJava Observable
 * of a response bean, and Retrofit builds the implementation from the annotations. Requests are
 * built in three ways: @Query values on GETs, @Field values under @FormUrlEncoded, or a
 * caller-built JSON RequestBody under a fixed Content-type header. Some paths are shared:
 * /sqVideo/getList serves three methods with different query sets, and /appSecond/get_hot_words is
 * mapped to two different result beans.
 */
package com.jd.hyt.api;

import com.jd.hyt.adapter.UserLabelDataBean;
import com.jd.hyt.bean.AddSearchListHistory;
import com.jd.hyt.bean.AddShopPlanDataBean;
import com.jd.hyt.bean.AllCollectDataBean;
import com.jd.hyt.bean.AllCouponDataBean;
import com.jd.hyt.bean.AnnounceModelBean;
import com.jd.hyt.bean.BeanHintDataBean;
import com.jd.hyt.bean.BusinessBarandDataBean;
import com.jd.hyt.bean.BusinessVideoListDataBean;
import com.jd.hyt.bean.CancelTipBean;
import com.jd.hyt.bean.ClassBannerBean;
import com.jd.hyt.bean.ClassifyBean;
import com.jd.hyt.bean.ClassifyDataBean;
import com.jd.hyt.bean.ClassifyDataSkuBean;
import com.jd.hyt.bean.ClearSearchListHistory;
import com.jd.hyt.bean.ClockInClockBean;
import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.ClockInStateBean;
import com.jd.hyt.bean.ClockInStorsLogBean;
import com.jd.hyt.bean.CollectDeleteDataBean;
import com.jd.hyt.bean.CollectListDataBean;
import com.jd.hyt.bean.CommonCheckWhiteDataBean;
import com.jd.hyt.bean.CommonEnableDataBean;
import com.jd.hyt.bean.ConfirmOrderDataBean;
import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.bean.ConmmonLoginValDataBean;
import com.jd.hyt.bean.CoopenDisPlayBean;
import com.jd.hyt.bean.CouponListDataBean;
import com.jd.hyt.bean.CouponStateDataBean;
import com.jd.hyt.bean.CouresListData;
import com.jd.hyt.bean.CouresStatusData;
import com.jd.hyt.bean.DelMsgDataBean;
import com.jd.hyt.bean.DemandInsertBean;
import com.jd.hyt.bean.DemandListBean;
import com.jd.hyt.bean.ExchangeBeanRecordData;
import com.jd.hyt.bean.ExchangeConfigDataBean;
import com.jd.hyt.bean.ExchangeDataBean;
import com.jd.hyt.bean.ExchangeGoodsData;
import com.jd.hyt.bean.ExchangeGoodsListData;
import com.jd.hyt.bean.ExchangeRecordListData;
import com.jd.hyt.bean.ExchangeSxBeanDataBean;
import com.jd.hyt.bean.FaceTokenDataBean;
import com.jd.hyt.bean.FwsAppDataBean;
import com.jd.hyt.bean.FwsArticleGetByIdDataBean;
import com.jd.hyt.bean.FwsListDataBean;
import com.jd.hyt.bean.FwsMaterialsDataBean;
import com.jd.hyt.bean.GoodsDetailsDataBean;
import com.jd.hyt.bean.GroupByAuditDataBean;
import com.jd.hyt.bean.HelpCenterBean;
import com.jd.hyt.bean.HelpTabBean;
import com.jd.hyt.bean.HelpTelBean;
import com.jd.hyt.bean.HomeBackImgBean;
import com.jd.hyt.bean.HomeBrandDataBean;
import com.jd.hyt.bean.HomeBrandDetailDataBean;
import com.jd.hyt.bean.HomeCouponDataBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.HomeTextColorDataBean;
import com.jd.hyt.bean.HomeUpImageListModel;
import com.jd.hyt.bean.IndexQueryDetailsDataBean;
import com.jd.hyt.bean.IntegalActDetailData;
import com.jd.hyt.bean.IntegalActH5Data;
import com.jd.hyt.bean.IntegalEarnPointListBean;
import com.jd.hyt.bean.IntegalEnterPointData;
import com.jd.hyt.bean.IntegalPointListData;
import com.jd.hyt.bean.IntegalRemindData;
import com.jd.hyt.bean.IntegalRuleData;
import com.jd.hyt.bean.IntegalSkuListData;
import com.jd.hyt.bean.InviteContentDataBean;
import com.jd.hyt.bean.InviteExchangeRecordDataBean;
import com.jd.hyt.bean.InviteGetGoodsDataBean;
import com.jd.hyt.bean.InviteGetGoodsListDataBean;
import com.jd.hyt.bean.InvitePointListDataBean;
import com.jd.hyt.bean.InviteShopListDataBean;
import com.jd.hyt.bean.LiveFloorDataBean;
import com.jd.hyt.bean.MainTabBean;
import com.jd.hyt.bean.ManySkuCouponDataBean;
import com.jd.hyt.bean.ManySkuLikeListDataBean;
import com.jd.hyt.bean.MarkPopDataBean;
import com.jd.hyt.bean.MarkPopLiveDataBean;
import com.jd.hyt.bean.MemberIsPupUpDateBean;
import com.jd.hyt.bean.MemberLevelBean;
import com.jd.hyt.bean.MemberMeCardBean;
import com.jd.hyt.bean.MemberRightLevelBean;
import com.jd.hyt.bean.MemberTaskListBean;
import com.jd.hyt.bean.MsgListDataBean;
import com.jd.hyt.bean.MsgReadDataBean;
import com.jd.hyt.bean.MsgSkuListDataBean;
import com.jd.hyt.bean.MsgTextDataBean;
import com.jd.hyt.bean.NewBusinessTopProductDataBean;
import com.jd.hyt.bean.NewClassHotListDataBean;
import com.jd.hyt.bean.NewClassLeftDataBean;
import com.jd.hyt.bean.NewClassMoreClassifyDataBean;
import com.jd.hyt.bean.NewMeDataBean;
import com.jd.hyt.bean.OrderDetailData;
import com.jd.hyt.bean.OrderListData;
import com.jd.hyt.bean.OriginGoodsListDataBean;
import com.jd.hyt.bean.ParrsingTextToAddressBean;
import com.jd.hyt.bean.PinCityDataBean;
import com.jd.hyt.bean.PlanListDataBean;
import com.jd.hyt.bean.PlayLikeBean;
import com.jd.hyt.bean.PlayListBean;
import com.jd.hyt.bean.PlayLookBean;
import com.jd.hyt.bean.PlayTypeBarBean;
import com.jd.hyt.bean.RankDataBean;
import com.jd.hyt.bean.RankListDataBean;
import com.jd.hyt.bean.ReceiveCouponDataBean;
import com.jd.hyt.bean.RollRecordDataBean;
import com.jd.hyt.bean.RulesContentDataBean;
import com.jd.hyt.bean.ScanCodeDataBean;
import com.jd.hyt.bean.SearchDataBean;
import com.jd.hyt.bean.SearchHotWordDataBean;
import com.jd.hyt.bean.SearchListHistory;
import com.jd.hyt.bean.SearchTextWordDataBean;
import com.jd.hyt.bean.SettledHeaderBean;
import com.jd.hyt.bean.SettledListBean;
import com.jd.hyt.bean.ShopOrderDataBean;
import com.jd.hyt.bean.ShopPlanInfoDataBean;
import com.jd.hyt.bean.SignBottomDataBean;
import com.jd.hyt.bean.SignImmediatelyDataBean;
import com.jd.hyt.bean.SignMyCardDataBean;
import com.jd.hyt.bean.SignNoticeDataBean;
import com.jd.hyt.bean.SignPageDataBean;
import com.jd.hyt.bean.SignUseCardDataBean;
import com.jd.hyt.bean.SourceDataBean;
import com.jd.hyt.bean.SourceProductDataBean;
import com.jd.hyt.bean.StateBeanData;
import com.jd.hyt.bean.SwitchBean;
import com.jd.hyt.bean.UrlDataBean;
import com.jd.hyt.bean.UserAddressDataBean;
import com.jd.hyt.bean.UserLabelSaveDataBean;
import com.jd.hyt.bean.UserLabelSubDataBean;
import com.jd.hyt.bean.UserPermissionDataBean;
import com.jd.hyt.bean.VideoLikeDataBean;
import com.jd.hyt.bean.VideoSkuListDataBean;
import com.jd.hyt.bean.VideoUrlDataBean;
import com.jd.hyt.live.LiveBannerDataBean;
import com.jd.hyt.live.LiveRecommendDataBean;
import com.jd.hyt.live.LiveSkuListDataBean;
import com.jd.hyt.live.LiveTabDataBean;
import com.jd.hyt.settlement.bean.SettlementListBean;
import com.jd.rx_net_login_lib.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * 主Tabs
     *
     * @return
     */
    @GET("/index/getNav")
    Observable<MainTabBean> getNavTabs();

    /**
     * 获取占道barland
     *
     * @param mid
     * @return
     */
    @GET("/sq/getBrandTop")
    Observable<BusinessBarandDataBean> getBrandTop(@Query("bid") int mid);

    /**
     * 获取商圈或品牌的视频列表
     *
     * @param mid
     * @param vtid
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/sqVideo/getList")
    Observable<BusinessVideoListDataBean> getBusinessVideoList(@Query("mid") int mid, @Query("vtid") int vtid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取商圈或品牌的视频列表
     *
     * @param bid
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/sqVideo/getList")
    Observable<BusinessVideoListDataBean> getBrandVideoList(@Query("bid") int bid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 按mid获取视频列表
     *
     * @param mid
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/sqVideo/getList")
    Observable<BusinessVideoListDataBean> getVideoListByMid(@Query("mid") int mid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 点赞视频
     *
     * @param videoId
     * @return
     */
    @FormUrlEncoded
    @POST("/sqVideo/like")
    Observable<VideoLikeDataBean> likeVideo(@Field("videoId") int videoId);

    /**
     * 获取视频关联的商品列表
     *
     * @param sku
     * @param pin
     * @return
     */
    @GET("/sqVideo/getSkuList")
    Observable<VideoSkuListDataBean> getVideoSkuList(@Query("sku") String sku, @Query("pin") String pin);

    /**
     * 推荐主页Tabs
     *
     * @param areaCode
     * @return
     */
    @GET("/manySkuAct/getTabs")
    Observable<HomeDataTabBean> getManySkuTabs(@Query("areaCode") String areaCode);

    /**
     * 获取推荐主页
     *
     * @param tabId
     * @param type
     * @param areaCode
     * @param sCode
     * @return
     */
    @GET("/manySkuAct/getList")
    Observable<HomeDataModelBean> getManySkuList(@Query("tabId") int tabId, @Query("actType") String type, @Query("areaCode") String areaCode, @Query("classifyCode") String sCode);

    /**
     * 推荐主页猜你喜欢
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/manySkuAct/guessYouLike")
    Observable<ManySkuLikeListDataBean> getManySkuGuessYouLike(@Body RequestBody map);

    /**
     * 获取背景图
     *
     * @param areaCode
     * @param version
     * @return
     */
    @GET("/background/queryImage")
    Observable<HomeBackImgBean> getBackgroundImage(@Query("areaCode") String areaCode, @Query("version") String version);

    /**
     * 获取字体颜色
     *
     * @param areaCode
     * @return
     */
    @GET("/index/getFontColour")
    Observable<HomeTextColorDataBean> getFontColour(@Query("areaCode") String areaCode);

    /**
     * 获取好店推荐列表
     *
     * @param indexType
     * @param areaCode
     * @return
     */
    @GET("/index/getUpImageList")
    Observable<HomeUpImageListModel> getUpImageList(@Query("indexType") String indexType, @Query("areaCode") String areaCode);

    /**
     * 获取省钱活动
     *
     * @param indexType
     * @param areaCode
     * @return
     */
    @GET("/index/getBelowImageList")
    Observable<HomeUpImageListModel> getBelowImageList(@Query("indexType") String indexType, @Query("areaCode") String areaCode);

    /**
     * 获取品牌
     *
     * @return
     */
    @GET("/indexBrand/queryList")
    Observable<HomeBrandDataBean> getBrandList();

    /**
     * 获取品牌详情
     *
     * @param id
     * @return
     */
    @GET("/indexBrand/queryDetail")
    Observable<HomeBrandDetailDataBean> getBrandDetail(@Query("id") int id);

    /**
     * 获取优惠劵
     *
     * @return
     */
    @GET("/points/selectHomePageCouponList")
    Observable<HomeCouponDataBean> getHomePageCoupons();

    /**
     * 公告列表
     *
     * @param pageNo
     * @param pageSize
     * @param areaCode
     * @param type
     * @return
     */
    @GET("/quickNews/getList")
    Observable<AnnounceModelBean> getQuickNewsList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize,
                                          @Query("areaCode") String areaCode, @Query("module") int type);

    /**
     * 公告开关
     *
     * @return
     */
    @GET("/quickNewsSwitch/getSwitch")
    Observable<SwitchBean> getQuickNewsSwitch();

    /**
     * 获取所有弹屏信息
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/marketPop/getList")
    Observable<MarkPopDataBean> getMarketPopList(@Body RequestBody map);

    /**
     * 获取直播间商品详情
     *
     * @param pin
     * @param liveId
     * @return
     */
    @GET("/marketPop/getLiveInfo")
    Observable<MarkPopLiveDataBean> getMarketPopLiveInfo(@Query("pin") String pin, @Query("liveId") long liveId);

    /**
     * 获取直播banner
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/live/getLiveBanner")
    Observable<LiveBannerDataBean> getLiveBanners(@Body RequestBody map);

    /**
     * 获取直播精选
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/live/getLiveFloor")
    Observable<LiveFloorDataBean> getLiveFloors(@Body RequestBody map);

    /**
     * 获取直播场次推荐
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/live/getLiveTab")
    Observable<LiveTabDataBean> getLiveTabs(@Body RequestBody map);

    /**
     * 获取直播推荐
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/live/getLiveRecommend")
    Observable<LiveRecommendDataBean> getLiveRecommends(@Body RequestBody map);

    /**
     * 获取直播Video
     *
     * @return
     */
    @GET("/live/getLiveVideo")
    Observable<VideoUrlDataBean> getLiveVideoUrl(@Query("vid") long vid);

    /**
     * 获取直播sku
     *
     * @return
     */
    @GET("live/getSkusByLiveId")
    Observable<LiveSkuListDataBean> getLiveSkus(@Query("liveId") long liveId);

    /**
     * 获取消息列表
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/notice/msgList")
    Observable<MsgListDataBean> getMsgList(@Body RequestBody map);

    /**
     * 获取消息SKU列
     *
     * @param id
     * @return
     */
    @GET("/notice/msgSku")
    Observable<MsgSkuListDataBean> getMsgSkuList(@Query("id") long id);

    /**
     * 获取消息详情
     *
     * @param id
     * @return
     */
    @GET("/notice/msgDetail")
    Observable<MsgTextDataBean> getMsgDetail(@Query("id") long id);

    /**
     * 获取消息已读
     *
     * @param id
     * @return
     */
    @GET("/notice/msgRead")
    Observable<MsgReadDataBean> markMsgRead(@Query("id") long id);

    /**
     * 获取消息删除
     *
     * @param id
     * @return
     */
    @GET("/notice/msgDel")
    Observable<DelMsgDataBean> deleteMsg(@Query("id") long id);

    /**
     * 获取兑换活动商品
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/exchangeGoods/getRecList")
    Observable<InviteShopListDataBean> getRecList(@Body RequestBody map);

    /**
     * 获取兑换商品
     *
     * @return
     */
    @GET("/exchangeGoods/getData")
    Observable<InviteGetGoodsDataBean> getInviteGoodsData();

    /**
     * 获取兑换商品列表
     *
     * @return
     */
    @GET("/exchangeGoods/getGoodsList")
    Observable<InviteGetGoodsListDataBean> getInviteGoodsList();

    /**
     * 获取兑换说明的内容列表
     *
     * @return
     */
    @GET("/rec/queryContent")
    Observable<RulesContentDataBean> getRulesContent();

    /**
     * 获取邀请页面内容
     *
     * @param type
     * @return
     */
    @GET("/rec/queryIntroduce")
    Observable<InviteContentDataBean> getInviteIntroduce(@Query("type") String type);

    /**
     * 获取兑换记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/exchangeGoods/getRecGroupByAudit")
    Observable<GroupByAuditDataBean> getGroupByAudit(@Body RequestBody map);

    /**
     * 获取兑换记录 (滚动)
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/exchangeGoods/getRollExchangeList")
    Observable<RollRecordDataBean> getRollExchangeRecords(@Body RequestBody map);

    /**
     * 获取兑换记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/exchangeGoods/getExchangeList")
    Observable<InviteExchangeRecordDataBean> getExchangeRecords(@Body RequestBody map);

    /**
     * 获取兑换商品的记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/exchangeGoods/getModalChangeList")
    Observable<InvitePointListDataBean> getExchangeModalChangeList(@Body RequestBody map);

    /**
     * 兑换方法
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/exchangeGoods/exchange")
    Observable<ExchangeDataBean> exchangeGoods(@Body RequestBody map);

    /**
     * 获取启用状态
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/common/enableRec")
    Observable<CommonEnableDataBean> enableRec(@Body RequestBody map);

    /**
     * 获取优惠券
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/manySkuAct/getCoupon")
    Observable<ManySkuCouponDataBean> getManySkuCoupon(@Body RequestBody map);

    /**
     * 获取更多优惠券
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/confCoupon/getCoupon")
    Observable<CouponListDataBean> getConfCoupon(@Body RequestBody map);

    /**
     * 领取优惠券
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/confCoupon/couponReceive")
    Observable<ReceiveCouponDataBean> receiveCoupon(@Body RequestBody map);

    /**
     * 绑定优惠券到用户的券库
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/points/bindPointCouponByCouponCode")
    Observable<ReceiveCouponDataBean> bindPointCoupon(@Body RequestBody map);

    /**
     * 获取用户所有的优惠券
     *
     * @return
     */
    @GET("/points/selectAllCouponList")
    Observable<AllCouponDataBean> getAllCoupons();

    /**
     * 获取用户优惠券的详情
     *
     * @param couponCode 优惠券券码
     * @return
     */
    @GET("/points/getPointCouponDetail")
    Observable<CouponStateDataBean> getPointCouponDetail(@Query("couponCode") String couponCode);

    /**
     * 获取所有可兑换商品
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/goodsPoints/getAllExchangedGoods")
    Observable<ExchangeGoodsListData> getAllExchangedGoods(@Body RequestBody map);

    /**
     * 获取商品详情
     *
     * @param sku
     * @return
     */
    @GET("/goodsPoints/getExchangedGood")
    Observable<GoodsDetailsDataBean> getExchangedGoodsDetail(@Query("sku") String sku);

    /**
     * 兑换实物商品
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/goodsPoints/exchangedGood")
    Observable<ExchangeGoodsData> postExchangedGood(@Body RequestBody map);

    /**
     * 获取默认位置
     *
     * @return
     */
    @GET("/goodsPoints/getUserAddress")
    Observable<UserAddressDataBean> getUserAddress();

    /**
     * 获取广告
     *
     * @return
     */
    @GET("/index/getCoopenAdvertising")
    Observable<CoopenDisPlayBean> getCoopenAdvertising();

    /**
     * 查询版本是否上线
     *
     * @param versions
     * @return
     */
    @GET("/index/whetherOnline")
    Observable<StateBeanData> checkWhetherOnline(@Query("versions") String versions);

    /**
     * 检查白名单
     *
     * @param deviceNo
     * @return
     */
    @GET("/common/checkWhite")
    Observable<CommonCheckWhiteDataBean> checkWhiteList(@Query("deviceNo") String deviceNo);

    /**
     * 获取detail详情
     *
     * @param id
     * @return
     */
    @GET("/index/queryDetails")
    Observable<IndexQueryDetailsDataBean> getIndexDetails(@Query("id") long id);

    /**
     * 获取对应供应类型
     *
     * @return
     */
    @GET("/Source/queryList")
    Observable<SourceDataBean> getSourceList();

    /**
     * 获取供应商商品
     *
     * @param id
     * @return
     */
    @GET("/Source/queryProductList")
    Observable<SourceProductDataBean> getSourceProductList(@Query("id") int id);

    /**
     * 供应商商品列表
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/Source/queryGoodsList")
    Observable<OriginGoodsListDataBean> getOriginGoodsList(@Field("id") int id, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取热门热销
     *
     * @return
     */
    @GET("/sq/getProductTop")
    Observable<NewBusinessTopProductDataBean> getProductTop();

    /**
     * 获取用户上传 材料
     *
     * @return
     */
    @GET("/fws/queryMaterials")
    Observable<FwsMaterialsDataBean> getFwsMaterials();

    /**
     * 金豆说明
     *
     * @return
     */
    @GET("/memberRight/level")
    Observable<MemberRightLevelBean> getMemberRightLevel();

    /**
     * 金豆任务列表
     *
     * @return
     */
    @GET("/mt/taskList")
    Observable<MemberTaskListBean> getMemberTaskList();

    /**
     * 自助报名
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/fws/appentrance")
    Observable<FwsAppDataBean> getFwsAppEntrance(@Body RequestBody body);

    /**
     * 获取文章列表
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/fwsArticle/getList")
    Observable<FwsListDataBean> getFwsArticleList(@Body RequestBody body);

    /**
     * 文章
     *
     * @param id
     * @return
     */
    @GET("/fwsArticle/getById")
    Observable<FwsArticleGetByIdDataBean> getArticleById(@Query("id") String id);

    /**
     * 金豆余额弹窗状态
     *
     * @return
     */
    @GET("/memberRight/isPopUpdate")
    Observable<MemberIsPupUpDateBean> checkMemberPopUpdate();

    /**
     * 会员权益初始化
     *
     * @return
     */
    @GET("/common/loginInit")
    Observable<ConmmonLoginInitDataBean> getLoginInit();

    /**
     * 会员虚拟用户校验
     *
     * @return
     */
    @GET("/common/loginVal")
    Observable<ConmmonLoginValDataBean> getLoginValidation();

    /**
     * 金豆余额
     *
     * @return
     */
    @GET("/sxBean/canExchangeSxBean")
    Observable<BeanHintDataBean> checkSxBeanExchange();

    /**
     * 获取我的配置
     *
     * @return
     */
    @GET("/myConfig/getMyConfig")
    Observable<NewMeDataBean> getMyConfig();

    /**
     * 金豆兑换无门槛券
     *
     * @param num
     * @return
     */
    @GET("/sxBean/exchangeSxBean")
    Observable<ExchangeSxBeanDataBean> exchangeSxBean(@Query("num") String num);

    /**
     * 金豆兑换记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sxBean/exchangeBeanRecord")
    Observable<ExchangeBeanRecordData> getBeanExchangeRecord(@Body RequestBody map);

    /**
     * 金豆兑换配置
     *
     * @return
     */
    @GET("/sxBean/exchangeConfig")
    Observable<ExchangeConfigDataBean> getSxBeanExchangeConfig();

    /**
     * 获取会员卡
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/ml/memberCard")
    Observable<MemberMeCardBean> getMemberCard(@Body RequestBody map);

    /**
     * 会员等级详细金额
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/ml/memberLevel")
    Observable<MemberLevelBean> getMemberLevel(@Body RequestBody map);

    /**
     * 获取打卡店铺列表
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/getClockShopList")
    Observable<ClockInShopListBean> getClockInShopList(@Body RequestBody map);

    /**
     * 打卡
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/clock")
    Observable<ClockInClockBean> postClockIn(@Body RequestBody map);

    /**
     * 获取打卡记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/clocklog")
    Observable<ClockInStorsLogBean> getClockInLog(@Body RequestBody map);

    /**
     * 打卡状态
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/getClockStatus")
    Observable<ClockInStateBean> getClockInStatus(@Body RequestBody map);

    /**
     * 打卡详情
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/getClockDetail")
    Observable<ClockInStateBean> getClockInDetail(@Body RequestBody map);

    /**
     * 获取经纬度
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/getPinCity")
    Observable<PinCityDataBean> getClockInPinCity(@Body RequestBody map);

    /**
     * 获取计划列表
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gcplan/list")
    Observable<PlanListDataBean> getPlanList(@Body RequestBody map);

    /**
     * 获取门店订单列表
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/getShopOrder")
    Observable<ShopOrderDataBean> getShopOrder(@Body RequestBody map);

    /**
     * 获取门店订单信息
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gc/getShopInfo")
    Observable<ShopPlanInfoDataBean> getShopPlanInfo(@Body RequestBody map);

    /**
     * 添加计划
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/gcplan/add")
    Observable<AddShopPlanDataBean> addShopPlan(@Body RequestBody map);

    /**
     * 获取我的签到卡
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sign/mycard")
    Observable<SignMyCardDataBean> getMySignCard(@Body RequestBody map);

    /**
     * 获取签页
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sign/signPage")
    Observable<SignPageDataBean> getSignPage(@Body RequestBody map);

    /**
     * 获取签页底部
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sign/signPageBus")
    Observable<SignBottomDataBean> getSignBottom(@Body RequestBody map);

    /**
     * 签页到店公告
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sign/notice")
    Observable<SignNoticeDataBean> getSignNotice(@Body RequestBody map);

    /**
     * 使用签到卡
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sign/carduse")
    Observable<SignUseCardDataBean> useSignCard(@Body RequestBody map);

    /**
     * 立即签到
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sign/uSign")
    Observable<SignImmediatelyDataBean> signImmediately(@Body RequestBody map);

    /**
     * 会员日 日历打开状态
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/getInternalClockDetail")
    Observable<ClockInStateBean> getInternalClockDetail(@Body RequestBody map);

    /**
     * 会员日 起始时间
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/getClockStatus")
    Observable<ClockInStateBean> getInternalClockStatus(@Body RequestBody map);

    /**
     * 会员日打卡
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/clock")
    Observable<ClockInClockBean> postInternalClock(@Body RequestBody map);

    /**
     * 会员日打卡记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/clocklog")
    Observable<ClockInStorsLogBean> getInternalClockLog(@Body RequestBody map);

    /**
     * 会员日计划列表
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/clockPlanList")
    Observable<PlanListDataBean> getInternalPlanList(@Body RequestBody map);

    /**
     * 会员日计划添加
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/addClockPlan")
    Observable<AddShopPlanDataBean> addInternalShopPlan(@Body RequestBody map);

    /**
     * 获取打卡店铺列表
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/getClockShopList")
    Observable<ClockInShopListBean> getInternalClockShopList(@Body RequestBody map);

    /**
     * 获取会员日经纬度
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/is/getPinCity")
    Observable<PinCityDataBean> getInternalPinCity(@Body RequestBody map);

    /**
     * 积分提醒设置
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/upoint/earnPointRemind")
    Observable<IntegalRemindData> getIntegralEarnRemind(@Body RequestBody map);

    /**
     * 获取取消支付提示数量
     *
     * @return
     */
    @GET("/payCancelTips/getPayCancelNum")
    Observable<CancelTipBean> getPayCancelTips();

    /**
     * 获取课程
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/course/getCourseList")
    Observable<CouresListData> getCourseList(@Body RequestBody map);

    /**
     * 课程状态
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/course/getOneCourseStatus")
    Observable<CouresStatusData> getCourseStatus(@Body RequestBody map);

    /**
     * 积分明细
     *
     * @param map
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/upoint/pointList")
    Observable<IntegalPointListData> getIntegralPointList(@Body RequestBody map);

    /**
     * 积分规则
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/upoint/rule")
    Observable<IntegalRuleData> getIntegralRule(@Body RequestBody map);

    /**
     * 获取积分入口
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/upoint/enterPoint")
    Observable<IntegalEnterPointData> enterIntegralPoint(@Body RequestBody map);

    /**
     * 赚取积分
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/upoint/earnPoint")
    Observable<IntegalEarnPointListBean> earnIntegralPoint(@Body RequestBody map);

    /**
     * 积分记录 订单
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/points/selectOrderPageList")
    Observable<OrderListData> getPointOrderList(@Body RequestBody map);

    /**
     * 积分记录 兑换记录
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/points/selectExchangeRecordPageList")
    Observable<ExchangeRecordListData> getPointExchangeRecordList(@Body RequestBody map);

    /**
     * 积分订单详情
     *
     * @param orderNo
     * @return
     */
    @GET("/points/getOrderDetail")
    Observable<OrderDetailData> getPointOrderDetail(@Query("orderNo") String orderNo);

    /**
     * 订单确认收货
     *
     * @param orderNo
     * @return
     */
    @GET("/points/confirmOrder")
    Observable<ConfirmOrderDataBean> confirmPointOrder(@Query("orderNo") String orderNo);

    /**
     * 积分活动商品
     * @param activityNo
     * @return
     */
    @GET("/upoint/pointActSku")
    Observable<IntegalSkuListData> getIntegralActSkus(@Query("id") long activityNo);

    /**
     * 获取积分活动h5
     * @param activityNo
     * @return
     */
    @GET("/upoint/pointActH5")
    Observable<IntegalActH5Data> getIntegralActH5(@Query("id") long activityNo);

    /**
     * 获取积分活动详情
     * @param activityNo
     * @return
     */
    @GET("/upoint/pointActDetail")
    Observable<IntegalActDetailData> getIntegralActDetail(@Query("actId") String activityNo);

    /**
     * 首页搜索框 热搜词
     *
     * @return
     */
    @GET("/appSecond/get_hot_words")
    Observable<SearchHotWordDataBean> getHotWords(@Query("pin") String pin, @Query("uuid") String uuid, @Query("site_id") String site_id
            , @Query("num") String num, @Query("ser") String ser, @Query("sitetoken") String sitetoken, @Query("isIndex") int isIndex);

    /**
     * 首页搜索框 提示词
     *
     * @return
     */
    @GET("/appSecond/get_hot_words")
    Observable<SearchTextWordDataBean> getHotTextWords(@Query("pin") String pin, @Query("uuid") String uuid, @Query("site_id") String site_id
            , @Query("num") String num, @Query("ser") String ser, @Query("sitetoken") String sitetoken, @Query("isIndex") int isIndex);


    /**
     * 省钱需求 帮助说明
     *
     * @return
     */
    @GET("/help/getHelpTypes")
    Observable<HelpTabBean> getHelpTypes();

    /**
     * 省钱需求 帮助信息
     *
     * @return
     */
    @GET("/help/getList")
    Observable<HelpCenterBean> getHelpList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("helpTypeId") String helpTypeId);


    /**
     * 省钱需求
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/need/insertNeed")
    Observable<DemandInsertBean> insertNeed(@Body RequestBody map);

    /**
     * 省钱需求 客服电话
     *
     * @return
     */
    @GET("/help/getTels")
    Observable<HelpTelBean> getHelpTels();

    /**
     * 省钱需求 需求
     *
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/need/queryNeed")
    Observable<DemandListBean> queryNeeds(@Body RequestBody map);

    /**
     * 搜索框
     *
     * @return
     */
    @GET("/appSecond/search")
    Observable<SearchDataBean> searchProducts(@QueryMap Map<String, String> map);

    /**
     * 文本解析为地址
     *
     * @param text
     * @return
     */
    @GET("/appSecond/parasingTextToAddr")
    Observable<ParrsingTextToAddressBean> parseTextToAddress(@Query("text") String text);

    /**
     * 获取人脸核验token
     *
     * @return
     */
    @GET("/appSecond/faceVerification")
    Observable<FaceTokenDataBean> getFaceVerificationToken();

    /**
     * 获取二维码地址
     *
     * @return
     */
    @GET("/qrcode/view")
    Observable<ScanCodeDataBean> getQrCodeView(@Query("id") int id);

    /**
     * 获取结算列表
     *
     * @param functionId
     * @param body
     * @return
     */
    @GET("/")
    Observable<BaseResponse<SettlementListBean>> querySettlementList(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * 获取全部分类
     *
     * @return
     */
    @GET("/classify/querylist")
    Observable<ClassifyDataBean> getClassifyAll();



    /**
     * 获取搜索历史
     */
    @FormUrlEncoded
    @POST("/") // https://api.mall.example/: the gateway, reached through the base address
    Observable<SearchListHistory> getSearchListHistory(@Query("functionId") String method, @Field("body") String body);

    /**
     * 获取分类商品
     */
    @GET("/classify/querySkus")
    Observable<ClassifyDataSkuBean> getClassifySkus(@Query("id") long id, @Query("pageNo") long pageNo,
                                              @Query("pageSize") long pageSize, @Query("price") String price);

    /**
     * 得到banner
     * @return
     */
    @GET("/banner/getByClassifyCode")
    Observable<ClassBannerBean> getBannersByClassifyCode(@Query("classifyCode") String classifyCode);

    /**
     * 得到活动图片
     * @return
     */
    @GET("/activityImage/getByClassifyCode")
    Observable<ClassifyBean> getActivityImagesByClassifyCode(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("classifyCode") String classifyCode);



    /**
     * 添加搜索历史
     */
    @FormUrlEncoded
    @POST("/") // https://api.mall.example/: the gateway, reached through the base address
    Observable<AddSearchListHistory> addSearchListHistory(@Query("functionId") String method, @Field("body") String body);

    /**
     * 清空搜索历史
     */
    @FormUrlEncoded
    @POST("/") // https://api.mall.example/: the gateway, reached through the base address
    Observable<ClearSearchListHistory> clearSearchListHistory(@Query("functionId") String method, @Field("body") String body);

    /**
     * Sends the id only as a query parameter on a GET, with no body and no form encoding. Because
     * id is a primitive int, it is always present in the URL. For example, likePlay(7) requests
     * /playwell/like?id=7 relative to the base URL's host.
     */
    @GET("/playwell/like")
    Observable<PlayLikeBean> likePlay(@Query("id") int id);

    /**
     * All three paging and filter values are primitive ints, so every call sends pageNo, pageSize
     * and typeId together. A caller cannot omit typeId by passing null. For example,
     * getPlayList(1, 20, 3) requests /playwell/getList?pageNo=1&pageSize=20&typeId=3. Page
     * numbering and the meaning of typeId are decided by the server, not by this interface.
     */
    @GET("/playwell/getList")
    Observable<PlayListBean> getPlayList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("typeId") int typeId);

    /**
     * Takes no parameters, so the request is the bare path with no query string or body. Any
     * per-user context must come from headers or interceptors configured on the shared client, not
     * from this method.
     */
    @GET("/playwell/getType")
    Observable<PlayTypeBarBean> getPlayTypes();

    /**
     * Same query-only pattern as likePlay, but the result is mapped to PlayLookBean instead. The
     * id is always sent because it is a primitive int. For example, getPlayView(42) requests
     * /playwell/view?id=42.
     */
    @GET("/playwell/view")
    Observable<PlayLookBean> getPlayView(@Query("id")int id);

    /**
     * 获取更多
     */
    @GET("/classify/queryMoreClassify")
    Observable<NewClassMoreClassifyDataBean> getMoreClassify(@Query("id")int id);

    /**
     * 获取热门列表
     */
    @GET("/classify/queryHotList")
    Observable<NewClassHotListDataBean> getHotClassifyList(@Query("id")int id);

    /**
     * 获取分类列表
     */
    @GET("/classify/queryClassifyList")
    Observable<NewClassLeftDataBean> getClassifyList();

    /**
     * 获取排行榜
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/rankNew/queryAllCategory")
    Observable<RankDataBean> getAllRankCategories(@Body RequestBody map);

    /**
     * 获取排行榜二级分类
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/rankNew/rankingList")
    Observable<RankListDataBean> getRankingList(@Body RequestBody map);


    /**
     * 获取入驻列表框
     * @return
     */
    @GET("/shop/getSettledHeader")
    Observable<SettledHeaderBean> getSettledHeader();

    /**
     * 获取入驻列表
     * @return
     */
    @GET("/shop/getSettledList")
    Observable<SettledListBean> getSettledList(@Query("status") long status, @Query("pageNo") long pageNo, @Query("pageSize") long pageSize);


    /**
     *  得到收藏列表
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/collect/queryCollect")
    Observable<CollectListDataBean> queryCollect(@Body RequestBody map);

    /**
     *  删除收藏
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/collect/delCollect")
    Observable<CollectDeleteDataBean> deleteCollect(@Body RequestBody map);

    /**
     *  添加收藏
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/collect/insertCollect")
    Observable<CollectDeleteDataBean> insertCollect(@Body RequestBody map);

    /**
     *  得到所有收藏列表
     * @return
     */
    @GET("/collect/queryAllCollect")
    Observable<AllCollectDataBean> queryAllCollect();

    /**
     * 获取我的邀请链接
     */
    @GET("/index/myInviteUrl")
    Observable<UrlDataBean> myInviteUrl();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/utag/hangyeList")
    Observable<UserLabelDataBean> getHangyeList(@Body RequestBody map);

    /**
     * Follows the same JSON-body pattern as getHangyeList, with the same fixed Content-type
     * header, but posts to /utag/subhangyeList and maps the reply to UserLabelSubDataBean. Any
     * field that selects which parent entry to expand must be placed in the caller's JSON, since
     * the method has no other parameters.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/utag/subhangyeList")
    Observable<UserLabelSubDataBean> getSubHangyeList(@Body RequestBody map);

    /**
     * Posts a caller-built JSON body to /utag/saveHangye and maps the reply to
     * UserLabelSaveDataBean. The request is sent when the returned Observable is subscribed to, so
     * subscribing again to the same Observable issues another POST.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/utag/saveHangye")
    Observable<UserLabelSaveDataBean> saveHangye(@Body RequestBody map);

    /**
     * 权限判定
     * @return
     */
    @GET("/common/checkPermission")
    Observable<UserPermissionDataBean> checkPermission();

}
