/*
 * Stand-in for Baidu's location SDK (com.baidu.location): the real one reads the device's
 * position, which can't be had here; LocationClient reports the position of the settings.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
