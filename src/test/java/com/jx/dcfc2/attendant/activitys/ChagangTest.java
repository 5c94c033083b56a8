package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.BChaGang;

import dcfc2.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChagangTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void checkInBackgroundNotifiesWithItsRecord() throws Exception {
        Host.start();
        Home home = Host.login("13800000001", "123456");
        Host.online(home, Home.CHA);
        Host.background(home);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        String kid = Host.server.publishCheck("s1");
        Host.waitFor(() -> shadowOf(manager).getNotification(2) != null);
        ChagangActivity camera = Host.launch(shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent());
        assertEquals(kid, camera.getIntent().getStringExtra("kid"));
    }

    @Test
    public void checkForThisWatcherIsAnsweredWithPhoto() throws Exception {
        Host.start();
        Home home = Host.login("13800000001", "123456");
        Host.online(home, Home.CHA);
        Host.server.publishCheck("s4");
        String kid = Host.server.publishCheck("s1");
        ChagangActivity camera = Host.next(home);
        assertEquals(kid, camera.getIntent().getStringExtra("kid"));

        camera.findViewById(R.id.button).performClick();
        Host.camera(camera);
        final Chagang chagang = Host.next(camera);
        chagang.findViewById(R.id.bt_chagang).performClick();
        Host.launch(shadowOf(chagang).getNextStartedActivity());
        Host.waitFor(chagang::isFinishing);
        assertTrue(camera.isFinishing());
        Store.Check c = Host.server.store().check(kid);
        assertEquals("已回岗", c.state);
        assertNotNull(Host.server.store().file(c.pic_id));

        home.findViewById(R.id.head).performClick();
        Mine mine = Host.next(home);
        mine.findViewById(R.id.ll_bchagangjl).performClick();
        final ListView list = (ListView) Host.next(mine).findViewById(R.id.lv_bchagang);
        Host.waitFor(() -> list.getAdapter() != null);
        BChaGang row = (BChaGang) list.getAdapter().getItem(0);
        assertEquals(kid, row.getKid());
        assertEquals("已回岗", row.getState());
    }
}
