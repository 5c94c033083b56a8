/*
 * Robolectric tests for two supervision screens that list people's sign and check rates and units'
 * equipment check rates, and for the prevention reports screen with its photo viewer, all opened
 * from tiles on the Home screen of one login. setUp starts Host and builds that Home; tearDown
 * stops Host. open() puts up a LoadingActivity before tapping a tile, so each test can assert the
 * overlay finished once the reply was handled. rows() turns list rows into strings for whole-list
 * asserts. serve() starts a loopback HTTP server and repoints MyApplication.url at it, so the
 * app's later requests get the bodies a test chooses.
 */
package com.jx.dcfc2.attendant.activitys;

import static com.jx.dcfc2.attendant.activitys.MapTest.home;
import static com.jx.dcfc2.attendant.activitys.MapTest.tile;
import static com.jx.dcfc2.attendant.activitys.MapTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.MyApplication;
import com.jx.dcfc2.R;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupervisionTest {
    /**
     * The Home activity every tile is opened from, built anew before each test.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Logs in with mobile 13800000002 through MapTest's helper.
        home = home("13800000002", 6);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * The overlay built by the latest open(); each call replaces it, so an isFinishing() check
     * refers to the most recent tile.
     */
    private LoadingActivity loading;

    /**
     * Opens the tile's screen. On the phone the loading overlay that the screen starts is up long before
     * the reply arrives; Robolectric may hand the reply over while still launching the screen, so the
     * overlay is put up first.
     */
    private <T extends Activity> T open(int tile) throws Exception {
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        T screen = tile(home, tile);
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each open()
        // checks and consumes the overlay launch of its own tile.
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        return screen;
    }

    /** The texts of each row of the list once it holds count rows, one string a row. */
    private static List<String> rows(ListView list, int count, int... ids) throws Exception {
        // Rows are read only once the adapter holds count items, since the reply arrives
        // asynchronously.
        waitCount(list, count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter inflate a fresh row, so the text does not
            // depend on which rows the ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                // Each id's text is followed by a space and the end is trimmed, so name, sign rate
                // and check rate give e.g. "王值班 0.43 0.50".
                s.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            rows.add(s.toString().trim());
        }
        return rows;
    }

    /**
     * A server that answers each given path with the given body ("{}" for any other path) and that the app is
     * pointed at: replies that the server replacement does not give. Stop it when done.
     */
    static HttpServer serve(String... pathsAndBodies) throws Exception {
        final Map<String, String> replies = new HashMap<>();
        // Arguments come in path, body pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at i + 1.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            // The leading slash makes keys match getPath(), e.g. "app/equipment/sign_rate.htm" is
            // found for a request to "/app/equipment/sign_rate.htm".
            replies.put("/" + pathsAndBodies[i], pathsAndBodies[i + 1]);
        }
        // Port 0 lets the system pick a free port, read back below; backlog 0 takes the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context at "/" receives every path, so unknown paths still get a reply instead of a
        // 404.
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody(); OutputStream out = ex.getResponseBody()) {
                while (in.read() >= 0) {
                    // the request body is read through before the reply
                }
                // getPath() drops any query string, so a request differing only in its parameters
                // gets the same body.
                String reply = replies.get(ex.getRequestURI().getPath());
                byte[] body = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
                // The exact body length is sent in the headers before writing; the status is 200
                // even for the "{}" fallback.
                ex.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        });
        server.start();
        // From here on, every request the app makes goes to this server, not to Host's.
        MyApplication.url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        return server;
    }

    @Test
    public void personnelSignAndCheckRatesBySignRate() throws Exception {
        PersonnelSupervision screen = open(R.id.personnel_supervision);
        // Ordered by sign rate, highest first: 0.43 comes before 0.29 even though its check rate
        // is lower.
        assertEquals(Arrays.asList("王值班 0.43 0.50", "陈值班 0.29 1.00"),
                rows(screen.lv, 2, R.id.tv_name, R.id.tv_sign_rate, R.id.tv_check_rate));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void personnelRatesByValueAndUnreadableReply() throws Exception {
        // an entry without its name: the message, and the overlay closes
        Host.server.store().staff("s1").name = null;
        // Clears earlier toasts so the wait below can only succeed on a toast raised by this
        // open().
        ShadowToast.reset();
        open(R.id.personnel_supervision);
        Host.waitFor(() -> "连接服务器失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loading.isFinishing());

        // rates of one, two and three digits: highest first
        HttpServer rates = serve("app/equipment/sign_rate.htm", "[{\"name\":\"王值班\",\"signRate\":\"9\",\"checkRate\":\"50\"},"
                + "{\"name\":\"陈值班\",\"signRate\":\"100\",\"checkRate\":\"100\"},{\"name\":\"张值班\",\"signRate\":\"43\",\"checkRate\":\"0\"}]");
        try {
            PersonnelSupervision screen = open(R.id.personnel_supervision);
            assertEquals(Arrays.asList("陈值班 100 100", "张值班 43 0", "王值班 9 50"),
                    rows(screen.lv, 3, R.id.tv_name, R.id.tv_sign_rate, R.id.tv_check_rate));
        } finally {
            // Stopped in finally so the port is released even when the assert fails; 0 means no
            // wait for running exchanges.
            rates.stop(0);
        }
    }

    @Test
    public void equipmentCheckRatesByRate() throws Exception {
        SupervisoryEquipmentpatr screen = open(R.id.supervisory_equipment_patr);
        // Sorted by device rate, highest first: 1.00, 0.60, 0.00.
        assertEquals(Arrays.asList("洪都花园物业 1.00", "赣江商务中心 0.60", "八一广场商场 0.00"),
                rows(screen.lv, 3, R.id.tv_name, R.id.tv_device_rate));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void serverDownToastsAndClosesOverlay() throws Exception {
        // With Host stopped no server answers, so each tile must end in the connection-failure
        // toast with its overlay finished.
        Host.stop();
        for (int tile : new int[] {R.id.personnel_supervision, R.id.supervisory_equipment_patr}) {
            ShadowToast.reset();
            open(tile);
            Host.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "连接服务器失败,请检查网络".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertTrue(loading.isFinishing());
        }
        // today's supervision reports: no message of its own, the overlay closes
        open(R.id.supervisory_prevent);
        Host.waitFor(loading::isFinishing);
    }

    @Test
    public void preventionReportsAndPhotoViewer() throws Exception {
        SupervisoryPrevent screen = open(R.id.supervisory_prevent);
        List<String> supervise = rows((ListView) screen.findViewById(R.id.listview), 2,
                R.id.tv_content, R.id.tv_supervise_status);
        // Sorted because the test asserts the contents of the two supervise rows, not their order.
        Collections.sort(supervise);
        assertTrue(loading.isFinishing());
        assertEquals(Arrays.asList("三楼安全出口堆放杂物，已要求整改 整改中", "副楼施工现场动火未审批 已整改"), supervise);
        ListView alarms = (ListView) screen.findViewById(R.id.lv_universal_alarm);
        assertEquals(Arrays.asList("商务中心门口电动车违规充电 未处理"), rows(alarms, 1, R.id.tv_content, R.id.tv_supervise_status));

        // The photo grid of the single alarm row, taken from a freshly inflated row.
        GridView photos = (GridView) alarms.getAdapter().getView(0, null, alarms).findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        // Taps the second photo (position 1, id 1); the view argument is unused by the assertion
        // path.
        photos.performItemClick(null, 1, 1);
        ImagePagerActivity pager = Host.next(screen);
        assertEquals(1, pager.pager.getCurrentItem());
        // The indicator is position plus one over the photo count: index 1 of 2 shows "2/2".
        assertEquals("2/2", pager.tv_indicator.getText().toString());
        assertEquals(Host.server.baseUrl() + "img/p2.htm", pager.getIntent().getStringArrayListExtra("image_urls").get(1));
        final ViewGroup pages = pager.pager;
        // Passes only when exactly two pages exist and each ImageView has a drawable; any null
        // returns false at once, and zero pages fails the count check.
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < pages.getChildCount(); i++) {
                    if (((ImageView) pages.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                return pages.getChildCount() == 2;
            }
        });
    }
}
