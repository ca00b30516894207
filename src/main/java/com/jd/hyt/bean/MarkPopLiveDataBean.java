/*
 * MsgConstans.getMarketpopLive opens LiveActivity with getData() only when that value is non-null.
 */
package com.jd.hyt.bean;

import com.jd.hyt.live.LiveData;

public class MarkPopLiveDataBean {

    private LiveData data;

    public LiveData getData() {
        return data;
    }
}
