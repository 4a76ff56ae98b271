/*
 * Wraps one mapStyle string with a plain getter and setter; nothing here parses or validates it.
 */
package com.cyvabex.yplay.model;

public class EtyMapStyle {
    private String mapStyle;

    public String getMapStyle() {
        return mapStyle;
    }

    public void setMapStyle(String mapStyle) {
        this.mapStyle = mapStyle;
    }
}
