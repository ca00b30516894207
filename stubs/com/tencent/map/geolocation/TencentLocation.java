// Stand-in for the Tencent location SDK's fix: a position and, where the system geocoder knows one,
// its address.
package com.tencent.map.geolocation;

public class TencentLocation {
    /** The error code that comes with a fix. */
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String address;

    TencentLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
