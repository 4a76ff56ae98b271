/*
 * Stand-in for Baidu's location SDK (com.baidu.location): the real one reads the device's
 * position, which can't be had here. A fix is a network fix (type 161) at the position of the
 * settings yplay.lat / yplay.lng (default 22.54, 113.94).
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude = Double.parseDouble(System.getProperty("yplay.lat", "22.54"));
    private final double longitude = Double.parseDouble(System.getProperty("yplay.lng", "113.94"));

    BDLocation() {
    }

    public int getLocType() {
        return 161;
    }

    public String getLocTypeDescription() {
        return "network location successful";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
