/*
 * Holds a single token string, which is null until filled.
 */
package com.jd.hyt.bean;

public class TokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
