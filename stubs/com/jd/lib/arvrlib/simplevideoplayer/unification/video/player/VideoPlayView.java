// Stand-in for the JD ARVR video player's view (members under their obfuscated names): an empty
// layout; with no player engine here it plays nothing, shows nothing and calls no listener.
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.arvrlib.simplevideoplayer.unification.a.c_2;
import com.jd.lib.arvrlib.simplevideoplayer.unification.a.e;

public class VideoPlayView extends FrameLayout {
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
