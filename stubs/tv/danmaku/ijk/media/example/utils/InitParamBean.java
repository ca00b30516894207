// Stand-in for the ijkplayer example helpers' player start parameters (Constant.initParamBean).
package tv.danmaku.ijk.media.example.utils;

/**
 * Holds the player's start parameters, set through its setters; this stub offers no way to read
 * them back.
 */
public class InitParamBean {
    private String uid;
    private String app_id;
    private String app_version;
    private String device_id;
    private double latitude;
    private double longitude;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
