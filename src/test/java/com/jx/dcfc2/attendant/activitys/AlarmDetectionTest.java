/*
 * Robolectric tests for the alarm screens. Each test runs against a freshly started Host whose
 * server store the tests read and edit. One login number is used for the inspector's unit list
 * with its alarm groups and water readings, and the other for the duty screen, where handling an
 * alarm must write the result to the store and remove its row. The groups helper waits until the
 * expandable list reports the expected group count, then reads one text view from every child row
 * into a name-sorted map. The recreate helper rebuilds a fragment's view on the same instance, so
 * tests can check the data is not shown twice.
 */
package com.jx.dcfc2.attendant.activitys;

import static com.jx.dcfc2.attendant.activitys.MapTest.home;
import static com.jx.dcfc2.attendant.activitys.MapTest.tile;
import static com.jx.dcfc2.attendant.activitys.MapTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FmAlarmHost;
import com.jx.dcfc2.attendant.activitys.fragment.FmAttendantAlarmInformation;

import dcfc2.server.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmDetectionTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs a running Host; tearDown stops it again, so no store edits carry over
        // between tests.
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The grouped alarm list once loaded: group name → the given text of each row. */
    private static Map<String, List<String>> groups(Activity screen, final int groupCount, int id) throws Exception {
        // Rows are read through the adapter, so groups that are collapsed on screen are read as
        // well.
        final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandablelistview);
        // The list fills asynchronously. Reading before the adapter is set, or while it still has
        // fewer or more groups, would see a null adapter or a partial list. A page that added its
        // groups twice never reaches the expected count, so the wait fails instead of passing.
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groupCount;
            }
        });
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A TreeMap keys by group name, so toString lists groups in sorted order whatever order
        // the adapter uses. Two groups with the same name would collapse into one entry.
        Map<String, List<String>> groups = new TreeMap<>();
        for (int g = 0; g < groupCount; g++) {
            List<String> rows = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Passing a null convertView inflates a fresh row for each child, so no row view
                // is reused between reads.
                rows.add(text(adapter.getChildView(g, c, false, null, list), id));
            }
            groups.put(adapter.getGroup(g).toString(), rows);
        }
        return groups;
    }

    /** The page's view is made again on the same fragment, as a pager does when the page comes back. */
    static void recreate(FragmentActivity screen, Class<? extends Fragment> type) {
        FragmentManager fm = screen.getSupportFragmentManager();
        // Only the first fragment of the given type is rebuilt. Each commitNow runs synchronously,
        // so the old view is destroyed and the new one created before this returns.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
                return;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void inspectorSeesUnitsThenUnitAlarmsAndWater() throws Exception {
        Activity home = home("13800000002", 6);
        SupervisoryAlarmDetection units = tile(home, R.id.supervisory_alarm_detection);
        ListView lv = (ListView) units.findViewById(R.id.lv_alarm_information);
        // The unit list loads asynchronously; three rows are expected before any row is read.
        waitCount(lv, 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Each entry joins unit name and alarm count, for example "赣江商务中心" with "2" gives
            // "赣江商务中心2".
            rows.add(text(row, R.id.tv_unit_name) + text(row, R.id.tv_alarms_number));
        }
        assertEquals(Arrays.asList("赣江商务中心2", "八一广场商场1", "洪都花园物业0"), rows);

        lv.performItemClick(null, 0, 0);
        // Tapping the first unit, with 2 alarms, opens the child screen for that unit.
        FmAlarmInformationChild child = Host.next(units);
        Map<String, List<String>> alarms = groups(child, 2, R.id.tv_app_os);
        // The string is the TreeMap's toString: group names in sorted order, each with the
        // tv_app_os text of its rows.
        assertEquals("{商务中心A座=[未处理, 未处理, 已处理], 商务中心地下车库=[已处理]}", alarms.toString());
        // The same child screen also lists two water readings under lv_sj.
        waitCount((ListView) child.findViewById(R.id.lv_sj), 2);
    }

    @Test
    public void inspectorAlarmPageShowsEachGroupOnceWhenMadeAgain() throws Exception {
        // This runs before login, so the page must cope with an alarm whose created field is zero.
        Host.server.store().alarm("a1").created = 0; // an alarm whose time the host did not record
        Activity home = home("13800000002", 6);
        SupervisoryAlarmDetection units = tile(home, R.id.supervisory_alarm_detection);
        ListView lv = (ListView) units.findViewById(R.id.lv_alarm_information);
        waitCount(lv, 3);
        lv.performItemClick(null, 0, 0);
        FmAlarmInformationChild child = Host.next(units);
        String alarms = "{商务中心A座=[未处理, 未处理, 已处理], 商务中心地下车库=[已处理]}";
        assertEquals(alarms, groups(child, 2, R.id.tv_app_os).toString());
        recreate(child, FmAlarmHost.class);
        // The same two groups are shown once each after the view is rebuilt; groups() would time
        // out if the count had grown.
        assertEquals(alarms, groups(child, 2, R.id.tv_app_os).toString());
    }

    @Test
    public void dutyAlarmListMadeAgainAndTwoAlarmsHandledAtOnce() throws Exception {
        Store store = Host.server.store();
        store.alarm("a1").created = 0; // an alarm whose time the host did not record
        Activity home = home("13800000001", 3);
        AttendantAlarmDetection screen = tile(home, R.id.attendant_alarm_detection);
        assertEquals("{商务中心A座=[烟感, 手报]}", groups(screen, 1, R.id.t_sb).toString());
        recreate(screen, FmAttendantAlarmInformation.class);
        // The duty list is also rebuilt once and still shows one group with its two alarms.
        assertEquals("{商务中心A座=[烟感, 手报]}", groups(screen, 1, R.id.t_sb).toString());

        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandablelistview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Both rows are taken from the adapter before either is handled, so the second press acts
        // on a row fetched while the first alarm was still listed.
        MapTest.handleTwo(adapter.getChildView(0, 0, false, null, list), R.id.guzhang, "a1",
                adapter.getChildView(0, 1, false, null, list), R.id.wubao, "a2");
        assertEquals("故障", store.alarm("a1").result);
        assertEquals("误报", store.alarm("a2").result);
        // Both alarms are gone from the only group once handled.
        assertEquals(0, adapter.getChildrenCount(0));
    }

    @Test
    public void dutyWaterShowsAgainAfterAnEmptyPoll() throws Exception {
        Store store = Host.server.store();
        // The waters are copied before the list is cleared, so they can be put back after the
        // empty state has been seen.
        List<Store.Water> waters = new ArrayList<>(store.waters);
        store.waters.clear();
        Activity home = home("13800000001", 3);
        AttendantAlarmDetection screen = tile(home, R.id.attendant_alarm_detection);
        MapTest.waitVisible(screen.findViewById(R.id.tv_nullyeya));
        // The store is edited under its own lock, as the other tests in these files also do before
        // changing it.
        synchronized (store) {
            store.waters.addAll(waters);
        }
        // Advancing the main looper ten seconds lets the screen's next poll run and pick up the
        // restored waters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the next poll
        ListView water = (ListView) screen.findViewById(R.id.lv_sj);
        waitCount(water, 2);
        MapTest.waitVisible(water);
        // The empty-water label must be hidden again once data arrives after an empty poll.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nullyeya).getVisibility());
    }

    @Test
    public void dutyHandlesAlarmAndItLeavesTheList() throws Exception {
        Activity home = home("13800000001", 3);
        AttendantAlarmDetection screen = tile(home, R.id.attendant_alarm_detection);
        assertEquals("{商务中心A座=[烟感, 手报]}", groups(screen, 1, R.id.t_sb).toString());
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandablelistview);
        String kid = ((AlarmDataList) list.getExpandableListAdapter().getChild(0, 0)).getKid();
        MapTest.handle(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), R.id.wubao);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("误报", Host.server.store().alarm(kid).result);
        // The store records the handler's id along with the result.
        assertEquals("s1", Host.server.store().alarm(kid).watcher_id);
        String other = kid.equals("a1") ? "a2" : "a1";
        assertNull(Host.server.store().alarm(other).result);
        waitCount((ListView) screen.findViewById(R.id.lv_sj), 2);

        // Opening the tile again builds a new screen, which must load only the still-unhandled
        // alarm from the server.
        AttendantAlarmDetection again = tile(home, R.id.attendant_alarm_detection);
        groups(again, 1, R.id.t_sb);
        ExpandableListView next = (ExpandableListView) again.findViewById(R.id.expandablelistview);
        assertEquals(1, next.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(other, ((AlarmDataList) next.getExpandableListAdapter().getChild(0, 0)).getKid());
        MapTest.handle(next.getExpandableListAdapter().getChildView(0, 0, false, null, next), R.id.guzhang);
        assertEquals("故障", Host.server.store().alarm(other).result);
        // With both alarms handled, a freshly opened tile shows the no-alarm label.
        MapTest.waitVisible(tile(home, R.id.attendant_alarm_detection).findViewById(R.id.tv_nullalarm));
    }
}
