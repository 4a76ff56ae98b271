/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the real one reads the device's
 * position and asks AMap's server for its address, neither of which can be had here. A fix
 * carries the position of the settings yplay.lat / yplay.lng (default 22.54, 113.94) and the
 * address of the setting yplay.address (default 深圳市南山区).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String address;

    AMapLocation() {
        super("lbs");
        setLatitude(Double.parseDouble(System.getProperty("yplay.lat", "22.54")));
        setLongitude(Double.parseDouble(System.getProperty("yplay.lng", "113.94")));
        setTime(System.currentTimeMillis());
        address = System.getProperty("yplay.address", "深圳市南山区");
    }

    /** 0 is a successful fix. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAddress() {
        return address;
    }
}
