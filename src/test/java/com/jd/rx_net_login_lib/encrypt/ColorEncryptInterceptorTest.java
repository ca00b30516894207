/*
 * Sends a real OkHttp call through ColorEncryptInterceptor to a mock server and checks what
 * leaves. The filter stub turns every switch on or off together and names pin as the query field
 * and X-Token as the header field. setUp starts the server, queues one answer and stores a sid
 * cookie in the cookie jar; send reads back that single request. Switched on, the listed values
 * leave the url and headers and encrypted ones appear, and the form body is no longer plain;
 * switched off, the request goes out as built, with the jar's cookie.
 */
package com.jd.rx_net_login_lib.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.rx_net_login_lib.net.LoginHelperHolder;
import com.jd.rx_net_login_lib.net.NetCookieProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorEncryptInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The same jar is handed to the interceptor, so the sid cookie saved in setUp is what the
     * Cookie header carries.
     */
    private final CookieJar jar = NetCookieProvider.getCookieJar();

    private static FieldEncryptFilter filter(final boolean on) {
        return new FieldEncryptFilter() {
            public boolean isEncryptEnabled() { return on; }
            public boolean isFieldEncrypt() { return on; }
            public boolean isBodyEncrypt() { return on; }
            public List<String> getQueryFields() { return Collections.singletonList("pin"); }
            public List<String> getHeaderFields() { return Collections.singletonList("X-Token"); }
        };
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // One queued answer matches the one request each test sends.
        server.enqueue(new MockResponse().setBody("{}"));
        HttpUrl url = server.url("/");
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "sid=s1")));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the helper set by the encrypted test so later tests start without it.
        LoginHelperHolder.setLoginHelper(null);
        server.shutdown();
    }

    private RecordedRequest send(boolean encrypt) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ColorEncryptInterceptor(filter(encrypt), jar)).build();
        // pin and X-Token are the fields the filter lists; page is not listed and stays plain.
        Request request = new Request.Builder()
                .url(server.url("/shop/list?pin=jd_user&page=2"))
                .header("X-Token", "t1")
                .post(new FormBody.Builder().add("body", "{\"id\":7}").build())
                .build();
        client.newCall(request).execute().close();
        return server.takeRequest();
    }

    @Test
    public void switchedOnListedParamsHeadersAndBodyGoOutEncrypted() throws Exception {
        LoginHelperHolder.setLoginHelper(new LoginHelperHolder.Helper() {
            public String getA2() { return "a2ticket"; }
            public String getPin() { return "jd_user"; }
        });

        RecordedRequest request = send(true);

        HttpUrl url = request.getRequestUrl();
        assertEquals("/shop/list", url.encodedPath());
        assertNull(url.queryParameter("pin"));
        assertEquals("2", url.queryParameter("page"));
        // The flags ef and bef come out as 1, and ep carries the listed params without the plain
        // pin.
        assertEquals("1", url.queryParameter("ef"));
        assertEquals("1", url.queryParameter("bef"));
        assertTrue(url.queryParameter("ep").length() > 0);
        assertFalse(url.queryParameter("ep").contains("jd_user"));
        assertNull(request.getHeader("X-Token"));
        assertNotNull(request.getHeader("J-E-H"));
        assertNotNull(request.getHeader("J-E-C"));
        String cookie = request.getHeader("Cookie");
        // With the helper giving a2ticket and jd_user, the cookie gains wskey=a2ticket and
        // pin_hash equal to the Java hashCode of jd_user.
        assertTrue(cookie.contains("wskey=a2ticket;"));
        assertTrue(cookie.contains("pin_hash=" + "jd_user".hashCode() + ";"));
        String body = request.getBody().readUtf8();
        assertTrue(body.startsWith("body="));
        // The body keeps its body= field, but the encoded form of the original JSON no longer
        // appears.
        assertFalse(body.contains("%7B%22id%22"));
    }

    @Test
    public void switchedOffRequestGoesOutAsItWasWithTheJarsCookies() throws Exception {
        RecordedRequest request = send(false);

        HttpUrl url = request.getRequestUrl();
        assertEquals("jd_user", url.queryParameter("pin"));
        assertNull(url.queryParameter("ep"));
        assertEquals("t1", request.getHeader("X-Token"));
        assertNull(request.getHeader("J-E-H"));
        // Only the jar's sid cookie goes out, and the body is the plain form encoding of the
        // original JSON.
        assertEquals("sid=s1", request.getHeader("Cookie"));
        assertEquals("body=%7B%22id%22%3A7%7D", request.getBody().readUtf8());
    }

    @Test
    public void queryValueWithAPlusSignGoesOutUnchanged() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ColorEncryptInterceptor(filter(true), jar)).build();
        client.newCall(new Request.Builder().url(server.url("/shop/list?keyword=C%2B%2B&page=2")).build())
                .execute().close();

        // The %2B escapes must survive the interceptor's rebuilt url, so the server decodes C++
        // rather than spaces.
        assertEquals("C++", server.takeRequest().getRequestUrl().queryParameter("keyword"));
    }
}
