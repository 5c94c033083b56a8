/*
 * Tests of the map screen, the building detail screen opened from a marker or from a building row,
 * and the rescue navigation map, all run against the seeded stub server. Package-visible static
 * helpers log in and wait for a building count, open a home tile, and poll a list's row count or a
 * view's visibility. Other helpers press an alarm row's button and confirm its dialog. After
 * handling, the tests read the server's Store directly to see which result and watcher each alarm
 * received. markers() keys the map's markers by the building id stored in each marker's extra
 * info.
 */
package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.Info;

import dcfc2.server.Store;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Home.infos is static, so the wait observes whatever the latest login loaded. builds is the
     * account's expected count: 3 for the duty and 6 for the inspector in these tests.
     */
    static Home home(String mobile, final int builds) throws Exception {
        Home home = Host.login(mobile, "123456");
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Home.infos.size() == builds;
            }
        });
        return home;
    }

    /**
     * The id must be a clickable view on the given activity. Host.next's result is typed by
     * inference, so the caller's variable type decides which activity class T is.
     */
    static <T extends Activity> T tile(Activity home, int id) throws Exception {
        home.findViewById(id).performClick();
        return Host.next(home);
    }

    static void waitCount(final ListView list, final int count) throws Exception {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    static void waitVisible(final View view) throws Exception {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Taps a 故障/火警/误报 button of an alarm row, confirms the dialog and waits for the app's answer. */
    static void handle(View row, int button) throws Exception {
        // Resetting toasts first stops an older success toast from satisfying the wait. The label
        // is read before the tap, so tapping 火警 waits for the toast 火警提交成功.
        ShadowToast.reset();
        final String label = ((TextView) row.findViewById(button)).getText().toString();
        row.findViewById(button).performClick();
        // The neutral button of the latest dialog is the confirming choice in every handling test
        // here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (label + "提交成功").equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static boolean handled(Store store, String kid) {
        synchronized (store) {
            // A null result is what these tests treat as not yet handled. The read is synchronized
            // on the store object.
            return store.alarm(kid).result != null;
        }
    }

    /**
     * Confirms a button on each of two alarm rows before any reply is handled, the first row's reply coming first,
     * and waits until both are handled.
     */
    static void handleTwo(View first, int button, final String kid, View second, int other, final String otherKid)
            throws Exception {
        final Store store = Host.server.store();
        first.findViewById(button).performClick();
        AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
        second.findViewById(other).performClick();
        AlertDialog two = ShadowAlertDialog.getLatestAlertDialog();
        // Running the looper here lets both dialogs finish showing before either is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        // Both buttons are clicked without running the looper in between, so both confirmations
        // wait in order on the main looper.
        one.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        two.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // only the first confirmation runs and sends its request
        // This loop only sleeps and polls the store for up to 20 seconds and never runs the main
        // looper. The second confirmation therefore stays queued while the first request reaches
        // the server. If time runs out, the loop just ends and the waits below decide the outcome.
        for (long end = System.currentTimeMillis() + 20000; !handled(store, kid) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(300); // its reply now waits on the main looper behind the second confirmation
        // The second alarm can only be recorded once its queued confirmation has run, so this wait
        // covers both the first reply and the second request.
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handled(store, otherKid);
            }
        });
        Host.settle();
    }

    private static Map<String, Marker> markers(BaiduMap map) {
        // A later marker with the same building id replaces an earlier one, so the map's size
        // counts distinct buildings.
        Map<String, Marker> byBuild = new HashMap<>();
        for (Marker m : map.getMarkers()) {
            byBuild.put(((Info) m.getExtraInfo().get("info")).getBuild_id(), m);
        }
        return byBuild;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mapMarkerOpensBuildingWithAlarmsAndWater() throws Exception {
        Home home = home("13800000001", 3);
        Mapjiance map = tile(home, R.id.ib_map);
        Map<String, Marker> markers = markers(map.mMapView.getMap());
        assertEquals(3, markers.size());
        // Each of the three buildings must get its own icon resource. b1 is the building whose two
        // alarms are handled below.
        assertEquals(R.mipmap.red, markers.get("b1").getIcon().getResourceId());
        assertEquals(R.mipmap.blue, markers.get("b2").getIcon().getResourceId());
        assertEquals(R.mipmap.orange, markers.get("b3").getIcon().getResourceId());

        // Clicking the marker goes through the app's marker listener, which starts MarkerClick for
        // that building.
        map.mMapView.getMap().clickMarker(markers.get("b1"));
        MarkerClick click = Host.next(map);
        assertEquals("商务中心A座", text(click, R.id.tv_danweimc));
        assertEquals("赣江商务中心", text(click, R.id.tv_lianwangdanwei));
        assertEquals("刘经理", text(click, R.id.tv_lianxiren));
        assertEquals("18", text(click, R.id.tv_lc));
        // Tapping the phone field must start an ACTION_CALL intent whose data is the building's
        // tel: URI.
        click.findViewById(R.id.tv_lianxidh).performClick();
        Intent call = shadowOf(click).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0791-86000001", call.getDataString());

        ListView alarms = (ListView) click.findViewById(R.id.lv_baojing);
        waitCount(alarms, 2);
        // getView with a null convert view builds a fresh row for position 0. Clicks on it go to
        // the adapter's own listeners.
        View row = alarms.getAdapter().getView(0, null, alarms);
        assertEquals("手报", ((TextView) row.findViewById(R.id.t_sb)).getText().toString());
        // Row 0 is alarm a2. Only a2 gets the 火警 result and watcher s1, a1 keeps a null result,
        // and the list drops to one row.
        handle(row, R.id.huojing);
        waitCount(alarms, 1);
        Store.Alarm a2 = Host.server.store().alarm("a2");
        assertEquals("火警", a2.result);
        assertEquals("s1", a2.watcher_id);
        assertNull(Host.server.store().alarm("a1").result);

        // The shijian tab loads the water readings into lv_sj, and both reading names must appear
        // among the screen's texts.
        click.findViewById(R.id.shijian).performClick();
        ListView water = (ListView) click.findViewById(R.id.lv_sj);
        waitCount(water, 2);
        List<String> texts = Host.texts(click);
        assertTrue(texts.toString(), texts.contains("消防水池液位") && texts.contains("喷淋管网压力"));
    }

    @Test
    public void buildingInAStateWithoutMarkerLeavesTheOthersRight() throws Exception {
        // The state is changed before login so the app receives b2 with it. Only b1 and b3 then
        // get markers, and b1 keeps its red icon.
        Host.server.store().build("b2").state = "停用";
        Map<String, Marker> markers = markers(((Mapjiance) tile(home("13800000001", 3), R.id.ib_map)).mMapView.getMap());
        assertEquals(new HashSet<>(Arrays.asList("b1", "b3")), markers.keySet());
        assertEquals(R.mipmap.red, markers.get("b1").getIcon().getResourceId());
    }

    @Test
    public void dutyHandlesTwoAlarmsOfABuildingAtOnce() throws Exception {
        Store store = Host.server.store();
        // With a1's time cleared, row 0 holds a2 and row 1 holds a1, which is the pairing passed
        // to handleTwo below.
        store.alarm("a1").created = 0; // an alarm whose time the host did not record
        Home home = home("13800000001", 3);
        Mapjiance map = tile(home, R.id.ib_map);
        map.mMapView.getMap().clickMarker(markers(map.mMapView.getMap()).get("b1"));
        ListView alarms = (ListView) Host.next(map).findViewById(R.id.lv_baojing);
        waitCount(alarms, 2);
        handleTwo(alarms.getAdapter().getView(0, null, alarms), R.id.huojing, "a2",
                alarms.getAdapter().getView(1, null, alarms), R.id.guzhang, "a1");
        assertEquals("火警", store.alarm("a2").result);
        assertEquals("故障", store.alarm("a1").result);
        // Once both alarms have results, the detail list must be empty.
        assertEquals(0, alarms.getAdapter().getCount());
    }

    @Test
    public void inspectorSeesAlarmsWithoutHandlingAndEmptyBuildings() throws Exception {
        // The inspector sees six buildings. b5's single alarm row hides ll_baojing, so it has no
        // handling buttons. b6 has no alarms, so it gets the green icon and shows nullbaojing, and
        // with no readings its shijian tab shows tv_nullyeya.
        Home home = home("13800000002", 6);
        Mapjiance map = tile(home, R.id.ib_map);
        Map<String, Marker> markers = markers(map.mMapView.getMap());
        assertEquals(R.mipmap.red, markers.get("b5").getIcon().getResourceId());
        assertEquals(R.mipmap.green, markers.get("b6").getIcon().getResourceId());
        map.mMapView.getMap().clickMarker(markers.get("b5"));
        ListView alarms = (ListView) Host.next(map).findViewById(R.id.lv_baojing);
        waitCount(alarms, 1);
        assertEquals(View.GONE, alarms.getAdapter().getView(0, null, alarms).findViewById(R.id.ll_baojing).getVisibility());

        map.mMapView.getMap().clickMarker(markers.get("b6"));
        MarkerClick empty = Host.next(map);
        assertEquals("洪都花园1栋", text(empty, R.id.tv_danweimc));
        waitVisible(empty.findViewById(R.id.nullbaojing));
        empty.findViewById(R.id.shijian).performClick();
        waitVisible(empty.findViewById(R.id.tv_nullyeya));
    }

    @Test
    public void buildingRowOpensThatBuilding() throws Exception {
        Home home = home("13800000001", 3);
        BuildZbjianceActivity list = tile(home, R.id.ib_bd);
        ListView lv = list.lv;
        waitCount(lv, 3);
        assertEquals("商务中心B座", ((TextView) lv.getAdapter().getView(1, null, lv)
                .findViewById(R.id.tv_build_name)).getText().toString());
        // The item is clicked at position 1 with id 1 and no view. It must open the detail screen
        // of the second building, with 12 floors and the empty alarm message.
        lv.performItemClick(null, 1, 1);
        MarkerClick click = Host.next(list);
        assertEquals("商务中心B座", text(click, R.id.tv_danweimc));
        assertEquals("12", text(click, R.id.tv_lc));
        waitVisible(click.findViewById(R.id.nullbaojing));
    }

    @Test
    public void rescueNavigationShowsChosenBuilding() throws Exception {
        Home home = home("13800000002", 6);
        RescueNavigation nav = tile(home, R.id.rescue_navigation);
        Map<String, Marker> markers = markers(nav.mMapView.getMap());
        // The rescue map marks all six of the inspector's buildings. A marker click writes that
        // building's name, address and phone into tv_build, so each field is checked with
        // contains.
        assertEquals(6, markers.size());
        nav.mMapView.getMap().clickMarker(markers.get("b6"));
        String shown = text(nav, R.id.tv_build);
        assertTrue(shown, shown.contains("洪都花园1栋") && shown.contains("南昌市西湖区洪都中大道8号")
                && shown.contains("0791-86200001"));
    }
}
