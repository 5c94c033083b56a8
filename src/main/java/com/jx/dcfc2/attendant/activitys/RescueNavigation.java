/*
 * Shows every building in Home.infos as a green marker on a Baidu map. onCreate binds the views,
 * zooms to level 14, adds one marker per Info with the Info stored in the marker's extra bundle,
 * and centres on the first building. Tapping a marker reads that Info back and shows its name,
 * address and phone in tv_build. onResume, onPause and onDestroy are forwarded to the MapView.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Info;

//--------------------救援导航----------------
public class RescueNavigation extends Activity {
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_build)
    TextView tv_build;
    private BaiduMap baiduMap;

    //---------返回主页面------------
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        Intent i = new Intent();
        i.setClass(RescueNavigation.this, Home.class);
        startActivity(i);
    }

    //------------- 返回-----------
    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The map SDK is initialised before setContentView because the layout inflates a MapView;
        // MyApplication also calls this at startup.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.rescue_navigation);
        ButterKnife.bind(this);
        tv_title.setText("救援导航");
        baiduMap = mMapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
        //楼宇标注
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.pin_green);
        for (Info info : Home.infos) {
            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            // addOverlay returns an Overlay. The cast holds because MarkerOptions always produce a
            // Marker.
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(icon).zIndex(5));
            Bundle bundle = new Bundle();
            // Storing the Info in the marker's bundle lets the click listener get it back without
            // a separate lookup.
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
        // With an empty Home.infos, no marker is added and the map keeps its default centre.
        if (!Home.infos.isEmpty()) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Home.infos.get(0).getLatitude(), Home.infos.get(0).getLongitude())));
        }
        //点击标注显示楼宇信息
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker added above carries an "info" extra, so this cast and lookup find
                // it.
                Info i = (Info) marker.getExtraInfo().get("info");
                tv_build.setText(i.getName() + "\n地址：" + i.getAddress() + "\n电话：" + i.getTel() + "\n请按地址导航前往");
                tv_build.setVisibility(View.VISIBLE);
                // Returning true marks the marker click as handled.
                return true;
            }
        });
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView must follow the activity lifecycle, so each lifecycle call is passed on to
        // it.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
