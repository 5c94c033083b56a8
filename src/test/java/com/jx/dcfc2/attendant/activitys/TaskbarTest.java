package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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

    private static List<String> taskbar(String mobile, final int lines) throws Exception {
        Home home = Host.login(mobile, "123456");
        Host.waitFor(() -> !Home.infos.isEmpty());
        home.findViewById(R.id.taskbar).performClick();
        final Taskbar taskbar = Host.next(home);
        Host.waitFor(() -> taskbar.lv.getAdapter().getCount() == lines);
        Host.settle();
        return Host.rows(taskbar.lv);
    }

    @Test
    public void dutyCountsItsUnitsPointsInCheckByName() throws Exception {
        assertEquals(Arrays.asList("待巡检设备2个,有2个灭火器。"), taskbar("13800000001", 1));
    }

    @Test
    public void inspectorCountsThePointsOfAllItsUnits() throws Exception {
        assertEquals(new HashSet<>(Arrays.asList("待巡检设备2个,有2个灭火器。", "待巡检设备1个,有1个消火栓。")),
                new HashSet<>(taskbar("13800000002", 2)));
    }
}
