/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose served build can't run here: it
 * needs a device's GPS, Wi-Fi and cell data and its key server, its constructor throws unless the
 * app first calls privacy calls this app's code predates, and so the app doesn't compile against
 * it. This client reports the place a run sets, in the system property "jxpowerword.location"
 * ("latitude,longitude,address"), to its listener on the main thread after startLocation; with no
 * place set it reports a failed fix, as a device without one does.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        stopLocation();
        final AMapLocation location = new AMapLocation("lbs");
        String place = System.getProperty("jxpowerword.location");
        if (place == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("未获得定位信息");
        } else {
            String[] parts = place.split(",", 3);
            location.setLatitude(Double.parseDouble(parts[0]));
            location.setLongitude(Double.parseDouble(parts[1]));
            location.setAddress(parts[2]);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        handler.removeCallbacks(pending);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
