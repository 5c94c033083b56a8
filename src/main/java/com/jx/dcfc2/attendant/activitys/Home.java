/*
 * Serves as the main screen after login, showing a set of feature tiles chosen by the logged-in
 * staff type and opening a separate activity for each tile. For duty staff it also starts a
 * one-shot location fix, loads today's sign-in records, and lets the user take a photo that leads
 * to the sign-in screen. For every staff type it loads the building list over HTTP. Whenever
 * connectivity returns, it fetches a Redis address and runs two blocking subscription loops on
 * their own handler threads: one for check messages addressed to this staff member and one for
 * fire alarms on known buildings. Each alert opens an activity when the app is in the foreground,
 * otherwise posts a status-bar notification, and also vibrates and plays a sound; onDestroy stops
 * both loops by clearing mRunning and disconnecting the live connections.
 */
package com.jx.dcfc2.attendant.activitys;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.jx.dcfc2.Login;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Info;
import com.jx.dcfc2.attendant.bean.Staff;
import com.jx.dcfc2.attendant.tools.ApkVersionTools;
import com.jx.dcfc2.attendant.tools.IsBackground;
import com.jx.dcfc2.attendant.tools.IsNetworkConnected;
import com.jx.dcfc2.attendant.tools.JsonTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/**
 * Stays alive behind other screens because Back only moves the task to the back, so the
 * subscription threads and receivers keep running until onDestroy.
 */
