/*
 * Robolectric tests of the task bar opened from Home: each test logs in, waits until Home.infos is
 * filled, taps the taskbar button and compares the task bar's rows with the expected lines as a
 * set. Host starts before and stops after each test.
 */
package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskbarTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Opens the task bar from Home and waits until it shows exactly these lines (the replies come per building). */
    private static void taskbar(String mobile, String... lines) throws Exception {
        Home home = Host.login(mobile, "123456");
        // The button is pressed only after Home.infos has entries, so the task bar opens with
        // Home's data present.
        Host.waitFor(() -> !Home.infos.isEmpty());
        home.findViewById(R.id.taskbar).performClick();
        final Taskbar taskbar = Host.next(home);
        final Set<String> expected = new HashSet<>(Arrays.asList(lines));
        // Sets ignore row order, since replies come per building and can arrive in any order;
        // duplicate lines collapse.
        Host.waitFor(() -> expected.equals(new HashSet<>(Host.rows(taskbar.lv))));
        // After settling, the rows are compared again, so a late reply that adds or changes a line
        // fails the test.
        Host.settle();
        assertEquals(expected, new HashSet<>(Host.rows(taskbar.lv)));
    }

    @Test
    public void dutyCountsItsUnitsPointsInCheckByName() throws Exception {
        taskbar("13800000001", "待巡检设备2个,有2个灭火器。");
    }

    @Test
    public void inspectorCountsThePointsOfAllItsUnits() throws Exception {
        // Two expected lines, one per unit of this login, against one line for the duty login
        // above.
        taskbar("13800000002", "待巡检设备2个,有2个灭火器。", "待巡检设备1个,有1个消火栓。");
    }
}
