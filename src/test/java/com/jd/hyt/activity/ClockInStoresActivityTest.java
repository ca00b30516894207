/*
 * Tests the store clock-in screen. open enters through startClockIn for state -1 or
 * startClockInWithState for a record's state, and sets the ServerRule answer first so the opening
 * status or detail request gets it. The tests cover the opening view, an arrival sent with photo
 * and place, the order of arrival checks, the departure view, a read-only record, a retry with a
 * picked cause, and the photo delete mark. Requests are taken in order with takeRequest, so a test
 * drains the opening request before the one it checks.
 */
package com.jd.hyt.activity;

import static com.jd.hyt.activity.ClockIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.UserTaps;
import com.jd.hyt.bean.ClockInShopListBean;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClockInStoresActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opened from a store list (state -1) or from a record (its clock state). */
    private ClockInStoresActivity open(int state, String answer) {
        rule.json(answer);
        Activity caller = ClockIn.caller();
        // A negative state means a fresh clock-in from a store list; any other value reopens a
        // record in that state.
        if (state < 0) {
            ClockInStoresActivity.startClockIn(caller, ClockIn.shop());
        } else {
            ClockInStoresActivity.startClockInWithState(caller, ClockIn.shop(), state);
        }
        return ClockIn.opened(caller, ClockInStoresActivity.class);
    }

    @Test
    public void showsTheStoreItsArrivalStateAndItsRecords() throws Exception {
        ClockInStoresActivity activity = open(-1, "{\"data\":{\"status\":0}}");
        // Status 0 means not yet arrived: the door photo block shows and the store photo block
        // stays hidden.
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/gc/getClockStatus", request.getRequestUrl().encodedPath());
        assertTrue(request.getBody().readUtf8().contains("\"store_id\":\"7\""));
        assertEquals("东城店", text(activity, R.id.shop_name_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.door_image_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_image_layout).getVisibility());
        // The record link should list only this store (shopId 7) without search; the default of
        // true makes the false check meaningful.
        UserTaps.tap(activity.findViewById(R.id.card_record));
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(7, records.getIntExtra("shopId", -1));
        assertFalse(records.getBooleanExtra("isSearch", true));
    }

    @Test
    public void arrivalWithPhotoAndPlaceIsSentAndOpensTheSuccessPage() throws Exception {
        // Permission and a fix with an address are set before open, so the submit passes every
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ClockIn.LOCATION);
        ClockIn.where(true, "东城路1号门口");
        ClockInStoresActivity activity = open(-1, "{\"data\":{\"status\":0}}");
        ClockIn.pickPhoto(activity, R.id.shop_photo_imgview_list, folder.newFile("door.png"));
        // The answer for the clock request that the submit sends.
        rule.json("{\"status\":200}");
        UserTaps.tap(activity.findViewById(R.id.submit_btn));
        // Drains the opening status request so the next take is the clock request.
        rule.server.takeRequest();
        RecordedRequest clock = rule.server.takeRequest();
        assertEquals("/gc/clock", clock.getRequestUrl().encodedPath());
        JSONObject body = new JSONObject(clock.getBody().readUtf8());
        // The door image name sent ends with the picked file's name followed by .jpg.
        assertTrue(body.getString("doorImg").endsWith("_door.png.jpg"));
        // Joined into one string so a single assert shows every field: type 0 for arrival, store
        // 7, the lat and lng from ClockIn.where, and the address from the fix's extras.
        assertEquals("0 7 39.9 116.4 东城路1号门口", body.getInt("type") + " " + body.getString("store_id") + " "
                + body.getDouble("lat") + " " + body.getDouble("lng") + " " + body.getString("address"));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockInSuccessActiivty.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("index", 0));
        assertEquals(7, ((ClockInShopListBean.DataBeanX.DataBean) success.getSerializableExtra("dataBean")).getStoreId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrivalChecksPhotoThenPermissionThenLocationThenAddress() throws Exception {
        ClockIn.where(false, null);
        ClockInStoresActivity activity = open(-1, "{\"data\":{\"status\":0}}");
        View submit = activity.findViewById(R.id.submit_btn);
        UserTaps.tap(submit);
        assertEquals("请上传门头照片", ShadowToast.getTextOfLatestToast());
        ClockIn.pickPhoto(activity, R.id.shop_photo_imgview_list, folder.newFile("door.png"));
        // With permission denied, the dialog message should mention location info.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ClockIn.LOCATION);
        UserTaps.tap(submit);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("位置信息"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ClockIn.LOCATION);
        UserTaps.tap(submit);
        // Permission granted but providers off should open the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ClockIn.where(true, null);
        UserTaps.tap(submit);
        // Providers on but no fix with an address should end in the failure toast.
        assertEquals("获取地理位置失败,请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.getRequestCount());
    }

    @Test
    public void departureShowsTheArrivalAndAsksForAGroupPhoto() {
        // Status 1 means already arrived: the arrival address, time and visitLog are shown, and
        // the screen now waits for departure.
        ClockInStoresActivity activity = open(-1,
                "{\"data\":{\"status\":1,\"address\":\"东城路1号门口\",\"time\":\"09:30\",\"visitLog\":\"补货\"}}");
        assertEquals("到店打卡地点:东城路1号门口", text(activity, R.id.clock_place_view));
        assertEquals("到店打卡时间:09:30", text(activity, R.id.time_view));
        assertEquals("补货", text(activity, R.id.remark_view));
        assertEquals("到店打卡成功", text(activity, R.id.submit_btn));
        // Departure needs a store group photo, so check_btn without one only shows the toast.
        UserTaps.tap(activity.findViewById(R.id.check_btn));
        assertEquals("请上传门店合影照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedRecordIsShownReadOnly() throws Exception {
        // State 2 reopens a finished record: the detail request is keyed by card id c9, and the
        // record's leaveTime is shown.
        ClockInStoresActivity activity = open(2, "{\"data\":{\"address\":\"东城路1号门口\",\"createTime\":\"09:30\","
                + "\"leaveTime\":\"10:10\"}}");
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("/gc/getClockDetail", request.getRequestUrl().encodedPath());
        assertTrue(request.getBody().readUtf8().contains("\"id\":\"c9\""));
        assertEquals("离店打卡时间:10:10", text(activity, R.id.leave_time_view));
        // The record is read-only: the remark cannot be edited and the buttons are hidden; back
        // closes the screen.
        assertFalse(activity.findViewById(R.id.remark_view).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_layout).getVisibility());
        UserTaps.tap(activity.findViewById(R.id.go_back_btn));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrivalTooSoonIsSentAgainWithThePickedCause() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ClockIn.LOCATION);
        ClockIn.where(true, "东城路1号门口");
        ClockInStoresActivity activity = open(-1, "{\"data\":{\"status\":0}}");
        ClockIn.pickPhoto(activity, R.id.shop_photo_imgview_list, folder.newFile("door.png"));
        // Two answers in order: the first clock is refused with status 500, then the retry
        // succeeds.
        rule.json("{\"status\":500,\"msg\":\"时间间隔太短\"}");
        rule.json("{\"status\":200}");
        UserTaps.tap(activity.findViewById(R.id.submit_btn));
        // The refusal should open the cause picker; row 1 is chosen with no typed text.
        ClockIn.pickCause(activity, 1, null);
        rule.server.takeRequest();
        rule.server.takeRequest();
        // Status request, the refused clock, then this retry carrying the chosen cause.
        RecordedRequest again = rule.server.takeRequest();
        assertEquals("/gc/clock", again.getRequestUrl().encodedPath());
        assertTrue(again.getBody().readUtf8().contains("\"cause\":\"客户合作意愿差\""));
    }

    @Test
    public void aPhotosDeleteMarkTappedTwiceQuicklyRemovesItOnce() throws Exception {
        ClockInStoresActivity activity = open(-1, "{\"data\":{\"status\":0}}");
        ClockIn.pickPhoto(activity, R.id.shop_photo_imgview_list, folder.newFile("door.png"));
        RecyclerView grid = activity.findViewById(R.id.shop_photo_imgview_list);
        View delete = UserTaps.row(grid, 0).findViewById(R.id.iv_delete);
        // Two direct clicks skip UserTaps.tap's reset of the ClickUtils last tap time, so they
        // land inside the double-tap window; row 0's delete mark should end up hidden.
        delete.performClick();
        delete.performClick();
        assertEquals(View.GONE, UserTaps.row(grid, 0).findViewById(R.id.iv_delete).getVisibility());
    }
}
