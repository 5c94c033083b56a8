/*
 * Checks the duty account's information centre tabs against the seeded data: tasks, alarms in an
 * expandable list, and patrol records. The helper page taps a tab and finds the attached fragment
 * of the given class. It then waits until that fragment's list is visible and has rows. A second
 * test rebuilds the alarm page and checks that its groups and children are neither doubled nor
 * lost.
 */
package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationCentreTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Taps the tab and returns the list on its page once the page has shown its rows. */
    private static <T extends View> T page(InformationCentre ic, int tab, Class<? extends Fragment> type, int list) throws Exception {
        ic.findViewById(tab).performClick();
        for (Fragment f : ic.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                final T view = (T) f.getView().findViewById(list);
                Host.waitFor(() -> view.getVisibility() == View.VISIBLE && ((ListView) view).getAdapter() != null
                        && ((ListView) view).getAdapter().getCount() > 0);
                return view;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void dutySeesTasksAlarmsAndPatrolsOfItsUnit() throws Exception {
        Home home = Host.login("13800000001", "123456");
        home.findViewById(R.id.information_centre).performClick();
        InformationCentre ic = Host.next(home);

        final ListView tasks = page(ic, R.id.rb_task, FmTask.class, R.id.lv);
        final List<String> expected = Arrays.asList("待巡检设备2个,有2个灭火器。");
        // The code waits for an exact match rather than asserting once, because the adapter may
        // still be holding earlier or partial rows. The expected list is a single row.
        Host.waitFor(() -> expected.equals(Host.rows(tasks)));

        ExpandableListView alarms = page(ic, R.id.rb_alarm, FmAlarm.class, R.id.expandablelistview);
        // Every group is expanded so that child texts appear in Host.rows as well as group
        // headers.
        for (int g = 0; g < alarms.getExpandableListAdapter().getGroupCount(); g++) {
            alarms.expandGroup(g);
        }
        List<String> rows = Host.rows(alarms);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("商务中心A座", "商务中心地下车库", "手报", "已处理", "未处理")));
        assertFalse(rows.contains("八一广场商场副楼"));

        final ListView patrols = page(ic, R.id.rb_patrol, FmPatrol.class, R.id.lv);
        final List<String> checked = Arrays.asList("消火栓", "烟感探测器", "应急照明", "故障", "商务中心A座 3层 三楼走廊", "巡检人:王值班");
        Host.waitFor(() -> Host.rows(patrols).containsAll(checked));
        assertFalse(Host.rows(patrols).contains("灭火器"));
    }

    @Test
    public void alarmPageShowsEachGroupOnceWhenMadeAgain() throws Exception {
        Host.server.store().alarm("a1").created = 0; // an alarm whose time the host did not record
        Home home = Host.login("13800000001", "123456");
        home.findViewById(R.id.information_centre).performClick();
        InformationCentre ic = Host.next(home);
        ExpandableListView alarms = page(ic, R.id.rb_alarm, FmAlarm.class, R.id.expandablelistview);
        assertEquals(2, alarms.getExpandableListAdapter().getGroupCount());
        AlarmDetectionTest.recreate(ic, FmAlarm.class);
        ExpandableListView again = page(ic, R.id.rb_alarm, FmAlarm.class, R.id.expandablelistview);
        assertEquals(2, again.getExpandableListAdapter().getGroupCount());
        assertEquals(4, again.getExpandableListAdapter().getChildrenCount(0) + again.getExpandableListAdapter().getChildrenCount(1));
    }
}
