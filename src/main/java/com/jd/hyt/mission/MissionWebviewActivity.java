/*
 * Adds album, camera and location requests to the web screen and routes their results back into
 * the page. An album request stores the asking slot's index, opens the photo picker, and is
 * answered in onActivityResult under REQUEST_ALBUM. A camera request goes to the inherited
 * permission check. A location request registers this activity as listener, keeps only the first
 * fix, and sends latitude and longitude to the page.
 */
package com.jd.hyt.mission;

import android.content.Intent;

import com.jd.hyt.activity.SelectPhotoActivity;
import com.jd.hyt.h5.AppFunctionModel;
import com.jd.hyt.h5.WebViewActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task web page: the web screen, plus the bridge calls a task page makes on it (AppFunctionModel
 * function types 11-13). A picked photo's path and the location go back to the page through the
 * bridge's callJs (fetchPhotoCallBack, fetchGpsCallBack); a camera photo takes the web screen's
 * own upload path.
 */
public class MissionWebviewActivity extends WebViewActivity implements TencentLocationListener {

    /**
     * Request code that onActivityResult uses to keep album results here rather than passing them
     * to the parent screen.
     */
    private static final int REQUEST_ALBUM = 11;

    /**
     * Index of the page slot that asked for the album, sent back with the path so the page knows
     * where the photo belongs; a second openAlbum before the first returns overwrites it.
     */
    private int albumIndex;

    public void openAlbum(int index) {
        albumIndex = index;
        SelectPhotoActivity.start(this, false, REQUEST_ALBUM);
    }

    public void openCamera(int index) {
        checkCameraPermission(index);
    }

    public void fetchGps() {
        // The listener is this activity, so the fix arrives in onLocationChanged.
        TencentLocationManager.getInstance(this).requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ALBUM) {
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("path") != null) {
                new AppFunctionModel(this).callJs(1, null, data.getStringExtra("path"), albumIndex);
            }
            // Album results end here, cancelled or not; the return keeps request code 11 out of
            // the parent's handler.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Updates are removed before the result is checked, so one fetchGps gives at most one
        // reply, even when the fix fails.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        // An empty or failed fix sends nothing to the page.
        if (location == null || error != TencentLocation.ERROR_OK) {
            return;
        }
        try {
            JSONObject gps = new JSONObject();
            // Coordinates go as strings, e.g. latitude 39.9 becomes "39.9".
            gps.put("lat", String.valueOf(location.getLatitude()));
            gps.put("lng", String.valueOf(location.getLongitude()));
            // Type 2 with index 0 carries the GPS object, where the album reply uses type 1 with
            // the stored index.
            new AppFunctionModel(this).callJs(2, null, gps, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the manager no longer calls back into a destroyed activity.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }
}
