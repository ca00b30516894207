// Stand-in for the Tencent location SDK's request; its level and indoor mode mean nothing to the
// system location that the stand-in manager reads.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public void setRequestLevel(int requestLevel) {
    }

    public void setIndoorLocationMode(boolean indoorLocationMode) {
    }
}
