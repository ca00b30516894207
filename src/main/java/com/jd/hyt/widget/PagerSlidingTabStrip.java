/*
 * Keeps a horizontally scrolling row of TextView tabs in step with a ViewPager. setViewPager
 * registers the inner PageListener and calls notifyDataSetChanged, which reads the pager, so it
 * must run before anything that rebuilds the tabs. The listener records the page and swipe
 * fraction, which onDraw uses to slide the underline, and scrolls the row so the current tab stays
 * centred. It restyles the tabs when a page is selected and passes each event on to the optional
 * delegate listener. Style setters restyle the existing tabs at once, while setShouldExpand
 * rebuilds them.
 */
package com.jd.hyt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs bound to a ViewPager: one tab per page showing the adapter's page title, a line
 * under the current tab that follows the swipe, and a tap on a tab turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    /**
     * Drawn in the selected tab's text colour; onDraw sets the colour before each draw.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();

    /**
     * currentPosition and currentPositionOffset follow the finger for the underline, while
     * selectedPosition is the page the pager has selected and decides tab colour and size.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private boolean shouldExpand;
    private boolean lineSizeByText;
    private int textColor = 0xFF666666;
    private int selectTabTextColor = 0xFF333333;
    /**
     * Both sizes are in pixels; the constructor converts 14sp into pixels for each.
     */
    private int textSize;
    private int selectTabTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the row to the strip's width, which the weighted tabs of
        // shouldExpand need. setWillNotDraw(false) is needed because a ViewGroup skips onDraw by
        // default, and the underline is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding by adding 0.5 before the cast; at density 3, 2dp gives
        // 6.5, so 6 pixels, and 12dp gives 36.
        lineHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        selectTabTextSize = textSize;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so its swipes no longer move this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // An adapter is required because the tabs are built from its count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Builds one tab per page from the adapter's titles. */
    public void notifyDataSetChanged() {
        // Starts from an empty row, so a second call after the adapter changes leaves no stale
        // tabs; the underline and the selection restart at the pager's current page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    /**
     * The tab is added at index position and its click handler keeps that same position, so a
     * child's index equals its page index; updateTabStyles, lineBounds and scrollToChild rely on
     * that.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand, zero width and weight 1 share the strip's width equally; otherwise
        // each tab is as wide as its text plus 12dp of padding on each side.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            // The unit is pixels because the sizes are stored in pixels; setTextSize without a
            // unit would read them as sp and scale them again.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTabTextSize : textSize);
            tab.setTextColor(selected ? selectTabTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab, shifted by offset; for a tab with left 300 and width 100 in a 400-wide
        // strip, 300 + 0 - 150 = 150. The max keeps the row from scrolling past its start.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        float[] current = lineBounds(currentPosition);
        float left = current[0];
        float right = current[1];
        // Blends toward the next tab by the swipe fraction. At offset 0.25, with current bounds
        // 0..100 and next 100..250, left = 25 and right = 62.5 + 75 = 137.5. The index check keeps
        // the last tab from reading a tab that doesn't exist.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            float[] next = lineBounds(currentPosition + 1);
            left = currentPositionOffset * next[0] + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next[1] + (1f - currentPositionOffset) * right;
        }
        linePaint.setColor(selectTabTextColor);
        int height = getHeight();
        // The underline fills the bottom lineHeight pixels of the strip.
        canvas.drawRect(left, height - lineHeight, right, height, linePaint);
    }

    /** Left and right of the line under a tab: the whole tab, or just its text. */
    private float[] lineBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (lineSizeByText) {
            // Measured with the tab's own paint, so the width matches the text size the tab
            // currently has.
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the left page of the pair on screen and a fraction from 0 to 1
            // toward the next page. The strip scrolls by the same fraction of this tab's width.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Colour and size change only here, when the pager commits to a page, not while the
            // finger moves.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, snaps to the pager's current item with zero offset, which clears any
            // fraction left over from the last scroll event.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Layout params are fixed when a tab is created, so the tabs are rebuilt; before setViewPager
     * the value is only stored.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Affects only where the underline is drawn, so a redraw is enough.
     */
    public void setLineSizeByText(boolean lineSizeByText) {
        this.lineSizeByText = lineSizeByText;
        invalidate();
    }

    /**
     * The resource is resolved to a colour here, so the setter takes effect right away.
     */
    public void setTextColorResource(int resId) {
        this.textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectTabTextColorResource(int resId) {
        this.selectTabTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /** Text size of the tabs that are not selected, in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** Text size of the selected tab, in pixels. */
    public void setSelectTabTextSize(int textSizePx) {
        this.selectTabTextSize = textSizePx;
        updateTabStyles();
    }
}
