// Stand-in for the unification video player's view: an empty layout; with no player engine here it
// plays nothing, shows nothing and calls no listener.
package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoPlayView extends FrameLayout {
    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView setShowVoice(boolean showVoice, boolean mute) {
        return this;
    }

    public VideoPlayView hideCenterPlayer(boolean hide) {
        return this;
    }

    public VideoPlayView setBottomSharedEnable(boolean enable) {
        return this;
    }

    public VideoPlayView setCoverUrl(String coverUrl) {
        return this;
    }

    public VideoPlayView setShowBottomProgressBar(boolean show) {
        return this;
    }

    public VideoPlayView setVideoViewBtClickListener(AVideoViewBtClickListener listener) {
        return this;
    }

    public VideoPlayView setPlaySource(String url) {
        return this;
    }

    public void changeToScreen(int screen) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void stopPlay() {
    }
}
