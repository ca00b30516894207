/*
 * Nested types only: WlistBean carries one image string, and the outer classes hold no fields.
 */
package com.jd.hyt.bean;

public class SignPageDataBean {

    public static class DataBean {

        public static class WlistBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
