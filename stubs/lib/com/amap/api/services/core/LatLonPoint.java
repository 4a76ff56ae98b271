/*
 * Stand-in for AMap's search SDK (com.amap.api.services), which asks AMap's own server, an
 * outside service that can't be reached here.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
