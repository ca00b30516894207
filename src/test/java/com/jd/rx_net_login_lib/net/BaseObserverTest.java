package com.jd.rx_net_login_lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jd.rx_net_login_lib.bean.BaseResponse;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * A request composed with NetTransformer and answered to a BaseObserver, the way the presenters
 * join them, against a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    public static class StatusBean {
        int status;
        String msg;
    }

    interface Api {
        @GET("/bean")
        Observable<StatusBean> bean();

        @GET("/gateway")
        Observable<BaseResponse<StatusBean>> gateway();
    }

    static class Recorder<T> extends BaseObserver<T> {
        T success;
        Throwable failure;
        boolean completed;
        boolean dialogShownOnSuccess;

        Recorder(Activity activity, boolean showLoading, boolean toastError) {
            super(activity, null, showLoading, toastError, false);
        }

        @Override
        public void onSuccess(T data) {
            success = data;
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialogShownOnSuccess = dialog != null && dialog.isShowing();
        }

        @Override
        public void onFail(Throwable e) {
            failure = e;
        }

        @Override
        public void onComplete() {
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
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void awaitCompletion(Recorder<?> recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!recorder.completed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the request never completed", recorder.completed);
    }

    @Test
    public void answerGoesToOnSuccessUnderTheLoadingDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":500,\"msg\":\"closed\"}"));
        Recorder<StatusBean> recorder = new Recorder<>(activity, true, true);

        api.bean().compose(new NetTransformer<StatusBean>()).subscribe(recorder);
        awaitCompletion(recorder);

        // A bean's own status is the caller's to read: it still arrives as a success.
        assertEquals(500, recorder.success.status);
        assertEquals("closed", recorder.success.msg);
        assertNull(recorder.failure);
        assertTrue(recorder.dialogShownOnSuccess);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallGoesToOnFailWithToastOnlyWhenAsked() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder<StatusBean> quiet = new Recorder<>(activity, false, false);
        api.bean().compose(new NetTransformer<StatusBean>()).subscribe(quiet);
        awaitCompletion(quiet);
        assertTrue(quiet.failure instanceof HttpException);
        assertNull(quiet.success);
        assertNull(ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setResponseCode(502));
        Recorder<StatusBean> loud = new Recorder<>(activity, true, true);
        api.bean().compose(new NetTransformer<StatusBean>()).subscribe(loud);
        awaitCompletion(loud);
        assertTrue(loud.failure instanceof HttpException);
        assertEquals(BaseObserver.NET_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gatewayErrorCodeGoesToOnFailWithTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"message\":\"请先登录\"}"));
        Recorder<BaseResponse<StatusBean>> failed = new Recorder<>(activity, false, true);
        api.gateway().compose(new NetTransformer<BaseResponse<StatusBean>>()).subscribe(failed);
        awaitCompletion(failed);
        assertNull(failed.success);
        assertTrue(failed.failure instanceof NetTransformer.ErrorStatusException);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"status\":200}}"));
        Recorder<BaseResponse<StatusBean>> ok = new Recorder<>(activity, false, true);
        api.gateway().compose(new NetTransformer<BaseResponse<StatusBean>>()).subscribe(ok);
        awaitCompletion(ok);
        assertNull(ok.failure);
        assertEquals(200, ok.success.getData().status);
    }

    @Test
    public void backingOutOfACancelableLoadingDialogCancelsTheRequest() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200}").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        Recorder<StatusBean> recorder = new Recorder<>(activity, false, true);
        api.bean().compose(new NetTransformer<StatusBean>())
                .compose(new LoadingTransformer<StatusBean>(activity, true, true, "bean"))
                .subscribe(recorder);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNull(recorder.success);
        assertNull(recorder.failure);
        assertFalse(recorder.completed);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
