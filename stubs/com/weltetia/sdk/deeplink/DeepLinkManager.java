// Stand-in for the JD deep-link SDK: the app's own screens read their links from the intent; the SDK
// has no table of its own to set up here.
package com.weltetia.sdk.deeplink;

import android.content.Context;

public class DeepLinkManager {
    private static final DeepLinkManager INSTANCE = new DeepLinkManager();

    public static DeepLinkManager getInstance() {
        return INSTANCE;
    }

    public void initDeepLinks(Context context) {
    }
}
