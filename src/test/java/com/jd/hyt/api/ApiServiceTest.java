package com.jd.hyt.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.hyt.bean.ClockInShopListBean;
import com.jd.hyt.bean.HomeDataModelBean;
import com.jd.hyt.bean.SearchListHistory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ApiService calls answered by a MockWebServer: the request the declaration builds, and the JSON
 * answer read back into the bean, nested objects and lists included.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private MockWebServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getWithQueryReadsNestedGoods() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"id\":7,\"remainingTime\":3600000,"
                + "\"goodsList\":[{\"sku\":\"100012\",\"goodsName\":\"Rice 5kg\",\"ifPurchase\":true,\"skuNum\":2},"
                + "{\"sku\":\"100013\",\"goodsName\":\"Oil 1L\",\"ifPurchase\":false,\"skuNum\":0}]}}"));

        HomeDataModelBean bean = api.getManySkuList(3, "rush", "110000", "c 1").blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/manySkuAct/getList?tabId=3&actType=rush&areaCode=110000&classifyCode=c%201", request.getPath());
        assertEquals(200, bean.getStatus());
        assertEquals(7, bean.getData().getId());
        assertEquals(3600000L, bean.getData().getRemainingTime());
        assertEquals(2, bean.getData().getGoodsList().size());
        HomeDataModelBean.DataBean.GoodsListBean first = bean.getData().getGoodsList().get(0);
        assertEquals("100012", first.getSku());
        assertEquals("Rice 5kg", first.getGoodsName());
        assertTrue(first.isIfPurchase());
        assertEquals(2, first.getSkuNum());
        assertEquals("Oil 1L", bean.getData().getGoodsList().get(1).getGoodsName());
    }

    @Test
    public void formPostSendsFieldsToTheBaseAddress() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"historyList\":[\"rice\",\"oil\"]}}"));

        SearchListHistory history = api.getSearchListHistory("searchHistory", "{\"pin\":\"u1\"}").blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/?functionId=searchHistory", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("body=%7B%22pin%22%3A%22u1%22%7D", request.getBody().readUtf8());
        assertEquals(2, history.getData().getHistoryList().size());
        assertEquals("oil", history.getData().getHistoryList().get(1));
    }

    @Test
    public void jsonPostSendsBodyAndReadsNestedShops() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"data\":[{\"id\":11,\"storeId\":501,"
                + "\"name\":\"North Shop\",\"phone\":\"13800000000\",\"cardId\":\"c-9\",\"cardState\":1}]}}"));
        String json = "{\"pageNo\":1,\"pageSize\":20}";

        ClockInShopListBean shops = api.getClockInShopList(
                RequestBody.create(MediaType.parse("application/json"), json)).blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/gc/getClockShopList", request.getPath());
        assertEquals("application/json;charset=UTF-8", request.getHeader("Content-Type"));
        assertEquals(json, request.getBody().readUtf8());
        assertEquals(200, shops.getStatus());
        ClockInShopListBean.DataBeanX.DataBean shop = shops.getData().getData().get(0);
        assertEquals(11, shop.getId());
        assertEquals(501, shop.getStoreId());
        assertEquals("North Shop", shop.getName());
        assertEquals("c-9", shop.getCardId());
        assertEquals(1, shop.getCardState());
    }
}
