/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch (no online search here):
 * searchNearby answers its listener, on the main looper, with the POIs of the stand-in location
 * (com.baidu.location.BDLocation.standIn()) whose names hold the keyword, at most pageCapacity;
 * getAllPoi() is null when none matched.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        BDLocation here = BDLocation.standIn();
        String addr = here.getAddrStr();
        int p = addr.indexOf('省') + 1;
        int c = addr.indexOf('市', p) + 1;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        List<Poi> pois = here.getPoiList();
        for (int i = 0; i < pois.size() && found.size() < option.pageCapacity; i++) {
            if (option.keyword == null || pois.get(i).getName().contains(option.keyword)) {
                PoiInfo info = new PoiInfo();
                info.name = pois.get(i).getName();
                info.city = c > 0 ? addr.substring(p, c) : "";
                info.address = addr.substring(c);
                info.location = new LatLng(here.getLatitude() + 0.001 * (i + 1), here.getLongitude());
                found.add(info);
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
