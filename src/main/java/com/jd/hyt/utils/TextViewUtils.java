package com.jd.hyt.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Goods titles that start beside a tag view laid over the title's first line.
 */
public class TextViewUtils {

    /**
     * Shows the title at once, then, once the tag is laid out (its text may be set later in the same
     * bind), indents the first line by the tag's width and end margin so the tag covers nothing.
     */
    public static void setTagAndTitle(final TextView tagView, final TextView titleView, final String title) {
        titleView.setText(title);
        tagView.post(new Runnable() {
            @Override
            public void run() {
                int indent = 0;
                if (tagView.getVisibility() != View.GONE) {
                    indent = tagView.getWidth();
                    ViewGroup.LayoutParams params = tagView.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        indent += ((ViewGroup.MarginLayoutParams) params).rightMargin;
                    }
                }
                SpannableString text = new SpannableString(title);
                text.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(text);
            }
        });
    }
}
