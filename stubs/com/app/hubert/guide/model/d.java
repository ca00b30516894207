// Stand-in for NewbieGuide's relative guide (not served here; the app only calls it by its
// obfuscated names): a layout shown beside a highlighted view, on the gravity side of it
// (Gravity.TOP/BOTTOM/LEFT/RIGHT, combinable) at padding px; a() is called once it is inflated.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.core.b;

public class d {

    final int layoutRes;
    final int gravity;
    final int padding;

    public d(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called with the inflated layout before it is shown; does nothing unless overridden. */
    protected void a(View view, b controller) {
    }
}
