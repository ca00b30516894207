package com.jd.sentry.performance.network.instrumentation.urlconnection;

import com.jd.sentry.util.Log;

import java.net.URLConnection;

/**
 * Network performance for URLConnection: the connection opened is noted and handed back as it is.
 */
public class ShooterUrlConnectionInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        Log.d("open " + connection.getURL());
        return connection;
    }
}
