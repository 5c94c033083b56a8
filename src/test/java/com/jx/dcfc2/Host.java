package com.jx.dcfc2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.jx.dcfc2.attendant.activitys.Home;
import com.jx.dcfc2.attendant.activitys.LoadingActivity;
import com.sun.net.httpserver.HttpServer;

import dcfc2.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import redis.clients.jedis.Jedis;

/**
 * The host's part, shared by the start example and the tests: what Android and the phone would do
 * and Robolectric does not. It starts Redis and the server replacement, launches the activity that
 * the code starts, hands a result back, writes the photo that the camera would write, and lets the
 * main looper run until a reply has arrived.
 */
public final class Host {
    public static final int REDIS_PORT = 6379;
    public static StubServer server;
    private static Process redis;
    private static HttpServer down;
    private static final Map<Activity, Intent> started = new IdentityHashMap<>();

    private Host() {
    }

    /** Redis on 127.0.0.1:6379 (once) and a fresh server replacement from the seed; the app is pointed at it. */
    public static StubServer start() throws Exception {
        redis();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The phone plays every sound the app asks for (Robolectric's MediaPlayer.create gives null for unknown media).
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        // ButterKnife lifts a tap's debounce by a runnable on the main looper, which Robolectric drops between tests.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        server = StubServer.start(0, "127.0.0.1", REDIS_PORT, "stubs/server/seed.json");
        MyApplication.url = server.baseUrl();
        return server;
    }

    public static void stop() {
        // the test's Homes end their Redis subscribers, which would otherwise answer the next test's messages
        for (Activity activity : started.keySet()) {
            if (activity instanceof Home && !activity.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        started.clear();
        if (server != null) {
            server.stop();
            server = null;
        }
        if (down != null) {
            down.stop(0);
            down = null;
        }
    }

    /** The server is down: every request is answered with HTTP 500 and counted by its path; the app is pointed there. */
    public static Map<String, AtomicInteger> serverDown() throws Exception {
        final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", ex -> {
            hits.computeIfAbsent(ex.getRequestURI().getPath().substring(1), path -> new AtomicInteger()).incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        down.start();
        MyApplication.url = "http://127.0.0.1:" + down.getAddress().getPort() + "/";
        return hits;
    }

    /** The app goes to the background (its process is no longer in the foreground). */
    public static void background(Context context) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static synchronized void redis() throws Exception {
        if (redisUp()) {
            return;
        }
        redis = new ProcessBuilder("redis-server", "--port", "" + REDIS_PORT, "--bind", "127.0.0.1",
                "--save", "", "--appendonly", "no").redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "dcfc2-redis.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                redis.destroy();
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!redisUp()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("redis-server did not start");
            }
            Thread.sleep(50);
        }
    }

    private static boolean redisUp() {
        try (Socket s = new Socket("127.0.0.1", REDIS_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Lets the main looper run until the condition holds (20 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits a moment for replies that should change nothing. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Launches the next activity that {@code from} starts, as Android would; a LoadingActivity on the
     * way is launched too (the code finishes it through its instance) and the one after it is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from) throws Exception {
        // one already started is launched before the looper runs on (Robolectric hands out the most recent first)
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(from).peekNextStartedActivity() != null;
                }
            });
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = launch(intent);
        if (activity instanceof LoadingActivity) {
            return next(from);
        }
        return (T) activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        started.put(activity, intent);
        return (T) activity;
    }

    /** Hands the result that {@code callee} set back to {@code caller}'s onActivityResult. */
    public static void result(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(started.get(callee), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /** The camera: writes a photo where the capture intent asks and answers RESULT_OK. */
    public static File camera(Activity caller) throws Exception {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            throw new AssertionError("not a camera intent: " + intent);
        }
        File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo(file);
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
        return file;
    }

    /** A small photo file, as the camera or the gallery would hold it. */
    public static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts a user sees on the activity's screen. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Starts Login as Android does, types the account, taps 登录 and returns the screen it leads to. */
    public static <T extends Activity> T login(String mobile, String pwd) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText(mobile);
        login.password.setText(pwd);
        login.findViewById(R.id.login).performClick();
        return next(login);
    }

    /** The visible texts of an adapter view's rows, as its adapter draws them. */
    public static List<String> rows(android.widget.AdapterView<?> view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            collect(view.getAdapter().getView(i, null, view), texts);
        }
        return texts;
    }

    /** The network comes up (Android's CONNECTIVITY_ACTION broadcast); returns once one more client listens on the channel. */
    public static void online(Context context, final String channel) throws Exception {
        final long before = subscribers(channel);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return subscribers(channel) > before;
            }
        });
    }

    public static long subscribers(String channel) {
        try (Jedis jedis = new Jedis("127.0.0.1", REDIS_PORT)) {
            return Long.parseLong(jedis.pubsubNumSub(channel).get(channel));
        }
    }

    /**
     * The phone's media scanner: Android turns a camera intent's file:// output into the uri that MediaStore.scanFile
     * answers (targetSdk below 30); Robolectric has no media provider. This one answers with the file's own uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
