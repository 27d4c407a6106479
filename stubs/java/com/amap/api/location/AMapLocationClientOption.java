/*
 * Stand-in for AMap's location SDK (see AMapLocationClient): the client's options; the stand-in
 * reports the run's place in every mode.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
