// Stand-in for NewbieGuide's entry and builder (not served here; the app only calls it by its
// obfuscated names): a(activity) starts a guide, then its label, whether it shows again after
// the first time, its listener and its pages; a() builds the controller that shows it.
package com.app.hubert.guide;

import android.app.Activity;


import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final Activity activity;
    private String label = "";
    private boolean alwaysShow;
    private com.app.hubert.guide.a.b listener;
    private final List<com.app.hubert.guide.model.a_2> pages = new ArrayList<>();

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /** The name under which "already shown" is remembered. */
    public a_2 a(String label) {
        this.label = label;
        return this;
    }

    /** Whether the guide shows every time, not only the first time for its label. */
    public a_2 a(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public a_2 a(com.app.hubert.guide.a.b listener) {
        this.listener = listener;
        return this;
    }

    public a_2 a(com.app.hubert.guide.model.a_2 page) {
        pages.add(page);
        return this;
    }

    public com.app.hubert.guide.core.b a() {
        return new com.app.hubert.guide.core.b(activity, label, alwaysShow, listener, pages);
    }
}
