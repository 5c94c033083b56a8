/*
 * Tests for the post check ("查岗") flow. While a user is online in CHA mode, a check the server
 * publishes for that watcher opens the camera screen, or posts a notification if the app is in the
 * background. The photo then goes through the Chagang screen, which uploads it and answers the
 * check. Each test starts Host itself, directly or through cameraScreen, and tearDown stops it.
 * Results are checked both in the server store and in the user's own history list.
 */
package com.jx.dcfc2.attendant.activitys;

import static com.jx.dcfc2.attendant.activitys.SignTest.tapUntilClosed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.bean.BChaGang;

import dcfc2.server.Store;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // In the background the check must arrive as a notification rather than by opening a
        // screen.
        Host.background(home);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        String kid = Host.server.publishCheck("s1");
        // The notification is looked up by id 2; the test waits for it because the check arrives
        // asynchronously.
        Host.waitFor(() -> shadowOf(manager).getNotification(2) != null);
        // Launching the notification's saved content intent must open the camera screen for the
        // same check.
        ChagangActivity camera = Host.launch(shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent());
        assertEquals(kid, camera.getIntent().getStringExtra("kid"));
    }

    @Test
    public void checkForThisWatcherIsAnsweredWithPhoto() throws Exception {
        Host.start();
        Home home = Host.login("13800000001", "123456");
        Host.online(home, Home.CHA);
        // A check for another watcher comes first. Host.next must still yield the screen for s1's
        // check, so only this watcher's check opens a screen.
        Host.server.publishCheck("s4");
        String kid = Host.server.publishCheck("s1");
        ChagangActivity camera = Host.next(home);
        assertEquals(kid, camera.getIntent().getStringExtra("kid"));

        camera.findViewById(R.id.button).performClick();
        // Host.camera answers the capture request that the button started, which leads on to the
        // Chagang screen.
        Host.camera(camera);
        final Chagang chagang = Host.next(camera);
        chagang.findViewById(R.id.bt_chagang).performClick();
        // The activity Chagang starts on submit is launched so the flow can finish. Both Chagang
        // and the camera screen must then close.
        Host.launch(shadowOf(chagang).getNextStartedActivity());
        Host.waitFor(chagang::isFinishing);
        assertTrue(camera.isFinishing());
        Store.Check c = Host.server.store().check(kid);
        assertEquals("已回岗", c.state);
        // The state shows the check was answered, and pic_id must name a file that reached the
        // store.
        assertNotNull(Host.server.store().file(c.pic_id));

        home.findViewById(R.id.head).performClick();
        Mine mine = Host.next(home);
        mine.findViewById(R.id.ll_bchagangjl).performClick();
        // The history list is reached from the head icon through Mine. Its first row must be this
        // check with the same state.
        final ListView list = (ListView) Host.next(mine).findViewById(R.id.lv_bchagang);
        Host.waitFor(() -> list.getAdapter() != null);
        BChaGang row = (BChaGang) list.getAdapter().getItem(0);
        assertEquals(kid, row.getKid());
        assertEquals("已回岗", row.getState());
    }

    /** The photo step that a CHECK for the duty opens. */
    private static ChagangActivity cameraScreen() throws Exception {
        // Starts Host and publishes a check for s1, returning the camera screen it opens. Tests
        // that call this must not start Host again.
        Host.start();
        Home home = Host.login("13800000001", "123456");
        Host.online(home, Home.CHA);
        Host.server.publishCheck("s1");
        return Host.next(home);
    }

    @Test
    public void cameraScreenRestoredAfterTheAppWasEndedStillAnswers() throws Exception {
        ChagangActivity camera = cameraScreen();
        String kid = camera.getIntent().getStringExtra("kid");
        camera.findViewById(R.id.button).performClick();
        // The capture intent's EXTRA_OUTPUT uri gives the path the camera app is expected to
        // write; Host.photo writes the picture there.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Host.photo(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // the system ends the app while the camera is in front, then restores the screen in a new process
        ChagangActivity.setTempFile(null);
        // A new instance is built from the same intent and set up with a saved-state Bundle, after
        // the static temp file was cleared. The result must be handled without anything held by
        // the old instance or static state.
        ChagangActivity restored = Robolectric.buildActivity(ChagangActivity.class, camera.getIntent()).setup(new Bundle()).get();
        // The result is delivered against the original capture intent, as the system would after
        // restoring the screen.
        shadowOf(restored).receiveResult(capture, Activity.RESULT_OK, null);
        final Chagang chagang = Host.next(restored);
        chagang.findViewById(R.id.bt_chagang).performClick();
        Host.launch(shadowOf(chagang).getNextStartedActivity());
        Host.waitFor(chagang::isFinishing);
        assertEquals("已回岗", Host.server.store().check(kid).state);
    }

    @Test
    public void unreadableUploadOrRefusedCheckShowsMessage() throws Exception {
        ChagangActivity camera = cameraScreen();
        camera.findViewById(R.id.button).performClick();
        Host.camera(camera);
        Chagang chagang = Host.next(camera);
        // A null file list in the store makes the upload fail, so the first tap must show the
        // upload-failure message and leave the screen open.
        Host.server.store().files = null;
        tapUntilClosed(chagang, R.id.bt_chagang, "图片上传失败，请重新上传");
        Host.server.store().files = new ArrayList<>();
        // Files work again, but the check is already answered, so the server refuses it and the
        // answer-failure message appears.
        Host.server.store().check(camera.getIntent().getStringExtra("kid")).state = "已回岗";
        tapUntilClosed(chagang, R.id.bt_chagang, "回岗失败");
        assertFalse(chagang.isFinishing());
    }
}
