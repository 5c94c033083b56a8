package dcfc2.server;

/*
 * Stand-in for the app's backend server, which is not to be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that serves every path the app calls (app/order/order_list,
 * app/order/survey and app/people/prevent/proposal among them) from the in-memory Store loaded from
 * stubs/server/seed.json. login_app.htm opens a session (cookie JSESSIONID) that names the user on
 * later calls; posts change the store. publishCheck/publishAlarm are the hooks that stand for the
 * field systems: they add a 查岗 record / an alarm and publish it on Redis (CHECK / NORMAL).
 * Start alone: java -cp <classes>:gson.jar:jedis.jar -Dserver.port=8080 -Dredis.host=127.0.0.1
 * -Dredis.port=6379 -Dseed=stubs/server/seed.json dcfc2.server.StubServer
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dcfc2.server.Store.Alarm;
import dcfc2.server.Store.Build;
import dcfc2.server.Store.Check;
import dcfc2.server.Store.Detail;
import dcfc2.server.Store.FileItem;
import dcfc2.server.Store.Order;
import dcfc2.server.Store.Point;
import dcfc2.server.Store.Report;
import dcfc2.server.Store.Staff;

import redis.clients.jedis.Jedis;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json;charset=UTF-8";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final String redisHost;
    private final int redisPort;
    /** session id (cookie JSESSIONID) → staff kid */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** One part of a multipart body that carried a filename. */
    static class Part {
        String filename, type;
        byte[] data;
    }

    private StubServer(int port, String redisHost, int redisPort, Store store) throws IOException {
        this.redisHost = redisHost;
        this.redisPort = redisPort;
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StubServer.this.handle(ex);
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the store read from seedPath. */
    public static StubServer start(int port, String redisHost, int redisPort, String seedPath) {
        try {
            return new StubServer(port, redisHost, redisPort, Store.load(seedPath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(Integer.getInteger("server.port", 8080), System.getProperty("redis.host", "127.0.0.1"),
                Integer.getInteger("redis.port", 6379), System.getProperty("seed", "stubs/server/seed.json"));
        System.out.println("StubServer on " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    // ---------------------------------------------------------------- hooks for tests / field systems

    /** Adds a 查岗 record (正在查岗) for the staff and publishes CHECK {"watcher_id","kid"}; returns the record kid. */
    public String publishCheck(String watcherKid) {
        String msg;
        Check c = new Check();
        synchronized (store) {
            Staff s = store.staff(watcherKid);
            if (s == null) throw new IllegalArgumentException("unknown staff " + watcherKid);
            c.kid = store.id("c");
            c.watcher_id = s.kid;
            c.shop_name = s.unit_id == null ? s.name : store.unitName(s.unit_id);
            c.state = "正在查岗";
            c.created = System.currentTimeMillis();
            store.checks.add(c);
            msg = GSON.toJson(map("watcher_id", s.kid, "kid", c.kid));
        }
        publish("CHECK", msg);
        return c.kid;
    }

    /** Adds an untreated alarm to the building and publishes NORMAL {"build_id"}; returns the alarm kid. */
    public String publishAlarm(String buildId) {
        Alarm a = new Alarm();
        synchronized (store) {
            if (store.build(buildId) == null) throw new IllegalArgumentException("unknown building " + buildId);
            a.kid = store.id("a");
            a.build_id = buildId;
            a.cp_type = "烟感";
            a.cp_code = "001-" + a.kid.substring(1);
            a.loops = "1";
            a.gateway_code = "1";
            a.floor = 1;
            a.created = System.currentTimeMillis();
            store.alarms.add(a);
        }
        publish("NORMAL", GSON.toJson(map("build_id", buildId)));
        return a.kid;
    }

    private void publish(String channel, String message) {
        Jedis jedis = new Jedis(redisHost, redisPort);
        try {
            jedis.publish(channel, message);
        } finally {
            jedis.close();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = new HashMap<>();
            Map<String, Part> files = new LinkedHashMap<>();
            params(ex, p, files);
            Object reply;
            synchronized (store) {
                reply = route(ex, path, p, files, user(ex));
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof FileItem) {
                send(ex, 200, ((FileItem) reply).type, ((FileItem) reply).bytes);
            } else {
                String body = reply instanceof String ? (String) reply : GSON.toJson(reply);
                send(ex, 200, JSON, body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, JSON, GSON.toJson(tip("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The staff of the JSESSIONID cookie, or null. */
    private Staff user(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                    return store.staff(sessions.get(kv[1]));
                }
            }
        }
        return null;
    }

    /** Query string, then the body: x-www-form-urlencoded or multipart/form-data (UTF-8). */
    private static void params(HttpExchange ex, Map<String, String> p, Map<String, Part> files) throws IOException {
        urlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return;
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), p, files);
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void urlEncoded(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n]+)");

    /** Splits the body at "--boundary"; parts with a filename are files, the others UTF-8 fields. */
    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, gap, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = NAME.matcher(head), filename = FILENAME.matcher(head), type = PART_TYPE.matcher(head);
                if (name.find()) {
                    if (filename.find()) {
                        Part f = new Part();
                        f.filename = filename.group(1);
                        f.type = type.find() ? type.group(1).trim() : null;
                        f.data = data;
                        files.put(name.group(1), f);
                    } else {
                        p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An ordered JSON object from key/value pairs; pairs with a null value are left out. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> tip(String type, String content) {
        return map("tip", map("type", type, "content", content));
    }

    private static final Map<String, Object> OK = tip("success", "操作成功");

    private static Map<String, Object> error(String content) {
        return tip("error", content);
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static long longOr(String v, long dflt) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- dispatch

    private Object route(HttpExchange ex, String path, Map<String, String> p, Map<String, Part> files, Staff me) {
        if (path.startsWith("img/") && path.endsWith(".htm")) return store.file(path.substring(4, path.length() - 4));
        switch (path) {
            case "login_app.htm": return login(ex, p);
            case "app/heart.htm": return heart(me);
            case "app/redis/get_redis.htm": return map("ip", redisHost, "port", redisPort);
            case "app/pwd.htm": return pwd(me, p);
            case "app/build.htm": return builds(me);
            case "app/post/sh.htm": return signs(me);
            case "app/post/sign.htm": return sign(me, p);
            case "app/post/ch.htm": return checks(me);
            case "app/post/check.htm": return checkBack(me, p);
            case "upload.htm": return upload(files);
            case "app/check/point_build_list.htm": return pointBuildList(me, p);
            case "app/check/point_list.htm": return pointList(str(p, "build_id"));
            case "app/check/is_use.htm": return isUse(str(p, "qr_code"));
            case "app/check/check.htm": return check(me, p);
            case "app/check/repair.htm": return repair(str(p, "record_id"));
            case "app/check/add.htm": return addPoint(p);
            case "app/build/data_list.htm": return alarmRows(str(p, "build_id"));
            case "app/build/os.htm": return handleAlarm(me, p, str(p, "watcher_id"));
            case "app/build/water.htm": return water(str(p, "unit_id"));
            case "app/alarm/alarm_list.htm": return alarmGroups(units(me), false);
            case "app/alarm/alarm_os.htm": return handleAlarm(me, p, "");
            case "app/alarm/alarm_data_list.htm": return alarmGroups(Collections.singletonList(str(p, "unit_id")), true);
            case "app/alarm/unit_alarm_list.htm": return unitAlarmList(me);
            case "app/equipment/equipment_check_rate.htm": return checkRate(me);
            case "app/equipment/sign_rate.htm": return signRate(me);
            case "app/people/prevent/alarm.htm": return report(me, p, "alarm");
            case "app/people/prevent/supervise.htm": return report(me, p, "supervise");
            case "app/people/prevent/proposal.htm": return report(me, p, "proposal");
            case "app/people/prevent/days_supervise.htm": return todayReports(me, "supervise");
            case "app/people/prevent/day_alarm.htm": return todayReports(me, "alarm");
            case "app/order/order_list.htm": return orderList(me);
            case "app/order/order_detail.htm": return orderDetail(str(p, "order_id"));
            case "app/order/catch_order.htm": return catchOrder(me, str(p, "order_id"));
            case "app/order/survey.htm": return survey(me, str(p, "detail_id"));
            case "app/order/work_over.htm": return workOver(me, str(p, "order_id"));
            default: return null;
        }
    }

    /** Units the staff sees: an inspector's supervised units, otherwise the own unit. */
    private List<String> units(Staff me) {
        if (me == null) return Collections.emptyList();
        if (me.units != null) return me.units;
        return me.unit_id == null ? Collections.<String>emptyList() : Collections.singletonList(me.unit_id);
    }

    // ---------------------------------------------------------------- login, password

    private Object login(HttpExchange ex, Map<String, String> p) {
        for (Staff s : store.staff) {
            if (s.mobile.equals(str(p, "mobile")) && s.pwd.equals(p.get("pwd"))) {
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, s.kid);
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
                return map("tip", map("type", "success", "content", "登录成功"), "staff", map("kid", s.kid, "name", s.name,
                        "mobile", s.mobile, "address", s.address, "work_license", s.work_license,
                        "staff_type", s.staff_type, "unit_id", s.unit_id));
            }
        }
        return error("用户名或密码错误");
    }

    /** 心跳: the user's last-seen time. */
    private Object heart(Staff me) {
        if (me != null) me.seen = System.currentTimeMillis();
        return "{}";
    }

    private Object pwd(Staff me, Map<String, String> p) {
        if (me == null) return error("未登录");
        if (!me.pwd.equals(p.get("oldPwd"))) return error("原密码错误");
        String pwd = str(p, "newPwd");
        if (pwd.isEmpty() || !pwd.equals(str(p, "repPwd"))) return error("两次输入的新密码不一致");
        me.pwd = pwd;
        return OK;
    }

    // ---------------------------------------------------------------- buildings, sign-in, 查岗

    private Object builds(Staff me) {
        List<Object> list = new ArrayList<>();
        for (Build b : store.builds) {
            if (!units(me).contains(b.unit_id)) continue;
            list.add(map("kid", b.kid, "name", b.name, "floor", b.floor, "longitude", b.longitude, "latitude", b.latitude,
                    "tel", b.tel, "unit_name", store.unitName(b.unit_id), "link_man", b.link_man, "unit_id", b.unit_id,
                    "alarmInfo", store.alarmInfo(b), "state", b.state, "address", b.address));
        }
        return list;
    }

    /** The user's whole sign-in history, oldest first (Home marks today, SignJL lists the dates). */
    private Object signs(Staff me) {
        List<Store.Sign> mine = new ArrayList<>();
        for (Store.Sign g : store.signs) if (me != null && g.staff_id.equals(me.kid)) mine.add(g);
        Collections.sort(mine, new Comparator<Store.Sign>() {
            @Override
            public int compare(Store.Sign a, Store.Sign b) {
                return Long.compare(a.created, b.created);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Store.Sign g : mine) list.add(map("kid", g.kid, "created", g.created, "pic_id", g.pic_id));
        return list;
    }

    private Object sign(Staff me, Map<String, String> p) {
        if (me == null) return error("未登录");
        if (store.file(str(p, "pic_id")) == null) return error("签到照片不存在");
        Store.Sign g = new Store.Sign();
        g.kid = store.id("g");
        g.staff_id = me.kid;
        g.pic_id = str(p, "pic_id");
        g.created = longOr(str(p, "created"), System.currentTimeMillis());
        store.signs.add(g);
        return OK;
    }

    /** 查岗 records aimed at the user, newest first. */
    private Object checks(Staff me) {
        List<Object> list = new ArrayList<>();
        for (int i = store.checks.size() - 1; i >= 0; i--) {
            Check c = store.checks.get(i);
            if (me != null && c.watcher_id.equals(me.kid)) {
                list.add(map("kid", c.kid, "shop_name", c.shop_name, "state", c.state, "created", c.created));
            }
        }
        return list;
    }

    private Object checkBack(Staff me, Map<String, String> p) {
        Check c = store.check(str(p, "kid"));
        if (me == null || c == null || !c.watcher_id.equals(me.kid)) return error("查岗记录不存在");
        if (!"正在查岗".equals(c.state)) return error("该查岗已回岗");
        if (store.file(str(p, "pic_id")) == null) return error("回岗照片不存在");
        c.state = "已回岗";
        c.pic_id = str(p, "pic_id");
        c.end_time = longOr(str(p, "end_time"), System.currentTimeMillis());
        return OK;
    }

    // ---------------------------------------------------------------- files

    private Object upload(Map<String, Part> files) {
        Part f = files.containsKey("file") ? files.get("file") : files.isEmpty() ? null : files.values().iterator().next();
        if (f == null) return error("没有上传文件");
        FileItem item = new FileItem();
        item.file_id = store.id("f");
        item.bytes = f.data;
        String name = f.filename.toLowerCase(Locale.ROOT);
        item.type = f.type != null && !f.type.startsWith("application/octet-stream") ? f.type
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        store.files.add(item);
        return map("file_id", item.file_id);
    }

    // ---------------------------------------------------------------- equipment inspection

    private Object pointBuildList(Staff me, Map<String, String> p) {
        String unit = str(p, "unit_id").isEmpty() ? (me == null ? null : me.unit_id) : str(p, "unit_id");
        List<Object> list = new ArrayList<>();
        for (Build b : store.builds) {
            if (!b.unit_id.equals(unit) || !units(me).contains(unit)) continue;
            boolean checked = true, fault = false;
            for (Point pt : store.points) {
                if (!pt.build_id.equals(b.kid)) continue;
                checked &= "已巡检".equals(pt.check_status);
                fault |= "故障".equals(pt.work_status);
            }
            list.add(map("build_id", b.kid, "build_name", b.name, "check_status", checked ? "0" : "1", "work_status", fault ? "1" : "0"));
        }
        return map("build_list", list);
    }

    private Object pointList(String buildId) {
        List<Object> list = new ArrayList<>();
        for (Point pt : store.points) {
            if (!pt.build_id.equals(buildId)) continue;
            list.add(map("kid", pt.kid, "floor", pt.floor, "address", pt.address, "check_style", pt.check_style,
                    "point_name", pt.point_name, "point_status", pt.check_status, "qr_code", pt.qr_code,
                    "watcher_name", pt.watcher_name, "check_time", pt.check_time == 0 ? null : pt.check_time,
                    "work_status", pt.work_status, "check_result", pt.check_result));
        }
        return map("point_list", list);
    }

    /** is_use 1: a bound point; 0: a known QR code not bound yet; "{}": unknown code. */
    private Object isUse(String qr) {
        Point pt = store.pointByQr(qr);
        if (pt != null) {
            Build b = store.build(pt.build_id);
            return map("is_use", 1, "point_info", map("kid", pt.kid, "floor", pt.floor, "address", pt.address,
                    "check_style", pt.check_style, "check_status", pt.check_status, "unit_name", store.unitName(pt.unit_id),
                    "build_name", b == null ? "" : b.name, "point_name", pt.point_name, "created", pt.created,
                    "check_time", pt.check_time, "work_status", pt.work_status, "watcher_name", pt.watcher_name,
                    "check_result", pt.check_result));
        }
        Store.Qr q = store.qr(qr);
        if (q == null) return "{}";
        List<Object> builds = new ArrayList<>();
        for (Build b : store.builds) {
            if (b.unit_id.equals(q.unit_id)) builds.add(map("name", b.name, "unit_id", b.unit_id, "floor", String.valueOf(b.floor), "kid", b.kid));
        }
        return map("is_use", 0, "unit_name", store.unitName(q.unit_id), "created", q.created, "builds", builds, "partol", store.partol);
    }

    private Object check(Staff me, Map<String, String> p) {
        Point pt = store.point(str(p, "record_id"));
        String status = str(p, "work_status");
        if (me == null || pt == null) return error("该二维码不存在");
        if (!status.equals("正常") && !status.equals("故障")) return error("设备状态错误");
        pt.check_status = "已巡检";
        pt.work_status = status;
        pt.check_result = str(p, "check_result");
        pt.check_time = System.currentTimeMillis();
        pt.watcher_name = me.name;
        return OK;
    }

    /** 故障设备重新开启巡检: back to 巡检中 / 正常. */
    private Object repair(String recordId) {
        Point pt = store.point(recordId);
        if (pt == null) return error("该二维码不存在");
        pt.check_status = "巡检中";
        pt.work_status = "正常";
        pt.check_result = "";
        return OK;
    }

    private Object addPoint(Map<String, String> p) {
        Store.Qr q = store.qr(str(p, "qr_code"));
        Build b = store.build(str(p, "build_id"));
        Store.Named name = store.partol(str(p, "point_name_kid"));
        if (q == null || store.pointByQr(q.qr_code) != null) return error("二维码不存在或已绑定");
        if (b == null || !b.unit_id.equals(q.unit_id) || name == null) return error("建筑或设备名称不存在");
        Point pt = new Point();
        pt.kid = store.id("pt");
        pt.qr_code = q.qr_code;
        pt.unit_id = b.unit_id;
        pt.build_id = b.kid;
        pt.floor = str(p, "floor");
        pt.address = str(p, "address");
        pt.check_style = str(p, "check_style").isEmpty() ? "日" : str(p, "check_style");
        pt.point_name_kid = name.kid;
        pt.point_name = name.name;
        pt.check_status = "巡检中";
        pt.work_status = "正常";
        pt.check_result = "";
        pt.watcher_name = "";
        pt.created = System.currentTimeMillis();
        store.points.add(pt);
        return OK;
    }

    // ---------------------------------------------------------------- alarms, water

    private Map<String, Object> alarmRow(Alarm a, boolean withAppOs) {
        return map("kid", a.kid, "cp_type", a.cp_type, "cp_code", a.cp_code, "loops", a.loops, "created", a.created,
                "floor", a.floor, "gateway_code", a.gateway_code, "app_os", withAppOs ? a.app_os : null);
    }

    /** A building's untreated alarms, newest first. */
    private Object alarmRows(String buildId) {
        List<Object> list = new ArrayList<>();
        for (int i = store.alarms.size() - 1; i >= 0; i--) {
            Alarm a = store.alarms.get(i);
            if (a.result == null && a.build_id.equals(buildId)) list.add(alarmRow(a, false));
        }
        return list;
    }

    /**
     * Alarms of the units grouped by building name: {"<building>":[alarm…]}, "{}" when none. alarm_list: the
     * untreated ones; alarm_data_list (host data): all, with app_os 1 once handled in the app.
     */
    private Object alarmGroups(List<String> unitIds, boolean withAppOs) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Build b : store.builds) {
            if (!unitIds.contains(b.unit_id)) continue;
            for (Alarm a : store.alarms) {
                if ((a.result != null && !withAppOs) || !a.build_id.equals(b.kid)) continue;
                if (!groups.containsKey(b.name)) groups.put(b.name, new ArrayList<>());
                groups.get(b.name).add(alarmRow(a, withAppOs));
            }
        }
        return groups;
    }

    /** build/os.htm (watcher_id sent) and alarm/alarm_os.htm (the session user): 故障/火警/误报. */
    private Object handleAlarm(Staff me, Map<String, String> p, String watcherId) {
        Alarm a = store.alarm(str(p, "alarm_id"));
        String result = str(p, "result");
        if (a == null || a.result != null) return error("报警不存在或已处理");
        if (!Arrays.asList("故障", "火警", "误报").contains(result)) return error("处理结果错误");
        if (watcherId.isEmpty() && me == null) return error("未登录");
        a.result = result;
        a.watcher_id = watcherId.isEmpty() ? me.kid : watcherId;
        a.handled = System.currentTimeMillis();
        a.app_os = 1;
        Build b = store.build(a.build_id);
        if ("故障".equals(result) && b != null) b.alarmInfo = "故障";
        return OK;
    }

    private Object water(String unitId) {
        List<Object> list = new ArrayList<>();
        for (Store.Water w : store.waters) {
            if (w.unit_id.equals(unitId)) list.add(map("water_type", w.water_type, "water_name", w.water_name,
                    "high_limit", w.high_limit, "lower_limit", w.lower_limit, "final_value", w.final_value));
        }
        return list;
    }

    private Object unitAlarmList(Staff me) {
        List<Object> list = new ArrayList<>();
        for (String u : units(me)) {
            int total = 0;
            for (Alarm a : store.alarms) if (a.result == null && u.equals(store.alarmUnit(a))) total++;
            list.add(map("total", String.valueOf(total), "unit_name", store.unitName(u), "unit_id", u));
        }
        return list;
    }

    // ---------------------------------------------------------------- supervisor statistics

    private static String rate(int part, int whole) {
        return String.format(Locale.ROOT, "%.2f", whole == 0 ? 1.0 : (double) part / whole);
    }

    /** Share of each unit's points that are 已巡检, "0.00"-"1.00". */
    private Object checkRate(Staff me) {
        List<Object> list = new ArrayList<>();
        for (String u : units(me)) {
            int done = 0, all = 0;
            for (Point pt : store.points) {
                if (!pt.unit_id.equals(u)) continue;
                all++;
                if ("已巡检".equals(pt.check_status)) done++;
            }
            list.add(map("name", store.unitName(u), "deviceRate", rate(done, all)));
        }
        return list;
    }

    /** Per duty staff of the units: days signed in the last 7 days / 7, 查岗 answered / 查岗 received. */
    private Object signRate(Staff me) {
        long from = Store.midnight() - 6 * 86400000L;
        List<Object> list = new ArrayList<>();
        for (Staff s : store.staff) {
            if (!"值班".equals(s.staff_type) || !units(me).contains(s.unit_id)) continue;
            Set<Long> days = new HashSet<>();
            for (Store.Sign g : store.signs) {
                if (g.staff_id.equals(s.kid) && g.created >= from) days.add((g.created - from) / 86400000L);
            }
            int answered = 0, all = 0;
            for (Check c : store.checks) {
                if (!c.watcher_id.equals(s.kid)) continue;
                all++;
                if (!"正在查岗".equals(c.state)) answered++;
            }
            list.add(map("name", s.name, "signRate", rate(Math.min(days.size(), 7), 7), "checkRate", rate(answered, all)));
        }
        return list;
    }

    // ---------------------------------------------------------------- fire-prevention reports

    private Object report(Staff me, Map<String, String> p, String type) {
        if (me == null) return error("未登录");
        Report r = new Report();
        r.kid = store.id("r");
        r.type = type;
        r.staff_id = me.kid;
        r.unit_id = me.unit_id;
        r.content = str(p, "content");
        r.address = str(p, "address");
        r.file_ids = str(p, "file_ids");
        r.supervise_status = "未处理";
        r.supervise_mobile = me.mobile;
        r.created = System.currentTimeMillis();
        store.reports.add(r);
        return OK;
    }

    /** Today's reports of the type from the user's units, newest first. */
    private Object todayReports(Staff me, String type) {
        long today = Store.midnight();
        List<Object> list = new ArrayList<>();
        for (int i = store.reports.size() - 1; i >= 0; i--) {
            Report r = store.reports.get(i);
            if (!r.type.equals(type) || r.created < today || !units(me).contains(r.unit_id)) continue;
            list.add(map("supervise_mobile", r.supervise_mobile == null ? "" : r.supervise_mobile, "address", r.address,
                    "content", r.content, "police_name", r.police_name, "supervise_status", r.supervise_status,
                    "created", r.created, "file_ids", r.file_ids));
        }
        return list;
    }

    // ---------------------------------------------------------------- work orders

    /** Unassigned 已派单 orders plus those of the user, newest first. */
    private Object orderList(Staff me) {
        List<Object> list = new ArrayList<>();
        List<Order> sorted = new ArrayList<>(store.orders);
        Collections.sort(sorted, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return Long.compare(b.created, a.created);
            }
        });
        for (Order o : sorted) {
            boolean open = o.assignee == null && "已派单".equals(o.progress_tatus);
            if (me == null || !(open || me.kid.equals(o.assignee))) continue;
            list.add(map("order_id", o.order_id, "unit_id", o.unit_id, "unit_name", store.unitName(o.unit_id),
                    "progress_tatus", o.progress_tatus, "created", o.created));
        }
        return list;
    }

    /** unit_info (the client contact) and build_info: the details grouped per building. */
    private Object orderDetail(String orderId) {
        Order o = store.order(orderId);
        if (o == null) return error("工单不存在");
        Store.Unit u = store.unit(o.unit_id);
        Map<String, List<Object>> infos = new LinkedHashMap<>();
        for (Detail d : o.details) {
            if (!infos.containsKey(d.build_id)) infos.put(d.build_id, new ArrayList<>());
            infos.get(d.build_id).add(map("detail_id", d.detail_id, "name", d.name, "cp_type", d.cp_type,
                    "cp_code", d.cp_code, "gateway_code", d.gateway_code, "loops", d.loops, "floor", d.floor,
                    "progress_tatus", d.progress_tatus, "status_sys", d.status_sys));
        }
        List<Object> buildInfo = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : infos.entrySet()) {
            Build b = store.build(e.getKey());
            buildInfo.add(map("build_id", e.getKey(), "build_name", b == null ? "" : b.name, "infos", e.getValue()));
        }
        return map("unit_info", map("user_name", u == null ? "" : u.user_name, "user_mobile", u == null ? "" : u.user_mobile),
                "build_info", buildInfo);
    }

    private static void setStep(Order o, String step) {
        o.progress_tatus = step;
        for (Detail d : o.details) d.progress_tatus = step;
    }

    /** 接单: 已派单 → 已接单, the user becomes the assignee. */
    private Object catchOrder(Staff me, String orderId) {
        Order o = store.order(orderId);
        if (me == null || o == null) return error("工单不存在");
        if (!"已派单".equals(o.progress_tatus) || (o.assignee != null && !o.assignee.equals(me.kid))) return error("该工单不能接单");
        o.assignee = me.kid;
        setStep(o, "已接单");
        return OK;
    }

    /** 勘验 of one detail: 已接单 → 已勘验; the order follows when all its details are 已勘验. */
    private Object survey(Staff me, String detailId) {
        Order o = store.orderOf(detailId);
        if (me == null || o == null || !me.kid.equals(o.assignee)) return error("工单明细不存在");
        boolean all = true;
        for (Detail d : o.details) {
            if (d.detail_id.equals(detailId)) {
                if (!"已接单".equals(d.progress_tatus)) return error("该设备不能勘验");
                d.progress_tatus = "已勘验";
            }
            all &= "已勘验".equals(d.progress_tatus);
        }
        if (all) o.progress_tatus = "已勘验";
        return OK;
    }

    /** 施工完成: 已勘验 → 已维修. */
    private Object workOver(Staff me, String orderId) {
        Order o = store.order(orderId);
        if (me == null || o == null || !me.kid.equals(o.assignee)) return error("工单不存在");
        if (!"已勘验".equals(o.progress_tatus)) return error("该工单尚未勘验");
        setStep(o, "已维修");
        return OK;
    }
}
