/*
 * Tests application-wide behaviour: SDK start-up gated by the privacy-agreement preference, the
 * result of the version check, and the sign-out with redirect to login when a request is rejected
 * with 401. Preferences and the encryption switch live beyond a single test in the process, so the
 * `@After` method puts them back as a fresh install has them.
 */
package com.jd.hyt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jd.hyt.ServerRule;
import com.jd.hyt.activity.LoginActivityNew;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.netNew.NetEncryptManager;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class XstoreAppTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Robolectric builds the application class named in the manifest; the cast requires that class
     * to be XstoreApp.
     */
    private final XstoreApp app = (XstoreApp) RuntimeEnvironment.getApplication();

    /** Preferences outlive a test in this process: leave them as a new install has them. */
    @After
    public void newInstallState() {
        // All three resets are needed: the agreement flag, the stored remote config, and the
        // encryption switch that an earlier test may have turned on.
        PreferenceHelper.putBoolean("isAgreement", false);
        app.getSharedPreferences("jd_mobile_config", 0).edit().clear().commit();
        NetEncryptManager.getInstance().setEncryptEnabled(false);
    }

    @Test
    public void sdksStartOnlyOnceThePrivacyTermsAreAgreed() {
        // the remote config asks for encrypted requests; the config listener of initSdk applies it
        // each time a screen comes to the front
        app.getSharedPreferences("jd_mobile_config", 0).edit().putString("jdhytInit/config", "{\"encrypt\":\"1\"}").commit();

        // Before agreement, `initSdk` does not register what applies the config, so even a resumed
        // screen leaves encryption off.
        PreferenceHelper.putBoolean("isAgreement", false);
        app.initSdk();
        // `setup()` drives the activity through to resumed, which is when the config gets its
        // chance to apply.
        Robolectric.buildActivity(LoginActivityNew.class).setup();
        assertFalse(NetEncryptManager.getInstance().isEncryptEnabled());

        PreferenceHelper.putBoolean("isAgreement", true);
        app.initSdk();
        Robolectric.buildActivity(LoginActivityNew.class).setup();
        assertTrue(NetEncryptManager.getInstance().isEncryptEnabled());
    }

    @Test
    public void upgradeCheckWithNoNewVersionLeavesTheUpgradeFlagOff() {
        // No response is queued here, and the test expects the stored bean to say no upgrade is
        // needed.
        XstoreApp.checkVersion(true);

        assertFalse(XstoreApp.getUpdateVersionBean().getIsNeedUpgrade());
    }

    @Test
    public void rejectedSessionSignsOutAndOpensTheLogin() {
        rule.signIn("pin-1");
        // A user type of "1" is saved, so the sign-out can be seen clearing it to "".
        UserUtils.saveFUtag("1");
        rule.server.enqueue(new MockResponse().setResponseCode(401));

        // `test()` subscribes and so fires the request; the 401 answer triggers the sign-out and
        // the login launch.
        RetrofitManager.create3(ApiService.class, "").checkWhiteList("d").test();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertFalse(UserUtils.isLogin());
        assertEquals("", UserUtils.getUserType());

        // signed out now: a further rejection opens nothing more
        rule.server.enqueue(new MockResponse().setResponseCode(401));
        // The same 401 while signed out must start no further activity.
        RetrofitManager.create3(ApiService.class, "").checkWhiteList("d").test();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
