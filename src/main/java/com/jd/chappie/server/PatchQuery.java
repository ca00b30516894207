/*
 * Builds the query from the app version, channel, device id, user id and installed patch version.
 * It sends the query synchronously through ServerClient and turns the JSON answer into a call on
 * the callback.
 */
package com.jd.chappie.server;

import android.text.TextUtils;

import com.jd.chappie.Chappie;
import com.jd.chappie.common.PatchInfo;
import com.jd.chappie.common.version.PatchErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the newest patch of this app version: GET chappie/patch/query, answered with
 * {"code":0,"data":{"patchVersion":..,"url":..,"md5":..}}, data absent when there is none.
 */
public class PatchQuery {
    public interface Callback {
        /** patchVersion 0 when the server has no patch. */
        void onResult(int patchVersion, String url, String md5);

        void onFailure();
    }

    public void execute(Callback callback) {
        // Every null value is sent as an empty string, so each parameter is present. ServerClient
        // then signs this map by adding appKey, t and sign to it.
        Map<String, String> params = new HashMap<>();
        android.util.Pair<String, Integer> version = PatchErrorCodes.getVersionPair();
        params.put("versionName", version == null ? "" : version.first);
        params.put("versionCode", version == null ? "" : String.valueOf(version.second));
        params.put("channel", PatchInfo.appChannel == null ? "" : PatchInfo.appChannel);
        params.put("uuid", PatchInfo.deviceUuid == null ? "" : PatchInfo.deviceUuid);
        params.put("userId", PatchInfo.userId == null ? "" : PatchInfo.userId);
        params.put("patchVersion", String.valueOf(Chappie.getPatchVersion()));
        // Blocks until the answer arrives or the call times out, so execute must run off Android's
        // main thread.
        String answer = new ServerClient().get("chappie/patch/query", params);
        if (TextUtils.isEmpty(answer)) {
            callback.onFailure();
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            // A missing code reads as -1, so an answer without one fails like any non-zero code.
            if (json.optInt("code", -1) != 0) {
                callback.onFailure();
                return;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                callback.onResult(0, null, null);
            } else {
                // If data lacks patchVersion, url or md5, a JSONException is thrown and the
                // callback gets onFailure instead of a partial result.
                callback.onResult(data.getInt("patchVersion"), data.getString("url"), data.getString("md5"));
            }
        } catch (JSONException e) {
            callback.onFailure();
        }
    }
}
