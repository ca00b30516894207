/*
 * Cycles through lines in a ViewAnimator. startWithList builds one TextView per line, and a
 * Runnable posted to the view itself calls showNext every three seconds, then posts itself again.
 * The in and out animations move by whole view heights, so the new line rises from below as the
 * old one leaves at the top. Attaching to a window restarts the cycle for lines added earlier, and
 * detaching removes the pending turn.
 */
package com.jd.hyt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * Shows the given lines one at a time, each scrolling up out of view as the next comes in.
 * A tap reports the line shown and its position in the list.
 */
public class VerticalMarqueeView extends ViewAnimator {

    /**
     * Milliseconds between turns; the 500 ms slide runs within each 3000 ms interval.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // showNext wraps from the last child back to the first, so the lines loop.
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int pos, TextView textView);
    }

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Y values are fractions of the view's own height: slide(1, 0) comes in from one height below,
     * and slide(0, -1) leaves to one height above.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the lines shown. Each line is shown with the prefix before it (none when empty);
     * the lines turn only when there are two or more.
     */
    public void startWithList(List<String> lines, String prefix) {
        // Drops any pending turn first, so repeated calls never leave two runnables posted, which
        // would double the speed.
        removeCallbacks(turn);
        removeAllViews();
        if (lines == null || lines.isEmpty()) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            // A null line shows as empty. With prefix "A" and line "b", the view shows "Ab".
            String line = lines.get(i) == null ? "" : lines.get(i);
            addView(createLine(i, TextUtils.isEmpty(prefix) ? line : prefix + line));
        }
        setDisplayedChild(0);
        // A single line stays still; no turn is posted.
        if (lines.size() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears before posting, so attaching after startWithList has already posted a turn still
        // leaves only one.
        removeCallbacks(turn);
        if (getChildCount() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private TextView createLine(final int position, String text) {
        final TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF333333);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the line's index in the list given to startWithList, fixed when
                    // the view is created.
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }
}
