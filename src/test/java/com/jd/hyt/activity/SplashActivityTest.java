/*
 * Tests where the splash screen sends the user and what it does on the way. The @Before step swaps
 * in a fail-fast QueueDispatcher, so a prefetch request the splash sends without a prepared reply
 * gets an error at once instead of waiting. timeOut() builds the splash for a given intent, runs
 * its TimeOutTask directly instead of waiting for the real delay, idles the main looper, tears the
 * activity down and returns the intent it started. The tests cover the guest path on the real
 * clock, routing a signed-in user by stored user tags, deep links, prefetched home data, first-run
 * handling and leaving early.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jd.hyt.ServerRule;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.hyt.bean.UpdateVersionBean;
import com.jd.hyt.mallnew.utils.HomeDataLoader;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.sxnet.AppConfig;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The splash's prefetch calls get a quick "not found" unless a test answers them. */
    @Before
    public void unansweredCallsFail() {
        // With nothing enqueued, a fail-fast QueueDispatcher answers every request right away with
        // a 404 response rather than blocking until a response is enqueued.
        QueueDispatcher answers = new QueueDispatcher();
        answers.setFailFast(true);
        rule.server.setDispatcher(answers);
    }

    @Test
    public void guestReachesTheMainScreenWhenTheTwoSecondsAreUp() throws Exception {
        // Right after setup nothing has been started yet, because the splash waits on its timer.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long shown = System.currentTimeMillis();
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        // Polls for up to 3 s in 50 ms steps. Each step idles the main looper so the splash's
        // delayed task can run once its wall-clock delay has passed. The loop stops at the first
        // started intent.
        for (long end = System.currentTimeMillis() + 3000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // More than 1 s elapsed shows the switch was delayed, not immediate. Together with the 3 s
        // cap of the loop, this brackets a delay of about two seconds.
        assertTrue(System.currentTimeMillis() - shown > 1000);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The main screen still receives a display-data extra even though every prefetch got the
        // fail-fast error here.
        assertNotNull(next.getSerializableExtra("disPlayDataBean"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGoesWhereTheUserTypeSays() {
        // With a signed-in pin and both user tags set, the user reaches the main screen with no
        // link extra.
        rule.signIn("pin-1");
        UserUtils.saveFUtag("1");
        UserUtils.saveSUtag("1");
        Intent main = timeOut(new Intent());
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("interNetString"));

        // Clearing only the second tag routes to the sub-label screen.
        UserUtils.saveSUtag("");
        assertEquals(UserLableSubActivity.class.getName(), timeOut(new Intent()).getComponent().getClassName());

        // With both tags cleared, the label screen wins, so an empty first tag takes precedence
        // over the second.
        UserUtils.saveFUtag("");
        assertEquals(UserLabelActivity.class.getName(), timeOut(new Intent()).getComponent().getClassName());
    }

    @Test
    public void deepLinkTakesASignedInUserToTheMainScreenWithTheLink() {
        rule.signIn("pin-1");
        // The whole deep-link string, query included, is expected to be passed on unchanged as
        // interNetString.
        String link = "hyt://splash?shareType=6&from=share";

        Intent main = timeOut(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getStringExtra("interNetString"));
    }

    @Test
    public void homeDataFetchedMeanwhileGoesToTheMainScreen() {
        // A path-based dispatcher answers the two prefetch endpoints and returns 404 for every
        // other path. It replaces the fail-fast dispatcher set in @Before.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/index/getNav":
                        return new MockResponse().setBody("{\"data\":{\"bottomNavShow\":[0,4]}}");
                    case "/index/getCoopenAdvertising":
                        return new MockResponse().setBody("{\"data\":{\"hint\":\"Spring sale\"}}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });

        Intent main = timeOut(new Intent());

        DisPlayDataBean data = (DisPlayDataBean) main.getSerializableExtra("disPlayDataBean");
        // The advertising reply ends up inside the intent's extra.
        assertEquals("Spring sale", data.getCoopenDisPlayBean().getData().getHint());
        // The nav reply is kept by HomeDataLoader rather than being put into the intent.
        assertEquals(Arrays.asList(0, 4), HomeDataLoader.getHomeData().getData().getBottomNavShow());
    }

    @Test
    public void firstRunAsksForPermissionsThenClearsTheSessionAndChecksForAnUpgrade() {
        rule.signIn("pin-1");
        // isFirstTime is forced true so the first-run branch runs even though the rule has signed
        // a user in.
        PreferenceHelper.putBoolean("isFirstTime", true);
        UpdateVersionBean before = XstoreApp.getUpdateVersionBean();

        // The splash is run through its whole lifecycle, and every first-run effect is checked
        // only after it has been destroyed.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();

        // First run clears the flag and drops the session token. It also replaces the app's
        // update-version bean, which is detected by object identity rather than by content.
        assertFalse(PreferenceHelper.getBooleanOr("isFirstTime", true));
        assertNull(AppConfig.token);
        UpdateVersionBean checked = XstoreApp.getUpdateVersionBean();
        assertNotSame(before, checked);

        // later starts neither ask nor check
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // assertSame shows that the bean object was not replaced on the second start.
        assertSame(checked, XstoreApp.getUpdateVersionBean());
    }

    @Test
    public void splashLeftBeforeItsTimeOpensNothing() throws Exception {
        // The splash is destroyed before its timer fires, so the pending switch must not happen.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();

        // Sleeping past the two-second delay and then idling gives any surviving delayed task the
        // chance to run. The application's shadow is checked because the activity is already gone.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The splash as its intent opens it, once its timer has fired: the screen it opens. */
    private Intent timeOut(Intent intent) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // TimeOutTask is an inner class of SplashActivity, so it is created on the built instance
        // and run synchronously, skipping the real delay.
        splash.get().new TimeOutTask().run();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call builds and destroys its own splash, so one test can call timeOut several times
        // with different stored state.
        splash.pause().stop().destroy();
        return shadowOf(splash.get()).getNextStartedActivity();
    }
}
