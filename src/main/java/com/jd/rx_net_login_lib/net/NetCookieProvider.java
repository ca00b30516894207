/*
 * An in-memory cookie list shared by all requests, guarded by the jar's own lock. Saving replaces
 * any cookie with the same name, domain and path. Loading drops expired cookies and returns the
 * matching ones in the order they were stored.
 */
package com.jd.rx_net_login_lib.net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The net library's cookie jar: keeps the cookies servers set for the life of the process and
 * sends back those that match each request.
 */
public class NetCookieProvider {
    private static final CookieJar COOKIE_JAR = new CookieJar() {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            for (Cookie cookie : newCookies) {
                // The list is walked backwards so that removing index i does not skip the element
                // after it.
                for (int i = cookies.size() - 1; i >= 0; i--) {
                    Cookie old = cookies.get(i);
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        cookies.remove(i);
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie cookie = cookies.get(i);
                // Expired cookies are removed even when they do not match this url. For matching
                // cookies, add(0) undoes the backward walk, so stored [a, b] is returned as [a,
                // b].
                if (cookie.expiresAt() < now) {
                    cookies.remove(i);
                } else if (cookie.matches(url)) {
                    result.add(0, cookie);
                }
            }
            return result;
        }
    };

    public static CookieJar getCookieJar() {
        return COOKIE_JAR;
    }
}
