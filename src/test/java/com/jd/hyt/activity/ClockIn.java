/*
 * Static helpers shared by the clock-in screen tests: a sample store, a bare caller activity, and
 * opening whatever screen that caller started. It also sets the location providers and last fix,
 * and answers the photo and cause pickers. A test usually makes a caller, calls the screen's
 * static start method, then opened. It then calls where, pickPhoto or pickCause as its flow needs,
 * after the screen has started the picker being answered.
 */
package com.jd.hyt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.hyt.UserTaps;
import com.jd.hyt.adapter.ClockInStoreAdapter;
import com.jd.hyt.bean.ClockInShopListBean;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the clock-in screens' tests share: the store a list hands over, the place, a picked photo, a picked cause. */
final class ClockIn {
    /**
     * Fine and coarse location, granted or denied together by the tests.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A new bean on each call; store id 7 and card id c9 are the values tests look for in requests
     * and intents.
     */
    static ClockInShopListBean.DataBeanX.DataBean shop() {
        ClockInShopListBean.DataBeanX.DataBean shop = new ClockInShopListBean.DataBeanX.DataBean();
        shop.setName("东城店");
        shop.setShopaddressdetail("东城路1号");
        shop.setPhone("13800000000");
        shop.setStoreId(7);
        shop.setCardId("c9");
        return shop;
    }

    /**
     * A plain Activity, set up only so a screen's static starter has something to call
     * startActivity on.
     */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the caller just started, opened with the caller's intent. */
    static <T extends Activity> T opened(Activity caller, Class<T> screen) {
        // Reads the next started intent recorded on the caller, so it must run right after the
        // start call.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idles the main looper so responses to the opening request reach the views before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Location providers on or off; with an address, the device's last fix carries it. */
    static void where(boolean on, String address) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        // Both providers are switched together.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        if (address != null) {
            // The fix carries latitude 39.9 and longitude 116.4, and the address in its extras,
            // which the arrival test expects in the clock request body.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            Bundle extras = new Bundle();
            extras.putString("address", address);
            fix.setExtras(extras);
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /** Taps the photo grid, answers the picker with an image file, waits for its compression. */
    static void pickPhoto(Activity activity, int listId, File photo) throws Exception {
        // Writes a real 8 by 8 PNG so the picked file is an image that can be decoded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        RecyclerView list = activity.findViewById(listId);
        // Tapping row 0 of the photo grid starts the picker for result; its intent is read back
        // next.
        UserTaps.tap(UserTaps.row(list, 0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked file's path goes back in the path extra of an OK result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Polls up to 300 times, 10 ms apart (about 3 s), until the adapter holds an image path,
        // idling the main looper each round so work posted back after compression runs; on timeout
        // it returns without failing.
        for (int i = 0; i < 300 && ((ClockInStoreAdapter) list.getAdapter()).getImagePaths().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Answers the cause picker the screen opened: taps a cause and, for the remark cause, types its text. */
    static void pickCause(Activity activity, int row, String typed) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ClockCauseDialogActivity.class.getName(), picker.getComponent().getClassName());
        ClockCauseDialogActivity causes = Robolectric.buildActivity(ClockCauseDialogActivity.class, picker).setup().get();
        // The cause list is taken as the first child of the dialog activity's content view.
        ListView list = (ListView) ((ViewGroup) causes.findViewById(android.R.id.content)).getChildAt(0);
        // row is passed as both position and id.
        list.performItemClick(null, row, row);
        if (typed != null) {
            // Only for the remark cause: its text goes into the alert's view, taken as an
            // EditText, and the positive button confirms it.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            UserTaps.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        // Hands the cause screen's result back to the clock-in screen as if the picker had
        // finished.
        shadowOf(activity).receiveResult(picker, shadowOf(causes).getResultCode(), shadowOf(causes).getResultIntent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
