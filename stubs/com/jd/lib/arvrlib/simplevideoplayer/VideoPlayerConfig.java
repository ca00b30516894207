// Stand-in for the JD ARVR video player's set-up: takes the app's account hook (whatever the app's
// CustomAmInterface gives) and, with no player engine here, keeps nothing.
package com.jd.lib.arvrlib.simplevideoplayer;

public class VideoPlayerConfig {
    public static void setAmInterface(Object amInterface) {
    }
}
