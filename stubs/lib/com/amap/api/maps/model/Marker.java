/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.Marker), part of the native map
 * renderer that can't run here. It sits in its AMap's list of
 * markers, the last one on top.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final LatLng position;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setToTop() {
        if (owner.remove(this)) {
            owner.add(this);
        }
    }

    public void remove() {
        owner.remove(this);
    }
}
