/*
 * Shows a full-screen panel with two tabs. The first tab shows a list of sign-in coupons from
 * SignCouponsAdapter, and the second shows a fixed rules text. The views are looked up once in
 * onCreate. onClick then switches which indicator and which content is visible, and tapping the
 * backdrop closes the screen.
 */
package com.jd.hyt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.adapter.SignCouponsAdapter;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on both tab headers itself, so onClick must branch on the view id.
 */
public class SingDialogActivity extends Activity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SignCouponsAdapter couponsAdapter;
    private RelativeLayout tabOne, tabTwo;
    private String[] tabTitles = new String[]{"获取补签卡", "补签卡规则"};
    private List<Fragment> fragments = new ArrayList<>();
    private View viewOne, viewTwo;
    private TextView contentText;
    /**
     * The rules text for the second tab. It is written into contentText once in onCreate, and
     * after that only its visibility changes.
     */
    private String couponRules = "1.获取方式：首次开启签到提醒，可获得补签卡一张；每完成一项指定任务可获得补签卡一张。\n2.使用方式：断签后可使用补签卡完成补签；若补签卡不足，可通过完成指定任务获取补签卡，每完成一个任务获得一张补签卡。\n3.使用限制：一个签到周期（30天）内仅限使用5张。\n4.有效期：补签卡自获取日起90天内有效。\n";

    LinearLayout oneLayout;

    /**
     * No new-task flag is added, so the context passed in should be an Activity; Android rejects a
     * plain application context here.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SingDialogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.hyt.activity.SingDialogActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_dialog);
        // Stretches the window to match the screen in both directions, so the backdrop view covers
        // everything around the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        oneLayout = (LinearLayout) findViewById(R.id.one_layout);
        recyclerView = (RecyclerView) findViewById(R.id.view);
        LinearLayout baseView = (LinearLayout) findViewById(R.id.base_view);
        // Any click that reaches the backdrop finishes the activity, which acts as a
        // tap-outside-to-dismiss.
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabOne = (RelativeLayout) findViewById(R.id.tab_one);
        contentText = (TextView) findViewById(R.id.text_content);
        viewOne = findViewById(R.id.view_one);
        tabTwo = (RelativeLayout) findViewById(R.id.tab_two);
        viewTwo = findViewById(R.id.view_two);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponsAdapter = new SignCouponsAdapter(this);
        recyclerView.setAdapter(couponsAdapter);
        // Both tabs route to this activity's onClick. Until one is tapped, the visibility set in
        // the layout decides which content shows.
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        contentText.setText(couponRules);
    }

    @Override
    public void onClick(View view) {
        // Tab one shows its indicator and the coupon list and hides the rules text. Tab two does
        // the reverse. INVISIBLE keeps the other indicator's space, while GONE removes the hidden
        // content from layout.
        switch (view.getId()) {
            case R.id.tab_one:
                viewOne.setVisibility(View.VISIBLE);
                oneLayout.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.INVISIBLE);
                contentText.setVisibility(View.GONE);
                break;
            case R.id.tab_two:
                viewOne.setVisibility(View.INVISIBLE);
                viewTwo.setVisibility(View.VISIBLE);
                oneLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
