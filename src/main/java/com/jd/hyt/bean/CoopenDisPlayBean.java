/*
 * Describes one display entry with two image URLs, a show time, a hint, an activity type and a
 * link. Both the outer class and DataBean implement Serializable, so the pair can be written out
 * together; adding a non-serializable, non-transient field to either would make serialization fail
 * at runtime.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class CoopenDisPlayBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String imageUrl;
        private int show_time;
        private String imageUrl2;
        private String hint;
        private String activityType;
        private String linkUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getShow_time() {
            return show_time;
        }

        public String getImageUrl2() {
            return imageUrl2;
        }

        public String getHint() {
            return hint;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
