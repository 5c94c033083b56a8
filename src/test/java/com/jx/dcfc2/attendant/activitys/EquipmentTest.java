/*
 * Tests for the equipment patrol screens: the unit's building list, QR scans, binding a new point,
 * and check and repair dialogs. Scans are driven through CaptureActivity with a synthetic NV21
 * preview frame that holds a generated QR code. Wheel pickers are turned with synthetic touch
 * events. Each test gets the store of a freshly started Host, so expected values can be checked
 * there and setup data changed before login. Dialogs are told apart by comparing them with the
 * previous latest dialog, because several scans in one test each open their own.
 */
package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.views.IndexableListView;
import com.jx.dcfc2.attendant.views.view.LoopView;

import dcfc2.server.Store;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
    /**
     * The store of the server started for this test, read for expected values and edited before
     * login in some tests.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Host.start().store();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private Equipmentpatr open(String mobile) throws Exception {
        final Home home = Host.login(mobile, "123456");
        // Home.infos must be filled before the tile is opened; the test waits for it after login.
        Host.waitFor(() -> !Home.infos.isEmpty());
        home.findViewById(R.id.attendant_equipment_patr).performClick();
        final Equipmentpatr eq = Host.next(home);
        Host.waitFor(() -> eq.listView.getAdapter() != null);
        return eq;
    }

    /** The camera's part: a preview frame (NV21) holding the QR code, handed to the started CaptureActivity. */
    private static void scan(Activity caller, String text) throws Exception {
        CaptureActivity capture = Host.next(caller);
        // A 320×240 NV21 frame has a full-size luma plane of w*h bytes, followed by half as many
        // chroma bytes: 76800 + 38400 = 115200.
        int w = 320, h = 240;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Every byte starts at 255, so the luma plane is white and only the code's dark modules
        // are drawn.
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (qr.get(x, y)) {
                    // The 200×200 code is centered: (320−200)/2 = 60 columns and (240−200)/2 = 20
                    // rows in. The largest index written is 219*320+259 = 70339, inside the
                    // 76800-byte luma plane.
                    nv21[(y + 20) * w + x + 60] = 0;
                }
            }
        }
        // Camera.Size is an inner class, so it is created through a Camera instance.
        capture.onPreviewFrame(nv21, Camera.open().new Size(w, h));
        // Host.result hands the capture screen's result back to the caller that started the scan.
        Host.result(caller, capture);
    }

    /** Opens a wheel picker from its row, turns the wheel by some items, closes it and hands the choice back. */
    private static void pick(Activity caller, int row, int steps) throws Exception {
        caller.findViewById(row).performClick();
        Activity picker = Host.next(caller);
        ViewGroup root = (ViewGroup) picker.findViewById(R.id.rootview);
        LoopView wheel = (LoopView) root.getChildAt(root.getChildCount() - 1);
        // One item's height is taken as twice 22sp in pixels. Dragging up by steps times that
        // distance, for example 2 items, turns the wheel by that many.
        int item = (int) (2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, picker.getResources().getDisplayMetrics()));
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600 - steps * item, 0));
        // A second move at the same spot, 1.9 seconds later, holds the finger still before
        // release, so the release carries no speed from the drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, 600 - steps * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2050, MotionEvent.ACTION_UP, 10, 600 - steps * item, 0));
        // This touch is timed after the wheel's events, so the event times stay in order.
        picker.onTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Host.result(caller, picker);
    }

    private static Dialog dialogAfter(final Dialog before) throws Exception {
        // Passing null accepts the first dialog shown. Passing the previous dialog waits until a
        // different one is shown, so an earlier dialog left showing is never returned.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The texts of the building's point list with every floor opened. */
    private static java.util.List<String> shown(ExpandableListView elv) {
        // Every group is expanded so Host.rows also returns the child rows.
        for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
            elv.expandGroup(g);
        }
        return Host.rows(elv);
    }

    /** Taps the action icon of the point's row and then 巡检 or 维修 in the popup it opens. */
    private static void rowAction(ExpandableListView elv, String point, int action) {
        shown(elv);
        // After expansion the flat adapter holds both floor rows and point rows. Rows without a
        // textName view, or with another name, are skipped.
        for (int i = 0; i < elv.getAdapter().getCount(); i++) {
            View row = elv.getAdapter().getView(i, null, elv);
            TextView name = (TextView) row.findViewById(R.id.textName);
            if (name != null && point.equals(name.getText().toString())) {
                row.findViewById(R.id.iv_imageview).performClick();
                // The icon click opens a popup; the action view is looked up in that popup's
                // content.
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
                return;
            }
        }
        throw new AssertionError(point + " not listed");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dutyBindsNewPointThroughScanAndPickers() throws Exception {
        Equipmentpatr eq = open("13800000001");
        assertEquals("赣江商务中心", eq.popupWindow_tv.getText().toString());
        assertEquals(Arrays.asList("商务中心A座", "商务中心B座", "商务中心地下车库"), Host.rows(eq.listView));

        eq.findViewById(R.id.sao).performClick();
        // QR0101 exists in the store but has no point bound to it yet, so the scan opens
        // New_equipment for that unit.
        scan(eq, "QR0101");
        New_equipment ne = Host.next(eq);
        assertEquals("赣江商务中心", text(ne, R.id.unit_name));
        pick(ne, R.id.ll_ly, 1);
        pick(ne, R.id.ll_lc, 2);
        pick(ne, R.id.ll_sbmc, 4);
        pick(ne, R.id.ll_xjlx, 2);
        // The four wheel turns of 1, 2, 4 and 2 items give these chosen texts.
        assertEquals(Arrays.asList("商务中心B座", "3", "疏散指示标志", "月"),
                Arrays.asList(text(ne, R.id.ltv_ly), text(ne, R.id.ltv_lc), text(ne, R.id.ltv_sb), text(ne, R.id.ltv_xjlx)));

        ne.findViewById(R.id.bt_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_fix).performClick();
        // The location field is still empty, so confirming shows the incomplete-information toast
        // and nothing is saved.
        assertEquals("信息不完整，请补全信息后提交", ShadowToast.getTextOfLatestToast());
        ne.et_wz.setText("三楼东侧");
        // The main looper is idled so the new location text is handled before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        ne.findViewById(R.id.bt_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_fix).performClick();
        Host.waitFor(() -> store.pointByQr("QR0101") != null);
        Store.Point pt = store.pointByQr("QR0101");
        // The picked building, floor and device show up as the ids b2 and n5, with the new point
        // marked as being checked.
        assertEquals(Arrays.asList("b2", "3", "三楼东侧", "n5", "月", "巡检中"),
                Arrays.asList(pt.build_id, pt.floor, pt.address, pt.point_name_kid, pt.check_style, pt.check_status));
        Host.waitFor(ne::isFinishing);

        // Item 1 is 商务中心B座; its floor list must now include the new point's floor, device name and
        // address.
        shadowOf(eq.listView).performItemClick(1);
        final Childequipmentpatr child = Host.next(eq);
        final ExpandableListView elv = (ExpandableListView) child.findViewById(R.id.expandablelistview);
        Host.waitFor(() -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getGroupCount() == 2);
        for (int g = 0; g < 2; g++) {
            elv.expandGroup(g);
        }
        assertTrue(Host.rows(elv).toString(), Host.rows(elv).containsAll(Arrays.asList("3层", "疏散指示标志", "三楼东侧")));
    }

    @Test
    public void dutyScanChecksRepairsAndRejectsUnknownCodes() throws Exception {
        Equipmentpatr eq = open("13800000001");
        eq.findViewById(R.id.sao).performClick();
        scan(eq, "QR9999");
        Dialog d = dialogAfter(null);
        // An unknown code gives a message dialog rather than any point screen.
        assertEquals("该二维码不存在!", text(d, R.id.message));

        eq.findViewById(R.id.sao).performClick();
        scan(eq, "QR0001");
        d = dialogAfter(d);
        assertEquals(Arrays.asList("商务中心A座", "1", "灭火器"), Arrays.asList(text(d, R.id.n), text(d, R.id.f), text(d, R.id.p)));
        d.findViewById(R.id.rb_fault).performClick();
        d.findViewById(R.id.btnxj_fix).performClick();
        // With 故障 chosen, confirming without a reason shows a toast and the point stays unchecked;
        // choosing 正常 then submits.
        assertEquals("故障原因不能为空", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.rb_normal).performClick();
        d.findViewById(R.id.btnxj_fix).performClick();
        final Store.Point pt1 = store.point("pt1");
        Host.waitFor(() -> "已巡检".equals(pt1.check_status));
        assertEquals(Arrays.asList("正常", "王值班"), Arrays.asList(pt1.work_status, pt1.watcher_name));
        Host.waitFor(() -> "巡检成功".equals(ShadowToast.getTextOfLatestToast()));

        eq.findViewById(R.id.sao).performClick();
        scan(eq, "QR0003");
        d = dialogAfter(d);
        // QR0003's point has a reported fault, so the scan opens a repair dialog showing the
        // reporter and the fault.
        assertEquals(Arrays.asList("王值班", "指示灯不亮"), Arrays.asList(text(d, R.id.report_person), text(d, R.id.fault)));
        d.findViewById(R.id.btnxj_fix).performClick();
        final Store.Point pt3 = store.point("pt3");
        // Confirming the repair puts the point back to being checked and marks it working again.
        Host.waitFor(() -> "巡检中".equals(pt3.check_status));
        assertEquals("正常", pt3.work_status);
        Host.waitFor(() -> "设备已恢复正常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buildingPointsByTabCheckedAndRepairedThroughTheScan() throws Exception {
        Equipmentpatr eq = open("13800000001");
        shadowOf(eq.listView).performItemClick(0);
        final Childequipmentpatr child = Host.next(eq);
        final ExpandableListView elv = (ExpandableListView) child.findViewById(R.id.expandablelistview);
        Host.waitFor(() -> elv.getExpandableListAdapter() != null);
        assertEquals("(商务中心A座)", text(child, R.id.tvc_message));
        assertTrue(shown(elv).containsAll(Arrays.asList("1层", "3层", "灭火器", "消火栓", "烟感探测器")));
        TabLayout tabs = (TabLayout) child.findViewById(R.id.id_tablayout);
        // The expected rows for tabs 1 to 3, one device each. Tab 0 shows all points, and only the
        // third tab's device is on floor 3.
        String[][] byTab = {{"灭火器", "一楼大厅东侧"}, {"消火栓", "一楼消防通道"}, {"烟感探测器", "三楼走廊"}};
        for (int t = 1; t <= 3; t++) {
            tabs.getTabAt(t).select();
            assertEquals(Arrays.asList(t == 3 ? "3层" : "1层", byTab[t - 1][0], byTab[t - 1][1]), shown(elv));
        }
        tabs.getTabAt(0).select();

        rowAction(elv, "灭火器", R.id.inspecting);
        scan(child, "QR0002");
        // Scanning a code other than that row's point is refused with a mismatch toast and opens
        // no dialog.
        assertEquals("二维码不匹配", ShadowToast.getTextOfLatestToast());
        rowAction(elv, "灭火器", R.id.inspecting);
        scan(child, "QR0001");
        Dialog d = dialogAfter(null);
        d.findViewById(R.id.rb_fault).performClick();
        ((TextView) d.findViewById(R.id.et_text)).setText("压力不足");
        d.findViewById(R.id.btnxj_fix).performClick();
        final Store.Point pt1 = store.point("pt1");
        Host.waitFor(() -> "已巡检".equals(pt1.check_status));
        assertEquals(Arrays.asList("故障", "压力不足"), Arrays.asList(pt1.work_status, pt1.check_result));

        rowAction(elv, "烟感探测器", R.id.repair);
        scan(child, "QR0003");
        d = dialogAfter(d);
        d.findViewById(R.id.btnxj_fix).performClick();
        final Store.Point pt3 = store.point("pt3");
        Host.waitFor(() -> "巡检中".equals(pt3.check_status) && "正常".equals(pt3.work_status));
    }

    @Test
    public void inspectorPicksUnitInPinyinOrder() throws Exception {
        final Equipmentpatr eq = open("13800000002");
        // The inspector starts on 八一广场商场 and sees only its two buildings.
        assertEquals("八一广场商场", eq.popupWindow_tv.getText().toString());
        assertEquals(Arrays.asList("八一广场商场主楼", "八一广场商场副楼"), Host.rows(eq.listView));
        eq.popupWindow_tv.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        IndexableListView units = (IndexableListView) popup.getContentView().findViewById(R.id.pop_lv);
        // The unit picker lists units in pinyin order: ba, gan, hong.
        assertEquals(Arrays.asList("八一广场商场", "赣江商务中心", "洪都花园物业"), Host.rows(units));
        shadowOf(units).performItemClick(2);
        Host.waitFor(() -> Host.rows(eq.listView).equals(Arrays.asList("洪都花园1栋")));
        assertEquals("洪都花园物业", eq.popupWindow_tv.getText().toString());

        eq.findViewById(R.id.sao).performClick();
        // The scan dialog shows the point's own building, which belongs to another unit than the
        // one selected.
        scan(eq, "QR0003");
        Dialog d = dialogAfter(null);
        assertEquals(Arrays.asList("商务中心A座", "已巡检", "故障", "指示灯不亮"),
                Arrays.asList(text(d, R.id.bName), text(d, R.id.cStatus), text(d, R.id.tv_workstatus), text(d, R.id.tv_fault)));
    }

    @Test
    public void inspectorWithoutUnitsSeesNoBuildings() throws Exception {
        // The inspector's unit list is emptied before login, so the building screen must show its
        // empty label.
        synchronized (store) {
            for (Store.Staff s : store.staff) {
                if ("13800000002".equals(s.mobile)) {
                    s.units = new java.util.ArrayList<>();
                }
            }
        }
        Home home = Host.login("13800000002", "123456");
        Host.settle();
        home.findViewById(R.id.attendant_equipment_patr).performClick();
        final Equipmentpatr eq = Host.next(home);
        Host.waitFor(() -> eq.tv_null.getVisibility() == View.VISIBLE);
        assertEquals("暂无楼宇", eq.tv_null.getText().toString());
    }

    @Test
    public void homeConfirmWithFieldsUnsetAsksForThem() throws Exception {
        Equipmentpatr eq = open("13800000001");
        eq.findViewById(R.id.sao).performClick();
        scan(eq, "QR0101");
        New_equipment ne = Host.next(eq);
        LoadingActivity.instance = null; // 应用进程重启后回到此界面：加载界面从未打开
        ne.findViewById(R.id.ibn_breakhome).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_fix).performClick();
        assertEquals("信息不完整，请补全信息后提交", ShadowToast.getTextOfLatestToast());
        // Host.settle lets any pending work finish before the checks that the screen is still open
        // and no point was created.
        Host.settle();
        assertTrue(!ne.isFinishing() && store.pointByQr("QR0101") == null);
    }

    @Test
    public void scanDialogsShowCreationDateAndNormalWithoutWorkStatus() throws Exception {
        Equipmentpatr eq = open("13800000002");
        eq.findViewById(R.id.sao).performClick();
        scan(eq, "QR0101");
        Dialog d = dialogAfter(null);
        // The dialog's time is the QR code's created value formatted in the default time zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(store.qr("QR0101").created)),
                text(d, R.id.tv_time));

        synchronized (store) {
            // A point with no work status must still be shown as 正常.
            store.point("pt2").work_status = null;
        }
        // The duty user logs in within the same Host, and the scan again waits for a dialog other
        // than the inspector's.
        eq = open("13800000001");
        eq.findViewById(R.id.sao).performClick();
        scan(eq, "QR0002");
        d = dialogAfter(d);
        assertEquals(Arrays.asList("消火栓", "已巡检", "正常"),
                Arrays.asList(text(d, R.id.pName), text(d, R.id.cStatus), text(d, R.id.tv_workstatus)));
    }

    @Test
    public void buildingRowReusedForAnotherStatusShowsOnlyItsIcon() throws Exception {
        Equipmentpatr eq = open("13800000001");
        // Position 1 shows the ib_right icon. The same view is then bound to position 0 and back,
        // so each bind must set both icons, not only the one it shows.
        View row = eq.listView.getAdapter().getView(1, null, eq.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ib_right).getVisibility());
        assertTrue(row == eq.listView.getAdapter().getView(0, row, eq.listView));
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(row.findViewById(R.id.ib_right).getVisibility(),
                row.findViewById(R.id.ib_false).getVisibility()));
        eq.listView.getAdapter().getView(1, row, eq.listView);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(row.findViewById(R.id.ib_right).getVisibility(),
                row.findViewById(R.id.ib_false).getVisibility()));
    }

    @Test
    public void reloadAfterCheckKeepsTheSelectedTab() throws Exception {
        Equipmentpatr eq = open("13800000001");
        shadowOf(eq.listView).performItemClick(0);
        final Childequipmentpatr child = Host.next(eq);
        final ExpandableListView elv = (ExpandableListView) child.findViewById(R.id.expandablelistview);
        Host.waitFor(() -> elv.getExpandableListAdapter() != null);
        ((TabLayout) child.findViewById(R.id.id_tablayout)).getTabAt(1).select();
        rowAction(elv, "灭火器", R.id.inspecting);
        scan(child, "QR0001");
        Dialog d = dialogAfter(null);
        d.findViewById(R.id.rb_normal).performClick();
        // The adapter is kept so the reload after the check can be detected by a new adapter
        // instance.
        final Object before = elv.getExpandableListAdapter();
        d.findViewById(R.id.btnxj_fix).performClick();
        Host.waitFor(() -> elv.getExpandableListAdapter() != before);
        java.util.List<String> rows = shown(elv);
        // After the reload only tab 1's device is listed, so the selected tab still filters the
        // rows.
        assertTrue(rows.toString(), rows.contains("灭火器") && !rows.contains("消火栓") && !rows.contains("烟感探测器"));
    }
}
