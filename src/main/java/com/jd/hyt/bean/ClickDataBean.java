/*
 * Mutable holder of an activity type, an image url and a link url, each null until its own setter
 * runs.
 */
package com.jd.hyt.bean;

public class ClickDataBean {

    private String activityType;
    private String imageUrl;
    private String linkUrl;

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
