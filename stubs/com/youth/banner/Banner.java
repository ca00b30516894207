// Stand-in for Banner (not served here): a ViewPager of the given items, one page each, whose
// views come from the ImageLoader; a tap on a page reports its item and position. Unless the
// style is 0 a "page/count" label sits at the bottom right. It does not turn pages by itself.
// The members keep the library's short names, the only ones the app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.a.b;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final List<Object> items = new ArrayList<>();
    private final ViewPager pager;
    private final TextView indicator;
    private ImageLoader loader;
    private b listener;
    private int style;
    private boolean started;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /** Indicator style: 0 shows none, any other a "page/count" label. */
    public Banner a(int style) {
        this.style = style;
        showIndicator();
        return this;
    }

    public Banner a(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public Banner a(b listener) {
        this.listener = listener;
        return this;
    }

    /** The items to show, copied; shown at once when the banner has started. */
    public Banner a(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (started) {
            a();
        }
        return this;
    }

    /** Starts showing the items from the first page. */
    public Banner a() {
        started = true;
        pager.setAdapter(new Pages(new ArrayList<>(items)));
        showIndicator();
        return this;
    }

    private void showIndicator() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        indicator.setVisibility(style != 0 && count > 0 ? VISIBLE : GONE);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + count);
    }

    private class Pages extends PagerAdapter {
        private final List<Object> pages;

        Pages(List<Object> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Object item = pages.get(position);
            View view = loader != null ? loader.createImageView(getContext()) : new ImageView(getContext());
            if (loader != null) {
                loader.displayImage(getContext(), item, view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(item, position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
