package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireAlarmTest {
    private Home home;

    @Before
    public void setUp() throws Exception {
        Host.start();
        home = Host.login("13800000001", "123456");
        Host.waitFor(() -> Home.infos.size() == 3);
        Host.online(home, Home.CHANNEL_NAME);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void alarmOfOwnBuildingOpensFireActivityThenMap() throws Exception {
        Host.server.publishAlarm("b4");
        Host.server.publishAlarm("b1");
        FireActivity fire = Host.next(home);
        Host.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        fire.findViewById(R.id.rr).performClick();
        Mapjiance map = Host.next(fire);
        assertTrue(fire.isFinishing());
        assertEquals("地图监测", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void alarmInBackgroundPostsNotificationWithAlertSound() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) home.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        final NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.server.publishAlarm("b2");
        Host.waitFor(() -> shadowOf(manager).getNotification(1) != null);
        Notification note = shadowOf(manager).getNotification(1);
        assertEquals(Uri.parse("android.resource://" + home.getPackageName() + "/" + R.raw.alert), note.sound);
        assertNull(shadowOf(home).getNextStartedActivity());
        Host.launch(shadowOf(note.contentIntent).getSavedIntent());
        assertNull(shadowOf(manager).getNotification(1));
    }
}
