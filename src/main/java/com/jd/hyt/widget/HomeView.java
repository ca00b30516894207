package com.jd.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jd.hyt.R;

/**
 * A floating picture (e.g. a coupon entry) with a close button in its corner. A tap on the
 * picture reaches the view's own click listener; the close button tells the HomeViewListener.
 */
public class HomeView extends FrameLayout {

    private final ImageView imageView;
    private HomeViewListener listener;

    public interface HomeViewListener {
        void onClose();
    }

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_home_view, this, true);
        imageView = (ImageView) findViewById(R.id.widget_home_image);
        findViewById(R.id.widget_home_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setListener(HomeViewListener listener) {
        this.listener = listener;
    }

    /** Loads the picture from its address. */
    public void setImageStr(String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }
}
