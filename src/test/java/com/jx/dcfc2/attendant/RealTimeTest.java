/*
 * Tests the real-time screens. Real_time is reached by tapping a building's marker on the map and
 * shows that building's details and alarms. Real_time1's gauge is fed by JSON messages published
 * on Real_time1.CHANNEL_NAME through the local Redis, and the tests count that channel's
 * subscribers (PUBSUB NUMSUB) to see when the screen listens and when it lets go. The last test
 * recreates Real_time and counts its building fragments.
 */
package com.jx.dcfc2.attendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.jx.dcfc2.Host;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.Mapjiance;
import com.jx.dcfc2.attendant.bean.Baojing;
import com.jx.dcfc2.attendant.bean.Data;
import com.jx.dcfc2.attendant.bean.Info;
import com.jx.dcfc2.attendant.views.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import redis.clients.jedis.Jedis;

@RunWith(RobolectricTestRunner.class)
public class RealTimeTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void realTimeShowsTheBuildingOfTheTappedMarker() throws Exception {
        // The alarm is published before login so it exists when the list loads. The returned id is
        // compared with the listed item's kid below.
        String alarm = Host.server.publishAlarm("b2");
        Home home = Host.login("13800000001", "123456");
        Host.waitFor(() -> Home.infos.size() == 3);
        home.findViewById(R.id.ib_map).performClick();
        Mapjiance map = Host.next(home);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Each marker's extra info holds an Info under "info". Only the marker whose build id is
        // b2 is clicked.
        for (Marker marker : baiduMap.getMarkers()) {
            if ("b2".equals(((Info) marker.getExtraInfo().getSerializable("info")).getBuild_id())) {
                baiduMap.clickMarker(marker);
            }
        }
        Intent tapped = shadowOf(map).getNextStartedActivity();
        // The extras of the intent started by the tap are copied into an explicit Real_time
        // intent, which is then launched.
        Real_time realTime = Host.launch(new Intent(map, Real_time.class).putExtras(tapped));
        assertTrue(Host.texts(realTime).containsAll(Arrays.asList("商务中心B座", "赣江商务中心", "刘经理", "12")));

        // The click loads the alarm list asynchronously, so the wait covers both the list view
        // appearing and its adapter being set.
        realTime.findViewById(R.id.rbLevel).performClick();
        Host.waitFor(() -> realTime.findViewById(R.id.lv_baojing) != null
                && ((ListView) realTime.findViewById(R.id.lv_baojing)).getAdapter() != null);
        ListAdapter alarms = ((ListView) realTime.findViewById(R.id.lv_baojing)).getAdapter();
        // Only the one published alarm for b2 is listed.
        assertEquals(1, alarms.getCount());
        assertEquals(alarm, ((Baojing) alarms.getItem(0)).getKid());
    }

    @Test
    public void gaugeFollowsOnlyItsOwnPressMessages() throws Exception {
        ArrayList<Data> datas = new ArrayList<>(Arrays.asList(new Data("WG-01", "3")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Real_time1.class).putExtra("datas", datas);
        final ColorArcProgressBar bar = (ColorArcProgressBar) Robolectric.buildActivity(Real_time1.class, intent)
                .setup().get().findViewById(R.id.bar);
        try (final Jedis jedis = new Jedis("127.0.0.1", Host.REDIS_PORT)) {
            // The publish is repeated on every poll because the subscriber may not be connected
            // yet, and Redis drops messages that have no subscriber. publish returns the receiver
            // count, which is always >= 0, so the first term only sends. The wait ends once the
            // bar shows 0.5.
            Host.waitFor(() -> jedis.publish(Real_time1.CHANNEL_NAME, press("WG-01", "3", "0.5")) >= 0
                    && bar.getCurrentValues() == 0.5f);
            // The gauge was created for code WG-01 at address 3. This message differs in code and
            // the next one differs in address, so neither may move the bar from 0.5.
            jedis.publish(Real_time1.CHANNEL_NAME, press("WG-02", "3", "0.9"));
            jedis.publish(Real_time1.CHANNEL_NAME, press("WG-01", "4", "0.8"));
            Host.settle();
            assertEquals(0.5f, bar.getCurrentValues(), 0f);
        }
    }

    @Test
    public void gaugeLetsGoOfRedisOnLeavingAndSurvivesItsAbsence() throws Exception {
        ArrayList<Data> datas = new ArrayList<>(Arrays.asList(new Data("WG-01", "3")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Real_time1.class).putExtra("datas", datas);
        // Baseline count, so the checks compare against it rather than assuming no other
        // subscribers.
        long before = Host.subscribers(Real_time1.CHANNEL_NAME);
        ActivityController<Real_time1> gauge = Robolectric.buildActivity(Real_time1.class, intent).setup();
        // setup makes the gauge subscribe, raising the count by exactly one. destroy must bring it
        // back to the baseline.
        Host.waitFor(() -> Host.subscribers(Real_time1.CHANNEL_NAME) == before + 1);
        gauge.destroy();
        Host.waitFor(() -> Host.subscribers(Real_time1.CHANNEL_NAME) == before);

        // The default handler collects exceptions thrown on any thread. With redisHost pointed
        // where nothing listens, an empty list means the failed connection caused no uncaught
        // exception. Both the handler and the host are restored in finally so later tests reach
        // the real Redis.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        String redisHost = MyApplication.redisHost;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MyApplication.redisHost = "127.0.0.2"; // no Redis listens there
        try {
            Robolectric.buildActivity(Real_time1.class, intent).setup();
            // Gives the background connection attempt a second to fail.
            Thread.sleep(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            MyApplication.redisHost = redisHost;
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void recreatedRealTimeHoldsOneBuildingTab() throws Exception {
        Host.login("13800000001", "123456");
        Host.waitFor(() -> Home.infos.size() == 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Real_time.class).putExtra("build_id", "b2");
        // recreate destroys and rebuilds the activity as on a configuration change. Restored
        // fragments plus newly added ones would give more than one tab.
        ActivityController<Real_time> realTime = Robolectric.buildActivity(Real_time.class, intent).setup().recreate();
        List<Fragment> fragments = new ArrayList<>(realTime.get().getSupportFragmentManager().getFragments());
        // The support FragmentManager's list can hold null slots, so they are removed before
        // counting.
        fragments.removeAll(Collections.singleton(null));
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0).isVisible());
    }

    /**
     * Builds the gauge message as a JSON object with code, address and value string fields.
     */
    private static String press(String code, String address, String value) throws Exception {
        return new JSONObject().put("code", code).put("address", address).put("value", value).toString();
    }
}
