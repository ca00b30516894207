// Stand-in for the Tencent location SDK: each request gets one answer, on the main thread, from the
// system's last known location (GPS, then network), with the address the fix carries in its extras
// ("address") or else the system geocoder's; with no fix, the listener hears that no location is
// available (null, error code, reason). Coordinates are handed on as the system gives them.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static final int ERROR_NO_LOCATION = 404;
    private static TencentLocationManager instance;
    private final List<TencentLocationListener> pending = new ArrayList<>();
    private Context context;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setCoordinateType(int coordinateType) {
    }

    /** 0: the request is taken; the answer follows through the listener. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        final TencentLocation location = lastKnownLocation();
        pending.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!pending.remove(listener)) {
                    return;
                }
                if (location != null) {
                    listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_NO_LOCATION, "no location available");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        pending.remove(listener);
    }

    private TencentLocation lastKnownLocation() {
        LocationManager system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = system.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = system.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        if (location == null) {
            return null;
        }
        String address = location.getExtras() != null ? location.getExtras().getString("address") : null;
        if (address == null) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                address = null;
            }
        }
        return new TencentLocation(location.getLatitude(), location.getLongitude(), address);
    }
}
