/*
 * Holds one tagged point, a longitude and latitude pair plus a Tag string; getLongtide and
 * setLongtide read and write the Longitude field.
 */
package com.cyvabex.yplay.model;

public class EtyPoiTag {
    private double Longitude;
    private double Latitude;
    private String Tag;

    public double getLongtide() {
        return Longitude;
    }

    public void setLongtide(double longtide) {
        Longitude = longtide;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
