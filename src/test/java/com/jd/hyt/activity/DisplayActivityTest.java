/*
 * Tests the second splash, which receives the launch data in its intent and picks the next screen.
 * With a launch ad and a signed-in user it waits the ad's show_time in real seconds before opening
 * the main screen. Without an ad it goes straight to login when signed out, and on the first run
 * it clears the first-time flag. The mock server answers any prefetch at once so it does not hold
 * up the flow.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.DisPlayDataBean;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The home-data prefetch gets a quick "not found". */
    @Before
    public void prefetchAnswersNotFound() {
        // An empty QueueDispatcher with fail-fast set answers at once; without fail-fast, a
        // request would block waiting for a queued reply.
        QueueDispatcher answers = new QueueDispatcher();
        answers.setFailFast(true);
        rule.server.setDispatcher(answers);
    }

    /** The second splash, handed the launch data (here the launch ad, as JSON) the way MainNewActivity gets it. */
    private DisplayActivity launch(String display) {
        // The JSON is parsed into the launch-data bean and passed as a Serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("disPlayDataBean", new Gson().fromJson(display, DisPlayDataBean.class));
        return Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
    }

    @Test
    public void theLaunchAdStaysItsSecondsThenASignedInUserGoesToTheMainScreen() throws Exception {
        // Marks the first run as done, so the ad path is the one under test.
        PreferenceHelper.putBoolean("isFirstTime", false);
        rule.signIn("pin-1");
        long launched = System.currentTimeMillis();
        DisplayActivity splash = launch("{\"coopenDisPlayBean\":{\"data\":{\"imageUrl\":\""
                + rule.server.url("/ad.png") + "\",\"show_time\":2}}}");

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Polls in real time for up to 30 s, idling the looper every 50 ms, because the ad delay
        // runs on the wall clock and looper idling alone does not advance it.
        for (long end = launched + 30000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // show_time 2 means the next screen opens no sooner than 2000 ms after launch.
        assertTrue(System.currentTimeMillis() - launched >= 2000);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The launch data is forwarded to the main screen.
        assertNotNull(next.getSerializableExtra("disPlayDataBean"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAnAdTheFirstRunGoesToLoginAndLaterRunsGoThereWhenSignedOut() {
        DisplayActivity first = launch("{}");
        Intent login = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        // Login is started as a new task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // getBooleanOr defaults to true here, so false shows the screen wrote the flag on this
        // first run.
        assertFalse(PreferenceHelper.getBooleanOr("isFirstTime", true));
        assertTrue(first.isFinishing());

        // A later run, still signed out and still without an ad, also goes to login.
        DisplayActivity later = launch("{}");
        assertEquals(LoginActivityNew.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
