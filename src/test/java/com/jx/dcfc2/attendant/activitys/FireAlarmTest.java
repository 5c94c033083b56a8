/*
 * Robolectric tests of how the duty user's Home reacts to alarms published by the stub server and
 * to its Redis subscription. Each test starts the host, logs in the same duty account, waits for
 * three buildings to load and for Home to come online on its channel, and stops the host
 * afterwards. The tests publish alarms through Host.server, then follow the screen the app opens
 * or the notification it posts.
 */
package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;

import dcfc2.server.StubServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.test.platform.app.InstrumentationRegistry;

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
        // Waiting for all three buildings first means the alarms published below are matched
        // against a fully loaded list.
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
        // Settling before the null check lets a late second start from Home show up, instead of
        // being missed.
        Host.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        fire.findViewById(R.id.rr).performClick();
        Mapjiance map = Host.next(fire);
        assertTrue(fire.isFinishing());
        assertEquals("地图监测", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leavingHomeEndsItsSubscription() throws Exception {
        // The check compares against the count taken before destruction, so it holds whatever else
        // is subscribed to the channel.
        long before = Host.subscribers(Home.CHANNEL_NAME);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        Host.waitFor(() -> Host.subscribers(Home.CHANNEL_NAME) == before - 1);
    }

    @Test
    public void unreachableRedisIsTriedAgainOnlyLater() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // The loopback listener on an ephemeral port accepts each connection and closes it at
        // once. Every connect attempt counts as one try, and the app never gets a usable reply.
        try (ServerSocket redis = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket s = redis.accept()) {
                        tries.incrementAndGet();
                    } catch (IOException e) {
                        // accept throws once the try-with-resources closes the server socket,
                        // which ends this thread.
                        return;
                    }
                }
            }).start();
            Host.server.stop();
            // The server is restarted with the listener's port as its Redis port. The app's base
            // URL follows it, so the fresh login below reaches the new server.
            Host.server = StubServer.start(0, "127.0.0.1", redis.getLocalPort(), "stubs/server/seed.json");
            MyApplication.url = Host.server.baseUrl();
            Home other = Host.login("13800000001", "123456");
            // The connectivity broadcast makes the app try Redis again. The code waits for two
            // tries and settles, then requires exactly two, so no third attempt may follow right
            // away.
            other.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Host.waitFor(() -> tries.get() >= 2);
            Host.settle();
            assertEquals(2, tries.get());
        }
    }

    @Test
    public void alarmInBackgroundPostsNotificationWithAlertSound() throws Exception {
        Host.background(home);
        final NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.server.publishAlarm("b2");
        Host.waitFor(() -> shadowOf(manager).getNotification(1) != null);
        Notification note = shadowOf(manager).getNotification(1);
        assertEquals(Uri.parse("android.resource://" + home.getPackageName() + "/" + R.raw.alert), note.sound);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Opening the notification's saved intent must remove notification 1.
        Host.launch(shadowOf(note.contentIntent).getSavedIntent());
        assertNull(shadowOf(manager).getNotification(1));
    }
}
