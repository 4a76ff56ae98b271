/*
 * Stand-in for Baidu's location SDK (com.baidu.location): the real one reads the device's
 * position, which can't be had here. Of the options only the scan span is used (how often
 * LocationClient repeats its fix); the others are accepted.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOutMs) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
