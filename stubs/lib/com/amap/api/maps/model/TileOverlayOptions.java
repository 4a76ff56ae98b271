/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.TileOverlayOptions), part of the native map
 * renderer that can't run here.
 */
package com.amap.api.maps.model;

public class TileOverlayOptions {

    private HeatmapTileProvider tileProvider;

    public TileOverlayOptions tileProvider(HeatmapTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
