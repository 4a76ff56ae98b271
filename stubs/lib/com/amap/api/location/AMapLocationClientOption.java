/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the real one reads the device's
 * position, which can't be had here. The options are accepted; every mode gets the same fix.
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
