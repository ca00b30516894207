/*
 * Holds a parsed answer that carries a live address and a token in its data part, plus a message.
 * There are no setters or constructor arguments, so the fields can only be filled by
 * reflection-based parsing.
 */
package com.jd.hyt.live;

public class TokenLiveBean {

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String liveUrl;
        private String token;

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getToken() {
            return token;
        }
    }
}