public class Home extends Activity {
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.ib_sign)
    ImageButton imageButton;
    @BindView(R.id.ib_signseccess)
    ImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Camera output file created by showPicturePicker and read back through getTempFile(); static
     * so other screens can reach it without a reference to this activity.
     */
    private static File tempFile;
    /**
     * Latest fix written by MyLocationListener; stays 0.0 until the first location arrives, and is
     * only ever set for duty staff because only they start the location client.
     */
    public static double mLatiude;
    public static double mLongitude;
    /**
     * POI list and address text from the same fix; both stay null until a fix arrives.
     */
    public static ArrayList<Poi> poiList;
    public static String addrStr;
    /**
     * Today's date as yyyy-MM-dd, computed once in onCreate and compared with each sign-in day in
     * getSignData.
     */
    private String date1 = null;
    private Context context;
    private Vibrator vibrator;
    /**
     * Two background loopers, one per Redis subscription loop; a subscription blocks its thread,
     * so each channel needs its own thread or one loop would starve the other.
     */
    private HandlerThread handlerThread = new HandlerThread("test");
    private HandlerThread handlerThread1 = new HandlerThread("test1");
    /**
     * Handlers bound to the two threads above, created in onCreate after the threads start;
     * redis() posts runnable to mHandler and runnable1 to mHandler1.
     */
    private Handler mHandler;
    private Handler mHandler1;
    /**
     * Id from the latest check message; passed to ChagangActivity directly or through the
     * notification built in notification1.
     */
    private String kid;
    /**
     * Redis endpoint returned by redis(); both subscription loops read these on every reconnect.
     */
    private String ip;
    private int port;
    /**
     * Scratch fields reused for each building entry in getDityData and copied into that entry's
     * Info before the next entry overwrites them.
     */
    private String tel;
    private String link_man;
    /**
     * Building list filled by getDityData; both the refill and the fire loop lock on this list
     * instance so the loop never iterates a half-rebuilt list.
     */
    public static List<Info> infos;
    /**
     * Day strings of sign-in records; a new list is made in each onCreate and getSignData appends
     * to it.
     */
    private static List<String> signTimes;
    private Staff staff;
    private String state;
    private String address;

    /**
     * Keeps both subscription loops going: set true when a connectivity broadcast finds a network,
     * false when it does not and in onDestroy. The loops only read it between connection attempts,
     * so a change takes effect after the current subscription ends.
     */
    private static boolean mRunning;
    /**
     * Current connection of each loop, volatile because the handler threads write them and
     * onDestroy reads them on the main thread to disconnect.
     */
    private volatile Jedis checkJedis, fireJedis;

    public static List<String> getSignTimes() {
        return signTimes;
    }

    public static void setSignTimes(List<String> signTimes) {
        Home.signTimes = signTimes;
    }

    public static File getTempFile() {
        return tempFile;
    }


    //绑定建筑
    @OnClick(R.id.attendant_equipment_patr)
    public void attendant_equipment_patr() {
        // Each tile handler starts its screen with an explicit intent and leaves Home on the back
        // stack, so returning from a tile comes back here.
        Intent intent = new Intent();
        intent.setClass(this, Equipmentpatr.class);
        startActivity(intent);
    }

    //设备巡检
    @OnClick(R.id.supervisory_equipment_patr)
    public void supervisory_equipment_patr() {
        Intent intent = new Intent();
        intent.setClass(this, SupervisoryEquipmentpatr.class);
        startActivity(intent);
    }

    //防火巡查检测
    @OnClick(R.id.supervisory_prevent)
    public void supervisory_prevent() {
        Intent intent = new Intent();
        intent.setClass(this, SupervisoryPrevent.class);
        startActivity(intent);
    }

    @OnClick(R.id.ib_bd)
    public void build() {
        Intent intent = new Intent();
        intent.setClass(this, BuildZbjianceActivity.class);
        startActivity(intent);

    }

    //报警监测
    @OnClick(R.id.supervisory_alarm_detection)
    public void supervisory_alarm_detection() {
        Intent intent = new Intent();
        intent.setClass(this, SupervisoryAlarmDetection.class);
        startActivity(intent);

    }

    //报警监测
    @OnClick(R.id.attendant_alarm_detection)
    public void attendant_alarm_detection() {
        Intent intent = new Intent();
        intent.setClass(this, AttendantAlarmDetection.class);
        startActivity(intent);

    }

    //人员监管
    @OnClick(R.id.personnel_supervision)
    public void personnel_supervision() {
        Intent intent = new Intent();
        intent.setClass(this, PersonnelSupervision.class);
        startActivity(intent);

    }
    //地图监管
    @OnClick(R.id.ib_map)
    public void map() {
        Intent intent = new Intent();
        intent.setClass(this, Mapjiance.class);
        startActivity(intent);

    }
    //信息中心
    @OnClick(R.id.information_centre)
    public void information_centre() {
        Intent intent = new Intent();
        intent.setClass(this, InformationCentre.class);
        startActivity(intent);

    }

    //救援导航
    @OnClick(R.id.rescue_navigation)
    public void rescueNavigation() {
        Intent intent = new Intent();
        intent.setClass(this, RescueNavigation.class);
        startActivity(intent);

    }
    //任务栏
    @OnClick(R.id.taskbar)
    public void taskbar() {
        Intent intent = new Intent();
        intent.setClass(this, Taskbar.class);
        startActivity(intent);

    }
    //防火巡查
    @OnClick(R.id.attendant_prevent)
    public void attendant_prevent() {
        Intent intent = new Intent();
        intent.setClass(this, AttendantPrevent.class);
        startActivity(intent);

    }





    /**
     * Created only for duty staff in onCreate and null otherwise, which is why onStop checks the
     * staff type before stopping it.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Listens for the "jason.broadcast.action" broadcast; a non-null "data" extra is taken as a
     * finished sign-in, so the records are reloaded and the sign button is swapped for the success
     * image at once instead of waiting for the reload.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getExtras().getString("data");
            if (data != null) {
                getSignData();
                imageButton.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * Runs on every connectivity change. Connectivity broadcasts are sticky, so registering in
     * onCreate normally delivers the current state at once and starts the first subscription.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            boolean isNetwork = IsNetworkConnected.isNetworkAvailable(context);
            if (isNetwork) {
                // redis() only starts an HTTP request, and its callback posts the loops later,
                // after mRunning is already true below, so the loops do not exit on their first
                // check. Each reconnect posts another run to each handler thread, and a handler
                // thread runs them one after another, so a new run starts only once the previous
                // loop has returned.
                redis();
                mRunning = true;
            }else {
                // Without a network the loops stop at their next check of the flag, which comes
                // after the current subscription throws and the 5 second pause ends.
                mRunning = false;
            }
            Log.e("isNetwork==========", "" + isNetwork);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.home);
        // Binds the @BindView fields and @OnClick handlers; it must run after setContentView so
        // the views exist, and before anything below touches head, imageButton, imageView or
        // tvName.
        ButterKnife.bind(this);
        ApkVersionTools.checkVersion(this);
        LinearLayout rescue_navigation = (LinearLayout) findViewById(R.id.rescue_navigation);//救援导航
        LinearLayout supervisory_alarm_detection = (LinearLayout) findViewById(R.id.supervisory_alarm_detection);//报警监测
        LinearLayout attendant_alarm_detection = (LinearLayout) findViewById(R.id.attendant_alarm_detection);//报警检测
        LinearLayout personnel_supervision = (LinearLayout) findViewById(R.id.personnel_supervision);//人员监管
        LinearLayout supervisory_equipment_patr = (LinearLayout) findViewById(R.id.supervisory_equipment_patr);//设备巡检
        LinearLayout attendant_equipment_patr = (LinearLayout) findViewById(R.id.attendant_equipment_patr);//绑定建筑
        LinearLayout information_centre = (LinearLayout) findViewById(R.id.information_centre);//信息中心
        LinearLayout attendant_prevent = (LinearLayout) findViewById(R.id.attendant_prevent);//防火巡查
        LinearLayout supervisory_prevent = (LinearLayout) findViewById(R.id.supervisory_prevent);//防火巡查检测


        // Kept for the MediaPlayer.create calls made from the subscription threads.
        context = this;
        IntentFilter intentFilter = new IntentFilter();
        //监听广播
        intentFilter.addAction("jason.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Home.this, Mine.class);
                startActivity(intent);
            }
        });

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver1, intentFilter1);


        MyApplication.getInstance().addActivity(this);
        // A fresh list is set here before getSignData, called further down, appends to it.
        signTimes = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        date1 = formatter.format(curDate);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicturePicker();

            }
        });
        // infos must exist before getDityData runs at the end of onCreate and before any fire
        // message is matched against it.
        infos = new ArrayList<>();
        //登录账号
        staff = Login.staff;
        //判断是否是值班人员
        if ("值班".equals(staff.getStaff_type())) {
            supervisory_prevent.setVisibility(View.GONE);//防火巡查检测
            attendant_prevent.setVisibility(View.VISIBLE);//防火巡查
            supervisory_equipment_patr.setVisibility(View.GONE);//设备巡检
            attendant_equipment_patr.setVisibility(View.VISIBLE);//绑定建筑
            supervisory_alarm_detection.setVisibility(View.GONE);//报警监测
            attendant_alarm_detection.setVisibility(View.VISIBLE);//报警检测
            personnel_supervision.setVisibility(View.GONE);//人员监管
            information_centre.setVisibility(View.VISIBLE);//信息中心
            head.setImageResource(R.mipmap.wbhead);
            rescue_navigation.setVisibility(View.GONE);
            // Loads today's sign-in records so the sign button can be hidden when a record for
            // today already exists.
            getSignData();
            // initLocation must configure the client before start() so the fix uses these options.
            mLocationClient = new LocationClient(getApplicationContext());
            //声明LocationClient类
            initLocation();
            mLocationClient.registerLocationListener(myListener);    //注册监听函数
            mLocationClient.start();
        } else {//巡查人员
            supervisory_prevent.setVisibility(View.VISIBLE);//防火巡查检测
            attendant_prevent.setVisibility(View.GONE);//防火巡查
            information_centre.setVisibility(View.GONE);//信息中心
            supervisory_equipment_patr.setVisibility(View.VISIBLE);//设备巡检
            attendant_equipment_patr.setVisibility(View.GONE);//绑定建筑
            supervisory_alarm_detection.setVisibility(View.VISIBLE);//报警监测
            attendant_alarm_detection.setVisibility(View.GONE);//报警检测
            rescue_navigation.setVisibility(View.VISIBLE);//救援导航
            head.setImageResource(R.mipmap.jghead);
            // INVISIBLE rather than GONE keeps the space the sign-in views take in the layout.
            imageButton.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
        tvName.setText(staff.getName());

        // getLooper() waits for a started thread's looper and returns null for a thread never
        // started, so start comes first; the handlers must exist before a connectivity callback
        // reaches redis() and posts to them.
        handlerThread.start();
        handlerThread1.start();
        mHandler = new Handler(handlerThread.getLooper());
        mHandler1 = new Handler(handlerThread1.getLooper());
        // Loaded for every staff type, since the fire loop needs the building list whichever tiles
        // are shown.
        getDityData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so onDestroy does not
        // run and the alert subscriptions stay connected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Configures a high-accuracy fix in the bd09ll coordinate system with address, location
     * description and POI list included.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A span of 0 requests a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);
        //设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onStop() {
        super.onStop();
        if ("值班".equals(staff.getStaff_type())) {
            mLocationClient.stop();
        }
    }

    /**
     * Asks the camera app to write the full-size picture to image.png in external storage instead
     * of returning a thumbnail; the result comes back in onActivityResult with request code 0.
     */
    public void showPicturePicker() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFile = new File(Environment.getExternalStorageDirectory(), "image.png");
        Uri imageUri = Uri.fromFile(tempFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, 0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK result opens Sign while a cancelled
        // capture does nothing; the picture stays reachable through getTempFile().
        switch (resultCode) {
            case Activity.RESULT_OK:
                Intent intent1 = new Intent();
                intent1.setClass(this, Sign.class);
                startActivity(intent1);
        }
    }


    //获取建筑信息
    public void getDityData() {
        // Fetches the building list, expected as a JSON array of building objects.
        RequestParams params = new RequestParams(MyApplication.url + "app/build.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag_getDityData", "-----联网成功-----" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Clear and refill happen under the same lock the fire loop takes, so a fire
                    // message is matched either before the clear or after every entry is added.
                    synchronized (infos) {
                    infos.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry has its own try, so an entry missing a required key or
                        // holding a value of another type is skipped and the rest are still added.
                        // Required keys are longitude, latitude, kid, name, floor, unit_name,
                        // unit_id and alarmInfo; floor must be a JSON integer for the int cast.
                        try {
                        JSONObject j2 = jsonArray.getJSONObject(i);
                        String jd = j2.getString("longitude");
                        String wd = j2.getString("latitude");
                        //建筑id
                        String build_id = (String) j2.get("kid");
                        //建筑名称
                        String name = (String) j2.get("name");
                        //楼层
                        int floor = (int) j2.get("floor");
                        //建筑联系电话
                        if (!j2.has("tel")) {
                            tel = "";
                        } else {
                            tel = (String) j2.get("tel");
                        }

                        //单位
                        String unit_name = (String) j2.get("unit_name");

                        //联系人
                        if (!j2.has("link_man")) {
                            link_man = "";
                        } else {
                            link_man = (String) j2.get("link_man");
                        }

                        //单位id
                        String unit_id = (String) j2.get("unit_id");

                        //详细地址获取
                        boolean h = j2.has("address");

                        // Coordinates arrive through getString and go through getDouble, so
                        // "115.9" becomes 115.9 while an unparsable value becomes 0.0 instead of
                        // dropping the building.
                        double djd = getDouble(jd);
                        double dwd = getDouble(wd);
                        //报警信息
                        String alarmInfo = (String) j2.get("alarmInfo");
                        //监护状态
                        if (!j2.has("state")) {
                            // A missing state defaults to "监控"; missing tel, link_man and address
                            // default to an empty string.
                            state = "监控";
                        } else {
                            state = (String) j2.get("state");
                        }
                        if (!h) {
                            Log.e("h", "" + !h);
                            address = "";
                        } else {
                            address = j2.getString("address");
                        }

                        Info in = new Info(name, tel, unit_name, link_man, floor, djd, dwd, build_id,
                                alarmInfo, state, address, unit_id);
                        Log.e("楼宇信息", "--name--" + name + "--build_id--" + build_id + "--unit_name--"
                                + unit_name + "--address--" + address + "--alarmInfo--" + alarmInfo
                                + "--state--" + state
                                + "--jd wd--" + jd + wd + "--link_man--" + link_man + "--tel--" + tel
                                + "--floor--" + floor);
                        infos.add(in);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag", "-----联网失败-----" + ex.getMessage());
                //稍后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDityData();
                    }
                }, 5000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Copies each fix into the static fields so other screens can read the last position without
     * their own listener; the SDK's POI list is cast to ArrayList.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mLatiude = location.getLatitude();
            mLongitude = location.getLongitude();
            poiList = (ArrayList) location.getPoiList();
            addrStr = location.getAddrStr();
        }
    }


    /**
     * 获取redis地址并开始订阅频道
     */
    private void redis() {
        // Asks the server for the Redis host and port; the parsed map must hold an integer "port"
        // and a string "ip".
        RequestParams params = new RequestParams(MyApplication.url + "app/redis/get_redis.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("redis", "-----联网成功-----" + result);

                Map<String, Object> map = JsonTools.jsonStrToMap(result);
                port = (int) map.get("port");
                ip = (String) map.get("ip");
                Log.e("ip+port", "" + ip + "  " + port);
                // ip and port are written before posting, and posting through a Handler makes
                // those writes visible to the loop threads, so each loop connects to the endpoint
                // just fetched.
                mHandler.post(runnable);
                mHandler1.post(runnable1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("redis", "-----联网失败-----" + ex.getMessage());
                //稍后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        redis();
                    }
                }, 5000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Channel for check messages read by runnable; CHANNEL_NAME is the fire alarm channel read by
     * runnable1.
     */
    public static final String CHA = "CHECK";
    public static final String CHANNEL_NAME = "NORMAL";
    /**
     * Check loop: connects, subscribes to CHECK and stays blocked in subscribe while messages are
     * delivered on this thread. A failure closes the connection and waits 5 seconds before the
     * flag is checked again; if subscribe returns without an exception the next attempt starts at
     * once.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("mRunning", "" + mRunning);

            while (mRunning) {
                // The new connection is stored in checkJedis so onDestroy can disconnect it from
                // the main thread and break the blocking subscribe.
                Jedis subscriberJedis = checkJedis = new Jedis(ip, port);
                try {
                    subscriberJedis.subscribe(new JedisPubSub() {
                        @Override
                        public void onMessage(String channel, String message) {
                            Log.e("CHA", message);
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                //巡查员id
                                String watcher = jsonObject.getString("watcher_id");
                                // Only messages whose watcher_id equals the logged-in staff's
                                // getKid() raise an alert; all others are logged and dropped.
                                if (staff.getKid().equals(watcher)) {
                                    // Stored in the field because notification1 reads it from
                                    // there for its intent extra.
                                    kid = jsonObject.getString("kid");
                                    Log.e("kid", kid);
                                    Log.e("bbbbbb", "" + IsBackground.isBackground(getApplicationContext()));
                                    // In the foreground the check screen opens directly with the
                                    // kid; in the background a notification carries the same kid
                                    // instead.
                                    if (!(IsBackground.isBackground(getApplicationContext()))) {
                                        Intent intent = new Intent(Home.this,ChagangActivity.class);
                                        intent.putExtra("kid",kid);
                                        startActivity(intent);
                                    }else {
                                        notification1();
                                    }
                                    myVibrator();
                                    //在音频文件中读取
                                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.message);
                                    mediaPlayer.seekTo(0);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.release();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, CHA);
                } catch (Exception e) {
                    e.printStackTrace();
                    //连接失败或断开：关闭连接，稍后重连
                    subscriberJedis.close();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Fire loop: same connect, block, pause and retry cycle as runnable, on the NORMAL channel and
     * its own thread.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            Log.e("mRunning", "" + mRunning);
            while (mRunning) {
                // Stored in fireJedis so onDestroy can disconnect this loop.
                Jedis subscriberJedis = fireJedis = new Jedis(ip, port);
                try {
                    subscriberJedis.subscribe(new JedisPubSub() {
                        @Override
                        public void onMessage(String channel, String message) {
                            Log.e("HUOJING", message);
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                //建筑ID
                                String build = jsonObject.getString("build_id");
                                // Locks the building list so getDityData cannot clear it
                                // mid-iteration. Every entry whose build_id matches raises its own
                                // alert, so a list holding the same id twice alerts twice for one
                                // message; a message for a building not in the list raises
                                // nothing.
                                synchronized (infos) {
                                for (Info i : infos) {
                                    String build_id = i.getBuild_id();
                                    Log.e("build_id_home", build_id + build);
                                    if (build_id.equals(build)) {
                                        // FireActivity gets no extras, whether opened here or from
                                        // the notification.
                                        if (!(IsBackground.isBackground(getApplicationContext()))) {
                                            Intent intent = new Intent();
                                            intent.setClass(Home.this, FireActivity.class);
                                            startActivity(intent);
                                        }else {
                                            notification();
                                        }
                                        myVibrator();
                                        //在音频文件中读取
                                        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.alert);
                                        mediaPlayer.seekTo(0);
                                        mediaPlayer.start();
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                mp.release();
                                            }
                                        });
                                    }
                                }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, CHANNEL_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                    //连接失败或断开：关闭连接，稍后重连
                    subscriberJedis.close();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }

    };

    /**
     * Pattern is off 0 ms, on 1000, off 1000, on 1000, giving two one-second pulses over three
     * seconds; repeat index -1 plays it once.
     */
    private void myVibrator() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, 1000, 1000, 1000};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 状态栏通知
     */

