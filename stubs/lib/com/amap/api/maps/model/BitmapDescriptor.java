/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.BitmapDescriptor), part of the native map
 * renderer that can't run here. It holds a marker's icon.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
