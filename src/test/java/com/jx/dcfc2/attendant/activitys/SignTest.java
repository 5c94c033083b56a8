/*
 * Tests sign-in: Home's sign button takes a camera photo and opens Sign. Sign's button uploads the
 * photo and posts the sign, then returns to a Home that shows the signed mark. setUp logs in the
 * duty, and photo() keeps the camera file so the test can compare it with the bytes the server
 * serves back. Failure tests stop the server or break the store or its replies, and check that the
 * loading screen closes with the right toast. Record tests read the sign history through the Mine
 * screen.
 */
package com.jx.dcfc2.attendant.activitys;

import static com.jx.dcfc2.attendant.activitys.SupervisionTest.serve;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.sun.net.httpserver.HttpServer;

import dcfc2.server.Store;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
    private Home home;
    private File photo;

    @Before
    public void setUp() throws Exception {
        Host.start();
        home = Host.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private Sign photo() throws Exception {
        home.findViewById(R.id.ib_sign).performClick();
        photo = Host.camera(home);
        return Host.next(home);
    }

    private Home signIn() throws Exception {
        Sign sign = photo();
        sign.findViewById(R.id.bt_sign).performClick();
        final Home signed = Host.next(sign);
        // The signed mark appears only after the server replies, so the code waits for it instead
        // of asserting at once.
        Host.waitFor(() -> signed.findViewById(R.id.ib_signseccess).getVisibility() == View.VISIBLE);
        return signed;
    }

    @Test
    public void signInUploadsPhotoAndShowsSignedMark() throws Exception {
        // Sign times must be loaded before ib_sign's visibility reflects today's state.
        Host.waitFor(() -> !Home.getSignTimes().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ib_sign).getVisibility());
        Home signed = signIn();
        assertEquals(View.GONE, signed.findViewById(R.id.ib_sign).getVisibility());
        // The earlier Home must also hide its sign button, not only the Home returned after
        // signing.
        assertEquals(View.GONE, home.findViewById(R.id.ib_sign).getVisibility());
        assertTrue(LoadingActivity.instance.isFinishing());
        // The newest sign is the last entry. It must belong to staff s1 and carry today's date.
        Store.Sign g = Host.server.store().signs.get(Host.server.store().signs.size() - 1);
        assertEquals("s1", g.staff_id);
        assertEquals(day(0), day(g.created));
        File served = File.createTempFile("served", ".png");
        // The stored picture is fetched through the server's img URL with its pic_id and compared
        // byte for byte with the camera file.
        try (InputStream in = new URL(Host.server.baseUrl() + "img/" + g.pic_id + ".htm").openStream()) {
            Files.copy(in, served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(served.toPath()));
    }

    @Test
    public void failedUploadToastsAndClosesLoading() throws Exception {
        Sign sign = photo();
        assertNotNull(((ImageView) sign.findViewById(R.id.img_sign)).getDrawable());
        // Stopping the host before the tap makes the upload fail. The loading screen must close
        // with the upload-failure toast, and no further screen may start.
        Host.stop();
        sign.findViewById(R.id.bt_sign).performClick();
        final LoadingActivity loading = Host.launch(shadowOf(sign).getNextStartedActivity());
        Host.waitFor(loading::isFinishing);
        assertEquals("图片上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sign).getNextStartedActivity());
    }

    /** Taps the screen's button and waits until the loading screen it starts is closed and the message shown. */
    static void tapUntilClosed(Activity screen, int button, final String message) throws Exception {
        // Resetting first stops an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        final LoadingActivity loading = Host.launch(shadowOf(screen).getNextStartedActivity());
        Host.waitFor(() -> loading.isFinishing() && message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreadableOrRefusedRepliesCloseLoading() throws Exception {
        Sign sign = photo();
        // First the upload breaks because files is null. Then files is restored and signs is
        // nulled, so the sign post fails. Last, serve answers the upload with a file id and the
        // sign post with an empty object, which must also end in 签到失败.
        Host.server.store().files = null;
        tapUntilClosed(sign, R.id.bt_sign, "图片上传失败，请重新上传");
        Host.server.store().files = new ArrayList<>();
        Host.server.store().signs = null;
        tapUntilClosed(sign, R.id.bt_sign, "签到失败");
        HttpServer reply = serve("upload.htm", "{\"file_id\":\"f1\"}", "app/post/sign.htm", "{}");
        try {
            tapUntilClosed(sign, R.id.bt_sign, "签到失败");
        } finally {
            // The extra server is stopped even when the wait fails, so its port does not outlive
            // the test.
            reply.stop(0);
        }
        assertNull(shadowOf(sign).getNextStartedActivity());
    }

    @Test
    public void signRecordsListTodayAfterSignIn() throws Exception {
        Host.waitFor(() -> !Home.getSignTimes().isEmpty());
        // The seed holds signs for the three days before today. After signIn, today's date is
        // appended to the list.
        assertEquals(Arrays.asList(day(-3), day(-2), day(-1)), records(home));
        assertEquals(Arrays.asList(day(-3), day(-2), day(-1), day(0)), records(signIn()));
    }

    @Test
    public void signRecordsShowMessageWithoutSignIns() throws Exception {
        Host.waitFor(() -> !Home.getSignTimes().isEmpty());
        // All of s4's signs are removed before that account logs in, so its history holds only the
        // empty-list message.
        Host.server.store().signs.removeIf(g -> "s4".equals(g.staff_id));
        assertEquals(Arrays.asList("暂无签到记录"), records(Host.login("13800000004", "123456")));
    }

    private static List<String> records(Home from) throws Exception {
        from.findViewById(R.id.head).performClick();
        Mine mine = Host.next(from);
        mine.findViewById(R.id.ll_signjl).performClick();
        SignJL jl = Host.next(mine);
        // what the user sees below the title bar (返回 签到记录 首页)
        List<String> texts = Host.texts(jl);
        // If 首页 were absent, indexOf would give -1 and the whole text list would be returned.
        return texts.subList(texts.indexOf("首页") + 1, texts.size());
    }

    private static String day(int offset) {
        // One day is 86400000 ms, so -1 gives yesterday's date. The long literal keeps the product
        // from overflowing int. The date is formatted in the default time zone, matching the app's
        // dates only if both use it.
        return day(System.currentTimeMillis() + offset * 86400000L);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
