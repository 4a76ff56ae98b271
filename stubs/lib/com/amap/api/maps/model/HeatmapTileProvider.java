/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.HeatmapTileProvider), part of the native map
 * renderer that can't run here. It keeps the heat points and
 * drawing options it is built with.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider {

    private final List<LatLng> data;
    private final Gradient gradient;
    private final int radius;
    private final double transparency;

    private HeatmapTileProvider(Builder builder) {
        data = builder.data;
        gradient = builder.gradient;
        radius = builder.radius;
        transparency = builder.transparency;
    }

    public static class Builder {

        private List<LatLng> data = new ArrayList<>();
        private Gradient gradient;
        private int radius = 12;
        private double transparency = 0.6;

        public Builder data(Collection<LatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder transparency(double transparency) {
            this.transparency = transparency;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(this);
        }
    }
}
