/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.CameraUpdate), part of the map renderer that
 * can't run here: it carries the camera position that AMap.moveCamera / animateCamera take.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
