/*
 * Tests the staff store clock-in screen using ClockIn helpers to grant location, set a position,
 * build a caller, open the started screen and pick photos and causes. The first test follows a new
 * arrival. The status is fetched, a submit without a door photo is refused, and then a submit is
 * rejected twice as too soon, each rejection followed by a cause choice and a resend. The second
 * test opens an existing record and checks it is shown read-only.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.activity.ClockIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffClockInStoresActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void staffArrivalTooSoonAsksTheCauseAndIsSentAgainWithIt() throws Exception {
        // Location permission is granted before the screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ClockIn.LOCATION);
        ClockIn.where(true, "东城路1号门口");
        rule.json("{\"data\":{\"status\":0}}");
        Activity caller = ClockIn.caller();
        StaffClockInStoresActivity.start(caller, ClockIn.shop());
        StaffClockInStoresActivity activity = ClockIn.opened(caller, StaffClockInStoresActivity.class);
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/is/getClockStatus", request.getRequestUrl().encodedPath());
        // The store id travels as the string "7" in the status request body.
        assertTrue(request.getBody().readUtf8().contains("\"store_id\":\"7\""));
        assertEquals("东城店", text(activity, R.id.shop_name_view));
        UserTaps.tap(activity.findViewById(R.id.submit_btn));
        // Without a door photo the submit is stopped with a toast and no request. That is why the
        // next recorded request is the first clock submit.
        assertEquals("请上传门头照片", ShadowToast.getTextOfLatestToast());
        ClockIn.pickPhoto(activity, R.id.shop_photo_imgview_list, folder.newFile("door.png"));
        // Three replies are set in order, two too-soon errors and then success, to match the three
        // clock submits that follow.
        rule.json("{\"status\":500,\"msg\":\"时间间隔太短\"}");
        rule.json("{\"status\":500,\"msg\":\"时间间隔太短\"}");
        rule.json("{\"status\":200}");
        UserTaps.tap(activity.findViewById(R.id.submit_btn));
        // The first submit carries an empty cause. After its too-soon reply, picking option 3
        // resends with that option's text as the cause.
        ClockIn.pickCause(activity, 3, null);
        assertTrue(rule.server.takeRequest().getBody().readUtf8().contains("\"cause\":\"\""));
        assertTrue(rule.server.takeRequest().getBody().readUtf8().contains("\"cause\":\"店内繁忙\""));
        // Option 4 takes typed text, which is sent as the cause of the third submit. The 200 reply
        // to it opens the success screen.
        ClockIn.pickCause(activity, 4, "门店装修中");
        RecordedRequest again = rule.server.takeRequest();
        assertEquals("/is/clock", again.getRequestUrl().encodedPath());
        assertTrue(again.getBody().readUtf8().contains("\"cause\":\"门店装修中\""));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockInSuccessActiivty.class.getName(), success.getComponent().getClassName());
        assertEquals(2, success.getIntExtra("index", 0));
    }

    @Test
    public void aStaffRecordIsShownReadOnly() throws Exception {
        rule.json("{\"data\":{\"address\":\"东城路1号门口\",\"createTime\":\"09:30\",\"leaveTime\":\"10:10\"}}");
        Activity caller = ClockIn.caller();
        // Passing a third argument opens record mode, which loads the detail by the shop fixture's
        // record id "c9" instead of the clock status.
        StaffClockInStoresActivity.start(caller, ClockIn.shop(), 2);
        StaffClockInStoresActivity activity = ClockIn.opened(caller, StaffClockInStoresActivity.class);
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/is/getInternalClockDetail", request.getRequestUrl().encodedPath());
        assertTrue(request.getBody().readUtf8().contains("\"id\":\"c9\""));
        // Both times are shown after their labels, and the remark field is disabled in record
        // mode.
        assertEquals("到店打卡时间:09:30", text(activity, R.id.time_view));
        assertEquals("离店打卡时间:10:10", text(activity, R.id.leave_time_view));
        assertFalse(activity.findViewById(R.id.remark_view).isEnabled());
    }
}
