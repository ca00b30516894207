// Stand-in for the JDMA analytics SDK: no analytics server here, so events are dropped.
package com.weltetia.jdma;

import android.content.Context;

import com.weltetia.jdma.minterface.MaInitCommonInfo;

public class JDMaInterface {
    public static void acceptProtocal(boolean accept) {
    }

    public static void setShowLog(boolean showLog) {
    }

    public static void init(Context context, MaInitCommonInfo info) {
    }
}
