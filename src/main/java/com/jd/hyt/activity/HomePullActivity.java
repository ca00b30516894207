/*
 * Shows a screen that closes on an upward swipe of more than 100 pixels, a tap on the left
 * navigation area, or back. Each exit posts the string "homeAnimation" on the default EventBus and
 * sets the exitalpha animation, so a subscriber elsewhere can react to the close.
 */
package com.jd.hyt.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class HomePullActivity extends BaseActivity {

    LinearLayout navigationBar, navigationLeft;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_pull;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        navigationBar = findViewById(R.id.navigation_bar);
        navigationLeft = findViewById(R.id.navigation_left);
        navigationLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same event and exit fade as the swipe and back paths.
                finish();
                EventBus.getDefault().post("homeAnimation");
                // Passing 0 gives the screen underneath no enter animation; only this screen fades
                // out.
                overridePendingTransition(0, R.anim.exitalpha);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Stored on ACTION_DOWN and compared on ACTION_UP. Y grows downward, so down at 600 and up at
     * 450 gives 150 > 100 and the screen closes, while up at 520 gives 80 and it stays.
     */
    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:// 抬起
                float nowY = event.getY();
                if ((downY - nowY > 100)) {// 当手指向上滑动时，该值为正
                    finish();
                    EventBus.getDefault().post("homeAnimation");
                    overridePendingTransition(0, R.anim.exitalpha);
                }
                break;
        }

        // Every touch is still passed to super, whether or not the swipe closed the screen.
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the event is posted and the exit animation set.
        super.onBackPressed();
        EventBus.getDefault().post("homeAnimation");
        overridePendingTransition(0, R.anim.exitalpha);
    }
}
