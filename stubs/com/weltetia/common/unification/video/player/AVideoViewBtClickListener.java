// Stand-in for the unification video player's button listener (small-window close, full screen).
package com.weltetia.common.unification.video.player;

public interface AVideoViewBtClickListener {
    boolean smallCloseClick();

    boolean clickFullScreen(boolean isFullScreen);
}
