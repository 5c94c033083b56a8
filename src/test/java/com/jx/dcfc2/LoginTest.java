/*
 * Tests Login: remembered credentials in the "userInfo" preferences, the heartbeat to the stub
 * server, refusals shown as toasts, and that requests to a failing server are sent once each.
 * typed builds a Login, fills the fields, optionally ticks the remember box and clicks the login
 * button. It does not follow the started activity, so each test decides what to launch next.
 */
package com.jx.dcfc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static Login typed(String mobile, String pwd, boolean remember) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText(mobile);
        login.password.setText(pwd);
        // performClick toggles the box. Robolectric resets preferences between tests, so it starts
        // unchecked here and one click checks it.
        if (remember) {
            login.cb_mima.performClick();
        }
        login.findViewById(R.id.login).performClick();
        return login;
    }

    private static SharedPreferences prefs(Login login) {
        return login.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void dutyLoginIsRememberedAndSendsHeartbeat() throws Exception {
        Login login = typed("13800000001", "123456", true);
        Home home = Host.next(login);
        assertTrue(Host.texts(home).contains("王值班"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.attendant_alarm_detection).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.supervisory_alarm_detection).getVisibility());
        assertEquals("13800000001", prefs(login).getString("USER_NAME", null));
        // The store's seen count for staff s1 rises once the stub has received a heartbeat from
        // this login.
        Host.waitFor(() -> Host.server.store().staff("s1").seen > 0);

        // A fresh Login reads the saved preferences: the box is checked and both fields are filled
        // in.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(again.cb_mima.isChecked());
        assertEquals("13800000001", again.username.getText().toString());
        assertEquals("123456", again.password.getText().toString());
    }

    @Test
    public void serverDownIsAskedAgainOnlyLater() throws Exception {
        Login login = typed("13800000001", "123456", false);
        Host.next(login);
        Thread.sleep(1500); // the login's first heartbeat (after 1 s) has gone to the server
        // From here on, every request is answered with HTTP 500 and counted under its path without
        // the leading slash.
        Map<String, AtomicInteger> hits = Host.serverDown();
        // heart is private. Calling it by reflection sends exactly one heartbeat to the down
        // server.
        Method heart = Login.class.getDeclaredMethod("heart");
        heart.setAccessible(true);
        heart.invoke(login);
        // Launching Home directly makes it send its startup requests (build and sh) to the down
        // server.
        Host.launch(new Intent(login, Home.class));
        Host.waitFor(() -> hits.keySet().containsAll(Arrays.asList("app/heart.htm", "app/build.htm", "app/post/sh.htm")));
        // After all three paths have been seen, settle waits about half a second so any retry
        // would raise a count. TreeMap sorts the keys so the string comparison is stable.
        Host.settle();
        assertEquals("{app/build.htm=1, app/heart.htm=1, app/post/sh.htm=1}", new TreeMap<>(hits).toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        // Each row holds the username, the password and the expected toast. None of these cases
        // may start an activity.
        String[][] cases = {{"", "", "请输入用户名和密码"}, {"", "123456", "请输入用户名"}, {"13800000001", "", "请输入密码"}};
        for (String[] c : cases) {
            Login login = typed(c[0], c[1], false);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // A wrong password with remember ticked goes through LoadingActivity, ends in a toast,
        // starts no screen and saves no USER_NAME.
        Login login = typed("13800000001", "654321", true);
        LoadingActivity loading = Host.launch(shadowOf(login).getNextStartedActivity());
        Host.waitFor(loading::isFinishing);
        assertEquals("用户名或密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs(login).contains("USER_NAME"));
    }
}
