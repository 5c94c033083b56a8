package dcfc2.server;

/*
 * Stand-in (part of the backend server replacement, see StubServer): the in-memory data of the
 * app's backend, loaded from stubs/server/seed.json with Gson. Plain public fields; tests may read
 * them through StubServer.store(). Callers lock on the Store while they read or change it.
 */

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

public class Store {
    public static class Staff { public String kid, name, mobile, pwd, staff_type, unit_id, address, work_license; public List<String> units; public long seen; }
    public static class Unit { public String unit_id, unit_name, user_name, user_mobile; }
    public static class Build { public String kid, name, unit_id, tel, link_man, address, state, alarmInfo; public int floor; public double longitude, latitude; }
    public static class Qr { public String qr_code, unit_id; public long created; }
    public static class Named { public String kid, name; }
    public static class Point {
        public String kid, qr_code, unit_id, build_id, floor, address, check_style, point_name_kid, point_name,
                check_status, work_status, check_result, watcher_name;
        public long check_time, created;
    }
    public static class Alarm {
        public String kid, build_id, cp_type, cp_code, loops, gateway_code, result, watcher_id;
        public int floor, app_os;
        public long created, handled;
    }
    public static class Water { public String unit_id, water_type, water_name; public double high_limit, lower_limit, final_value; }
    public static class Sign { public String kid, staff_id, pic_id; public long created; }
    public static class Check { public String kid, watcher_id, shop_name, state, pic_id; public long created, end_time; }
    public static class Report {
        public String kid, type, staff_id, unit_id, content, address, file_ids, supervise_status, police_name, supervise_mobile;
        public long created;
    }
    public static class Detail { public String detail_id, build_id, name, cp_type, cp_code, gateway_code, loops, floor, progress_tatus, status_sys; }
    public static class Order { public String order_id, unit_id, progress_tatus, assignee; public long created; public List<Detail> details = new ArrayList<>(); }
    public static class FileItem { public String file_id, type, base64; public transient byte[] bytes; }

    public List<Staff> staff = new ArrayList<>();
    public List<Unit> units = new ArrayList<>();
    public List<Build> builds = new ArrayList<>();
    public List<Qr> qrs = new ArrayList<>();
    public List<Named> partol = new ArrayList<>();
    public List<Point> points = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();
    public List<Water> waters = new ArrayList<>();
    public List<Sign> signs = new ArrayList<>();
    public List<Check> checks = new ArrayList<>();
    /** type: "alarm" (普通警情), "supervise" (督查) or "proposal" (建议). */
    public List<Report> reports = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<FileItem> files = new ArrayList<>();
    private transient int seq = 1000;

    /** Reads the seed; its times are minutes from today's 00:00 and become epoch ms here. */
    public static Store load(String path) throws IOException {
        Store s;
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Store.class);
        }
        for (Qr q : s.qrs) q.created = at(q.created);
        for (Point p : s.points) { p.created = at(p.created); p.check_time = at(p.check_time); }
        for (Alarm a : s.alarms) { a.created = at(a.created); a.handled = at(a.handled); }
        for (Sign g : s.signs) g.created = at(g.created);
        for (Check c : s.checks) { c.created = at(c.created); c.end_time = at(c.end_time); }
        for (Report r : s.reports) r.created = at(r.created);
        for (Order o : s.orders) o.created = at(o.created);
        for (FileItem f : s.files) f.bytes = Base64.getDecoder().decode(f.base64);
        return s;
    }

    static long midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long at(long minutes) {
        return minutes == 0 ? 0 : midnight() + minutes * 60000L;
    }

    /** A new id: prefix and a number (never a comma: file ids are joined with commas). */
    public String id(String prefix) {
        return prefix + (++seq);
    }

    public Staff staff(String kid) {
        for (Staff s : staff) if (s.kid.equals(kid)) return s;
        return null;
    }

    public Unit unit(String id) {
        for (Unit u : units) if (u.unit_id.equals(id)) return u;
        return null;
    }

    public String unitName(String id) {
        Unit u = unit(id);
        return u == null ? "" : u.unit_name;
    }

    public Build build(String kid) {
        for (Build b : builds) if (b.kid.equals(kid)) return b;
        return null;
    }

    public Qr qr(String code) {
        for (Qr q : qrs) if (q.qr_code.equals(code)) return q;
        return null;
    }

    public Named partol(String kid) {
        for (Named n : partol) if (n.kid.equals(kid)) return n;
        return null;
    }

    public Point point(String kid) {
        for (Point p : points) if (p.kid.equals(kid)) return p;
        return null;
    }

    public Point pointByQr(String code) {
        for (Point p : points) if (p.qr_code.equals(code)) return p;
        return null;
    }

    public Alarm alarm(String kid) {
        for (Alarm a : alarms) if (a.kid.equals(kid)) return a;
        return null;
    }

    /** The building's unit, or null for an unknown building. */
    public String alarmUnit(Alarm a) {
        Build b = build(a.build_id);
        return b == null ? null : b.unit_id;
    }

    /** 报警 while the building has an untreated alarm, otherwise its own state (正常/故障). */
    public String alarmInfo(Build b) {
        for (Alarm a : alarms) if (a.result == null && a.build_id.equals(b.kid)) return "报警";
        return "故障".equals(b.alarmInfo) ? "故障" : "正常";
    }

    public Check check(String kid) {
        for (Check c : checks) if (c.kid.equals(kid)) return c;
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.order_id.equals(id)) return o;
        return null;
    }

    /** The order that holds the detail, or null. */
    public Order orderOf(String detailId) {
        for (Order o : orders) for (Detail d : o.details) if (d.detail_id.equals(detailId)) return o;
        return null;
    }

    public FileItem file(String id) {
        for (FileItem f : files) if (f.file_id.equals(id)) return f;
        return null;
    }
}
