/*
 * Stand-in for AMap's search SDK (com.amap.api.services), which asks AMap's own server, an
 * outside service that can't be reached here. A place of the list PoiSearch ships.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
