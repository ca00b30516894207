package com.jd.hyt.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The upgrade reminder view that XstoreApp hands the upgrade SDK as its custom remind view class;
 * the SDK creates and fills it.
 */
public class UpgradeRemindView extends FrameLayout {

    public UpgradeRemindView(Context context) {
        super(context);
    }
}
