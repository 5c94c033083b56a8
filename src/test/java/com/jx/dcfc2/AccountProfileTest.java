/*
 * Tests the profile screen Mine, opened from Home's head view, and the password change on NewPwd
 * against the stub server's store. change fills the old, new and repeated fields, clicks the
 * button, launches the LoadingActivity the click starts, waits until it finishes and returns the
 * latest toast. After a successful change, the three screens finish and logging in with the new
 * password gives a Home that stays open.
 */
package com.jx.dcfc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;
import com.jx.dcfc2.attendant.activitys.Mine;
import com.jx.dcfc2.attendant.activitys.NewPwd;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static Mine mine(Home home) throws Exception {
        home.findViewById(R.id.head).performClick();
        // Host.next waits until Home has started an activity and steps past a LoadingActivity,
        // returning the screen after it.
        return Host.next(home);
    }

    private static String change(NewPwd screen, String oldPwd, String newPwd) throws Exception {
        ((EditText) screen.findViewById(R.id.et_oldpwd)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.et_newpwd)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.et_reppwd)).setText(newPwd);
        screen.findViewById(R.id.bt_newpwd).performClick();
        // Robolectric records the LoadingActivity start but does not run it. Launching it here and
        // waiting for it to finish marks the request as answered before the toast is read.
        LoadingActivity loading = Host.launch(shadowOf(screen).getNextStartedActivity());
        Host.waitFor(loading::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsDetailsAndChangesPassword() throws Exception {
        Home home = Host.login("13800000001", "123456");
        Mine mine = mine(home);
        assertTrue(Host.texts(mine).containsAll(Arrays.asList("王值班", "南昌市东湖区赣江中大道1号", "13800000001", "ZB-2016-0001")));
        mine.findViewById(R.id.ll_newpwd).performClick();
        NewPwd screen = Host.next(mine);

        assertEquals("密码错误, 修改不成功", change(screen, "000000", "654321"));
        // With a wrong old password, the stored password of staff s1 is unchanged and NewPwd stays
        // open.
        assertEquals("123456", Host.server.store().staff("s1").pwd);
        assertFalse(screen.isFinishing());

        assertEquals("密码修改成功", change(screen, "123456", "654321"));
        assertEquals("654321", Host.server.store().staff("s1").pwd);
        // A successful change finishes NewPwd, Mine and Home.
        Host.waitFor(() -> screen.isFinishing() && mine.isFinishing() && home.isFinishing());

        Home again = Host.login("13800000001", "654321");
        // Gives delayed replies and timers time to run, so a finish caused by the new login would
        // show up before the check below.
        Thread.sleep(1500);
        Host.settle();
        assertFalse(again.isFinishing());
    }

    @Test
    public void inspectorProfileHidesDutyRowsAndExitFinishesEverything() throws Exception {
        Home home = Host.login("13800000002", "123456");
        Mine mine = mine(home);
        assertTrue(Host.texts(mine).containsAll(Arrays.asList("李巡查", "13800000002")));
        // For this account both rows are GONE, not INVISIBLE.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_signjl).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_sgbh).getVisibility());
        mine.findViewById(R.id.ll_exit).performClick();
        Host.waitFor(() -> mine.isFinishing() && home.isFinishing());
    }
}
