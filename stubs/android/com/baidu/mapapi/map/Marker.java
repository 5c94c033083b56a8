/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker: a point on the BaiduMap stand-in
 * with its icon and extra info.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final BaiduMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private Bundle extraInfo;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        this.map = map;
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void remove() {
        map.remove(this);
    }
}
