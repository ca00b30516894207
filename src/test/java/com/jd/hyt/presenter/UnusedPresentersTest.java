/*
 * Checks presenters by driving each against the mock web server and recording what comes back
 * through its view interface. Each view is a dynamic proxy from recorder that appends the called
 * method's name, plus its first argument when that is a String or Integer, to the shared calls
 * list, so a test can compare the whole order of callbacks at the end. Answers are queued in order
 * with rule.json or a 500 response, and requests are read back in the same order with sent.
 */
package com.jd.hyt.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jd.hyt.ServerRule;
import com.jd.hyt.activity.ScanCodeActivity;
import com.jd.hyt.bean.DemandSubmissionBean;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The presenters no screen uses yet: what each sends, and what reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class UnusedPresentersTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * JUnit builds a new test instance per test, so each test gets its own freshly started scan
     * screen as the presenters' context.
     */
    private final ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** A callback that writes down each call, with its first argument where that is text or a number. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // For example onCategories called with the integer 2 is recorded as "onCategories:2",
            // and showMessage with an empty string as "showMessage:".
            calls.add(method.getName() + (args[0] instanceof String || args[0] instanceof Integer ? ":" + args[0] : ""));
            return null;
        });
    }

    private RecordedRequest sent() throws InterruptedException {
        // MockWebServer's takeRequest blocks until a request arrives, so reads wait for requests
        // the presenter sends on other threads.
        return rule.server.takeRequest();
    }

    @Test
    public void categoriesOfALevelAreAskedAndHandedOnAFailureGivesAMessage() throws Exception {
        CategoryPresenter presenter = new CategoryPresenter(activity, recorder(CategoryPresenter.CategoryView.class));
        rule.json("{\"code\":0}");
        presenter.queryCategories(2, "c9");
        RecordedRequest request = sent();
        assertEquals("/", request.getRequestUrl().encodedPath());
        assertEquals("", request.getRequestUrl().queryParameter("functionId"));
        // The JSON travels form-encoded as a body= field, hence the URL decode and the prefix
        // strip before parsing.
        JSONObject body = new JSONObject(URLDecoder.decode(request.getBody().readUtf8(), "UTF-8").substring("body=".length()));
        assertEquals(2, body.getInt("level"));
        assertEquals("c9", body.getString("cateId"));

        // A 500 for the second query yields showMessage with an empty message, recorded after the
        // first success.
        rule.server.enqueue(new MockResponse().setResponseCode(500));
        presenter.queryCategories(1, null);
        assertEquals(Arrays.asList("onCategories:2", "showMessage:"), calls);
    }

    @Test
    public void demandListIsAskedByShopAndStatusAndAnErrorStatusGivesAMessage() throws Exception {
        DemandListPresenter presenter = new DemandListPresenter(activity, recorder(DemandListPresenter.DemandListView.class));
        // Answers are served in order: status 200 goes to the first query, status 500 to the
        // second.
        rule.json("{\"status\":200}");
        rule.json("{\"status\":500}");
        presenter.queryDemandList(1, 10, 5, 2);
        presenter.queryDemandList(2, 10, 5, 2);
        RecordedRequest request = sent();
        assertEquals("/need/queryNeed", request.getRequestUrl().encodedPath());
        // Here the body is plain JSON holding the four arguments in order: page 1, size 10, shop
        // 5, status 2.
        assertEquals("{\"pageNo\":1,\"pageSize\":10,\"shopId\":5,\"status\":2}", request.getBody().readUtf8());
        assertEquals(Arrays.asList("onDemandList", "showMessage:"), calls);
    }

    @Test
    public void demandIsSubmittedWithItsShopBuyerAndPictures() throws Exception {
        DemandSubmitPresenter presenter = new DemandSubmitPresenter(activity, recorder(DemandSubmitPresenter.DemandSubmitView.class));
        DemandSubmissionBean line = new Gson().fromJson(
                "{\"goodsCode\":\"g1\",\"goodsNumber\":\"3\",\"goodsPrice\":\"9.5\",\"selectImgs\":[{\"url\":\"a\"},{\"url\":\"b\"}]}",
                DemandSubmissionBean.class);
        rule.json("{\"status\":200}");
        // The shop id 66 and business id 88 are passed as strings and leave as numbers; the buyer
        // name goes as name, and the two picture urls are joined with a comma into pics.
        presenter.submitDemand("商家", "88", "门店", "66", "买家", "138", new ArrayList<>(Collections.singletonList(line)));
        RecordedRequest request = sent();
        assertEquals("/need/insertNeed", request.getRequestUrl().encodedPath());
        // The body is a JSON array with one object per submitted line.
        JSONObject sent = new JSONArray(request.getBody().readUtf8()).getJSONObject(0);
        assertEquals(66, sent.getLong("shopId"));
        assertEquals(88, sent.getLong("businessId"));
        assertEquals("买家", sent.getString("name"));
        assertEquals(3, sent.getInt("num"));
        assertEquals(9.5, sent.getDouble("price"), 0);
        assertEquals("a,b", sent.getString("pics"));
        assertEquals(Collections.singletonList("onDemandSubmitted"), calls);
    }

    @Test
    public void classifyListsAreAskedByRootId() throws Exception {
        NewClassPresenter presenter = new NewClassPresenter(activity, recorder(NewClassPresenter.NewClassCallback.class));
        for (int i = 0; i < 3; i++) {
            rule.json("{\"status\":200}");
        }
        presenter.loadLeftClassify();
        presenter.loadHotClassify(3, false);
        presenter.loadMoreClassify(3);
        assertEquals("/classify/queryClassifyList", sent().getRequestUrl().encodedPath());
        // Hot and more lists send the root id 3 as a query parameter; the prefix stops at the &
        // because further parameters follow.
        assertTrue(sent().getPath().startsWith("/classify/queryHotList?id=3&"));
        assertTrue(sent().getPath().startsWith("/classify/queryMoreClassify?id=3&"));
        assertEquals(Arrays.asList("onLeftClassifyLoaded", "onHotClassifyLoaded", "onMoreClassifyLoaded"), calls);
    }

    @Test
    public void classifySkusAndFavouritesReachTheirCallbacksAndARefusedDeleteGivesTheServersMessage() throws Exception {
        SkuCollectPresenter presenter = new SkuCollectPresenter(activity, recorder(SkuCollectPresenter.CollectCallback.class));
        rule.json("{\"status\":200}");
        rule.json("{\"status\":200}");
        rule.json("{\"status\":200}");
        // The fourth answer, a 500 with a msg, is for the second delete, and its msg reaches
        // onDeleteError.
        rule.json("{\"status\":500,\"msg\":\"已删除\"}");
        presenter.loadClassifyData(11, 1, 20, "9.9");
        presenter.deleteCollect("7");
        presenter.saveCollectState("pin", 5);
        presenter.deleteCollect("7");
        // The sku query carries id, page number, size and price as query parameters in that order.
        assertTrue(sent().getPath().startsWith("/classify/querySkus?id=11&pageNo=1&pageSize=20&price=9.9&"));
        RecordedRequest delete = sent();
        assertEquals("/collect/delCollect", delete.getRequestUrl().encodedPath());
        assertEquals("{\"\":\"7\"}", delete.getBody().readUtf8());
        RecordedRequest insert = sent();
        assertEquals("/collect/insertCollect", insert.getRequestUrl().encodedPath());
        assertTrue(insert.getBody().readUtf8().contains("\"pin\":\"pin\""));
        // The first delete answers onCollectChanged and the save answers onCollectUpdated.
        assertEquals(Arrays.asList("onClassifyLoaded", "onCollectChanged", "onCollectUpdated", "onDeleteError:已删除"), calls);
    }
}
