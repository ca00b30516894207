/*
 * Runs with NetApplication as the Robolectric application and checks that its static instance is
 * the running app, that PreferenceHelper stores and reads a flag once it is up, and that cleaning
 * the login status and starting the login activity leave it reporting not logged in.
 */
package com.jd.rx_net_login_lib.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jd.rx_net_login_lib.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class NetApplicationTest {
    @Test
    public void holdsTheAppGivesPreferencesTheirContextAndAnswersLoginHooks() {
        NetApplication app = (NetApplication) RuntimeEnvironment.getApplication();
        assertSame(app, NetApplication.getInstance());

        PreferenceHelper.putBoolean("isAgreement", true);
        assertTrue(PreferenceHelper.getBooleanOr("isAgreement", false));

        assertFalse(app.isLogin());
        app.cleanLoginStatus();
        app.startLoginActivity();
        assertFalse(app.isLogin());
    }
}
