// Stand-in for the JD ARVR video player's (obfuscated) playback listener.
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

public class b {
    public void onCompletion() {
    }
}
