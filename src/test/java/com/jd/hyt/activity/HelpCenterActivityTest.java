/*
 * Covers the help center: the question tabs and their paged lists, the question detail screen, and
 * the account manager, hotline and online chat entries. answerHelp installs a dispatcher that
 * answers by path, so responses do not depend on the order the screen sends its requests. The
 * manager entry's behaviour depends on sign-in, the stored user type code, the contact fields
 * returned and the local hour. clockAt fakes the hour by shifting the default time zone, and
 * restore() puts the zone back and clears the user after each test.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.bean.AppToH5Bean;
import com.jd.hyt.h5.WebViewActivity;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.util.PreferenceHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Two tabs (ids 3 and 5), two pages of one question per tab, and the contact numbers. */
    private void answerHelp(final String tels) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body;
                if (path.startsWith("/help/getHelpTypes")) {
                    body = "{\"status\":200,\"data\":[{\"typeName\":\"账户\",\"id\":3},{\"typeName\":\"订单\",\"id\":5}]}";
                } else if (path.startsWith("/help/getTels")) {
                    body = "{\"status\":200,\"data\":" + tels + "}";
                } else if (path.startsWith("/help/getList")) {
                    // The question text echoes the tab id and the page number, so tab 5 page 2
                    // gives "Q5-2" and each assertion can tell which request filled a row.
                    String type = request.getRequestUrl().queryParameter("helpTypeId");
                    String page = request.getRequestUrl().queryParameter("pageNo");
                    // totalPage 2 allows exactly one more page to load per tab.
                    body = "{\"status\":200,\"data\":{\"totalPage\":2,\"data\":[{\"question\":\"Q" + type + "-" + page
                            + "\",\"answer\":\"A" + type + "\",\"updateTime\":\"2021-03-01\"}]}}";
                } else {
                    // Any path the screen is not expected to call gets a 404.
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    /**
     * Idles the looper once after setup, which delivers the answers to the opening requests before
     * the caller reads the screen.
     */
    private HelpCenterActivity open() {
        Intent intent = new Intent().putExtra("title", "在线客服");
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lays the list out first so the holder at the position exists.
     */
    private static String question(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.question_view)).getText().toString();
    }

    private static void pullUp(TwinklingRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        // A drag from y 1000 up to y 0 is an upward pull, which the refresh layout takes as a
        // request for the next page.
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Puts the local clock at the given hour of the day (whatever the day). */
    private static void clockAt(int hour) {
        // Finds the UTC offset that makes the current local time land on the given hour.
        // System.currentTimeMillis() % dayMs is the UTC time of day. Example: at UTC 10:00 with
        // hour 3, floorMod(3h − 10h, 24h) gives 17h; that is over 12h, so −7h is used, and local
        // time reads 03:00. Folding into ±12h keeps the offset in the range of real zones.
        long dayMs = 24 * 3600_000L;
        long offset = Math.floorMod(hour * 3600_000L - System.currentTimeMillis() % dayMs, dayMs);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMs / 2 ? offset - dayMs : offset), "T"));
    }

    @After
    public void restore() {
        // The default time zone is shared by the whole JVM, so a fake zone left in place would
        // leak into later tests.
        TimeZone.setDefault(zone);
        UserUtils.clearUser(null);
    }

    /**
     * Captured when the instance is built, before any test changes the zone; JUnit builds a new
     * instance for each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    private String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void tabsPagedQuestionsAndOneAnswer() {
        answerHelp("{\"customerServiceTel\":\"4001234567\"}");
        HelpCenterActivity activity = open();

        LinearLayout tabs = activity.findViewById(R.id.class_layout);
        // One radio button per help type returned.
        assertEquals(2, tabs.getChildCount());
        assertEquals("订单", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.problem_list);
        // The first tab, id 3, loads its page 1 on opening.
        assertEquals("Q3-1", question(list, 0));

        // Switching to tab 5 loads its page 1, and the pull then appends page 2, so the list holds
        // two rows.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pullUp((TwinklingRefreshLayout) activity.findViewById(R.id.refresh_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Q5-2", question(list, 1));

        assertEquals(5, rule.server.getRequestCount()); // tabs, tels, tab 3 page 1, tab 5 pages 1 and 2
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        HelpCenterDetailActivity shown = Robolectric.buildActivity(HelpCenterDetailActivity.class, detail).setup().get();
        // The detail screen shows the question with a question mark appended.
        assertEquals("Q5-2?", ((TextView) shown.findViewById(R.id.titels_view)).getText().toString());
        assertEquals("A5", ((TextView) shown.findViewById(R.id.contents_view)).getText().toString());
        assertEquals("2021-03-01", ((TextView) shown.findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void accountManagerCallsInWorkingHoursOnly() {
        answerHelp("{\"managerTel\":\"13800001111\",\"customerServiceTel\":\"4001234567\"}");
        rule.signIn("shop1");
        HelpCenterActivity activity = open();

        // At 03:00 the manager entry only shows a message dialog, with no number.
        clockAt(3);
        activity.findViewById(R.id.home_center_manger).performClick();
        assertEquals("抱歉，现在为非工作时间", latestDialogMessage());

        // At noon the dialog shows the manager number, and its positive button starts a dial
        // intent with a tel: URI.
        clockAt(12);
        activity.findViewById(R.id.home_center_manger).performClick();
        assertEquals("13800001111", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:13800001111", shadowOf(activity).getNextStartedActivity().getDataString());

        // The hotline entry dials at once, with no dialog.
        activity.findViewById(R.id.home_center_phone).performClick();
        assertEquals("tel:4001234567", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void accountManagerQrForShopTypesAndNoticeWithoutOne() {
        // With user type code 100071 and a qrCodeUrl in the answer, the manager entry opens the QR
        // code screen instead of the call dialog.
        PreferenceHelper.putString("user_type_code", "100071"); // as the sign-in flow leaves it
        rule.signIn("shop1");
        answerHelp("{\"managerTel\":\"13800001111\",\"qrCodeUrl\":\"http://img.test/qr.png\"}");
        HelpCenterActivity activity = open();
        activity.findViewById(R.id.home_center_manger).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerManagerQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("http://img.test/qr.png", qr.getStringExtra("qrCodeUrl"));

        // A new dispatcher whose answer has no QR URL; with the same type code the entry then
        // shows the notice dialog instead.
        answerHelp("{\"managerTel\":\"13800001111\"}");
        // A fresh screen is opened so it loads the new answer.
        activity = open();
        activity.findViewById(R.id.home_center_manger).performClick();
        assertEquals("啊哦~该门店未绑定客户经理联系方式,详情请联系400电话", latestDialogMessage());
    }

    @Test
    public void onlineChatNeedsSignInThenOpensTheChatPage() {
        answerHelp("{}");
        HelpCenterActivity activity = open();
        // While signed out, the chat entry sends the user to the login screen.
        activity.findViewById(R.id.home_center_online).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        rule.signIn("shop1");
        activity.findViewById(R.id.home_center_online).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Once signed in, the same entry opens the web view with the chat page passed as an
        // AppToH5Bean in the "data" extra.
        assertTrue(((AppToH5Bean) web.getSerializableExtra("data")).getUrl().startsWith("https://chat.shop.example/"));
    }
}
