/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (no map renderer here): a
 * FrameLayout holding a plain view for the map and a TextView for the logo (the app removes
 * child 1), and the one BaiduMap that keeps the markers.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
