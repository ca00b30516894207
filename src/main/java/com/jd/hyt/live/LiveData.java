/*
 * One live room entry: stream URL, room id, video id, cover and host images, title, name, state
 * and time. It is Serializable, so it can travel as an Intent or Bundle extra. It has getters only
 * and no constructor, so nothing shown here sets its fields.
 */
package com.jd.hyt.live;

import java.io.Serializable;

public class LiveData implements Serializable {

    private String mUrl;
    private String mLiveRoomId;
    private long vid;
    private String imgUrl;
    private String title;
    private String name;
    private String hostImg;
    /**
     * liveState and live are separate fields, and neither is derived from the other here.
     */
    private int liveState;
    private String liveTime;
    private boolean live;

    public String getmUrl() {
        return mUrl;
    }

    public String getmLiveRoomId() {
        return mLiveRoomId;
    }

    public long getVid() {
        return vid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getHostImg() {
        return hostImg;
    }

    public int getLiveState() {
        return liveState;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public boolean isLive() {
        return live;
    }
}
