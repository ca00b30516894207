/*
 * Exercises the settings screen against a mock server rule, an event-bus listener and the app's
 * kept version-check result. open() registers the listener, sets the package's version name and
 * starts the screen from a blank caller. Tests then tap rows and check labels, toasts, dialogs,
 * started intents, server requests and the events heard. After each test the listener is
 * unregistered and the kept version result cleared, since both live in static state that would
 * otherwise carry into the next test.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.bean.UpdateVersionBean;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.net.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** What the main screen and the Me tab hear from the screen. */
    public static class Events {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            heard.add(event);
        }
    }

    /**
     * JUnit creates a new test instance per method, so each test starts with an empty list.
     */
    private final Events events = new Events();

    @After
    public void stopListening() throws Exception {
        EventBus.getDefault().unregister(events);
        lastVersionCheck(null);
    }

    /** The answer of the app's last version check, as XstoreApp.checkVersion keeps it. */
    private static void lastVersionCheck(UpdateVersionBean answer) throws Exception {
        // set(null, ...) writes a static field; values set before open() are what the screen reads
        // when built.
        Field kept = XstoreApp.class.getDeclaredField("mUpdateVersionBean");
        kept.setAccessible(true);
        kept.set(null, answer);
    }

    private SettingActivity open() {
        // Registered before the screen is built so events posted while it sets up are not missed.
        EventBus.getDefault().register(events);
        // the version the build gives the app
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.jd.hyt").versionName = "5.2.0";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.start(caller);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private void logOut(SettingActivity screen) {
        // Logging out goes through a confirmation sheet: its title is checked, its item tapped,
        // then the looper idled so posted work runs.
        screen.findViewById(R.id.app_config_logout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("您确认要退出该账号么？", ((TextView) sheet.findViewById(R.id.widget_sheet_title)).getText().toString());
        sheet.findViewById(R.id.widget_sheet_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheVersionAndLogsOutAfterConfirming() throws Exception {
        rule.signIn("shop1");
        UserUtils.saveShopName("小店");
        rule.json("{}");
        SettingActivity screen = open();

        assertEquals("当前版本 5.2.0", ((TextView) screen.findViewById(R.id.app_config_version_num)).getText().toString());
        // With no kept version result the red dot stays hidden and tapping About reports the
        // version as current.
        assertEquals(View.GONE, screen.findViewById(R.id.red_dot).getVisibility());
        screen.findViewById(R.id.setting_about_rl).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        logOut(screen);
        // takeRequest returns the first request the mock server recorded; its functionId query
        // parameter names the quit call.
        RecordedRequest quit = rule.server.takeRequest();
        assertEquals("diqinGw.erpQuit", quit.getRequestUrl().queryParameter("functionId"));
        // Both events arrive, in this order, for a server-backed logout.
        assertEquals(List.of("点击退出登录按钮", "跳转到登录页面"), events.heard);
        // Logging out clears the saved shop name to an empty string.
        assertEquals("", UserUtils.getShopName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensPrivacySettingsThePolicyPagesAndTheCloseAccountNotice() {
        SettingActivity screen = open();

        screen.findViewById(R.id.ly_secret_setting).performClick();
        assertEquals(SecretSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // rows and titles are parallel: each row tap must open a page whose AppToH5Bean title
        // matches the same index.
        int[] rows = {R.id.ly_secret_setting_brief_version, R.id.ly_information_collection,
                R.id.ly_permission_description, R.id.ly_personal_information_sharing};
        String[] titles = {"隐私政策简要版", "个人信息收集清单", "应用权限说明", "个人信息共享清单"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(titles[i], ((AppToH5Bean) page.getSerializableExtra("data")).getTitle());
        }

        screen.findViewById(R.id.ly_close_account).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请您联系您的客户经理或拨打4000000000客服电话", shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button dismisses the close-account notice.
        assertEquals(false, notice.isShowing());
    }

    @Test
    public void anUpgradeTheLastCheckFoundIsHintedAndTappingChecksAgain() throws Exception {
        UpdateVersionBean found = new UpdateVersionBean();
        // A kept result flagging an upgrade shows the red dot and the new-version label.
        found.setIsNeedUpgrade(true);
        lastVersionCheck(found);
        SettingActivity screen = open();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.red_dot).getVisibility());
        assertEquals("发现新版本", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        screen.findViewById(R.id.setting_about_rl).performClick();
        // No toast appears; instead a fresh check replaces the kept object, which assertNotSame
        // detects by identity.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertNotSame(found, XstoreApp.getUpdateVersionBean());
    }

    @Test
    public void aLocalSessionLogsOutWithoutTheServer() {
        // A session set with a null second argument logs out locally.
        LoginHelper.getInstance().setSession("shop1", null);
        SettingActivity screen = open();

        logOut(screen);
        // No request reaches the server, yet the same events are posted and the user is no longer
        // logged in.
        assertEquals(0, rule.server.getRequestCount());
        assertEquals(false, UserUtils.isLogin());
        assertEquals(List.of("点击退出登录按钮", "跳转到登录页面"), events.heard);
        assertTrue(screen.isFinishing());
    }
}
