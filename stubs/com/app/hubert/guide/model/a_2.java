// Stand-in for NewbieGuide's guide page (not served here; the app only calls it by its
// obfuscated names): the views to highlight, each with its options; the controller has the page
// lay them out on its layer.
package com.app.hubert.guide.model;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final List<View> views = new ArrayList<>();
    private final List<b> options = new ArrayList<>();

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(View view, b option) {
        views.add(view);
        options.add(option);
        return this;
    }

    /**
     * Puts a tap area over each highlighted view and its guide layout beside it on layer, whose
     * top left sits at origin in the window.
     */
    public void a(FrameLayout layer, int[] origin, final com.app.hubert.guide.core.b controller) {
        for (int i = 0; i < views.size(); i++) {
            View target = views.get(i);
            final b option = options.get(i);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            int left = at[0] - origin[0];
            int top = at[1] - origin[1];
            View hole = new View(layer.getContext());
            hole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (option.onClick != null) {
                        option.onClick.onClick(v);
                    } else {
                        controller.b();
                    }
                }
            });
            layer.addView(hole, place(target.getWidth(), target.getHeight(), left, top));
            d guide = option.relativeGuide;
            if (guide == null) {
                continue;
            }
            View view = LayoutInflater.from(layer.getContext()).inflate(guide.layoutRes, layer, false);
            guide.a(view, controller);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int vertical = guide.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = guide.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = horizontal == Gravity.LEFT ? left - view.getMeasuredWidth() - guide.padding
                    : horizontal == Gravity.RIGHT ? left + target.getWidth() + guide.padding : left;
            int y = vertical == Gravity.TOP ? top - view.getMeasuredHeight() - guide.padding
                    : vertical == Gravity.BOTTOM ? top + target.getHeight() + guide.padding : top;
            layer.addView(view, place(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, x, y));
        }
    }

    private static FrameLayout.LayoutParams place(int width, int height, int left, int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }
}
