/*
 * Drives Home through Host for two accounts against the stub server, checking the buildings loaded
 * into Home's static infos list, the sign-in buttons and the location. Home keeps addrStr and
 * poiList in static fields, so setUp clears them before each test. TILES pairs each tile's view id
 * with the activity it should start. openTiles clicks every visible tile in TILES order and checks
 * the started activity, so the expected class lists follow that same order. tearDown stops the
 * server and destroys the Homes that Host started.
 */
package com.jx.dcfc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jx.dcfc2.attendant.activitys.AttendantAlarmDetection;
import com.jx.dcfc2.attendant.activitys.AttendantPrevent;
import com.jx.dcfc2.attendant.activitys.BuildZbjianceActivity;
import com.jx.dcfc2.attendant.activitys.Equipmentpatr;
import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.InformationCentre;
import com.jx.dcfc2.attendant.activitys.Mapjiance;
import com.jx.dcfc2.attendant.activitys.PersonnelSupervision;
import com.jx.dcfc2.attendant.activitys.RescueNavigation;
import com.jx.dcfc2.attendant.activitys.SupervisoryAlarmDetection;
import com.jx.dcfc2.attendant.activitys.SupervisoryEquipmentpatr;
import com.jx.dcfc2.attendant.activitys.SupervisoryPrevent;
import com.jx.dcfc2.attendant.activitys.Taskbar;
import com.jx.dcfc2.attendant.bean.Info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {
    /**
     * openTiles walks these rows top to bottom, so the expected lists in the tile test must keep
     * this order, and a tile left out of this table is never clicked.
     */
    private static final Object[][] TILES = {
            {R.id.ib_map, Mapjiance.class},
            {R.id.supervisory_alarm_detection, SupervisoryAlarmDetection.class},
            {R.id.attendant_alarm_detection, AttendantAlarmDetection.class},
            {R.id.personnel_supervision, PersonnelSupervision.class},
            {R.id.ib_bd, BuildZbjianceActivity.class},
            {R.id.supervisory_equipment_patr, SupervisoryEquipmentpatr.class},
            {R.id.attendant_equipment_patr, Equipmentpatr.class},
            {R.id.information_centre, InformationCentre.class},
            {R.id.rescue_navigation, RescueNavigation.class},
            {R.id.taskbar, Taskbar.class},
            {R.id.attendant_prevent, AttendantPrevent.class},
            {R.id.supervisory_prevent, SupervisoryPrevent.class}};

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Both fields are static and outlive a test. Without this reset, a later wait on addrStr
        // != null could pass at once on an earlier test's value.
        Home.addrStr = null;
        Home.poiList = null;
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Reads the static Home.infos, so it reflects whichever Home loaded last. Call it only after a
     * waitFor has confirmed the expected size.
     */
    private static List<String> buildIds() {
        List<String> ids = new ArrayList<>();
        for (Info info : Home.infos) {
            ids.add(info.getBuild_id());
        }
        return ids;
    }

    private static int visibility(Home home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void dutyHomeShowsNameBuildingsSignStateAndLocation() throws Exception {
        Home home = Host.login("13800000001", "123456");
        assertTrue(Host.texts(home).contains("王值班"));
        // Buildings, sign dates and location all arrive asynchronously. waitFor idles the main
        // looper until all three conditions hold, for 20 s at most.
        Host.waitFor(() -> Home.infos.size() == 3 && Home.getSignTimes().size() == 3 && Home.addrStr != null);
        assertEquals(Arrays.asList("b1", "b2", "b3"), buildIds());
        // Three sign dates are loaded, but none is today's yyyy-MM-dd. That is why the sign button
        // is visible and the signed mark is gone.
        assertFalse(Home.getSignTimes().contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals(View.VISIBLE, visibility(home, R.id.ib_sign));
        assertEquals(View.GONE, visibility(home, R.id.ib_signseccess));
        assertEquals("江西省南昌市东湖区八一大道1号", Home.addrStr);
        assertEquals(3, Home.poiList.size());
    }

    @Test
    public void signedTodayShowsTheMarkAndInspectorSeesAllUnitsWithoutSign() throws Exception {
        Home duty = Host.login("13800000004", "123456");
        Host.waitFor(() -> visibility(duty, R.id.ib_signseccess) == View.VISIBLE);
        assertEquals(View.GONE, visibility(duty, R.id.ib_sign));

        // Cleared again so that the assertNull below checks the inspector's Home rather than the
        // value left by the duty Home.
        Home.addrStr = null;
        Home inspector = Host.login("13800000002", "123456");
        assertTrue(Host.texts(inspector).contains("李巡查"));
        Host.waitFor(() -> Home.infos.size() == 6);
        assertEquals(Arrays.asList("b1", "b2", "b3", "b4", "b5", "b6"), buildIds());
        // settle idles the looper for about half a second (25 × 20 ms), so a late reply would
        // already have changed visibility or addrStr before the checks below.
        Host.settle();
        assertEquals(View.INVISIBLE, visibility(inspector, R.id.ib_sign));
        assertEquals(View.INVISIBLE, visibility(inspector, R.id.ib_signseccess));
        assertNull(Home.addrStr);
    }

    @Test
    public void eachVisibleTileOfEachRoleOpensItsScreen() throws Exception {
        assertEquals(Arrays.asList(Mapjiance.class, AttendantAlarmDetection.class, BuildZbjianceActivity.class,
                Equipmentpatr.class, InformationCentre.class, Taskbar.class, AttendantPrevent.class),
                openTiles(Host.<Home>login("13800000001", "123456")));
        assertEquals(Arrays.asList(Mapjiance.class, SupervisoryAlarmDetection.class, PersonnelSupervision.class,
                BuildZbjianceActivity.class, SupervisoryEquipmentpatr.class, RescueNavigation.class, Taskbar.class,
                SupervisoryPrevent.class), openTiles(Host.<Home>login("13800000002", "123456")));
    }

    /**
     * After each click the main looper is idled so the click's startActivity runs.
     * getNextStartedActivity then removes that intent, so each assertion sees only the intent from
     * its own click.
     */
    private static List<Class<?>> openTiles(Home home) {
        List<Class<?>> opened = new ArrayList<>();
        for (Object[] tile : TILES) {
            View view = home.findViewById((Integer) tile[0]);
            if (view.getVisibility() == View.VISIBLE) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(((Class<?>) tile[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
                opened.add((Class<?>) tile[1]);
            }
        }
        return opened;
    }
}
