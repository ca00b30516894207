/*
 * Feeds push messages straight to the receiver's push and click entry points and checks what it
 * shows or starts. A pushed message becomes a single notification whose tap intent targets the
 * message list and carries the id, url and expiry read from the nested extras string; an empty
 * title falls back to the app's label. A clicked message starts the main screen; with a shop
 * signed in through the rule the intent is also checked for the message fields, flow id and
 * message flag, while signed out only its target is checked.
 */
package com.jd.hyt.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jd.hyt.ServerRule;
import com.jd.hyt.activity.MainNewActivity;
import com.jd.hyt.activity.MessageListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JDMessageReceiverTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A push as the push SDK hands it on: its extras are a JSON string inside the message. */
    private static String push(String title) {
        // extras is itself a JSON string, so its quotes are escaped again inside the outer
        // message; the asserted msgId 7758 comes from inside that inner string.
        return "{\"title\":\"" + title + "\",\"payload\":\"Half price today\",\"flowId\":\"f1\",\"extras\":"
                + "\"{\\\"sxmsgId\\\":\\\"7758\\\",\\\"sxcontent\\\":\\\"https://m.shop.example/sale\\\","
                + "\\\"expiryTime\\\":\\\"2026-12-31\\\",\\\"markType\\\":\\\"1\\\"}\"}";
    }

    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails unless exactly one notification was posted, so each test sees only its own push.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensTheMessages() {
        new JDMessageReceiver().onPushMessage(app, push("Weekend sale"));

        Notification shown = onlyNotification();
        assertEquals("Weekend sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), tap.getComponent().getClassName());
        // The text "7758" arrives as a long extra msgId; sxcontent becomes url and expiryTime
        // becomes overDate.
        assertEquals(7758L, tap.getLongExtra("msgId", 0));
        assertEquals("https://m.shop.example/sale", tap.getStringExtra("url"));
        assertEquals("2026-12-31", tap.getStringExtra("overDate"));
    }

    @Test
    public void pushWithoutTitleIsTitledWithTheAppName() {
        new JDMessageReceiver().onPushMessage(app, push(""));

        // An empty title is replaced by the application label read through the package manager.
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                onlyNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void clickWhileSignedInOpensTheMainScreenWithTheMessage() {
        rule.signIn("shop1");
        new JDMessageReceiver().onClickMessage(app, push("Weekend sale"), 0);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(7758L, main.getLongExtra("msgId", 0));
        assertEquals("https://m.shop.example/sale", main.getStringExtra("url"));
        assertEquals("2026-12-31", main.getStringExtra("overDate"));
        assertEquals("f1", main.getStringExtra("flowId"));
        assertTrue(main.getBooleanExtra("isMsg", false));
    }

    @Test
    public void clickWhileSignedOutOpensTheMainScreen() {
        new JDMessageReceiver().onClickMessage(app, push("Weekend sale"), 0);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
    }
}
