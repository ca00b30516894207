/*
 * Robolectric tests of the older main screen, each run against a mock server that answers every
 * call with a not-found reply. A signed-in user gets the home page with working scan and profile
 * buttons, and a signed-out user is sent to the login screen on every resume. Each
 * getNextStartedActivity call takes one started intent off the shadow's queue, so consecutive
 * asserts see consecutive launches.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;

import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void callsAnswerNotFound() {
        // With fail-fast on and nothing queued, a QueueDispatcher answers at once with a 404
        // instead of blocking, so any request the screen makes ends in failure without stalling
        // the test.
        QueueDispatcher answers = new QueueDispatcher();
        answers.setFailFast(true);
        rule.server.setDispatcher(answers);
    }

    @Test
    public void aSignedInUserSeesTheHomeWithScanAndProfile() {
        rule.signIn("pin-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A signed-in user must not be redirected when the screen opens; this also leaves the
        // start queue empty for the tap checks below.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("首页", ((TextView) main.findViewById(R.id.base_navigation_title)).getText().toString());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));

        UserTaps.tap(main.findViewById(R.id.base_navigation_left_btn));
        // Each tap starts one activity, and popping it here means the next assert sees only what
        // the second tap started.
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserTaps.tap(main.findViewById(R.id.navigation_right_btn));
        assertEquals(PersonalMeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedOutUserIsSentToLoginOnEveryResume() {
        // setup() resumes once and the extra pause().resume() resumes again, so two login launches
        // are expected, one per resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The second pop proves the second resume sent the user to login again.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
