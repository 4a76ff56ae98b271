/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the real one reads the device's
 * position, which can't be had here; AMapLocationClient reports the position of the settings.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
