/*
 * Nested types only: ElistBean holds an image string, while WlistBean and DataBean hold no fields.
 */
package com.jd.hyt.bean;

public class SignBottomDataBean {

    public static class DataBean {

        public static class WlistBean {
        }

        public static class ElistBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
