// Stand-in for TwinklingRefreshLayout (not served here): a FrameLayout around one scrolling
// child. A pull down while the child is at its top calls onRefresh, a pull up while it is at its
// end calls onLoadMore; each state lasts until f() (refresh) or g() (load-more) ends it. There is
// no header or footer art: with over-scroll on, the child only follows the finger.
// f() and g() keep the library's short names, the only ones the app calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean overScroll = true;
    private boolean overScrollTop = true;
    private boolean overScrollBottom = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setEnableLoadmore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setEnableOverScroll(boolean enabled) {
        overScroll = enabled;
    }

    public void setOverScrollTopShow(boolean show) {
        overScrollTop = show;
    }

    public void setOverScrollBottomShow(boolean show) {
        overScrollBottom = show;
    }

    /** Ends a running refresh. */
    public void f() {
        refreshing = false;
        settle();
    }

    /** Ends a running load-more. */
    public void g() {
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
                boolean follow = overScroll && (dy > 0 ? overScrollTop && canPullDown() : overScrollBottom && canPullUp());
                if (follow) {
                    content().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                settle();
                if (dy > getHeight() / 8f + touchSlop && canPullDown()) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (dy < -getHeight() / 8f - touchSlop && canPullUp()) {
                    loading = true;
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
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
            child.setTranslationY(0);
        }
    }
}
