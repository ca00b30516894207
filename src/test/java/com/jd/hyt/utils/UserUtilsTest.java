package com.jd.hyt.utils;

import android.app.Application;

import com.jd.hyt.bean.ConmmonLoginInitDataBean;
import com.jd.hyt.diqin.utils.JsonUtils;
import com.jd.rx_net_login_lib.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what NetApplication.attachBaseContext does for the app
        PreferenceHelper.setAppContext(app);
    }

    @Test
    public void keepsWhatTheLoginFlowStoresUntilLogout() throws Exception {
        // LoginWebViewClient.loadShopConfig with a /common/loginInit answer for a user who has
        // picked both labels, then the onboarding audit passing
        ConmmonLoginInitDataBean bean = JsonUtils.fromJson("{\"status\":200,\"data\":{\"isFUtag\":\"1\","
                + "\"isSUtag\":\"1\",\"shopId\":\"88\",\"shopName\":\"Corner shop\"}}", ConmmonLoginInitDataBean.class);
        UserUtils.saveShopId(bean.getData().getShopId());
        UserUtils.saveShopName(bean.getData().getShopName());
        UserUtils.setLoginInitJson(JsonUtils.toJson(bean));
        UserUtils.saveFUtag(bean.getData().getIsFUtag());
        UserUtils.saveSUtag(bean.getData().getIsSUtag());
        UserUtils.setAuditPassed(true);

        // what SplashActivity routes on, and what the screens read back
        assertEquals("1", UserUtils.getUserType());
        assertEquals("1", UserUtils.getUserSubType());
        assertTrue(UserUtils.isAuditPassed());
        assertEquals("88", UserUtils.getShopId());
        assertEquals("Corner shop", JsonUtils.fromJson(UserUtils.getLoginInitData(),
                ConmmonLoginInitDataBean.class).getData().getShopName());

        // SettingActivity's logout
        UserUtils.clearUser(app);

        assertEquals("", UserUtils.getUserType());
        assertEquals("", UserUtils.getUserSubType());
        assertFalse(UserUtils.isAuditPassed());
        assertEquals("", UserUtils.getShopId());
        assertEquals("", UserUtils.getLoginInitData());
        assertFalse(UserUtils.isLogin());
    }
}
