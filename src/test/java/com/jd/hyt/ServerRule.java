package com.jd.hyt;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import com.boredream.bdcodehelper.b.k;
import com.jd.hyt.utils.ClickUtils;
import com.jd.rx_net_login_lib.net.LoginHelper;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A test's own server on this machine: the app's server address (hyt.server) points at it, and
 * RxJava runs the calls and their answers in line, so a screen shows its answer once the main
 * looper is idle. Signed out at the start and at the end. The app's double-tap guards forget the
 * last tap, since the clock starts again with every test; the preference store is made anew from
 * each test's application.
 */
public class ServerRule extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty("hyt.server", server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        LoginHelper.getInstance().setSession(null, null);
        openTapGate();
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("hyt.server");
        LoginHelper.getInstance().setSession(null, null);
        openTapGate();
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Answers the next call with this JSON. */
    public void json(String body) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    /** Signs in as the sign-in flow would hand its session over. */
    public void signIn(String pin) {
        LoginHelper.getInstance().setSession(pin, "a2-" + pin);
    }

    /** The app's two tap guards keep their last tap in statics, which outlive a test's clock. */
    private static void openTapGate() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
            last = k.class.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.setLong(null, -1);
            // screens of earlier tests stay subscribed to the default bus: a new one for each test
            last = EventBus.class.getDeclaredField("defaultInstance");
            last.setAccessible(true);
            last.set(null, null);
            // the preference store keeps the context of the test that made it
            last = PreferenceHelper.class.getDeclaredField("preferences");
            last.setAccessible(true);
            last.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
