/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.UiSettings): the map's logo and controls
 * belong to the native renderer that can't run here, so the settings are accepted and ignored.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setLogoPosition(int position) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
