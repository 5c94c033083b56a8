/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation. standIn() is the one
 * location of this stand-in, from the system properties dcfc2.lat, dcfc2.lng and dcfc2.address
 * (defaults near the seed buildings), with three POIs; the PoiSearch stand-in searches around it.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final ArrayList<Poi> poiList = new ArrayList<Poi>();

    private BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public static BDLocation standIn() {
        BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("dcfc2.lat", "28.6820")),
                Double.parseDouble(System.getProperty("dcfc2.lng", "115.8580")),
                System.getProperty("dcfc2.address", "江西省南昌市东湖区八一大道1号"));
        location.poiList.add(new Poi("八一广场"));
        location.poiList.add(new Poi("市消防支队"));
        location.poiList.add(new Poi("东湖区政府"));
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** An ArrayList (the app casts it). */
    public List<Poi> getPoiList() {
        return poiList;
    }

    public float getRadius() {
        return 10f;
    }
}
