/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.CameraUpdateFactory), part of the map
 * renderer that can't run here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
