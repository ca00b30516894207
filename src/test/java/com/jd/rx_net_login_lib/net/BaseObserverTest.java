/*
 * Drives a gateway call through a Retrofit interface backed by MockWebServer, composes it with
 * NetTransformer and subscribes a recording BaseObserver subclass. It then checks three things for
 * an answer carrying code 3: it reaches onFail as NetTransformer.ErrorStatusException, onSuccess
 * is never called, and the server's message is shown as a toast. While it waits, the test pumps
 * the main looper so that work posted there by the chain, including the toast, can run.
 */
package com.jd.rx_net_login_lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jd.rx_net_login_lib.bean.BaseResponse;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * A gateway answer composed with NetTransformer and answered to a BaseObserver, the way the
 * presenters join them, against a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    interface Api {
        @GET("/gateway")
        Observable<BaseResponse<Object>> gateway();
    }

    /**
     * Keeps whatever the observer hands to onSuccess and onFail so the test can assert on them
     * afterwards; completed is the flag the wait loop polls.
     */
    static class Recorder<T> extends BaseObserver<T> {
        T success;
        Throwable failure;
        boolean completed;

        Recorder(Activity activity) {
            super(activity, null, false, true, false);
        }

        @Override
        public void onSuccess(T data) {
            success = data;
        }

        @Override
        public void onFail(Throwable e) {
            failure = e;
        }

        @Override
        public void onComplete() {
            // super.onComplete() runs first so BaseObserver's own completion handling is done
            // before the flag lets the test carry on.
            super.onComplete();
            completed = true;
        }
    }

    private MockWebServer server;
    private Api api;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Retrofit points at the mock server's root; Gson turns the body into BaseResponse and the
        // RxJava2 adapter yields the Observable that the transformer is composed onto.
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
        // A real, fully set-up Activity is built because BaseObserver takes one in its
        // constructor.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void gatewayErrorCodeGoesToOnFailWithTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"message\":\"请先登录\"}"));
        Recorder<BaseResponse<Object>> failed = new Recorder<>(activity);
        api.gateway().compose(new NetTransformer<BaseResponse<Object>>()).subscribe(failed);

        // Waits at most 5 seconds: each pass idles the main looper so queued main-thread work
        // runs, then sleeps 10 ms; the assertions below run whether or not completed was reached.
        long end = System.currentTimeMillis() + 5000;
        while (!failed.completed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(failed.success);
        assertTrue(failed.failure instanceof NetTransformer.ErrorStatusException);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
