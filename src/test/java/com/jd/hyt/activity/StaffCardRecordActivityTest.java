/*
 * Checks that the clock-in record screen, started through its startWithShop helper, posts the shop
 * id to /is/clocklog and lists each returned record. A bare Activity acts as the caller so the
 * intent the helper builds can be captured and used to build the real screen.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.hyt.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaffCardRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheShopsClockInRecords() throws Exception {
        rule.json("{\"data\":{\"data\":[{\"dt\":\"2020-01-02\",\"name\":\"东城店\",\"id\":\"1\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Shop id 7 is passed as an int and shows up as a JSON number in the POST body.
        StaffCardRecordActivity.startWithShop(caller, 7, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        StaffCardRecordActivity activity = Robolectric.buildActivity(StaffCardRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/is/clocklog", request.getRequestUrl().encodedPath());
        // readUtf8 consumes the request body buffer, so the body can be read only once per
        // recorded request.
        assertTrue(request.getBody().readUtf8().contains("\"shop_id\":7"));
        RecyclerView list = activity.findViewById(com.jd.hyt.R.id.recycle_view);
        // The list must be measured and laid out before it has a child to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Each record row is a single TextView holding the name and dt joined by a space.
        assertEquals("东城店 2020-01-02", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
