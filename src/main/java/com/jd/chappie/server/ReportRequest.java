package com.jd.chappie.server;

import android.text.TextUtils;

import com.jd.chappie.common.PatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports patch events of a patch version: POST chappie/patch/report with the events joined by
 * ",". Any answer with HTTP success counts as received.
 */
public class ReportRequest {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private final String events;
    private final int version;

    public ReportRequest(String event, int version) {
        this(new String[]{event}, version);
    }

    public ReportRequest(String[] events, int version) {
        this.events = TextUtils.join(",", events);
        this.version = version;
    }

    public void send(Callback callback) {
        Map<String, String> form = new HashMap<>();
        form.put("patchVersion", String.valueOf(version));
        form.put("events", events);
        form.put("uuid", PatchInfo.deviceUuid == null ? "" : PatchInfo.deviceUuid);
        if (new ServerClient().post("chappie/patch/report", form) != null) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
