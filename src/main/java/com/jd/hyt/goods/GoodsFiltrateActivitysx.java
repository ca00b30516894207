package com.jd.hyt.goods;

import android.app.Activity;
import android.content.Intent;

import com.jd.hyt.mallnew.bean.GoodsFilterBean;

/**
 * Goods filter of the keyword goods list (GoodsListActivitysx), opened for a result with the list's
 * current filter: the page of {@link GoodsFiltrateActivity}, with no quick-entry tabs.
 */
public class GoodsFiltrateActivitysx extends GoodsFiltrateActivity {

    public static void startForResult(Activity activity, GoodsFilterBean filter, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GoodsFiltrateActivitysx.class)
                .putExtra("data", filter), requestCode);
    }
}
