/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.Gradient), part of the native map
 * renderer that can't run here.
 */
package com.amap.api.maps.model;

public class Gradient {

    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
