// Stand-in for NewbieGuide's controller (not served here; the app only calls it by its
// obfuscated names): a() lays a dimmed layer over the activity with each page's highlighted
// views cut out as tap areas and its guide layouts beside them; b() removes it. A tap on a
// highlight runs its options' listener, a tap elsewhere removes the guide. Without "always
// show", a label is shown once per install (kept in SharedPreferences "NewbieGuide").
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class b {

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final com.app.hubert.guide.a.b listener;
    private final List<com.app.hubert.guide.model.a_2> pages;
    private FrameLayout layer;

    public b(Activity activity, String label, boolean alwaysShow, com.app.hubert.guide.a.b listener,
             List<com.app.hubert.guide.model.a_2> pages) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.listener = listener;
        this.pages = pages;
    }

    /** Shows the guide. */
    public void a() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (layer != null || !alwaysShow && prefs.getBoolean(label, false)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xB3000000);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b();
            }
        });
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        for (com.app.hubert.guide.model.a_2 page : pages) {
            page.a(layer, origin, this);
        }
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prefs.edit().putBoolean(label, true).apply();
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Removes the guide. */
    public void b() {
        if (layer == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (listener != null) {
            listener.b(this);
        }
    }
}
