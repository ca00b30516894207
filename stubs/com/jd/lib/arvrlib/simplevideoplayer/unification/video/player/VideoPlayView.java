// Stand-in for the JD ARVR video player's view (members under their obfuscated names): with no
// player engine here it plays nothing and calls no player listener; it shows only the goods-bag
// button (its count; a tap goes to the screen's listener).
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.arvrlib.simplevideoplayer.unification.a.c_2;
import com.jd.lib.arvrlib.simplevideoplayer.unification.a.e;

public class VideoPlayView extends FrameLayout {
    private TextView bag;

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Live room, user pin, app id, version. */
    public void a(String roomId, String pin, String appId, String version) {
    }

    /** Scale mode. */
    public void c(String scaleMode) {
    }

    public void setMessageListener(c_2 listener) {
    }

    /** Custom live auth on/off, with its hook. */
    public void a(boolean customAuth, e authListener) {
    }

    public void setPeopleNumBackgroundRes(int resId) {
    }

    public void a(int value) {
    }

    /** The goods-bag button: shown or not, goods count, click. */
    public void a(boolean show, int count, View.OnClickListener listener) {
        if (bag == null) {
            bag = new TextView(getContext());
            addView(bag);
        }
        bag.setVisibility(show ? VISIBLE : GONE);
        bag.setText(String.valueOf(count));
        bag.setOnClickListener(listener);
    }

    public void a(b listener) {
    }

    public void setLoop(boolean loop) {
    }

    /** Plays an address. */
    public void b(String url) {
    }

    /** Pauses. */
    public void a() {
    }

    /** Resumes. */
    public void b() {
    }

    public void f() {
    }

    /** Releases. */
    public void c() {
    }
}