//    火警状态栏通知
    private void notification() {
        // Builds a notification with the alert sound, a red LED blinking one second on and one
        // off, and FireActivity as the tap target. Id 1 means a newer fire notification replaces
        // an older one but not the check notification, which uses id 2.
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification note = new Notification(R.mipmap.hhh, "有新的报警信息", System.currentTimeMillis());
        // The sound is addressed as an android.resource URI built from the package name and raw
        // resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert);
        note.sound = uri;
        note.ledARGB = Color.RED;
        note.ledOnMS = 1000;
        note.ledOffMS = 1000;
        note.flags = Notification.FLAG_SHOW_LIGHTS;
        Intent it = new Intent(this, FireActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same target, so a tap
        // always uses the intent built here.
        PendingIntent pit = PendingIntent.getActivity(this, 0,
                it, PendingIntent.FLAG_CANCEL_CURRENT);
        note.setLatestEventInfo(this, "有新的报警消息", "请查看", pit);
        notificationManager.notify(1, note);//id 代表我们为“报警”消息定义的唯一ID
    }
//    查岗状态栏通知
    private void notification1() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification note = new Notification(R.mipmap.hhh, "来查岗了", System.currentTimeMillis());
        // Same LED and sound setup as notification(), with the message sound and ChagangActivity
        // as the tap target.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message);
        note.sound = uri;
        note.ledARGB = Color.RED;
        note.ledOnMS = 1000;
        note.ledOffMS = 1000;
        note.flags = Notification.FLAG_SHOW_LIGHTS;
        Intent it = new Intent(this, ChagangActivity.class);
        it.putExtra("kid", kid);
        // FLAG_CANCEL_CURRENT makes the tap carry the latest kid rather than one from an earlier
        // check.
        PendingIntent pit = PendingIntent.getActivity(this, 0,
                it, PendingIntent.FLAG_CANCEL_CURRENT);
        note.setLatestEventInfo(this, "有新的查岗消息", "请查看", pit);
        notificationManager.notify(2, note);//id 代表我们为“查岗”消息定义的唯一ID
    }
    /**
     * 获取今日签到记录
     */
    public void getSignData() {
        // Fetches sign-in records; each entry's created value must be a JSON long of epoch
        // milliseconds.
        RequestParams params = new RequestParams(MyApplication.url + "app/post/sh.htm");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("签到记录", "-----签到记录获取成功-----" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    String time;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject j2 = jsonArray.getJSONObject(i);

                        Long date = (Long) j2.get("created");
                        // DateFormat.format accepts a Number and treats it as milliseconds, so the
                        // timestamp becomes a yyyy-MM-dd day string that equals date1 when the
                        // record is from today.
                        time = df.format(date);
                        // Days are appended to the list made in onCreate and the list is not
                        // cleared here, so each reload adds its days again.
                        signTimes.add(time);
                    }
                    // Any entry equal to today's date1 hides the sign button and shows the success
                    // image; repeated entries only repeat the same visibility change.
                    for (int i = 0; i < signTimes.size(); i++) {
                        String s = signTimes.get(i);
                        if (date1.equals(s)) {
                            Log.e("date1.equals(s)", "" + date1.equals(s));
                            imageButton.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //稍后重试
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Retried every 5 seconds on the main looper until the records load.
                        getSignData();
                    }
                }, 5000);
                Log.e("签到记录", "-----签到记录获取失败-----" + ex.getMessage());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //字符串转double，解析失败时返回0
    public static double getDouble(String str) {
        // Parses a decimal string, so "115.9" gives 115.9; an empty, null or non-numeric string
        // throws inside and yields 0.0, so callers cannot tell a failure from a real 0.
        double d;
        try {
            d = new Double(str).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            d = 0.0;
        }
        return d;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate and are unregistered here to match.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        //结束订阅循环：关闭连接并退出订阅线程
        mRunning = false;
        if (checkJedis != null) {
            checkJedis.disconnect();
        }
        if (fireJedis != null) {
            fireJedis.disconnect();
        }
        // quit() ends each looper after its running loop returns; messages still queued, such as
        // extra posted loop runs, are dropped.
        handlerThread.quit();
        handlerThread1.quit();
    }

}
