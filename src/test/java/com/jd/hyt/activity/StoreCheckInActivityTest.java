/*
 * Robolectric tests of the store check-in form. Tapping the area field shows a dialog and a toast
 * saying areas are unavailable. The location field first asks for coarse location permission and,
 * once it is granted, opens the map search for a result whose place name fills the field. The
 * commit button turns on only when every field in FIELDS holds text, and a tap on it then shows a
 * toast that onboarding is unavailable.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.hyt.R;
import com.jd.hyt.ServerRule;
import com.jd.hyt.map.PoiInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreCheckInActivityTest {
    /** The form's fields in the order the commit check reads them (the photo starts filled). */
    private static final int[] FIELDS = {R.id.store_name_input, R.id.store_location_tv, R.id.store_contact_input,
            R.id.store_area_select_tv, R.id.store_contact_phone_input, R.id.store_address_input,
            R.id.store_recommend_input, R.id.store_recommend_phone_input};

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly created,
     * started and resumed screen.
     */
    private final StoreCheckInActivity screen = Robolectric.buildActivity(StoreCheckInActivity.class).setup().get();

    /** The form is checked again on a layout pass, as the keyboard coming or going makes one. */
    private boolean canCommit() {
        screen.findViewById(R.id.store_scroll).requestLayout();
        // Idling the main looper runs the queued layout pass, so the form has been checked again
        // before the button's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.check_in_commit_btn).isEnabled();
    }

    @Test
    public void areaPickerSaysAreasAreUnavailableAndTheMapPlaceFillsTheLocation() {
        screen.findViewById(R.id.store_area_select_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("地区列表暂不可用", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadow = shadowOf(screen);
        // Without the permission, this tap only requests it and starts nothing.
        screen.findViewById(R.id.store_location_tv).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // After the grant, the same tap starts the map search for a result.
        screen.findViewById(R.id.store_location_tv).performClick();
        ShadowActivity.IntentForResult map = shadow.getNextStartedActivityForResult();
        assertEquals(SearchMapPosActivity.class.getName(), map.intent.getComponent().getClassName());
        assertEquals("", map.intent.getStringExtra("city"));

        // Built through Gson, so only the name is set on the place.
        PoiInfoBean poi = new Gson().fromJson("{\"name\":\"东城广场\"}", PoiInfoBean.class);
        // Delivers the result to the request matching this intent, as if the map screen had
        // finished with the place.
        shadow.receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("poi", poi));
        assertEquals("东城广场", ((TextView) screen.findViewById(R.id.store_location_tv)).getText().toString());
    }

    @Test
    public void commitWaitsForEveryFieldInTurnThenSaysOnboardingIsUnavailable() {
        assertFalse(canCommit());
        for (int id : FIELDS) {
            ((EditText) screen.findViewById(id)).setText("x");
        }
        assertTrue(canCommit());
        // Empties one field at a time while the others stay filled, so each field is shown to
        // block the commit on its own; the field's resource name is the failure message.
        for (int id : FIELDS) {
            EditText field = screen.findViewById(id);
            field.setText("");
            assertFalse(screen.getResources().getResourceEntryName(id), canCommit());
            // Refilling it before the next pass keeps exactly one field empty per check.
            field.setText("x");
        }
        assertTrue(canCommit());
        screen.findViewById(R.id.check_in_commit_btn).performClick();
        assertEquals("门店入驻暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
