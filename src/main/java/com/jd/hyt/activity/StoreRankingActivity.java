/*
 * Records the start-up trace under the class's full name before super.onCreate, then shows the
 * store ranking layout, with no other behaviour.
 */
package com.jd.hyt.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jd.hyt.R;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

/**
 * 门店排名页面
 */
public class StoreRankingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.StoreRankingActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_ranking);
    }
}
