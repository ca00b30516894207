/*
 * Wraps one String token inside a DataBean; a missing data object or token reads null.
 */
package com.jd.hyt.bean;

public class FaceTokenDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
