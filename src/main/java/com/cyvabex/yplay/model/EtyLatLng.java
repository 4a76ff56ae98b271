/*
 * Read-only latitude and longitude as doubles; EtySchoolBoarderInfos lists these as the corners of
 * a school's border polygon.
 */
package com.cyvabex.yplay.model;

/**
 * A point on the map.
 */
public class EtyLatLng {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
