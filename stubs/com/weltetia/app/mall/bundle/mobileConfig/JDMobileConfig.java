// Stand-in for JDMobileConfig (com.weltetia.app.mall.bundle.mobileConfig, remote app configuration
// service): serves the configuration kept on the device, a SharedPreferences file "jd_mobile_config"
// holding under "<namespace>/<config>" a JSON object of string values; no configuration server is
// reached, so forceCheckUpdate only tells the listeners to read again.
package com.weltetia.app.mall.bundle.mobileConfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JDMobileConfig {
    private static final JDMobileConfig INSTANCE = new JDMobileConfig();
    private final List<JDMoblieConfigListener> listeners = new CopyOnWriteArrayList<>();
    private volatile SharedPreferences store;

    public static JDMobileConfig getInstance() {
        return INSTANCE;
    }

    public void init(Builder builder) {
        store = builder.context.getSharedPreferences("jd_mobile_config", Context.MODE_PRIVATE);
    }

    public void registerListener(JDMoblieConfigListener listener) {
        listeners.add(listener);
    }

    /** The values of one configuration, null when it is not there (or before init). */
    public Map<String, String> getConfigs(String namespace, String config) {
        SharedPreferences current = store;
        String json = current == null ? null : current.getString(namespace + "/" + config, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> values = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.getString(key));
            }
            return values;
        } catch (JSONException damaged) {
            return null;
        }
    }

    public void forceCheckUpdate() {
        for (JDMoblieConfigListener listener : listeners) {
            listener.onConfigUpdate();
        }
    }

    public static class Builder {
        private final Context context;
        private String appId;
        private String uuid;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }
}
