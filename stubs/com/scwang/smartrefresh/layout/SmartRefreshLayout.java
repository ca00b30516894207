// Stand-in for SmartRefreshLayout (not served here): a FrameLayout around one scrolling child.
// A pull down while the child is at its top starts a refresh, a pull up while it is at its end
// starts a load-more; the listener is called once and the state lasts until b()/c() (or
// g()/h()) end it. There is no header or footer art: the child only follows the finger.
// The setters keep the library's short names, the only ones the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    private boolean followFinger = true;
    private float restOffsetDp;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Whether a pull down starts a refresh. */
    public void e(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Whether a pull up at the end starts a load-more as soon as it passes the touch slop. */
    public void b(boolean enabled) {
        autoLoadMore = enabled;
    }

    /** Whether a pull up at the end starts a load-more at all. */
    public void c(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Whether the child follows the finger while it is pulled. */
    public void d(boolean enabled) {
        followFinger = enabled;
    }

    /** Where (dp) the child rests while a refresh or load-more runs. */
    public void e(float dp) {
        restOffsetDp = dp;
    }

    @Override
    public void b() {
        g(true);
    }

    @Override
    public void c() {
        h(true);
    }

    /** Ends a running refresh; the library shows the result on its header, which this has none of. */
    public void g(boolean success) {
        refreshing = false;
        settle();
    }

    /** Ends a running load-more, see g(boolean). */
    public void h(boolean success) {
        loading = false;
        settle();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View child = content();
        return refreshEnabled && !refreshing && !loading && child != null && !child.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View child = content();
        return loadMoreEnabled && !refreshing && !loading && child != null && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (followFinger && content() != null && (dy > 0 ? canPullDown() : canPullUp())) {
                    content().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy > getHeight() / 8f + touchSlop && canPullDown()) {
                    refreshing = true;
                    settle();
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if ((autoLoadMore ? dy < -touchSlop : dy < -getHeight() / 8f - touchSlop) && canPullUp()) {
                    loading = true;
                    settle();
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void settle() {
        View child = content();
        if (child != null) {
            float rest = restOffsetDp * getResources().getDisplayMetrics().density;
            child.setTranslationY(refreshing ? rest : loading ? -rest : 0);
        }
    }
}
