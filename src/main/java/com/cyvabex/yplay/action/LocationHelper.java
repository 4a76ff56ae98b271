/*
 * Runs a one-shot location request with the Baidu location client and reports the outcome through
 * MessageDispatcher codes. Permission and provider checks run first and can end the request early.
 * Otherwise each call builds its own client, handles that client's first result once, and stops
 * it. A successful fix updates the static latitude and longitude and is also cached in
 * preferences.
 */
package com.cyvabex.yplay.action;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.SpUtils;

public class LocationHelper {

    private static final String TAG = LocationHelper.class.getName();

    /**
     * Both coordinates stay 0 until a request succeeds, and each later success overwrites them.
     */
    private static double latitude = 0; // 全局纬度

    private static double longitude = 0; // 全局经度

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    /**
     * 外部调用接口（带回调的定位）
     * @param callback 消息回调
     */
    public static void requestLocation(MessageCallback callback){

        // 1. 判断定位权限
        int hasFine = ContextCompat.checkSelfPermission(YplayApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarse = ContextCompat.checkSelfPermission(YplayApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each check returns 0 for granted and -1 for denied, so the sum is negative when either
        // is denied; e.g. fine granted and coarse denied gives -1 and sends code 110.
        if (hasFine + hasCoarse < 0) {
            // 在没有定位权限下定位
            MessageDispatcher.sendMessage(callback, 110);
            return;
        }

        // 2. 判断gps服务是否开启
        LocationManager locationManager = (LocationManager) YplayApplication.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        com.cyvabex.yplay.utils.LogUtils.debug(TAG, "getLonLat: mLocationManager---" + locationManager);
        // GPS定位是否开启
        com.cyvabex.yplay.utils.LogUtils.debug(TAG, "GPS是否打开 " + locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER));
        // 网络定位是否开启
        com.cyvabex.yplay.utils.LogUtils.debug(TAG, "网络定位是否打开 " + locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        // Code 111 is sent only when both the network and GPS providers are off; either one alone
        // is enough to continue.
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 位置服务没有打开
            MessageDispatcher.sendMessage(callback, 111);
            return;
        }
        com.cyvabex.yplay.utils.LogUtils.debug(TAG, "getLonLat: 位置服务已开启");

        // 3. 设置百度定位参数
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位
        locationOption.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span makes the client report repeatedly, which is why the listener below
        // acts only on the first result.
        locationOption.setScanSpan(1000);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedAddress(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.setWifiCacheTimeOut(300000);
        locationOption.setEnableSimulateGps(false);

        // 4. 启动百度定位
        LocationClient locationClient = new LocationClient(YplayApplication.getContext());
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            // Set on the first callback, so any callback that arrives before stop takes effect is
            // ignored.
            private boolean handled = false;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if(handled){
                    locationClient.unRegisterLocationListener(this);
                    return;
                }
                handled = true;
                locationClient.unRegisterLocationListener(this);
                // The listener is removed and the client stopped before the result is dispatched,
                // so each call produces one reply.
                locationClient.stop();
                switch (bdLocation.getLocType()){
                    case 61: // GPS定位结果
                    case 161: // 网络定位结果
                    case 66: // 离线定位结果
                        // 定位成功，
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();

                        // 缓存最新经纬度
                        SpUtils.put(YplayApplication.getContext(), "temp_lat", (float) latitude);
                        SpUtils.put(YplayApplication.getContext(), "temp_lon", (float) longitude);
                        SpUtils.put(YplayApplication.getContext(), "temp_location", 1);
                        // 发送消息
                        MessageDispatcher.sendMessage(callback, 100);
                        break;
                    // Type 62 is reported with the same code 110 that missing permission uses.
                    case 62:
                        // 定位失败，按无定位权限处理
                        MessageDispatcher.sendMessage(callback, 110);
                        break;
                    default:
                        // 定位失败
                        MessageDispatcher.sendMessage(callback, 101, bdLocation.getLocTypeDescription());
                        break;
                }
            }
        });
        locationClient.start();
    }
}
