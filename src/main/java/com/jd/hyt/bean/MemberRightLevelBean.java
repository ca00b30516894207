/*
 * Groups a serializable icon-and-name pair; the outer class itself holds no data.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class MemberRightLevelBean {

    /**
     * Serializable without its outer class, because a static nested class holds no outer
     * reference.
     */
    public static class DataBean implements Serializable {

        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
