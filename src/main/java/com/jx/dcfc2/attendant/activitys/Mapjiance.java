/*
 * Shows a Baidu map of monitored points: each Info in the list shared from Home becomes a marker
 * whose icon depends on its state and alarm text, and tapping a marker opens MarkerClick for that
 * point's building and unit. onCreate initializes the SDK, binds the views and calls initLocation,
 * which configures the location client, loads the icons and draws the markers through getDityData.
 * The location listener updates the my-location layer on each fix and pans to the first Info on
 * the first fix only. Lifecycle callbacks start and stop location and forward to the MapView, and
 * the bt button pans back to the first Info.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Info;
import com.jx.dcfc2.attendant.tools.IsNetworkConnected;

import java.util.List;

//--------------------地图监测----------------
public class Mapjiance extends Activity {
    @BindView(R.id.bmapView)
    MapView mMapView;
    public static final String CHANNEL_NAME = "NORMAL";
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = null;
    /**
     * Set to false in the first location callback, so the initial pan to the first point happens
     * once per activity instance.
     */
    private boolean isFirst = true;
    private BaiduMap baiduMap;
    private double mLatitude;
    private double mLongitude;
    private BDLocation mbdLocation;
    private BitmapDescriptor mIconLocation;

    private String admin_id = null;
    private BitmapDescriptor icon, point_or, point_red, point_green, point_gray, point_blue, icon1, icon2, icon3, icon4;
    private LatLng latLng = null;  //创建点的经纬度
    private MarkerOptions overlayOptions = null;  //创建图层设置对象
    /**
     * The same list object as Home.infos, read in onCreate; both pans call get(0), so the list
     * must hold at least one point.
     */
    private List<Info> infos;   //从上一个界面传过来的数据集合
    /**
     * Holds the marker just added; whether it is non-null when getDityData is entered decides if
     * that method draws all points or removes one marker.
     */
    private Marker marker = null;
    /**
     * Static, so the Info of the last tapped marker outlives this activity and is readable from
     * other classes through getI.
     */
    private static Info i;
    private static String build = "";
    private static String cp_code = "";
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Static, so one value is shared by every instance; here it is touched only through isFlag and
     * setFlag.
     */
    private static boolean flag = true;

    //---------返回主页面------------
    @OnClick(R.id.ib_breakhome)
    public void ib_breakhome() {
        // Starts Home on top of this activity without finishing it, so this screen stays on the
        // back stack.
        Intent i = new Intent();
        i.setClass(Mapjiance.this, Home.class);
        startActivity(i);

    }

    //------------- 返回-----------
    @OnClick(R.id.ib_break)
    public void ib_break() {
        finish();
    }

    @OnClick(R.id.bt)
    public void bt() {
        // Recenters on the first monitored point, the same place the first location fix pans to.
        init();
    }

    public static boolean isFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        Mapjiance.flag = flag;
    }

    public static Info getI() {
        return i;
    }

    public static void setI(Info i) {
        Mapjiance.i = i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Must come before setContentView, because inflating the layout creates the MapView, which
        // needs the Baidu SDK initialized first.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.mapjiance_activity);
        // Fills tv_title and mMapView; both are used just below and in initLocation, so binding
        // has to happen first.
        ButterKnife.bind(this);

        infos = Home.infos;

        tv_title.setText("地图监测");


        initLocation();
        MyApplication.getInstance().addActivity(this);
    }

    private void init() {
        // Only the pan depends on the network; with none, a toast is shown and the map stays where
        // it is.
        boolean isConnectedOrConnecting = IsNetworkConnected.isNetworkAvailable(getApplicationContext());
        if (isConnectedOrConnecting) {
            // This local latLng shadows the field; the pan keeps the current zoom, for example the
            // level 14 set in initLocation.
            LatLng latLng = new LatLng(infos.get(0).getLatitude(), infos.get(0).getLongitude());

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(msu);
        } else {
            Toast.makeText(this, "当前没有可用网络！", Toast.LENGTH_SHORT).show();
        }
    }

    private void initLocation() {
        // Stores the map controller used by every later map call, including onStart and
        // getDityData.
        baiduMap = mMapView.getMap();
        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        myListener = new MyLocationListener();
        // The listener is registered here, but fixes only arrive once onStart has started the
        // client.
        mLocationClient.registerLocationListener(myListener);
        //定位层级，通过MapStatusUpdateFactory控制地图的缩放级别，param为缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(msu);
        //设置LocationClientOption
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        mMapView.removeViewAt(1);

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList()中得到

        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
        //可选，设置是否开启gps模拟，默认false，不开启；

        mLocationClient.setLocOption(option);

        //图标设置
        mIconLocation = BitmapDescriptorFactory.fromResource(R.mipmap.icon_center_point);
        icon = BitmapDescriptorFactory.fromResource(R.mipmap.pin_green);
        point_blue = BitmapDescriptorFactory.fromResource(R.mipmap.blue);
        point_gray = BitmapDescriptorFactory.fromResource(R.mipmap.gray);
        point_green = BitmapDescriptorFactory.fromResource(R.mipmap.green);
        point_or = BitmapDescriptorFactory.fromResource(R.mipmap.orange);
        point_red = BitmapDescriptorFactory.fromResource(R.mipmap.red);
        icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic1);
        icon2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic2);
        icon3 = BitmapDescriptorFactory.fromResource(R.mipmap.ic3);
        icon4 = BitmapDescriptorFactory.fromResource(R.mipmap.ic4);

        // Called after the descriptors are loaded, because the markers use point_green,
        // point_blue, point_or and point_red.
        getDityData();
    }

    /**
     * 对 Marker 设置点击事件监听
     */
    private void initMarkerClickEvent() {
        // 对 marker 添加点击相应事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 获得marker中的数据
                i = (Info) marker.getExtraInfo().get("info");
                // Each marker added by getDityData carries its Info under the key "info". Only
                // build_id and unit_id are passed on in the intent, and the full Info stays in the
                // static field i.
                Intent intent = new Intent();
                intent.setClass(Mapjiance.this, MarkerClick.class);
                intent.putExtra("unit_id", i.getUnit_id());
                intent.putExtra("build_id", i.getBuild_id());
                Log.e("ooooo", i.getBuild_id() + "   " + i.getUnit_id());
                startActivity(intent);

                // Returning true marks the tap as consumed by this listener.
                return true;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // 开启图层定位
        baiduMap.setMyLocationEnabled(true);

        // Starts the client only when it is not already running; onStop stops it, so each return
        // to the foreground restarts it here.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭图层定位
        baiduMap.setMyLocationEnabled(false);
        // Stops fixes while the activity is hidden, so the listener runs only between onStart and
        // onStop.
        mLocationClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView's onDestroy, onResume and onPause must each be forwarded from the matching
        // activity callback, as the Baidu map SDK requires.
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

    public void getDityData() {
        // If a marker is held on entry, only that one marker is removed and nothing is added; on
        // the first call marker is null and every matching point is drawn.
        if (marker != null) {
            marker.remove();
        } else {
            for (Info info : infos) {
                // Reset for each row so that, when this row's state and alarm match no case, the
                // bundle step below sees null and does not tag the previous row's marker.
                marker = null;
                latLng = new LatLng(info.getLatitude(), info.getLongitude());
                Log.i("11111:", latLng + "----" + info.getBuild_id() + "----" + info.getName());

                Log.e("latLng", "jd" + info.getLongitude() + "-----wd" + info.getLatitude() + "   " + info.getState() + "    " + info.getAlarmInfo());
                // Icon choice: under "监控", normal ("正常") is point_green; under "施工", normal is
                // point_blue; under both, fault ("故障") is point_or and alarm ("报警") is point_red.
                // Any other state or alarm text gets no marker. For example, state "施工" with alarm
                // "报警" gives a red marker at zIndex 5.
                if ("监控".equals(info.getState())) {
                    Log.e("--------", "===========3==========");
                    if ("正常".equals(info.getAlarmInfo())) {
                        Log.e("监控——正常", "" + ("正常".equals(info.getAlarmInfo())));
                        overlayOptions = new MarkerOptions().position(latLng).icon(point_green).zIndex(5);
                        marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    } else if ("故障".equals(info.getAlarmInfo())) {
                        Log.e("监控——故障", "" + ("故障".equals(info.getAlarmInfo())));
                        overlayOptions = new MarkerOptions().position(latLng).icon(point_or).zIndex(5);
                        marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    } else if ("报警".equals(info.getAlarmInfo())) {
                        Log.e("监控——报警", "" + ("报警".equals(info.getAlarmInfo())));
                        overlayOptions = new MarkerOptions().position(latLng).icon(point_red).zIndex(5);
                        marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    }
                } else if ("施工".equals(info.getState())) {
                    if ("正常".equals(info.getAlarmInfo())) {
                        Log.e("施工——正常", "" + ("正常".equals(info.getAlarmInfo())));
                        overlayOptions = new MarkerOptions().position(latLng).icon(point_blue).zIndex(5);
                        marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    } else if ("故障".equals(info.getAlarmInfo())) {
                        Log.e("施工——故障", "" + ("故障".equals(info.getAlarmInfo())));
                        overlayOptions = new MarkerOptions().position(latLng).icon(point_or).zIndex(5);
                        marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    } else if ("报警".equals(info.getAlarmInfo())) {
                        Log.e("施工——报警", "" + ("报警".equals(info.getAlarmInfo())));
                        overlayOptions = new MarkerOptions().position(latLng).icon(point_red).zIndex(5);
                        marker = (Marker) baiduMap.addOverlay(overlayOptions);
                    }
                }
                if (marker != null) {
                    Bundle bundle = new Bundle();
                    // putSerializable needs Info to be Serializable; the click listener reads it
                    // back under the same key.
                    bundle.putSerializable("info", info);
                    marker.setExtraInfo(bundle);
                }
            }

            // 对 Marker 设置点击事件监听
            initMarkerClickEvent();

        }
    }

     /*百度回调函数*/
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The field is written before the null check, so a null fix also sets it to null.
            mbdLocation = location;
            if (mbdLocation == null || mMapView == null) {
                return;
            }
            // Accuracy comes from the fix radius, so the my-location layer draws its accuracy
            // circle at that size.
            MyLocationData locData = new MyLocationData.Builder().accuracy(mbdLocation.getRadius()).latitude(mbdLocation.getLatitude()).longitude(mbdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            mLatitude = mbdLocation.getLatitude();
            mLongitude = mbdLocation.getLongitude();

            // NORMAL mode leaves the map in place when the position changes, true turns on the
            // direction indicator, and mIconLocation replaces the default location icon.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mIconLocation);
            baiduMap.setMyLocationConfigeration(configuration);

            // On the first fix only, the map pans to the first monitored point rather than to the
            // device position, and a no-network toast is shown once if needed.
            if (isFirst) {
                LatLng latLng = new LatLng(infos.get(0).getLatitude(), infos.get(0).getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                baiduMap.animateMapStatus(msu);
                isFirst = false;
                boolean isConnectedOrConnecting = IsNetworkConnected.isNetworkAvailable(getApplicationContext());
                if (!isConnectedOrConnecting) {
                    Toast.makeText(Mapjiance.this, "当前没有可用网络！", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
