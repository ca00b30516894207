/*
 * Describes one play-list item through the nested DataBean, whose private fields have getters
 * only, so values can reach it only by reflection. The outer class and DataBeanX hold no fields;
 * only DataBean implements Serializable.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class PlayListBean {

    public static class DataBeanX {

        public static class DataBean implements Serializable {

            private String jumpContent;
            private String image;
            private String bname;
            private String title;
            private String blogo;
            /**
             * isLike is an int rather than a boolean, so callers compare it with a number; it is 0
             * when never set.
             */
            private int isLike;
            private int id;

            public String getJumpContent() {
                return jumpContent;
            }

            public String getImage() {
                return image;
            }

            public String getBname() {
                return bname;
            }

            public String getTitle() {
                return title;
            }

            public String getBlogo() {
                return blogo;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getId() {
                return id;
            }
        }
    }
}
