package com.jd.hyt.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.jd.hyt.R;
import com.jd.hyt.utils.UserUtils;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.util.DeviceUuid;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;

/**
 * Base of the app's screens: a title bar above a content area into which the layout from
 * {@link #setLayoutId()} is inflated, then {@link #initView()} and {@link #initData()} run.
 * Over the content lie an empty state ({@link #showNoData()}) and a loading indicator
 * ({@link #showProgeress()}). A screen is also the login callback it hands the web page's client.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseObserver.Callback {

    /** Second back press within this time exits, when {@link #setCouldDoubleBackExit} is on. */
    static final long DOUBLE_BACK_EXIT_MS = 2000;

    protected String TAG = getClass().getSimpleName();
    /** The page id this screen's analytics events carry. */
    protected String PAGE_ID = "";

    /** The whole base layout: title bar and content area. */
    protected LinearLayout llContent;
    protected RelativeLayout mNavigationBar;
    /** Holds the layout from {@link #setLayoutId()}. */
    protected FrameLayout mContentView;

    private ImageView leftButton;
    private ImageView closeButton;
    private TextView titleView;
    private TextView rightButton;
    private View noDataView;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataSubText;
    private View progressView;
    private View watermarkView;

    private boolean isDarkStatusbar;
    private boolean couldDoubleBackExit;
    private long lastBackPressed;
    private boolean slideable = true;
    private float slideStartX = -1;

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        llContent = (LinearLayout) findViewById(R.id.base_root);
        mNavigationBar = (RelativeLayout) findViewById(R.id.base_navigation_bar);
        mContentView = (FrameLayout) findViewById(R.id.base_content);
        leftButton = (ImageView) findViewById(R.id.base_navigation_left_btn);
        closeButton = (ImageView) findViewById(R.id.base_navigation_close_btn);
        titleView = (TextView) findViewById(R.id.base_navigation_title);
        rightButton = (TextView) findViewById(R.id.navigation_right_btn);
        noDataView = findViewById(R.id.base_no_data_view);
        noDataImage = (ImageView) findViewById(R.id.base_no_data_image);
        noDataText = (TextView) findViewById(R.id.base_no_data_text);
        noDataSubText = (TextView) findViewById(R.id.base_no_data_sub_text);
        progressView = findViewById(R.id.base_progress);
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        leftButton.setOnClickListener(finish);
        closeButton.setOnClickListener(finish);
        LayoutInflater.from(this).inflate(setLayoutId(), mContentView, true);
        initImmersionBar();
        initView();
        initData();
        if (shouldAddWaterMark()) {
            addWatermark();
        }
    }

    /** Status bar set-up at start; screens add their own settings after super. */
    protected void initImmersionBar() {
        ImmersionBar.with(this).b(isDarkStatusbar).c();
    }

    // ---- title bar ----

    public void setNavigationTitle(String title) {
        titleView.setText(title);
    }

    public void setNavigationTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setNavigationLeftButtonClick(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /** Left button with its own icon and click. */
    public void setNavigationLeftButton(int iconRes, View.OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
    }

    /** Right button as text. */
    public void setNavigationRightButton(String text, View.OnClickListener listener) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    /** Right button's text and its colour (a colour resource); its click stays as set. */
    public void setNavigationRightButton(String text, int colorRes) {
        rightButton.setText(text);
        rightButton.setTextColor(ContextCompat.getColor(this, colorRes));
        rightButton.setVisibility(View.VISIBLE);
    }

    /** Right button as an icon. */
    public void setNavigationRightButton(int iconRes, View.OnClickListener listener) {
        rightButton.setText(null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void hideRightNav() {
        rightButton.setVisibility(View.GONE);
    }

    public void showRightNav() {
        rightButton.setVisibility(View.VISIBLE);
    }

    public void hideCloseBtn() {
        closeButton.setVisibility(View.GONE);
    }

    public void hideNavigationBar() {
        mNavigationBar.setVisibility(View.GONE);
    }

    public void showNavigationBar() {
        mNavigationBar.setVisibility(View.VISIBLE);
    }

    /** Puts the screen's own view in the title bar's place. */
    public void setNavigationBar(View view) {
        mNavigationBar.removeAllViews();
        mNavigationBar.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Title bar background, as a colour resource. */
    public void setNavigationBarBg(int colorRes) {
        mNavigationBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** Title bar background, as a colour value. */
    public void setNavigationBarBgColor(int color) {
        mNavigationBar.setBackgroundColor(color);
    }

    // ---- empty state and loading ----

    public void showNoData() {
        showNoData(0, null, null);
    }

    public void showNoData(String text) {
        showNoData(0, text, null);
    }

    /** Empty state with an image (0 for none), a text (empty keeps the default) and a second line. */
    public void showNoData(int imageRes, String text, String subText) {
        noDataImage.setVisibility(imageRes == 0 ? View.GONE : View.VISIBLE);
        if (imageRes != 0) {
            noDataImage.setImageResource(imageRes);
        }
        noDataText.setText(TextUtils.isEmpty(text) ? getString(R.string.base_no_data) : text);
        noDataSubText.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        noDataSubText.setText(subText);
        noDataView.setVisibility(View.VISIBLE);
    }

    public void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    public void showProgeress() {
        setProgressVisible(View.VISIBLE);
    }

    public void hideProgeress() {
        setProgressVisible(View.GONE);
    }

    private void setProgressVisible(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(visibility);
            }
        });
    }

    // ---- status bar ----

    public void setIsDarkStatusbar(boolean isDarkStatusbar) {
        this.isDarkStatusbar = isDarkStatusbar;
        ImmersionBar.with(this).b(isDarkStatusbar).c();
    }

    /** Status bar in the title bar's gray, dark icons. */
    public void setGrayDarkStatusbar() {
        setStatusBar(ContextCompat.getColor(this, R.color.navigation_bar_bg), true, false);
    }

    /** Status bar in the given colour ("#rrggbb"), dark icons or not. */
    public void setGrayDarkStatusbar(String color, boolean isDark) {
        setStatusBar(Color.parseColor(color), isDark, false);
    }

    /** Transparent status bar with the content drawn under it. */
    public void setTransparentBar() {
        setStatusBar(Color.TRANSPARENT, false, true);
    }

    private void setStatusBar(int color, boolean isDark, boolean underContent) {
        isDarkStatusbar = isDark;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (underContent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    // ---- back and swipe-back ----

    public void setCouldDoubleBackExit(boolean couldDoubleBackExit) {
        this.couldDoubleBackExit = couldDoubleBackExit;
    }

    @Override
    public void onBackPressed() {
        if (!couldDoubleBackExit) {
            super.onBackPressed();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastBackPressed != 0 && now - lastBackPressed < DOUBLE_BACK_EXIT_MS) {
            finish();
        } else {
            lastBackPressed = now;
            Toast.makeText(this, R.string.base_press_again_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether a swipe from the left edge closes the screen (on unless turned off before onCreate). */
    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    slideStartX = ev.getX() <= getResources().getDimension(R.dimen.base_slide_edge) ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    boolean slid = slideStartX >= 0
                            && ev.getX() - slideStartX > getWindow().getDecorView().getWidth() / 3f;
                    slideStartX = -1;
                    if (slid) {
                        finish();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    slideStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The device's uuid. */
    public String getUuid() {
        return DeviceUuid.readDeviceUuid(getApplicationContext());
    }

    // ---- watermark ----

    /** Whether this screen may carry the watermark; screens that must stay clean say no. */
    protected boolean shouldAddWaterMark() {
        return true;
    }

    /** Lays the signed-in user's id (the pin), repeated aslant, over the content. */
    public void addWatermark() {
        if (watermarkView != null || !shouldAddWaterMark()) {
            return;
        }
        watermarkView = new WatermarkView(this, UserUtils.getPin());
        ((ViewGroup) mContentView.getParent()).addView(watermarkView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeWatermark() {
        if (watermarkView != null) {
            ((ViewGroup) watermarkView.getParent()).removeView(watermarkView);
            watermarkView = null;
        }
    }

    /** Draws its text in rows, turned 30 degrees; takes no touches. */
    static class WatermarkView extends View {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WatermarkView(Context context, String text) {
            super(context);
            this.text = text == null ? "" : text;
            paint.setColor(ContextCompat.getColor(context, R.color.base_watermark_text));
            paint.setTextSize(context.getResources().getDimension(R.dimen.base_watermark_text_size));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (text.isEmpty()) {
                return;
            }
            float step = paint.measureText(text) * 2;
            float row = paint.getTextSize() * 6;
            int size = Math.max(getWidth(), getHeight()) * 2;
            canvas.save();
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            for (float y = -size / 2f; y < size; y += row) {
                for (float x = -size / 2f; x < size; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }
    }

    // ---- analytics ----
    // These send nothing.

    public void sendClick(String eventId) {
    }

    public void sendClick(String eventId, String user) {
    }

    public void sendClick(String eventId, String user, HashMap<String, String> params) {
    }

    public void sendExposureData(String pageId, String sku, HashMap<String, String> params) {
    }

    public void sendPv(String pageId, String sku, HashMap<String, String> params) {
    }
}
