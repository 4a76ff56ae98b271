/*
 * Stand-in for AMap's search SDK (com.amap.api.services), which asks AMap's own server, an
 * outside service that can't be reached here. One page of places a PoiSearch found.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    @Override
    public String toString() {
        return "PoiResult" + pois;
    }
}
