/*
 * Holds a list of EtyLatLng points behind a plain getter and setter, with no copying or checks.
 */
package com.cyvabex.yplay.model;

import java.util.List;

public class EtyLatLngInfo {
    List<EtyLatLng> points;

    public List<EtyLatLng> getPoints() {
        return points;
    }

    public void setPoints(List<EtyLatLng> points) {
        this.points = points;
    }
}
