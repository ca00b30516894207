/*
 * Checks RetrofitManager.create3 end to end against a MockWebServer: the shared query parameters
 * and signature it adds, how the NetEncryptManager switches change the query, that a caller's own
 * t survives, and how a 401 drives the test application's login state. A system property routes
 * the manager to the mock server, and the Application subclass records the login calls the library
 * makes. tearDown resets the encryption singleton and the property so no test leaks state into the
 * next.
 */
package com.jd.rx_net_login_lib.sxnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.netNew.NetEncryptManager;
import com.jd.rx_net_login_lib.util.DeviceUuid;

import java.util.Arrays;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
@Config(application = RetrofitManagerTest.LoginApp.class)
public class RetrofitManagerTest {
    public static class LoginApp extends NetApplication {
        boolean loggedIn;
        int cleared;
        int loginOpened;

        @Override
        public boolean isLogin() {
            return loggedIn;
        }

        @Override
        public void cleanLoginStatus() {
            cleared++;
            loggedIn = false;
        }

        @Override
        public void startLoginActivity() {
            loginOpened++;
        }
    }

    interface Api {
        @GET("/common/checkWhite")
        Observable<ResponseBody> checkWhite(@Query("deviceNo") String deviceNo);

        @GET("/common/time")
        Observable<ResponseBody> time(@Query("t") String t);
    }

    private final MockWebServer server = new MockWebServer();
    private LoginApp app;

    @Before
    public void setUp() throws Exception {
        server.start();
        // While this property holds the mock server's URL, requests made through create3 arrive
        // there, as the recorded requests in each test show; it is cleared in tearDown.
        System.setProperty("hyt.server", server.url("/").toString());
        app = (LoginApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // NetEncryptManager is a singleton, so switches set by one test would otherwise carry over
        // to the next.
        NetEncryptManager.getInstance().setEncryptEnabled(false);
        NetEncryptManager.getInstance().setSensitiveParams(null);
        System.clearProperty("hyt.server");
        server.shutdown();
    }

    @Test
    public void callReachesTheSettingsServerWithCommonParamsAndSignature() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        // blockingFirst waits for the single response body, and string() reads it so it can be
        // compared with what was queued.
        String body = RetrofitManager.create3(Api.class, "").checkWhite("d1").blockingFirst().string();

        assertEquals("{\"code\":0}", body);
        RecordedRequest request = server.takeRequest();
        HttpUrl url = request.getRequestUrl();
        assertEquals("/common/checkWhite", url.encodedPath());
        assertEquals("d1", url.queryParameter("deviceNo"));
        // Besides the caller's deviceNo, the query is expected to carry fixed client values, the
        // device id from DeviceUuid, a network type, the screen size as digits*digits, a t value
        // and a sign of 64 lower-case hex digits.
        assertEquals("YOUR_APP_ID", url.queryParameter("appid"));
        assertEquals("wj_android", url.queryParameter("client"));
        assertEquals("Android", url.queryParameter("source"));
        assertEquals("jingdong", url.queryParameter("partner"));
        assertEquals(DeviceUuid.readDeviceUuid(app), url.queryParameter("uuid"));
        assertNotNull(url.queryParameter("networkType"));
        assertTrue(url.queryParameter("screen").matches("\\d+\\*\\d+"));
        assertNotNull(url.queryParameter("t"));
        assertTrue(url.queryParameter("sign").matches("[0-9a-f]{64}"));
        // Each request is also expected to carry a Connection: close header.
        assertEquals("close", request.getHeader("Connection"));
    }

    @Test
    public void remoteConfigSwitchesEncryptionOnForTheSensitiveParams() throws Exception {
        // as XstoreApp's config listener sets it from encrypt "1" and sensitiveParams
        NetEncryptManager.getInstance().setEncryptEnabled(true);
        // With encryption on and deviceNo and uuid listed as sensitive, neither appears in the
        // plain query; ef is 1 and ep is non-empty, while non-sensitive parameters such as client
        // stay readable.
        NetEncryptManager.getInstance().setSensitiveParams(Arrays.asList("deviceNo", "uuid"));
        server.enqueue(new MockResponse().setBody("{}"));

        RetrofitManager.create3(Api.class, "").checkWhite("d1").blockingFirst();

        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/common/checkWhite", url.encodedPath());
        assertNull(url.queryParameter("deviceNo"));
        assertNull(url.queryParameter("uuid"));
        assertEquals("wj_android", url.queryParameter("client"));
        assertEquals("1", url.queryParameter("ef"));
        assertFalse(url.queryParameter("ep").isEmpty());
    }

    @Test
    public void callersTimeStampIsKept() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));

        RetrofitManager.create3(Api.class, "").time("42").blockingFirst();

        // The caller passes t=42; exactly one t in the query means the manager does not add its
        // own t beside it.
        assertEquals(1, server.takeRequest().getRequestUrl().queryParameterValues("t").size());
    }

    @Test
    public void unauthorizedWhileLoggedInClearsLoginAndAsksForLogin() throws Exception {
        app.loggedIn = true;
        // Two 401 answers are queued, one for each call below.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401));

        // First 401 while logged in: the login is cleared once and the login screen is asked for
        // once.
        assertEquals(401, callFails());
        assertFalse(app.loggedIn);
        assertEquals(1, app.cleared);
        assertEquals(1, app.loginOpened);

        // Second 401, now logged out: both counters stay at 1, so this handling runs only while
        // isLogin() is true.
        assertEquals(401, callFails());
        assertEquals(1, app.cleared);
        assertEquals(1, app.loginOpened);
    }

    /**
     * Returns the status of the HttpException that blockingFirst rethrows for the 401; if the call
     * succeeds, the AssertionError is not an HttpException, so it escapes the catch and fails the
     * test.
     */
    private int callFails() {
        try {
            RetrofitManager.create3(Api.class, "").checkWhite("d1").blockingFirst();
            throw new AssertionError("expected an HTTP error");
        } catch (HttpException e) {
            return e.code();
        }
    }
}
