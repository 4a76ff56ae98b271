/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.AMap). The real map is a native renderer
 * that can't run here. This one keeps the markers, polygons and tile overlays added, the camera,
 * and the listeners; it reports the device position of the settings yplay.lat / yplay.lng
 * (default 22.54, 113.94) as my-location on the main looper, and hands taps on its MapView to
 * the marker or map click listener.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** In drawing order: the last one is on top. */
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private final List<TileOverlayOptions> tileOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(
            Double.parseDouble(System.getProperty("yplay.lat", "22.54")),
            Double.parseDouble(System.getProperty("yplay.lng", "113.94"))), 10, 0, 0);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    private final Runnable myLocationFix = new Runnable() {
        @Override
        public void run() {
            if (!myLocationEnabled) {
                return;
            }
            if (myLocationChangeListener != null) {
                Location location = new Location("lbs");
                location.setLatitude(Double.parseDouble(System.getProperty("yplay.lat", "22.54")));
                location.setLongitude(Double.parseDouble(System.getProperty("yplay.lng", "113.94")));
                location.setTime(System.currentTimeMillis());
                myLocationChangeListener.onMyLocationChange(location);
            }
            long interval = myLocationStyle != null ? myLocationStyle.getInterval() : 1000;
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    AMap() {
    }

    public void setCustomMapStyleID(String styleId) {
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        handler.removeCallbacks(myLocationFix);
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(myLocationFix);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
    }

    public void addTileOverlay(TileOverlayOptions options) {
        tileOverlays.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        camera = update.position;
        if (callback != null) {
            handler.postDelayed(callback::onFinish, durationMs);
        }
    }

    /**
     * A tap at (x, y) on a w x h view: the topmost marker whose icon box (slop wide on each side,
     * twice slop high above its point) holds the tap gets the marker click; else the map click
     * gets the tapped point. Positions use a Mercator projection around the camera target.
     */
    void tap(float x, float y, int w, int h, float slop) {
        double pxPerLng = 256 * Math.pow(2, camera.zoom) / 360;
        double pxPerLat = pxPerLng / Math.cos(Math.toRadians(camera.target.latitude));
        for (int i = markers.size() - 1; i >= 0 && markerClickListener != null; i--) {
            Marker marker = markers.get(i);
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            double dx = x - (w / 2.0 + (p.longitude - camera.target.longitude) * pxPerLng);
            double dy = y - (h / 2.0 - (p.latitude - camera.target.latitude) * pxPerLat);
            if (Math.abs(dx) <= slop && dy <= 0 && dy >= -2 * slop) {
                markerClickListener.onMarkerClick(marker);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(camera.target.latitude - (y - h / 2.0) / pxPerLat,
                    camera.target.longitude + (x - w / 2.0) / pxPerLng));
        }
    }
}
