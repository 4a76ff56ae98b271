/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the real one reads the device's
 * position, which can't be had here. Once started, it reports a fix with the position of the
 * settings (see AMapLocation) to its listeners on the main looper, then every 2 s as long as
 * it runs and has listeners.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(new AMapLocation());
            }
            if (started && !listeners.isEmpty()) {
                handler.postDelayed(this, 2000);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
